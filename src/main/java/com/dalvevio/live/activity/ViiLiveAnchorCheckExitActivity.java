/*
 * Shows the anchor a summary of the live that is still running and lets them change its title,
 * type and location visibility before they choose to stop or to go on. The PusherInfoModel passed
 * in through createIntent is the shared state. initView reads the room and live ids from it and
 * loads the summary figures, and initData fills the title, type label, location label and avatar
 * from it. The two dialog listeners and setLiveTitle write changes back into the model once the
 * server accepts them. Back, close and continue all end in setLiveTitle, which returns the model
 * with RESULT_OK, while the exit button returns result code 201 with no model, so the caller can
 * tell stopping from continuing.
 */
package com.dalvevio.live.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.RoomApi;
import com.dalvevio.api.StreamApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.LiveSummaryModel;
import com.dalvevio.bean.PusherInfoModel;
import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.library.util.ImageViewUtil;
import com.dalvevio.library.util.StatusBarUtil;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.live.R;
import com.dalvevio.live.dialog.SelectLiveTypeDialog;
import com.dalvevio.live.dialog.ShowPositionDialog;

public class ViiLiveAnchorCheckExitActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_guoli,tv_desc;
    private ImageView viil_avatar,img_close;
    private TextView tv_guanzhong,tv_add_fengsi,tv_pay_num,tv_say_num,tv_zan_num,tv_show_position;
    private TextView tv_exit_live, tv_continue_live;
    private RelativeLayout rr_live_type, rr_show_position,rr_close_push,rr_edit_title;
    private TextView tv_live_type;
    /**
     * Stop flag sent with the summary request. It stays "0" here, while the finish screen sends
     * "1" for the same call.
     */
    private String mIStop = "0";
    /**
     * Read from the intent in initView and handed back to the caller by setResultData, so every
     * change written into it here reaches the caller with RESULT_OK.
     */
    private PusherInfoModel pusherInfoModel;
    private String mRoomid;
    private String mLiveid;
    private SelectLiveTypeDialog selectLiveTypeDialog;

    /**
     * Reset from the model before each setLiveConfig call that keeps the type, so the request
     * repeats the current type id as a string.
     */
    private String mLiveTypeId;

    private EditText et_live_title;
    /**
     * Title as it was loaded. setLiveTitle compares the edited text against it to skip the server
     * call when nothing changed.
     */
    private String lastTitle;

    private ShowPositionDialog showPositionDialog;


    /**
     * The extra key must match the one read in initView and in setResultData, because the caller
     * reads the returned model under that same key.
     */
    public static Intent createIntent(Context context, PusherInfoModel pusherInfoModel) {
        Intent intent = new Intent(context, ViiLiveAnchorCheckExitActivity.class);
        intent.putExtra("pusherInfoModel", pusherInfoModel);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.dialog_live_exit;
    }

    @Override
    protected CharSequence setTitle() {
        return null;
    }

    @Override
    protected void initView() {
        // initData also reads this field, so it relies on initView having set it first. The room
        // and live ids are needed at once for the summary request below.
        pusherInfoModel = getIntent().getParcelableExtra("pusherInfoModel");
        mRoomid = pusherInfoModel.getRoomId();
        mLiveid = pusherInfoModel.getLiveId();

        StatusBarUtil.setRootViewFitsSystemWindows(this,true);
        tv_guoli = findViewById(R.id.tv_guoli);
        viil_avatar = findViewById(R.id.viil_avatar);
        rr_edit_title = findViewById(R.id.rr_edit_title);
        rr_close_push = findViewById(R.id.rr_close_push);
        img_close = findViewById(R.id.img_close);
        tv_exit_live = findViewById(R.id.tv_exit_live);
        tv_continue_live = findViewById(R.id.tv_continue_live);
        tv_guanzhong = findViewById(R.id.tv_guanzhong);
        tv_add_fengsi = findViewById(R.id.tv_add_fengsi);
        tv_pay_num = findViewById(R.id.tv_pay_num);
        tv_say_num = findViewById(R.id.tv_say_num);
        tv_zan_num = findViewById(R.id.tv_zan_num);
        tv_desc = findViewById(R.id.tv_desc);
        rr_live_type = findViewById(R.id.rr_live_type);
        tv_live_type = findViewById(R.id.tv_live_type);
        rr_show_position = findViewById(R.id.rr_show_position);
        tv_show_position = findViewById(R.id.tv_show_position);
        et_live_title = findViewById(R.id.et_live_title);

        tv_continue_live.setOnClickListener(this);
        tv_exit_live.setOnClickListener(this);
        img_close.setOnClickListener(this);
        rr_live_type.setOnClickListener(this);
        rr_show_position.setOnClickListener(this);
        rr_close_push.setOnClickListener(this);
        rr_edit_title.setOnClickListener(this);

        // Fills the summary figures. A failed call changes nothing. If data or summary is missing,
        // the resulting exception is caught and printed, and any fields set before it keep their
        // new text.
        RoomApi.getLiveSummary(this, mRoomid, mLiveid, mIStop, new ApiCallBack<LiveSummaryModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<LiveSummaryModel> response) {
                if (response != null) {
                    try {
                        LiveSummaryModel data = response.data;
                        LiveSummaryModel.SummaryBean summary = data.getSummary();
                        tv_guoli.setText(summary.getGuoLi());
                        tv_guanzhong.setText(summary.getUserOnlineNum());
                        tv_add_fengsi.setText(summary.getAddFollowNum());
                        tv_pay_num.setText(summary.getPayUserNum());
                        tv_say_num.setText(summary.getSayUserNum());
                        tv_zan_num.setText(summary.getGiveLikeNum());
                        tv_desc.setText(summary.getDesc());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void apiFailed(String msg) {

            }
        });
    }

    @Override
    protected void initData() {
        int isShowLocation = pusherInfoModel.getIsShowLocation();
        String lastLiveTypeName = pusherInfoModel.getLastLiveTypeName();
        lastTitle = pusherInfoModel.getLastLiveTitle();
        // With no earlier type name, the fixed placeholder label is shown instead.
        if (StringUtil.isEmpty(lastLiveTypeName)) {
            tv_live_type.setText("直播类型");
        } else {
            tv_live_type.setText(lastLiveTypeName);
        }

        // Only the value 1 counts as shown. Any other value gets the hidden label, the same test
        // onShow applies.
        if (isShowLocation==1) {
            tv_show_position.setText("显示位置");
        } else {
            tv_show_position.setText("隐藏位置");
        }

        ImageViewUtil.getInstance().loadCircleImage(this,pusherInfoModel.getUserIcon(),viil_avatar);

        et_live_title.setText(lastTitle);
        // Returning false leaves the editor action to its default handling. The title is sent only
        // when the screen is left through setLiveTitle.
        et_live_title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
    }


    /**
     * Every path ends in setResultData and finish, so the caller always gets RESULT_OK with the
     * model. The text is compared exactly: loaded "A" and edited "A" skip the request, while "A "
     * differs and is sent. If the loaded title is null and the field is empty, equals fails and
     * the empty branch finishes without a request.
     */
    private void setLiveTitle(){
        hideSoftInput();
        final String title = et_live_title.getText().toString();
        if(title.equals(lastTitle)){
            setResultData();
            finish();
            return;
        }
        if(!StringUtil.isEmpty(title)){
            // The request carries the model's current type id and location flag along with the new
            // title, so only the title changes.
            mLiveTypeId = pusherInfoModel.getLastLiveTypeId()+"";

            int isShowLocation = pusherInfoModel.getIsShowLocation();

            StreamApi.setLiveConfig(this, null,mLiveid, title, mLiveTypeId , isShowLocation+"", "" , "", new ApiCallBack() {
                @Override
                public void apiSuccess(ViiApiResponse response) {
                    // The model takes the new title only after the server accepts it, so the
                    // returned model matches what was saved.
                    pusherInfoModel.setLastLiveTitle(title);
                    setResultData();
                    finish();
                }

                @Override
                public void apiFailed(String msg) {
                    // On failure the field is cleared and the message shown. The screen still
                    // closes, and the model keeps the old title.
                    et_live_title.setText("");
                    showToastCenter(msg);
                    setResultData();
                    finish();
                }
            });
        }else{
            setResultData();
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        // Back goes through the same save-and-return path instead of the default finish.
        setLiveTitle();
    }

    private void setResultData(){
        Intent intent = new Intent();
        intent.putExtra("pusherInfoModel", pusherInfoModel);
        setResult(RESULT_OK, intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    /**
     * Sends the chosen flag with an empty title and the current type id. The label and the model
     * change only on success, and a failure just shows the message.
     */
    private ShowPositionDialog.onShowPositionListener onShowPositionListener = new ShowPositionDialog.onShowPositionListener(){
        @Override
        public void onShow(final int isShow) {
            mLiveTypeId = pusherInfoModel.getLastLiveTypeId()+"";
            StreamApi.setLiveConfig(ViiLiveAnchorCheckExitActivity.this,null,mLiveid, "", mLiveTypeId , isShow+"" , "" , "", new ApiCallBack() {
                @Override
                public void apiSuccess(ViiApiResponse response) {
                    if (isShow==1){
                        tv_show_position.setText("显示位置");
                    }else{
                        tv_show_position.setText("隐藏位置");
                    }
                    pusherInfoModel.setIsShowLocation(isShow);
                }

                @Override
                public void apiFailed(String msg) {
                    showToastCenter(msg);
                }
            });
        }
    };


    /**
     * Sends the new type id with the current location flag. On success it updates the label and
     * the model's type id and name, and the dialog reopens with that id preselected (see onClick).
     */
    private SelectLiveTypeDialog.onLiveTypeListener onLiveTypeListener = new SelectLiveTypeDialog.onLiveTypeListener() {
        @Override
        public void onSelectLiveType( final String type, final int liveTypeId) {
            int isShowLocation = pusherInfoModel.getIsShowLocation();

            StreamApi.setLiveConfig(ViiLiveAnchorCheckExitActivity.this, null,mLiveid, "", liveTypeId+"", isShowLocation+"", "", "",new ApiCallBack() {
                @Override
                public void apiSuccess(ViiApiResponse response) {
                    tv_live_type.setText(type);
                    pusherInfoModel.setLastLiveTypeId(liveTypeId);
                    pusherInfoModel.setLastLiveTypeName(type);
                }

                @Override
                public void apiFailed(String msg) {
                    showToastCenter(msg);
                }
            });


        }
    };

    @Override
    public void onClick(View view) {
        // Close icon, close row and continue all save the title and return RESULT_OK. Only the
        // exit button below skips that.
        if(view.getId()==R.id.rr_close_push || view.getId()==R.id.img_close){
            setLiveTitle();
        }else if (view.getId() == R.id.tv_exit_live) {
            Intent intent = new Intent();
            // Custom result code 201 with an empty intent. The model is not returned, although
            // type and location changes made here have already been sent to the server.
            setResult(201, intent);
            finish();
        } else if (view.getId() == R.id.tv_continue_live) {
            setLiveTitle();
        } else if (view.getId() == R.id.rr_live_type) {
            // The dialog is built once and gets its listener once. Later clicks refresh the type
            // list and the selected id from the model before showing it again, and do nothing
            // while it is already showing.
            if (selectLiveTypeDialog==null){
                selectLiveTypeDialog = new SelectLiveTypeDialog(this);
                selectLiveTypeDialog.setLiveTypeList(pusherInfoModel.getLiveTypeConfigList(), pusherInfoModel.getLastLiveTypeId());
                selectLiveTypeDialog.setOnLiveTypeListener(onLiveTypeListener);
                selectLiveTypeDialog.show();
            }else{
                if (!selectLiveTypeDialog.isShowing()){
                    selectLiveTypeDialog.setLiveTypeList(pusherInfoModel.getLiveTypeConfigList(), pusherInfoModel.getLastLiveTypeId());
                    selectLiveTypeDialog.show();
                }
            }

        }else if (view.getId() == R.id.rr_show_position) {
            // Built once like the type dialog. It needs no data refresh before being shown again.
            if (showPositionDialog==null){
                showPositionDialog = new ShowPositionDialog(this);
                showPositionDialog.setOnPosterListener(onShowPositionListener);
                showPositionDialog.show();
            }else{
                if (!showPositionDialog.isShowing()){
                    showPositionDialog.show();
                }
            }
        }else if (view.getId() == R.id.rr_edit_title) {
            // Focus is moved to the field first, because the keyboard is shown for the focused
            // view.
            et_live_title.requestFocus();
            et_live_title.setFocusable(true);
            et_live_title.setFocusableInTouchMode(true);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showSoftInput(et_live_title, 0);
        }
    }

}
