/*
 * Supplies the application context and id that AppMaster forwards.
 */
package com.dalvevio.library.module;

import android.content.Context;

public interface IApp {

    Context getAppContext();

    String getApplicationId();
}
