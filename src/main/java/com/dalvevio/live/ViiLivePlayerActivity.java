/*
 * Shows live rooms in a vertical feed that moves one page at a time, with one shared player view
 * moved into whichever page is selected. The room list comes from the intent extras or the saved
 * state, is copied into liveModelList and handed to the adapter. The layout manager's callbacks
 * then call startPlay when first laid out and next on each page change. Local broadcasts let other
 * components close the screen, jump to a given anchor's room or restart playback, and the
 * adapter's load-more fetches further rooms keyed on the last anchor's id. All three receivers
 * registered in onCreate are unregistered in onDestroy.
 */
package com.dalvevio.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.RecommendApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.LiveItemModel;
import com.dalvevio.bean.PageRoomModel;
import com.dalvevio.bean.RoomInfoModel;
import com.dalvevio.gift.GiftHelper;
import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.library.util.ConstantUtil;
import com.dalvevio.library.util.Log;
import com.dalvevio.library.util.SP;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.library.util.ValueOf;
import com.dalvevio.library.util.WifiWarnUtil;
import com.dalvevio.live.adapter.ViiLiveAdapter;
import com.dalvevio.live.control.OnViewPagerListener;
import com.dalvevio.live.control.ViewPagerLayoutManager;
import com.dalvevio.live.floatwindow.ViiFloatView;
import com.dalvevio.live.livedetail.ViiLiveDetailMainView;
import com.dalvevio.live.player.ViiLiveCommonPlayView;
import com.dalvevio.miclink.MicLinkHelper;
import com.dalvevio.netty.client.NettyImHelper;
import com.dalvevio.netty.server.NettyBroadcastManager;
import com.dalvevio.share.DalvevioShareDialog;
import com.dalvevio.widget.CustomLinearLayoutManager;
import com.dalvevio.widget.keyboard.InputDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the swipeable room feed and answers the detail view's close, share and tools callbacks.
 */
public class ViiLivePlayerActivity extends BaseActivity implements ViiLiveDetailMainView.LiveDetailToolsListener {
    /**
     * The single player instance shared by every page; startPlay detaches it from its current page
     * and attaches it to the selected one.
     */
    private ViiLiveCommonPlayView mViiLiveCommonPlayView;
    private ImageView live_back;
    private InputDialog viiInputTextDialog;
    private ViiLiveAdapter viiLiveAdapter;
    private RecyclerView recyclerView;
    private CustomLinearLayoutManager layoutManager;
    private boolean mFull = false;
    /**
     * Room list that positions refer to; startPlay and the anchor lookup in nextPlayReceiver index
     * into it.
     */
    private List<LiveItemModel> liveModelList = new ArrayList<>();
    /**
     * mCurrentPosition is the index of the page now playing; mSource defaults to 1 when absent and
     * is passed to requestRoomInfo and to the load-more request.
     */
    private int mCurrentPosition, mSource;
    /**
     * Kept so that initView and next can tell a restored launch from a fresh one; it is never
     * cleared afterwards.
     */
    Bundle mSavedInstanceState;
    /**
     * The list as first received; floatViewHistory is always given this list, not liveModelList.
     */
    private ArrayList mInitDataList;

    /**
     * Packs the source, start index and room list under the keys initView and onNewIntent read
     * back. The list must really be an ArrayList, since the cast would otherwise throw
     * ClassCastException.
     */
    public static Intent createIntent(Context ctx, List<LiveItemModel> liveModelList, int pos, int source) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("source", source);
        bundle.putInt("roomModeIndex", pos);
        bundle.putParcelableArrayList("roomModelList", (ArrayList<? extends Parcelable>) liveModelList);
        intent.putExtras(bundle);
        intent.setClass(ctx, ViiLivePlayerActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored before super.onCreate so it is already set for any code that runs during the base
        // class's creation.
        mSavedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        GiftHelper.getInstance().refreshGiftProduct(this, null);
        // Playback moves into this screen, so any floating-window player is torn down.
        ViiFloatView.getInstance().destroy();
        // A FLOATWINDOWPLAYER broadcast closes the screen through closeListener.
        LocalBroadcastManager.getInstance(this).registerReceiver(
                mMessageReceiver, new IntentFilter(ConstantUtil.FLOATWINDOWPLAYER));
        LocalBroadcastManager.getInstance(this).registerReceiver(
                nextPlayReceiver, new IntentFilter("NEXTPLAY"));
        LocalBroadcastManager.getInstance(this).registerReceiver(
                resetPlayReceiver, new IntentFilter("RESETPLAY"));
    }

