/*
 * Hosts a row of tabs and swaps one fragment at a time into a container; subclasses supply the tab
 * view ids, the fragments and the container id. initView turns the ids into views, initData makes
 * one fragment slot per tab and shows the saved or first tab, and initEvent makes each tab view
 * call selectFragment. initView has to run before initData and initEvent, because getCount reads
 * the ids it loads and initEvent loops over the views it finds. The selected index is saved in the
 * instance-state bundle so the same tab comes back after recreation. The class also asks for
 * storage and then phone-state permissions one after the other, and shows a dialog when either is
 * denied.
 */
package com.dalvevio.library.base;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dalvevio.library.interfaces.ActivityStack;
import com.dalvevio.library.util.Log;
import com.dalvevio.library.util.PermissionUtils;
import com.dalvevio.library.util.ToastUtil;

public abstract class BaseTabActivity extends BaseFragmentActivity {
    private static final String TAG = "BaseTabActivity";
    protected RxPermissions rxPermissions = null;
    protected Fragment[] fragments;
    protected View[] vTabClickViews;// 底部按钮
    protected View[][] vTabSelectViews;// 底部按钮
    /**
     * Static, so every instance of every subclass shares it; each initView overwrites it with that
     * activity's ids, and getCount reads whatever was loaded last.
     */
    protected static int[] tabClickIds;// 底部按钮
    /**
     * When true, tapping the current tab again removes its fragment and builds a new one through
     * getFragment, instead of returning early.
     */
    protected boolean needReload = false;
    /**
     * 当前选中的 Fragment的下标
     */
    protected int currentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Kept so initData can restore the saved tab position; it stays null on a fresh start.
        this.mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    Bundle mSavedInstanceState;

    @Override
    public void initView() {
        // Loaded first because getCount, and so the array sizes below, depend on it; a null array
        // gives a count of zero and no views.
        tabClickIds = getTabClickIds();
        // 底部按钮
        vTabClickViews = new View[getCount()];
        for (int i = 0; i < getCount(); i++) {
            vTabClickViews[i] = findView(tabClickIds[i]);
        }
        // 底部按钮
        int[][] tabSelectIds = getTabSelectIds();
        // Selection views are optional: a null or empty table leaves vTabSelectViews null, and
        // setTabSelection then only logs.
        if (tabSelectIds != null && tabSelectIds.length > 0) {
            // Each row is sized to its row of ids, and a null row of ids leaves a null row.
            vTabSelectViews = new View[tabSelectIds.length][];
            for (int i = 0; i < tabSelectIds.length; i++) {
                if (tabSelectIds[i] != null) {
                    vTabSelectViews[i] = new View[tabSelectIds[i].length];
                    for (int j = 0; j < tabSelectIds[i].length; j++) {
                        vTabSelectViews[i][j] = findView(tabSelectIds[i][j]);// 底部按钮
                    }
                }
            }
        }
    }

    @Override
    public void initData() {
        // One slot per tab, filled lazily by selectFragment through getFragment.
        fragments = new Fragment[getCount()];
        if (mSavedInstanceState != null) {// 仅在进程被异常杀死的时候生效
            // The key matches the one written in onSaveInstanceState, and a missing key falls back
            // to tab 0.
            currentPosition = mSavedInstanceState.getInt("position", 0);
        }
        // Here currentPosition equals the argument and the slot is empty, so selectFragment skips
        // its early return and creates, adds and shows this fragment.
        selectFragment(currentPosition);
    }

