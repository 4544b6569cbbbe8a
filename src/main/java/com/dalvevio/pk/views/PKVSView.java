/*
 * Plays a "VS" intro overlay for a PK match between a requester and a responder. updatePkVsState
 * starts an animated asset image on the centre icon and, 300 ms later, slides the requester's
 * panel in from the left and the responder's from the right over 600 ms. When the image animation
 * stops, both panels slide back out over 300 ms. After another 300 ms, every child and the view
 * itself are set gone and the listener's closeVS is called. The child views are looked up once
 * during construction and are shared by the show, hide and hide-all steps.
 */
package com.dalvevio.pk.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvevio.image.glide.ImageAnimListener;
import com.dalvevio.image.glide.SourceWrapper;
import com.dalvevio.image.glide.XLImageView;
import com.dalvevio.library.util.DensityUtil;
import com.dalvevio.library.util.Log;
import com.dalvevio.netty.client.bean.PKIngMessage;
import com.dalvevio.bean.mcu.McuPK.PKUserInfo;
import com.dalvevio.pk.R;
import com.dalvevio.widget.CircleImageView;

public class PKVSView extends RelativeLayout {

    private RelativeLayout pk_vs_left;
    private RelativeLayout pk_vs_right;

    private ImageView pk_vs_icon;

    private CircleImageView pk_vs_left_icon;
    private CircleImageView pk_vs_right_icon;

    private TextView pk_vs_left_nick;
    private TextView pk_vs_right_nick;

    /**
     * Replaced by setPkvsListener and by each updatePkVsState call. The close callback in
     * updatePkVsState uses the listener passed to that call, so a later setPkvsListener does not
     * change which listener is told to close.
     */
    private PKVSListener pkvsListener;

    public void setPkvsListener(PKVSListener pkvsListener) {
        this.pkvsListener = pkvsListener;
    }

    public PKVSView(Context context) {
        super(context);

        initView(context);
    }

