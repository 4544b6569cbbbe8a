/*
 * A RelativeLayout base view for live-room screens that carries a RoomInfoModel; each constructor
 * only passes its arguments to the matching RelativeLayout constructor.
 */
package com.dalvevio.live;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dalvevio.bean.RoomInfoModel;

public class ViiBaseLiveView extends RelativeLayout {

    /**
     * Public as well as behind a getter and setter, so other code may assign it directly; nothing
     * here sets it, so it stays null until set.
     */
    public RoomInfoModel mRoomInfoModel;

    public ViiBaseLiveView(Context context) {
        super(context);
    }

    public ViiBaseLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViiBaseLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ViiBaseLiveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public RoomInfoModel getmRoomInfoModel() {
        return mRoomInfoModel;
    }

    public void setmRoomInfoModel(RoomInfoModel mRoomInfoModel) {
        this.mRoomInfoModel = mRoomInfoModel;
    }
}
