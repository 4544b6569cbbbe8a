/*
 * Builds a bottom-anchored, full-screen gift dialog. It requests the gift catalogue and the user's
 * balance, then fills a pager and its TabLayout with one GiftFragment page per catalogue tab.
 * Picking a gift on a page stores it as selectedProduct and may show a graffiti overlay for
 * drawing. The toolbar's send action checks the balance text shown in the toolbar, then sends
 * either the drawn graffiti positions or a plain count through GiftHelper. That balance text is
 * shared state: it is refreshed after every pay result, recharge-dialog dismissal and successful
 * send. clearUI nulls lists and views before dismissing, so every later callback checks for null.
 */
package com.dalvevio.gift;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.dalvevio.api.AppConfigHelper;
import com.dalvevio.dialog.ViewHolder;
import com.dalvevio.dialog.ViiBaseDialog;
import com.dalvevio.gift.bean.GiftModel;
import com.dalvevio.gift.bean.GiftProductList;
import com.dalvevio.gift.bean.GiftProductTabs;
import com.dalvevio.gift.view.graffiti.GraffitiView;
import com.dalvevio.gift.view.toolbar.GiftToolBarView;
import com.dalvevio.main.view.NoScrollViewPager;
import com.dalvevio.library.util.Log;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.pay.IPayCallback;
import com.dalvevio.pay.DalvevioPayHelper;
import com.dalvevio.pay.ui.DalvevioPayDialog;

import java.util.ArrayList;
import java.util.List;

public class DalvevioGiftDialogFragment extends ViiBaseDialog implements View.OnClickListener {
    private RelativeLayout gift_layout_all;
    private GiftDialogFragmentListener giftDialogFragmentListener;
    private TabLayout tabLayout;
    private NoScrollViewPager viewPager;
    private GiftToolBarView giftToolBarView;
    private List<Fragment> list;
    private List<String> tabTitle;
    private GiftModel giftModel;
    /**
     * Fallback page index for the graffiti callbacks when viewPager has been nulled; nothing shown
     * here changes it from 0.
     */
    private int currentTabIndex = 0;
    private GiftProductList selectedProduct;
    private GraffitiView graffitiView;
    /**
     * True from the first touch on the overlay until it is cleaned or closed; mirrored into
     * GiftHelper, and it decides whether send draws on sendGraffiti or sendGift.
     */
    private boolean isGraffitiModel = false;
    /**
     * Created on first need and reused for later low-balance sends.
     */
    private NoBalanceDialog balanceDialog;

    public interface GiftDialogFragmentListener {
        public void onDismissListener();
    }

    /**
     * The lists exist before any catalogue reply so updateLayoutUI can fill them; once clearUI
     * sets them to null, updateLayoutUI skips filling them.
     */
    public DalvevioGiftDialogFragment() {
        list = new ArrayList<>();
        tabTitle = new ArrayList<>();
    }

    /**
     * Tears the dialog down and dismisses it; because it nulls giftDialogFragmentListener, any
     * caller that must notify the listener has to do so first.
     */
    private void clearUI(){
        if(tabTitle != null) {
            tabTitle.clear();
            tabTitle = null;
        }

        if(list != null) {
            list.clear();
            list = null;
        }
        isGraffitiModel = false;
        if(graffitiView != null){
            graffitiView.clear();
        }
        giftToolBarView = null;
        giftDialogFragmentListener = null;

        if(tabLayout != null) {
            tabLayout.removeAllTabs();
            tabLayout = null;
        }
        if(viewPager != null) {
            viewPager.removeAllViews();
            viewPager = null;
        }
        dismiss();
    }

    @Override
    public void onClick(View v) {
        // The listener is told before clearUI runs, since clearUI sets it to null.
        if (v.getId() == R.id.gift_layout_all) {
            if(giftDialogFragmentListener != null){
                giftDialogFragmentListener.onDismissListener();
            }
            clearUI();
        }
    }

    public void setGiftDialogFragmentListener(GiftDialogFragmentListener giftDialogFragmentListener) {
        this.giftDialogFragmentListener = giftDialogFragmentListener;
    }

    /**
     * The type string is stored in the arguments under the key "type".
     */
    public static DalvevioGiftDialogFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        DalvevioGiftDialogFragment fragment = new DalvevioGiftDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setGravity(Gravity.BOTTOM);
        setThemeStyle(R.style.DialogFullScreen);
        // Both requests start here; their replies check giftToolBarView and viewPager for null, so
        // a reply that arrives before convertView only stores the model or skips the text update.
        loadGiftData();

        getGuoliAmount();

