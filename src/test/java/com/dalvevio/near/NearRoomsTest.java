package com.dalvevio.near;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevio.library.util.SP;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.main.HomeTestSupport;
import com.dalvevio.near.fragment.ViiNearFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** J11: the nearby rooms, nearest first from the position the app stored. */
@RunWith(RobolectricTestRunner.class)
public class NearRoomsTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void nearbyRoomsComeNearestFirstFromTheStoredPosition() throws Exception {
        BackendServer server = LiveTestSupport.start();
        LiveTestSupport.login(server, "13700009101");
        // what DalvevioMap stores from a fix in Shanghai, where the seed's anchor 阿杰 is
        SP.apply("dalvevioLatitude", 31.23f);
        SP.apply("dalvevioLongitude", 121.47f);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, ViiNearFragment.createInstance()).commitNow();
        RecyclerView rooms = activity.findViewById(R.id.rv_near);
        HomeTestSupport.until(activity, () -> rooms.getChildCount() > 1);

        assertEquals("阿杰", text(rooms.getChildAt(0), R.id.live_nickname));
        assertEquals("0.0km", text(rooms.getChildAt(0), R.id.live_distance));
        assertEquals("糖糖", text(rooms.getChildAt(1), R.id.live_nickname));
    }
}
