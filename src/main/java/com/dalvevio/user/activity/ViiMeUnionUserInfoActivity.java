/*
 * Shows a user's card for a pending union application and lets the viewer accept or refuse it.
 * initView reads the application id, user id and list position from the intent, and initData loads
 * the user card and fills the labels. Each button posts the decision for the application. On
 * success it broadcasts UNION_APPLY_RESULT with the position and closes the screen.
 */
package com.dalvevio.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.ApplyApi;
import com.dalvevio.api.UserApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.UserCardInfoModel;
import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.library.util.ConstantUtil;
import com.dalvevio.library.util.ImageViewUtil;
import com.dalvevio.user.R;

public class ViiMeUnionUserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * applyId identifies the application the buttons decide on, and userId selects the card to
     * load. position is only echoed back in the result broadcast.
     */
    public static Intent createIntent(Context context, String applyId, String userId, int position) {
        Intent intent = new Intent(context, ViiMeUnionUserInfoActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("applyId", applyId);
        intent.putExtra("userId", userId);
        return intent;
    }

    private int mPosition;
    private String mApplyId;
    private String mUserId;

    private TextView tv_accept;
    private TextView tv_refuse;
    private ImageView img_avatae;
    private TextView tv_name;
    private TextView tv_fensi_num;
    private TextView tv_gender;
    private TextView tv_area;
    private TextView tv_time;
    private TextView tv_show_num;
    private TextView tv_get_guoli;
    private TextView tv_give_guoli;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_me_user_info_layout;
    }

    @Override
    protected void initView() {
        // Defaults to -1 when the extra is absent, and that value is broadcast as is.
        mPosition = getIntent().getIntExtra("position", -1);
        mApplyId = getIntent().getStringExtra("applyId");
        mUserId = getIntent().getStringExtra("userId");
        tv_accept = findViewById(R.id.tv_accept);
        tv_refuse = findViewById(R.id.tv_refuse);
        img_avatae = findViewById(R.id.img_avatae);
        tv_name = findViewById(R.id.tv_name);
        tv_fensi_num = findViewById(R.id.tv_fensi_num);
        tv_gender = findViewById(R.id.tv_gender);
        tv_area = findViewById(R.id.tv_area);
        tv_time = findViewById(R.id.tv_time);
        tv_show_num = findViewById(R.id.tv_show_num);
        tv_get_guoli = findViewById(R.id.tv_get_guoli);
        tv_give_guoli = findViewById(R.id.tv_give_guoli);

        tv_refuse.setOnClickListener(this);

        tv_accept.setOnClickListener(this);
    }

    @Override
    protected void initData() {


        // Every label is filled inside one try block. If user info, the region name or the GuoLi
        // info is null, the code throws, the labels after that point stay unset, and the exception
        // is only printed.
        UserApi.getUserCardInfo(this, mUserId, "", new ApiCallBack<UserCardInfoModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<UserCardInfoModel> response) {
                if (response != null) {
                    try {

                        UserCardInfoModel data = response.data;
                        // A response with no data leaves every label at its layout default.
                        if (data == null) {
                            return;
                        }

                        ImageViewUtil.getInstance().loadCircleImage(ViiMeUnionUserInfoActivity.this, data.getUserInfo().getUserIcon(), img_avatae);

                        tv_name.setText(data.getUserInfo().getNickName());
                        if (data.getFollowInfo() != null) {
                            tv_fensi_num.setText("粉丝总数：" + data.getFollowInfo().getFollowMeNum());
                        }

                        // Sex values other than 1 and 2 leave the gender label unchanged.
                        int sex = data.getUserInfo().getSex();
                        //1男，2女
                        if (sex == 1) {
                            tv_gender.setText("性别：男");
                        } else if (sex == 2) {
                            tv_gender.setText("性别：女");
                        }

                        String regionFullName = data.getUserInfo().getRegionFullName();
                        // Strips the "|" separators from the region name, so "A|B|C" becomes
                        // "ABC".
                        regionFullName = regionFullName.replace("|", "");

                        tv_area.setText("地区：" + regionFullName);
                        // The GuoLi totals are shown only when live info is present.
                        if (data.getLiveInfo() != null) {
                            tv_time.setText("开播时长：" + data.getLiveInfo().getMinutes() + "分钟");
                            tv_show_num.setText("开播场次：" + data.getLiveInfo().getRound() + "场");

                            tv_get_guoli.setText("收获果粒：" + data.getGuoLiInfo().getObtainNum() + "果粒");
                            tv_give_guoli.setText("送出果粒：" + data.getGuoLiInfo().getSendNum() + "果粒");
                        }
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
        // Accept and refuse call the same endpoint and differ only in the status string, "2" or
        // "3".
        if (v.getId() == R.id.tv_accept) {
            //更新状态 2加入成功，3加入失败
            ApplyApi.applyAccept(this, mApplyId, "2", new ApiCallBack() {
                @Override
                public void apiSuccess(ViiApiResponse response) {
                    // The screen closes only after the server accepts the update. On failure it
                    // shows a toast and stays open.
                    Intent intent = new Intent(ConstantUtil.UNION_APPLY_RESULT);
                    intent.putExtra("position", mPosition);
                    LocalBroadcastManager.getInstance(ViiMeUnionUserInfoActivity.this).sendBroadcast(intent);
                    finish();
                }

                @Override
                public void apiFailed(String message) {
                    showToastCenter(message);
                }
            });

        } else if (v.getId() == R.id.tv_refuse) {
            //更新状态 2加入成功，3加入失败
            ApplyApi.applyAccept(this, mApplyId, "3", new ApiCallBack() {
                @Override
                public void apiSuccess(ViiApiResponse response) {
                    // Same result broadcast as accept; the position is sent, but the chosen status
                    // is not.
                    Intent intent = new Intent(ConstantUtil.UNION_APPLY_RESULT);
                    intent.putExtra("position", mPosition);
                    LocalBroadcastManager.getInstance(ViiMeUnionUserInfoActivity.this).sendBroadcast(intent);
                    finish();
                }

                @Override
                public void apiFailed(String message) {
                    showToastCenter(message);
                }
            });
        }
    }


    @Override
    protected CharSequence setTitle() {
        return "用户信息";
    }
}