        // Every pay outcome refreshes the shown balance; a failure also shows the returned
        // message.
        DalvevioPayHelper.getInstance().setPayCallback(new IPayCallback() {
            @Override
            public void success() {
                getGuoliAmount();
            }

            @Override
            public void failed(int code, String msg) {
                ToastUtil.showShort(getContext(),msg);
                getGuoliAmount();
            }

            @Override
            public void cancel() {
                getGuoliAmount();
            }
        });
    }

    @Override
    public int intLayoutId() {
        return R.layout.gift_dialog_layout;
    }

    @Override
    public void convertView(ViewHolder holder, ViiBaseDialog dialog) {
        gift_layout_all = (RelativeLayout) holder.getView(R.id.gift_layout_all);
        gift_layout_all.setOnClickListener(this);
        graffitiView = (GraffitiView) holder.getView(R.id.graffitiView);
        graffitiView.setGraffitiViewListener(new GraffitiView.GraffitiViewListener() {
            @Override
            public void cleanGraffitiViewListener() {
                // Cleaning leaves graffiti mode: with isGraffitiModel false,
                // graffitiViewHandler(false) hides and clears the overlay, and the toolbar returns
                // to normal mode.
                GiftHelper.getInstance().setGraffitiModel(false);
                isGraffitiModel = false;
                graffitiViewHandler(false);
                toolbarHandler(false);
                // Only the page the pager shows is refreshed; the guard covers the lists being
                // emptied or nulled by clearUI.
                if (null != list && list.size() > 0) {
                    // Only the page the pager currently shows is told to refresh its gift items.
                    Fragment giftFragment = list.get(viewPager != null ? viewPager.getCurrentItem() : currentTabIndex);
                    if (giftFragment instanceof GiftFragment) {
                        ((GiftFragment) giftFragment).refreshGiftItem(false);
                    }
                }
            }

            @Override
            public void touchGraffitiViewListener() {
                // A touch enters graffiti mode; the overlay is left visible, and only the toolbar
                // and current page switch mode.
                isGraffitiModel = true;
                GiftHelper.getInstance().setGraffitiModel(true);
                toolbarHandler(true);
                if (null != list && list.size() > 0) {
                    Fragment giftFragment = list.get(viewPager != null ? viewPager.getCurrentItem() : currentTabIndex);
                    if (giftFragment instanceof GiftFragment) {
                        ((GiftFragment) giftFragment).refreshGiftItem(true);
                    }
                }
            }

            @Override
            public void closeGraffitiViewListener() {
                // Same as cleaning: isGraffitiModel is cleared before graffitiViewHandler runs, so
                // the overlay is hidden and cleared.
                isGraffitiModel = false;
                GiftHelper.getInstance().setGraffitiModel(false);
                graffitiViewHandler(false);
                toolbarHandler(false);
                if (null != list && list.size() > 0) {
                    Fragment giftFragment = list.get(viewPager != null ? viewPager.getCurrentItem() : currentTabIndex);
                    if (giftFragment instanceof GiftFragment) {
                        ((GiftFragment) giftFragment).refreshGiftItem(false);
                    }
                }
            }
        });
        tabLayout = (TabLayout) holder.getView(R.id.gift_tab);
        viewPager = (NoScrollViewPager) holder.getView(R.id.gift_viewpager);
        giftToolBarView = (GiftToolBarView) holder.getView(R.id.gift_toolbar);
        if(giftToolBarView != null) {
            giftToolBarView.setGiftToolBarListener(new GiftToolBarView.GiftToolBarListener() {
                @Override
                public void onRechangeListener() {
                    // The balance is refreshed whenever the recharge dialog closes, whatever
                    // happened inside it.
                    DalvevioPayDialog dialog = new DalvevioPayDialog(getContext());
                    dialog.show();
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            getGuoliAmount();
                        }
                    });
                }

                @Override
                public void onSendGiftListener(String giftNum) {

                    // With no gift selected, sending does nothing.
                    if (selectedProduct != null) {
                        // giftNum must be a decimal integer string, since Integer.parseInt throws
                        // on anything else.
                        if(!checkBalanceAvaliable(Integer.parseInt(giftNum))){
                            if(balanceDialog == null){
                                balanceDialog = new NoBalanceDialog(getContext());
                            }
                            balanceDialog.show();
                            return;
                        }
                        // In graffiti mode giftNum only feeds the balance check; the overlay's
                        // positions are merged and sent instead.
                        if(isGraffitiModel){
                            if(graffitiView != null){
                                GiftHelper.getInstance().sendGraffiti(getContext(), GiftHelper.getInstance().mergePostion(graffitiView.getPositions()), new GiftHelper.OnGraffitiGiftListener() {
                                    @Override
                                    public void OnGraffitSendOk() {
                                        // clearUI nulls giftToolBarView first, so the balance
                                        // reply that follows no longer updates any text.
                                        clearUI();
                                        getGuoliAmount();
                                    }
                                });
                            }
                        }else {
                            // A plain send passes the product id and count as strings and
                            // refreshes the balance on success.
                            GiftHelper.getInstance().sendGift(getContext(), selectedProduct.getProductId() + "", giftNum, new GiftHelper.OnSendGiftListener() {

                                @Override
                                public void OnGiftSendOk() {
                                    getGuoliAmount();
                                }
                            });
                        }
                    }


                }
            });
        }
    }

    private void loadGiftData() {

        // Only the giftProductList reply drives the UI; the tabs reply does nothing.
        GiftHelper.getInstance().refreshGiftProduct(getContext(), new GiftHelper.OnGiftListener() {
            @Override
            public void giftProductTabs(GiftProductTabs list) {

            }

            @Override
            public void giftProductList(GiftModel giftModel) {
                updateLayoutUI(giftModel);
            }
        });
    }

    private void getGuoliAmount(){
        AppConfigHelper.getInstance().getGuoliAmount(new AppConfigHelper.OnGuoliAmountListener() {
            @Override
            public void guoliListener(Double amount, String text) {
                if(giftToolBarView != null){
                    // The balance is shown as a whole number: longValue truncates, so 12.9 becomes
                    // "12".
                    giftToolBarView.getGift_recharge_guoli().setText(""+amount.longValue());
                }
            }
        });
    }

    /**
     * Reads the balance back from the toolbar text, so it relies on that text being a plain
     * integer. Example: price 10 and num 3 need 30; a balance of 25 returns false and the send
     * shows NoBalanceDialog. With no selection or toolbar it returns false.
     */
    private boolean checkBalanceAvaliable(int num){
        if(selectedProduct != null && giftToolBarView != null){
            long balance = Long.parseLong(giftToolBarView.getGift_recharge_guoli().getText().toString());
            if (balance >= (selectedProduct.getPrice() *num)){
                return true;
            }
        }
        return false;
    }

    private void updateLayoutUI(final GiftModel giftModel) {
        if (giftModel == null) {
            return;
        }
        // The model is kept before the tab check so graffitiViewHandler can still read its
        // graffiti settings when there are no tabs.
        this.giftModel = giftModel;
        List<GiftProductTabs> giftProductTabsList = giftModel.getProductTabs();

        if (giftProductTabsList == null) {
            return;
        }

        if (tabTitle != null) {
            tabTitle.clear();
        }

        if (list != null) {
            list.clear();
        }
        // New pages start with no gift selected.
        GiftFragmentAdapter.setSelectedId(-1);
        for (GiftProductTabs item : giftProductTabsList) {


            if (tabTitle != null) {
                tabTitle.add(item.getTabName());
            }
            if (list != null) {
                // Every page reports selections to the same mGiftFragmentListener.
                list.add(GiftFragment.newInstance(item, mGiftFragmentListener));
            }
        }


        if (viewPager != null) {
            // The adapter takes the lists as they are at this point, so titles and pages stay in
            // step by index.
            viewPager.setAdapter(new ViewPageAdapter( getChildFragmentManager(),getContext(), list, tabTitle));
            if (tabLayout != null) {
                tabLayout.setupWithViewPager(viewPager);
            }
        }

        // Rebuilding the pages leaves the toolbar showing the current selection and mode.
        toolbarHandler(isGraffitiModel);
    }

    /**
     * Receives gift picks from every page; a null or disabled gift is ignored and the earlier
     * selection stays.
     */
    private final GiftFragment.GiftFragmentListener mGiftFragmentListener = new GiftFragment.GiftFragmentListener() {

        @Override
        public void selectedGiftListener(GiftProductList tempModel) {
            if (tempModel == null) {
                return;
            }
            if (tempModel.isDisable()) {
                return;
            }
            selectedProduct = tempModel;
            Log.e("选中礼物回调", tempModel.getName() + "---" + tempModel.getProductId());
            // Only gifts with a graffitiNum above 0 bring up the overlay.
            graffitiViewHandler(tempModel.getGraffitiNum()>0);
            toolbarHandler(isGraffitiModel);
        }
    };

    /**
     * Outside graffiti mode the overlay is always hidden and cleared first, then shown and
     * configured again if isShow is true. In graffiti mode nothing is hidden, so picking a gift
     * without graffiti leaves the current drawing on screen.
     */
    private void graffitiViewHandler(boolean isShow) {
        Log.e("选中礼物回调",isShow+"-------isShow");

        if(!isGraffitiModel) {
            if (null != graffitiView) {
                graffitiView.setVisibility(View.GONE);
                graffitiView.clear();
            }
        }

        if (isShow) {
            if (null != graffitiView) {
                graffitiView.setVisibility(View.VISIBLE);
                if (null != giftModel && giftModel.getGraffiti() != null) {
                    graffitiView.setGiftGraffiti(giftModel.getGraffiti());
                }
                if(selectedProduct != null) {
                    graffitiView.setProductId(selectedProduct.getProductId() + "");
                    graffitiView.setPicId(selectedProduct.getPic());

                    graffitiView.setPrice(selectedProduct.getPrice());
                }
            }
        }

    }

    /**
     * Always makes the toolbar visible and refreshes its bubble from selectedProduct, which may
     * still be null.
     */
    private void toolbarHandler(boolean isGraffiti) {
        if (giftToolBarView != null) {
            giftToolBarView.setVisibility(View.VISIBLE);
            giftToolBarView.refreshBubbleViewWithNum(selectedProduct);
            giftToolBarView.graffitiModelView(isGraffiti);
        }

    }



}
