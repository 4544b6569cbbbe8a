/*
 * Builds and shows confirmation dialogs on top of MaterialDialog. The Builder collects the title,
 * content, button labels and listeners in a params object that holds its context weakly, and apply
 * turns these into a MaterialDialog. Builder.show builds once, shows the dialog unless its
 * Activity is finishing or destroyed, and returns a CommonDialog; build makes one without showing
 * it. Each button takes either a View.OnClickListener or a BtnClickListener, and both run if both
 * are set.
 */
package com.dalvevio.library.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvevio.library.util.ResUtil;

import java.lang.ref.WeakReference;

/**
 * Wrapper that holds the MaterialDialog, so a wrapper kept without its Builder can still show it.
 * Every method does nothing when no dialog was built.
 */
public class CommonDialog implements DialogInterface{
    private final MaterialDialog materialDialog;
    public CommonDialog(MaterialDialog materialDialog) {
        this.materialDialog = materialDialog;
    }
    public void show() {
        // Checking isShowing first keeps show from being called on a dialog that is already up.
        if(materialDialog!=null && !materialDialog.isShowing()) {
            materialDialog.show();
        }
    }

    public boolean isShowing(){
        // Returns false when no dialog was built.
        if(materialDialog!=null && materialDialog.isShowing()) {
            return materialDialog.isShowing();
        }
        return false;
    }

    @Override
    public void dismiss() {
        if(materialDialog!=null && materialDialog.isShowing()) {
            materialDialog.dismiss();
        }
    }

    @Override
    public void cancel() {
        // Goes through Dialog's cancel path, which also calls a cancel listener if one is
        // registered; a dialog that is not showing is left alone.
        if(materialDialog!=null && materialDialog.isShowing()) {
            materialDialog.cancel();
        }
    }


    /**
     * Unlike View.OnClickListener, which gets only a view, this form receives the dialog, its view
     * and the action that was pressed.
     */
    public interface BtnClickListener {
        void onClick(MaterialDialog dialog, View dialogView, DialogAction  which);
    }

    public static class Builder {
        private CommonDialogParams mParams = null;
        /**
         * Cached by show so repeated calls reuse one MaterialDialog; build replaces it every time.
         */
        private MaterialDialog dialog;
        public Builder(Activity context) {
            // The activity is held through a weak reference, so a builder that is kept around does
            // not keep the activity alive.
            mParams = new CommonDialogParams(context);
        }

        /**
         * An Activity is kept as is. Otherwise only one ContextWrapper level is unwrapped. When that unwrapped context is an Activity,
         * it is stored instead of the argument.
         */
        @Deprecated
        public Builder(Context context) {
            Context temContext = context;
            if(!(context instanceof Activity) && context instanceof ContextWrapper){
                temContext = ((ContextWrapper)context).getBaseContext();
            }
            if(temContext instanceof Activity) {
                mParams = new CommonDialogParams(temContext);
            }else {
                // The original context is stored, not the unwrapped one, and building still goes
                // on; show will later display with it without the finishing check.
                mParams = new CommonDialogParams(context);
                Log.e("CommonDialog", "Please don`t use Application Context!!! It will crash with \"Bad window token, " +
                        "you cannot show a dialog before an Activity is created or after it's hidden\"");
            }
        }

        public Builder setTitle(String title) {
            mParams.mTitle = title;
            return this;
        }

        public Builder setTitle(int redId) {
            // Resource ids are turned into strings right away through ResUtil; whichever overload
            // runs last sets the value.
            mParams.mTitle = ResUtil.getString(redId);
            return this;
        }

        public Builder setContent(String content) {
            mParams.mContent = content;
            return this;
        }

        public Builder setContent(int resId) {
            mParams.mContent = ResUtil.getString(resId);
            return this;
        }

        @Deprecated
        public Builder setOneButtonInterface(String btnText, View.OnClickListener mOneButtonInterface) {
            mParams.mOneButtonMsg = btnText;
            mParams.mOneButtonInterface = mOneButtonInterface;
            return this;
        }

