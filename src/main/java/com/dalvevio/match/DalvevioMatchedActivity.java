/*
 * Runs the screen for a one-to-one voice call after a match. initView reads the static
 * liveMessage. When it is an AudioMatchSuccessMessage, initView shows the other user's avatar,
 * joins a TRTC room built from that message, and wires the report, stop, mute and speaker buttons
 * to the shared TRTCCloud instance. A receiver on the netty broadcast action starts a one-second
 * call timer on an AudioMatchStartMessage and closes the screen on an AudioMatchStopMessage.
 * onDestroy cancels the timer, leaves the room and unregisters the action, while the window keeps
 * the status and navigation bars hidden.
 */
package com.dalvevio.match;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.MatchApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.image.glide.XLImageView;
import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.live.activity.ViiLiveUserReportActivity;
import com.dalvevio.login.DalvevioLogin;
import com.dalvevio.netty.client.bean.AudioMatchStartMessage;
import com.dalvevio.netty.client.bean.AudioMatchStopMessage;
import com.dalvevio.netty.client.bean.AudioMatchSuccessMessage;
import com.dalvevio.netty.client.bean.BaseMessage;
import com.dalvevio.netty.server.NettyBroadcastManager;
import com.dalvevio.user.UserInfoHelp;

import java.util.Timer;
import java.util.TimerTask;

public class DalvevioMatchedActivity extends BaseActivity {

    /**
     * The single action registered with NettyBroadcastManager in initView and removed with the
     * same array in onDestroy.
     */
    String[] actions = {"CMD_ACTION_AUDIOMATCH"};

    private TRTCCloud trtcCloud;
    /**
     * Both flags start false and are flipped on each tap; the call start sets route 1 and unmutes,
     * which matches these false states.
     */
    private boolean muteOn;
    private boolean speakerOn;

