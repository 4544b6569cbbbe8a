/*
 * Drives the search activity under Robolectric against the backend server from LiveTestSupport,
 * typing into the search field and waiting with HomeTestSupport.until so layout passes bind rows
 * and fire load-more. setUp builds a fresh activity for each test. Rooms a test puts live are
 * recorded in started, and tearDown ends each of them under its own anchor's token. The hot-list
 * test compares the screen's paged list with one large page fetched straight from the server's
 * hot-rank endpoint, so both order and count must match exactly.
 */
package com.dalvevio.main;

import static com.dalvevio.main.HomeTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevio.bean.LiveItemModel;
import com.dalvevio.bean.PageRoomModel;
import com.dalvevio.library.view.EmptyStatusView;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.live.ViiLivePlayerActivity;
import com.dalvevio.main.activity.ViiMainSearchActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The search screen against the backend's users and rooms. */
@RunWith(RobolectricTestRunner.class)
public class MainSearchTest {

    /**
     * Built anew in each setUp; input is its search field, looked up once there and reused by the
     * tests.
     */
    private ViiMainSearchActivity activity;
    private EditText input;
    /** token, roomId of each room a test put live. */
    private final List<String[]> started = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The server is started before the activity is built so the screen's first requests have
        // something to reach.
        LiveTestSupport.start();
        activity = Robolectric.buildActivity(ViiMainSearchActivity.class).setup().get();
        input = activity.findViewById(R.id.et_search);
    }

    @After
    public void tearDown() throws Exception {
        // Ends every room in started, switching the saved token to that room's anchor first; when
        // a test put nothing live, the loop does nothing.
        HomeTestSupport.stop(LiveTestSupport.start(), started);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A list on the results pager (its ids recur in the history's hot list). */
    private RecyclerView result(int id) {
        // Scoped to vp_result because the same ids also occur in the history's hot list. It
        // returns null until the pager has created that page, which is why callers check for null
        // before counting children.
        return activity.findViewById(R.id.vp_result).findViewById(id);
    }

    @Test
    public void aTypedWordIsSuggestedAndItsUserAndRoomFoundAndKeptInHistory() throws Exception {
        // Setting the text alone starts the suggestion query; no editor action is sent here.
        input.setText("小鹿");
        RecyclerView suggestions = activity.findViewById(R.id.rv_association);
        until(activity, () -> suggestions.getChildCount() > 0);
        assertEquals("小鹿", ((TextView) suggestions.getChildAt(0)).getText().toString());

        // Clicking a suggestion runs the search. The user results list may not exist yet, so the
        // wait checks for null first.
        suggestions.getChildAt(0).performClick();
        until(activity, () -> result(R.id.rv_user) != null && result(R.id.rv_user).getChildCount() > 0);
        assertEquals("小鹿", text(result(R.id.rv_user).getChildAt(0), R.id.tv_name));

        // tv_live switches the pager to rooms, whose list reuses the rv_guess_like id.
        activity.findViewById(R.id.tv_live).performClick();
        until(activity, () -> result(R.id.rv_guess_like).getChildCount() > 0);
        assertEquals("周末唱歌", text(result(R.id.rv_guess_like).getChildAt(0), R.id.tv_title));

        // Clearing the input brings back the history; its first child holds the word chips, and
        // the word just searched comes first.
        input.setText("");
        ViewGroup history = activity.findViewById(R.id.search_history);
        ViewGroup words = (ViewGroup) history.getChildAt(0);
        assertEquals("小鹿", ((TextView) words.getChildAt(0)).getText().toString());
    }

    @Test
    public void aSearchThatFindsNothingShowsTheEmptyView() throws Exception {
        input.setText("没有这个人");
        // The editor's search action runs the query directly; for a word no user matches, the
        // first row's first child is an EmptyStatusView instead of a user row.
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        until(activity, () -> result(R.id.rv_user) != null && result(R.id.rv_user).getChildCount() > 0);
        ViewGroup row = (ViewGroup) result(R.id.rv_user).getChildAt(0);
        assertEquals(EmptyStatusView.class, row.getChildAt(0).getClass());
    }

    /** The rooms of the stand-in's hot rank, hottest first (one page of all of them). */
    private static List<String> hotRank(BackendServer server) {
        List<String> rooms = new ArrayList<>();
        // pageSize 1000 fetches the whole rank in one page, giving the order the screen must
        // rebuild from its own smaller pages; each room id is read from
        // data.items[].liveInfo.roomId.
        String answer = LiveTestSupport.call(server, "/live/search/searchHotRank", "page", "1", "pageSize", "1000");
        for (JsonElement item : JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("items")) {
            rooms.add(item.getAsJsonObject().getAsJsonObject("liveInfo").get("roomId").getAsString());
        }
        return rooms;
    }

    /** The rooms a list of rooms shows. */
    private static List<String> rooms(RecyclerView list) {
        List<String> rooms = new ArrayList<>();
        // Reads the adapter's data rather than the bound children, so rows scrolled off screen
        // still count; the casts expect a BaseQuickAdapter holding PageRoomModel.ItemsBean.
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            rooms.add(((PageRoomModel.ItemsBean) item).getLiveInfo().getRoomId());
        }
        return rooms;
    }

    // With 21 rooms live, the search screen's 热门推荐 lists the hot rank page after page (20, then 1); a tap opens the room
    @Test
    public void theHotListShowsTheHotRankPageAfterPageAndATapOpensTheRoom() throws Exception {
        BackendServer server = LiveTestSupport.start();
        // goLive tops up from the rooms already live to 21, more than one page of 20, so the
        // screen must load a second page.
        HomeTestSupport.goLive(server, "137000121", 21, started);
        LiveTestSupport.login(server, "13700001201");
        LiveTestSupport.call(server, "/passport/follow/add", "anchorUserId", "10001"); // in the hot rank, not in "guess you like"
        List<String> hot = hotRank(server);
        // More than 20 rooms guarantees that the list needs at least one load-more.
        assertTrue(hot.toString(), hot.size() > 20);

        // A new activity, built after the rooms went live so its first request sees all of them.
        // Each wait pass scrolls to the last item, which asks for the next page, until the count
        // reaches the rank's size.
        ViiMainSearchActivity search = Robolectric.buildActivity(ViiMainSearchActivity.class).setup().get();
        RecyclerView list = search.findViewById(R.id.view_like).findViewById(R.id.rv_guess_like);
        until(search, () -> { // scrolled to its end, the list asks for the next page
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return rooms(list).size() >= hot.size();
        });
        // Exact equality also checks order across the page boundary: with 21 rooms, 20 come from
        // page one and 1 from page two, with none repeated.
        assertEquals(hot, rooms(list));

        // Position 20 is the first row of the second page; its view must be laid out before it can
        // be tapped.
        list.scrollToPosition(20);
        until(search, () -> list.getLayoutManager().findViewByPosition(20) != null);
        LiveTestSupport.tap(list.getLayoutManager().findViewByPosition(20));
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(ViiLivePlayerActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<LiveItemModel> played = next.getParcelableArrayListExtra("roomModelList");
        // The player gets the whole list plus an index, and the room at that index must be
        // hot.get(20), the row that was tapped.
        assertEquals(hot.get(20), played.get(next.getIntExtra("roomModeIndex", -1)).getRoomId());
    }
}
