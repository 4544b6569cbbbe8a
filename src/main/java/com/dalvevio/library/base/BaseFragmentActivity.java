package com.dalvevio.library.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.dalvevio.library.R;
import com.dalvevio.library.interfaces.ActivityStack;
import com.dalvevio.library.util.ToastUtil;

/**
 * Base of the screens that host fragments. Subclasses set their layout and call initView,
 * initData and initEvent themselves in onCreate; the title bar's text (tv_title) comes from
 * setTitle() once a layout is set, and its back area (rr_back) closes the screen.
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {
    protected final String TAG = this.getClass().getSimpleName();
    public Context context;
    /** the root of the content layout */
    protected View view;
    protected FragmentManager fragmentManager;

    /**
     * 设置标题
     * @return 返回标题; null leaves the title bar empty
     */
    protected abstract CharSequence setTitle();

    public abstract void initView();

    public abstract void initData();

    public abstract void initEvent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        fragmentManager = getSupportFragmentManager();
        ActivityStack.getAppStack().addActivity(this);
    }

    /**
     * Inflates the layout with the given activity's context and sets it as the content.
     */
    public void setContentView(int layoutResID, Activity activity) {
        setContentView(LayoutInflater.from(activity).inflate(layoutResID, null));
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        ViewGroup content = findViewById(android.R.id.content);
        view = content != null && content.getChildCount() > 0 ? content.getChildAt(0) : null;
        TextView tv_title = findViewById(R.id.tv_title);
        if (tv_title != null) {
            tv_title.setText(setTitle() == null ? "" : setTitle());
        }
        View rr_back = findViewById(R.id.rr_back);
        if (rr_back != null) {
            rr_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        return (V) findViewById(id);
    }

    public Activity getActivity() {
        return this;
    }

    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    public void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null) {
            imm.showSoftInput(getCurrentFocus(), 0);
        }
    }

    public void showShortToast(String msg) {
        ToastUtil.showShort(this, msg);
    }

    public void showToastCenter(String msg) {
        ToastUtil.showToastCenter(this, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getAppStack().removeActivity(this);
    }
}
