/*
 * Status bar for an active mic link, holding a single control that ends the link. showMicLinkView
 * always shows the container but shows the stop control only when MicLinkHelper reports a positive
 * linker type for the current accept message. Tapping the control sends McuApi.stop with that
 * message's mcuId. On success it notifies the global listener's stopLink and hides the whole view;
 * on failure it shows the error centered.
 */
package com.dalvevio.miclink.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.McuApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.miclink.MicLinkHelper;
import com.dalvevio.miclink.R;
import com.dalvevio.netty.client.bean.mcu.McuAcceptRequestMessage;

public class MicLinkStatusView extends RelativeLayout implements View.OnClickListener {

    private TextView mic_status_step;

    public MicLinkStatusView(Context context) {
        super(context);
        initUI(context);
    }

    public MicLinkStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public MicLinkStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    public MicLinkStatusView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initUI(context);
    }

    /**
     * Every constructor calls this. Inflating with attachToRoot true adds the layout as children
     * of this view, so findViewById can find the stop control.
     */
    private void initUI(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mic_status_layout, this, true);
        mic_status_step = findViewById(R.id.mic_status_step);
        mic_status_step.setOnClickListener(this);
    }

    /**
     * Hides the stop control as well as the container, so a later show starts from a hidden
     * control.
     */
    public void hiddenAllView() {
        if (mic_status_step != null) {
            mic_status_step.setVisibility(View.GONE);
        }
        setVisibility(View.GONE);
    }

    public void showMicLinkView() {
        final McuAcceptRequestMessage mcuAcceptRequestMessage = MicLinkHelper.getInstance().getMcuAcceptRequestMessage();
        // A linker type of zero or less hides only the stop control, while the container is still
        // shown by the line below.
        if (MicLinkHelper.getInstance().micLinkerType(mcuAcceptRequestMessage) > 0) {
            if (mic_status_step != null) {
                mic_status_step.setVisibility(View.VISIBLE);
            }
        } else {
            if (mic_status_step != null) {
                mic_status_step.setVisibility(View.GONE);
            }
        }
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mic_status_step) {
            final McuAcceptRequestMessage mcuAcceptRequestMessage = MicLinkHelper.getInstance().getMcuAcceptRequestMessage();
            // Stopping needs the mcuId of the current link, so a tap with no accept message stored
            // does nothing.
            if (mcuAcceptRequestMessage == null) return;
            McuApi.stop(new ApiCallBack() {
                @Override
                public void apiSuccess(ViiApiResponse response) {
                    if (MicLinkHelper.getInstance().getMiclinkListener() != null) {
                        MicLinkHelper.getInstance().getMiclinkListener().stopLink();
                    }
                    // Runs only after the server confirms the stop, so the control stays visible
                    // if the call fails.
                    hiddenAllView();
                }

                @Override
                public void apiFailed(String msg) {
                    ToastUtil.showToastCenter(getContext(), msg);
                }
            }, mcuAcceptRequestMessage.mcuId);
        }
    }
}
