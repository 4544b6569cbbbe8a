/*
 * Lets the user edit their nickname and returns the updated UserInfoModel to the caller as the
 * activity result under "userInfo". initData takes the model from the "userInfoModel" extra, fills
 * the field and remembers the starting name. The save button trims the input, rejects an empty
 * result, closes without a request when it equals the starting name, and otherwise calls
 * UserApi.modifyNikeName. The back view is wired to this activity's onClick so the soft keyboard
 * is hidden before closing.
 */
package com.dalvevio.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.UserApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.UserInfoModel;
import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.user.R;

/**
 * <br> Description: 修改昵称
 */
public class ViiMeModifyNickNameActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_name;
    private ImageView img_clear;
    private TextView tv_commit;
    private TextView tv_occupy;

    RelativeLayout backLinear;
    UserInfoModel mUserInfoModel;
    /**
     * Name shown when the screen opened; a trimmed input equal to it closes the screen with no
     * request and no result set.
     */
    private String lastNikeName;

    public static Intent createIntent(final Context context, UserInfoModel userInfoModel) {
        Intent intent = new Intent(context, ViiMeModifyNickNameActivity.class);
        intent.putExtra("userInfoModel", userInfoModel);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_me_modify_nick_layout;
    }

    @Override
    protected void initView() {
        et_name = (EditText) findViewById(R.id.et_name);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        tv_occupy = (TextView) findViewById(R.id.tv_occupy);
        img_clear = (ImageView) findViewById(R.id.img_clear);
        backLinear = (RelativeLayout) findViewById(com.dalvevio.library.R.id.rr_back);
        img_clear.setOnClickListener(this);
        tv_commit.setOnClickListener(this);

        tv_commit.setText("保存");
        tv_commit.setVisibility(View.VISIBLE);
        // Paired with the rr_back listener below so the back view's click reaches onClick, which
        // hides the keyboard before finishing.
        setUseBackClick(false);
        backLinear.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Needs the extra set by createIntent; without it mUserInfoModel is null and the next line
        // throws.
        mUserInfoModel = getIntent().getParcelableExtra("userInfoModel");
        String nickName = mUserInfoModel.getNickName();
        lastNikeName = nickName;
        et_name.setText(nickName);
    }

    @Override
    protected void onDestroy() {
        hideSoftInput();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_commit) {
            // "  Bob " becomes "Bob"; input of only spaces trims to empty and is rejected with the
            // inline message and a toast.
            final String trim = et_name.getText().toString().trim();
            if (StringUtil.isEmpty(trim)) {
                tv_occupy.setVisibility(View.VISIBLE);
                tv_occupy.setText("昵称不能为空");
                showToast("昵称不能为空");
                return;
            }
            // Compared after trimming, so adding only spaces around the old name counts as
            // unchanged.
            if (trim.equals(lastNikeName)) {
                finish();
            } else {
                UserApi.modifyNikeName(this, trim, new ApiCallBack<UserInfoModel>() {
                    @Override
                    public void apiSuccess(ViiApiResponse<UserInfoModel> response) {
                        if (response != null) {
                            try {
                                Intent intent = new Intent();
                                UserInfoModel data = response.data;
                                // Prefers the server's model; when the reply has no data, the
                                // local model gets the trimmed name and is returned instead, so
                                // any non-null reply yields a result.
                                if (data != null) {
                                    intent.putExtra("userInfo", data);
                                } else {
                                    mUserInfoModel.setNickName(trim);
                                    intent.putExtra("userInfo", mUserInfoModel);
                                }
                                setResult(RESULT_OK, intent);
                                hideSoftInput();
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void apiFailed(String message) {
                        // On failure the message is shown inline and as a toast, and the screen
                        // stays open for another try.
                        tv_occupy.setText(message);
                        tv_occupy.setVisibility(View.VISIBLE);
                        showToast(message);
                    }
                });
            }
        } else if (id == R.id.img_clear) {
            // Clears the field only; nothing is saved until the save button passes its checks.
            et_name.setText("");
        } else if (id == R.id.rr_back) {
            hideSoftInput();
            finish();
        }
    }

    @Override
    protected CharSequence setTitle() {
        return "修改昵称";
    }
}
