/*
 * Shows one tab of gifts as a horizontally paged grid with a page indicator, and reports the gift
 * a user taps. newInstance puts the tab into the arguments and keeps the listener in a field.
 * onCreate reads the tab's product list, and onCreateView builds the grid, snap helper, indicator
 * and adapter from that list. The selected gift id lives in a static field of GiftFragmentAdapter,
 * so the highlight is shared by every tab's grid. refreshGiftItem lets the caller grey out gifts
 * with no graffiti count, then rebinds the grid with the result.
 */
package com.dalvevio.gift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevio.gift.bean.GiftModel;
import com.dalvevio.gift.bean.GiftProductList;
import com.dalvevio.gift.bean.GiftProductTabs;
import com.dalvevio.gift.widget.HorizontalRecyclerView;
import com.dalvevio.gift.widget.PageIndicatorView;
import com.dalvevio.gift.widget.PagerGridLayoutManager;
import com.dalvevio.gift.widget.PagerGridSnapHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物 fragment
 *
 */
public class GiftFragment extends Fragment {

    private PageIndicatorView pageIndicatorView;
    private HorizontalRecyclerView gift_fragment_recyclerview;
    private PagerGridLayoutManager mLayoutManager;
    private GiftFragmentAdapter giftFragmentAdapter;
    private List<GiftProductList> productList = new ArrayList<>();

    private GiftProductTabs giftProductTabs;

    private GiftFragmentListener giftFragmentListener;


    /**
     * The tab travels in the arguments under the key "GiftProductTabs", which onCreate reads back.
     * The listener is held only in the field, so the code that uses it checks it for null first.
     */
    public static GiftFragment newInstance(GiftProductTabs giftProductTabs, GiftFragmentListener giftFragmentListener) {
        Bundle args = new Bundle();
        args.putParcelable("GiftProductTabs", giftProductTabs);
        GiftFragment fragment = new GiftFragment();
        fragment.setArguments(args);
        //用于回调
        fragment.giftFragmentListener = giftFragmentListener;
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads back the tab written by newInstance. When the tab is null, productList stays the
        // empty list built at field initialisation.
        Bundle giftProductTabsBundle = getArguments();
        giftProductTabs = (GiftProductTabs) giftProductTabsBundle.getParcelable("GiftProductTabs");
        if (giftProductTabs != null) {
            productList.clear();
            // The adapter and the click handler both read productList, so it has to be set here
            // before onCreateView builds the grid.
            productList = giftProductTabs.getProductList();
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View giftFragmentView = inflater.inflate(R.layout.gift_fragment_layout, container, false);
        initView(giftFragmentView);
        return giftFragmentView;
    }

    /**
     * 初始化礼物item控件
     *
     * @param view
     */
    private void initView(View view) {
        gift_fragment_recyclerview = (HorizontalRecyclerView) view.findViewById(R.id.gift_fragment_recyclerview);
        pageIndicatorView = (PageIndicatorView) view.findViewById(R.id.gift_fragment_page);
        // 2 行 4 列，横向分页
        PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(2, 4, 1);
        gift_fragment_recyclerview.setLayoutManager(layoutManager);
        PagerGridSnapHelper pagerGridSnapHelper = new PagerGridSnapHelper();
        pagerGridSnapHelper.attachToRecyclerView(gift_fragment_recyclerview);
        layoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
            @Override
            public void onPageSizeChanged(final int pageSize) {
                // The runnable goes onto the UI thread's queue and runs 200 ms later, after
                // initView has returned, so giftFragmentAdapter has been assigned by then.
                pageIndicatorView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageIndicatorView.initIndicator(pageSize);
                        giftFragmentAdapter.notifyDataSetChanged();
                    }
                }, 200L);
            }

            @Override
            public void onPageSelect(int pageIndex) {
                // Keeps the highlighted indicator dot in step with the page the grid has scrolled
                // to.
                pageIndicatorView.setSelectedPage(pageIndex);
            }
        });
        giftFragmentAdapter = new GiftFragmentAdapter();
        gift_fragment_recyclerview.setAdapter(giftFragmentAdapter);
        giftFragmentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps outside the list. For example, with 3 products a position of 3
                // returns at once, with no selection change and no callback.
                if (position >= productList.size()) {
                    return;
                }
                GiftProductList giftProductList = productList.get(position);
                // Writing the static id and redrawing moves the highlight, because convert shows
                // the background only for the item whose product id equals selectedId.
                GiftFragmentAdapter.setSelectedId(giftProductList.getProductId());
                giftFragmentAdapter.notifyDataSetChanged();
                //礼物实体被选中则回调
                if (giftProductList != null && giftFragmentListener != null) {
                    giftFragmentListener.selectedGiftListener(giftProductList);
                }
            }
        });
        // The selected id is static and shared by every tab's adapter. It is -1 only until the
        // first tab's view selects its first product, so other tabs' views keep the gift picked.
        if (productList != null && !productList.isEmpty() && GiftFragmentAdapter.getSelectedId() == -1) {
            GiftFragmentAdapter.setSelectedId(productList.get(0).getProductId());
        }
        // Hands the list to the adapter. Items bound after this use the selected id settled just
        // above.
        giftFragmentAdapter.setNewData(productList);
        giftFragmentAdapter.notifyDataSetChanged();

    }


    /**
     * 刷新礼物数据
     *
     * @param disable 是否置灰没有涂鸦数量的礼物
     */
    public void refreshGiftItem(boolean disable) {
        // GiftHelper edits the items of this tab in place and calls back at once with the same
        // tab, so the callback runs before refreshGiftItem returns.
        GiftHelper.getInstance().refreshGraffitiGift(giftProductTabs, (disable) ? true : false, new GiftHelper.OnGiftListener() {
            @Override
            public void giftProductTabs(GiftProductTabs productTabs) {
                giftProductTabs = productTabs;
                if (giftProductTabs != null) {
                    productList = giftProductTabs.getProductList();
                    // A refresh can arrive before onCreateView has built the adapter. In that case
                    // only the fields change, and the grid picks up productList when it is
                    // created.
                    if (giftFragmentAdapter != null) {
                        giftFragmentAdapter.setNewData(productList);
                        giftFragmentAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void giftProductList(GiftModel graffitiModel) {

            }
        });
    }


    /**
     * Implemented by the host to learn which gift was tapped. It is called only for taps on a
     * position inside the list.
     */
    public interface GiftFragmentListener {
        void selectedGiftListener(GiftProductList giftProductList);
    }

}
