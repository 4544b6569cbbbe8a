/*
 * Shows the hourly rank title and opens a TimeRankDialog when the rank_layout area is tapped. Each
 * tap records the event dalvevio_rank_hour through DalvevioUmeng, tears down any dialog still
 * showing, and builds a new one. The new dialog's send-gift callback opens
 * DalvevioGiftDialogFragment on the hosting activity. refreshHourRankView only updates the title
 * text.
 */
package com.dalvevio.live.rank;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvevio.gift.DalvevioGiftDialogFragment;
import com.dalvevio.live.R;
import com.dalvevio.live.ViiBaseLiveView;
import com.dalvevio.live.dialog.TimeRankDialog;
import com.dalvevio.netty.client.bean.HourRankMessage;
import com.dalvevio.umeng.DalvevioUmeng;

public class ViiLiveRankView extends ViiBaseLiveView implements View.OnClickListener {
    private TextView rank_title;

    public ViiLiveRankView(Context context) {
        super(context);
        initView(context);
    }

    public ViiLiveRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ViiLiveRankView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ViiLiveRankView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_rank_layout, this, true);
        LinearLayout rank_layout = (LinearLayout) findViewById(R.id.rank_layout);
        // The layout must contain rank_layout, because its click listener is set without a null
        // check.
        rank_layout.setOnClickListener(this);
        rank_title = (TextView) findViewById(R.id.rank_title);
    }

    /**
     * Holds the dialog from the last tap, so the next tap can destroy and dismiss it before
     * replacing it.
     */
    private TimeRankDialog rankDialog = null;
    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.rank_layout){
            DalvevioUmeng.onEvent("dalvevio_rank_hour");
            // A dialog that exists but is no longer showing is neither destroyed nor dismissed
            // here. It is simply replaced below.
            if (rankDialog!=null&&rankDialog.isShowing()){
                rankDialog.destroy();
                rankDialog.dismiss();
                rankDialog = null;
            }
            rankDialog = new TimeRankDialog(getContext(), new TimeRankDialog.TimeRankListener(){

                @Override
                public void rankSendGift() {
                    // The cast requires this view's context to be an AppCompatActivity. The "1"
                    // argument is passed to newInstance as it is.
                    DalvevioGiftDialogFragment fragment = (DalvevioGiftDialogFragment) DalvevioGiftDialogFragment.newInstance("1").setOutCancel(true);
                    fragment.show(((AppCompatActivity)getContext()).getSupportFragmentManager());
                    fragment.setGiftDialogFragmentListener(new DalvevioGiftDialogFragment.GiftDialogFragmentListener() {
                        @Override
                        public void onDismissListener() {

                        }
                    });
                }
            });
            rankDialog.show();
        }
    }

    public void refreshHourRankView(HourRankMessage rankInfo) {
        // A null message is ignored. Otherwise only the customer tip is copied into the title.
        if (rankInfo==null) {
            return;
        }
        if (rank_title!=null){
            rank_title.setText(rankInfo.getCustomerTip());
        }
    }
}
