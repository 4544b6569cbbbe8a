/*
 * Drives the verification module's two entry points against a test backend: real-name anchor
 * verification and phone binding. Each test signs in as a fresh third-party account without a
 * phone and opens the module's screen from a bare host activity. It then fills in and submits the
 * form, waits for the screen to finish with RESULT_OK, and asks the backend through the API
 * whether the change holds. The waits go through until because the API calls answer on callbacks.
 * The server started in setUp also provides the SMS code that the bind screen needs.
 */
package com.dalvevio.verification;

import static com.dalvevio.live.LiveTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvevio.api.AnchorApi;
import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.LoginApi;
import com.dalvevio.api.UserApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.AnchorStatusModel;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.bean.UserInfoModel;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.util.SP;
import com.dalvevio.live.LiveTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/** Verify as an anchor, and bind a phone from the profile. */
@RunWith(RobolectricTestRunner.class)
public class VerificationTest {

    /**
     * The test backend from LiveTestSupport.start(); the bind test reads the SMS code it sent from
     * here.
     */
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Started before each test so every API call below has a backend to reach.
        server = LiveTestSupport.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** A session as a skipped third-party bind leaves it: a new account without a phone. */
    private void signInWithoutPhone(String openId) throws InterruptedException {
        // await blocks until the callback answers, and its ok.data is the success payload, here
        // the new account's token and user id.
        LoginModel model = LiveTestSupport.<LoginModel>await(a -> LoginApi.authThirdPartyBind(app, false, 2, "", openId, "", a)).ok.data;
        // Both values are saved before any screen is opened, so the calls below can find this
        // session.
        SP.apply("dalvevio_loginToken", model.getToken());
        SP.apply("dalvevio_userId", model.getUserId());
    }

    @Test
    public void verificationEndsUnderReview() throws Exception {
        // Each test passes its own openId, so the two tests sign in as separate accounts.
        signInWithoutPhone("qq-verify");
        // An empty user info is set first; after submitting, the test checks that its anchor
        // review status has become 1.
        ModuleMaster.getInstance().getUserModule().setUserInfo(new UserInfoModel());
        // A plain Activity plays the profile screen; it only hosts the module call and records the
        // intent that call starts.
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleMaster.getInstance().getVerificationModule().goVerification(profile);
        ViiVerNameAuthenticationActivity name = Robolectric.buildActivity(ViiVerNameAuthenticationActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        ((EditText) name.findViewById(R.id.et_name)).setText("张三");
        ((EditText) name.findViewById(R.id.et_card_id)).setText("440300199001011234");
        // Next opens the upload screen for a result, so the name screen stays open until that
        // result is handed back at the end of the test.
        name.findViewById(R.id.tv_next).performClick();
        Intent next = shadowOf(name).getNextStartedActivityForResult().intent;

        ViiVerUploadActivity upload = Robolectric.buildActivity(ViiVerUploadActivity.class, next).setup().get();
        // Three tiny 8x5 PNGs are written to the cache dir and set into slots 0, 1 and 2, feeding
        // the upload screen files directly instead of through a picker or camera.
        for (int i = 0; i < 3; i++) {
            File photo = new File(app.getCacheDir(), "card" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(8, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            upload.setFile(i, photo);
        }
        upload.findViewById(R.id.tv_next).performClick();

        // Submitting runs asynchronously, so the test polls until the screen finishes before
        // reading its result code.
        assertTrue(until(upload::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(upload).getResultCode());
        // The local user info now shows review status 1, the same value the backend is asked for
        // below.
        assertEquals(1, ModuleMaster.getInstance().getUserModule().getUserInfo().getAnchorReviewStatus());
        // A one-slot array lets the anonymous callback store its answer where the test can read it
        // after polling.
        AnchorStatusModel[] status = new AnchorStatusModel[1];
        AnchorApi.anchor_checkCanLive(app, new ApiCallBack<AnchorStatusModel>() {
            public void apiSuccess(ViiApiResponse<AnchorStatusModel> response) {
                status[0] = response.data;
            }

            public void apiFailed(String error) {
            }
        });
        assertTrue(until(() -> status[0] != null));
        // The backend agrees: not an anchor yet (0) and review status 1, that is, under review.
        assertEquals(0, status[0].getIsAnchor());
        assertEquals(1, status[0].getAnchorReviewStatus());
        // Handing RESULT_OK back to the name screen must finish it too, so a successful upload
        // closes both screens.
        shadowOf(name).receiveResult(next, Activity.RESULT_OK, null);
        assertTrue(name.isFinishing());
    }

    @Test
    public void aPhoneBoundFromTheProfileIsTheAccountsPhone() throws Exception {
        signInWithoutPhone("qq-bind-phone");
        String phone = "13700000901";
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleMaster.getInstance().getVerificationModule().goBindPhone(profile);
        ViiVerBindPhoneActivity bind = Robolectric.buildActivity(ViiVerBindPhoneActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        ((EditText) bind.findViewById(R.id.et_phone)).setText(phone);
        TextView send = bind.findViewById(R.id.tv_send_code);
        // Sending disables the button, which the test takes as the sign that the request went out;
        // only then is the server's code for this phone read.
        send.performClick();
        assertTrue(until(() -> !send.isEnabled()));
        ((EditText) bind.findViewById(R.id.et_code)).setText(server.smsCode(phone));
        bind.findViewById(R.id.tv_bind).performClick();

        assertTrue(until(bind::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        UserInfoModel[] info = new UserInfoModel[1];
        // The bound phone is checked by asking the backend afresh, not by trusting the screen's
        // result alone.
        UserApi.getUserInfo(app, new ApiCallBack<UserInfoModel>() {
            public void apiSuccess(ViiApiResponse<UserInfoModel> response) {
                info[0] = response.data;
            }

            public void apiFailed(String error) {
            }
        });
        assertTrue(until(() -> info[0] != null));
        // Only a non-empty masked phone is asserted; the exact mask format is not checked.
        assertFalse(info[0].getMaskPhone().isEmpty());
    }
}
