/*
 * Full-screen dialog shown when the anchor leaves a live stream. On first show it requests the
 * session summary into the stat views and fills the title, type and location controls from the
 * PusherInfoModel given to setInfo. Edits to the title, type or location visibility are each sent
 * with StreamApi.setLiveConfig, and are written back into that shared model only when the call
 * succeeds. Every dismissal hands the model to onLiveExitListener.onChangeData; the exit button
 * also calls onCloseLive first. setInfo must be called before the first show(), because onCreate
 * reads the model and ids.
 */
package com.dalvevio.live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.RoomApi;
import com.dalvevio.api.StreamApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.LiveSummaryModel;
import com.dalvevio.bean.PusherInfoModel;
import com.dalvevio.library.util.StatusBarUtil;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.live.R;

/**
 * 主播退出 or 继续直播的弹框
 */
public class LiveExitDialog extends Dialog implements View.OnClickListener {
    private TextView tv_guoli;
    private ImageView img_close;
    private TextView tv_continue_live,tv_exit_live;
    private TextView tv_guanzhong,tv_add_fengsi,tv_pay_num,tv_say_num,tv_zan_num,tv_desc,tv_live_type,tv_show_position;
    private Context mContext;
    private String mRoomid,mLiveid;
    /**
     * Passed unchanged as the fourth argument of RoomApi.getLiveSummary; nothing in this class
     * reassigns it.
     */
    private String mIStop = "0";
    private RelativeLayout rr_live_type,rr_show_position;
    private EditText et_live_title;
    /**
     * Written only in the location callback, just before it is sent as the type id.
     */
    private String mLiveTypeId;
    /**
     * Shared by every callback below: success handlers change it in place, and the dismiss
     * listener passes the same instance back to the host.
     */
    private PusherInfoModel pusherInfoModel;
    private onLiveExitListener onLiveExitListener;

    /**
     * The context must be an Activity, because the last line casts it; any other Context throws
     * ClassCastException. Both the window attributes and setLayout make the dialog fill the
     * screen.
     */
    public LiveExitDialog(Context context) {
        super(context, R.style.DialogTimeRankStyle);

        Window window = getWindow() ;//得到对话框
        mContext = context;
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT); //设置窗体大小
        //设置app顶级activity的Root View是否穿透状态栏、导航栏
        StatusBarUtil.setRootViewFitsSystemWindows((Activity) context,true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate runs on the first show(), so setInfo must already have supplied pusherInfoModel
        // and the room and live ids.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_exit);
        setCanceledOnTouchOutside(false);
        initView();
    }

    //代码赋值
    private void initView() {
        tv_guoli = findViewById(R.id.tv_guoli);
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

        //请求统计数据
        RoomApi.getLiveSummary(getContext(), mRoomid, mLiveid, mIStop, new ApiCallBack<LiveSummaryModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<LiveSummaryModel> response) {
                // A null response is ignored, and any exception while reading data or the summary
                // is caught. In both cases the views keep their layout defaults.
                if(response != null){
                    try{
                        LiveSummaryModel.SummaryBean summary = response.data.getSummary();
                        tv_guoli.setText(summary.getGuoLi());
                        tv_guanzhong.setText(summary.getUserOnlineNum());
                        tv_add_fengsi.setText(summary.getAddFollowNum());
                        tv_pay_num.setText(summary.getPayUserNum());
                        tv_say_num.setText(summary.getSayUserNum());
                        tv_zan_num.setText(summary.getGiveLikeNum());
                        tv_desc.setText(summary.getDesc());
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }

            // On failure nothing is shown, and the stat views keep their layout defaults.
            @Override
            public void apiFailed(String s) {
            }
        });

        // Sets up the editable controls. This has to come after the views above are bound.
        initData();

    }

