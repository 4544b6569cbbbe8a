/*
 * Implements LiveModule by opening the live screens and dialogs: the player and pusher activities,
 * the user card, the Wi-Fi and youth-protection warnings, the recharge dialog and an @-reply input
 * box. Each activity launch sets FLAG_ACTIVITY_CLEAR_TOP, so an instance already in the task is
 * brought forward and the activities above it are closed. Follow state is read and written through
 * the LiveInfoHelp singleton, not kept here. @-replies are sent over NettyImHelper.
 */
package com.dalvevio.liveguo.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalvevio.bean.LiveItemModel;
import com.dalvevio.library.interfaces.onFollowListener;
import com.dalvevio.library.module.LiveModule;
import com.dalvevio.library.util.DoubleClickCheck;
import com.dalvevio.live.LiveInfoHelp;
import com.dalvevio.live.ViiLivePlayerActivity;
import com.dalvevio.live.ViiLivePusherActivity;
import com.dalvevio.live.dialog.ViiUserCardDialog;
import com.dalvevio.live.dialog.WifiWarnDialog;
import com.dalvevio.live.dialog.YouthProtectionDialog;
import com.dalvevio.netty.client.NettyImHelper;
import com.dalvevio.pay.ui.DalvevioPayDialog;
import com.dalvevio.widget.keyboard.InputDialog;

import java.util.List;

public class LiveModuleImp extends LiveModule {

    @Override
    public void Live(Context context, List<LiveItemModel> mList, int position, int page) {
        // Passes the whole list with the start position and page, so the player can move between
        // rooms.
        context.startActivity(ViiLivePlayerActivity.createIntent(context, mList, position, page).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }


    @Override
    public void Pusher(Context context) {
        context.startActivity(ViiLivePusherActivity.createIntent(context).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * Room-scoped variant: the card gets the anchor's room id, and targetName is not used.
     */
    @Override
    public void openFollowDialog(Context context, String targetId, String targetName, String anchorRoomId) {
        ViiUserCardDialog dialog = new ViiUserCardDialog(context);
        dialog.setUserId(targetId);
        dialog.setRoomId(anchorRoomId);
        dialog.show();
    }

    @Override
    public void showWifiWainDialog(Context context) {
        WifiWarnDialog dialog = new WifiWarnDialog(context);
        dialog.show();
    }

    @Override
    public void showYouthDialog(Context context) {
        YouthProtectionDialog dialog = new YouthProtectionDialog(context);
        dialog.show();
    }

    /**
     * List-scoped variant: the card gets the item position and a follow listener instead of a room
     * id; targetName is again unused.
     */
    @Override
    public void openFollowDialog(Context context, String targetId, String targetName, int position, onFollowListener onFollowListener) {
        ViiUserCardDialog dialog = new ViiUserCardDialog(context);
        dialog.setUserId(targetId);
        dialog.setPosition(position);
        dialog.setOnFollowListener(onFollowListener);
        dialog.show();
    }

    @Override
    public void showRechargeDialog(Context context) {
        DalvevioPayDialog dialog = new DalvevioPayDialog(context);
        dialog.show();
    }

    @Override
    public void showAtMessage(Context context, String targetId, String targetName, String anchorUserId) {
        // A second tap inside the double-click window is dropped, so two input dialogs don't open.
        if (DoubleClickCheck.isFastDoubleClick()) {
            return;
        }
        String finalTargetName = "@" + targetName;
        // The cast requires context to be an Activity; any other Context type throws
        // ClassCastException.
        InputDialog inputDialog = new InputDialog((Activity) context, finalTargetName);
        inputDialog.setmOnTextSendListener(new InputDialog.OnTextSendListener() {
            @Override
            public void onTextSend(String msg) {
                String mMsg;
                // The dialog starts with "@name". If the text still starts with it, that leading
                // prefix is removed before sending: with name "Li", "@Li hi" sends " hi". If
                // the prefix was deleted, the text goes as typed.
                if (msg.startsWith(finalTargetName)) {
                    mMsg = msg.substring(finalTargetName.length());
                } else
                    mMsg = msg;
                // The message goes to targetId; anchorUserId plays no part in sending.
                NettyImHelper.getInstance().imSay(context, targetId, mMsg);
            }
        });
        inputDialog.show();
    }

    @Override
    public boolean isFollowed(Context context) {
        // Reads the flag from the LiveInfoHelp singleton; the context argument is ignored.
        return LiveInfoHelp.getInstance().isFollowed();
    }

    @Override
    public void updateFollowState(Context context, boolean state) {
        // Stores the flag in LiveInfoHelp, so later isFollowed calls return it.
        LiveInfoHelp.getInstance().updateFollowedState(state);
    }
}
