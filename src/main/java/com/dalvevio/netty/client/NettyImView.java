/*
 * Shows the room chat as a vertical list whose top edge fades out, and keeps it filled while the
 * view is in a room. enterIM registers a receiver for CMD_ACTION_IM broadcasts, stores the room
 * and anchor ids in NettyImHelper, and seeds the list with notice lines and an anchor line. Each
 * received message is appended, and the list scrolls to it. exitIM unregisters the receiver,
 * empties the list and leaves the room.
 */
package com.dalvevio.netty.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevio.bean.RoomInfoModel;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.library.util.ValueOf;
import com.dalvevio.netty.R;
import com.dalvevio.netty.client.bean.BaseMessage;
import com.dalvevio.netty.client.bean.OfficeMessage;
import com.dalvevio.netty.client.view.NettySpaceItemDecoration;
import com.dalvevio.netty.server.NettyBroadcastManager;

import java.util.ArrayList;
import java.util.List;

public class NettyImView extends RelativeLayout {
    private RecyclerView recyclerView = null;
    private NettyImAdapter nettyImAdapter = null;
    /**
     * The adapter is given this exact list, and every later setNewData passes the same object, so
     * clearing it in place keeps the adapter in step.
     */
    private List<BaseMessage> baseMessageList = new ArrayList<>();

    public NettyImView(Context context) {
        super(context);
        initUI(context);
    }

