/*
 * Provides one app-wide floating bubble with the matched user's avatar. show marks it as showing
 * and loads the avatar. A tap on the bubble opens DalvevioMatchActivity with 3 and dismisses it,
 * and the close button ends the call through MatchHelper. The static isShowing flag records
 * whether the bubble should be up, and back2Front uses it either to show the bubble again with the
 * success message stored on MatchHelper or to dismiss it. The class also prompts for the
 * float-window permission with its own dialog, acting as the library's prompter.
 */
package com.dalvevio.match.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevio.image.glide.XLImageView;
import com.dalvevio.library.module.AppMaster;
import com.dalvevio.match.MatchHelper;
import com.dalvevio.match.R;
import com.dalvevio.match.DalvevioMatchActivity;
import com.dalvevio.netty.client.bean.AudioMatchSuccessMessage;
import com.xuexiang.xfloatview.XFloatView;
import com.xuexiang.xfloatview.permission.FloatWindowPermission;
import com.xuexiang.xfloatview.permission.IPermissionApplyPrompter;

/**
 * 音频匹配成功后，可以返回到首页，点击此悬浮窗的时候，返回到匹配界面
 */

public class ViiMatchFloatView extends XFloatView implements View.OnClickListener, IPermissionApplyPrompter {
    private FloatPermission floatPermission;

    public interface FloatPermission {
        void confirmResult(boolean isOk);
    }

    private static final String TAG = ViiMatchFloatView.class.getSimpleName();
    /**
     * Static and public, so it is shared by every caller; set by show and cleared by destroy, the
     * close button and a tap on the bubble.
     */
    public static boolean isShowing = false;
    /**
     * volatile together with the double check in getInstance, so at most one instance is built, on
     * the application context from AppMaster.
     */
    private static volatile ViiMatchFloatView mInstance;
    private ImageView vii_match_float_icon;
    private TextView vii_match_float_close;

    public static ViiMatchFloatView getInstance() {
        if (mInstance == null) {
            synchronized (ViiMatchFloatView.class) {
                if (mInstance == null) {
                    mInstance = new ViiMatchFloatView(AppMaster.getInstance().getAppContext());
                }
            }
        }
        return mInstance;
    }

    public ViiMatchFloatView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.match_float_layout;
    }

    @Override
    protected void initFloatView() {
        vii_match_float_icon = (ImageView) findViewById(R.id.vii_match_float_icon);
        vii_match_float_close = (TextView) findViewById(R.id.vii_match_float_close);
        vii_match_float_close.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        setOnFloatViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity from AppMaster, not the application context the view was built
                // with, starts the match screen.
                Context context = AppMaster.getInstance().getActivity();
                context.startActivity(DalvevioMatchActivity.createIntent(context, 3));
                dismiss();
                isShowing = false;
            }
        });
    }

    @Override
    protected boolean isAdsorbView() {
        return true;
    }

    /**
     * 从后台回到前台的时候，悬浮窗处于显示状态则重新显示，否则销毁掉
     */
    public void back2Front() {
        // Showing again reloads the avatar from the message that MatchedView.readyData stored on
        // MatchHelper.
        if (isShowing) {
            show(MatchHelper.getInstance().getMatchSuccessMessage());
        } else {
            destroy();
        }
    }

    public void show(AudioMatchSuccessMessage audioMatchSuccessMessage) {
        super.show();
        isShowing = true;
        // A null message still shows the bubble, only without loading an avatar.
        if (audioMatchSuccessMessage != null && vii_match_float_icon != null) {
            XLImageView.source(audioMatchSuccessMessage.otherUser.getUserIcon()).imageConfig().asCircle().configImage().into(vii_match_float_icon);
        }
    }

    @Override
    public void clear() {
        super.clear();
    }

    /**
     * Clears the flag and hides the bubble; it makes no MatchHelper call, unlike the close button.
     */
    public void destroy() {
        isShowing = false;
        this.dismiss();

    }

    @Override
    protected boolean canMoveOrTouch() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // isShowing is cleared first so back2Front will not bring the bubble back, then the call
        // is closed and MatchHelper.destroy runs before the bubble hides.
        if (v.getId() == R.id.vii_match_float_close) {
            isShowing = false;
            MatchHelper.getInstance().trtcCloudClose();
            MatchHelper.getInstance().destroy();
            dismiss();
        }
    }

    //检测悬浮窗权限
    public void havaFloatPermission(Context context, FloatPermission floatPermission) {
        // The callback is stored so the dialog buttons below can answer it later.
        this.floatPermission = floatPermission;
        FloatWindowPermission.getInstance().setIPermissionApplyPrompter(this);
        Dialog dialog = FloatWindowPermission.getInstance().applyFloatWindowPermission(context);
        // A null dialog is taken as no prompt needed, and the callback gets true at once;
        // otherwise the answer comes later from the dialog buttons.
        if (dialog == null && floatPermission != null) {
            floatPermission.confirmResult(true);
        }
    }

    @Override
    public Dialog showPermissionApplyDialog(Context context, String message, FloatWindowPermission.OnConfirmResult onConfirmResult) {
        Dialog mAlertDialog = new AlertDialog.Builder(context)
                .setCancelable(true)
                .setTitle("")
                .setMessage(message)
                .setPositiveButton("现在去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each button first answers the library's onConfirmResult, then the stored
                        // callback with the same value, then closes the dialog.
                        onConfirmResult.confirmResult(true);
                        if (floatPermission != null) {
                            floatPermission.confirmResult(true);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("暂不开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onConfirmResult.confirmResult(false);
                        if (floatPermission != null) {
                            floatPermission.confirmResult(false);
                        }
                        dialog.dismiss();
                    }
                })
                .create();
        // The dialog is shown here and also returned, so the caller gets a dialog already on
        // screen.
        mAlertDialog.show();
        return mAlertDialog;
    }

}
