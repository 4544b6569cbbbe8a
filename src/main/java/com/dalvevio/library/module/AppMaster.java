/*
 * Process-wide holder that forwards application context and id queries to an IApp registered with
 * setApp. It also keeps one Activity passed to setMainActivity. Until setApp is called,
 * getAppContext and getApplicationId return null instead of throwing.
 */
package com.dalvevio.library.module;

import android.app.Activity;
import android.content.Context;

public class AppMaster implements IApp {

    private static AppMaster mInstance;
    private IApp app;
    /**
     * The field is named after its type; it stays null until setMainActivity, and getActivity
     * returns it unchanged.
     */
    Activity Activity;

    @Override
    public Context getAppContext() {
        if (app == null) {
            return null;
        }
        return app.getAppContext();
    }

    @Override
    public String getApplicationId() {
        if (app == null) {
            return null;
        }
        return app.getApplicationId();
    }

    public void setMainActivity(Activity Activity){
        this.Activity = Activity;
    }

    public android.app.Activity getActivity(){
        return Activity;
    }

    public void setApp(IApp app) {
        this.app = app;
    }

    public IApp getApp() {
        return app;
    }

    private AppMaster() {
    }

    /**
     * The lock is taken only while no instance exists; every later call returns the stored object
     * directly.
     */
    public static AppMaster getInstance() {
        if (mInstance == null) {
            synchronized (AppMaster.class) {
                if (mInstance == null) {
                    mInstance = new AppMaster();
                }
            }
        }

        return mInstance;
    }
}
