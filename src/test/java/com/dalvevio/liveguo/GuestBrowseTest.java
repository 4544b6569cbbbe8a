/*
 * Shows the pre-login sex dialog in a bare AppCompatActivity, clicks its views, and checks what
 * DalvevioLogin stores and which RoamEvents reach the default EventBus. Registration starts after
 * the dialog's first idle and ends in a finally, so only events from the clicks are counted and
 * the shared bus drops this instance even when an assertion fails.
 */
package com.dalvevio.liveguo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvevio.login.DalvevioLogin;
import com.dalvevio.login.R;
import com.dalvevio.login.RoamEvent;
import com.dalvevio.login.ViiPreLoginSelectSexDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Browsing as a guest stores the chosen sex and posts RoamEvent, which leads on to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class GuestBrowseTest {

    private final List<RoamEvent> roams = new ArrayList<>();

    @Subscribe
    public void onRoam(RoamEvent event) {
        roams.add(event);
    }

    @Test
    public void theChosenSexIsStoredAndRoamEventPosted() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ViiPreLoginSelectSexDialogFragment dialog = new ViiPreLoginSelectSexDialogFragment();
        dialog.show(activity.getSupportFragmentManager(), "sex");
        // Idling runs the fragment transaction that show posted, so getView is non-null for the
        // clicks below.
        shadowOf(Looper.getMainLooper()).idle();
        EventBus.getDefault().register(this);
        try {
            dialog.getView().findViewById(R.id.tv_confirm).performClick(); // nothing chosen yet
            assertEquals(0, roams.size());

            dialog.getView().findViewById(R.id.ll_select_female).performClick();
            dialog.getView().findViewById(R.id.tv_confirm).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Choosing the female option stores 2; a single RoamEvent means the earlier confirm, made
        // with nothing chosen, posted none.
        assertEquals(2, DalvevioLogin.getGeneralSex());
        assertEquals(1, roams.size());
    }
}
