/*
 * Shows a summary of a live session. Once it is given pusher info, it asks RoomApi for the live
 * summary of that room and live id. It then fills in online viewers, new follows, likes and a line
 * giving the end time and the length of the live. Failed calls change nothing. An exception while
 * reading the response is caught and printed, which can leave some fields updated and others
 * stale.
 */
package com.dalvevio.live.anchor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.RoomApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.LiveSummaryModel;
import com.dalvevio.bean.PusherInfoModel;
import com.dalvevio.live.R;
import com.dalvevio.live.ViiBaseLiveView;

public class ViiLiveAnchorAnysisView extends ViiBaseLiveView {
    private TextView tv_desc;
    private TextView tv_guanzhong;
    private TextView tv_add_fengsi;
    private TextView tv_zan_num;
    /**
     * Room and live ids are taken from the latest model on each update and sent with the summary
     * request.
     */
    private String mRoomid ;
    private String mLiveid ;
    /**
     * Sent as the stop flag on every request. Nothing in this class changes it from "0".
     */
    private String mIStop  = "0";
    private PusherInfoModel mPusherInfoModel;
    public ViiLiveAnchorAnysisView(Context context) {
        super(context);
        initView(context);
    }

    public ViiLiveAnchorAnysisView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViiLiveAnchorAnysisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ViiLiveAnchorAnysisView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.widget_anchor_anysis, this, true);
        tv_desc = (TextView)findViewById(R.id.tv_desc);
        tv_guanzhong = (TextView)findViewById(R.id.tv_guanzhong);
        tv_add_fengsi = (TextView)findViewById(R.id.tv_add_fengsi);
        tv_zan_num = (TextView)findViewById(R.id.tv_zan_num);
    }

    /**
     * pusherInfo must be non-null because it is dereferenced before the request. Each call starts
     * a new request, and its callback writes the text views.
     */
    public void updatePusherInfoModel(PusherInfoModel pusherInfo){
        this.mPusherInfoModel = pusherInfo;
        mRoomid = mPusherInfoModel.getRoomId();
        mLiveid = mPusherInfoModel.getLiveId();

        RoomApi.getLiveSummary(getContext(), mRoomid, mLiveid, mIStop, new ApiCallBack<LiveSummaryModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<LiveSummaryModel> result) {
                try {
                    // A non-null result whose data or summary is null throws inside the try, so
                    // the catch below swallows it.
                    if(result!=null){
                        LiveSummaryModel dat = result.data;
                        LiveSummaryModel.SummaryBean summaryBean = dat.getSummary();
                        tv_guanzhong.setText(summaryBean.getUserOnlineNum());
                        tv_add_fengsi.setText(summaryBean.getAddFollowNum());
                        tv_zan_num.setText(summaryBean.getGiveLikeNum());

                        LiveSummaryModel.LiveInfoBean liveInfoBean = dat.getLiveInfo();
                        if(liveInfoBean!=null){
                            // The value from getEndDate is the one shown after 截止 in the
                            // description.
                            String startDate = liveInfoBean.getEndDate();
                            long liveMinute = liveInfoBean.getLiveMinute();
                            // Total minutes are split into hours and a remainder, e.g. 135 gives 2
                            // and 15, shown as 2时15分.
                            long timeHh =   liveMinute / 60;
                            long timeMm =   liveMinute % 60;

                            //  格式：截止<结束时间>已经直播了X时Y分
                            String desc =   "截止"+startDate+"已经直播了"+timeHh+"时"+timeMm+"分";

                            tv_desc.setText(desc);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            // On failure the views keep whatever they showed before.
            @Override
            public void apiFailed(String err) {

            }
        });

    }


}
