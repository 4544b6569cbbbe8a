package com.dalvevio.user;

import static com.dalvevio.live.LiveTestSupport.await;
import static com.dalvevio.live.LiveTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.dalvevio.api.ApplyApi;
import com.dalvevio.api.RecommendApi;
import com.dalvevio.bean.FzoneResultModel;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.bean.UnionApplyModel;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.user.activity.ViiMeUnionInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.BackendServer;

/** J65: an anchor found a union and applies; its president sees the application. */
@RunWith(RobolectricTestRunner.class)
public class UnionApplyTest {

    @Test
    public void anAnchorAppliesAndThePresidentSeesIt() throws Exception {
        BackendServer server = LiveTestSupport.start();
        Context context = RuntimeEnvironment.getApplication();
        LoginModel anchor = LiveTestSupport.login(server, "13800000001");
        FzoneResultModel.ItemsBean zone = await((LiveTestSupport.Answer<FzoneResultModel> a) ->
                RecommendApi.getZone(context, "星光", 1, 20, a)).ok.data.getItems().get(0);

        ViiMeUnionInfoActivity info = Robolectric.buildActivity(ViiMeUnionInfoActivity.class,
                ViiMeUnionInfoActivity.createIntent(context, zone.getZoneId(), 0)).setup().get();
        TextView apply = info.findViewById(R.id.tv_apply);
        assertTrue(until(() -> ((TextView) info.findViewById(R.id.tb_union_name)).getText().length() > 0));
        apply.performClick();
        assertTrue(until(() -> "已申请".contentEquals(apply.getText())));

        LiveTestSupport.login(server, "13800000002");
        List<UnionApplyModel.ItemsBean> applies = await((LiveTestSupport.Answer<UnionApplyModel> a) ->
                ApplyApi.applyList(context, 1, 20, zone.getZoneId(), a)).ok.data.getItems();
        assertEquals(1, applies.size());
        assertEquals(String.valueOf(anchor.getUserId()), applies.get(0).getAnchorId());
    }
}
