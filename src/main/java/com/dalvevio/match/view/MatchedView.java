/*
 * Shows a call in progress after an audio match: both avatars, a running call clock, rotating
 * topic tips and buttons to report, hang up, switch speaker and mute. readyData joins the call
 * through MatchHelper and starts the clock, readyAudioStart restarts the clock, and readyAudioStop
 * or the hang-up button reset the view through hiddenAllView. Two RxJava interval streams tick on
 * RxJava's computation threads and post text to mhandler, which sets tv_time and tv_tips. seconds,
 * currentTopic, the speaker and mute flags and otherUserId are shared by these paths and reset
 * together in hiddenAllView.
 */
package com.dalvevio.match.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.PassportApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.TopicModel;
import com.dalvevio.image.glide.XLImageView;
import com.dalvevio.match.MatchHelper;
import com.dalvevio.match.R;
import com.dalvevio.netty.client.bean.AudioMatchStartMessage;
import com.dalvevio.netty.client.bean.AudioMatchStopMessage;
import com.dalvevio.netty.client.bean.AudioMatchSuccessMessage;
import com.dalvevio.user.UserInfoHelp;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MatchedView extends RelativeLayout implements View.OnClickListener {

    private TextView tv_time;
    private TextView tv_alert;
    private TextView tv_tips;
    private TextView tv_stop;
    private ImageView self_iv_icon;
    private ImageView other_iv_icon;

    private ImageView iv_speaker;
    private ImageView iv_mute;
    /**
     * Holds the topic-tip rotation started in tipHandler, not the clock; disposed before a new
     * rotation starts and in hiddenAllView.
     */
    private Disposable mTimeDownExecutor;
    /**
     * Index of the next topic to show; wraps to 0 at the end of the list and is set back to 0 by
     * hiddenAllView.
     */
    private int currentTopic = 0;
    /**
     * Holds the one-second clock started in downTimeHandler.
     */
    private Disposable mThreadPoolExecutor;
    /**
     * Call length in seconds shown by the clock; seeded from MatchHelper in readyData and raised
     * by one on each clock tick after the first.
     */
    private int seconds = 0;
    private List<TopicModel> topicModels = new ArrayList<>();
    private boolean speakerOn = false;
    private boolean muteOn = false;
    /**
     * Id of the matched user, set in readyData and passed to report; 0 before a match and after
     * hiddenAllView.
     */
    private long otherUserId = 0;

    public MatchedView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 负责更新界面的handler
     */
    @SuppressLint("HandlerLeak")
    private Handler mhandler = new Handler() {
        // A Handler built with no Looper binds to the Looper of the thread that constructs this
        // view, which is why the interval callbacks post here instead of touching the views
        // themselves.
        @Override
        public void handleMessage(Message msg) {
            // what 1 carries clock text for tv_time and what 2 carries tip text for tv_tips; any
            // other code is ignored.
            switch (msg.what) {
                case 1:
                    if (tv_time != null) {
                        CharSequence key = (String) msg.obj;
                        tv_time.setText(key);
                    }
                    break;
                case 2:
                    if (tv_tips != null) {
                        CharSequence key = (String) msg.obj;
                        tv_tips.setText(key);
                    }
                    break;
            }
        }
    };

    public MatchedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MatchedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MatchedView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.matched_layout, this, true);
        tv_time = findViewById(R.id.tv_time);
        tv_alert = findViewById(R.id.tv_alert);
        // Report, hang up, speaker and mute all go to this view's onClick, which tells them apart
        // by view id.
        tv_alert.setOnClickListener(this);
        tv_tips = findViewById(R.id.tv_tips);
        tv_stop = findViewById(R.id.tv_stop);
        tv_stop.setOnClickListener(this);
        self_iv_icon = findViewById(R.id.self_iv_icon);
        other_iv_icon = findViewById(R.id.other_iv_icon);

        iv_speaker = findViewById(R.id.iv_speaker);
        iv_speaker.setOnClickListener(this);
        iv_mute = findViewById(R.id.iv_mute);
        iv_mute.setOnClickListener(this);
    }

    //1 举报   2 结束语音通话  3 切换为通话中扬声器  4 静音
    @Override
    public void onClick(View v) {
        // Reports the id stored by the last readyData; after hiddenAllView this is 0.
        if (v.getId() == R.id.tv_alert) {
            if (MatchHelper.getInstance().getMatchViewListener() != null) {
                MatchHelper.getInstance().getMatchViewListener().report(otherUserId);
            }
        } else if (v.getId() == R.id.tv_stop) {
            // The view is reset first, stopping both streams, before the call is closed and the
            // listener is told the match finished.
            hiddenAllView();
            MatchHelper.getInstance().trtcCloudClose();
            if (MatchHelper.getInstance().getMatchViewListener() != null) {
                MatchHelper.getInstance().getMatchViewListener().matchFinished();
            }
        } else if (v.getId() == R.id.iv_speaker) {
            // Icon and audio route follow the toggled flag; hiddenAllView resets the flag and the icon.
            speakerOn = !speakerOn;
            if (speakerOn) {
                if (iv_speaker != null) {
                    iv_speaker.setImageResource(R.drawable.speaker_selected);
                }
                MatchHelper.getInstance().setAudioRoute(true);
            } else {
                if (iv_speaker != null) {
                    iv_speaker.setImageResource(R.drawable.speaker_normal);
                }
                MatchHelper.getInstance().setAudioRoute(false);
            }
        } else if (v.getId() == R.id.iv_mute) {
            // Same toggle as the speaker: flip the flag, swap the icon and pass the new state to
            // MatchHelper.
            muteOn = !muteOn;
            if (muteOn) {
                iv_mute.setImageResource(R.drawable.mute_selected);
                MatchHelper.getInstance().muteLocalAudio(true);
            } else {
                iv_mute.setImageResource(R.drawable.mute_normal);
                MatchHelper.getInstance().muteLocalAudio(false);
            }
        }
    }

    /**
     * Stops both interval streams and returns the clock, topic index, speaker, mute and other user
     * id to their starting values, with both icons back to normal; the texts already shown in
     * tv_time and tv_tips stay as they are.
     */
    public void hiddenAllView() {
        if (mThreadPoolExecutor != null) {
            mThreadPoolExecutor.dispose();
        }
        if (null != mTimeDownExecutor) {
            mTimeDownExecutor.dispose();
        }
        currentTopic = 0;
        seconds = 0;
        speakerOn = false;
        muteOn = false;
        if (iv_speaker != null) {
            iv_speaker.setImageResource(R.drawable.speaker_normal);
        }
        if (iv_mute != null) {
            iv_mute.setImageResource(R.drawable.mute_normal);
        }
        otherUserId = 0;
    }


    /**
     * The start message's fields are not read; the call only restarts the clock from the current
     * seconds value.
     */
    public void readyAudioStart(AudioMatchStartMessage audioMatchStartMessage) {
        downTimeHandler();
    }

    /**
     * Resets the view and tells the listener the match finished, like the hang-up button, but
     * makes no trtcCloudClose call here.
     */
    public void readyAudioStop(AudioMatchStopMessage audioMatchStopMessage) {
        hiddenAllView();
        if (MatchHelper.getInstance().getMatchViewListener() != null) {
            MatchHelper.getInstance().getMatchViewListener().matchFinished();
        }
    }

    /**
     * The message is stored on MatchHelper first, so other screens such as the floating bubble can
     * read it back later.
     */
    public void readyData(AudioMatchSuccessMessage audioMatchSuccessMessage) {
        MatchHelper.getInstance().setMatchSuccessMessage(audioMatchSuccessMessage);
        // The clock goes on from the time the call has had, so a call shown again on return keeps it.
        seconds = MatchHelper.getInstance().getMatchSeconds();
        MatchHelper.getInstance().trtcCloudHelper(audioMatchSuccessMessage);
        // A call shown again keeps the route and mute set before, so they follow this view's switches.
        MatchHelper.getInstance().setAudioRoute(speakerOn);
        MatchHelper.getInstance().muteLocalAudio(muteOn);
        // The own avatar loads only when the user icon is set, while the other user's icon is
        // passed on without a null check.
        if (UserInfoHelp.getInstance().getUserInfo().getUserIcon() != null && self_iv_icon != null) {
            XLImageView.source(UserInfoHelp.getInstance().getUserInfo().getUserIcon()).imageConfig().asCircle().configImage().into(self_iv_icon);
        }
        if (other_iv_icon != null) {
            // otherUserId is set only when the avatar view exists; without it, report would send
            // 0.
            otherUserId = audioMatchSuccessMessage.otherUser.getUserId();
            XLImageView.source(audioMatchSuccessMessage.otherUser.getUserIcon()).imageConfig().asCircle().configImage().into(other_iv_icon);
        }
        if (tv_tips != null) {
            // This safety tip stays until the first topic tip replaces it, or for good if the
            // topic request fails or returns no topics.
            tv_tips.setText("Tips：" + audioMatchSuccessMessage.safetyTips);
        }
        // Topics are requested for the other user's id as a string; on success tipHandler takes
        // over tv_tips, on failure nothing changes.
        PassportApi.attributeGetCommonTopic(String.valueOf(audioMatchSuccessMessage.otherUser.getUserId()), new ApiCallBack<List<TopicModel>>() {
            @Override
            public void apiSuccess(ViiApiResponse<List<TopicModel>> data) {
                System.out.println(data);
                tipHandler(data.data);
            }

            @Override
            public void apiFailed(String msg) {

            }
        });
        // The clock starts at once without waiting for the topic request.
        downTimeHandler();
    }


    /**
     * Shows one topic every 10 seconds, the first at once; with three topics and currentTopic 0
     * the tips show topics 0, 1, 2, 0 and so on. Any running rotation is stopped before the new
     * list is checked.
     */
    private void tipHandler(List<TopicModel> topicss) {
        if (mTimeDownExecutor != null) {
            mTimeDownExecutor.dispose();
        }
        // A null or empty list leaves the old rotation stopped and the current tip text in place.
        if (null == topicss || topicss.size() == 0) return;
        mTimeDownExecutor = Observable.interval(0, 10, TimeUnit.SECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        // The mapped tick value is never read by accept below; only the timing of
                        // each tick matters.
                        return aLong + 1;
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        Message message = Message.obtain();
                        message.what = 2;
                        // currentTopic is read, then advanced and wrapped to 0 at the list end, so
                        // the next tick stays inside this list.
                        message.obj = "Tips：" + topicss.get(currentTopic).content;
                        mhandler.sendMessage(message);
                        currentTopic++;
                        if (currentTopic >= topicss.size()) {
                            currentTopic = 0;
                        }
                    }
                });
    }

    /**
     * 定时刷新时间，每秒刷新1次
     */
    private void downTimeHandler() {
        // Any running clock is disposed first, so the repeated calls from readyData and
        // readyAudioStart never leave two clocks counting.
        if (mThreadPoolExecutor != null) {
            mThreadPoolExecutor.dispose();
        }
        // interval(0, 1, SECONDS) fires at once and then every second; map turns tick 0 into 1, so
        // the check below sees 1 on the first tick.
        mThreadPoolExecutor = Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return aLong + 1;
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The first tick, at once, shows the current seconds; each later tick adds
                        // one, so time continues from the current seconds after a restart.
                        if (aLong > 1) {
                            seconds++;
                        }
                        // Example: seconds 75 gives minutes 1 and seconds_1 15, shown as 通话中
                        // 01:15; minutes has no cap, so 3600 seconds show as 60:00.
                        int minutes = seconds / 60;
                        int seconds_1 = seconds % 60;
                        String nextMinutes = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
                        String nextSeconds = seconds_1 < 10 ? "0" + seconds_1 : String.valueOf(seconds_1);
                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = "通话中 " + nextMinutes + ":" + nextSeconds;
                        mhandler.sendMessage(message);
                    }
                });
    }
}
