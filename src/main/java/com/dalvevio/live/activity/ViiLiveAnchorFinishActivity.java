/*
 * Shows the anchor the closing screen of a finished live, using the room and live ids passed in.
 * initView loads the first page of gifts into a vertical list and the final summary with start
 * time, end time and length. It also wires the problem-report field so the submit button is
 * enabled only while the field holds text. onClick handles three buttons. Close hides the keyboard
 * and finishes. Anchor center refreshes the user info and opens the anchor center unless the user
 * is banned. Submit posts the report and swaps the problem panel for the success panel.
 */
package com.dalvevio.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.FeedBackApi;
import com.dalvevio.api.RoomApi;
import com.dalvevio.api.TradeApi;
import com.dalvevio.api.UserApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.AnchorGiftBean;
import com.dalvevio.bean.LiveSummaryModel;
import com.dalvevio.bean.UserInfoModel;
import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.module.UserModule;
import com.dalvevio.library.util.StatusBarUtil;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.live.R;
import com.dalvevio.live.adapter.ViiLiveGiftRankAdapter;

import java.util.ArrayList;

public class ViiLiveAnchorFinishActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_finish;
    private TextView tv_anchor_center,tv_commit;
    private EditText et_error_content;
    private TextView tv_guoli,tv_guanzhong,tv_add_fengsi,tv_pay_num,tv_say_num,tv_zan_num,tv_desc,tv_time;
    private RecyclerView rv_gift_rank;
    private String roomId;
    private String liveId;
    /**
     * Problem-report panel and success panel. They are swapped only after a report is accepted.
     */
    private View live_problem;
    private View live_success;


    /**
     * The extra keys must match those read at the start of initView.
     */
    public static Intent createIntent(Context context,String roomId,String liveId) {
        Intent intent = new Intent(context, ViiLiveAnchorFinishActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("liveId",liveId);
        return intent;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_live_acchor_finish_layout;
    }

    @Override
    protected CharSequence setTitle() {
        return null;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setRootViewFitsSystemWindows(this,true);
        roomId = getIntent().getStringExtra("roomId");
        liveId = getIntent().getStringExtra("liveId");
        img_finish = findViewById(R.id.img_finish);
        tv_time = findViewById(R.id.tv_time);
        tv_desc = findViewById(R.id.tv_desc);
        tv_anchor_center = findViewById(R.id.tv_anchor_center);
        et_error_content = findViewById(R.id.et_error_content);
        tv_commit = findViewById(R.id.tv_commit);
        rv_gift_rank = findViewById(R.id.rv_gift_rank);
        live_problem = findViewById(R.id.live_problem);
        live_success = findViewById(R.id.live_success);
        tv_guoli = findViewById(R.id.tv_guoli);
        tv_guanzhong = findViewById(R.id.tv_guanzhong);
        tv_add_fengsi = findViewById(R.id.tv_add_fengsi);
        tv_pay_num = findViewById(R.id.tv_pay_num);
        tv_say_num = findViewById(R.id.tv_say_num);
        tv_zan_num = findViewById(R.id.tv_zan_num);

        tv_commit.setOnClickListener(this);
        tv_anchor_center.setOnClickListener(this);
        img_finish.setOnClickListener(this);

        // The adapter starts with an empty list, and setNewData replaces it on success. A failed
        // call leaves the list empty.
        final ViiLiveGiftRankAdapter anchorGiftRankAdapter = new ViiLiveGiftRankAdapter(R.layout.item_gift_rank, new ArrayList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_gift_rank.setLayoutManager(linearLayoutManager);
        rv_gift_rank.setAdapter(anchorGiftRankAdapter);

        // The gifts of this live, as the in-live gift list loads them (its first page).
        TradeApi.getLiveGifts(this, 1, new ApiCallBack<AnchorGiftBean>() {
            @Override
            public void apiSuccess(ViiApiResponse<AnchorGiftBean> response) {
                // Each level is checked, so an empty or partial response leaves the list empty
                // instead of throwing.
                if (response != null && response.data != null && response.data.getItems() != null) {
                    anchorGiftRankAdapter.setNewData(response.data.getItems());
                }
            }

            @Override
            public void apiFailed(String msg) {
            }
        });


        // Stop flag "1" here, where the running-live screen sends "0".
        RoomApi.getLiveSummary(this, roomId, liveId, "1", new ApiCallBack<LiveSummaryModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<LiveSummaryModel> response) {
                if (response != null) {
                    try {
                        LiveSummaryModel data = response.data;
                        LiveSummaryModel.SummaryBean summary = data.getSummary();
                        tv_guoli.setText(summary.getGuoLi());
                        tv_guanzhong.setText(summary.getUserOnlineNum());
                        tv_add_fengsi.setText(summary.getAddFollowNum());
                        // The paying-user count is written only when it is neither empty nor a
                        // null string. Otherwise the layout's default text stays.
                        if (!StringUtil.isEmptyOrNullStr(summary.getPayUserNum())) {
                            tv_pay_num.setText(summary.getPayUserNum());
                        }
                        tv_say_num.setText(summary.getSayUserNum());
                        tv_zan_num.setText(summary.getGiveLikeNum());
                        tv_desc.setText(summary.getDesc());

                        LiveSummaryModel.LiveInfoBean liveInfo = data.getLiveInfo();
                        // Start S, end E and 90 minutes give S, the fixed separator, E, two
                        // spaces, then the total prefix, 90 and the minutes suffix. A missing
                        // liveInfo throws here after the counts are already set, and the catch
                        // prints it.
                        tv_time.setText(liveInfo.getStartDate()+"～"+liveInfo.getEndDate()+"  "+"共"+liveInfo.getLiveMinute()+"分钟");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void apiFailed(String msg) {


            }
        });


        // Only afterTextChanged acts. It keeps the button's enabled state and background in step
        // with the field.
        et_error_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is not trimmed, so a field of spaces enables the button. The trim in
                // onClick then sends that input to the empty-input message.
                int length = s.length();
                if(length>0){
                    tv_commit.setEnabled(true);
                    tv_commit.setBackgroundResource(R.drawable.shape_summit_select);
                }else{
                    tv_commit.setEnabled(false);
                    tv_commit.setBackgroundResource(R.drawable.shape_summit_unselect);
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {

        if(v.getId()==R.id.img_finish){
            hideSoftInput();
            finish();
        }else if(v.getId()==R.id.tv_anchor_center){
            // Fresh user info is fetched and stored in the user module before the ban check, so
            // the anchor center opens with current data.
            UserApi.getUserInfo(this, new ApiCallBack<UserInfoModel>() {
                @Override
                public void apiSuccess(ViiApiResponse<UserInfoModel> response) {
                    if (response != null && response.data != null) {
                        try {
                            UserInfoModel data = response.data;
                            UserModule userModule = ModuleMaster.getInstance().getUserModule();
                            if (userModule != null) {
                                userModule.setUserInfo(data);
                            }
                            // A banned user sees the server's message and stays on this screen.
                            if (data.isBan()){
                                ToastUtil.showToastCenter(ViiLiveAnchorFinishActivity.this,data.getMsg());//弹toast提示
                            }else{
                                userModule.goAnchorCenterActivity(ViiLiveAnchorFinishActivity.this);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                @Override
                public void apiFailed(String msg) {
                }
            });
        }else if(v.getId()==R.id.tv_commit){
            String content = et_error_content.getText().toString().trim();
            if(!StringUtil.isEmpty(content)){
                // On success the problem panel is replaced by the success panel. A failure changes
                // nothing, so the form stays filled in for another try.
                FeedBackApi.feedBackPublish(this, content, null, 1, "", new ApiCallBack() {
                    @Override
                    public void apiSuccess(ViiApiResponse response) {
                        live_success.setVisibility(View.VISIBLE);
                        live_problem.setVisibility(View.GONE);
                    }

                    @Override
                    public void apiFailed(String msg) {

                    }
                });
            }else{
                showToastCenter("请输入内容");
            }
        }
    }


}
