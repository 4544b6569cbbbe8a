/*
 * Hosts the Flutter me page fragment in a plain activity while a test user is logged in. It then
 * calls the navigator channel as the Dart side would, passing an open code in a map under the type
 * key. After each call the main looper is idled, and the next started intent shows where the code
 * led. Code 6004 reaches settings and 6005 reaches the follows screen. Code 6006 reaches the same
 * follows activity, which is built from that intent to check that it selects the fans tab.
 */
package com.dalvevio.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.user.activity.ViiMeSettingActivity;
import com.dalvevio.user.activity.fans.ViiMeMyFollowActivity;
import com.dalvevio.user.fragment.ViiMeFlutterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import io.flutter.embedding.engine.dart.DartExecutor;

/** The me page's open codes reach the settings hub, the follows list and the fans list. */
@RunWith(RobolectricTestRunner.class)
public class MePageTest {

    @Test
    public void openCodesReachTheNativeScreens() throws Exception {
        LiveTestSupport.login(LiveTestSupport.start(), "13700005401");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViiMeFlutterFragment me = new ViiMeFlutterFragment();
        // commitNow attaches the fragment synchronously, so it is in place before its Flutter
        // engine is read on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        DartExecutor dart = me.getFlutterEngine().getDartExecutor();

        dart.call("dalvevio.flutter.navigator", "open", Collections.singletonMap("type", 6004));
        // Idling the main looper lets the channel handler run and start the activity before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(host).getNextStartedActivity();
        assertEquals(ViiMeSettingActivity.class.getName(), settings.getComponent().getClassName());

        dart.call("dalvevio.flutter.navigator", "open", Collections.singletonMap("type", 6005));
        shadowOf(Looper.getMainLooper()).idle();
        Intent follows = shadowOf(host).getNextStartedActivity();
        assertEquals(ViiMeMyFollowActivity.class.getName(), follows.getComponent().getClassName());

        dart.call("dalvevio.flutter.navigator", "open", Collections.singletonMap("type", 6006));
        shadowOf(Looper.getMainLooper()).idle();
        // The fans code opens the same activity class as the follows code. Only building the
        // activity from this intent shows which tab it selects.
        ViiMeMyFollowActivity fans = Robolectric.buildActivity(ViiMeMyFollowActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ViewPager tabs = fans.findViewById(R.id.message_tab_view);
        // The selected page's title must be the fans title, not the follows one.
        assertEquals("我的粉丝", tabs.getAdapter().getPageTitle(tabs.getCurrentItem()));
    }
}