        @Deprecated
        public Builder setOneButtonInterface(int redId, View.OnClickListener mOneButtonInterface) {
            mParams.mOneButtonMsg = ResUtil.getString(redId);
            mParams.mOneButtonInterface = mOneButtonInterface;
            return this;
        }


        /**
         * A one-button label takes the positive slot and makes apply skip the left button; a right
         * button set as well later overrides that positive slot.
         */
        public  Builder setOneButtonInterface(String btnText, BtnClickListener btnOneListener){
            mParams.mOneButtonMsg = btnText;
            mParams.btnOneListener = btnOneListener;
            return this;
        }

        public Builder setOneButtonInterface(int redId, BtnClickListener btnOneListener) {
            mParams.mOneButtonMsg = ResUtil.getString(redId);
            mParams.btnOneListener = btnOneListener;
            return this;
        }

        @Deprecated
        public Builder setLeftButtonInterface(String left, View.OnClickListener mLeftButtonInterface) {
            mParams.mLeftButtonMsg = left;
            mParams.mLeftButtonInterface = mLeftButtonInterface;
            return this;
        }

        @Deprecated
        public Builder setLeftButtonInterface(int resId, View.OnClickListener mLeftButtonInterface) {
            mParams.mLeftButtonMsg = ResUtil.getString(resId);
            mParams.mLeftButtonInterface = mLeftButtonInterface;
            return this;
        }

        /**
         * The left button appears only when its label is non-empty and a listener of either kind
         * is set.
         */
        public Builder setLeftButton(int resId, BtnClickListener btnLeftListener) {
            mParams.mLeftButtonMsg = ResUtil.getString(resId);
            mParams.btnLeftListener = btnLeftListener;
            return this;
        }

        public Builder setLeftButton(String left, BtnClickListener btnLeftListener) {
            mParams.mLeftButtonMsg = left;
            mParams.btnLeftListener = btnLeftListener;
            return this;
        }

        @Deprecated
        public Builder setRightButtonInterface(String right, View.OnClickListener mRightButtonInterface) {
            mParams.mRightButtonMsg = right;
            mParams.mRightButtonInterface = mRightButtonInterface;
            return this;
        }

        @Deprecated
        public Builder setRightButtonInterface(int resId, View.OnClickListener mRightButtonInterface) {
            mParams.mRightButtonMsg = ResUtil.getString(resId);
            mParams.mRightButtonInterface = mRightButtonInterface;
            return this;
        }

        /**
         * Like the left button, the right one needs a non-empty label and at least one listener,
         * or apply leaves it out.
         */
        public Builder setRightButton(String right, BtnClickListener btnRightListener) {
            mParams.mRightButtonMsg = right;
            mParams.btnRightListener = btnRightListener;
            return this;
        }

        public Builder setRightButton(int resId, BtnClickListener btnRightListener) {
            mParams.mRightButtonMsg = ResUtil.getString(resId);
            mParams.btnRightListener = btnRightListener;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            mParams.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mParams.cancelable = cancelable;
            return this;
        }

        /**
         * Example: calling show twice reuses the cached dialog and returns two wrappers around it;
         * if apply returned null because the context was collected, the wrapper holds null and
         * does nothing.
         */
        public CommonDialog show() {
            if(dialog == null){
                dialog = mParams.apply();
            }
            Context temContext = mParams.mContext.get();
            // One ContextWrapper level is unwrapped, as in the Context constructor, so an activity
            // passed inside a wrapper still gets the finishing check.
            if(!(temContext instanceof Activity) && temContext instanceof ContextWrapper) {
                temContext = ((ContextWrapper)temContext).getBaseContext();
            }
            if(temContext != null) {
                if(mParams!=null && temContext instanceof Activity) {
                    Activity activity = (Activity) temContext;
                    // 页面已结束时不再弹窗
                    if(activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        if (dialog != null) {
                            dialog.show();
                        }
                    }
                }else{
                    // 不应该存在这样的场景
                    if (dialog != null) {
                        dialog.show();
                    }
                }
            }
            return new CommonDialog(dialog);
        }

