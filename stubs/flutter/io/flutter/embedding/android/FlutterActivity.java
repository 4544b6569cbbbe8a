// Stand-in for Flutter's FlutterActivity: makes an engine (no Dart runs) on the intent's "route", lets the subclass configure it, and shows an empty view.
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        if (getIntent().getStringExtra("route") != null) {
            flutterEngine.getNavigationChannel().setInitialRoute(getIntent().getStringExtra("route"));
        }
        configureFlutterEngine(flutterEngine);
        setContentView(new FrameLayout(this));
    }

    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    public RenderMode getRenderMode() {
        // This is always surface here; the library picks texture when the activity's background is
        // transparent.
        return RenderMode.surface;
    }

    public static class NewEngineIntentBuilder {
        private final Class<? extends FlutterActivity> activityClass;

        public NewEngineIntentBuilder(Class<? extends FlutterActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public Intent build(Context context) {
            // This is a bare intent: the library's builder also adds extras, such as the initial
            // route when one is set.
            return new Intent(context, activityClass);
        }
    }
}
