/*
 * Edits the avatar, birthday and area on the profile screen of a logged-in test user and checks
 * each change against the user info on the backend. A known birthday and area are stored first so
 * later values can be compared against them. For the avatar, the test clicks through the chooser
 * dialog, writes a small image file and hands it to the picker's static result listener as the
 * cropped result. Birthday and area each open a wheel dialog. The test drags the first wheel with
 * synthetic touch events and confirms. me() fetches user info again on every call, so each wait
 * sees the latest server state.
 */
package com.dalvevio.user;

import static com.dalvevio.live.LiveTestSupport.await;
import static com.dalvevio.live.LiveTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvevio.api.UserApi;
import com.dalvevio.bean.UserInfoModel;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.user.activity.ViiMeUserInfoActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import backend.BackendServer;
import cn.qqtheme.framework.widget.WheelView;

/** The profile screen changes the avatar, the birthday and the area on the server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private UserInfoModel me() {
        return LiveTestSupport.<UserInfoModel>await(a -> UserApi.getUserInfo(context, a)).ok.data;
    }

    /** Drags the dialog's first wheel up by a few rows, as a finger would. */
    private static void dragFirstWheel(Dialog dialog) {
        // The wheel is searched for inside the dialog's container, and firstWheel returns null if
        // there is none there.
        View wheel = firstWheel(dialog.findViewById(R.id.wheelview_container));
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 400, moves to y 100 after 50 ms and lifts 10 ms later. That is
        // a 300 pixel upward drag across several rows.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 400, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    /**
     * Depth-first search that checks the view itself and then each child in order. It returns the
     * first WheelView found, or null.
     */
    private static View firstWheel(View view) {
        if (view instanceof WheelView) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstWheel(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    // Avatar (picked and cropped, then passport/user/userIcon), birthday and area (passport/user/profile)
    @Test
    public void avatarBirthdayAndAreaAreSaved() throws Exception {
        BackendServer server = LiveTestSupport.start();
        LiveTestSupport.login(server, "13700005402");
        // Seeds the birthday 1999-05-20 and an area, so later checks can prove that both values
        // changed.
        await(a -> UserApi.profile(context, "1999-05-20", 440300, 2, 0, a));
        UserInfoModel before = me();
        String icon = before.getUserIcon(); // the screen updates the model it was given
        ViiMeUserInfoActivity screen = Robolectric.buildActivity(ViiMeUserInfoActivity.class,
                ViiMeUserInfoActivity.createIntent(context, before)).setup().get();

        screen.findViewById(R.id.rr_avatar).performClick();
        // Picks the photo entry in the dialog that the avatar row opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_photo).performClick();
        // A few bytes are enough to stand as the cropped image file the result points at.
        File cut = new File(context.getCacheDir(), "cut54.png");
        Files.write(cut.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setCutPath(cut.getPath());
        // Delivers one media item, whose cut path is the file, through the picker's static
        // listener, as the picker would after cropping.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        // The avatar is saved once the server's icon differs from the one read before the change.
        assertTrue(until(() -> !icon.equals(me().getUserIcon())));

        TextView birthday = screen.findViewById(R.id.tv_birthday);
        String shown = birthday.getText().toString();
        screen.findViewById(R.id.rr_birthday).performClick();
        Dialog dates = ShadowDialog.getLatestDialog();
        dragFirstWheel(dates);
        dates.findViewById(R.id.tv_sure).performClick();
        // Waits for the shown birthday to change, then requires it to start with the server's
        // birthday so the screen and backend agree.
        assertTrue(until(() -> !shown.contentEquals(birthday.getText())));
        assertTrue(birthday.getText().toString().startsWith(me().getBirthday()));
        assertNotEquals("1999-05-20", me().getBirthday());

        screen.findViewById(R.id.rr_area).performClick();
        Dialog areas = ShadowDialog.getLatestDialog();
        areas.findViewById(R.id.tv_commit).performClick(); // before the region list arrives: nothing happens
        assertTrue(areas.isShowing());
        // The wheels only appear once the region list has arrived, so the drag must wait for them.
        assertTrue(until(() -> ((ViewGroup) areas.findViewById(R.id.wheelview_container)).getChildCount() > 0));
        dragFirstWheel(areas);
        areas.findViewById(R.id.tv_commit).performClick();
        TextView area = screen.findViewById(R.id.tv_area);
        // Waits until the area text is neither the seeded text nor empty. It must then equal the
        // server's full region name.
        assertTrue(until(() -> !"广东 深圳市".contentEquals(area.getText()) && area.getText().length() > 0));
        assertEquals(me().getRegionFullName(), area.getText().toString());
    }
}
