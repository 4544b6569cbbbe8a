/*
 * Runs the anchor's side of a live broadcast. It asks for microphone and camera access, shows a
 * local camera preview and fetches push settings from StreamApi.streamInit. After a countdown it
 * calls StreamApi.streamStart and then pushes video to the returned URL. It then loads room info,
 * shows the live detail view and joins the chat room. The PusherInfoModel lives in the
 * AnchorHelper singleton and is re-read into mPusherInfoModel before most uses. destoryPusher and
 * onDestroy tell the server the stream stopped, leave the chat room and release the pusher, PK and
 * mic-link singletons.
 */
package com.dalvevio.live;

import android.Manifest;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.PKApi;
import com.dalvevio.api.RoomApi;
import com.dalvevio.api.StreamApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.LiveItemModel;
import com.dalvevio.bean.PusherInfoModel;
import com.dalvevio.bean.RoomInfoModel;
import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.library.util.Log;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.library.util.ValueOf;
import com.dalvevio.library.util.WifiWarnUtil;
import com.dalvevio.live.activity.ViiLiveAnchorFinishActivity;
import com.dalvevio.live.anchor.ViiLiveAnchorSettingView;
import com.dalvevio.live.anchor.ViiLiveAnchorTopView;
import com.dalvevio.live.anchor.ViiLiveCountDownView;
import com.dalvevio.live.anchor.listener.AnchorEffectListener;
import com.dalvevio.live.anchor.listener.AnchorStartListener;
import com.dalvevio.live.dialog.AnchorGiftDialog;
import com.dalvevio.live.dialog.AnchorMoreDialog;
import com.dalvevio.live.dialog.LiveInterruptDialog;
import com.dalvevio.live.dialog.NoPosterDialog;
import com.dalvevio.live.dialog.SelectUpPosterDialog;
import com.dalvevio.live.floatwindow.ViiFloatView;
import com.dalvevio.live.livedetail.ViiLiveDetailMainView;
import com.dalvevio.live.livedetail.ViiLiveDetailView;
import com.dalvevio.miclink.MicLinkHelper;
import com.dalvevio.netty.client.NettyImHelper;
import com.dalvevio.netty.client.bean.NoramlMessage;
import com.dalvevio.netty.server.NettyBroadcastManager;
import com.dalvevio.pk.PKHelper;
import com.dalvevio.share.DalvevioShareDialog;
import com.dalvevio.tencent.StandardCallback;
import com.dalvevio.tencent.live.LivePushHelper;
import com.dalvevio.tencent.live.ViiLiveRoomImpl;
import com.dalvevio.umeng.DalvevioUmeng;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

/**
 * Implements LiveDetailToolsListener so the detail view's close, tools and share buttons call back
 * into closeListener, toolsListener and shareListener here.
 */
public class ViiLivePusherActivity extends BaseActivity implements ViiLiveDetailMainView.LiveDetailToolsListener {

    /**
     * Created and registered for call-state changes in initSteam; onDestroy unregisters it only
     * when it is non-null.
     */
    private PhoneStateListener mPhoneListener = null;
    private ViiLiveDetailView vii_live_detail_view;
    private ViiLiveAnchorSettingView anchorSettingView;

