package com.dalvevio.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalvevio.library.view.CommonWebView;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.user.activity.ViiMeAboutActivity;
import com.dalvevio.user.activity.ViiMeGeneralSettingActivity;
import com.dalvevio.user.activity.ViiMeSettlementProtocoltActivity;
import com.dalvevio.user.dialog.TelephoneDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

/** About dials a service number and copies an address; the settings' and about's web pages load. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    // A phone row opens TelephoneDialog, whose call button opens the dialer; copy puts the e-mail on the clipboard
    @Test
    public void aboutDialsAndCopies() {
        ViiMeAboutActivity about = Robolectric.buildActivity(ViiMeAboutActivity.class).setup().get();
        String phone = ((TextView) about.findViewById(R.id.tv_phone1)).getText().toString();
        about.findViewById(R.id.rr_tel1).performClick();
        Dialog dial = ShadowDialog.getLatestDialog();
        assertEquals(TelephoneDialog.class, dial.getClass());
        assertEquals(phone, ((TextView) dial.findViewById(R.id.tv_phone)).getText().toString());

        dial.findViewById(R.id.tv_call).performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, next.getAction());
        assertEquals("tel:" + phone, next.getDataString());
        assertFalse(dial.isShowing());

        about.findViewById(R.id.tv_copy_contact_mail).performClick();
        ClipboardManager clip = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(((TextView) about.findViewById(R.id.tv_contact_email)).getText().toString(), clip.getText().toString());
    }

    // The privacy and agreement rows of the general settings, the licence and website rows of about, open pages the server has
    @Test
    public void theWebPagesLoadWithTheirTitles() throws Exception {
        LiveTestSupport.start();
        ViiMeGeneralSettingActivity settings = Robolectric.buildActivity(ViiMeGeneralSettingActivity.class).setup().get();
        ViiMeAboutActivity about = Robolectric.buildActivity(ViiMeAboutActivity.class).setup().get();
        assertPage(settings, settings.findViewById(R.id.rr_privacy), "隐私协议");
        assertPage(settings, settings.findViewById(R.id.rr_user_protocol), "用户协议");
        assertPage(about, about.findViewById(R.id.rr_business_licence), "相关许可");
        assertPage(about, about.findViewById(R.id.rr_official_web), "官网");
    }

    /** Taps a control of from that opens a web page, and checks the page's title and that the server has it. */
    public static void assertPage(Activity from, View control, String title) throws Exception {
        LiveTestSupport.tap(control);
        ViiMeSettlementProtocoltActivity page = Robolectric.buildActivity(ViiMeSettlementProtocoltActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        assertEquals(title, ((TextView) page.findViewById(com.dalvevio.library.R.id.tv_title)).getText().toString());
        String url = shadowOf(((CommonWebView) page.findViewById(R.id.scroll_webview)).getWebView()).getLastLoadedUrl();
        HttpResponse<String> answer = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(200, answer.statusCode());
        assertTrue(answer.body().contains("<title>" + title + "</title>"));
    }
}
