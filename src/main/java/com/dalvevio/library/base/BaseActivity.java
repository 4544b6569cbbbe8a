/*
 * Abstract base screen that clears a fixed orientation for translucent activities on Android 8.0
 * and keeps itself in ActivityStack while it lives. It sets up each screen in a fixed order:
 * layout from initLayout, status bar setup, initView, initData, then title bar wiring. Activity
 * results, pauses, resumes and destruction are forwarded to DalvevioUmeng. It also offers reused
 * toasts, soft keyboard helpers, click listeners with and without a one-second debounce, and a
 * storage-then-phone-state permission chain whose denials open a dialog that leads to permission
 * settings.
 */
package com.dalvevio.library.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dalvevio.library.R;
import com.dalvevio.library.interfaces.ActivityStack;
import com.dalvevio.library.util.PermissionUtils;
import com.dalvevio.library.util.StatusBarUtil;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.umeng.DalvevioUmeng;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Simple name of the runtime subclass, so each screen logs under its own name.
     */
    protected final String TAG=this.getClass().getSimpleName();
    /**
     * Set to this activity in onCreate and null before it.
     */
    public Context context;
    /**
     * Both toasts are static, so each is shared by every activity in the process; they are built
     * from the application context and reused through setText instead of being recreated.
     */
    private static Toast toast;
    private static Toast toastCenter;
    /**
     * 设置标题
     * @return 返回标题
     */
    protected abstract CharSequence setTitle();

    /**
     * Created lazily by the permission checks and cleared in onDestroy.
     */
    protected RxPermissions rxPermissions = null;
    /**
     * At most one dialog is kept: showPermissionDialog dismisses the previous one before replacing
     * it.
     */
    private CommonDialog mPermissionDialog;
    // 是否为标题栏返回按钮设置点击关闭事件
    private boolean isUseBackClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android 8.0 throws in Activity.onCreate when a translucent or floating activity requests
        // a fixed orientation, so on that version only the orientation is cleared before
        // super.onCreate.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            fixOrientation();
        }
        super.onCreate(savedInstanceState);
        this.context=this;
        //添加Activity到堆栈
        ActivityStack.getAppStack().addActivity(this);
        // The layout is set before initView so subclasses can look up views, and
        // setUpActionBarView runs last so initView or initData can still call setUseBackClick or
        // hide the back button.
        setContentView(initLayout());
        //延伸到状态栏的解决
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this);
        //设置状态栏字体颜色为黑色
        StatusBarUtil.setStatusBarDarkTheme(this, true);
        initView();
        initData();
        setUpActionBarView();
    }

    //主题是否为透明或者漂浮状态
    private boolean isTranslucentOrFloating() {
        boolean result = false;
        try {
            // Reads the framework's hidden Window styleable array and passes the styled attributes
            // to ActivityInfo.isTranslucentOrFloating by reflection; any failure is printed and
            // reported as false, which skips the orientation fix.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window")
                    .get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            result = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //将屏幕方向重置为未指定
    private boolean fixOrientation() {
        try {
            // Writes into the activity's private ActivityInfo; -1 is
            // ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED. If reflection fails, the orientation is
            // left as it was.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置页面顶部的titleBar
     */
    protected void setUpActionBarView() {
        //1、设置标题
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        // Both views are optional: a layout without tv_title or rr_back simply skips that step.
        RelativeLayout rr_back = (RelativeLayout) findViewById(R.id.rr_back);
        if (tv_title != null) {
            // A null title becomes an empty string; setTitle is evaluated twice here.
            tv_title.setText(setTitle() == null ? "" : setTitle());
        }
        //2、设置返回按钮
        if (isUseBackClick) {
            // The listener is attached only if the back view is visible at this moment; showing it
            // later adds no close action.
            if (rr_back != null && rr_back.getVisibility() == View.VISIBLE) {
                rr_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            }
        }
    }

    /**
     * 设置页面UI的布局的ID
     */
    protected abstract int initLayout();

    /**
     * 初始化层view
     */
    protected abstract void initView();

    /**
     * 初始化相关数据
     */
    protected abstract void initData();

    /**
     * 设置是否为返回按钮设置点击关闭事件
     */
    public void setUseBackClick(boolean isUseBackClick) {
        // Takes effect only if called before setUpActionBarView runs at the end of onCreate.
        this.isUseBackClick = isUseBackClick;
    }

    public void showToast(final String text) {
        try {
            // The first call creates the toast; later calls change the text of the same instance.
            if (toast == null) {
                toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
            } else {
                toast.setText(text);
            }
            // runOnUiThread runs the show at once when already on the UI thread and posts it
            // otherwise.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toast.show();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Reached only if creating, updating or posting the toast throws. The toast is then
            // built and shown on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when no view has focus, since the window token comes from the focused view.
        if (null != this.getCurrentFocus()) {
            if (null != imm) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus()
                        .getWindowToken(), 0);
            }
        }
    }

    public void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != this.getCurrentFocus()) {
            if (null != imm) {
                imm.showSoftInput(this.getCurrentFocus(), 0);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DalvevioUmeng.onActivityResult(this,requestCode,resultCode,data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //从栈中移除Activity
        ActivityStack.getAppStack().removeActivity(this);
        DalvevioUmeng.onDestroy(this);
        if (rxPermissions != null) {
            rxPermissions = null;
        }
        // Dismissed here so the dialog does not stay open after the activity is destroyed.
        if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
            mPermissionDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        DalvevioUmeng.analysisOnPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        DalvevioUmeng.analysisOnResume(this);
    }

    public void showToastCenter(final String text) {
        try {
            if (toastCenter == null) {
                toastCenter = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
                toastCenter.setGravity(Gravity.CENTER, 0, 0);
            } else {
                toastCenter.setText(text);
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toastCenter.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike showToast, this fallback also replaces the shared centered toast, so later
            // calls reuse the new instance.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    toastCenter = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
                    toastCenter.setGravity(Gravity.CENTER, 0, 0);
                    toastCenter.show();
                }
            });
        }
    }

    /**
     * Inner class, so each instance holds its activity; the timing state is per listener, so one
     * listener set on several views debounces them together.
     */
    public abstract class OnSingleClickListener implements View.OnClickListener {
        /**
         * 最短点击事件间隔
         */
        private static final int MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime = 0;
        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            // lastClickTime starts at 0, so the first click always passes. Example: clicks at
            // 5000, 5600 and 6100 ms fire, drop (600 < 1000) and fire (1100 since the last
            // accepted click).
            if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onSingleClick(v);
            }
        }

        /**
         * 单击事件回调方法
         * @param v 控件
         */
        public abstract void onSingleClick(View v);
    }

    /**
     *  多点击点击回调方法
     */
    public abstract class OnMultiClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view){
            // Every click is passed through with no debounce.
            onMultiClick(view);
        }
        public abstract void onMultiClick(View view);
    }

    /**
     * 检查读写权限
     */
    protected void checkReadAndWriteExternalStoragePermission() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        // Only when both storage permissions are granted does the chain go on to the phone state
        // request.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        //检查电话状态权限
                        checkPhoneStatePermission();
                    } else {
                        try {
                            // The dialog goes to the activity ActivityStack reports as current;
                            // null ends silently, and a current activity that is not a
                            // BaseActivity makes the cast throw, which falls back to a plain
                            // toast.
                            BaseActivity activity = (BaseActivity) ActivityStack.getAppStack().currentActivity();
                            if (activity == null) return;
                            activity.showPermissionDialog("在设置-应用-恋爱街-权限中开启存储空间权限，以正常使用恋爱街功能");
                        } catch (Exception e) {
                            ToastUtil.show(this, "在设置-应用-恋爱街-权限中开启存储空间权限，以正常使用恋爱街功能");
                        }
                    }
                });
    }

    /**
     * 检查手机状态权限
     */
    protected void checkPhoneStatePermission() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(granted -> {
                    if (!granted) {
                        try {
                            BaseActivity activity = (BaseActivity) ActivityStack.getAppStack().currentActivity();
                            if (activity == null) return;
                            activity.showPermissionDialog("在设置-应用-恋爱街-权限中开启电话权限，以正常使用恋爱街功能");
                        } catch (Exception e) {
                            ToastUtil.show(this, "在设置-应用-恋爱街-权限中开启电话权限，以正常使用恋爱街功能");
                        }
                    }
                });
    }

    public void showPermissionDialog(String msg) {
        if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
            mPermissionDialog.dismiss();
            mPermissionDialog = null;
        }
        // Built on this activity; cancel only dismisses, while confirm dismisses and then calls
        // PermissionUtils.applyPermission with the fixed string com.dalvevio.library.
        mPermissionDialog = new CommonDialog.Builder(this).setTitle("权限申请")
                .setContent(msg)
                .setLeftButtonInterface("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
                            mPermissionDialog.dismiss();
                        }
                    }
                })
                .setRightButtonInterface("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mPermissionDialog != null && mPermissionDialog.isShowing()) {
                            mPermissionDialog.dismiss();
                        }
                        PermissionUtils.applyPermission(BaseActivity.this, "com.dalvevio.library");
                    }
                })
                .show();
    }
}
