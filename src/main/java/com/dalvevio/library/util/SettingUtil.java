package com.dalvevio.library.util;

import android.app.Application;

/**
 * Keeps the application for the app's settings; the settings themselves live in SP.
 */
public class SettingUtil {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
