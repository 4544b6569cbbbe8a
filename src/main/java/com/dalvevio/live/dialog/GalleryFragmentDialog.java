/*
 * Hosts three image tabs (screenshots, pictures, spare) in a bottom-anchored, full-width dialog
 * fragment, and swaps child fragments inside main_frame_container when a tab row is tapped.
 * onCreateView binds the tab rows and underline views, onStart styles the window, and
 * onActivityCreated builds fresh tab fragments and shows the screenshot tab. tempFragemnt holds
 * the visible child and is shared by initView, switchFragment and onClick. switchFragment hides
 * that child and adds or shows the target, while showSelectLine moves the underline to match.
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
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevio.live.R;
import com.dalvevio.live.adapter.ViiLivePicAdapter;
import com.dalvevio.live.image.ViiLivePicFragment;
import com.dalvevio.live.image.ViiLiveScreenShotFragment;
import com.dalvevio.live.image.ViiLiveSpareFragment;

public class GalleryFragmentDialog extends DialogFragment implements View.OnClickListener {

    ViiLivePicAdapter picAdapter;
    RecyclerView rv_pic;
    FrameLayout main_frame_container;

    private RelativeLayout rr_screen_shot;
    private RelativeLayout rr_pic;
    private RelativeLayout rr_spare;

    Fragment spareFragmemt;
    Fragment screenShotFragment;
    Fragment picFragment;
    /**
     * Null until the first switch; after that it is the fragment last passed to switchFragment.
     */
    private Fragment tempFragemnt;

    private View line1;
    private View line2;
    private View line3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //去除默认的标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置填充界面
        View view = inflater.inflate(R.layout.dialog_gallery, container, false);
        rv_pic = (RecyclerView) view.findViewById(R.id.rv_pic);
        main_frame_container = view.findViewById(R.id.main_frame_container);
        rr_screen_shot = view.findViewById(R.id.rr_screen_shot);
        rr_pic = view.findViewById(R.id.rr_pic);
        rr_spare = view.findViewById(R.id.rr_spare);
        rr_screen_shot.setOnClickListener(this);
        rr_pic.setOnClickListener(this);
        rr_spare.setOnClickListener(this);
        line1 = view.findViewById(R.id.line1);
        line2 = view.findViewById(R.id.line2);
        line3 = view.findViewById(R.id.line3);

        return view;
    }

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
        // A fully transparent background leaves only the inflated layout visible inside the
        // window.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //用户点击界面除了dialog之外的位置，dialog消失
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * Child fragments the manager restored on its own, for example after a configuration change,
     * are removed first so that only the fresh instances made below get added. Both transactions
     * are committed in order, so the removal is queued ahead of the first add.
     */
    public void initView() {
        FragmentTransaction restored = getChildFragmentManager().beginTransaction();
        for (Fragment f : getChildFragmentManager().getFragments()) {
            restored.remove(f);
        }
        restored.commit();
        screenShotFragment = new ViiLiveScreenShotFragment();
        picFragment = new ViiLivePicFragment();
        spareFragmemt = new ViiLiveSpareFragment();
        //初始化Fragment
        switchFragment(tempFragemnt, screenShotFragment);
    }


    /**
     * Switching to the fragment already showing does nothing. Otherwise the current one is hidden
     * rather than removed, so a revisited tab keeps its state. A fragment is added the first time
     * and only shown later: going from screenshot to pic adds pic, and going back just shows
     * screenshot again.
     */
    private void switchFragment(Fragment from, Fragment to) {
        if (tempFragemnt != to) {
            tempFragemnt = to;
            if (to != null) {
                //消除重影
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                if (!to.isAdded()) { // 先判断是否被add过
                    // 隐藏当前的fragment，add下一个
                    if (from != null) {
                        transaction.hide(from);
                    }
                    transaction.add(R.id.main_frame_container, to).commit();


                } else {
                    // 隐藏当前的fragment，显示下一个
                    if (from != null) {
                        transaction.hide(from);
                    }
                    transaction.show(to).commit();
                }
            }
        }
    }


    /**
     * tag 0, 1 and 2 underline the screenshot, picture and spare tabs; any other value leaves all
     * three hidden.
     */
    private void showSelectLine(int tag) {
        line1.setVisibility(View.GONE);
        line2.setVisibility(View.GONE);
        line3.setVisibility(View.GONE);

        if (tag == 0) {
            line1.setVisibility(View.VISIBLE);
        } else if (tag == 1) {
            line2.setVisibility(View.VISIBLE);
        } else if (tag == 2) {
            line3.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch switches the content and then moves the underline, so the indicator follows
        // the tapped row even when that tab was already showing.
        if (v.getId() == R.id.rr_screen_shot) {
            switchFragment(tempFragemnt, screenShotFragment);
            showSelectLine(0);
        } else if (v.getId() == R.id.rr_pic) {
            switchFragment(tempFragemnt, picFragment);
            showSelectLine(1);
        } else if (v.getId() == R.id.rr_spare) {
            switchFragment(tempFragemnt, spareFragmemt);
            showSelectLine(2);
        }
    }
}
