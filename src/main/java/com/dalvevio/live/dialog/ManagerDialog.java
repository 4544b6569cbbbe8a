/*
 * Presents moderation actions on one user in one room: toggling room admin, kicking out, muting
 * and blocking. Before the dialog is shown, the caller passes the user's role flags and the ids
 * through setData and a manager flag through setIsManager. onCreate hides the admin, kick and
 * block rows when that flag is true. onStart copies the role flags into int fields and sets each
 * row's label from them. A tap picks the request from those fields and calls ChatApi with the ids.
 * On success it flips the flag in the role bean and the label, and on failure it shows the server
 * message as a toast. Blocking and muting first open an options dialog whose chosen status is
 * sent.
 */
package com.dalvevio.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.ChatApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.UserCardInfoModel;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.live.R;

public class ManagerDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    /**
     * Read only in initView, which runs from onCreate on first show, so setIsManager must be
     * called before that for the row visibility to follow it.
     */
    private Boolean isManager = false;
    /**
     * These four flags are copied from the role bean only in onStart, and onClick branches on
     * them. A value of 1 or 0 selects opposite labels and requests, and while no bean is set they
     * keep their previous values, initially 0.
     */
    private int isAddRoomAdmin;
    private int isCanKickOutRoom;
    private int isCanForbiddenSay;
    private int isCanAddBlack;
    private UserCardInfoModel.UserRoleBean mUserRoleBean;
    private String mUserId;
    private String mRoomId;
    private RelativeLayout rr_manager;
    private TextView tv_manager;
    private TextView tv_black;
    private RelativeLayout rr_out_room;
    private RelativeLayout rr_stop_say;
    private RelativeLayout rr_black;
    private TextView tv_out_room;
    private TextView tv_stop_say;

    /**
     * Sizes the window to the full display width, bottom centre, with no dimming and no decor
     * padding.
     */
    public ManagerDialog(Context context) {
        super(context, R.style.DialogTimeRankStyle);
        Window mWindow = getWindow();
        mContext = context;
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        int width = mWindow.getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.width = width;
        params.dimAmount = 0f;  // 设置对话框之外的区域的透明度
        params.gravity= Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mWindow.setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_manager);
        setCanceledOnTouchOutside(true);//点击外部可消失
        initView();
    }

    private void initView(){
        rr_manager = findViewById(R.id.rr_manager);
        tv_manager = findViewById(R.id.tv_manager);
        rr_stop_say = findViewById(R.id.rr_stop_say);
        rr_out_room = findViewById(R.id.rr_out_room);
        tv_stop_say = findViewById(R.id.tv_stop_say);
        tv_out_room = findViewById(R.id.tv_out_room);
        rr_black = findViewById(R.id.rr_black);
        tv_black = findViewById(R.id.tv_black);

        rr_out_room.setOnClickListener(this);
        rr_manager.setOnClickListener(this);
        rr_stop_say.setOnClickListener(this);
        rr_black.setOnClickListener(this);
        // Row visibility is fixed at creation; the stop-say row is never hidden here.
        if (isManager) {
            rr_manager.setVisibility(View.GONE);
            rr_out_room.setVisibility(View.GONE);
            rr_black.setVisibility(View.GONE);
        } else {
            rr_manager.setVisibility(View.VISIBLE);
            rr_out_room.setVisibility(View.VISIBLE);
            rr_black.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every show, so labels follow the bean as it stands then, including flips
        // made by earlier successful requests. With a null bean the labels keep their layout text.
        if (mUserRoleBean != null) {
            isAddRoomAdmin = mUserRoleBean.getIsAddRoomAdmin();
            // Values other than 1 or 0 leave the admin label unchanged; the kick label is set only
            // for 1.
            if (isAddRoomAdmin == 1) {
                tv_manager.setText("添加管理员");
            } else if (isAddRoomAdmin == 0) {
                tv_manager.setText("取消管理员");
            }
            isCanKickOutRoom = mUserRoleBean.getIsCanKickOutRoom();
            if (isCanKickOutRoom == 1) {
                tv_out_room.setText("踢出房间");
            }
            isCanForbiddenSay = mUserRoleBean.getIsCanForbiddenSay();
            if (isCanForbiddenSay == 1) {
                tv_stop_say.setText("禁言");
            } else if (isCanForbiddenSay == 0) {
                tv_stop_say.setText("取消禁言");
            }
            isCanAddBlack = mUserRoleBean.getIsCanAddBlack();
            // Any block flag other than 1 gets the unblock label.
            if (isCanAddBlack == 1) {
                tv_black.setText("拉黑");
            } else {
                tv_black.setText("取消拉黑");
            }
        }
    }

    /**
     * Only stores the references; call it before show so onStart can read the bean and onClick has
     * ids to send.
     */
    public void setData(UserCardInfoModel.UserRoleBean userRoleBean, String userId, String roomId) {
        mUserRoleBean = userRoleBean;
        mRoomId = roomId;
        mUserId = userId;
    }

    public void setIsManager(Boolean isManager) {
        this.isManager = isManager;
    }

    @Override
    public void onClick(View v) {
        // A flag of 1 sends "0" and on success stores 0 in the bean and shows the cancel-admin
        // label; a flag of 0 sends "1" and stores 1. The field itself is refreshed only in
        // onStart.
        if (v.getId()== R.id.rr_manager) {
            // 管理员
            if (isAddRoomAdmin == 1) {
                ChatApi.handleRoomAdmin(getContext(), mUserId, mRoomId, "0" , new ApiCallBack() {
                    @Override
                    public void apiSuccess(ViiApiResponse response) {
                        mUserRoleBean.setIsAddRoomAdmin(0);
                        tv_manager.setText("取消管理员");
                        dismiss();
                    }

                    @Override
                    public void apiFailed(String message) {
                        ToastUtil.showToastCenter(getContext(), message);
                    }
                });
            } else if (isAddRoomAdmin == 0){
                ChatApi.handleRoomAdmin(getContext(), mUserId, mRoomId, "1" , new ApiCallBack() {
                    @Override
                    public void apiSuccess(ViiApiResponse response) {
                        mUserRoleBean.setIsAddRoomAdmin(1);
                        tv_manager.setText("添加管理员");
                        dismiss();
                    }

                    @Override
                    public void apiFailed(String message) {
                        ToastUtil.showToastCenter(getContext(), message);
                    }
                });
            }
        } else if (v.getId()== R.id.rr_out_room) {
            // 踢人
            ChatApi.kickOut(getContext(), mRoomId, mUserId , new ApiCallBack() {
                @Override
                public void apiSuccess(ViiApiResponse response) {
                    dismiss();
                }

                @Override
                public void apiFailed(String message) {
                    ToastUtil.showToastCenter(getContext(), message);
                }
            });
        } else if (v.getId()== R.id.rr_black) {
            // 拉黑
            if (isCanAddBlack == 1) {
                BlackOptionsDialog blackOptionsDialog = new BlackOptionsDialog(getContext());
                blackOptionsDialog.setCallback(new BlackOptionsDialog.ActionCallback() {
                    @Override
                    public void onAction(int status) {
                        ChatApi.handleBlackUser(getContext(), status, mUserId, mRoomId, "0",new ApiCallBack() {
                            @Override
                            public void apiSuccess(ViiApiResponse response) {
                                tv_black.setText("取消拉黑");
                                mUserRoleBean.setIsCanAddBlack(0);
                                dismiss();
                            }

                            @Override
                            public void apiFailed(String message) {
                                ToastUtil.showToastCenter(getContext(), message);
                            }
                        });
                    }
                });
                blackOptionsDialog.show();
                dismiss();
            } else {
                // The unblock path sends status 0 with "1" and stores 1 in the bean on success.
                ChatApi.handleBlackUser(getContext(), 0, mUserId, mRoomId,"1",  new ApiCallBack() {
                    @Override
                    public void apiSuccess(ViiApiResponse response) {
                        tv_black.setText("拉黑");
                        mUserRoleBean.setIsCanAddBlack(1);
                        dismiss();
                    }

                    @Override
                    public void apiFailed(String message) {
                        ToastUtil.showToastCenter(getContext(), message);
                    }
                });
                tv_black.setText("取消拉黑");
            }
        } else if (v.getId()== R.id.rr_stop_say) {
            // 禁言
            if (isCanForbiddenSay == 1) {
                ForbidOptionsDialog forbidOptionsDialog = new ForbidOptionsDialog(getContext());
                forbidOptionsDialog.setCallback(new ForbidOptionsDialog.ActionCallback() {
                    @Override
                    public void onAction(int status) {
                        ChatApi.handleForbidSayUser(getContext(), status, mRoomId, mUserId, "0" , new ApiCallBack() {
                            @Override
                            public void apiSuccess(ViiApiResponse response) {
                                tv_stop_say.setText("取消禁言");
                                mUserRoleBean.setIsCanForbiddenSay(0);
                            }

                            @Override
                            public void apiFailed(String message) {
                                ToastUtil.showToastCenter(getContext(), message);
                            }
                        });
                    }
                });
                forbidOptionsDialog.show();
                dismiss();
            } else if (isCanForbiddenSay == 0) {
                ChatApi.handleForbidSayUser(getContext(), 0, mRoomId, mUserId, "1" , new ApiCallBack() {
                    @Override
                    public void apiSuccess(ViiApiResponse response) {
                        tv_stop_say.setText("禁言");
                        mUserRoleBean.setIsCanForbiddenSay(1);
                        dismiss();
                    }

                    @Override
                    public void apiFailed(String message) {
                        ToastUtil.showToastCenter(getContext(), message);
                    }
                });
            }
        }
    }
}