    /**
     * Drives the call-duration label; it is cancelled in onDestroy, after which a Timer accepts no
     * new tasks.
     */
    private Timer timer = new Timer();
    /**
     * Elapsed call seconds, read and written only inside the runOnUiThread block, so all access
     * stays on the main thread.
     */
    private int seconds = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_matching;
    }

    @Override
    protected CharSequence setTitle() {
        return null;
    }

    @Override
    protected void initView() {


        // The layout holds a matching and a matched panel; this screen shows only the matched one,
        // whatever the message type.
        findViewById(R.id.rr_matching).setVisibility(View.GONE);
        findViewById(R.id.rr_matched).setVisibility(View.VISIBLE);
        ImageView ivIcon = findViewById(R.id.self_iv_icon);
        XLImageView.source(UserInfoHelp.getInstance().getUserInfo().getUserIcon()).imageConfig().asCircle().configImage().into(ivIcon);

        ImageView iv_speaker = findViewById(R.id.iv_speaker);
        ImageView iv_mute = findViewById(R.id.iv_mute);

        // Relies on trtcCloud, which is assigned only in the AudioMatchSuccessMessage branch
        // below.
        findViewById(R.id.ll_speaker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                speakerOn = !speakerOn;
                if (speakerOn ){
                    iv_speaker.setImageResource(R.drawable.speaker_selected);
                    // Route 0 while speakerOn is true, route 1 otherwise; route 1 is also the
                    // route the call starts with.
                    trtcCloud.setAudioRoute(0);
                }else {
                    iv_speaker.setImageResource(R.drawable.speaker_normal);
                    trtcCloud.setAudioRoute(1);
                }
            }
        });

        findViewById(R.id.ll_mute).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                muteOn = !muteOn;
                if (muteOn ){
                    iv_mute.setImageResource(R.drawable.mute_selected);
                    // Mutes only the local microphone; the icon follows muteOn, so the image and
                    // the SDK state change together.
                    trtcCloud.muteLocalAudio(true);
                }else {
                    iv_mute.setImageResource(R.drawable.mute_normal);
                    trtcCloud.muteLocalAudio(false);
                }
            }
        });

        // 监听语音匹配的开始与结束消息
        NettyBroadcastManager.getInstance().addAction(this, actions, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("CMD_ACTION_AUDIOMATCH".equals(action)) {
                    // The payload arrives as a Parcelable under CMD_DATA; a message without one is
                    // ignored.
                    BaseMessage msg = intent.getParcelableExtra("CMD_DATA");
                    if (msg == null){
                        return;
                    }
                    if (msg instanceof AudioMatchStartMessage) {
                        // Each start message schedules a new task: the first tick comes after 1000
                        // ms, then one every 1000 ms.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        TextView timeView = (TextView)findViewById(R.id.tv_time);
                                        // Example: seconds 75 gives minute 1 and second 15, shown
                                        // as 通话中 01:15; each part is zero-padded below 10.
                                        seconds += 1;
                                        int minute = seconds / 60;
                                        int second = seconds % 60;
                                        String showTime = "通话中 " + (minute < 10 ? "0" + minute : String.valueOf(minute))
                                                + ":" + (second < 10 ? "0" + second : String.valueOf(second));
                                        timeView.setText(showTime);
                                    }
                                });

                            }
                        }, 1000, 1000);
                    } else if (msg instanceof AudioMatchStopMessage) {
                        // A stop from the server closes the screen, and onDestroy then does the
                        // TRTC and timer cleanup.
                        finish();
                    }
                }
            }
        });

        // Because liveMessage is static, only an AudioMatchSuccessMessage starts a call; any other
        // value or null leaves trtcCloud null.
        if ( liveMessage instanceof  AudioMatchSuccessMessage){

            // 点击举报

            findViewById(R.id.tv_alert).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the report screen for the matched user's id, with
                    // FLAG_ACTIVITY_CLEAR_TOP set on the intent.
                    startActivity(ViiLiveUserReportActivity.createIntent(v.getContext(), String.valueOf(((AudioMatchSuccessMessage) liveMessage).otherUser.getUserId())).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                }
            });

            findViewById(R.id.rr_matching).setVisibility(View.GONE);
            findViewById(R.id.rr_matched).setVisibility(View.VISIBLE);

            ImageView ivIcon2 = findViewById(R.id.other_iv_icon);
            XLImageView.source(((AudioMatchSuccessMessage) liveMessage).otherUser.getUserIcon()).imageConfig().asCircle().configImage().into(ivIcon2);

            final AudioMatchSuccessMessage message = (AudioMatchSuccessMessage) liveMessage;

            TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
            // Integer.parseInt throws NumberFormatException if sdkAppId or tencentChatRoomId is
            // not a decimal int, which stops initView at this point.
            params.sdkAppId = Integer.parseInt(message.sdkAppId);
            params.userSig = message.userSig;
            params.userId = String.valueOf(DalvevioLogin.getUserId());
            params.roomId = Integer.parseInt(message.tencentChatRoomId);
            // The anchor role lets the local user send audio into the room rather than only
            // listen.
            params.role = TRTCCloudDef.TRTCRoleAnchor;

            trtcCloud = TRTCCloud.sharedInstance(this);
            // The listener is set before enterRoom so the onEnterRoom callback for this entry is
            // not missed.
            trtcCloud.setListener(new TRTCCloudListener(){
                @Override
                public void onEnterRoom(long l) {
                    super.onEnterRoom(l);
                    // Once room entry is reported, tells the server that the call for
                    // message.chatId is ready; the reply is not inspected.
                    MatchApi.audioReady(message.chatId, new ApiCallBack<Object>() {
                        @Override
                        public void apiSuccess(ViiApiResponse<Object> response) {
                            System.out.println();
                        }

                        @Override
                        public void apiFailed(String message) {

                        }
                    });

                }
            });
            // The order is: enter the room, start the microphone, publish under the server-given
            // trtcStreamId, then switch to audio route 1.
            trtcCloud.enterRoom(params, 1);
            trtcCloud.startLocalAudio();
            trtcCloud.startPublishing(message.trtcStreamId,0);
            trtcCloud.setAudioRoute(1);
            // The shared instance keeps the mute of the call before; muteOn starts false.
            trtcCloud.muteLocalAudio(false);

            findViewById(R.id.tv_stop).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Leaves the room and stops the microphone before telling the server; the
                    // screen closes whether audioStop succeeds or fails.
                    trtcCloud.exitRoom();
                    trtcCloud.stopLocalAudio();
                    MatchApi.audioStop(message.chatId, new ApiCallBack<Object>() {
                        @Override
                        public void apiSuccess(ViiApiResponse<Object> response) {
                            finish();
                        }

                        @Override
                        public void apiFailed(String message2) {
                            finish();
                        }
                    });

                }
            });

        }


    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // This cleanup runs even after the stop button has already left the room, and it also
        // covers a server stop or a back press.
        if (timer != null) {
            timer.cancel();
        }

        if (trtcCloud != null) {
            trtcCloud.stopLocalAudio();
            trtcCloud.exitRoom();
            // Clearing the listener keeps the shared instance from calling back into this finished
            // activity.
            trtcCloud.setListener(null);
        }

        // Unregisters using the same actions array that was passed to addAction.
        NettyBroadcastManager.getInstance().destroyActions(actions);
    }


    /**
     * Read once in initView, so it must hold the match message before the activity is created.
     */
    static public BaseMessage liveMessage;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplies the hidden bars each time the window regains focus.
        if (hasFocus) {
            hideNavigationBar();
        }
    }

    private void hideNavigationBar() {
        // SYSTEM_UI_FLAG_FULLSCREEN: 隐藏状态栏
        // SYSTEM_UI_FLAG_HIDE_NAVIGATION: 隐藏导航栏
        // SYSTEM_UI_FLAG_IMMERSIVE_STICKY: 沉浸式，系统栏滑出后会自动隐藏
        // SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN：全屏并且activity不重新布局
        // SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION：隐藏NavBar并且activity不重新布局
        // SYSTEM_UI_FLAG_LAYOUT_STABLE: 布局稳定，不随系统栏变化
        final View decorView = getWindow().getDecorView();
        // The hide flags are combined with the layout flags, so content is laid out as if the bars
        // were absent and does not shift when they appear.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        decorView.setSystemUiVisibility(uiOptions);
        // 系统栏重新显示时再次隐藏
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // A zero FULLSCREEN bit means the status bar is showing again, so the same flags
                // are set once more.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(uiOptions);
                }
            }
        });
    }

}
