/*
 * Lets the user file a report against the id passed in the launch intent. initData fetches the
 * report types into a three-column grid, tapping a type records its typeId, and the commit button
 * sends the trimmed text with that type and id. Sending is blocked until a type is chosen and the
 * text is non-empty. A successful send shows a toast, hides the keyboard and finishes the screen.
 */
package com.dalvevio.live.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.FeedBackApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.UserReportModel;
import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.library.util.DoubleClickCheck;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.live.R;
import com.dalvevio.live.adapter.ViiLiveReportAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViiLiveUserReportActivity extends BaseActivity implements View.OnClickListener {
    /**
     * mReportId stays null until a type is tapped, then holds the last tapped typeId as a string.
     */
    private String mReportUserId, mReportId;
    private TextView tv_commit;
    private EditText et_report_content;
    private RecyclerView rv_report_type;
    /**
     * The server list replaces this list wholesale, and click positions index into it, so it must
     * match the adapter's data.
     */
    private List<UserReportModel> mUserReportModelList = new ArrayList<>();
    private ViiLiveReportAdapter viiLiveReportAdapter;

    /**
     * The roomId argument is stored as "reportUserId" and later sent to addReport as the reported
     * user id.
     */
    public static Intent createIntent(Context context, String roomId) {
        Intent intent = new Intent(context, ViiLiveUserReportActivity.class);
        intent.putExtra("reportUserId", roomId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_live_report_layout;
    }

    @Override
    protected CharSequence setTitle() {
        return "用户举报";
    }


    @Override
    protected void initView() {
        mReportUserId = getIntent().getStringExtra("reportUserId");
        tv_commit = findViewById(R.id.tv_commit);
        tv_commit.setTextColor(Color.parseColor("#999999"));
        tv_commit.setVisibility(View.VISIBLE);
        tv_commit.setText("提交");
        tv_commit.setOnClickListener(this);
        et_report_content = findViewById(R.id.et_report_content);
        rv_report_type = findViewById(R.id.rv_report_type);
        viiLiveReportAdapter = new ViiLiveReportAdapter(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rv_report_type.setLayoutManager(gridLayoutManager);
        rv_report_type.setAdapter(viiLiveReportAdapter);

        viiLiveReportAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the tapped cell as selected and redraws every cell, so only one type looks
                // chosen.
                viiLiveReportAdapter.setSelectPosition(position);
                // String concatenation turns the numeric typeId into text; for example, typeId 3
                // becomes "3".
                mReportId = "" + mUserReportModelList.get(position).getTypeId();
                viiLiveReportAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {
        FeedBackApi.getReportList(ViiLiveUserReportActivity.this, new ApiCallBack<List<UserReportModel>>() {
            @Override
            public void apiSuccess(ViiApiResponse<List<UserReportModel>> response) {
                if (response != null) {
                    try {
                        // The server list replaces the initial empty list, so the click listener
                        // indexes the same items the grid shows.
                        mUserReportModelList = response.data;
                        viiLiveReportAdapter.setNewData(mUserReportModelList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void apiFailed(String message) {
                showToastCenter(message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_commit) {
            // Taps within 500 ms of the previous one are dropped, so one report is not sent twice.
            if (DoubleClickCheck.isFastDoubleClick(500)) {
                return;
            }
            // The type is checked before the content, so with both missing only the type prompt
            // appears.
            if (StringUtil.isEmpty(mReportId)) {
                showToastCenter("请选择违规类型");
                return;
            }
            // Trimming makes whitespace-only input count as empty.
            String reportContent = et_report_content.getText().toString().trim();
            if (StringUtil.isEmpty(reportContent)) {
                showToastCenter("举报内容不变能为空");
            } else {
                // Sends the content, the type id and the reported id, in that order; on failure
                // the server message is shown and the screen stays open.
                FeedBackApi.addReport(ViiLiveUserReportActivity.this, reportContent, mReportId,
                        mReportUserId, new ApiCallBack() {
                            @Override
                            public void apiSuccess(ViiApiResponse response) {
                                showToastCenter("举报成功");
                                // The keyboard is hidden before finish, so it does not stay open
                                // over the previous screen.
                                hideSoftInput();
                                finish();
                            }

                            @Override
                            public void apiFailed(String message) {
                                showToastCenter(message);
                            }
                        });
            }
        }
    }
}
