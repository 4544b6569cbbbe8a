/*
 * Shows a full-width dialog at the bottom of the screen with five share targets and a cancel
 * button. When a target is picked, it logs the choice and passes the content of shareInfoModel to
 * DalvevioUmeng.share. The constructor sizes and places the window, onCreate inflates the layout,
 * and initView sends every clickable view to onClick. onClick turns the clicked view into a
 * ShareType, and the ShareCallback turns the outcome back into a numeric share id for
 * ShareListener and LikeApi.shareCallback. The context must be an Activity, because onClick casts
 * it for both the permission request and the share.
 */
package com.dalvevio.share;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.dalvevio.api.LikeApi;
import com.dalvevio.bean.ShareInfoModel;
import com.dalvevio.umeng.ShareCallback;
import com.dalvevio.umeng.ShareType;
import com.dalvevio.umeng.DalvevioUmeng;

import java.util.HashMap;
import java.util.Map;

public class DalvevioShareDialog extends Dialog implements View.OnClickListener {

    private ShareInfoModel shareInfoModel;
    private LinearLayout ll_qq;
    private TextView tv_cancel;
    private LinearLayout ll_weixin_friend;
    private LinearLayout ll_weixin;
    private LinearLayout ll_weibo;
    private LinearLayout ll_qzone;
    private String liveID;
    private String roomID;
    private ShareListener shareListener;
    private Context mContext;

    /**
     * The window is set up here, before onCreate. Zeroing the decor padding and taking the display
     * width makes the dialog span the screen, a dim of 0.0 leaves the content behind it
     * undarkened, and the gravity pins it to the bottom centre.
     */
    public DalvevioShareDialog(@NonNull Context context, String liveID, String roomID, ShareInfoModel shareInfoModel, ShareListener shareListener) {
        super(context, R.style.DialogTimeRankStyle);
        this.shareInfoModel = shareInfoModel;
        this.liveID = liveID;
        this.roomID = roomID;
        this.shareListener = shareListener;
        Window dialogWindow = getWindow();
        this.mContext = context;
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        int width = dialogWindow.getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = width;
        layoutParams.dimAmount = 0.0f;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        dialogWindow.setAttributes(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_dialog_layout);
        // Dismissing by an outside touch bypasses onClick, so shareListener gets neither shareOk
        // nor shareErr in that case.
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        ll_qq = findViewById(R.id.ll_qq);
        ll_weixin_friend = findViewById(R.id.ll_weixin_friend);
        ll_weixin = findViewById(R.id.ll_weixin);
        ll_weibo = findViewById(R.id.ll_weibo);
        tv_cancel = findViewById(R.id.tv_cancel);
        ll_qzone = findViewById(R.id.ll_qzone);
        tv_cancel.setOnClickListener(this);
        ll_qq.setOnClickListener(this);
        ll_weixin_friend.setOnClickListener(this);
        ll_weixin.setOnClickListener(this);
        ll_weibo.setOnClickListener(this);
        ll_qzone.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Cancel reports shareErr, the same call used for a failed or cancelled share, so a
        // listener cannot tell these three cases apart.
        if (v.getId() == R.id.tv_cancel) {
            if (shareListener != null) {
                shareListener.shareErr();
            }
            dismiss();
        } else {
            // From API 23 on, runtime permissions are requested with request code 123. The request
            // is asynchronous, so the share below starts without waiting for the user's answer.
            // The cast throws ClassCastException if the dialog was built with a non-Activity
            // context.
            if (Build.VERSION.SDK_INT >= 23) {
                String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                        Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP,
                        Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS,
                        Manifest.permission.WRITE_APN_SETTINGS};
                ActivityCompat.requestPermissions((Activity) mContext, mPermissionList, 123);
            }
            Map<String, String> map = new HashMap<>();
            // QQ only gives the variable a starting value. Each of the five registered target
            // views matches one branch below, which sets the matching ShareType and "source"
            // value.
            ShareType shareType = ShareType.QQ;
            if (v.getId() == R.id.ll_qq) {
                shareType = ShareType.QQ;
                map.put("source", "qq");
            } else if (v.getId() == R.id.ll_weixin) {
                shareType = ShareType.WEIXIN;
                map.put("source", "wechat");
            } else if (v.getId() == R.id.ll_weixin_friend) {
                shareType = ShareType.WEIXIN_CIRCLE;
                map.put("source", "wechat_friend");
            } else if (v.getId() == R.id.ll_weibo) {
                shareType = ShareType.SINA;
                map.put("source", "sina");
            } else if (v.getId() == R.id.ll_qzone) {
                shareType = ShareType.QZONE;
                map.put("source", "qzone");
            }
            // The analytics event is sent before the null check. A click with no shareInfoModel is
            // therefore still counted, but it shares nothing and leaves the dialog open.
            DalvevioUmeng.onEvent("dalvevio_share", map);
            if (shareInfoModel == null) {
                return;
            }
            String title = shareInfoModel.getTitle();
            String content = shareInfoModel.getContent();
            String url = shareInfoModel.getUrl();
            String icon = shareInfoModel.getIcon();
            DalvevioUmeng.share(0, (Activity) mContext, shareType, "", title, content, url, url, icon, new ShareCallback() {
                @Override
                public void onResult(ShareType shareType) {
                    String share_id = "";
                    // Converts the platform back to a numeric id; for example, WEIXIN_CIRCLE gives
                    // "2" and SINA gives "16". Any other type keeps the empty string, which is
                    // still passed on.
                    switch (shareType) {
                        case QQ:
                            share_id = "4";
                            break;
                        case QZONE:
                            share_id = "8";
                            break;
                        case WEIXIN:
                            share_id = "1";
                            break;
                        case WEIXIN_CIRCLE:
                            share_id = "2";
                            break;
                        case SINA:
                            share_id = "16";
                            break;
                    }
                    if (shareListener != null) {
                        shareListener.shareOk(share_id);
                    }
                    // The server report runs after the listener is told of success, with the live
                    // and room ids captured in the constructor.
                    LikeApi.shareCallback(mContext, liveID, roomID, share_id, null);
                    Toast.makeText(mContext, "分享成功了", Toast.LENGTH_LONG).show();
                }

                // Error and cancel each show a long toast and report shareErr, and neither reaches
                // LikeApi. None of the three callbacks dismisses the dialog.
                @Override
                public void onError(ShareType shareType, Throwable throwable) {
                    Toast.makeText(mContext, "分享错误", Toast.LENGTH_LONG).show();
                    if (shareListener != null) {
                        shareListener.shareErr();
                    }
                }

                @Override
                public void onCancel(ShareType shareType) {
                    Toast.makeText(mContext, "分享取消了", Toast.LENGTH_LONG).show();
                    if (shareListener != null) {
                        shareListener.shareErr();
                    }
                }
            });
        }

    }

    /**
     * shareOk receives the numeric share id string produced in onResult, such as "1" or "8", not a
     * ShareType.
     */
    public interface ShareListener {

        void shareOk(String shareType);

        void shareErr();
    }

}
