package com.dalvevio.pk.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.PKApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.miclink.widget.MiclinkToast;
import com.dalvevio.netty.client.bean.PKIngMessage;
import com.dalvevio.pk.PKHelper;
import com.dalvevio.pk.R;

/**
 * Between two PK rounds (scene 7): counts down countsToNewRound seconds and offers the PK anchors
 * another round with the same opponent (live/pk/requestPK to PKHelper.AgainId()).
 */
public class PKAgainDialog extends AppCompatDialog implements View.OnClickListener {

    private final PKIngMessage pkIngMessage;
    private CountDownTimer timer;

    public PKAgainDialog(Context context, PKIngMessage pkIngMessage) {
        super(context, R.style.DialogTimeRankStyle);
        this.pkIngMessage = pkIngMessage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pk_again_dialog);
        final TextView pk_again_tip = findViewById(R.id.pk_again_tip);
        findViewById(R.id.pk_again_ok).setOnClickListener(this);
        findViewById(R.id.pk_again_no).setOnClickListener(this);
        pk_again_tip.setText("本轮PK结束，是否再来一局？");
        timer = new CountDownTimer(pkIngMessage.getCountsToNewRound() * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                pk_again_tip.setText("本轮PK结束，是否再来一局？(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                closeAgainDialog();
            }
        };
        timer.start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pk_again_ok) {
            PKApi.requestPK(PKHelper.getInstance().AgainId(), new ApiCallBack() {
                @Override
                public void apiSuccess(ViiApiResponse response) {
                }

                @Override
                public void apiFailed(String error) {
                    MiclinkToast.show(getContext(), error);
                }
            });
        }
        closeAgainDialog();
    }

    public void closeAgainDialog() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (isShowing()) {
            dismiss();
        }
    }
}
