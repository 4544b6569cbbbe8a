package com.dalvevio.main;

import static com.dalvevio.main.HomeTestSupport.until;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvevio.library.view.EmptyStatusView;
import com.dalvevio.live.LiveTestSupport;
import com.dalvevio.main.activity.ViiMainSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J12: the search screen against the backend's users and rooms. */
@RunWith(RobolectricTestRunner.class)
public class MainSearchTest {

    private ViiMainSearchActivity activity;
    private EditText input;

    @Before
    public void setUp() throws Exception {
        LiveTestSupport.start();
        activity = Robolectric.buildActivity(ViiMainSearchActivity.class).setup().get();
        input = activity.findViewById(R.id.et_search);
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A list on the results pager (its ids recur in the history's hot list). */
    private RecyclerView result(int id) {
        return activity.findViewById(R.id.vp_result).findViewById(id);
    }

    @Test
    public void aTypedWordIsSuggestedAndItsUserAndRoomFoundAndKeptInHistory() throws Exception {
        input.setText("小鹿");
        RecyclerView suggestions = activity.findViewById(R.id.rv_association);
        until(activity, () -> suggestions.getChildCount() > 0);
        assertEquals("小鹿", ((TextView) suggestions.getChildAt(0)).getText().toString());

        suggestions.getChildAt(0).performClick();
        until(activity, () -> result(R.id.rv_user) != null && result(R.id.rv_user).getChildCount() > 0);
        assertEquals("小鹿", text(result(R.id.rv_user).getChildAt(0), R.id.tv_name));

        activity.findViewById(R.id.tv_live).performClick();
        until(activity, () -> result(R.id.rv_guess_like).getChildCount() > 0);
        assertEquals("周末唱歌", text(result(R.id.rv_guess_like).getChildAt(0), R.id.tv_title));

        input.setText("");
        ViewGroup history = activity.findViewById(R.id.search_history);
        ViewGroup words = (ViewGroup) history.getChildAt(0);
        assertEquals("小鹿", ((TextView) words.getChildAt(0)).getText().toString());
    }

    @Test
    public void aSearchThatFindsNothingShowsTheEmptyView() throws Exception {
        input.setText("没有这个人");
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        until(activity, () -> result(R.id.rv_user) != null && result(R.id.rv_user).getChildCount() > 0);
        ViewGroup row = (ViewGroup) result(R.id.rv_user).getChildAt(0);
        assertEquals(EmptyStatusView.class, row.getChildAt(0).getClass());
    }
}
