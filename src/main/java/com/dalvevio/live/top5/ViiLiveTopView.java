/*
 * Shows the top strip of a live room: a horizontal list of online users, the online count and a
 * close button. setInfo must be called first, because it stores the room id, seeds the list with
 * at most three users from the room model and registers a receiver for CMD_ACTION_SYNC. Each sync
 * broadcast calls loadData, which asks ChatApi for one page of online users. setData then appends
 * them to mOnLineList, the list the adapter shows, and replaces the count with the page total.
 * Tapping a user or the count opens the gift rank dialog, the close button calls
 * LiveTopViewListener, and onDestory removes the sync action.
 */
package com.dalvevio.live.top5;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.ChatApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.OnlineModel;
import com.dalvevio.bean.RoomInfoModel;
import com.dalvevio.bean.UserInfoBean;
import com.dalvevio.library.util.RecyclerViewHelper;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.live.R;
import com.dalvevio.live.ViiBaseLiveView;
import com.dalvevio.live.adapter.ViiLiveUserAdapter;
import com.dalvevio.live.dialog.GiftRankFragmentDialog;
import com.dalvevio.netty.server.NettyBroadcastManager;

import java.util.ArrayList;
import java.util.List;

public class ViiLiveTopView extends ViiBaseLiveView implements View.OnClickListener {
    private RecyclerView rv_user;
    private ViiLiveUserAdapter liveUserAdapter;
    private TextView tv_live_num;
    /**
     * The adapter displays this list through setNewData, so clearing or appending to it changes
     * what the strip shows after the next notify.
     */
    public List<UserInfoBean> mOnLineList = new ArrayList<>();
    private ImageView tv_live_close;
    /**
     * Nothing here changes pageNo or pageSize, so each sync asks for page 1 with 3 users.
     */
    private int pageNo = 1;
    private int pageSize = 3;

    private String mRoomId;
    private RoomInfoModel mRoomInfoModel;

    /**
     * This may be null, and then a tap on the close button does nothing.
     */
    private LiveTopViewListener liveTopViewListener;
    public void setLiveTopViewListener(LiveTopViewListener listener) {
        this.liveTopViewListener = listener;
    }

    public ViiLiveTopView(Context context) {
        super(context);
        initView(context);
    }

    public ViiLiveTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViiLiveTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ViiLiveTopView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        // Attaching to this view (true) lets the following findViewById calls find the inflated
        // children.
        mLayoutInflater.inflate(R.layout.widget_top_layout, this, true);

        liveUserAdapter = new ViiLiveUserAdapter();

        rv_user = findViewById(R.id.rv_user);
        tv_live_num = findViewById(R.id.tv_live_num);
        tv_live_close = findViewById(R.id.tv_live_close);

        tv_live_num.setOnClickListener(this);
        tv_live_close.setOnClickListener(this);

