package com.dalvevio.message;

import com.dalvevio.bean.LoginModel;
import com.dalvevio.library.base.BaseApplication;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.netty.server.ImTestSupport;

import org.robolectric.RuntimeEnvironment;

/** Logs a phone in on the shared backend stand-in, with the app's base set up, and keeps the session as the login screen does. */
public final class Sessions {

    private Sessions() {
    }

    public static LoginModel login(String phone) throws Exception {
        ImTestSupport.signIn(0, "");
        BaseApplication.init(RuntimeEnvironment.getApplication());
        return LiveTestSupport.login(LiveTestSupport.start(), phone);
    }
}
