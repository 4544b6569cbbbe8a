/*
 * Shows the profile handed over in the launching Intent and lets the user edit it. Tapping a row
 * copies the ID, picks and uploads a new avatar, opens nickname editing for a result, or opens the
 * birthday and area picker dialogs. The picker listeners send their changes through modifyInfo,
 * which always submits birthday, city code, gender and the birthday-visibility flag together. On
 * success the server's copy replaces mUserInfoModel and showUserInfo redraws every row from it,
 * also refreshing the mBirthDay and mArea arrays that seed the pickers. On back, the current model
 * is returned to the caller as the result.
 */
package com.dalvevio.user.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.UserApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.UserInfoModel;
import com.dalvevio.image.photo.IPictureListener;
import com.dalvevio.image.photo.PhotoHelper;
import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.library.dialog.SelectPhotoDialog;
import com.dalvevio.library.dialog.UpFileDialog;
import com.dalvevio.library.interfaces.ProgressListener;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.util.ImageViewUtil;
import com.dalvevio.library.util.JSONObjectUtils;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.user.R;
import com.dalvevio.user.dialog.SelectAreaDialog;
import com.dalvevio.user.dialog.SelectBirthdayDialog;
import com.dalvevio.user.dialog.SelectGenderDialog;

import org.json.JSONObject;

import java.io.File;
import java.util.List;

