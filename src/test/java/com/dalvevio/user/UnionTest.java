/*
 * Covers two union flows against the test backend. Each starts with applicant, which logs in a
 * fresh user, approves it as an anchor on the server, finds the union by a name search and
 * applies. applicant also stores the zone id in a field for later calls. setUp installs a proxy
 * module master and tearDown clears it. next reads the next started intent, asserts its target
 * class and builds that activity. In the first flow the president accepts through the API and the
 * member opens a live anchor from the union screen. In the second flow the president reaches the
 * apply tab through the hub and manager screens and accepts there.
 */
package com.dalvevio.user;

import static com.dalvevio.live.LiveTestSupport.await;
import static com.dalvevio.live.LiveTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevio.api.AnchorApi;
import com.dalvevio.api.ApplyApi;
import com.dalvevio.api.RecommendApi;
import com.dalvevio.bean.FzoneResultModel;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.bean.UnionApplyModel;
import com.dalvevio.bean.ZoneAnchorModel;
import com.dalvevio.library.module.IModuleMaster;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.live.ViiLivePlayerActivity;
import com.dalvevio.liveguo.module.LiveModuleImp;
import com.dalvevio.liveguo.module.LoginModuleImp;
import com.dalvevio.user.activity.ViiLiveAnchorCenterActivity;
import com.dalvevio.user.activity.ViiMeMyUnionActivity;
import com.dalvevio.user.activity.ViiMeMyUnionManagerActivity;
import com.dalvevio.user.activity.ViiMeMyUnionNormalActivity;
import com.dalvevio.user.activity.ViiMeSettingActivity;
import com.dalvevio.user.fragment.ViiMeUnionApplyFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.List;

import backend.BackendServer;

/** A member's view of the union, and the president accepts an application. */
@RunWith(RobolectricTestRunner.class)
public class UnionTest {

    /**
     * Phone number of the account that runs the union the applicants join.
     */
    private static final String PRESIDENT = "13800000002";
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer server;
    /**
     * Set by applicant and read by the tests after applicant returns.
     */
    private String zoneId;

