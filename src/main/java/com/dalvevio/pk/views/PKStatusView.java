/*
 * Shows the PK or punishment countdown. For the anchor (isPker) it also shows an end button that
 * sends the quit request. updatePkStatus and viewerStatusView turn an end timestamp into remaining
 * milliseconds through PKHelper.countDownTimer and pass it to playDownTimer. playDownTimer
 * replaces any running CountDownTimer with a new one ticking every second. Each tick formats the
 * remaining time through showPKDesc; on finish the description is cleared and the end button reads
 * PK 结束.
 */
package com.dalvevio.pk.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevio.api.PKApi;
import com.dalvevio.library.util.Log;
import com.dalvevio.netty.client.bean.PKIngMessage;
import com.dalvevio.pk.PKHelper;
import com.dalvevio.pk.R;

public class PKStatusView extends RelativeLayout {

    private TextView pk_status_desc;
    private TextView pk_status_over;
    /**
     * At most one timer runs at a time. The field is null whenever none is running.
     */
    private CountDownTimer gameTimer = null;
    private ImageView pk_status_icon;

    public PKStatusView(Context context) {
        super(context);
        initView(context);
    }

    public PKStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PKStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PKStatusView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pk_status_view, this, true);
        pk_status_icon = findViewById(R.id.pk_status_icon);
        pk_status_desc = findViewById(R.id.pk_status_desc);
        pk_status_over = findViewById(R.id.pk_status_over);
        pk_status_over.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback is passed, so the quit response is not handled here.
                PKApi.quit(null);
            }
        });
    }

    public void hiddenAllView() {
        removeDownTimer();
        if (pk_status_desc != null) {
            pk_status_desc.setText("");
        }
        setVisibility(GONE);
    }

    public void updatePkStatus(PKIngMessage msgBean, boolean isPunish) {
        // The end button is hidden first, so a null message, or a zero PK end timestamp outside
        // punishment, leaves it hidden.
        if (pk_status_over != null) {
            pk_status_over.setVisibility(GONE);
        }
        if (msgBean == null) {
            return;
        }
        // Outside punishment, a zero PK end timestamp returns early. In punishment this check is
        // skipped and the punish end timestamp is used as given.
        if (!isPunish) {
            if (msgBean.getPkEndTimestamp() == 0) {
                return;
            }
        }
        // The end button is shown right away for the anchor, before the first tick sets its text.
        if (PKHelper.getInstance().isPker()) {//主播身份
            if (pk_status_over != null) {
                pk_status_over.setVisibility(VISIBLE);
            }
        }
        if (pk_status_desc != null) {
            pk_status_desc.setVisibility(VISIBLE);
            long pkDownTime = 0;
            if (!isPunish) {
                pkDownTime = PKHelper.getInstance().countDownTimer(msgBean.getPkEndTimestamp());
            } else {
                pkDownTime = PKHelper.getInstance().countDownTimer(msgBean.getPunishEndTimestamp());
            }
            Log.e("NettyKit", "updatePkStatus-->" + pkDownTime);
            // Because playDownTimer cancels any running timer first, each new message restarts the
            // countdown from a freshly computed time.
            playDownTimer(pkDownTime, isPunish);
        }

    }

    public void viewerStatusView(PKIngMessage msgBean) {
        if (msgBean == null || msgBean.getPkEndTimestamp() == 0) {
            hiddenAllView();
            return;
        }
        setVisibility(VISIBLE);
        if (pk_status_desc != null) {
            // Non-empty description text serves as the mark that a countdown is under way. Ticks
            // set the text, while hiddenAllView and the finish path clear it, so repeated viewer
            // messages do not restart a running timer.
            if (!TextUtils.isEmpty(pk_status_desc.getText().toString())) {
                return;
            }
            pk_status_desc.setVisibility(VISIBLE);
            if (pk_status_over != null) {
                pk_status_over.setVisibility(GONE);
            }
            long pkDownTime = PKHelper.getInstance().countDownTimer(msgBean.getPkEndTimestamp());
            Log.e("NettyKit", "updatePkStatus-->" + pkDownTime);
            playDownTimer(pkDownTime, false);
        }
    }

    private void showPKDesc(String desc, boolean isPunish) {
        // A null or empty description is the finish case: the icon and description are hidden and
        // the end button shows the ended text to everyone.
        if (desc == null || TextUtils.isEmpty(desc)) {
            if (pk_status_icon != null) {
                pk_status_icon.setVisibility(View.GONE);
            }
            if (pk_status_desc != null) {
                pk_status_desc.setVisibility(GONE);
                pk_status_desc.setText("");
            }
            if (pk_status_over != null) {
                pk_status_over.setText("PK 结束");
                pk_status_over.setVisibility(VISIBLE);
            }
        } else {
            if (pk_status_icon != null) {
                // The status icon appears only during the normal PK phase.
                if(isPunish){
                    pk_status_icon.setVisibility(View.GONE);
                }else{
                    pk_status_icon.setVisibility(View.VISIBLE);
                }
            }
            if (PKHelper.getInstance().isPker()) {//主播身份
                if (pk_status_over != null) {
                    pk_status_over.setText("结束");
                    pk_status_over.setVisibility(VISIBLE);
                }
            } else {
                if (pk_status_over != null) {
                    pk_status_over.setVisibility(GONE);
                }
            }
            if (pk_status_desc != null) {
                pk_status_desc.setVisibility(VISIBLE);
                if(isPunish){
                    // During punishment the description gets the 惩罚 prefix; otherwise it shows the
                    // formatted time alone.
                    pk_status_desc.setText("惩罚 " + desc);
                }else{
                    pk_status_desc.setText("" + desc);
                }
            }
        }
    }

    public void playDownTimer(long timer, boolean isPunish) {
        removeDownTimer();
        // A remaining time of zero or less starts no timer. Any old timer is already cancelled, so
        // the last shown text stays as it was.
        if (timer <= 0) {
            return;
        }
        // The first argument is the total duration in milliseconds, and 1000 makes it tick once
        // per second.
        gameTimer = new CountDownTimer(timer, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showPKDesc(PKHelper.formatDate(millisUntilFinished), isPunish);
            }

            @Override
            public void onFinish() {
                // The reference is dropped before the final display, so a later removeDownTimer
                // does not cancel a timer that has already finished.
                PKStatusView.this.removeDownTimer();
                showPKDesc(null, isPunish);
            }
        }.start();
    }


    public void removeDownTimer() {
        if (gameTimer != null) {
            gameTimer.cancel();
            gameTimer = null;
        }
    }
}
