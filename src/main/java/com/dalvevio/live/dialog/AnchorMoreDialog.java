/*
 * Bottom menu for the anchor, offering manage, flip, mirror, share, gift and mic-link entries. The
 * constructor sizes the window to the screen width with no dim. onCreate inflates the layout and
 * wires each entry to onClick. Manage and mic link open their own dialogs. The other entries send
 * a fixed index to the optional onSelectListener: 0 flip, 1 mirror, 2 share, 3 gift.
 */
package com.dalvevio.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.dalvevio.bean.mcu.McuSetting;
import com.dalvevio.live.AnchorHelper;
import com.dalvevio.live.R;

public class AnchorMoreDialog extends Dialog implements View.OnClickListener {

    private String mRoomId;

    private LinearLayout ll_manage;
    private LinearLayout ll_fanzhuan;
    private LinearLayout ll_mirror;
    private LinearLayout ll_share;
    private LinearLayout ll_liwu;
    private LinearLayout ll_miclink;

    private boolean isLiving = false;//默认非直播状态
    /**
     * Kept so the follow-up dialogs opened from this menu use the same context passed in.
     */
    private Context mContext;
    private ManageDialog manageDialog;
    public AnchorMoreDialog(@NonNull Context context, String roomId) {
        super(context, R.style.DialogTimeRankStyle);
        mRoomId = roomId;
        Window dialogWindow = this.getWindow();
        this.mContext = context;
        // Clearing the decor view's padding lets the content span the full width set below.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        Display display = dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // 设置宽度
        lp.width = display.getWidth();
        lp.dimAmount = 0f;
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_anchor_more);
        setCanceledOnTouchOutside(true);
        // Views are looked up only after setContentView, so initView must come after it.
        initView();

    }

    private void initView() {
        ll_manage = (LinearLayout) findViewById(R.id.ll_manage);
        ll_fanzhuan = (LinearLayout) findViewById(R.id.ll_fanzhuan);
        ll_mirror = (LinearLayout) findViewById(R.id.ll_mirror);
        ll_share = (LinearLayout) findViewById(R.id.ll_share);
        ll_liwu = (LinearLayout) findViewById(R.id.ll_liwu);
        ll_miclink = (LinearLayout) findViewById(R.id.ll_miclink);
        ll_liwu.setOnClickListener(this);
        ll_share.setOnClickListener(this);
        ll_mirror.setOnClickListener(this);
        ll_fanzhuan.setOnClickListener(this);
        ll_manage.setOnClickListener(this);
        ll_miclink.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Manage opens ManageDialog for the same room first and then closes this menu.
        if (v.getId() == R.id.ll_manage) {
            manageDialog = new ManageDialog(mContext, mRoomId);
            manageDialog.show();
            dismiss();
        } else if (v.getId() == R.id.ll_fanzhuan) {
            // Flip and mirror leave the menu open so they can be toggled again; share and gift
            // dismiss it after notifying the listener.
            if (mOnSelectListener != null)
                mOnSelectListener.onSelect(0);
        } else if (v.getId() == R.id.ll_mirror) {
            if (mOnSelectListener != null)
                mOnSelectListener.onSelect(1);
        } else if (v.getId() == R.id.ll_share) {
            if (mOnSelectListener != null)
                mOnSelectListener.onSelect(2);
            dismiss();
        } else if (v.getId() == R.id.ll_liwu) {
            if (mOnSelectListener != null)
                mOnSelectListener.onSelect(3);
            dismiss();
        } else if (v.getId() == R.id.ll_miclink) {
            // The settings are looked up null-safely, so MicLinkDialog receives null when there is
            // no pusher info or no MCU settings.
            McuSetting mcuSetting = AnchorHelper.getInstance().getPusherInfoModel() != null &&
                    AnchorHelper.getInstance().getPusherInfoModel().getMcuSettings() != null
                    ? AnchorHelper.getInstance().getPusherInfoModel().getMcuSettings() : null;
            MicLinkDialog micLinkDialog = new MicLinkDialog(mContext,mcuSetting);
            micLinkDialog.show();
            dismiss();
        }
    }

    /**
     * Receives the index of the chosen entry: 0 flip, 1 mirror, 2 share, 3 gift.
     */
    public interface onSelectListener {
        void onSelect(int pos);
    }

    private onSelectListener mOnSelectListener;

    public void setOnSelectListener(onSelectListener mOnSelectListener) {
        this.mOnSelectListener = mOnSelectListener;
    }

}
