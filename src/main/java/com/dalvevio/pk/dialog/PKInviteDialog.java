package com.dalvevio.pk.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.PKApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.image.glide.XLImageView;
import com.dalvevio.miclink.widget.MiclinkToast;
import com.dalvevio.netty.client.bean.PKReadyMessage;
import com.dalvevio.pk.R;

/**
 * An anchor's PK invitation (IM 3010, handleType 0): accepting answers live/pk/requestHandle with
 * type 1, refusing with type 2; the PK itself then arrives as IM 2028.
 */
public class PKInviteDialog extends AppCompatDialog implements View.OnClickListener {

    private final PKReadyMessage readyMessage;

    public PKInviteDialog(Context context, PKReadyMessage readyMessage) {
        super(context, R.style.DialogTimeRankStyle);
        this.readyMessage = readyMessage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pk_invite_dialog);
        setCanceledOnTouchOutside(false);
        PKReadyMessage.PKFromUser fromUser = readyMessage.getFromUser();
        if (fromUser != null) {
            ((TextView) findViewById(R.id.pk_invite_nick)).setText(fromUser.getNickName() + " 邀请你进行PK");
            XLImageView.source(fromUser.getUserIcon()).imageConfig().asCircle().configImage()
                    .into((ImageView) findViewById(R.id.pk_invite_avatar));
        }
        findViewById(R.id.pk_invite_accept).setOnClickListener(this);
        findViewById(R.id.pk_invite_refuse).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (readyMessage.getFromUser() == null) {
            dismiss();
            return;
        }
        String fromUserId = String.valueOf(readyMessage.getFromUser().getUserId());
        int type = v.getId() == R.id.pk_invite_accept ? 1 : 2;
        PKApi.requestHandle(fromUserId, type, new ApiCallBack() {
            @Override
            public void apiSuccess(ViiApiResponse response) {
                dismiss();
            }

            @Override
            public void apiFailed(String error) {
                MiclinkToast.show(getContext(), error);
                dismiss();
            }
        });
    }
}
