/*
 * Shows the two match entry buttons and today's usage count for each kind of match. A tap on
 * either button reports a match type to the listener held by MatchHelper: 1 for the voice button
 * and 2 for the fate button. Nothing happens if no listener is set. readyData fills in the counts
 * from a server request, and the view stores nothing from the response beyond the label texts.
 */
package com.dalvevio.match.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.PassportApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.match.MatchTimesModel;
import com.dalvevio.match.MatchHelper;
import com.dalvevio.match.R;

/**
 * 匹配界面
 */
public class MatchView extends RelativeLayout {
    private MatchTimesModel matchTimesModel;

    public MatchView(Context context) {
        super(context);
        initView(context);
    }

    public MatchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MatchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the inflated children hang directly under this view and
        // findViewById finds them below.
        LayoutInflater.from(context).inflate(R.layout.match_layout, this, true);
        findViewById(R.id.tv_voice_match).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up on each click, so one set or replaced after this view
                // was built is still used.
                if (MatchHelper.getInstance().getMatchViewListener() != null) {
                    MatchHelper.getInstance().getMatchViewListener().matchType(1);
                }
            }
        });
        findViewById(R.id.tv_fate_match).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (MatchHelper.getInstance().getMatchViewListener() != null) {
                    MatchHelper.getInstance().getMatchViewListener().matchType(2);
                }
            }
        });

    }

    //准备数据
    public void readyData(boolean visible) {
       // With visible false no request is sent, so the counts refresh only when a caller passes
       // true.
       if(!visible) return;
        PassportApi.matchTimes(new ApiCallBack<MatchTimesModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<MatchTimesModel> data) {

                TextView voice_match_num = (TextView) findViewById(R.id.voice_match_num);
                // A totalTimes of -1 shows the free-today text; otherwise the label reads
                // used/total, e.g. usedTimes 2 and totalTimes 5 give 今日2/5次.
                if (data.data.audio.totalTimes == -1) {
                    voice_match_num.setText("今日限免");
                } else {
                    voice_match_num.setText("今日" + data.data.audio.usedTimes + "/" + data.data.audio.totalTimes + "次");

                }
                TextView fate_match_num = (TextView) findViewById(R.id.fate_match_num);
                // Same rule for the fate match label, read from the destiny part of the response.
                if (data.data.destiny.totalTimes == -1) {
                    fate_match_num.setText("今日限免");
                } else {
                    fate_match_num.setText("今日" + data.data.destiny.usedTimes + "/" + data.data.destiny.totalTimes + "次");
                }
            }

            // On failure both labels keep whatever text they had before.
            @Override
            public void apiFailed(String msg) {

            }
        });

    }

    public void hiddenAllView() {

    }
}