        public CommonDialog build(){
            // Always rebuilds, replacing any cached dialog, and never shows it.
            dialog = mParams.apply();
            return new CommonDialog(dialog);
        }


        private static class CommonDialogParams {
            /**
             * Empty-string defaults mean unset, and apply skips any label that is empty.
             */
            public String mTitle = "";
            public String mContent = "";
            public String mLeftButtonMsg = "";
            public String mRightButtonMsg = "";
            public String mOneButtonMsg = "";
            public String mEditContent = "";

            public View.OnClickListener mLeftButtonInterface = null;
            public View.OnClickListener mRightButtonInterface = null;
            public View.OnClickListener mOneButtonInterface = null;

            public BtnClickListener btnLeftListener = null;
            public BtnClickListener btnRightListener = null;
            public BtnClickListener btnOneListener = null;

            public boolean mNeedMessage = false;
            /**
             * Held weakly, so apply returns null once the context has been collected.
             */
            private WeakReference<Context> mContext = null;

            public boolean cancelable = false;
            public boolean canceledOnTouchOutside = false;

            public CommonDialogParams(Context context) {
                mContext = new WeakReference<Context>(context);
            }

            public MaterialDialog apply() {
                // A collected context yields no dialog; callers then get a wrapper around null.
                if(mContext.get() == null){
                    return null;
                }
                MaterialDialog.Builder ab = new MaterialDialog.Builder(mContext.get());
                // Both this check and TextUtils.isEmpty skip null as well as empty text.
                if (null != mTitle && !"".equalsIgnoreCase(mTitle)) {
                    ab.title(mTitle);
                }
                if (!TextUtils.isEmpty(mContent)) {
                    ab.content(mContent);
                }
                if(!TextUtils.isEmpty(mOneButtonMsg)){
                    ab.positiveText(mOneButtonMsg)
                            .onPositive((materialDialog, dialogAction) -> {
                                if (mOneButtonInterface != null) {
                                    mOneButtonInterface.onClick(materialDialog.getView());
                                }
                                if (btnOneListener != null) {
                                    btnOneListener.onClick(materialDialog, materialDialog.getView(), dialogAction);
                                }
                            });
                }else {
                    if (null != mLeftButtonMsg && !"".equalsIgnoreCase(mLeftButtonMsg)
                            && (mLeftButtonInterface != null || btnLeftListener != null)) {
                        ab.negativeText(mLeftButtonMsg);
                        ab.onNegative((materialDialog, dialogAction) -> {
                            if (mLeftButtonInterface != null) {
                                mLeftButtonInterface.onClick(materialDialog.getView());
                            }
                            if (btnLeftListener != null) {
                                btnLeftListener.onClick(materialDialog, materialDialog.getView(), dialogAction);
                            }
                        });
                    }
                }


                if (null != mRightButtonMsg && !"".equalsIgnoreCase(mRightButtonMsg)
                        && (mRightButtonInterface != null || btnRightListener != null)) {
                    // Calling positiveText again here replaces a one-button label set earlier.
                    ab.positiveText(mRightButtonMsg)
                            .onPositive((materialDialog, dialogAction) -> {
                                if (mRightButtonInterface != null) {
                                    mRightButtonInterface.onClick(materialDialog.getView());
                                }
                                if (btnRightListener != null) {
                                    btnRightListener.onClick(materialDialog, materialDialog.getView(), dialogAction);
                                }
                            });
                }
                // Both flags default to false, so unless the setters were called, neither a back
                // press nor a touch outside closes the dialog.
                ab.canceledOnTouchOutside(canceledOnTouchOutside);
                ab.cancelable(cancelable);
                return ab.build();
            }
        }

    }
}
