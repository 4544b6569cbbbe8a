/*
 * Plays one live room. requestRoomInfo resets the player and the detail overlay, fetches room
 * info, stores it in shared helpers and fills the overlay. It then starts the FLV stream and joins
 * the chat room through NettyImHelper, opens the finish screen for an ended show, or closes the
 * activity when entry is refused. Netty broadcasts registered in initReceiver can later end the
 * show, rejoin after a reconnect, or close the screen. liveEndActivity and onDestory tear down
 * room membership, child views and receivers. The hosting Context must be an Activity, since
 * several paths cast it in order to finish it.
 */
package com.dalvevio.live.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.RoomApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.LiveItemModel;
import com.dalvevio.bean.RoomBasicInfoModel;
import com.dalvevio.bean.RoomInfoModel;
import com.dalvevio.gift.GiftHelper;
import com.dalvevio.library.util.Log;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.library.util.ValueOf;
import com.dalvevio.live.LiveInfoHelp;
import com.dalvevio.live.R;
import com.dalvevio.live.ViiBaseLiveView;
import com.dalvevio.live.activity.ViiLiveFinishActivity;
import com.dalvevio.live.livedetail.ViiLiveDetailMainView;
import com.dalvevio.live.livedetail.ViiLiveDetailView;
import com.dalvevio.netty.client.NettyImHelper;
import com.dalvevio.netty.client.bean.NoramlMessage;
import com.dalvevio.netty.server.NettyBroadcastManager;
import com.dalvevio.pk.PKHelper;
import com.dalvevio.umeng.DalvevioUmeng;

import java.util.HashMap;
import java.util.Map;

public class ViiLiveCommonPlayView extends ViiBaseLiveView {
    public static final String TAG = ViiLiveCommonPlayView.class.getSimpleName();


    private ViiLivePlayerView vii_live_view;
    private TextView tv_userId;
    private ViiLiveDetailView vii_live_detail_view;
    private String roomId;
    private String liveId;
    private String liveAnchorId;
    private String anchorName;
    private String anchorUrl;
    private RoomInfoModel roomInfoModel;
    /**
     * Position from the last requestRoomInfo call, reused by restPlay.
     */
    private int pos;
    private ImageView img_net_busy;
    /**
     * Matched against each room-info response so that only the latest request's response is
     * applied.
     */
    private int roomInfoRequestSeq;

    public ViiLiveCommonPlayView(Context context) {
        super(context);
        initView(context);
    }


