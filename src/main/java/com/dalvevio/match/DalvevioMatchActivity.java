/*
 * Runs the voice-match screen by keeping exactly one of three child views visible: the entry, the
 * wait and the call. initView registers this activity with MatchHelper as the MatchViewListener,
 * so the views' buttons come back through matchType, matchFinished and report. It also listens on
 * a local broadcast whose payload moves the screen to the call or is forwarded to the call view.
 * onBackPressed picks its action from which view is visible. onDestroy releases the receiver and
 * clears the listener only if it still points here.
 */
package com.dalvevio.match;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalvevio.api.MatchApi;
import com.dalvevio.live.activity.ViiLiveUserReportActivity;
import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.match.listener.MatchViewListener;
import com.dalvevio.match.view.MatchView;
import com.dalvevio.match.view.MatchedView;
import com.dalvevio.match.view.MatchingView;
import com.dalvevio.match.view.ViiMatchFloatView;
import com.dalvevio.netty.client.bean.AudioMatchStartMessage;
import com.dalvevio.netty.client.bean.AudioMatchStopMessage;
import com.dalvevio.netty.client.bean.AudioMatchSuccessMessage;
import com.dalvevio.netty.client.bean.BaseMessage;
import com.dalvevio.netty.server.NettyBroadcastManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Voice match screen: the entry with today's counts (MatchView), the wait for a partner
 * (MatchingView) and the call (MatchedView), switched by the buttons and the IM 3012-3014 pushes.
 * Type 3 returns to the running call kept in MatchHelper.
 */
public class DalvevioMatchActivity extends BaseActivity implements MatchViewListener {

    /**
     * One array serves both addAction in initView and destroyActions in onDestroy, so the same
     * action set is registered and released.
     */
    String[] actions = {"CMD_ACTION_AUDIOMATCH"};

    private MatchView match_view;
    private MatchingView matching_view;
    private MatchedView matched_view;

    /**
     * initView reads the type extra; any value other than 3, or 3 with no stored match, opens the
     * entry view.
     */
    public static Intent createIntent(Context context, int type) {
        return new Intent(context, DalvevioMatchActivity.class).putExtra("type", type);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_match;
    }

    @Override
    protected CharSequence setTitle() {
        return null;
    }

    @Override
    protected void initView() {
        match_view = findViewById(R.id.match_view);
        matching_view = findViewById(R.id.matching_view);
        matched_view = findViewById(R.id.matched_view);
        // onDestroy clears this registration only while it still points here, so a newer
        // instance's registration is kept.
        MatchHelper.getInstance().setMatchViewListener(this);

        NettyBroadcastManager.getInstance().addAction(this, actions, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A null or unrelated payload matches none of the branches and is ignored.
                BaseMessage msg = intent.getParcelableExtra("CMD_DATA");
                if (msg instanceof AudioMatchSuccessMessage) {
                    showMatched((AudioMatchSuccessMessage) msg);
                    // Readiness is reported only after the call view has been filled with the same
                    // message's chat id.
                    MatchApi.audioReady(((AudioMatchSuccessMessage) msg).chatId, null);
                } else if (msg instanceof AudioMatchStartMessage) {
                    matched_view.readyAudioStart((AudioMatchStartMessage) msg);
                } else if (msg instanceof AudioMatchStopMessage) {
                    matched_view.readyAudioStop((AudioMatchStopMessage) msg);
                }
            }
        });

        // Reading the stored match first lets type 3 fall back to the entry when no call is
        // running.
        AudioMatchSuccessMessage running = MatchHelper.getInstance().getMatchSuccessMessage();
        if (getIntent().getIntExtra("type", 0) == 3 && running != null) {
            // The floating avatar is removed before the call view takes over the same stored
            // message.
            ViiMatchFloatView.getInstance().destroy();
            showMatched(running);
        } else {
            showMatch();
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Each of the three show methods hides the other two first, which keeps the visibility checks
     * in onBackPressed unambiguous.
     */
    private void showMatch() {
        matching_view.setVisibility(View.GONE);
        matched_view.setVisibility(View.GONE);
        match_view.setVisibility(View.VISIBLE);
        match_view.readyData(true);
    }

    private void showMatched(AudioMatchSuccessMessage message) {
        match_view.setVisibility(View.GONE);
        matching_view.setVisibility(View.GONE);
        matched_view.setVisibility(View.VISIBLE);
        matched_view.readyData(message);
    }

    /**
     * The type argument is not used; every type leads to the same waiting view.
     */
    @Override
    public void matchType(int type) {
        match_view.setVisibility(View.GONE);
        matched_view.setVisibility(View.GONE);
        matching_view.setVisibility(View.VISIBLE);
        matching_view.readyData();
    }

    /**
     * Hang-up or IM 3014: leaves the call, tells the server and goes back to the entry.
     */
    @Override
    public void matchFinished() {
        // The message is read before it is cleared, because audioStop needs its chat id
        // afterwards.
        AudioMatchSuccessMessage message = MatchHelper.getInstance().getMatchSuccessMessage();
        // Audio is closed before the stored match is dropped, so no call stays open without a
        // message behind it.
        MatchHelper.getInstance().trtcCloudClose();
        MatchHelper.getInstance().setMatchSuccessMessage(null);
        if (message != null) {
            MatchApi.audioStop(message.chatId, null);
        }
        showMatch();
    }

    @Override
    public void report(long userId) {
        startActivity(ViiLiveUserReportActivity.createIntent(this, String.valueOf(userId)));
    }

    /**
     * Leaving the wait cancels it unless the user put it up, in which case the main screen keeps
     * waiting (PutupEvent); leaving a call keeps it running behind the floating avatar.
     */
    @Override
    public void onBackPressed() {
        // The wait is checked before the call; with neither visible, the default back handling
        // closes the screen.
        if (matching_view.getVisibility() == View.VISIBLE) {
            if (matching_view.isPutUp()) {
                EventBus.getDefault().post(new PutupEvent());
                finish();
            } else {
                MatchApi.audioCancel(null);
                showMatch();
            }
        } else if (matched_view.getVisibility() == View.VISIBLE) {
            // trtcCloudClose is not called here, so the call's audio keeps running while the
            // floating view shows the stored message.
            ViiMatchFloatView.getInstance().show(MatchHelper.getInstance().getMatchSuccessMessage());
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroyActions matches on the calling class, which is this activity, so only the
        // receiver registered here is removed.
        NettyBroadcastManager.getInstance().destroyActions(actions);
        if (MatchHelper.getInstance().getMatchViewListener() == this) {
            MatchHelper.getInstance().setMatchViewListener(null);
        }
    }
}
