/*
 * Fragment counterpart of BaseFlutterActivity that attaches its engine to the host activity,
 * registers generated plugins on attach and renders in image mode. On every resume it hands this
 * fragment to FlutterEngineHelper again before sending viewWillAppear on the navigation channel.
 * Subclasses pick a Dart route through InitialFlutterRoute and override the empty listener
 * callbacks.
 */
package com.dalvevio.library.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.android.RenderMode;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.util.List;
import java.util.Map;

/**
 * BaseFlutterFragment
 *
 */

public class BaseFlutterFragment extends FlutterFragment implements FlutterEngineHelper.FlutterEngineListener{

    /**
     * Forwards the engine, the route code and this fragment as listener to FlutterEngineHelper.
     */
    protected void InitialFlutterRoute(String sRouteCode) {
        // 初始化Flutter路由
        FlutterEngineHelper.getInstance().InitialFlutterRoute(getFlutterEngine(), sRouteCode,this);
    }

    @Override
    public boolean shouldAttachEngineToActivity() {
        return true;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Runs after super.onAttach so plugins are registered on the engine the fragment has just
        // attached.
        GeneratedPluginRegistrant.registerWith(getFlutterEngine());
    }

    @NonNull
    @Override
    public RenderMode getRenderMode() {
        return RenderMode.image;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unlike the activity, channel setup is repeated on each resume, before viewWillAppear is
        // sent.
        FlutterEngineHelper.getInstance().initFlutterChannel(getFlutterEngine(), this);
        FlutterEngineHelper.getInstance().getNavMethodChannel().invokeMethod("viewWillAppear", null);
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
