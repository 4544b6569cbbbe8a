// Replacement for ypx ImagePicker's hidden host: a headless fragment that starts one system intent and hands back its result.
package com.ypx.imagepicker;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

public class PickerFragment extends Fragment {
    /** Result code given when no installed app handles the intent. */
    static final int RESULT_NO_APP = Activity.RESULT_FIRST_USER + 1;

    interface ResultCallback {
        void onResult(int resultCode, Intent data);
    }

    private Intent intent;
    private ResultCallback callback;

    static void start(Activity activity, Intent intent, ResultCallback callback) {
        PickerFragment fragment = new PickerFragment();
        fragment.intent = intent;
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, "ypx_picker").commitAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated after the host was destroyed: the caller's callback is gone with it.
        if (intent == null) {
            finish(Activity.RESULT_CANCELED, null);
            return;
        }
        try {
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            finish(RESULT_NO_APP, null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        finish(resultCode, data);
    }

    private void finish(int resultCode, Intent data) {
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (callback != null) {
            callback.onResult(resultCode, data);
            callback = null;
        }
    }
}
