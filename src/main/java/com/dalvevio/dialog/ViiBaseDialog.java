package com.dalvevio.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's fragment dialogs: a subclass names its layout (intLayoutId) and binds it in
 * convertView; the base sets the theme, where the window sits, and whether a touch outside it
 * closes it.
 */
public abstract class ViiBaseDialog extends DialogFragment {

    private int gravity = Gravity.CENTER;
    private boolean outCancel = true;

    public abstract int intLayoutId();

    public abstract void convertView(ViewHolder holder, ViiBaseDialog dialog);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(intLayoutId(), container, false);
        convertView(ViewHolder.create(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(outCancel);
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = gravity;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    /** where the window sits (a Gravity value); centred by default */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /** the dialog's theme; takes effect when set in onCreate before the dialog is built */
    public void setThemeStyle(int theme) {
        setStyle(DialogFragment.STYLE_NO_TITLE, theme);
    }

    /** whether a touch outside the window closes it (true by default) */
    public ViiBaseDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public void show(FragmentManager manager) {
        super.show(manager, getClass().getSimpleName());
    }
}