    @Before
    public void setUp() throws Exception {
        server = LiveTestSupport.start();
        // The proxy answers by method name: getLoginModule and getLiveModule each get a new module
        // instance, and any other method returns null.
        ModuleMaster.getInstance().setModuleMaster((IModuleMaster) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IModuleMaster.class}, (p, m, a) -> m.getName().equals("getLoginModule") ? new LoginModuleImp()
                        : m.getName().equals("getLiveModule") ? new LiveModuleImp() : null));
    }

    @After
    public void tearDown() {
        // Clears the module master so the proxy does not carry over into other tests.
        ModuleMaster.getInstance().setModuleMaster(null);
    }

    /** A new user, approved as an anchor, applies to the president's union. */
    private LoginModel applicant(String phone) {
        LoginModel anchor = LiveTestSupport.login(server, phone);
        server.approveAnchor(anchor.getUserId());
        // Takes the first union returned by the name search.
        FzoneResultModel.ItemsBean zone = LiveTestSupport.<FzoneResultModel>await(a -> RecommendApi.getZone(context, "星光", 1, 20, a)).ok.data.getItems().get(0);
        zoneId = zone.getZoneId();
        // Test calls leave failed null when they succeed, so this asserts the application was
        // accepted by the backend.
        assertTrue(await(a -> ApplyApi.anchorApply(context, zoneId, a)).failed == null);
        return anchor;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    // A member opens the union from the anchor center; a live anchor of the list opens with source 11
    @Test
    public void aMemberSeesTheUnionsAnchorsAndOpensALiveOne() {
        LoginModel member = applicant("13700006601");
        LiveTestSupport.login(server, PRESIDENT);
        UnionApplyModel.ItemsBean apply = null;
        // Keeps the last application from this member; if none matches, apply stays null and the
        // next line throws.
        for (UnionApplyModel.ItemsBean a : LiveTestSupport.<UnionApplyModel>await(a -> ApplyApi.applyList(context, 1, 20, zoneId, a)).ok.data.getItems()) {
            if (a.getAnchorId().equals(String.valueOf(member.getUserId()))) apply = a;
        }
        String applyId = apply.getId();
        // Accepts through the API so the member is already in the union when the screens open.
        assertTrue(await(a -> ApplyApi.applyAccept(context, applyId, "2", a)).failed == null);
        // Back to the member, whose anchor center should now show the union's name.
        LiveTestSupport.login(server, "13700006601");

        ViiLiveAnchorCenterActivity center = Robolectric.buildActivity(ViiLiveAnchorCenterActivity.class).setup().get();
        assertTrue(until(() -> "星光公会".contentEquals(((TextView) center.findViewById(R.id.tv_union)).getText())));
        center.findViewById(R.id.rr_my_union).performClick();
        ViiMeMyUnionNormalActivity union = next(center, ViiMeMyUnionNormalActivity.class);
        RecyclerView rows = union.findViewById(R.id.rv_union_anchor);
        BaseQuickAdapter<ZoneAnchorModel.ItemsBean, ?> adapter = (BaseQuickAdapter<ZoneAnchorModel.ItemsBean, ?>) rows.getAdapter();
        // Needs at least two anchors and every row laid out, so child indexes match data
        // positions.
        assertTrue(until(() -> adapter.getData().size() >= 2 && rows.getChildCount() == adapter.getData().size()));
        List<ZoneAnchorModel.ItemsBean> anchors = adapter.getData();
        int live = -1;
        // Picks the last live anchor in the list; the assertion below requires that there is one.
        for (int i = 0; i < anchors.size(); i++) if (anchors.get(i).getIsLive() == 1) live = i;
        assertTrue(live >= 0);

        rows.getChildAt(live).performClick();
        Intent play = shadowOf(union).getNextStartedActivity();
        assertEquals(ViiLivePlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player intent must carry source 11 when it is opened from the union's anchor list.
        assertEquals(11, play.getIntExtra("source", 0));
    }

    // The president goes hub -> my union -> manager, and accepts the application on the apply tab
    @Test
    public void thePresidentAcceptsAnApplication() {
        LoginModel anchor = applicant("13700006701");
        // Acts as the president for the whole screen flow that follows.
        LiveTestSupport.login(server, PRESIDENT);

        ViiMeSettingActivity hub = Robolectric.buildActivity(ViiMeSettingActivity.class).setup().get();
        hub.findViewById(R.id.rr_my_union).performClick();
        ViiMeMyUnionActivity unions = next(hub, ViiMeMyUnionActivity.class);
        RecyclerView zones = unions.findViewById(R.id.rv_union);
        // The president runs a single union, so exactly one row is expected.
        assertTrue(until(() -> zones.getChildCount() == 1));
        zones.getChildAt(0).performClick();
        ViiMeMyUnionManagerActivity manager = next(unions, ViiMeMyUnionManagerActivity.class);
        manager.findViewById(R.id.tv_union_apply).performClick();
        // Idling the looper lets the tab switch put the apply fragment in place before it is
        // searched for.
        shadowOf(Looper.getMainLooper()).idle();
        // The apply fragment is found by its type rather than by its position among the manager's
        // fragments.
        RecyclerView applies = manager.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ViiMeUnionApplyFragment).findFirst().get().getView().findViewById(R.id.rv_union);
        BaseQuickAdapter<UnionApplyModel.ItemsBean, ?> adapter = (BaseQuickAdapter<UnionApplyModel.ItemsBean, ?>) applies.getAdapter();
        assertTrue(until(() -> !adapter.getData().isEmpty() && applies.getChildCount() == adapter.getData().size()));
        List<UnionApplyModel.ItemsBean> items = adapter.getData();
        int row = -1;
        // Finds the row whose anchor id matches this applicant, as a string compare.
        for (int i = 0; i < items.size(); i++) if (items.get(i).getAnchorId().equals(String.valueOf(anchor.getUserId()))) row = i;

        applies.getChildAt(row).findViewById(R.id.tv_accept).performClick();
        int before = items.size();
        // Waits for the accepted row to leave the list, one fewer than were there at the count.
        assertTrue(until(() -> items.size() == before - 1));
        // Asks for the zone's anchors, up to 50, to confirm that the accepted anchor is now a
        // member.
        List<ZoneAnchorModel.ItemsBean> members = LiveTestSupport.<ZoneAnchorModel>await(a -> AnchorApi.anchor_pageByFzone(context, 1, 50, zoneId, a)).ok.data.getItems();
        assertTrue(members.stream().anyMatch(m -> m.getUserId().equals(String.valueOf(anchor.getUserId()))));
    }
}
