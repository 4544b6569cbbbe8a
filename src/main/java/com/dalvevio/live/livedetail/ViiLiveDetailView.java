/*
 * Hosts a live room's detail screen. It inflates its layout, builds a two-page pager whose left
 * page is an empty view and whose right page, shown first, is the main detail view, and connects
 * the sliding more list to that pager. Several public methods forward room info, refresh, close,
 * listener and destroy calls to the main view. During construction it registers a broadcast
 * receiver for the CMD_ACTION_2005 kick action, and onDestory removes it. When the kicked user id
 * matches the device user, the receiver shows a toast and finishes the host Activity, unless the
 * room came from the pusher side.
 */
package com.dalvevio.live.livedetail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalvevio.bean.RoomBasicInfoModel;
import com.dalvevio.bean.RoomInfoModel;
import com.dalvevio.bean.RoomModel;
import com.dalvevio.library.util.GsonUtils;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.library.util.ViiDeviceInfo;
import com.dalvevio.live.R;
import com.dalvevio.live.ViiBaseLiveView;
import com.dalvevio.live.more.MoreRelativeView;
import com.dalvevio.live.more.ViiLiveMoreListView;
import com.dalvevio.netty.client.bean.HourRankMessage;
import com.dalvevio.netty.client.bean.NoramlMessage;
import com.dalvevio.netty.server.NettyBroadcastManager;

import java.util.ArrayList;
import java.util.List;

public class ViiLiveDetailView extends ViiBaseLiveView {


    /**
     * Each constructor runs initView after the base constructor, so the layout, pager and receiver
     * exist before any setter is called.
     */
    public ViiLiveDetailView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public ViiLiveDetailView(Context context, AttributeSet attributeSet, int defStyleInt) {
        super(context, attributeSet, defStyleInt);
        initView(context);
    }

    public ViiLiveDetailView(Context context, AttributeSet attributeSet, int defStyleInt, int defStyleRes) {
        super(context, attributeSet, defStyleInt, defStyleRes);
        initView(context);
    }

    /**
     * Created in initView as pager page 1, and only when the pager is found in the layout. That is
     * why the forwarding methods null-check it.
     */
    private ViiLiveDetailMainView viiLiveDetailMainView;
    private ViiLiveDetailEmptyView viiLiveDetailEmptyView;
    private ViewPager vii_live_viewpager;
    /**
     * Insertion order fixes the pages: index 0 is the empty view and index 1 is the main view. The
     * adapter reads this same list.
     */
    private List<View> viewList = new ArrayList<>();
    private ViewAdapter viewAdapter;
    private RoomInfoModel mRoomInfoModel;
    private Boolean inPusher = false;
    /**
     * Copied from the room info in setInfo. While it is true, kick messages are ignored. It stays
     * false until setInfo gets a non-null model.
     */
    private boolean isFormPusher;
    private MoreRelativeView moreRelativeView;
    private ViiLiveMoreListView view_more;

    public ViiLiveDetailView(Context context, RoomModel rm) {
        super(context);
        initView(context);
    }

    public void setBasicInfo(RoomBasicInfoModel roomBasicInfoModel) {
        // Turns the hour rank info into text with toString and parses that text into an
        // HourRankMessage with Gson, so its string form has to be JSON. A null model or null rank
        // info throws before the main view is reached.
        HourRankMessage hourMsg = GsonUtils.fromJson(roomBasicInfoModel.getHourRankInfo().toString(), HourRankMessage.class);
        viiLiveDetailMainView.handleHourRankMsg(hourMsg);
    }


    private void initView(Context context) {
        // The kick receiver is registered before the layout is inflated. It reads isFormPusher
        // only when a broadcast arrives, so a value set later by setInfo still applies.
        initReceiver();

        // Attaches the inflated layout to this view so that findViewById below searches it.
        // moreRelativeView and view_more are used without checks and must exist in the layout.
        LayoutInflater.from(context).inflate(R.layout.widget_live_detail_layout, this, true);
        vii_live_viewpager = findViewById(R.id.vii_live_viewpager);
        view_more =  findViewById(R.id.view_more);
        moreRelativeView =findViewById(R.id.moreRelativeView);
        // The container needs the pager to know which page is current when it handles swipes. The
        // list needs the container.
        moreRelativeView.setViewPageView(vii_live_viewpager);
        view_more.setMoreRelativeView(moreRelativeView);

        if (null != vii_live_viewpager) {
            viiLiveDetailEmptyView = new ViiLiveDetailEmptyView(getContext());
            viiLiveDetailMainView = new ViiLiveDetailMainView(getContext());
            viewList.add(viiLiveDetailEmptyView);
            viewList.add(viiLiveDetailMainView);

            viewAdapter = new ViewAdapter(viewList);
            vii_live_viewpager.setAdapter(viewAdapter);
            // Opens on the main view at index 1. Swiping right reveals the empty page at index 0.
            vii_live_viewpager.setCurrentItem(1);
        }

        // When the main view reports a more selection, the container slides the more list in from
        // the right.
        viiLiveDetailMainView.setOnSelectMoreListener(new onSelectMoreListener() {
            @Override
            public void onSelect() {
                moreRelativeView.setShowTopView();
            }
        });

    }

