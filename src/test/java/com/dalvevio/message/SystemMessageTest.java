/*
 * Checks the system-message flow. The backend gets two notices for the logged-in user, one with a
 * link and one with an empty link, and the system list shows them as one row whose tap starts
 * ViiMessageSystemActivity with both items. Clicking the item without a link shows a toast;
 * clicking the linked one reaches the user module's goProtocolActivity, which here only appends
 * the title and link to `opened`. The module comes from a dynamic proxy set on ModuleMaster and
 * cleared in tearDown. A second test checks that, with no conversations, the private list shows a
 * single row holding an EmptyStatusView.
 */
package com.dalvevio.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevio.bean.LoginModel;
import com.dalvevio.bean.UserInfoModel;
import com.dalvevio.library.module.IModuleMaster;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.module.UserModule;
import com.dalvevio.library.view.EmptyStatusView;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.message.activity.ViiMessageSystemActivity;
import com.dalvevio.message.fragment.PrivateMessageFragment;
import com.dalvevio.message.fragment.SystemMessageFragment;
import com.dalvevio.netty.server.ImTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

import backend.BackendServer;

/** System messages list as one session, open into their page, and a row opens its link or says it can't. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageTest {

    /**
     * Gets "title url" from each goProtocolActivity call; it stays empty until a linked item is
     * clicked.
     */
    private final StringBuilder opened = new StringBuilder();

    /** The user module's web page: records what it was asked to open. */
    private final UserModule web = new UserModule() {
        @Override
        public void goProtocolActivity(Context context, String title, String url) {
            opened.append(title).append(' ').append(url);
        }

        @Override
        public UserInfoModel getUserInfo() {
            return null;
        }

        @Override
        public void setUserInfo(UserInfoModel userInfo) {
        }

        @Override
        public void goUserDetailActivity(Context context, String userId) {
        }

        @Override
        public void goAnchorCenterActivity(Context context) {
        }

        @Override
        public void goProtection(Context context) {
        }

        @Override
        public void goUserInfoEditActivity(Context context) {
        }

        @Override
        public void goExitProtection(Context context) {
        }
    };

    @After
    public void tearDown() {
        // Removes the proxy so later tests do not reach this test's module.
        ModuleMaster.getInstance().setModuleMaster(null);
    }

    /**
     * Hosts the fragment in a fresh activity and waits up to 5 s until its message_recycleview has
     * exactly `rows` children; the assert fails if the count never matches.
     */
    private static RecyclerView show(androidx.fragment.app.Fragment list, int rows) throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        RecyclerView view = list.getView().findViewById(R.id.message_recycleview);
        assertTrue(ImTestSupport.await(() -> view.getChildCount() == rows, 5000));
        return view;
    }

    @Test
    public void systemMessagesListAndOpen() throws Exception {
        LoginModel me = Sessions.login("13700005101");
        BackendServer.shared().notice(me.getUserId(), "活动", "点开看看", "https://example.org/act");
        BackendServer.shared().notice(me.getUserId(), "通知", "没有链接", "");
        // The proxy returns `web` for getUserModule and null for every other method.
        ModuleMaster.getInstance().setModuleMaster((IModuleMaster) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IModuleMaster.class}, (p, m, a) -> m.getName().equals("getUserModule") ? web : null));

        // The system fragment shows both notices as one row; tapping it starts the page activity.
        LiveTestSupport.tap(show(SystemMessageFragment.createInstance(), 1).getChildAt(0));
        // The started intent is read from the application's shadow and used to build the page.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ViiMessageSystemActivity page = Robolectric.buildActivity(ViiMessageSystemActivity.class, open).setup().get();
        RecyclerView items = page.findViewById(R.id.rv_message_system);
        assertTrue(ImTestSupport.await(() -> items.getChildCount() == 2, 5000));

        // Child 0 is the notice with the empty link: its click only shows the toast and leaves
        // `opened` empty, as the exact match below requires.
        items.getChildAt(0).performClick();
        assertEquals("还未实现该跳转", ShadowToast.getTextOfLatestToast());
        // Child 1 carries the link, so its click passes the title and link to the module.
        items.getChildAt(1).performClick();
        assertEquals("活动 https://example.org/act", opened.toString());
    }

    @Test
    public void noConversationsShowTheEmptyView() throws Exception {
        Sessions.login("13700005102");
        // The empty state counts as one row, and that row wraps the EmptyStatusView.
        RecyclerView rows = show(PrivateMessageFragment.createInstance(), 1);
        assertTrue(((ViewGroup) rows.getChildAt(0)).getChildAt(0) instanceof EmptyStatusView);
    }
}
