/*
 * Abstract contract for opening push handling and supplying followed room items, reached through
 * ModuleMaster.getAppModule.
 */
package com.dalvevio.library.module;

import android.content.Context;

import com.dalvevio.bean.PageRoomModel;

import java.util.List;

public abstract class AppModule {
    public abstract void checkAndGoPush(Context context);
    public abstract List<PageRoomModel.ItemsBean> getFollowInfo();
}
