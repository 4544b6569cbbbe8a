/*
 * Checks how GiftFragment pages a tab of gifts under Robolectric. A helper builds a nine-gift tab
 * from JSON, adds the fragment to a bare FragmentActivity and idles the main looper so layout
 * runs. Each test then finds the RecyclerView and page dots by id and checks page size and layout,
 * sideways scrolling, picking a gift, the highlight shared across fragments through
 * GiftFragmentAdapter's static selected id, and where the snap helper settles. The field picked is
 * written by the listener given to newInstance and read after clicks.
 */
package com.dalvevio.gift;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevio.gift.bean.GiftProductList;
import com.dalvevio.gift.bean.GiftProductTabs;
import com.dalvevio.gift.widget.PageIndicatorView;
import com.dalvevio.gift.widget.PagerGridSnapHelper;
import com.dalvevio.library.util.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The gift pages: GiftFragment lays a tab out as 2 x 4 pages that turn sideways. */
@RunWith(RobolectricTestRunner.class)
public class GiftFragmentPagingTest {

    /**
     * Written by the pick listener passed to newInstance in showNineGifts. JUnit makes a new test
     * instance per test, so it starts null in each one.
     */
    private GiftProductList picked;

    /** A tab of nine gifts shown in its GiftFragment; the activity's window gives the page its size. */
    private FragmentActivity showNineGifts() {
        StringBuilder products = new StringBuilder();
        for (int i = 1; i <= 9; i++) {
            // Builds nine products with ids 1 to 9, names g1 to g9 and price 1. The comma goes
            // before every item but the first, so the JSON array stays valid.
            products.append(i == 1 ? "" : ",").append("{\"productId\":").append(i).append(",\"name\":\"g").append(i).append("\",\"price\":1}");
        }
        GiftProductTabs tab = GsonUtils.fromJson("{\"tabName\":\"礼物\",\"productList\":[" + products + "]}", GiftProductTabs.class);
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, GiftFragment.newInstance(tab, p -> picked = p)).commitNow();
        // Idles the main looper for 300 ms so posted layout and indicator work runs before any
        // view is measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    @Test
    public void nineGiftsMakeTwoPagesOfEight() {
        FragmentActivity activity = showNineGifts();
        RecyclerView grid = activity.findViewById(R.id.gift_fragment_recyclerview);
        PageIndicatorView dots = activity.findViewById(R.id.gift_fragment_page);

        int width = grid.getWidth();
        RecyclerView.LayoutManager pages = grid.getLayoutManager();
        // Only the first page's cells are attached: nine gifts at eight per page make pages of 8
        // and 1.
        assertEquals(8, grid.getChildCount());
        // Position 4 opens the second row, so its top equals one cell height, which shows rows of
        // four.
        assertEquals(pages.findViewByPosition(4).getHeight(), pages.findViewByPosition(4).getTop());
        // One dot per page: ceil(9 / 8) = 2.
        assertEquals(2, dots.getChildCount());

        // Half a page moves the ninth gift (position 8, the first on page two) to width - width /
        // 2 from the left. For example, a width of 1080 scrolls 540 and leaves it at 540.
        grid.scrollBy(width / 2, 0);
        View ninth = pages.findViewByPosition(8);
        assertEquals(width - width / 2, ninth.getLeft());
        // Another full width would total 1.5 pages, but the content holds only two pages. The
        // scroll stops at the end with page two at 0.
        grid.scrollBy(width, 0);
        assertEquals(0, ninth.getLeft());
        ninth.performClick();
        // Clicking the ninth cell hands its product, id 9, to the listener.
        assertEquals(9, picked.getProductId());
    }

    @Test
    public void aGiftPickedOnOneTabStaysTheHighlightedOneWhenAnotherTabIsShown() {
        // The selected id is static on the adapter, so without this reset an earlier test's pick
        // would show as highlighted.
        GiftFragmentAdapter.setSelectedId(-1); // as the gift dialog starts its tabs
        FragmentActivity activity = showNineGifts();
        RecyclerView grid = activity.findViewById(R.id.gift_fragment_recyclerview);
        // Child 2 is the third gift, id 3.
        grid.getChildAt(2).performClick();
        GiftProductTabs other = GsonUtils.fromJson("{\"tabName\":\"幸运\",\"productList\":[{\"productId\":21,\"name\":\"h1\",\"price\":1}]}", GiftProductTabs.class);
        // A second fragment for another tab. Its listener does nothing, so picked still holds the
        // gift from the first tab.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, GiftFragment.newInstance(other, p -> { })).commitNow();
        // Rebinds the first grid so its cells read the shared selected id again after the second
        // fragment was added.
        grid.getAdapter().notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals(3, picked.getProductId());
        // Only the picked cell shows its highlight background; the first cell keeps it GONE.
        assertEquals(View.VISIBLE, grid.getChildAt(2).findViewById(R.id.live_gift_bg).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.live_gift_bg).getVisibility());
    }

    @Test
    public void aFlingTurnsOnePageAndASlowDragSettlesOnTheNearest() {
        RecyclerView grid = showNineGifts().findViewById(R.id.gift_fragment_recyclerview);
        RecyclerView.LayoutManager pages = grid.getLayoutManager();
        PagerGridSnapHelper snap = new PagerGridSnapHelper();
        // A drag of 30% of a page, under half; for example 324 of 1080.
        int dragged = grid.getWidth() * 3 / 10;
        grid.scrollBy(dragged, 0);

        // A positive x velocity targets the next page's first position, 8. A negative one targets
        // the current page's first position, 0.
        assertEquals(8, snap.findTargetSnapPosition(pages, 1000, 0));
        assertEquals(0, snap.findTargetSnapPosition(pages, -1000, 0));
        // With no fling the nearer page is page one, so the way back is minus the drag on x and
        // zero on y.
        assertArrayEquals(new int[]{-dragged, 0}, snap.calculateDistanceToFinalSnap(pages, snap.findSnapView(pages)));
    }
}