        // RecyclerViewHelper.initRecyclerViewH lays the user list out horizontally and binds the
        // adapter before the item listener is set.
        RecyclerViewHelper.initRecyclerViewH(getContext(), rv_user, liveUserAdapter);
        liveUserAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //打开排行榜
                if (!StringUtil.isEmpty(mRoomId)) {
                    GiftRankFragmentDialog rankFragment = new GiftRankFragmentDialog();
                    rankFragment.setInfo(mRoomId);
                    // The cast needs the view's context to be an AppCompatActivity, or it throws
                    // ClassCastException.
                    rankFragment.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "rank_dialog");
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The count label opens the same rank dialog as a tap on a user avatar.
        if (view.getId() == R.id.tv_live_num) {
            //打开排行榜
            if (!StringUtil.isEmpty(mRoomId)) {
                GiftRankFragmentDialog rankFragment = new GiftRankFragmentDialog();
                rankFragment.setInfo(mRoomId);
                rankFragment.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "rank_dialog");
            }
        } else if (view.getId() == R.id.tv_live_close) {
            //关闭直播页
            if (liveTopViewListener != null) {
                liveTopViewListener.closeListener();
            }
        }
    }
    /**
     * 页面初始化顶部数据
     */
    public void setInfo(RoomInfoModel model) {
        mRoomInfoModel = model;

        // Registration happens before the null check, so even a null model starts listening for
        // sync broadcasts.
        initReceiver();
        if (null != mRoomInfoModel) {
            //房间
            mRoomId = mRoomInfoModel.getLiveInfo().getRoomId();

            //在线会员
            mOnLineList.clear();
            List<UserInfoBean> onlineList = mRoomInfoModel.getUserOnlineInfo().getItems();
            if (onlineList.size() > 0) {
                // Only the first three users are kept. For example, 5 users gives indexes 0 to 2,
                // and 2 users gives both.
                mOnLineList.addAll(onlineList.subList(0, Math.min(3, onlineList.size())));
            }
            liveUserAdapter.setNewData(mOnLineList);
            // This is the count from the room model, which the page total in setData later
            // overwrites.
            tv_live_num.setText("" + mRoomInfoModel.getUserOnlineInfo().getOnlineNum());

            //判断推流人是否显示关闭按钮
            if (mRoomInfoModel.isFromPusher()) {
                if (null != tv_live_close) {
                    tv_live_close.setVisibility(View.GONE);
                }
            } else {
                if (null != tv_live_close) {
                    tv_live_close.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void initReceiver() {
        //收消息
        String[] actions = new String[]{"CMD_ACTION_SYNC"};

        NettyBroadcastManager.getInstance().addAction(getContext(), actions, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Every sync passes reset true, so the list is rebuilt from the first page and
                // does not grow across syncs.
                loadData(true);
            }
        });
    }

    public void onDestory() {
        String[] actions = new String[]{ "CMD_ACTION_SYNC" };
        // The receiver is not kept here, so removal goes by action name through the shared
        // manager.
        NettyBroadcastManager.getInstance().destroyActions(actions);
    }

    /**
     * 获取在线人数列表for接口
     * @param reset 是否先清空当前列表
     */
    public void loadData(boolean reset) {
        //在线列表
        ChatApi.getChatOnline(getContext(), pageNo, pageSize, mRoomId, new ApiCallBack<OnlineModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<OnlineModel> response) {
                // Any exception thrown while reading the response or updating views is only
                // printed, and the list keeps whatever state it had reached.
                try {
                    if (null != response) {
                        OnlineModel data = response.data;
                        // Clearing must happen before setData appends. With reset false, the new
                        // page is added after the existing users.
                        if (reset) {
                            mOnLineList.clear();
                        }
                        setData(data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void apiFailed(String msg) {
                // On failure the server message is shown as a short toast, and the list and count
                // stay unchanged.
                ToastUtil.showShort(getContext(), msg);
            }
        });
    }

    /**
     * An empty or null item list leaves mOnLineList untouched, but the load-more state and the
     * total still update.
     */
    private void setData(OnlineModel data) {
        try {
            if (null != data) {
                if (null != data.getItems() && data.getItems().size() > 0) {
                    for (OnlineModel.ItemsBean item : data.getItems()) {
                        // Each item adds its nested user info, and entries are appended in the
                        // order the server returns them.
                        mOnLineList.add(item.getUserInfo());
                    }
                    liveUserAdapter.setNewData(mOnLineList);
                }

                liveUserAdapter.loadMoreComplete();
                // Load-more is closed and turned off, so the strip never pages past the first
                // request.
                liveUserAdapter.setEnableLoadMore(false);        //禁止加载更多
                if (null != data && null != data.getPageInfo()) {
                    // The label shows the server total, not the list length. For example, a total
                    // of 57 with 3 items shows "57".
                    tv_live_num.setText("" + data.getPageInfo().getTotal());
                }
            }

            //刷新适配器
            liveUserAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The host implements closeListener to leave the live page when a viewer taps close.
     */
    public interface LiveTopViewListener {
        void closeListener();
    }
}
