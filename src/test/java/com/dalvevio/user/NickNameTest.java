/*
 * Opens the nickname screen with the user's current profile, types a name and taps commit, then
 * checks the outcome. In the first case the typed name has spaces around it. The screen must then
 * finish with RESULT_OK, and the backend must hold the name without those spaces. In the second
 * case the typed name is already taken. The in-use message must appear and the screen must stay
 * open.
 */
package com.dalvevio.user;

import static com.dalvevio.live.LiveTestSupport.await;
import static com.dalvevio.live.LiveTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvevio.api.UserApi;
import com.dalvevio.bean.UserInfoModel;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.user.activity.ViiMeModifyNickNameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** A new nickname reaches the backend; a name someone else has is refused on the screen. */
@RunWith(RobolectricTestRunner.class)
public class NickNameTest {

    /**
     * Fetches the logged-in user's info first, because the screen is given it through the
     * userInfoModel extra. The commit click only starts the save, so callers must wait for its
     * result themselves.
     */
    private ViiMeModifyNickNameActivity open(String typed) {
        UserInfoModel me = await((LiveTestSupport.Answer<UserInfoModel> a) ->
                UserApi.getUserInfo(RuntimeEnvironment.getApplication(), a)).ok.data;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViiMeModifyNickNameActivity.class)
                .putExtra("userInfoModel", me);
        ViiMeModifyNickNameActivity screen = Robolectric.buildActivity(ViiMeModifyNickNameActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_name)).setText(typed);
        screen.findViewById(R.id.tv_commit).performClick();
        return screen;
    }

    @Test
    public void aNewNicknameIsSavedOnTheServer() throws Exception {
        BackendServer server = LiveTestSupport.start();
        LiveTestSupport.login(server, "13700005501");

        // The spaces around the name test that the stored name comes back trimmed.
        ViiMeModifyNickNameActivity screen = open(" 新昵称55 ");
        // Waits for the screen to finish before the result code and the backend are read.
        assertTrue(until(screen::isFinishing));

        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(screen).getResultCode());
        UserInfoModel after = await((LiveTestSupport.Answer<UserInfoModel> a) ->
                UserApi.getUserInfo(RuntimeEnvironment.getApplication(), a)).ok.data;
        assertEquals("新昵称55", after.getNickName());
    }

    @Test
    public void aNameInUseIsShownAndTheScreenStays() throws Exception {
        BackendServer server = LiveTestSupport.start();
        LiveTestSupport.login(server, "13700005502");

        // The class comment says this name belongs to someone else, so the backend is expected to
        // refuse it.
        ViiMeModifyNickNameActivity screen = open("小鹿");
        TextView occupy = screen.findViewById(R.id.tv_occupy);
        // Waits until the message view has text at all, then checks its exact wording.
        assertTrue(until(() -> occupy.getText().length() > 0));
        assertEquals("昵称已被使用", occupy.getText().toString());
        // A refused name must leave the screen open so the user can enter another.
        assertFalse(screen.isFinishing());
    }
}
