package com.dalvevio.liveguo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.dalvevio.api.http.DalvevioApi;
import com.dalvevio.library.base.BaseApplication;
import com.dalvevio.library.module.AppMaster;
import com.dalvevio.library.module.IApp;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** What the Application does for these jobs, while it cannot be built yet (its modules wait on other areas). */
final class StartSupport {

    private StartSupport() {
    }

    static Application app() {
        Application app = RuntimeEnvironment.getApplication();
        AppMaster.getInstance().setApp(new IApp() {
            @Override
            public Context getAppContext() {
                return app;
            }

            @Override
            public String getApplicationId() {
                return app.getPackageName();
            }
        });
        BaseApplication.init(app);
        DalvevioApi.getInstance().initApi(app);
        return app;
    }

    /** Runs the main looper until the condition holds (5 s at most); returns it. */
    static boolean until(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }
}
