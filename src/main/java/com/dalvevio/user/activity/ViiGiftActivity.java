/*
 * Hosts the my-gifts fragment in main_frame_container. It uses a hide/show switch, so a fragment
 * that is already added is shown again rather than added a second time.
 */
package com.dalvevio.user.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.dalvevio.library.base.BaseFragment;
import com.dalvevio.library.base.BaseFragmentActivity;
import com.dalvevio.user.R;
import com.dalvevio.user.fragment.ViiMeMyGiftFragment;

/**
 * 我的礼物
 */
public class ViiGiftActivity extends BaseFragmentActivity {
    BaseFragment myGiftFragment;
    private BaseFragment mShowingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_gift_layout);
        initView();
        initData();
        initEvent();

    }

    @Override
    public void initView() {
        // On the first call mShowingFragment is still null, so switchFragment only adds the new
        // fragment.
        myGiftFragment = ViiMeMyGiftFragment.createInstance();
        switchFragment(mShowingFragment, myGiftFragment);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    /**
     * Compares against mShowingFragment rather than fromFragment, so switching to the fragment
     * already showing does nothing. When fromFragment is null, nothing is hidden and only the add
     * or show of toFragment is committed.
     */
    private void switchFragment(BaseFragment fromFragment, BaseFragment toFragment) {
        if (mShowingFragment != toFragment) {
            // Recorded before the null check, so passing a null toFragment clears the showing
            // reference without running a transaction.
            mShowingFragment = toFragment;
            if (toFragment != null) {
                FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
                if (!toFragment.isAdded()) {    // 先判断是否被add过
                    if (fromFragment != null) {
                        beginTransaction.hide(fromFragment);
                    }
                    beginTransaction.add(R.id.main_frame_container, toFragment).commit(); // 隐藏当前的fragment，add下一个到Activity中
                } else {
                    if (fromFragment != null) {
                        beginTransaction.hide(fromFragment);
                    }
                    beginTransaction.show(toFragment).commit(); // 隐藏当前的fragment，显示下一个
                }

            }
        }
    }

    @Override
    protected CharSequence setTitle() {
        return "我的礼物";
    }


}
