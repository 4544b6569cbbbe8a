package com.dalvevio.message;

import android.app.Application;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.LoginApi;
import com.dalvevio.api.UserApi;
import com.dalvevio.api.http.DalvevioApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.library.base.BaseApplication;
import com.dalvevio.netty.server.ImTestSupport;

import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** Logs a phone in on the shared backend stand-in and keeps the session as the login screen does. */
public final class Sessions {

    private Sessions() {
    }

    /** One call's answer: the response, or the failure message. */
    public static final class Answer<T> implements ApiCallBack<T> {
        public volatile ViiApiResponse<T> ok;
        public volatile String failed;

        @Override
        public void apiSuccess(ViiApiResponse<T> response) {
            ok = response;
        }

        @Override
        public void apiFailed(String error) {
            failed = error;
        }

        public boolean done() {
            return ok != null || failed != null;
        }
    }

    public static LoginModel login(String phone) throws Exception {
        BackendServer server = BackendServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        ImTestSupport.signIn(0, "");
        BaseApplication.init(app);
        DalvevioApi.getInstance().initApi(app);
        UserApi.sendSmsCode(app, phone, 6, new Answer<>());
        ImTestSupport.await(() -> server.smsCode(phone) != null, 5000);
        Answer<LoginModel> in = new Answer<>();
        LoginApi.authLogin(app, phone, server.smsCode(phone), in);
        ImTestSupport.await(in::done, 5000);
        ImTestSupport.signIn(in.ok.data.getUserId(), in.ok.data.getToken());
        return in.ok.data;
    }
}
