package com.dalvevio.miclink.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short toast in the middle of the screen for mic-link and PK notices.
 */
public class MiclinkToast {

    public static void show(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
