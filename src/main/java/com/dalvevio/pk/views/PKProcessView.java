/*
 * Shows the live PK score as a two-sided progress bar with each side's number and a marker icon
 * placed across the screen at the user's share. updateProgress takes a score message and pads a
 * zero side so it still gets a sliver of bar. It passes the padded values to both the ProgressBar
 * and showProcess, which positions and animates the marker. The constructor draws an even 50/100
 * split before any message arrives.
 */
package com.dalvevio.pk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevio.image.glide.SourceWrapper;
import com.dalvevio.image.glide.XLImageView;
import com.dalvevio.library.module.AppMaster;
import com.dalvevio.library.util.DeviceUtils;
import com.dalvevio.library.util.Log;
import com.dalvevio.library.util.ValueOf;
import com.dalvevio.netty.client.bean.PKIngMessage;
import com.dalvevio.pk.R;

/**
 * PK进度条
 */
public class PKProcessView extends RelativeLayout {

    public PKProcessView(Context context) {
        super(context);
        initView(context);
    }

    public PKProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PKProcessView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PKProcessView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private ProgressBar pk_progress;
    private TextView pk_progress_left;
    private TextView pk_progress_right;
    private ImageView pk_progress_icon;

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pk_process_view, this, true);
        pk_progress = findViewById(R.id.pk_progress);
        pk_progress_left = findViewById(R.id.pk_progress_left);
        pk_progress_right = findViewById(R.id.pk_progress_right);
        pk_progress_icon = findViewById(R.id.pk_progress_icon);
        showProcess(50, 100);
    }

    /**
     * Example: user 0 and opponent 200 give a total of 200; the user is padded to 24 and the total
     * becomes 224, so the bar shows 24 of 224. Both scores at 0 fall back to 50 of 100.
     */
    public void updateProgress(PKIngMessage pkIngMessage) {
        if (pkIngMessage == null) return;
        long userScore = 0;
        long pkScore = 0;
        long totalLength = 0;
        if (pk_progress_left != null) {
            pk_progress_left.setVisibility(View.VISIBLE);
            pk_progress_left.setText(pkIngMessage.getUserVal() + "");
        }

        if (pk_progress_right != null) {
            pk_progress_right.setVisibility(View.VISIBLE);
            pk_progress_right.setText(pkIngMessage.getPkUserVal() + "");
        }

        userScore = pkIngMessage.getUserVal();
        pkScore = pkIngMessage.getPkUserVal();
        totalLength = userScore + pkScore;

        // With a positive total at most one side can be zero, so only one pad is ever added.
        if (totalLength > 0) {
            if (userScore == 0) {
                userScore = (long) (totalLength * 0.12);// 自己分数为0时按总分的12%显示
                totalLength = totalLength + userScore;
            }
            if (pkScore == 0) {
                pkScore = (long) (totalLength * 0.12);// 对手分数为0时按总分的12%显示
                totalLength = totalLength + pkScore;
            }
        }

        // Both scores are zero, so an even split is shown; pkScore is not used past this point.
        if (totalLength == 0) {
            totalLength = 100;
            userScore = 50;
        }

        if (pk_progress != null) {
            pk_progress.setVisibility(VISIBLE);
            // Max is the padded total and progress is the user's padded score, so the filled part
            // of the bar is the user's share.
            pk_progress.setMax(ValueOf.toInt(totalLength));
            pk_progress.setProgress(ValueOf.toInt(userScore));

        }
        showProcess(ValueOf.toInt(userScore), ValueOf.toInt(totalLength));
    }

    /**
     * Width and height come from the view's current params. The result is a fresh
     * RelativeLayout.LayoutParams carrying left margin x and right margin x plus that width.
     */
    public static void setLayoutX(View view, int x) {
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(view.getLayoutParams());
        margin.setMargins(x, margin.topMargin, x + margin.width, margin.bottomMargin);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
        view.setLayoutParams(layoutParams);
    }

    private void showProcess(int userScore, int totalLength) {
        if (pk_progress_icon != null) {
            pk_progress_icon.setVisibility(View.VISIBLE);
            int width = DeviceUtils.getScreenWidth(AppMaster.getInstance().getAppContext());
            // Example: 24 of 224 on a 1080 px wide screen gives a share of about 0.107 and an x of
            // about 115.7, which becomes 115 once converted to int.
            double percent = (double) userScore / totalLength;
            float translationX = (float) (width * percent);

            Log.e("action====>", translationX + "++++++++++++++++" + percent + "+++" + userScore);
            // The left margin is the screen x minus 7 dp, so a share of 0 puts the marker 7 dp
            // past the left edge.
            setLayoutX(pk_progress_icon, ValueOf.toInt(translationX) - DeviceUtils.dip2px(7));

            String lighting = SourceWrapper.assets("pk_point_lighting.webp");

            // A value of exactly 50 selects the idle image, matching both the initial 50/100 split
            // and the both-zero fallback. Any other value shows the lighting effect, looped
            // without end.
            XLImageView.source(userScore == 50 ? SourceWrapper.assets("pk_point_init.webp") : lighting)
                    .imageConfig()
                    .loop(-1)
                    .configImage()
                    .into(pk_progress_icon);
        }
    }
}
