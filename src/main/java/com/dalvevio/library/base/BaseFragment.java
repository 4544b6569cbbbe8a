package com.dalvevio.library.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalvevio.library.util.StatusBarUtil;
import com.dalvevio.library.util.ToastUtil;

/**
 * Base of the app's fragments. A subclass's onCreateView calls super.onCreateView, then
 * setContentView(layout), then initView, initData and initEvent, and returns view.
 */
public abstract class BaseFragment extends Fragment {
    protected final String TAG = this.getClass().getSimpleName();
    public Context context;
    /** the fragment's layout, set by setContentView */
    protected View view;
    protected LayoutInflater inflater;
    @Nullable
    protected ViewGroup container;

    public abstract void initView();

    public abstract void initData();

    public abstract void initEvent();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.context = getActivity();
        this.inflater = inflater;
        this.container = container;
        return view;
    }

    public void setContentView(int layoutResID) {
        view = inflater.inflate(layoutResID, container, false);
    }

    public <V extends View> V findViewById(int id) {
        return view == null ? null : view.<V>findViewById(id);
    }

    public <V extends View> V findView(int id) {
        return findViewById(id);
    }

    /**
     * Keeps the fragment's screen clear of the status bar; fragments drawn under it override
     * this with nothing.
     */
    public void setStatuBar() {
        if (getActivity() != null) {
            StatusBarUtil.setRootViewFitsSystemWindows(getActivity(), true);
        }
    }

    public void showShortToast(String msg) {
        ToastUtil.showShort(context, msg);
    }
}
