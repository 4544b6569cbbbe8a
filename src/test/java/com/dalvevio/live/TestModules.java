package com.dalvevio.live;

import android.content.Context;

import com.dalvevio.library.module.AppModule;
import com.dalvevio.library.module.IModuleMaster;
import com.dalvevio.library.module.LiveModule;
import com.dalvevio.library.module.LoginModule;
import com.dalvevio.library.module.MessageModule;
import com.dalvevio.library.module.NearModule;
import com.dalvevio.library.module.PayModule;
import com.dalvevio.library.module.UserModule;
import com.dalvevio.library.module.VerificationModule;
import com.dalvevio.library.module.VideoModule;
import com.dalvevio.library.util.SP;

/**
 * The modules a test's screens ask for: a login module over the session in SP unless a test sets the
 * app's own; the others are what the test sets (none by default).
 */
public class TestModules implements IModuleMaster {

    public LoginModule login = new LoginModule() {
        @Override
        public void Login(Context context) {
        }

        @Override
        public void Logout(Context context) {
        }

        @Override
        public boolean isLogin(Context context) {
            return !SP.readString("dalvevio_loginToken", "").isEmpty();
        }

        @Override
        public long getUserId(Context context) {
            return SP.readLong("dalvevio_userId", 0L);
        }
    };
    public UserModule user;
    public VerificationModule verification;

    @Override
    public LoginModule getLoginModule() {
        return login;
    }

    @Override
    public AppModule getAppModule() {
        return null;
    }

    @Override
    public MessageModule getMessageModule() {
        return null;
    }

    @Override
    public PayModule getPayModule() {
        return null;
    }

    @Override
    public UserModule getUserModule() {
        return user;
    }

    @Override
    public VideoModule getVideoModule() {
        return null;
    }

    @Override
    public LiveModule getLiveModule() {
        return null;
    }

    @Override
    public NearModule getNearModule() {
        return null;
    }

    @Override
    public VerificationModule getVerificationModule() {
        return verification;
    }
}
