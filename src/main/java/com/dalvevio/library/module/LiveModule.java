/*
 * Abstract contract for live-streaming actions, reached through ModuleMaster.getLiveModule, which
 * may return null. Every method takes a Context as its starting point.
 */
package com.dalvevio.library.module;

import android.content.Context;

import com.dalvevio.bean.LiveItemModel;
import com.dalvevio.library.interfaces.onFollowListener;

import java.util.List;

public abstract class LiveModule {
    /**
     * Takes the whole list together with a position and a page number, not a single item.
     */
    public abstract void Live(Context context, final List<LiveItemModel> list, int position, int page);
    public abstract void Pusher(Context context);
    /**
     * This overload reports back through onFollowListener and takes an int type. The next overload
     * takes an error message and no listener.
     */
    public abstract void openFollowDialog(Context context, String liveId, String author, int type, onFollowListener listener);
    public abstract void openFollowDialog(Context context, String liveId, String author, String errorMsg);
    public abstract boolean isFollowed(Context context);
    public abstract void updateFollowState(Context context,boolean isFollowed);
    public abstract void showAtMessage(Context context,String streamId,String userId,String msg);
    public abstract void showYouthDialog(Context context);
    public abstract void showRechargeDialog(Context context);
    public abstract void showWifiWainDialog(Context context);

}
