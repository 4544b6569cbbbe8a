package com.dalvevio.live.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A project adapter on the BRVAH stand-in: rows bind, taps and load-more reach the caller. */
@RunWith(RobolectricTestRunner.class)
public class AdapterLoadMoreTest {

    private final List<String> asked = new ArrayList<>();

    @Test
    public void asksOncePerEndOfListUntilDisabled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        ViiLiveScreenWordAdapter adapter = new ViiLiveScreenWordAdapter(android.R.layout.simple_list_item_1,
                new ArrayList<>(Arrays.asList("a", "b")));
        recyclerView.setAdapter(adapter);
        adapter.setOnLoadMoreListener(() -> asked.add("page"), recyclerView);
        List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemClickListener((a, view, position) -> clicked.add(position));
        activity.setContentView(recyclerView);
        idle();
        assertEquals(1, asked.size());

        recyclerView.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1), clicked);

        adapter.notifyDataSetChanged(); // the last row binds again while the page is still loading
        idle();
        assertEquals(1, asked.size());

        adapter.addData(Arrays.asList("c"));
        adapter.loadMoreComplete();
        idle();
        assertEquals(2, asked.size());

        adapter.loadMoreComplete();
        adapter.setEnableLoadMore(false);
        adapter.addData(Arrays.asList("d"));
        idle();
        assertEquals(2, asked.size());
        assertEquals(4, recyclerView.getChildCount());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
