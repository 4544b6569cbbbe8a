/*
 * Covers the bind screen reached after an unknown third-party login. The screen is opened through
 * createIntent with source 1 and an openId, then either binds a phone by SMS code or skips.
 * Binding with the code the server generated finishes the screen with RESULT_OK and stores the
 * session and phone in SP. Skipping and confirming the dialog starts ViiFillLoginInfoActivity with
 * a LoginModel that still needs its profile, and stores no token. setUp deletes the stored token
 * so each test starts signed out.
 */
package com.dalvevio.login;

import static com.dalvevio.live.LiveTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvevio.bean.LoginModel;
import com.dalvevio.library.util.SP;
import com.dalvevio.live.LiveTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** After a WeChat login the server did not know, bind a phone or skip. */
@RunWith(RobolectricTestRunner.class)
public class ViiBindActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = LiveTestSupport.start();
        SP.delete("dalvevio_loginToken");
    }

    private ViiBindActivity open(String openId) {
        // Source 1 is the same value ViiLoginActivityTest expects the WeChat flow to pass in the
        // source extra.
        Intent intent = ViiBindActivity.createIntent(RuntimeEnvironment.getApplication(), 1, openId);
        return Robolectric.buildActivity(ViiBindActivity.class, intent).setup().get();
    }

    @Test
    public void bindingTheSentCodesPhoneLogsIntoThatAccount() throws Exception {
        String phone = "13800000003"; // a demo anchor with a complete profile
        ViiBindActivity activity = open("wx-open-bind");
        ((EditText) activity.findViewById(R.id.et_register_phone_number)).setText(phone);
        TextView send = activity.findViewById(R.id.tv_balance_tv);
        send.performClick();
        // Waiting until the send button is disabled gives the code request time to reach the
        // server before smsCode reads it.
        assertTrue(until(() -> !send.isEnabled()));

        ((EditText) activity.findViewById(R.id.et_register_code)).setText(server.smsCode(phone));
        activity.findViewById(R.id.tv_bind).performClick();

        assertTrue(until(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertFalse(SP.readString("dalvevio_loginToken", "").isEmpty());
        assertEquals(phone, SP.readString("dalvevio_phone", ""));
    }

    @Test
    public void skippingMakesANewAccountThatMustCompleteItsProfile() throws Exception {
        ViiBindActivity activity = open("wx-open-skip");
        activity.findViewById(R.id.tv_skip).performClick();
        // Skipping asks for confirmation in a dialog; tv_left is the button that goes on with the
        // skip, as the started activity below shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_left).performClick();

        assertTrue(until(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViiFillLoginInfoActivity.class.getName(), next.getComponent().getClassName());
        LoginModel model = next.getParcelableExtra("login_model");
        // isFillUserInfo 1 marks a profile still to complete; the token travels only in the model
        // while SP stays empty, so no session exists until the profile is filled.
        assertEquals(1, model.isFillUserInfo());
        assertFalse(model.getToken().isEmpty());
        assertTrue(SP.readString("dalvevio_loginToken", "").isEmpty());
    }
}