    private void initData(){
        // This is read once at setup for the label. The title update below reads the current flag
        // from the model, so a later change from the position picker is kept.
        final int isShowLocation = pusherInfoModel.getIsShowLocation(); //是否显示位置（1：显示）
        String lastLiveTypeName = pusherInfoModel.getLastLiveTypeName(); //获取上次直播所属的直播类型
        String lastLiveTitle = pusherInfoModel.getLastLiveTitle(); //上次直播的主题标题name

        // An empty or missing type name shows the generic placeholder label instead.
        if(StringUtil.isEmpty(lastLiveTypeName)){
            tv_live_type.setText("直播类型");
        }else{
            tv_live_type.setText(lastLiveTypeName);
        }
        if(isShowLocation == 1){
            tv_show_position.setText("显示位置");
        }else{
            tv_show_position.setText("隐藏位置");
        }

        // Fills the field with the last title; it is only sent when the user presses Done.
        et_live_title.setText(lastLiveTitle);
        et_live_title.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action saves. An empty title sends nothing, and the previous value
                // stays in the model.
                if (actionId == EditorInfo.IME_ACTION_DONE){

                    final String title = et_live_title.getText().toString();
                    if(!StringUtil.isEmpty(title)){
                        // Sends only the title change: the type id is an empty string, and the
                        // location flag is read from the model at this moment, so it reflects any
                        // earlier picker change.
                        StreamApi.setLiveConfig(getContext(), null, mLiveid, title, "", pusherInfoModel.getIsShowLocation()+"", "", "", new ApiCallBack() {
                            @Override
                            public void apiSuccess(ViiApiResponse response) {
                                // The model is updated only on success, so the dismiss listener
                                // reports a title the server accepted.
                                pusherInfoModel.setLastLiveTitle(title);

                            }

                            @Override
                            public void apiFailed(String s) {
                                // On failure the field is cleared rather than restored to the
                                // previous title; the model keeps its old value.
                                et_live_title.setText("");
                                showToastCenter(s);
                            }
                        });
                    }

                }
                // Returning false leaves the action unconsumed, so the editor's default Done
                // handling still runs.
                return false;
            }
        });

        //设置dissmiss监听
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal path (close icon, exit and continue), so the host always
                // receives the model, including any edits made here.
                if(onLiveExitListener != null){
                    onLiveExitListener.onChangeData(pusherInfoModel);
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        // Close and continue only dismiss. Exit calls onCloseLive before dismiss(), so the host
        // sees onCloseLive before onChangeData.
        if(v.getId() == R.id.img_close){
            dismiss();
        }else if(v.getId() == R.id.tv_exit_live){
            if(onLiveExitListener != null){
                onLiveExitListener.onCloseLive();
            }
            dismiss();
        }else if(v.getId() == R.id.tv_continue_live){
            dismiss();
        }else if(v.getId() == R.id.rr_live_type){
            //选择直播类型
            if(selectLiveTypeDialog == null){
                // The picker is created on the first tap and reused afterwards. Its list and
                // selected id come from the model each time it is shown.
                selectLiveTypeDialog = new SelectLiveTypeDialog(getContext());
                selectLiveTypeDialog.setLiveTypeList(pusherInfoModel.getLiveTypeConfigList(), pusherInfoModel.getLastLiveTypeId());
                selectLiveTypeDialog.setOnLiveTypeListener(onLiveTypeListener);
                selectLiveTypeDialog.show();
            }else{
                if(!selectLiveTypeDialog.isShowing()){
                    // Refreshing before each reopen makes the picker show the type most recently
                    // saved by onSelectLiveType.
                    selectLiveTypeDialog.setLiveTypeList(pusherInfoModel.getLiveTypeConfigList(), pusherInfoModel.getLastLiveTypeId());
                    selectLiveTypeDialog.show();
                }
            }

        }else if(v.getId() == R.id.rr_show_position){
            //选择显示位置，隐藏位置
            if(showPositionDialog == null){
                // The listener is attached once here. Later taps only reopen the same instance,
                // and only when it is not already showing.
                showPositionDialog = new ShowPositionDialog(getContext());
                showPositionDialog.setOnPosterListener(onShowPositionListener);
                showPositionDialog.show();
            }else{
                if(!showPositionDialog.isShowing()){
                    showPositionDialog.show();
                }
            }

        }
    }

    /**
     * A short toast centered on screen, used for server error messages.
     */
    public void showToastCenter(String str){
        Toast toast = Toast.makeText(getContext(),str,Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private ShowPositionDialog showPositionDialog;
    /**
     * Sends the chosen flag (1 shows, 0 hides) with the model's last type id and an empty title.
     * The label and the model change only on success, so a failed request leaves both as they
     * were.
     */
    private ShowPositionDialog.onShowPositionListener onShowPositionListener = new ShowPositionDialog.onShowPositionListener() {
        @Override
        public void onShow(final int isShow) {
            //是否显示位置（1：显示 0：隐藏）
            mLiveTypeId = pusherInfoModel.getLastLiveTypeId()+"";
            StreamApi.setLiveConfig(getContext(), null, mLiveid, "", mLiveTypeId, isShow+"" , "", "", new ApiCallBack() {
                @Override
                public void apiSuccess(ViiApiResponse response) {

                    if(isShow == 1){
                        tv_show_position.setText("显示位置");
                    }else{
                        tv_show_position.setText("隐藏位置");
                    }
                    pusherInfoModel.setIsShowLocation(isShow);
                }

                @Override
                public void apiFailed(String s) {
                    showToastCenter(s);
                }
            });
        }
    };

    private SelectLiveTypeDialog selectLiveTypeDialog;
    /**
     * Sends the chosen type id with the model's current location flag. On success the label, the
     * model's type id and its type name are all updated together.
     */
    private SelectLiveTypeDialog.onLiveTypeListener onLiveTypeListener = new SelectLiveTypeDialog.onLiveTypeListener() {
        @Override
        public void onSelectLiveType(final String type, final int liveTypeId) {

            //显示位置（1：显示 0：隐藏）
            final int isShowLocation1 = pusherInfoModel.getIsShowLocation();
            StreamApi.setLiveConfig(getContext(), null, mLiveid, "", liveTypeId+"", isShowLocation1+"", "", "", new ApiCallBack() {
                @Override
                public void apiSuccess(ViiApiResponse response) {
                    tv_live_type.setText(type);
                    pusherInfoModel.setLastLiveTypeId(liveTypeId);
                    pusherInfoModel.setLastLiveTypeName(type);
                }

                @Override
                public void apiFailed(String s) {
                    showToastCenter(s);
                }
            });
        }
    };


    /**
     * May be null; every call site checks for null before use.
     */
    public void setOnLiveExitListener(onLiveExitListener onLiveExitListener){
        this.onLiveExitListener = onLiveExitListener;
    }

    /**
     * onChangeData fires on every dismissal. onCloseLive fires only from the exit button.
     */
    public interface onLiveExitListener{
        void onChangeData(PusherInfoModel pusherInfoModel);
        void onCloseLive();
    }

    /**
     * Keeps the model and copies its room and live ids. Calling this after the first show still
     * changes the ids used by later config calls, but the summary has already been requested with
     * the old ones.
     */
    public void setInfo(PusherInfoModel pusherInfoModel){
        this.pusherInfoModel = pusherInfoModel;
        mRoomid = pusherInfoModel.getRoomId();
        mLiveid = pusherInfoModel.getLiveId();
    }


}