    public void setInPusher(Boolean inPusher) {
        this.inPusher = inPusher;
    }

    /**
     * Order of teardown: the main view first, then the pager's pages are detached, then the kick
     * receiver is unregistered.
     */
    public void onDestory() {
        if (null != viiLiveDetailMainView) {
            viiLiveDetailMainView.onDestory();
        }
        if (null != vii_live_viewpager) {
            vii_live_viewpager.removeAllViews();

        }
        destroyReceiver();
    }

    public void onClose() {
        if (null != viiLiveDetailMainView) {
            viiLiveDetailMainView.close();
        }
    }

    public void onRefresh() {
        if (null != viiLiveDetailMainView) {
            viiLiveDetailMainView.onRefresh();
        }
    }

    /**
     * A null model is still forwarded to the main view, but isFormPusher keeps its previous value.
     */
    public void setInfo(RoomInfoModel roomInfoModel) {
        this.mRoomInfoModel = roomInfoModel;
        if (mRoomInfoModel != null) {
            this.isFormPusher = roomInfoModel.isFromPusher();
        }
        if (null != viiLiveDetailMainView) {
            viiLiveDetailMainView.setInfo(mRoomInfoModel);
        }
    }

    /**
     * Passing false changes nothing and does not hide a list that is already shown. Passing true
     * also parks the list off screen through setMoreView.
     */
    public void setHasMoreView(boolean has) {
        if (has) {
            view_more.setVisibility(View.VISIBLE);
            moreRelativeView.setMoreView(view_more);
        }
    }

    private void initReceiver() {
        destroyReceiver();
        // destroyReceiver runs first, so anything held for this action is cleared before the new
        // receiver is added.
        NettyBroadcastManager.getInstance().addAction(getContext(), "CMD_ACTION_2005",
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {

                        final String actionStr = intent.getAction();

                        //踢人消息
                        if (actionStr.equals("CMD_ACTION_2005") && !isFormPusher) {

                            if (intent != null && actionStr.equals("CMD_ACTION_2005")) {
                                // The kick payload is a parcelable NoramlMessage under CMD_DATA. A
                                // missing extra leaves it null, and the message is then ignored.
                                NoramlMessage noramlMessage = intent.getParcelableExtra("CMD_DATA");

                                if (noramlMessage != null) {
                                    // Turns the message's user id into a String so it can be
                                    // compared with ViiDeviceInfo.getUserId() by equals.
                                    String userId = "" + noramlMessage.getUserId();

                                    // Only the kicked user's own client reacts. The cast requires
                                    // this view's context to be an Activity, which is then
                                    // finished.
                                    if (userId.equals(ViiDeviceInfo.getUserId())) {
                                        //全局提示 消息
                                        ToastUtil.showToastCenter(getContext(), "你已被踢出房间");
                                        ((Activity) getContext()).finish();
                                    }


                                }
                            }
                        }
                    }
                });
    }

    private void destroyReceiver() {
        NettyBroadcastManager.getInstance().destroyActions("CMD_ACTION_2005");
    }

    /**
     * Serves the fixed pages in viewList. Each position maps to the same View instance, which is
     * both added to the container and returned as the page key.
     */
    public class ViewAdapter extends PagerAdapter {
        private List<View> viewList;

        public ViewAdapter(List<View> viewList) {
            this.viewList = viewList;
        }

        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // An identity check is enough because instantiateItem returns the page view itself as
            // its key.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only detaches the view. It stays in viewList and is added again if the pager
            // instantiates that position later.
            container.removeView(viewList.get(position));
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }
    }

    /**
     * Does nothing if the main view was not built.
     */
    public void setDetailToolsListener(ViiLiveDetailMainView.LiveDetailToolsListener detailToolsListener) {
        if (null != viiLiveDetailMainView) {
            viiLiveDetailMainView.setDetailToolsListener(detailToolsListener);
        }
    }

    /**
     * Callback the main view uses to report that the more list should be shown. This class answers
     * by calling setShowTopView.
     */
    public interface onSelectMoreListener {
        void onSelect();
    }
}