public class ViiMeUserInfoActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rr_id,rr_verify,rr_bind_phone,rr_nick_name,rr_gender,rr_birthday,rr_area;
    private TextView tv_userId,tv_nick_name,tv_gender,tv_birthday,tv_area,tv_phone,tv_verify;
    private ImageView img_avatae,img_verify_arrow,img_phone_arrow;
    RelativeLayout rr_avatar;
    /**
     * The profile being shown. It stays null until initData finds the "userInfo" extra, and is
     * replaced wholesale by modifyInfo and by the nickname result. The avatar, birthday, verify
     * and bind-phone branches of onClick read it directly, so the activity expects the extra to be
     * supplied.
     */
    private UserInfoModel mUserInfoModel;
    /**
     * A new dialog is created for each upload, and progressListener reads this field, so progress
     * always goes to the most recent upload's dialog.
     */
    UpFileDialog upFileDialog;
    File userIconFile;
    SelectBirthdayDialog selectBirthdayDialog;
    SelectGenderDialog selectGenderDialog;
    SelectAreaDialog selectAreaDialog;
    SelectPhotoDialog selectPhotoDialog;

    /**
     * Stores the model under "userInfo", the same key that initData reads back with
     * getParcelableExtra and that onBackPressed uses for the result.
     */
    public static Intent createIntent(Context context, UserInfoModel userInfo){
        Intent intent = new Intent(context, ViiMeUserInfoActivity.class);
        intent.putExtra("userInfo",userInfo);
        return intent;
    }

    @Override
    protected CharSequence setTitle() {
        return "个人信息";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_me_userinfo_layout;
    }

    @Override
    protected void initView() {


        rr_avatar = (RelativeLayout) findViewById(R.id.rr_avatar);
        rr_nick_name = (RelativeLayout) findViewById(R.id.rr_nick_name);
        rr_gender = (RelativeLayout) findViewById(R.id.rr_gender);
        rr_birthday = (RelativeLayout) findViewById(R.id.rr_birthday);
        rr_area = (RelativeLayout) findViewById(R.id.rr_area);
        rr_id = (RelativeLayout) findViewById(R.id.rr_id);
        rr_verify = (RelativeLayout) findViewById(R.id.rr_verify);
        rr_bind_phone = (RelativeLayout) findViewById(R.id.rr_bind_phone);

        img_avatae = (ImageView) findViewById(R.id.img_avatae);
        img_verify_arrow  = (ImageView) findViewById(R.id.img_verify_arrow);
        img_phone_arrow  = (ImageView) findViewById(R.id.img_phone_arrow);

        tv_userId = (TextView) findViewById(R.id.tv_userId);
        tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
        tv_gender = (TextView) findViewById(R.id.tv_gender);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_verify = (TextView) findViewById(R.id.tv_verify);

    rr_id.setOnClickListener(this);
        rr_verify.setOnClickListener(this);
        rr_nick_name.setOnClickListener(this);
        rr_avatar.setOnClickListener(this);
        rr_gender.setOnClickListener(this);
        rr_birthday.setOnClickListener(this);
        rr_area.setOnClickListener(this);
        rr_bind_phone.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        UserInfoModel userInfoModel = intent.getParcelableExtra("userInfo");
        // Without the extra nothing is drawn and mUserInfoModel stays null.
        if(userInfoModel != null){
            this.mUserInfoModel = userInfoModel;
            showUserInfo();
        }
    }

    /**
     * Redraws every row from mUserInfoModel and refreshes mBirthDay and mArea. It runs once on
     * start and again after each successful modifyInfo.
     */
    private void showUserInfo(){
        ImageViewUtil.getInstance().loadCircleImage(this,mUserInfoModel.getUserIcon(),img_avatae);
        // Concatenating with an empty string gives setText a String, whatever type getUserId
        // returns.
        tv_userId.setText(mUserInfoModel.getUserId()+"");
        // Birthday and constellation are shown joined by one space, e.g. "1990-05-01" and a
        // constellation name become "1990-05-01 name".
        tv_birthday.setText(mUserInfoModel.getBirthday()+" "+mUserInfoModel.getConstellation());
        tv_nick_name.setText(mUserInfoModel.getNickName());

        // The right margin tracks the arrow: the wider qb_px_28 is used while img_phone_arrow is
        // visible, and the narrower qb_px_14 once it is gone.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_phone.getLayoutParams();
        if(StringUtil.isEmpty(mUserInfoModel.getMaskPhone())){
            tv_phone.setText("未绑定");

            layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.qb_px_28);
            img_phone_arrow.setVisibility(View.VISIBLE);
        }else{
            tv_phone.setText(mUserInfoModel.getMaskPhone());
            layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.qb_px_14);
            img_phone_arrow.setVisibility(View.GONE);
        }
        // Setting the params back is what applies the changed margin.
        tv_phone.setLayoutParams(layoutParams);

        // Same margin pattern for verification. Verified users get no arrow, matching onClick,
        // where the verify row does nothing for them.
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) tv_verify.getLayoutParams();
        if(mUserInfoModel.isVerified()){
            tv_verify.setText("已认证");
            img_verify_arrow.setVisibility(View.GONE);
            layoutParams2.rightMargin=getResources().getDimensionPixelOffset(R.dimen.qb_px_14);
        }else{
            img_verify_arrow.setVisibility(View.VISIBLE);
            tv_verify.setText("未认证");
            layoutParams2.rightMargin = getResources().getDimensionPixelOffset(R.dimen.qb_px_28);
        }
        tv_verify.setLayoutParams(layoutParams2);


        showSex(mUserInfoModel.getSex());
        // The birthday is split on hyphens, e.g. "1990-05-01" gives {"1990","05","01"}, and the
        // picker is seeded only when at least three parts result. An empty birthday leaves the
        // previous mBirthDay in place.
        if(mUserInfoModel.getBirthday() != null && !StringUtil.isEmptyOrNullStr(mUserInfoModel.getBirthday())){
            mBirthDay = mUserInfoModel.getBirthday().split("-");
        }
        // An empty region leaves both tv_area and mArea as they were.
        if(StringUtil.isEmpty(mUserInfoModel.getRegionFullName())){
        }else{
            // split takes a regex, so the bar is escaped. "A|B|C" becomes {"A","B","C"} and is
            // displayed joined with no separator as "ABC"; its first three parts seed the area
            // picker.
            mArea = mUserInfoModel.getRegionFullName().split("\\|");
            StringBuffer stringBuffer = new StringBuffer();
            for(int i=0;i<mArea.length;i++){
                stringBuffer.append(mArea[i]);
            }
            tv_area.setText(stringBuffer.toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.rr_id){                  //复制用户ID
            ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the text displayed in tv_userId, not the model field.
            cm.setText(tv_userId.getText().toString());
            Toast.makeText(ViiMeUserInfoActivity.this,"复制成功!", Toast.LENGTH_LONG).show();
        }else if(v.getId() == R.id.rr_avatar){        //更改头像
            PhotoHelper photoHelper = new PhotoHelper(this, true);
            photoHelper.show();
            photoHelper.setPictureListener(
                    new IPictureListener() {

                        @Override
                        public void uploadPhoto(Activity context,
                                                List<File> corpFile, List<String> galleryPath) {
                            // A null or empty list is ignored. Otherwise only the first file is
                            // uploaded, because uploadIcon reads index 0.
                            if (corpFile == null) {
                                return;
                            } else if (corpFile.size() == 0) {
                                return;
                            }
                            uploadIcon(corpFile,img_avatae);
                        }
                    }
            );
        }else if(v.getId() == R.id.rr_nick_name){     //更改昵称
            // Request code 101 is matched in onActivityResult, which takes the edited model back
            // from the result Intent.
            Intent intent = ViiMeModifyNickNameActivity.createIntent(this,mUserInfoModel).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent,101);
        }
        else if(v.getId() == R.id.rr_gender){         //更改性别

        }else if(v.getId() == R.id.rr_birthday){      //更改生日
            // The dialog is created once and reused. Each time it is shown it is re-seeded from
            // mBirthDay, so it reflects the last saved birthday; a tap while it is already showing
            // does nothing.
            if(selectBirthdayDialog == null){
                selectBirthdayDialog = new SelectBirthdayDialog(this);
                // A showBirthday value of 1 maps to the dialog flag true and any other value to
                // false, matching onBirthdayListener, which sends 1 or 0 back.
                if(mUserInfoModel.getShowBirthday() == 1){
                    if(mBirthDay != null && mBirthDay.length>2){
                        selectBirthdayDialog.setData(mBirthDay[0],mBirthDay[1],mBirthDay[2],true);
                    }
                }else{
                    if(mBirthDay != null && mBirthDay.length>2){
                        selectBirthdayDialog.setData(mBirthDay[0],mBirthDay[1],mBirthDay[2],false);
                    }
                }

                selectBirthdayDialog.setOnBirthdayListener(onBirthdayListener);
                selectBirthdayDialog.show();
            }else{
                if(!selectBirthdayDialog.isShowing()){
                    if(mUserInfoModel.getShowBirthday() == 1){
                        if(mBirthDay != null && mBirthDay.length>2){
                            selectBirthdayDialog.setData(mBirthDay[0],mBirthDay[1],mBirthDay[2],true);
                        }
                    }else{
                        if(mBirthDay != null && mBirthDay.length>2){
                            selectBirthdayDialog.setData(mBirthDay[0],mBirthDay[1],mBirthDay[2],false);
                        }
                    }
                    selectBirthdayDialog.show();
                }
            }
        }else if(v.getId() == R.id.rr_area){          //更改所在地
            // Unlike the birthday dialog, the area dialog is seeded only when first created. Later
            // taps show whatever it last held, not the current mArea.
            if(selectAreaDialog == null){
                selectAreaDialog = new SelectAreaDialog(this);
                selectAreaDialog.setOnAreaListener(onAreaListener);
                if(mArea != null && mArea.length>2){
                    selectAreaDialog.setData(mArea[0],mArea[1],mArea[2]);
                }
                selectAreaDialog.show();
            }else{
                if(!selectAreaDialog.isShowing())
                    selectAreaDialog.show();
            }

        }else if(v.getId() == R.id.rr_verify){        //实名认证
            if(!mUserInfoModel.isVerified()) {
                ModuleMaster.getInstance().getVerificationModule().goVerification(context);
            }
        }else if(v.getId() == R.id.rr_bind_phone){    //绑定手机
            // Only an unbound phone, meaning an empty masked phone, opens binding.
            if(StringUtil.isEmpty(mUserInfoModel.getMaskPhone()))
                ModuleMaster.getInstance().getVerificationModule().goBindPhone(context);
        }
    }

    /**
     * Passed to UserApi.upLoadUserIcon and forwards each percentage to whatever dialog
     * upFileDialog holds at that moment.
     */
    private ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgressUpdate(float percentage) {
            if (null != upFileDialog) upFileDialog.setProgress(percentage);
        }
    };

    /**
     * 上传头像
     */
    public void uploadIcon(final List<File> corpFile, final ImageView imageView) {
        // The dialog is set to one file and is dismissed on both success and failure.
        upFileDialog = new UpFileDialog(this);
        upFileDialog.setFileNum(1);
        upFileDialog.show();
        // Only corpFile.get(0) is sent, so the list must be non-empty; the avatar picker callback
        // checks this before calling.
        UserApi.upLoadUserIcon(this, corpFile.get(0), progressListener, new ApiCallBack() {

            @Override
            public void apiSuccess(ViiApiResponse viiApiResponse) {
                if(viiApiResponse != null){

                    try {
                        // The new icon address is read from the "data" field of the raw response
                        // JSON. An empty value leaves the avatar and model unchanged. A parse
                        // exception is logged and swallowed, so the dismiss below still runs.
                        String json = viiApiResponse.original;
                        JSONObject jsonObject = JSONObjectUtils.getJSONObject(json);
                        String icon = jsonObject.optString("data");
                        if(!StringUtil.isEmpty(icon)){
                            // Updating the model also carries the new icon in the result that
                            // onBackPressed returns.
                            mUserInfoModel.setUserIcon(icon);
                            ImageViewUtil.getInstance().loadCircleImage(ViiMeUserInfoActivity.this,icon,imageView);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }


                }
                upFileDialog.dismiss();
            }

            @Override
            public void apiFailed(String viiApiResponse) {
                showToast(viiApiResponse);
                upFileDialog.dismiss();
            }

        });

    }

    /**
     * Sends the chosen gender with the other three fields copied unchanged from the model, because
     * modifyInfo always submits all four.
     */
    private SelectGenderDialog.onGenderListener onGenderListener = new SelectGenderDialog.onGenderListener() {
        @Override
        public void onSelectGender(int gender) {
            modifyInfo(mUserInfoModel.getBirthday(),mUserInfoModel.getCityCode(),gender,mUserInfoModel.getShowBirthday());
        }
    };

    private SelectBirthdayDialog.onBirthdayListener onBirthdayListener = new SelectBirthdayDialog.onBirthdayListener() {
        @Override
        public void onBirthday(String birthday,boolean isMaskBirthday) {
            // isMaskBirthday true is sent as showBirthday 1, and false as 0.
            if(isMaskBirthday){
                modifyInfo(birthday,mUserInfoModel.getCityCode(),mUserInfoModel.getSex(),1);
            }else{
                modifyInfo(birthday,mUserInfoModel.getCityCode(),mUserInfoModel.getSex(),0);
            }
        }
    };

    /**
     * Filled only by showUserInfo: mBirthDay holds the year, month and day parts, and mArea holds
     * the region parts. Each stays null until a non-empty value has been shown.
     */
    String[] mBirthDay;
    String[] mArea;

    private SelectAreaDialog.onAreaListener onAreaListener = new SelectAreaDialog.onAreaListener() {
        @Override
        public void onSelectArea(String areaName, String areaCode) {
            // areaCode must be a decimal integer string, since it becomes the city code; a
            // non-numeric value makes parseInt throw NumberFormatException.
            modifyInfo(mUserInfoModel.getBirthday(),Integer.parseInt(areaCode),mUserInfoModel.getSex(),mUserInfoModel.getShowBirthday());
        }
    };

    /**
     * The screen shows what the server returns, not what was picked. A null response or null data
     * keeps the old model, and a failure shows its message as a toast.
     */
    private void modifyInfo(String birthday,int location,int gender,int showBirthday){
        UserApi.profile(this, birthday, location, gender, showBirthday, new ApiCallBack<UserInfoModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<UserInfoModel> resp) {
                try {
                    if(resp != null && resp.data != null){
                        mUserInfoModel = resp.data;
                        showUserInfo();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void apiFailed(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Codes 1 and 2 map to the two gender labels; 0 or any other value shows the unknown label.
     */
    private void showSex(int gender){
        if(gender == 1){
            tv_gender.setText("男");
        }else if(gender == 2){
            tv_gender.setText("女");
        }else{
            tv_gender.setText("未知");
        }
    }

    /**
     * Returns the possibly edited model to the caller with RESULT_OK, under the "userInfo" key.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("userInfo",mUserInfoModel);
        setResult(RESULT_OK,intent);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The whole model is replaced by the returned copy, but only the nickname row is redrawn.
        if(requestCode == 101 && resultCode == RESULT_OK){
            if(data != null){
                mUserInfoModel = data.getParcelableExtra("userInfo");
                tv_nick_name.setText(mUserInfoModel.getNickName());
            }
        }
    }
}
