/*
 * A RelativeLayout overlay that, for each point passed to addLoveView, adds a 200x200
 * LottieAnimationView centred there and plays one of seven randomly chosen clips. When a clip
 * finishes, getLottieAnimatorSet shrinks the view to half size over 350 ms while getBzierAnimator
 * moves it for 1.5 s through points from getPointFs toward (0, 200) and fades it out. The view is
 * removed when that set ends. Several views can animate at once, but they all share the
 * mWidth/mHeight fields written by the latest tap.
 */
package com.dalvevio.live.animal.zan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.dalvevio.live.animal.BasEvaluator;

import java.util.Random;

public class LoveZanView extends RelativeLayout {

    private Context context;
    /**
     * These hold the left and top of the latest view, not the layout size. getPointFs takes the
     * path start from the view itself, so a newer tap does not move an earlier view's start.
     */
    private int mWidth;
    private int mHeight;
    private RelativeLayout.LayoutParams params;
    /**
     * Lottie asset file names. The constructor fills these through initView, and addLoveView picks
     * one by index.
     */
    private String[] slottieJson=new String[7];
    private Interpolator[] interpolators=new Interpolator[4];
    /**
     * initView has to run here, before any addLoveView call, or setAnimation would get a null
     * asset name.
     */
    public LoveZanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context =context;
        initView();
    }

    private void initView() {
        slottieJson[0]="666.json";
        slottieJson[1]="aini.json";
        slottieJson[2]="chigua.json";
        slottieJson[3]="dianzan.json";
        slottieJson[4]="guzhang.json";
        slottieJson[5]="jizhong.json";
        slottieJson[6]="yaogun.json";
        interpolators[0]=new AccelerateDecelerateInterpolator();
        interpolators[1]=new AccelerateInterpolator();
        interpolators[2]=new DecelerateInterpolator();
        interpolators[3]=new LinearInterpolator();
    }

    public void addLoveView(float x, float y) {
        // Values below 100 become 101, so the view's left or top is at least 1. For example, a tap
        // at (50, 300) gives mWidth 1 and mHeight 200.
        if(y<100) y=101;
        if(x<100)x=101;
        // Subtracting 100, half of the 200 px view size, centres the view on the tap point.
        mWidth= (int) (x -100);
        mHeight= (int) (y -100);
        LottieAnimationView iv=new LottieAnimationView(context);
        iv.setImageAssetsFolder("images/");

        Random random=new Random();
        // nextInt(7) yields 0 to 6, which covers every index of slottieJson.
        int i=random.nextInt(7);

        iv.setAnimation(slottieJson[i]);
        iv.playAnimation();

        params=new RelativeLayout.LayoutParams(200,200);
        iv.setLayoutParams(params);
        addView(iv);
        iv.setX(mWidth);
        iv.setY(mHeight);
        iv.addAnimatorListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

            }

            // The fly-away only begins once the Lottie clip has finished, so each view first plays
            // in place at the tap point.
            @Override
            public void onAnimationEnd(Animator animator) {
                AnimatorSet animatorSet = getLottieAnimatorSet(iv);
                animatorSet.start();
                // The listener is added after start(), which still works because the set runs for
                // 1500 ms before its end can fire.
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Removing the view here keeps finished views from piling up in the
                        // layout.
                        removeView(iv);
                    }
                });
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

    }
    private AnimatorSet getLottieAnimatorSet(ImageView iv){
        // The scale reaches 0.5 after 350 ms, while the path animator keeps running to the 1500 ms
        // end of the set.
        ObjectAnimator lottieScaleXAnim=ObjectAnimator.ofFloat(iv,"scaleX",1,0.5f);
        ObjectAnimator lottieScaleYAnim=ObjectAnimator.ofFloat(iv,"scaleY",1,0.5f);

        //初始大小->0.5f
        AnimatorSet bounceAnimatorSet=new AnimatorSet();
        bounceAnimatorSet.playTogether(lottieScaleXAnim,lottieScaleYAnim);
        bounceAnimatorSet.setDuration(350);

        ValueAnimator bizerAnim=getBzierAnimator(iv);

        AnimatorSet animatorSet=new AnimatorSet();
        animatorSet.playTogether(bounceAnimatorSet,bizerAnim);
        animatorSet.setTarget(iv);
        return animatorSet;
    }
    private  AnimatorSet getAnimatorSet(ImageView iv){

        // This set starts at 0.3 alpha and 1.5x scale and grows more opaque while shrinking, but
        // getBzierAnimator's listener also sets alpha on each frame.
        ObjectAnimator alpha=ObjectAnimator.ofFloat(iv,"alpha",.3f,1);
        ObjectAnimator scaleXAnim=ObjectAnimator.ofFloat(iv,"scaleX",1.5f,.5f);
        ObjectAnimator scaleYAnim=ObjectAnimator.ofFloat(iv,"scaleY",1.5f,.5f);

        //初始大小->0.5f
        AnimatorSet bounceAnimatorSet=new AnimatorSet();
        bounceAnimatorSet.playTogether(alpha,scaleXAnim,scaleYAnim);
        bounceAnimatorSet.setDuration(350);

        ValueAnimator bizerAnim=getBzierAnimator(iv);

        AnimatorSet animatorSet=new AnimatorSet();
        animatorSet.playTogether(bounceAnimatorSet,bizerAnim);
        animatorSet.setTarget(iv);
        return animatorSet;
    }

    private ValueAnimator getBzierAnimator(ImageView iv) {
        PointF[] pointFS=getPointFs(iv);
        // BasEvaluator gets points 1 and 2 and maps each fraction to a PointF, running from start
        // point 0 to end point 3.
        ValueAnimator animator = ValueAnimator.ofObject(new BasEvaluator(pointFS[1], pointFS[2]), pointFS[0], pointFS[3]);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                PointF pointF= (PointF) valueAnimator.getAnimatedValue();
                iv.setX(pointF.x);
                iv.setY(pointF.y);
                // With the linear interpolator, the fraction follows elapsed time, so at 750 ms
                // the alpha is 0.5 and at the end the view is fully transparent.
                iv.setAlpha(1-valueAnimator.getAnimatedFraction());
            }
        });
        animator.setTarget(iv);
        animator.setDuration(1500);
        animator.setInterpolator(interpolators[3]);
        return animator;
    }

    private PointF[] getPointFs(ImageView iv) {
        PointF[] pointFS=new PointF[4];
        pointFS[0]=new PointF();
        // getX/getY include the translation set in addLoveView and are unaffected by scale, so the
        // path starts where the view is now.
        pointFS[0].x=iv.getX();
        pointFS[0].y=iv.getY();
        pointFS[1]=new PointF();
        pointFS[1].x=-100;
        // mHeight is read when the clip ends, so it comes from the latest tap at that moment. If
        // mHeight is 300, this y is 200.
        pointFS[1].y= (float) (mHeight/1.5);
        pointFS[2]=new PointF();
        pointFS[2].x=0;
        pointFS[2].y=0;
        pointFS[3]=new PointF();
        pointFS[3].x=0;
        pointFS[3].y=200;

        return pointFS;
    };

}
