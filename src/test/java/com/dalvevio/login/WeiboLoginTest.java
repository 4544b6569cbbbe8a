package com.dalvevio.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalvevio.api.LoginApi;
import com.dalvevio.api.UserApi;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.library.util.SP;
import com.dalvevio.live.LiveTestSupport;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** Weibo signs in by its uid (QQ and WeChat by openid); an account bound before logs straight in. */
@RunWith(RobolectricTestRunner.class)
public class WeiboLoginTest {

    @After
    public void tearDown() {
        SP.delete("dalvevio_loginToken");
        SP.delete("dalvevio_userId");
        SP.delete("dalvevio_phone");
    }

    /** The fast-double-click guard lets a tap through after 400 ms. */
    private static void tap(ViiLoginActivity activity, int id) throws InterruptedException {
        Thread.sleep(410);
        activity.findViewById(id).performClick();
    }

    // A Weibo account the server knows finishes the login as the phone login does
    @Test
    public void aBoundWeiboAccountLogsStraightIntoItsUser() throws Exception {
        BackendServer server = LiveTestSupport.start();
        Context app = RuntimeEnvironment.getApplication();
        String phone = "13800000004"; // the seed's viewer, profile complete
        LiveTestSupport.await(a -> UserApi.sendSmsCode(app, phone, 2, a));
        LiveTestSupport.Answer<LoginModel> bound = LiveTestSupport.await(
                a -> LoginApi.authThirdPartyBind(app, true, 4, phone, "wb-uid-1", server.smsCode(phone), a));
        PlatformConfig.setAccount(SHARE_MEDIA.SINA, "wb-uid-1", "wb-token-1");
        ViiLoginActivityTest.install("com.sina.weibo");

        ViiLoginActivity activity = Robolectric.buildActivity(ViiLoginActivity.class).setup().get();
        tap(activity, R.id.rr_protocol_select);
        tap(activity, R.id.img_login_weibo);

        assertTrue(LiveTestSupport.until(activity::isFinishing));
        assertEquals(bound.ok.data.getUserId(), SP.readLong("dalvevio_userId", 0L));
        assertTrue(LiveTestSupport.call(server, "/passport/user/userInfo").contains(phone.substring(7)));
        assertEquals("", SP.readString("dalvevio_phone", "x"));
    }
}
