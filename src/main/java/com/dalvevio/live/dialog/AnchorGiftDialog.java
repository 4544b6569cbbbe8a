/*
 * Shows the anchor's gift list as a full-width sheet pinned to the bottom of the screen, with a
 * button that opens the pay dialog. onCreateView inflates the layout and finds the ViewPager.
 * onStart styles the window. onActivityCreated then fills the pager with a single
 * ViiAnchroGiftFragment, so the view must exist before initView runs. setInfo only stores a room
 * id.
 */
package com.dalvevio.live.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalvevio.live.R;
import com.dalvevio.main.adapter.VillFragmentAdapter;
import com.dalvevio.live.fragment.ViiAnchroGiftFragment;
import com.dalvevio.pay.ui.DalvevioPayDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播礼物弹窗
 */
public class AnchorGiftDialog extends DialogFragment {
    /**
     * Pages handed to the pager adapter; initView rebuilds its contents on each call.
     */
    private List<Fragment> fragmentList; //fragment列表

    private ViiAnchroGiftFragment mViiLiveOnlineAudienceFragment;
    private VillFragmentAdapter viilRankFragmentAdapter;

    private String mRoomId;

    private ViewPager vii_live_gift_viewpage;

    private TextView gift_list_rechange;

    public AnchorGiftDialog() {
        fragmentList = new ArrayList<Fragment>();
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is shown, so it is
        // done while the view is created.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View root = inflater.inflate(R.layout.anchor_gift_list_layout, container, false);
        vii_live_gift_viewpage = root.findViewById(R.id.vii_live_gift_viewpage);
        gift_list_rechange = root.findViewById(R.id.vii_live_rechange);
        gift_list_rechange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay dialog is built on the fragment's context, and this sheet stays open
                // under it.
                DalvevioPayDialog dialog = new DalvevioPayDialog(getContext());
                dialog.show();
            }
        });
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are set in onStart because the dialog and its window exist by then;
        // getDialog must not be null here.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A dim amount of 0 keeps the content behind the sheet fully visible.
        wlp.dimAmount = 0f;
        window.setWindowAnimations(R.style.dialogStyle);
        window.setAttributes(wlp);
        // The transparent background lets the layout's own shape and colours show instead of the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so vii_live_gift_viewpage is already found when initView uses
        // it.
        initView();
    }

    /**
     * Must run only after onCreateView, because it uses the ViewPager found there.
     */
    public void initView() {

        mViiLiveOnlineAudienceFragment = new ViiAnchroGiftFragment();
        // The list built in the constructor is cleared first, so each call leaves a single page.
        fragmentList.clear();
        fragmentList.add(mViiLiveOnlineAudienceFragment);

        // The child fragment manager ties the gift page to this dialog's lifecycle rather than to
        // the host activity's.
        viilRankFragmentAdapter = new VillFragmentAdapter(getChildFragmentManager(), fragmentList);
        vii_live_gift_viewpage.setAdapter(viilRankFragmentAdapter);

    }

    public void setInfo(String roomId) {
        mRoomId = roomId;
    }
}
