/*
 * Shows a centred prompt when leaving an anchor's room, offering to follow the anchor or just
 * leave, and reports the choice through onCloseListener. setAnchorInfo and setOnCloseListener
 * store the anchor id, avatar URL and listener in fields that the click and follow paths read
 * later. The avatar URL is read once in onCreate, so setAnchorInfo must run before the dialog is
 * first shown. Leaving reports false at once; following reports true or false only after the
 * follow request answers; the close icon dismisses without reporting.
 */
package com.dalvevio.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.UserFollowApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.image.glide.XLImageView;
import com.dalvevio.library.module.LoginModule;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.live.R;

public class ExitDialog extends Dialog implements View.OnClickListener {
    private ImageView img_exit;
    private TextView tv_exit;
    private TextView tv_follow_exit;
    private Context mContext;
    private ImageView viil_avatar;
    private String mAnchorUrl;
    private onCloseListener onCloseListener;
    private String mAnchorId;


    /**
     * Sizes the window to the full display width with no dim behind it, so the attributes are
     * already set when the dialog is first shown.
     */
    public ExitDialog(Context context) {
        super(context, R.style.DialogExitStyle);
        final Window window = getWindow();
        this.mContext = context;
        window.getDecorView().setPadding(0, 0, 0, 0);
        int x = window.getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = x;
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER;
        lp.dimAmount = 0.0f;
        window.setAttributes(lp);
    }

    @Override
    protected void onCreate(@Nullable Bundle mSavedInstanceState) {
        super.onCreate(mSavedInstanceState);
        setContentView(R.layout.dialog_exit);
        setCanceledOnTouchOutside(true);
        initView();
    }

    /**
     * Any exception while binding views or loading the avatar is printed and swallowed, so the
     * dialog still appears, but views after the failing step get no listener.
     */
    private void initView() {
        try {
            img_exit = (ImageView) findViewById(R.id.img_exit);
            tv_exit = findViewById(R.id.tv_exit);
            tv_follow_exit = findViewById(R.id.tv_follow_exit);
            viil_avatar = (ImageView) findViewById(R.id.viil_avatar);
            img_exit.setOnClickListener(this);
            tv_exit.setOnClickListener(this);
            tv_follow_exit.setOnClickListener(this);
            // With an empty or null URL, the avatar view keeps whatever the layout gives it.
            if (!StringUtil.isEmptyOrNullStr(mAnchorUrl)) {
                XLImageView.source(mAnchorUrl).imageConfig().asCircle().configImage().into(viil_avatar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(@NonNull View v) {
        if (v.getId() == R.id.img_exit) {
            dismiss();
        } else if (v.getId() == R.id.tv_follow_exit) {
            LoginModule loginModule = ModuleMaster.getInstance().getLoginModule();
            if (loginModule != null) {
                if(loginModule.isLogin(getContext())){
                    followAnchor(mAnchorId);
                } else {
                    loginModule.Login(getContext());
                }
            }
            dismiss();
        } else if (v.getId() == R.id.tv_exit) {
            if (onCloseListener != null) {
                onCloseListener.onClose(false);
            }
            dismiss();
        }
    }

    /**
     * The answer arrives asynchronously, after onClick has already dismissed the dialog. Success
     * reports true and failure reports false.
     */
    private void followAnchor(String mAnchorId) {
        UserFollowApi.followAdd(mContext, mAnchorId, new ApiCallBack() {
            @Override
            public void apiSuccess(ViiApiResponse response) {
                if (onCloseListener != null) {
                    onCloseListener.onClose(true);
                }
                ExitDialog.this.dismiss();
            }

            @Override
            public void apiFailed(String errMsg) {
                if (onCloseListener != null) {
                    onCloseListener.onClose(false);
                }
                ExitDialog.this.dismiss();
            }
        });
    }

    public void setOnCloseListener(onCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public void setAnchorInfo(String mAnchorId, String mAnchorUrl) {
        this.mAnchorId = mAnchorId;
        this.mAnchorUrl = mAnchorUrl;
    }

    /**
     * isFollow is true only when the follow request succeeded.
     */
    public interface onCloseListener {
        void onClose(boolean isFollow);
    }
}
