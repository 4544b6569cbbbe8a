/*
 * Shows the waiting panel for a random PK match. On creation it draws the stored PK user's avatar
 * as a circle and starts a timer run by PKHelper, resuming from PKHelper's saved remaining time.
 * Each tick writes the remaining count into the cancel label and into downTimer. When the timer
 * finishes, the shared time is zeroed and the selector listener's randomPK is called with true.
 * Cancel and hiddenAllView both stop the shared timer and zero both counters; only cancel also
 * sends the cancel request, clears the stored user and notifies the invite listener.
 */
package com.dalvevio.pk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevio.api.PKApi;
import com.dalvevio.bean.UserInfoModel;
import com.dalvevio.image.glide.XLImageView;
import com.dalvevio.library.util.DoubleClickCheck;
import com.dalvevio.pk.PKHelper;
import com.dalvevio.pk.R;

public class PKRandomView extends RelativeLayout implements View.OnClickListener {

    private ImageView pk_invite_avatar;
    private TextView pk_invite_state;
    private TextView pk_invite_no;
    /**
     * Local copy of the last tick value; it is set on every tick and reset to 0 on cancel, hide
     * and finish.
     */
    private long downTimer = 0;

    public PKRandomView(Context context) {
        super(context);
        initView(context);
    }

    public PKRandomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PKRandomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PKRandomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Attaching to this view is what lets the findViewById calls below find the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.pk_random_layout, this, true);
        pk_invite_avatar = findViewById(R.id.pk_invite_avatar);
        pk_invite_state = findViewById(R.id.pk_invite_state);
        pk_invite_no = findViewById(R.id.pk_invite_no);
        pk_invite_no.setOnClickListener(this);
        // Every constructor reaches this call, so building the view starts the timer at once. The
        // PK user must already be stored in PKHelper for the avatar to load.
        inviteTimerDown();
    }


    @Override
    public void onClick(View v) {
        // Rapid repeat taps return early, so the cancel request and listener call are not sent
        // twice.
        if (DoubleClickCheck.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.pk_invite_no) {//取消匹配
            // The null argument means no callback is passed, so this code never sees the result of
            // the cancel request.
            PKApi.cancelRandomPK(null);
            PKHelper.getInstance().setPkUser(null);
            // The shared timer is stopped before its saved time is zeroed, so a later
            // inviteTimerDown reads 0 instead of the old remaining count.
            PKHelper.getInstance().removeDownTimer();
            downTimer = 0;
            PKHelper.getInstance().setTimeDown(0);
            // With no invite listener registered, cancel only resets the state and nothing is
            // closed.
            if (PKHelper.getInstance().getPkInviteListener() != null) {
                PKHelper.getInstance().getPkInviteListener().closePkInvit(false);
            }
        }
    }

    public void hiddenAllView(){
        PKHelper.getInstance().removeDownTimer();
        PKHelper.getInstance().setTimeDown(0);
        downTimer = 0;
        setVisibility(GONE);
    }

    public void inviteTimerDown() {
        UserInfoModel userInfoModel = PKHelper.getInstance().getPkUser();
        // With no stored user, the avatar is skipped but the timer still starts.
        if (userInfoModel != null && pk_invite_avatar != null) {
            XLImageView.source(userInfoModel.getUserIcon())
                    .imageConfig()
                    .asCircle()
                    .configImage()
                    .into(pk_invite_avatar);
        }
        // The start value comes from PKHelper rather than a fixed number, so a recreated view
        // continues the same count.
        downTimer = PKHelper.getInstance().getTimeDown();
        PKHelper.getInstance().playDownTimer(downTimer, new PKHelper.TimerCallBack() {
            @Override
            public void onTick(int millisUntilFinished) {
                if (pk_invite_no!=null){
                    downTimer = millisUntilFinished;
                    // The cancel label is made visible on the first tick and then shows each tick
                    // value n as 取消匹配(n).
                    pk_invite_no.setVisibility(VISIBLE);
                    pk_invite_no.setText("取消匹配(" + millisUntilFinished + ")");
                }
            }

            @Override
            public void onFinish() {
                downTimer = 0;
                // The shared time is zeroed so a later inviteTimerDown does not resume the
                // finished count.
                PKHelper.getInstance().setTimeDown(0);
                if (PKHelper.getInstance().getPkSelecterListener() != null) {
                    PKHelper.getInstance().getPkSelecterListener().randomPK(true);
                }
            }
        });
    }

}
