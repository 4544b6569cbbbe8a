/*
 * Holds the process-wide Application in a static field and initializes DataKeeper and SettingUtil
 * with it, either from its own onCreate or through init when an app uses another Application
 * class.
 */
package com.dalvevio.library.base;

import android.app.Application;
import android.util.Log;

import com.dalvevio.library.util.DataKeeper;
import com.dalvevio.library.util.SettingUtil;

public class BaseApplication extends Application {

    private static final String TAG = "BaseApplication";
    private static Application instance;

    public static Application getInstance() {
        return instance;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG,"项目启动 >>>>>>>>>>>>>>>>>>>> \n\n");
        init(this);
    }

    public static void init(Application app) {

        BaseApplication.instance = app;

        // A null app is only logged; both utilities are still initialized with null.
        if (null == instance) {
            Log.e(TAG, "\n\n\n\n\n !!!!!! 调用BaseApplication中的init方法，instance不能为null !!!\n <<<<<< init  instance == null ！！！ >>>>>>>> \n\n\n\n");
        }

        DataKeeper.init(BaseApplication.instance);
        SettingUtil.init(BaseApplication.instance);
    }

}
