package com.dalvevio.main;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.live.TestModules;
import com.dalvevio.liveguo.module.LoginModuleImp;
import com.dalvevio.liveguo.module.UserModuleImp;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** The host's part for the home tests: the shared backend, the app's login and user modules, waiting with layout passes. */
public final class HomeTestSupport {

    private HomeTestSupport() {
    }

    public static BackendServer start() throws Exception {
        BackendServer server = LiveTestSupport.start();
        TestModules modules = new TestModules();
        modules.login = new LoginModuleImp();
        modules.user = new UserModuleImp();
        ModuleMaster.getInstance().setModuleMaster(modules);
        return server;
    }

    /** Runs the main looper, with layout passes, until the condition holds. */
    public static void until(Activity activity, BooleanSupplier done) {
        assertTrue("timed out", LiveTestSupport.until(() -> {
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            return done.getAsBoolean();
        }));
    }
}