    public PKVSView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public PKVSView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PKVSView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView(context);
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this view, so
     * findViewById below searches them. A field stays null if the layout lacks that id, which is
     * why the other methods check for null.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pk_vs_view, this, true);

        pk_vs_left = findViewById(R.id.pk_vs_left);
        pk_vs_right = findViewById(R.id.pk_vs_right);

        pk_vs_icon = findViewById(R.id.pk_vs_icon);

        pk_vs_left_icon = findViewById(R.id.pk_vs_left_icon);
        pk_vs_right_icon = findViewById(R.id.pk_vs_right_icon);

        pk_vs_left_nick = findViewById(R.id.pk_vs_left_nick);
        pk_vs_right_nick = findViewById(R.id.pk_vs_right_nick);

    }

    /**
     * Last step of the VS sequence, and also usable on its own to dismiss the overlay at once.
     * Each child is hidden separately, and then the container itself is hidden.
     */
    public void hiddenAllView() {
        if (pk_vs_left != null) {
            pk_vs_left.setVisibility(GONE);
        }

        if (pk_vs_right != null) {
            pk_vs_right.setVisibility(GONE);
        }

        if (pk_vs_icon != null) {
            pk_vs_icon.setVisibility(GONE);
        }

        if (pk_vs_left_icon != null) {
            pk_vs_left_icon.setVisibility(GONE);
        }

        if (pk_vs_right_icon != null) {
            pk_vs_right_icon.setVisibility(GONE);
        }

        if (pk_vs_left_nick != null) {
            pk_vs_left_nick.setVisibility(GONE);
        }

        if (pk_vs_right_nick != null) {
            pk_vs_right_nick.setVisibility(GONE);
        }

        setVisibility(GONE);
    }

    /**
     * Entry point for one VS run. If the centre icon was not found, nothing happens: no image, no
     * panels and no closeVS.
     */
    public void updatePkVsState(final PKIngMessage pkIngMessage, final PKVSListener pkvsListener) {
        this.pkvsListener = pkvsListener;

        if (pk_vs_icon != null) {

            pk_vs_icon.setVisibility(VISIBLE);

            String pk_vs = SourceWrapper.assets("pk_vs.webp");
            Log.e("NettyKit", "pk_vs:" + pk_vs);

            // The asset is configured to play once (loop(1)). Its stop callback drives the whole
            // exit sequence.
            XLImageView.source(pk_vs).imageConfig().loop(1).configImage()
                    .into(pk_vs_icon, new ImageAnimListener() {
                        @Override
                        public void onAnimationStop(Drawable drawable) {
                            super.onAnimationStop(drawable);
                            hiddenLeftView();
                            hiddenRightView();

                            // The 300 ms delay matches the slide-out duration, so the panels
                            // finish moving before they are set gone.
                            pk_vs_icon.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (pk_vs_icon != null) {
                                        pk_vs_icon.setVisibility(GONE);
                                    }

                                    hiddenAllView();

                                    if (pkvsListener != null) {
                                        pkvsListener.closeVS();
                                    }

                                }
                            }, 300);

                        }
                    });

            // new Handler() posts to the calling thread's looper. For example: at 0 ms the image
            // starts, at 300 ms both panels begin sliding in, and by 900 ms they are in place.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showLeftView(pkIngMessage);
                    showRightView(pkIngMessage);
                }
            }, 300);
        }
    }

    /**
     * The guard checks the responder even though this panel shows the requester. A message with no
     * responder therefore shows neither panel. A null requester still shows the left panel, but
     * leaves its icon and nick unchanged.
     */
    private void showLeftView(PKIngMessage pkIngMessage) {
        if (pkIngMessage == null || pkIngMessage.getResponder() == null) {
            return;
        }

        PKUserInfo requester = pkIngMessage.getRequester();

        if (pk_vs_left_icon != null) {
            pk_vs_left_icon.setVisibility(VISIBLE);
            // The icon loads only for a non-empty URL. Otherwise the image set by an earlier run
            // stays on screen.
            if (requester != null && requester.getUserIcon() != null && !TextUtils.isEmpty(requester.getUserIcon())) {
                XLImageView.source(requester.getUserIcon()).into(pk_vs_left_icon);
            }
        }

        if (pk_vs_left_nick != null) {
            pk_vs_left_nick.setVisibility(VISIBLE);
            // A null nickname leaves the previous text in place rather than clearing it.
            if (requester != null && requester.getNickName() != null) {
                pk_vs_left_nick.setText(requester.getNickName());
            }
        }

        if (pk_vs_left != null) {
            pk_vs_left.setVisibility(VISIBLE);
        }

        // The panel starts 160 dp left of its layout position, for example −480 px when 1 dp = 3
        // px. It then moves to its laid-out place, and fillAfter holds it there.
        TranslateAnimation translateAnimation = new TranslateAnimation(-DensityUtil.dip2px(160), 0, 0, 0);

        // 设置动画持续事件
        translateAnimation.setDuration(600);

        // 保持动画结束状态
        translateAnimation.setFillAfter(true);

        pk_vs_left.startAnimation(translateAnimation);
    }

    private void hiddenLeftView() {
        // The panel stays visible while it slides out, as a gone view is not drawn. hiddenAllView
        // sets it gone once the 300 ms slide-out has played.
        // Slides from the current position 160 dp off to the left over 300 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, -DensityUtil.dip2px(160), 0, 0);

        // 设置动画持续事件
        translateAnimation.setDuration(300);

        // 保持动画结束状态
        translateAnimation.setFillAfter(true);

        pk_vs_left.startAnimation(translateAnimation);
    }

    /**
     * Mirror of showLeftView for the responder, entering from the right.
     */
    private void showRightView(PKIngMessage pkIngMessage) {
        if (pkIngMessage == null || pkIngMessage.getResponder() == null) {
            return;
        }

        // The guard above already ensures the responder is non-null, so the responder != null
        // tests below always pass.
        PKUserInfo responder = pkIngMessage.getResponder();
        if (pk_vs_right_icon != null) {
            pk_vs_right_icon.setVisibility(VISIBLE);
            if (responder != null && responder.getUserIcon() != null && !TextUtils.isEmpty(responder.getUserIcon())) {
                XLImageView.source(responder.getUserIcon()).into(pk_vs_right_icon);
            }
        }

        if (pk_vs_right_nick != null) {
            pk_vs_right_nick.setVisibility(VISIBLE);
            if (responder != null && responder.getNickName() != null) {
                pk_vs_right_nick.setText(responder.getNickName());
            }
        }

        if (pk_vs_right != null) {
            pk_vs_right.setVisibility(VISIBLE);
        }

        // The panel starts 160 dp right of its layout position and moves to its laid-out place
        // over 600 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(DensityUtil.dip2px(160), 0, 0, 0);

        // 设置动画持续事件
        translateAnimation.setDuration(600);

        // 保持动画结束状态
        translateAnimation.setFillAfter(true);

        // 重复播放模式，RESTART:重新开始,  REVERSE:颠倒，翻转
        translateAnimation.setRepeatMode(Animation.REVERSE);

        pk_vs_right.startAnimation(translateAnimation);
    }

    private void hiddenRightView() {
        // The panel stays visible while it slides out, as a gone view is not drawn. hiddenAllView
        // sets it gone once the 300 ms slide-out has played.
        // Mirror of hiddenLeftView: the panel exits 160 dp to the right.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, DensityUtil.dip2px(160), 0, 0);

        // 设置动画持续事件
        translateAnimation.setDuration(300);

        // 保持动画结束状态
        translateAnimation.setFillAfter(true);

        // 重复播放模式，RESTART:重新开始,  REVERSE:颠倒，翻转
        translateAnimation.setRepeatMode(Animation.REVERSE);

        pk_vs_right.startAnimation(translateAnimation);
    }

    /**
     * Returns the display width in raw pixels, not dp, taken from the resources' current display
     * metrics.
     */
    private int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Callback fired when the VS sequence has finished and the whole view has been set gone.
     */
    public interface PKVSListener {
        void closeVS();
    }

}
