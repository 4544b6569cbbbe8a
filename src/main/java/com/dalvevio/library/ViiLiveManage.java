package com.dalvevio.library;

import android.content.Context;

import com.dalvevio.bean.LiveItemModel;
import com.dalvevio.library.module.LiveModule;
import com.dalvevio.library.module.ModuleMaster;

import java.util.List;

/**
 * Opens live rooms from any list screen.
 */
public class ViiLiveManage {

    /**
     * Opens the room at position in list; the player can swipe through the rest of the list.
     *
     * @param source where the list comes from (1 recommended, 7 nearby, 8 recently watched...)
     */
    public static void goLivePlay(Context context, List<LiveItemModel> list, int position, int source) {
        LiveModule liveModule = ModuleMaster.getInstance().getLiveModule();
        if (liveModule != null) {
            liveModule.Live(context, list, position, source);
        }
    }
}