    /**
     * The intent carries no extras, because the push settings are fetched by initSteam after
     * launch rather than passed in.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ViiLivePusherActivity.class);
        return intent;
    }

    /**
     * Both permissions must be granted; the observer in onCreate finishes the activity if the
     * request reports a denial.
     */
    private static final String[] permissionsGroup = { Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

    private CountDownTimer timer;
    private ViiLiveCountDownView view_count_down;
    private TXCloudVideoView livePusherView;

    @Override
    protected CharSequence setTitle() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored before super.onCreate so the field is already set if the base class runs initData
        // inside that call; initSteam reads it to choose between restoring a live session and
        // starting a new one.
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
        // Flags the anchor as pushing in AnchorHelper; onDestroy clears that singleton with
        // AnchorHelper.destroy.
        AnchorHelper.getInstance().setAnchorPusher(true);
        // Any floating player window is torn down so that it does not run next to the pusher;
        // onResume repeats this each time the screen returns.
        ViiFloatView.getInstance().destroy();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(permissionsGroup).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean value) {
                // Any false value marks a missing permission; the decision waits for onComplete.
                if(!value) {
                    isLackPermission=true;
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                // Once the request completes, a denial closes the screen; otherwise the preview is
                // started again on livePusherView, which initView already bound.
                if(isLackPermission) {
                    finish();
                }else {
                    LivePushHelper.getInstance().startLocalPreview(true, livePusherView);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pusher is resumed here and paused in onStop, so streaming follows whether the screen
        // is visible.
        LivePushHelper.getInstance().resumePusher();
        if(livePusherView!=null){
            livePusherView.onResume();
        }
        ViiFloatView.getInstance().destroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        LivePushHelper.getInstance().pausePusher();
        if(livePusherView!=null){
            livePusherView.onPause();
        }
    }

    boolean isLackPermission=false;
    Bundle savedInstanceState;
    private boolean isInLive=false;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving isInLive lets a recreated activity go straight back to pushing in initSteam
        // instead of showing the setup panel again.
        outState.putBoolean("isInLive", isInLive);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // Back is routed to the detail view's onClose instead of finishing, so leaving follows
        // that view's own close flow.
        vii_live_detail_view.onClose();
    }

    @Override
    protected void onDestroy() {
        Log.e("LivePusher", "LivePusher===onDestroy");
        // LISTEN_NONE unregisters the call-state listener so the telephony service stops calling
        // it after the activity is gone.
        if (mPhoneListener != null) {
            TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
            tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
        // Teardown order: leave the chat room, stop the stream through destoryPusher, cancel the
        // poster timer, then release the detail view, broadcast actions and the shared helpers.
        NettyImHelper.getInstance().quitRoom();
        destoryPusher();
        closeTimer();
        vii_live_detail_view.onDestory();
        NettyBroadcastManager.getInstance().destroyActions();
        AnchorHelper.getInstance().destroy();
        LivePushHelper.getInstance().destroy();
        MicLinkHelper.getInstance().destroy();
    }

    /**
     * Tells the server the stream stopped, with the room id converted by ValueOf.toLong and no
     * callback, so the result is ignored. It then leaves the chat room and destroys the pusher. It
     * is called from close, exit, push errors, forced interrupts and onDestroy, so one session may
     * run it more than once.
     */
    private void destoryPusher(){
        mPusherInfoModel = AnchorHelper.getInstance().getPusherInfoModel();
        if (mPusherInfoModel != null) {
            StreamApi.streamStop(this, ValueOf.toLong(mPusherInfoModel.getRoomId()), null);
        }
        NettyImHelper.getInstance().quitRoom();
        LivePushHelper.getInstance().destoryPusher();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_live_pusher_layout;
    }

    private AnchorMoreDialog anchorMoreDialog;

    @Override
    protected void initView() {
        // The interrupt and reconnect receivers are registered first, so they exist before any
        // stream is started.
        initReceiver();
        WifiWarnUtil.checkWifi(this, true, true);
        anchorSettingView = findViewById(R.id.view_anchor_setting);
        livePusherView = findViewById(R.id.anchor_video_view);
        // The preview starts as soon as the video view is found; the permission callback in
        // onCreate starts it again after access is confirmed.
        LivePushHelper.getInstance().startLocalPreview(true, livePusherView);
        view_count_down = findViewById(R.id.view_count_down);
        vii_live_detail_view = findViewById(R.id.vii_live_detail_view);
        if(vii_live_detail_view !=null){
            vii_live_detail_view.setInPusher(true);
            vii_live_detail_view.setDetailToolsListener(this);
        }
        // Wires the setup panel's callbacks; this needs anchorSettingView, which was assigned just
        // above.
        refreshAnchorSettingView();
    }

    @Override
    protected void initData() {
        // initData hands off to initSteam, which needs the views from initView to be in place.
        initSteam();
    }

    private void refreshAnchorSettingView() {
        if (null == anchorSettingView) {
            return;
        }

        // The top bar's close button tears the stream down and leaves. Its snapshot button passes
        // its type through to startImageSnap, which crops the frame with it.
        anchorSettingView.setAnchorTopViewListener(new ViiLiveAnchorTopView.AnchorTopViewListener() {
            @Override
            public void closeListener() {
                destoryPusher();
                finish();
            }

            @Override
            public void startSnap(int type) {
                startImageSnap(type);
            }
        });

        anchorSettingView.setAnchorEffectListener(new AnchorEffectListener() {
            @Override
            public void switchCamera() {
                LivePushHelper.getInstance().switchCamera();
            }

            @Override
            public void swtchMirror(boolean isMirror) {
                LivePushHelper.getInstance().swtchMirror(isMirror);
            }
        });

        anchorSettingView.setAnchorStartListener(new AnchorStartListener() {
            @Override
            public void anchorStartPusher() {
                // 开始直播
                view_count_down.setVisibility(View.VISIBLE);
                view_count_down.startCountDown();
                view_count_down.setCountDownListener(new ViiLiveCountDownView.onCountDownListener() {
                    @Override
                    public void onCountDownCompleteListener() {
                        view_count_down.setVisibility(View.GONE);
                        if (anchorSettingView != null) {
                            anchorSettingView.setVisibility(View.GONE);
                        }
                        // The room is marked live before startSteam runs. The detail view and chat
                        // join in showLiveDetailView are requested in parallel, so they do not
                        // wait for streamStart to succeed.
                        AnchorHelper.getInstance().setStartLive(true);
                        mPusherInfoModel = AnchorHelper.getInstance().getPusherInfoModel();
                        // startSteam is only called when room and live ids are both present; the
                        // detail view and poster timer still run without them.
                        if (mPusherInfoModel != null && mPusherInfoModel.getRoomId() != null && mPusherInfoModel.getLiveId() != null) {
                            startSteam(mPusherInfoModel.getRoomId(), mPusherInfoModel.getLiveId());
                        }
                        showLiveDetailView(false);
                        // Starts the timer that asks for a poster if the room has no backup image.
                        posterCountTimer();
                    }
                });
            }

            @Override
            public void anchorContinuePusher() {
                AnchorHelper.getInstance().setStartLive(true);
                if (anchorSettingView != null) {
                    anchorSettingView.setVisibility(View.GONE);
                }
                if (vii_live_detail_view != null) {
                    vii_live_detail_view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void anchorExitPusher() {
                AnchorHelper.getInstance().setStartLive(false);
                // The finish screen is opened with the ids captured before destoryPusher runs;
                // with no model, the screen just closes.
                mPusherInfoModel = AnchorHelper.getInstance().getPusherInfoModel();
                if (null != mPusherInfoModel) {
                    startActivity(ViiLiveAnchorFinishActivity.createIntent(getBaseContext(), mPusherInfoModel.getRoomId(), mPusherInfoModel.getLiveId()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
                destoryPusher();
                if(PKHelper.getInstance().isPking()){//如果还在ｐｋ头，这退出，则调用退出ｐｋ接口
                    PKApi.quit(null);
                }
                // Mic-link and PK singletons are released here as well as in onDestroy, so they
                // are already gone before finish takes effect.
                MicLinkHelper.getInstance().destroy();
                PKHelper.getInstance().destroy();
                finish();
            }
        });
    }

    /**
     * Pauses pushing while a call rings or is active and resumes it when the line goes idle. It
     * holds the pusher through a WeakReference, so the registered listener does not keep the
     * pusher alive; a cleared reference makes every state a no-op.
     */
    private static class TXPhoneStateListener extends PhoneStateListener {
        WeakReference<TXLivePusher> mPusher;

        public TXPhoneStateListener(TXLivePusher pusher) {
            mPusher = new WeakReference<TXLivePusher>(pusher);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            TXLivePusher pusher = mPusher.get();
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    if (pusher != null) {
                        pusher.resumePusher();
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (pusher != null) {
                        pusher.pausePusher();
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    if (pusher != null) {
                        pusher.pausePusher();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void initSteam() {
        // The listener wraps the TXLivePusher taken from the ViiLiveRoomImpl shared instance, so
        // call pauses act on the same pusher the activity streams with.
        mPhoneListener = new TXPhoneStateListener(ViiLiveRoomImpl.sharedInstance(this).getTXLivePusher());
        TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);

        // On recreation, the saved isInLive flag and the model still held by AnchorHelper decide
        // whether to resume the live view or show the setup panel.
        if (null != savedInstanceState) {
            isInLive = savedInstanceState.getBoolean("isInLive", false);
            mPusherInfoModel = AnchorHelper.getInstance().getPusherInfoModel();
            if (isInLive) {
                if (anchorSettingView != null) {
                    anchorSettingView.setVisibility(View.GONE);
                }
                vii_live_detail_view.setVisibility(View.VISIBLE);
                if (mPusherInfoModel != null) {
                    // Restoring calls startPusherSteam directly and skips streamStart, so the
                    // server is not told about a new start.
                    startPusherSteam();
                    showLiveDetailView(false);
                }
            } else {
                if (anchorSettingView != null) {
                    anchorSettingView.setVisibility(View.VISIBLE);
                }
                vii_live_detail_view.setVisibility(View.GONE);
            }
        } else {
            // On a fresh start, the server supplies the push settings, which are stored in
            // AnchorHelper for every later step.
            StreamApi.streamInit(this, new ApiCallBack<PusherInfoModel>() {
                @Override
                public void apiSuccess(ViiApiResponse<PusherInfoModel> response) {
                    if (response != null) {
                        try {
                            mPusherInfoModel = response.data;
                            AnchorHelper.getInstance().setPusherInfoModel(mPusherInfoModel);
                            // A mirror value of 1 turns mirroring on; any other value turns it
                            // off.
                            LivePushHelper.getInstance().swtchMirror(mPusherInfoModel.getMirror() == 1);
                            if (anchorSettingView != null) {
                                anchorSettingView.updateAncherInfo(mPusherInfoModel);
                            }
                        } catch (Exception e) {
                            // Exceptions here are swallowed. With null data, the null model is
                            // already stored in AnchorHelper before getMirror throws, so the panel
                            // is not updated.
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void apiFailed(String msg) {
                    // Without push settings the screen cannot stream, so it shows the message,
                    // tears down and closes.
                    ToastUtil.showToastCenter(ViiLivePusherActivity.this, msg);
                    destoryPusher();
                    finish();
                }
            });
        }
    }

    private void startSteam(String roomId, String liveId) {
        // Both ids must be non-empty, since TextUtils.isEmpty is also true for null. Otherwise the
        // server is never told and no push starts.
        if (roomId != null && !TextUtils.isEmpty(roomId) && liveId != null && !TextUtils.isEmpty(liveId)) {
            StreamApi.streamStart(this, roomId, liveId, new ApiCallBack<Object>() {
                @Override
                public void apiSuccess(ViiApiResponse<Object> response) {
                    // isInLive is set only after the server accepts the start, so saved state
                    // records a live session only from this point.
                    isInLive = true;
                    startPusherSteam();
                }

                @Override
                public void apiFailed(String msg) {
                    // On failure only a toast is shown; the detail view that the caller opened
                    // stays visible without a stream.
                    showToastCenter(msg);
                }
            });
        }
    }

    /**
     * Re-reads the model and pushes to its push URL. It assumes the model is non-null, which both
     * callers check before calling.
     */
    private void startPusherSteam() {
        mPusherInfoModel = AnchorHelper.getInstance().getPusherInfoModel();
        LivePushHelper.getInstance().startPush(mPusherInfoModel.getPushStreamUrl(), new StandardCallback() {
            @Override
            public void onError(int code, String error) {
                // Every error is logged first; codes not handled below are only logged.
                Log.e("PUSHSTREAM----->", error + "===" + code);
                if (code == -1307) {//断网了
                    // Here the setup panel comes back and the detail view is hidden, so the anchor
                    // can start again from the panel.
                    ToastUtil.showToastCenter(ViiLivePusherActivity.this, "网络断连，请重新推流");
                    if (anchorSettingView != null) {
                        anchorSettingView.setVisibility(View.VISIBLE);
                    }
                    vii_live_detail_view.setVisibility(View.GONE);
                } else if (code == 1101) {
                    ToastUtil.showToastCenter(ViiLivePusherActivity.this, error);
                } else if (code == -1301) {
                    // Codes -1301 through -1306 each end the session in the same way: toast,
                    // server stop and pusher teardown, then close the screen.
                    ToastUtil.showToastCenter(ViiLivePusherActivity.this, error);
                    destoryPusher();
                    finish();
                } else if (code == -1302) {
                    ToastUtil.showToastCenter(ViiLivePusherActivity.this, error);
                    destoryPusher();
                    finish();
                } else if (code == -1303) {
                    ToastUtil.showToastCenter(ViiLivePusherActivity.this, error);
                    destoryPusher();
                    finish();
                } else if (code == -1304) {
                    ToastUtil.showToastCenter(ViiLivePusherActivity.this, error);
                    destoryPusher();
                    finish();
                } else if (code == -1305) {
                    ToastUtil.showToastCenter(ViiLivePusherActivity.this, error);
                    destoryPusher();
                    finish();
                } else if (code == -1306) {
                    ToastUtil.showToastCenter(ViiLivePusherActivity.this, error);
                    destoryPusher();
                    finish();
                } else if (code == 1102) {
                    ToastUtil.showToastCenter(ViiLivePusherActivity.this, error);
                } else if (code == 3004) {
                    // Code 3004 stops the stream and clears isInLive but leaves the screen open,
                    // unlike the -1301 to -1306 group.
                    ToastUtil.showToastCenter(ViiLivePusherActivity.this, error);
                    NettyImHelper.getInstance().quitRoom();
                    destoryPusher();
                    isInLive = false;
                } else if (code == -1313) {
                    ToastUtil.showToastCenter(ViiLivePusherActivity.this, error);
                } else if (code == 3005) {
                    ToastUtil.showToastCenter(ViiLivePusherActivity.this, error);
                }
            }

            @Override
            public void onSuccess() {
                // Success only shows a toast; isInLive was already set by startSteam or restored
                // from saved state.
                ToastUtil.showToastCenter(ViiLivePusherActivity.this, "直播成功");
                Log.e("syy", "syy");
            }
        });
    }

    //开播以后的截图功能
    private void startLiveSnap() {
        // The detail view is hidden during the countdown and shown again before the snapshot. The
        // crop type is fixed at 1, unlike startImageSnap, which passes its caller's type.
        view_count_down.setVisibility(View.VISIBLE);
        view_count_down.startCountDown();
        vii_live_detail_view.setVisibility(View.INVISIBLE);
        view_count_down.setCountDownListener(new ViiLiveCountDownView.onCountDownListener() {
            @Override
            public void onCountDownCompleteListener() {
                view_count_down.setVisibility(View.GONE);
                vii_live_detail_view.setVisibility(View.VISIBLE);
                LivePushHelper.getInstance().snapshot(new ViiLiveRoomImpl.SnapCallback() {
                    @Override
                    public void snapOk(Bitmap bmp) {
                        if (anchorSettingView != null) {
                            anchorSettingView.snapCrop(bmp, 1);
                        }
                    }
                });
            }
        });
    }

    /**
     * Snapshot from the setup panel: the panel is hidden for the countdown and shown again before
     * the frame is taken. The caller's type is then passed to snapCrop.
     */
    private void startImageSnap(int type) {
        if (anchorSettingView != null) {
            anchorSettingView.setVisibility(View.GONE);
        }
        view_count_down.setVisibility(View.VISIBLE);
        view_count_down.startCountDown();
        view_count_down.setCountDownListener(new ViiLiveCountDownView.onCountDownListener() {
            @Override
            public void onCountDownCompleteListener() {
                view_count_down.setVisibility(View.GONE);
                if (anchorSettingView != null) {
                    anchorSettingView.setVisibility(View.VISIBLE);
                }
                LivePushHelper.getInstance().snapshot(new ViiLiveRoomImpl.SnapCallback() {
                    @Override
                    public void snapOk(Bitmap bmp) {
                        if (anchorSettingView != null) {
                            anchorSettingView.snapCrop(bmp, type);
                        }
                    }
                });
            }
        });
    }

    //打开直播详情界面
    private void showLiveDetailView(boolean isClose) {
        // With isClose true the view is only hidden. With false, room info is fetched first, and
        // the view is filled, shown and the chat room joined only after that succeeds. Both calls
        // in this class pass false.
        if (vii_live_detail_view == null)
            return;
        if (isClose) {
            vii_live_detail_view.setVisibility(View.INVISIBLE);
        } else {
            mPusherInfoModel = AnchorHelper.getInstance().getPusherInfoModel();
            if (mPusherInfoModel != null) {
                RoomApi.getRoomInfo(this, mPusherInfoModel.getRoomId(), new ApiCallBack<RoomInfoModel>() {
                    @Override
                    public void apiSuccess(ViiApiResponse<RoomInfoModel> response) {
                        if (response != null) {
                            try {
                                mRoomInfoModel = response.data;
                                // The room is marked as opened by the pusher and shared with
                                // LiveInfoHelp and PKHelper, so those singletons see the same
                                // object.
                                mRoomInfoModel.setFromPusher(true);
                                LiveInfoHelp.getInstance().setRoomInfoModel(mRoomInfoModel);

                                PKHelper.getInstance().setRoomInfoModel(mRoomInfoModel);

                                //进入直播聊天室
                                LiveItemModel item = new LiveItemModel();
                                item.setLiveId(mPusherInfoModel.getLiveId());
                                item.setRoomId(mPusherInfoModel.getRoomId());
                                vii_live_detail_view.setInfo(mRoomInfoModel);
                                vii_live_detail_view.setVisibility(View.VISIBLE);
                                // Source 0 is the value this activity always passes.
                                enterChatRoom(item, 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void apiFailed(String msg) {
                        ToastUtil.showShort(ViiLivePusherActivity.this, msg);
                    }
                });
            }
        }
    }

    private void enterChatRoom(LiveItemModel mItem, int from) {
        // Source and room id are set on NettyImHelper before joinRoom is called.
        NettyImHelper.getInstance().setSource(from);
        NettyImHelper.getInstance().setRoomId(mItem.getRoomId());
        NettyImHelper.getInstance().joinRoom();
    }

    @Override
    public void closeListener() {
        if (vii_live_detail_view != null) {
            vii_live_detail_view.setVisibility(View.INVISIBLE);
        }
        if (anchorSettingView != null) {
            anchorSettingView.setVisibility(View.VISIBLE);
            anchorSettingView.stopLivePusher();
        }
    }

    @Override
    public void toolsListener() {
        // The more-actions dialog opens only after push settings exist; before streamInit
        // succeeds, the button does nothing.
        mPusherInfoModel = AnchorHelper.getInstance().getPusherInfoModel();
        if (mPusherInfoModel == null)
            return;
        anchorMoreDialog = new AnchorMoreDialog(this, mPusherInfoModel.getRoomId());
        anchorMoreDialog.setOnSelectListener(new AnchorMoreDialog.onSelectListener() {
            @Override
            public void onSelect(int position) {
                // Menu positions: 0 switches the camera, 1 toggles mirroring, 2 shares, and 3
                // opens the gift dialog.
                if (0 == position) {
                    LivePushHelper.getInstance().switchCamera();
                } else if (1 == position) {
                    // The stored mirror, which the settings panel shows, is toggled and sent as there.
                    mPusherInfoModel.setMirror(mPusherInfoModel.getMirror() == 1 ? 0 : 1);
                    // The toggled value is sent as the string "0" or "1" with the other two
                    // settings blank and no callback, so a server failure does not undo the local
                    // change.
                    StreamApi.setLiveConfig(ViiLivePusherActivity.this, mPusherInfoModel.getLiveId(), "" + mPusherInfoModel.getMirror(), "", "", null);
                    LivePushHelper.getInstance().swtchMirror(mPusherInfoModel.getMirror() == 1);
                } else if (2 == position) {
                    shareListener();
                } else if (3 == position) {
                    AnchorGiftDialog anchorGiftDialog = new AnchorGiftDialog();
                    anchorGiftDialog.setInfo(mPusherInfoModel.getRoomId());
                    anchorGiftDialog.show(getSupportFragmentManager(), "anchorGiftDialog");
                }
            }
        });
        anchorMoreDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to DalvevioUmeng first, then request 102 is handled here.
        DalvevioUmeng.onActivityResult(this, requestCode, resultCode, data);
        switch (requestCode) {
            case 102: {
                // For request 102, RESULT_OK only re-reads the model when data is present. Result
                // 201 opens the finish screen with the current room and live ids and closes this
                // one.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        mPusherInfoModel = AnchorHelper.getInstance().getPusherInfoModel();
                    }
                } else if (resultCode == 201) {
                    mPusherInfoModel = AnchorHelper.getInstance().getPusherInfoModel();
                    startActivity(ViiLiveAnchorFinishActivity.createIntent(getBaseContext(), mPusherInfoModel.getRoomId(), mPusherInfoModel.getLiveId()).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }
                break;
            }
        }
    }

    private RoomInfoModel mRoomInfoModel;

    @Override
    public void shareListener() {
        mPusherInfoModel = AnchorHelper.getInstance().getPusherInfoModel();
        if (mRoomInfoModel == null)
            return;
        DalvevioShareDialog shareDialog = new DalvevioShareDialog(this, mPusherInfoModel.getLiveId(), mPusherInfoModel.getRoomId(), mRoomInfoModel.getShareInfo(), null);
        shareDialog.show();
    }

    private PusherInfoModel mPusherInfoModel;
    private NoPosterDialog mNoPosterDialog;

    /**
     * Runs only when the room has no backup image (flag 0). The timer fires once after 10000 ms,
     * and its 1000 ms ticks do nothing.
     */
    private void posterCountTimer() {
        mPusherInfoModel = AnchorHelper.getInstance().getPusherInfoModel();

        if (mPusherInfoModel != null && mPusherInfoModel.getHasBackupImage() == 0) {
            timer = new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    // The flag is read again from whatever model the field holds when the timer
                    // fires, so a poster added during the 10 seconds suppresses the dialog.
                    if (mPusherInfoModel.getHasBackupImage() == 0) {
                        mNoPosterDialog = new NoPosterDialog(ViiLivePusherActivity.this);
                        mNoPosterDialog.setOnSelectUpPosterListener(new NoPosterDialog.onSelectUpPosterListener() {
                            @Override
                            public void onSelect() {
                                SelectUpPosterDialog selectUpPosterDialog = new SelectUpPosterDialog(ViiLivePusherActivity.this);
                                selectUpPosterDialog.setOnSelectListener(new SelectUpPosterDialog.onSelectListener() {
                                    @Override
                                    public void onSelectType(int select) {
                                        // Choice 1 lets the setup panel pick an image with type 1;
                                        // choice 2 takes a snapshot of the live frame through
                                        // startLiveSnap.
                                        if (select == 1) {
                                            if (anchorSettingView != null) {
                                                anchorSettingView.selectPic(1);
                                            }
                                        } else if (select == 2) {
                                            startLiveSnap();
                                        }
                                    }
                                });
                                selectUpPosterDialog.show();
                            }
                        });
                        mNoPosterDialog.show();
                    }
                }
            }.start();
        }
    }

    /**
     * Cancels the poster countdown and clears the field, so a second call does nothing.
     */
    public void closeTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private LiveInterruptDialog mLiveInterruptDialog;

    //接收中断消息广播
    private void initReceiver() {
        // Listens for the interrupt notice and the chat connection's reconnect event through
        // NettyBroadcastManager; onDestroy removes them with destroyActions.
        String[] mActions = new String[]{
                "CMD_ACTION_2006", "CMD_ACTION_RECONNECT"
        };
        NettyBroadcastManager.getInstance().addAction(this, mActions, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    String action = intent.getAction();
                    if (action.equals("CMD_ACTION_2006")) {
                        if (null != intent) {
                            // The message supplies the dialog's title, subtitle, countdown and
                            // force flag. It assumes the push model is set, because its room and
                            // live ids are passed to the dialog.
                            NoramlMessage data = intent.getParcelableExtra("CMD_DATA");
                            if (data != null) {
                                String title = data.getTitle();
                                String subtitle = data.getSubtitle();
                                int time = data.getCountdown();
                                int isforce = data.getIsForceCloseLive();
                                mPusherInfoModel = AnchorHelper.getInstance().getPusherInfoModel();
                                mLiveInterruptDialog = new LiveInterruptDialog(ViiLivePusherActivity.this, title, subtitle, time, isforce, mPusherInfoModel.getRoomId(), mPusherInfoModel.getLiveId());
                                mLiveInterruptDialog.show();
                                // Only a force flag of 1 stops the stream at once; any other value
                                // leaves it running while the dialog counts down.
                                if (isforce == 1) { //立即关闭直播了，推流需要关闭
                                    destoryPusher();
                                }
                            }
                        }
                    } else if (action.equals("CMD_ACTION_RECONNECT")) {
                        //重连需要重新进入房间才能接收消息
                        NettyImHelper.getInstance().joinRoom();
                    }
                } catch (Exception e) {
                    // Any exception while handling a broadcast is printed and dropped, so one bad
                    // message does not crash the activity.
                    e.printStackTrace();
                }
            }
        });
    }

}