    @Override
    public void initEvent() {

        for (int i = 0; i < vTabClickViews.length; i++) {
            // Copied to a final local so each anonymous listener captures its own index.
            final int finalI = i;
            vTabClickViews[i].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectFragment(finalI);
                }
            });
        }
    }

    /**
     * Selection views and the subclass hook selectTab are updated before any fragment work, so
     * they run even when the visible tab is tapped again. Example: on tab 0, tapping tab 2 creates
     * fragment 2 if its slot is empty, hides fragment 0, adds fragment 2 to the container if it is
     * not yet added, shows it and records 2.
     */
    public void selectFragment(final int position) {
        setTabSelection(position);
        selectTab(position);
        if (currentPosition == position) {
            // The added fragment is removed and its slot cleared, so the code below builds a new
            // one.
            if (needReload) {
                if (fragments[position] != null) {
                    if (fragments[position].isAdded()) {
                        fragmentManager
                                .beginTransaction()
                                .remove(fragments[position])
                                .commit();
                        fragments[position] = null;
                    }
                }
            } else {
                // Without reload, a current fragment that is already visible needs no transaction.
                if (fragments[position] != null) {
                    if (fragments[position].isVisible()) {
                        Log.w(TAG, "selectFragment currentPosition == position >> "
                                + "fragments[position] != null && fragments[position].isVisible() >> return;\t");
                        return;
                    }
                }
            }
        }

        if (fragments[position] == null) {
            fragments[position] = getFragment(position);
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();// 开启一个Fragment事务
        // The previous fragment is hidden rather than removed, so it stays added and can be shown
        // again without being recreated.
        transaction.hide(fragments[currentPosition]);
        // The fragment is added only once; after that, switching back to it only shows it.
        if (!fragments[position].isAdded()) {
            transaction.add(getFragmentContainerResId(), fragments[position]);
        }
        transaction.show(fragments[position]).commit();// 显示到activity的容器中
        // Recorded after the commit, so the next call hides this fragment.
        currentPosition = position;
    }

    /**
     * Each row of vTabSelectViews is one group of views indexed by tab position, and in every row
     * only the view at the given position is marked selected. Example: position 1 with a row of
     * three views gives states false, true, false.
     */
    protected void setTabSelection(int position) {
        if (vTabSelectViews == null) {
            Log.e(TAG, "setTabSelection  vTabSelectViews == null >> return;");
            return;
        }

        for (int i = 0; i < vTabSelectViews.length; i++) {
            if (vTabSelectViews[i] != null) {
                for (int j = 0; j < vTabSelectViews[i].length; j++) {
                    vTabSelectViews[i][j].setSelected(j == position);
                }
            } else {
                Log.w(TAG, "setTabSelection  vTabSelectViews[" + i + "] == null >> continue;");
            }
        }
    }

    protected abstract int[] getTabClickIds();

    protected abstract int[][] getTabSelectIds();

    protected abstract void selectTab(int position);

    /**
     * Zero until initView loads the ids.
     */
    public int getCount() {
        return tabClickIds == null ? 0 : tabClickIds.length;
    }

    public abstract int getFragmentContainerResId();

    protected abstract Fragment getFragment(int position);

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Pairs with the read in initData, so the same tab is shown after recreation.
        outState.putInt("position", currentPosition);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rxPermissions != null) {
            rxPermissions = null;
        }
        // Closes a permission dialog that is still showing as the activity goes away.
        if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
            mPermissionDialog.dismiss();
        }
    }

    /**
     * 检查权限，主要是Android6.0系统
     * READ_EXTERNAL_STORAGE  WRITE_EXTERNAL_STORAGE
     */
    protected void checkReadAndWriteExternalStoragePermission() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        // Storage comes first, and only a grant goes on to checkPhoneStatePermission, so the two
        // requests never run at the same time.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {// Always true pre-M
                        checkPhoneStatePermission();
                    } else {
                        // Oups permission denied

                        try {
                            // The dialog goes to whichever activity is on top of ActivityStack,
                            // which may not be this one; if the lookup or the cast throws, a toast
                            // with the same message is shown instead.
                            BaseActivity activity = (BaseActivity) ActivityStack.getAppStack().currentActivity();
                            if (activity == null) return;

                            activity.showPermissionDialog("\u5728\u8bbe\u7f6e-\u5e94\u7528-\u604b\u7231\u8857-\u6743\u9650\u4e2d\u5f00\u542f\u5b58\u50a8\u7a7a\u95f4\u6743\u9650\uff0c\u4ee5\u6b63\u5e38\u4f7f\u7528\u604b\u7231\u8857\u529f\u80fd");

                        } catch (Exception e) {
                            ToastUtil.show(BaseTabActivity.this.getActivity(),"\u5728\u8bbe\u7f6e-\u5e94\u7528-\u604b\u7231\u8857-\u6743\u9650\u4e2d\u5f00\u542f\u5b58\u50a8\u7a7a\u95f4\u6743\u9650\uff0c\u4ee5\u6b63\u5e38\u4f7f\u7528\u604b\u7231\u8857\u529f\u80fd");
                        }

                    }
                });

    }

    /**
     * 检查电话状态权限，主要是Android6.0系统
     */
    protected void checkPhoneStatePermission() {

        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }

        // Unlike the storage check, a grant ends the chain; only a denial shows a message, with
        // the same dialog-or-toast fallback.
        rxPermissions
                .request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(granted -> {
                    if (!granted) {
                        // Oups permission denied

                        try {
                            BaseActivity activity = (BaseActivity) ActivityStack.getAppStack().currentActivity();
                            if (activity == null) return;

                            activity.showPermissionDialog("\u5728\u8bbe\u7f6e-\u5e94\u7528-\u604b\u7231\u8857-\u6743\u9650\u4e2d\u5f00\u542f\u7535\u8bdd\u6743\u9650\uff0c\u4ee5\u6b63\u5e38\u4f7f\u7528\u604b\u7231\u8857\u529f\u80fd");

                        } catch (Exception e) {
                            ToastUtil.show(BaseTabActivity.this.getActivity(),"\u5728\u8bbe\u7f6e-\u5e94\u7528-\u604b\u7231\u8857-\u6743\u9650\u4e2d\u5f00\u542f\u7535\u8bdd\u6743\u9650\uff0c\u4ee5\u6b63\u5e38\u4f7f\u7528\u604b\u7231\u8857\u529f\u80fd");
                        }

                    }
                });
    }

    /**
     * Held so a new request can replace a dialog that is showing, and so onDestroy can close it.
     */
    private CommonDialog mPermissionDialog;

    /**
     * 展示权限请求弹窗
     *
     * @param text 弹窗内容
     */
    public void showPermissionDialog(String text) {
        // Only one permission dialog at a time: one that is showing is closed and dropped before
        // the new one is built.
        if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
            mPermissionDialog.dismiss();
            mPermissionDialog = null;
        }

        // Both buttons use the View.OnClickListener setters; cancel only closes the dialog, while
        // confirm closes it and then calls PermissionUtils.applyPermission with a fixed package
        // name.
        mPermissionDialog = new CommonDialog.Builder(getActivity())
                .setTitle("\u6743\u9650\u7533\u8bf7")
                .setContent(text)
                .setLeftButtonInterface("\u53d6\u6d88", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
                            mPermissionDialog.dismiss();
                        }
                    }
                })
                .setRightButtonInterface("\u786e\u5b9a", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
                            mPermissionDialog.dismiss();
                        }

                        PermissionUtils.applyPermission(getActivity(),"com.dalvevio.library");

                    }
                })
                .show();
    }

}
