/*
 * Flutter screen that registers generated plugins, hands its engine to the shared
 * FlutterEngineHelper with itself as listener, and tells the Dart side through the navigation
 * channel each time it resumes. It renders in image mode and leaves every listener callback empty
 * for subclasses to override.
 */
package com.dalvevio.library.base;

import androidx.annotation.NonNull;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.util.List;
import java.util.Map;

/**
 * Flutter类型的BaseActivity
 *
 */

public class BaseFlutterActivity extends FlutterActivity implements FlutterEngineHelper.FlutterEngineListener {

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // Uses getFlutterEngine() rather than the parameter; channel setup runs once per engine
        // configuration, not on each resume.
        GeneratedPluginRegistrant.registerWith(getFlutterEngine());
        // 初始化Flutter通信通道
        FlutterEngineHelper.getInstance().initFlutterChannel(getFlutterEngine(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends viewWillAppear with no arguments on every resume, including the first.
        FlutterEngineHelper.getInstance().getNavMethodChannel().invokeMethod("viewWillAppear", null);
    }

    @NonNull
    @Override
    public RenderMode getRenderMode() {
        return RenderMode.image;
    }

    @Override
    public void lifecycleLoad(MethodChannel.Result result) {

    }

    @Override
    public void photoPreview(int index, List<String> urls) {

    }

    @Override
    public void loginSuccess() {

    }

    @Override
    public void ossSuccess(MethodChannel.Result result) {

    }

    @Override
    public void ossCameraSuccess(MethodChannel.Result result) {

    }

    @Override
    public void ossGallerySuccess(MethodChannel.Result result) {

    }

    @Override
    public void openActivity(Map params) {

    }

    @Override
    public void closeActivity() {

    }
}
