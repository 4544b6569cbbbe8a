/*
 * Implements the app-level module hooks. checkAndGoPush uses the login state and a server check of
 * the anchor's status to decide whether the user can start a live stream. getFollowInfo returns
 * the follow list held by the FollowInfoHelp singleton. For a logged-in user, the reply sends an
 * anchor either to the ongoing room, to the server's refusal message, or to the pusher through the
 * LiveModule registered in ModuleMaster. A non-anchor goes to either the review notice or the
 * push-rights verification screen.
 */
package com.dalvevio.liveguo.module;

import android.content.Context;
import android.content.Intent;

import com.dalvevio.api.AnchorApi;
import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.AnchorStatusModel;
import com.dalvevio.bean.PageRoomModel;
import com.dalvevio.library.module.AppModule;
import com.dalvevio.library.module.LiveModule;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.live.dialog.ReLiveDialog;
import com.dalvevio.login.DalvevioLogin;
import com.dalvevio.main.utils.FollowInfoHelp;
import com.dalvevio.verification.ViiVerPushRightsActivity;

import java.util.List;

public class AppModuleImp extends AppModule {
    @Override
    public void checkAndGoPush(Context context) {
        // A logged-out user is sent to login, and no server check runs.
        if (!DalvevioLogin.isLogin()) {
            DalvevioLogin.toLogin(context);
        } else {
            AnchorApi.anchor_checkCanLive(context, new ApiCallBack<AnchorStatusModel>() {
                @Override
                public void apiSuccess(ViiApiResponse<AnchorStatusModel> response) {
                    // A null response ends the flow with no message shown.
                    if (response == null) {
                        return;
                    }
                    AnchorStatusModel data = response.data;
                    // isAnchor == 1 marks an existing anchor; any other value takes the
                    // verification branch below.
                    if (data.getIsAnchor() == 1) {
                        // An anchor already live gets ReLiveDialog for the current roomId instead
                        // of a new stream.
                        if (data.getIsLive() == 1) {
                            new ReLiveDialog(context, data.getRoomId()).show();
                        } else {
                            // canLive == 0 shows the server's msg; any other value proceeds to the
                            // pusher.
                            if (data.getCanLive() == 0) {
                                ToastUtil.showToastCenter(context, data.getMsg());
                            } else {
                                LiveModule liveModule = ModuleMaster.getInstance().getLiveModule();
                                // If ModuleMaster has no LiveModule registered, nothing happens.
                                if (liveModule != null) {
                                    liveModule.Pusher(context);
                                }
                            }
                        }
                    } else {
                        // Review status 1 shows a pending notice. Otherwise the verification
                        // screen receives the whole status model.
                        if (data.getAnchorReviewStatus() == 1) {
                            ToastUtil.showToastCenter(context, "正在审核中");
                        } else {
                            context.startActivity(ViiVerPushRightsActivity.createIntent(context, data).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        }
                    }

                }

                @Override
                public void apiFailed(String msg) {
                    // Request failures show the error text as a centred toast.
                    ToastUtil.showToastCenter(context, msg);
                }
            });
        }
    }

    @Override
    public List<PageRoomModel.ItemsBean> getFollowInfo() {
        return FollowInfoHelp.getInstance().getFollowInfo();
    }
}
