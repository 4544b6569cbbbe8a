package com.dalvevio.library.util;

import android.app.Application;

/**
 * Keeps the application for stored data; the data itself lives in SP.
 */
public class DataKeeper {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }
}
