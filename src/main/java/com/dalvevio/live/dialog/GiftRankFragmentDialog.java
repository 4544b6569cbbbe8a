/*
 * Shows a bottom-anchored, full-width dialog fragment whose ViewPager holds the online-audience
 * list for one room. setInfo stores the room id, and onActivityCreated hands it to a new audience
 * fragment that becomes the pager's only page. setInfo must therefore run before the dialog is
 * shown for the list to get a room id.
 */
package com.dalvevio.live.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalvevio.live.R;
import com.dalvevio.main.adapter.VillFragmentAdapter;
import com.dalvevio.live.fragment.ViiLiveOnlineAudienceFragment;

import java.util.ArrayList;
import java.util.List;

public class GiftRankFragmentDialog extends DialogFragment {

    private ViewPager vii_live_gift_viewpage;
    private VillFragmentAdapter viilRankFragmentAdapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    private ViiLiveOnlineAudienceFragment mViiLiveOnlineAudienceFragment;
    /**
     * Read only in initView; it stays null if setInfo was never called.
     */
    private String mRoomId;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //去除默认的标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置填充界面
        View view = inflater.inflate(R.layout.dialog_gift_rank, container, false);
        vii_live_gift_viewpage = (ViewPager) view.findViewById(R.id.vii_live_gift_viewpage);
        return view;
    }

    /**
     * Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height lays the dialog along the
     * bottom edge at the height of its content, with no dim behind it.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.0f;
        window.setWindowAnimations(R.style.dialogStyle); // 添加动画
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //用户点击界面除了dialog之外的位置，dialog消失
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    public void initView() {
        mViiLiveOnlineAudienceFragment = new ViiLiveOnlineAudienceFragment();
        mViiLiveOnlineAudienceFragment.setInfo(mRoomId);
        // fragmentList is cleared first, so each run of initView on the same instance leaves a
        // single page.
        fragmentList.clear();
        fragmentList.add(mViiLiveOnlineAudienceFragment);
        // The adapter uses the child fragment manager, so the page fragment belongs to this dialog
        // rather than to the hosting activity.
        viilRankFragmentAdapter = new VillFragmentAdapter(getChildFragmentManager(), fragmentList);
        vii_live_gift_viewpage.setAdapter(viilRankFragmentAdapter);
    }

    public void setInfo(String mRoomId) {
        this.mRoomId = mRoomId;
    }
}