    /**
     * Restarts playback on the shared player; a broadcast that arrives before the player exists is
     * ignored.
     */
    private BroadcastReceiver resetPlayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mViiLiveCommonPlayView != null) {
                mViiLiveCommonPlayView.restPlay();
            }
        }
    };

    @Override
    protected int initLayout() {
        return R.layout.activity_live_layout;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        mCurrentPosition = bundle.getInt("roomModeIndex");
        mSource = bundle.getInt("source", 1);
        ArrayList<LiveItemModel> liveModelList = bundle.getParcelableArrayList("roomModelList");
        this.liveModelList.clear();
        this.liveModelList.addAll(liveModelList);
        viiLiveAdapter.setNewData(this.liveModelList);
        recyclerView.scrollToPosition(mCurrentPosition);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Uses keys distinct from the intent extras; initView reads whichever set applies,
        // depending on whether state was saved.
        outState.putInt("mCurrentPosition", mCurrentPosition);
        outState.putInt("mSource", mSource);
        outState.putParcelableArrayList("roomModelList", (ArrayList<? extends Parcelable>) liveModelList);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initView() {
        WifiWarnUtil.checkWifi(this, true, false);
        mViiLiveCommonPlayView = new ViiLiveCommonPlayView(this);
        if (mViiLiveCommonPlayView != null) {
            mViiLiveCommonPlayView.setDetailToolsListener(this);
        }
        recyclerView = (RecyclerView) findViewById(R.id.live_recyclerview);
        viiLiveAdapter = new ViiLiveAdapter(this);
        mViiLiveCommonPlayView.setHasMoreView(true);
        ViewPagerLayoutManager viewPagerLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(viewPagerLayoutManager);
        recyclerView.setAdapter(viiLiveAdapter);
        // Saved state takes priority over the launching intent, so a recreated activity resumes at
        // its last page and list.
        if (mSavedInstanceState != null) {
            mCurrentPosition = mSavedInstanceState.getInt("mCurrentPosition");
            mSource = mSavedInstanceState.getInt("mSource", 1);
            mInitDataList = mSavedInstanceState.getParcelableArrayList("roomModelList");
        } else {
            Bundle bundle = getIntent().getExtras();
            mCurrentPosition = bundle.getInt("roomModeIndex");
            mSource = bundle.getInt("source", 1);
            mInitDataList = bundle.getParcelableArrayList("roomModelList");
        }
        // Copies into the field list; a null mInitDataList would make addAll throw
        // NullPointerException.
        liveModelList.clear();
        liveModelList.addAll(mInitDataList);
        viiLiveAdapter.setNewData(liveModelList);
        recyclerView.scrollToPosition(mCurrentPosition);
        LiveInfoHelp.getInstance().floatViewHistory(mCurrentPosition, mInitDataList, mSource);
        // onInitComplete starts the first page, onPageSelected routes through next, and
        // onPageRelease only logs.
        viewPagerLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                startPlay(mCurrentPosition);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.e("LIVE", "onPageRelease--->" + position);
                if (mCurrentPosition == position) {
                }
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                Log.e("LIVE", "onPageSelected--->" + position);
                next(position);
            }
        });
        // Fetching more rooms as the user nears the end of the feed goes through loadData.
        viiLiveAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        }, recyclerView);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected CharSequence setTitle() {
        return null;
    }

    private void next(int position) {
        // after a restore, always restart playback even for the same position
        if (mSavedInstanceState != null) {
            startPlay(position);
            mCurrentPosition = position;
        } else {
            // On a fresh launch, selecting the page already playing does nothing: playing 3 and
            // selecting 3 returns here, while selecting 4 starts page 4.
            if (mCurrentPosition == position) return;

            startPlay(position);
            mCurrentPosition = position;
        }
        LiveInfoHelp.getInstance().floatViewHistory(mCurrentPosition, mInitDataList, mSource);
    }

    private void startPlay(int position) {
        // Takes the first attached child of the RecyclerView as the page to play in; with no
        // attached child getChildAt returns null and this line throws.
        FrameLayout container = (FrameLayout) recyclerView.getChildAt(0).findViewById(R.id.container);
        // A View may have only one parent, so the player is removed from its previous page first;
        // adding it while still attached would throw IllegalStateException.
        ViewParent viiParent = mViiLiveCommonPlayView.getParent();
        if (viiParent instanceof FrameLayout) {
            ((FrameLayout) viiParent).removeView(mViiLiveCommonPlayView);
        }
        if (container != null) {
            container.addView(mViiLiveCommonPlayView);
        }
        mCurrentPosition = position;
        LiveInfoHelp.getInstance().floatViewHistory(mCurrentPosition, mInitDataList, mSource);
        // position must lie within liveModelList or get throws IndexOutOfBoundsException.
        mViiLiveCommonPlayView.requestRoomInfo(mSource, mCurrentPosition, liveModelList.get(mCurrentPosition));
        // Any floating player is destroyed again once in-screen playback has started.
        ViiFloatView.getInstance().destroy();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        mViiLiveCommonPlayView.onClose();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        Log.e("LivePlayer", "LivePlayer===onDestroy");
        super.onDestroy();
        // Releases the player, then clears the socket broadcast actions and the mic-link helper
        // before unregistering all three receivers.
        mViiLiveCommonPlayView.onDestory();
        NettyBroadcastManager.getInstance().destroyActions();
        MicLinkHelper.getInstance().destroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(nextPlayReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(resetPlayReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void closeListener() {
        if (SP.readBoolean("floatwindow_switch", true)) {
            ViiFloatView.getInstance().havaFloatPermission(this, new ViiFloatView.FloatPermission() {
                @Override
                public void confirmResult(boolean confirmed) {
                    if (confirmed) {
                        NettyImHelper.getInstance().quitRoom();
                        finish();
                        ViiFloatView.getInstance().show(LiveInfoHelp.getInstance().getCurrentUrl(), mCurrentPosition);
                    } else {
                        NettyImHelper.getInstance().quitRoom();
                        finish();
                    }
                }
            });
        } else {
            NettyImHelper.getInstance().quitRoom();
            finish();
        }
    }

    private BroadcastReceiver nextPlayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The target anchor comes from the otherUserId extra; a missing extra reads as 0 and
            // is ignored.
            long otherUserId = intent.getLongExtra("otherUserId", 0);
            Log.e("PK--->", "pk_area.setOnClickListener-BroadcastReceiver--" + otherUserId);
            if (otherUserId == 0)
                return;
            int index = -1;
            for (int i = 0; i < liveModelList.size(); i++) {
                LiveItemModel itemModel = liveModelList.get(i);
                // Matches by string, so otherUserId 42 is compared with anchorId "42"; the first
                // match wins, and null entries are skipped.
                if (itemModel != null && ValueOf.toString(otherUserId).equals(itemModel.getAnchorId())) {
                    index = i;
                    break;
                }
            }
            // No matching room leaves playback unchanged.
            if (index <= -1)
                return;
            next(index);
        }
    };

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            closeListener();
        }
    };

    @Override
    public void shareListener() {
        // Needs room info already loaded by the player, since its live info and share info are
        // read without null checks.
        RoomInfoModel roomInfoModel = mViiLiveCommonPlayView.getRoomInfoModel();
        DalvevioShareDialog dalvevioShareDialog = new DalvevioShareDialog(this, roomInfoModel.getLiveInfo().getLiveId(),
                roomInfoModel.getLiveInfo().getRoomId(), roomInfoModel.getShareInfo(), null);
        dalvevioShareDialog.show();
    }

    @Override
    public void toolsListener() {
    }

    private void loadData() {
        // Asks for rooms following the last anchor in the list, passing the source as a string; an
        // empty list would make get(-1) throw.
        RecommendApi.getListRoomChange(this, liveModelList.get(liveModelList.size() - 1).getAnchorId(), mSource + "", new ApiCallBack<PageRoomModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<PageRoomModel> response) {
                if (response != null) {
                    PageRoomModel data = response.data;
                    setData(data);
                }
            }

            @Override
            public void apiFailed(String msg) {
                // On failure the message is shown and the adapter's load-more is marked failed.
                ToastUtil.showToastCenter(ViiLivePlayerActivity.this, msg);
                viiLiveAdapter.loadMoreFail();
            }
        });


    }

    /**
     * Maps each returned item to a LiveItemModel, copying live id, room id, image and anchor id
     * only when their parent info is present. For example, three items append three pages and
     * complete the load. A null response body or an empty item list ends load-more instead.
     */
    private void setData(PageRoomModel data) {
        if (data != null) {
            List<PageRoomModel.ItemsBean> items = data.getItems();
            List<LiveItemModel> beanList = new ArrayList<>();
            if (items != null && items.size() > 0) {
                for (PageRoomModel.ItemsBean itemsBean : items) {
                    LiveItemModel bean = new LiveItemModel();
                    if (itemsBean.getLiveInfo() != null) {
                        bean.setLiveId(itemsBean.getLiveInfo().getLiveId());
                        bean.setRoomId(itemsBean.getLiveInfo().getRoomId());
                        bean.setLiveImage(itemsBean.getLiveInfo().getLiveImage());
                    }
                    if (itemsBean.getAnchorInfo() != null) {
                        bean.setAnchorId(itemsBean.getAnchorInfo().getAnchorId());
                    }
                    beanList.add(bean);
                }
                viiLiveAdapter.addData(beanList);
                viiLiveAdapter.loadMoreComplete();
                return;
            }
        }
        viiLiveAdapter.loadMoreEnd();

    }

    /**
     * Exposes the source value this screen was opened with, or 1 when none was given.
     */
    public int getSource() {
        return mSource;
    }
}
