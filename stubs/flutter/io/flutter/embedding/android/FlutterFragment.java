// Stand-in for Flutter's FlutterFragment: makes an engine when attached (no Dart runs) and shows an empty view.
package io.flutter.embedding.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterFragment extends Fragment {
    private FlutterEngine flutterEngine;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(context);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    public boolean shouldAttachEngineToActivity() {
        return true;
    }

    public RenderMode getRenderMode() {
        // This is fixed here; the library reads it from the fragment's arguments, with surface as
        // the default.
        return RenderMode.surface;
    }
}