    public NettyImView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public NettyImView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    public NettyImView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI(context);
    }

    /**
     * Every constructor calls this, so the layout is inflated and the adapter bound however the
     * view is created. The inflated layout must contain netty_im_recyclerview.
     */
    private void initUI(Context context) {
        LayoutInflater.from(context).inflate(R.layout.netty_im_layout, this, true);
        recyclerView = findViewById(R.id.netty_im_recyclerview);
        nettyImAdapter = new NettyImAdapter(baseMessageList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Item spacing comes from the qb_px_2 dimension; the fade decoration is added after this
        // one.
        int space = getResources().getDimensionPixelSize(R.dimen.qb_px_2);
        recyclerView.addItemDecoration(new NettySpaceItemDecoration(space));
        recyclerView.setAdapter(nettyImAdapter);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // DOWN and MOVE fall through to UP, so the parent ends up not intercepting
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    case MotionEvent.ACTION_UP:
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                }
                // Returning false leaves the event to RecyclerView's own scrolling.
                return false;
            }
        });
        doTopGradualEffect();
    }

    //绘制渐变效果
    private Paint mPaint;
    private LinearGradient linearGradient;
    /**
     * Written in onDraw and read in onDrawOver. RecyclerView calls onDraw before drawing its
     * children and onDrawOver after, so each frame saves the layer before restoring it.
     */
    private int layerId;
    public void doTopGradualEffect() {
        try{
            if (recyclerView == null) {
                return;
            }
            mPaint = new Paint();
            final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
            mPaint.setXfermode(xfermode);
            // The mask runs from transparent at y=0 to black at y=100 px; CLAMP keeps it black
            // below 100.
            linearGradient = new LinearGradient(0, 0, 0, 100,new int[]{Color.TRANSPARENT, Color.BLACK}, null, Shader.TileMode.CLAMP);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.onDrawOver(c, parent, state);
                    mPaint.setXfermode(xfermode);
                    mPaint.setShader(linearGradient);
                    // With DST_IN, the row pixels keep only the mask's alpha: at y=0 they vanish,
                    // at y=50 about half remains, and from 100 down to the rect's end at 200 they
                    // stay whole. Below 200 nothing is drawn, so rows there are untouched.
                    c.drawRect(0, 0, parent.getRight(), 200, mPaint);
                    mPaint.setXfermode(null);
                    // Restoring the layer saved in onDraw composites the masked rows back onto the
                    // view's canvas.
                    c.restoreToCount(layerId);
                }

                @Override
                public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.onDraw(c, parent, state);
                    // Saving a layer before the rows are drawn sends them to an offscreen buffer,
                    // so DST_IN later affects only the list contents and not whatever lies behind
                    // the view.
                    layerId = c.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), null, Canvas.ALL_SAVE_FLAG);
                }

                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                }
            });
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    private void initReciver() {
        String[] actions = new String[] {"CMD_ACTION_IM"};
        // Broadcasts without an intent or without a CMD_DATA message are ignored.
        NettyBroadcastManager.getInstance().addAction(getContext(), actions, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                BaseMessage info = intent.getParcelableExtra("CMD_DATA");
                if (info == null) {
                    return;
                }
                baseMessageList.add(info);
                if (nettyImAdapter != null) {
                    // setNewData receives the list it already holds, and then the whole list is
                    // redrawn.
                    nettyImAdapter.setNewData(baseMessageList);
                    nettyImAdapter.notifyDataSetChanged();
                }
                if(recyclerView!=null){
                    // The list holds at least one item after the add, so the position is valid and
                    // points at the newest message.
                    recyclerView.scrollToPosition(baseMessageList.size() - 1);
                }
            }
        });
    }

    private void destroyReciver() {
        String[] actions = new String[] {"CMD_ACTION_IM"};
        NettyBroadcastManager.getInstance().destroyActions(actions);
    }

    /**
     * A null room does nothing, not even registering the receiver. Otherwise the receiver is
     * registered first, then the ids are stored and the list is rebuilt. An exception is printed,
     * and whatever was added before it stays in the list without a notify.
     */
    public void enterIM(RoomInfoModel roomInfoModel){
        if(roomInfoModel==null){
            return;
        }
        initReciver();
        try {
            //header
            if ( roomInfoModel.getLiveInfo()!=null) {
                NettyImHelper.getInstance().setRoomId(roomInfoModel.getLiveInfo().getRoomId());
            }
            if ( roomInfoModel.getAnchorInfo()!=null) {
                NettyImHelper.getInstance().setAnchorId(roomInfoModel.getAnchorInfo().getAnchorId());
            }
            baseMessageList.clear();
            //系统公告
            List<String> listInitNotice = roomInfoModel.getRoomInfo() != null ? roomInfoModel.getRoomInfo().getNotice() : null;
            if (listInitNotice != null && listInitNotice.size() > 0) {
                for (String roomNotice : listInitNotice) {
                    // Null or blank notices are skipped; each remaining notice becomes an official
                    // line with id "10000" and mst 1.
                    if (roomNotice != null && !StringUtil.isEmptyOrNullStr(roomNotice)) {
                        OfficeMessage officeMessage = new OfficeMessage();
                        officeMessage.setMst(1);
                        officeMessage.setMessageId("10000");
                        officeMessage.setSayContent(roomNotice);
                        baseMessageList.add(officeMessage);
                    }
                }
            }
            // The anchor line, id "10001", is always added last; its name, id and icon come from
            // the anchor info, and its content from the live title, when those parts exist.
            OfficeMessage peacockInfo = new OfficeMessage();
            peacockInfo.setMessageId("10001");
            peacockInfo.setMst(1);
            if (roomInfoModel.getAnchorInfo() != null) {
                peacockInfo.setNickName(roomInfoModel.getAnchorInfo().getNickName());
                peacockInfo.setUserId(ValueOf.toLong(roomInfoModel.getAnchorInfo().getAnchorId()));
                peacockInfo.setUserIcon(roomInfoModel.getAnchorInfo().getUserIcon());
            }
            if (roomInfoModel.getLiveInfo() != null) {
                peacockInfo.setSayContent(roomInfoModel.getLiveInfo().getLiveTitle());
            }
            baseMessageList.add(peacockInfo);
            nettyImAdapter.setNewData(baseMessageList);
            nettyImAdapter.notifyDataSetChanged();
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Unregisters the receiver before clearing, so no broadcast can add to the list after it is
     * emptied. NettyImHelper leaves the room last.
     */
    public void exitIM(){
        destroyReciver();
        if(baseMessageList!=null){
            baseMessageList.clear();
            nettyImAdapter.notifyDataSetChanged();
        }
        NettyImHelper.getInstance().quitRoom();
    }
}