    public ViiLiveCommonPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViiLiveCommonPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ViiLiveCommonPlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {

        // Registers the broadcast receiver before any room is joined; enterChatRoom registers it
        // again later.
        initReceiver();

        View rootView = LayoutInflater.from(context).inflate(R.layout.widget_common_play, this, true);
        vii_live_view = rootView.findViewById(R.id.vii_live_view);
        tv_userId = rootView.findViewById(R.id.tv_userId);
        vii_live_detail_view = rootView.findViewById(R.id.vii_live_detail_view);

        // These callbacks read img_net_busy when they run, and the field is assigned below, so
        // they must not fire before that assignment.
        vii_live_view.setOnNetBusyListener(new ViiLivePlayerView.onNetBusyListener() {
            @Override
            public void onBusy() {
                if (img_net_busy.getVisibility() != View.VISIBLE)
                    img_net_busy.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNormal() {
                if (img_net_busy.getVisibility() != View.GONE)
                    img_net_busy.setVisibility(View.GONE);
            }
        });

        img_net_busy = rootView.findViewById(R.id.img_net_busy);
        img_net_busy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Sends an analytics event through DalvevioUmeng. Sources 1 to 10 each add a fixed label under
     * "source", any other value adds none, and the room id is always included.
     */
    private void umengEvent(int source, String roomid) {

        Map<String, String> map = new HashMap<String, String>();
        switch (source) {
            case 1:
                map.put("source", "首页推荐");
                break;

            case 2:
                map.put("source", "关注推荐");
                break;

            case 3:
                map.put("source", "你感兴趣");
                break;

            case 4:
                map.put("source", "更多");
                break;

            case 5:
                map.put("source", "猜你喜欢");
                break;

            case 6:
                map.put("source", "热门搜索");
                break;

            case 7:
                map.put("source", "附近");
                break;

            case 8:
                map.put("source", "最近观看");
                break;

            case 9:
                map.put("source", "关注列表");
                break;

            case 10:
                map.put("source", "搜索结果");
                break;
        }
        map.put("roomId", roomid);
        DalvevioUmeng.onEvent("dalvevio_live_room", map);
    }

    /**
     * source feeds analytics and the chat room, and position is kept for playback and restPlay.
     * Basic room info is requested in parallel and is not tied to the sequence check.
     */
    public void requestRoomInfo(int source, int position, LiveItemModel liveItemModel) {
        umengEvent(source, liveItemModel.getRoomId());
        pos = position;
        // Both child views are reset and the overlay is hidden before the request, so a previous
        // room's details stay out of view while loading. The overlay becomes visible again only on
        // an accepted response.
        vii_live_detail_view.onRefresh();
        vii_live_view.onRefresh();
        vii_live_detail_view.setVisibility(View.INVISIBLE);
        // If requestRoomInfo is called again before this response arrives, seq no longer equals
        // the counter and the stale response is dropped.
        final int seq = ++roomInfoRequestSeq;

        RoomApi.getRoomInfo(getContext(), liveItemModel.getRoomId(), new ApiCallBack<RoomInfoModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<RoomInfoModel> result) {
                if (result != null && seq == roomInfoRequestSeq) {
                    try {

                        // The field is overwritten before the null check, so a response without
                        // data makes getRoomInfoModel return null and stops here.
                        roomInfoModel = result.data;

                        if (roomInfoModel == null) {
                            return;
                        }
                        // Both shared singletons receive the same model for other features to
                        // read.
                        LiveInfoHelp.getInstance().setRoomInfoModel(roomInfoModel);
                        PKHelper.getInstance().setRoomInfoModel(roomInfoModel);
                        if (roomInfoModel.getLiveInfo() != null) {
                            // These ids are cached in fields because liveEndActivity and the gift
                            // parameters read them later. If live info is null, they keep the
                            // values from an earlier room.
                            liveAnchorId = roomInfoModel.getLiveInfo().getAnchorId();
                            liveId = roomInfoModel.getLiveInfo().getLiveId();
                            roomId = roomInfoModel.getLiveInfo().getRoomId();
                        }

                        String userId = "";
                        if (roomInfoModel.getAnchorInfo() != null) {
                            anchorName = roomInfoModel.getAnchorInfo().getNickName();
                            anchorUrl = roomInfoModel.getAnchorInfo().getUserIcon();
                            userId = roomInfoModel.getAnchorInfo().getAnchorId();
                            if (tv_userId != null) {
                                tv_userId.setText("ID:" + userId);
                            }
                        }

                        if (vii_live_detail_view != null) {
                            vii_live_detail_view.setInfo(roomInfoModel);
                            vii_live_detail_view.setVisibility(View.VISIBLE);
                        }
                        int liveStatus = 0; //1-直播，0-结束

                        if (roomInfoModel.getLiveInfo() != null) {
                            liveStatus = roomInfoModel.getLiveInfo().getLiveStatus();
                        }

                        int canEnterRoom = 0; //1-可以进入观看，0-不可观看
                        if (roomInfoModel.getLiveInfo() != null) {
                            canEnterRoom = roomInfoModel.getLiveInfo().getCanEnterRoom();
                        }

                        // Gift parameters take roomId and liveId from the fields and the anchor id
                        // read just above.
                        GiftHelper.getInstance().refreshParam(ValueOf.toLong(roomId), ValueOf.toLong(liveId), ValueOf.toLong(userId));

                        // Entry permission is checked first. A refused room shows allowTips and
                        // finishes the activity even if the show is live. An allowed but ended
                        // room goes to the finish screen. Otherwise the FLV stream plays at the
                        // given position and the chat room is joined. With no live info, both
                        // values stay 0, which takes the refused branch without a toast.
                        if (canEnterRoom == 1) {

                            if (liveStatus == 0) {
                                liveEndActivity();
                            } else {

                                if (roomInfoModel.getStreamInfo() != null) {
                                    LiveInfoHelp.getInstance().setCurrentUrl(roomInfoModel.getStreamInfo().getFlv());
                                    if (vii_live_view != null)
                                        vii_live_view.livePlayer(roomInfoModel.getStreamInfo().getFlv(), position);
                                }
                                enterChatRoom(liveItemModel, source);
                            }
                        } else {
                            if (roomInfoModel.getLiveInfo() != null)
                                ToastUtil.showToastCenter(getContext(), roomInfoModel.getLiveInfo().getAllowTips());

                            ((Activity) getContext()).finish();
                        }
                    } catch (Exception e) {
                        // An exception while applying the response is only printed, leaving
                        // whatever state was set before it.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void apiFailed(String errorMsg) {
                // Failures are not checked against the sequence, so even a superseded request
                // shows its message.
                ToastUtil.showShort(getContext(), errorMsg);
            }
        });

        requestRoomBasicInfo(liveItemModel);
    }

    /**
     * Fetches anchor-level details for the overlay by anchor id. Results are applied in the order
     * they arrive, and failures are ignored.
     */
    public void requestRoomBasicInfo(LiveItemModel liveItemModel){
        RoomApi.getRoomBasicInfo(getContext(), liveItemModel.getAnchorId(), new ApiCallBack<RoomBasicInfoModel>() {

            @Override
            public void apiSuccess(ViiApiResponse<RoomBasicInfoModel> result) {
                vii_live_detail_view.setBasicInfo(result.data);
            }

            @Override
            public void apiFailed(String errorMsg) {

            }
        });
    }

    public void setDetailToolsListener(ViiLiveDetailMainView.LiveDetailToolsListener detailToolsListener) {
        if (vii_live_detail_view != null) vii_live_detail_view.setDetailToolsListener(detailToolsListener);
    }

    /**
     * Opens the finish screen with ids cached from the last applied room info, finishes the host
     * Activity, then tears down the chat room, child views and receivers. Reached from an
     * ended-room response and from the 2004 and 2006 broadcasts.
     */
    private void liveEndActivity() {

        getContext().startActivity(ViiLiveFinishActivity.createIntent(getContext()
                , liveAnchorId, anchorName, anchorUrl, roomId, liveId)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

        ((Activity) getContext()).finish();
        onDestory();
    }

    /**
     * Latest room info applied by requestRoomInfo; null before one arrives or after a response
     * without data.
     */
    public RoomInfoModel getRoomInfoModel(){
        return  roomInfoModel;
    }
    /**
     * 进入直播间
     */
    private void enterChatRoom(LiveItemModel liveItemModel, int source) {
        // Source and room id are set on the shared helper before joinRoom uses them.
        NettyImHelper.getInstance().setSource(source);
        NettyImHelper.getInstance().setRoomId(liveItemModel.getRoomId());
        NettyImHelper.getInstance().joinRoom();

        // Registers the receiver again now that the room is joined.
        initReceiver();
    }

    public void onClose() {
        if (vii_live_detail_view != null) vii_live_detail_view.onClose();

    }

    /**
     * Leaves the chat room, releases both child views and removes the broadcast actions;
     * liveEndActivity calls it after finishing the activity.
     */
    public void onDestory() {
        NettyImHelper.getInstance().quitRoom();
        vii_live_view.onDestory();
        vii_live_detail_view.onDestory();
        clearReceiver();
    }

    /**
     * Must list the same actions that initReceiver registers.
     */
    private void clearReceiver() {
        String[] actionList = new String[]{
                "CMD_ACTION_2004",
                "CMD_ACTION_2006",
                "CMD_ACTION_RECONNECT"};
        NettyBroadcastManager.getInstance().destroyActions(actionList);
    }

    /**
     * 初始化netty 广播
     */
    private void initReceiver() {
        // Each call first asks the manager to destroy the three actions, so the repeated calls
        // from initView and enterChatRoom start from a cleared set.
        clearReceiver();

        String[] actionList = new String[]{
                "CMD_ACTION_2004",
                "CMD_ACTION_2006",
                "CMD_ACTION_RECONNECT"};
        NettyBroadcastManager.getInstance().addAction(getContext(), actionList, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {

                    final String action = intent.getAction();
                    Log.e("Netty", "---initReceiver-------->" + action);

                    if ((action != null) && (action.equals("CMD_ACTION_2006"))) {

                        if (intent != null) {
                            NoramlMessage noramlMessage = intent.getParcelableExtra("CMD_DATA");
                            if (noramlMessage != null) {
                                int stopType = noramlMessage.getStopType();
                                // Stop types 1 to 3 open the finish screen, 4 shows the stop
                                // reason and closes the activity, and any other value is ignored.
                                switch (stopType) {
                                    case 1:
                                    case 2:
                                    case 3:

                                        liveEndActivity();
                                        break;
                                    case 4:
                                        ToastUtil.showToastCenter(getContext(), noramlMessage.getStopReason());
                                        ((Activity) getContext()).finish();
                                        break;

                                }
                            }
                        }

                    } else if ((action != null) && (action.equals("CMD_ACTION_RECONNECT"))) {
                        //重连
                        NettyImHelper.getInstance().joinRoom();
                    } else if ((action != null) && (action.equals("CMD_ACTION_2004"))) {
                        //直播结束
                        Log.e("Netty", "----------->CMD_ACTION_STOP_LIVE");
                        // A 2004 broadcast ends the show without inspecting any payload.
                        liveEndActivity();
                    }

                } catch (Exception e) {
                    // Exceptions during handling, such as a ClassCastException from a Context that
                    // is not an Activity, are printed and swallowed.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Forwards to the overlay and does nothing if the overlay is missing.
     */
    public void setHasMoreView(boolean hasMoreView){
        if(vii_live_detail_view!=null){
            vii_live_detail_view.setHasMoreView(hasMoreView);
        }
    }

    /**
     * Restarts playback from the last applied room info's FLV URL at pos. Does nothing before room
     * info arrives or when it has no stream info.
     */
    public void restPlay(){
        if (vii_live_view != null&&roomInfoModel!=null){
          if( roomInfoModel.getStreamInfo() != null)
            vii_live_view.livePlayer( roomInfoModel.getStreamInfo().getFlv(), pos);
        }
    }
}
