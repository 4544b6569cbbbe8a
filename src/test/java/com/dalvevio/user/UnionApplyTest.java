/*
 * Follows an anchor from the anchor center through to a union application, then checks the
 * application from the president's side. The anchor account starts with no union. Its my-union row
 * opens the union selection screen, whose list is scanned for the union by name. Tapping that row
 * opens the union's info screen, where apply is clicked. Logging in as the president account then
 * allows that zone's apply list to be read, and it must hold exactly one entry, from the anchor.
 */
package com.dalvevio.user;

import static com.dalvevio.live.LiveTestSupport.await;
import static com.dalvevio.live.LiveTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevio.api.ApplyApi;
import com.dalvevio.bean.FzoneResultModel;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.bean.UnionApplyModel;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.user.activity.ViiLiveAnchorCenterActivity;
import com.dalvevio.user.activity.ViiMeSelectUnionActivity;
import com.dalvevio.user.activity.ViiMeUnionInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.BackendServer;

/** An anchor finds a union from the anchor center and applies; its president sees the application. */
@RunWith(RobolectricTestRunner.class)
public class UnionApplyTest {

    @Test
    public void anAnchorAppliesAndThePresidentSeesIt() throws Exception {
        BackendServer server = LiveTestSupport.start();
        Context context = RuntimeEnvironment.getApplication();
        LoginModel anchor = LiveTestSupport.login(server, "13800000001");

        ViiLiveAnchorCenterActivity center = Robolectric.buildActivity(ViiLiveAnchorCenterActivity.class).setup().get();
        // Waits for the center to show the no-union status before tapping, so the row acts on
        // loaded state.
        assertTrue(until(() -> "未加入工会".contentEquals(((TextView) center.findViewById(R.id.tv_union)).getText())));
        LiveTestSupport.tap(center.findViewById(R.id.rr_my_union));
        Intent next = shadowOf(center).getNextStartedActivity();
        // Without a union, the row must lead to the selection screen.
        assertEquals(ViiMeSelectUnionActivity.class.getName(), next.getComponent().getClassName());
        ViiMeSelectUnionActivity select = Robolectric.buildActivity(ViiMeSelectUnionActivity.class, next).setup().get();
        RecyclerView unions = select.findViewById(R.id.rv_union);
        BaseQuickAdapter<FzoneResultModel.ItemsBean, ?> adapter = (BaseQuickAdapter<FzoneResultModel.ItemsBean, ?>) unions.getAdapter();
        // Waits until every data item has a laid-out row, so a child index matches the data
        // position used below.
        assertTrue(until(() -> !adapter.getData().isEmpty() && unions.getChildCount() == adapter.getData().size()));
        int row = 0;
        while (!"星光公会".equals(adapter.getData().get(row).getZoneName())) row++;
        // The zone id is kept so the president can read this union's applications later.
        String zoneId = adapter.getData().get(row).getZoneId();

        LiveTestSupport.tap(unions.getChildAt(row));
        next = shadowOf(select).getNextStartedActivity();
        assertEquals(ViiMeUnionInfoActivity.class.getName(), next.getComponent().getClassName());
        ViiMeUnionInfoActivity info = Robolectric.buildActivity(ViiMeUnionInfoActivity.class, next).setup().get();
        TextView apply = info.findViewById(R.id.tv_apply);
        // Waits for the union name to show, so apply is clicked on a loaded screen.
        assertTrue(until(() -> ((TextView) info.findViewById(R.id.tb_union_name)).getText().length() > 0));
        apply.performClick();
        // The button text changing to the applied state shows the request went through.
        assertTrue(until(() -> "已申请".contentEquals(apply.getText())));

        // Switches the acting account to the president, who reads the applications.
        LiveTestSupport.login(server, "13800000002");
        List<UnionApplyModel.ItemsBean> applies = await((LiveTestSupport.Answer<UnionApplyModel> a) ->
                ApplyApi.applyList(context, 1, 20, zoneId, a)).ok.data.getItems();
        assertEquals(1, applies.size());
        // Anchor ids come back as strings, so the numeric user id is converted before comparing.
        assertEquals(String.valueOf(anchor.getUserId()), applies.get(0).getAnchorId());
    }
}
