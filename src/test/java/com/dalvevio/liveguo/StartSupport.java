package com.dalvevio.liveguo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.dalvevio.api.http.DalvevioApi;
import com.dalvevio.library.base.BaseApplication;
import com.dalvevio.library.module.AppMaster;
import com.dalvevio.library.module.IApp;

import com.dalvevio.library.module.IModuleMaster;

import android.app.Activity;
import android.content.Intent;

import org.junit.Assume;
import org.robolectric.Robolectric;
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

    /**
     * Opens a screen of the app module by name, once the manifest names the Application (it can do
     * so only when all nine modules compile): until then the test is skipped.
     */
    @SuppressWarnings("unchecked")
    static Activity open(String activity, Intent intent) {
        Assume.assumeTrue("the Application is not built yet", RuntimeEnvironment.getApplication() instanceof IModuleMaster);
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(activity);
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The class name of the next activity the app asked to start, or null. */
    static String nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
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
