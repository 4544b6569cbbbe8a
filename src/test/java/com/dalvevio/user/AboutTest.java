package com.dalvevio.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dalvevio.user.activity.ViiMeAboutActivity;
import com.dalvevio.user.dialog.TelephoneDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J62: about dials a service number and copies an address. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    // J62: a phone row opens TelephoneDialog, whose call button opens the dialer; copy puts the e-mail on the clipboard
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
}
