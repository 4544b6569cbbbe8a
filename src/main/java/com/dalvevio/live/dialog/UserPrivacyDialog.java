/*
 * Shows a centred privacy notice whose text has two tappable ranges, plus agree and decline
 * buttons. The constructor sizes the window and turns off dimming, and onCreate builds the layout,
 * spans and click handlers through initView. A tap on either range goes to the listener set by
 * setUserPrivacyListener, with code 1 or 2. Accepting stores a preference flag and then opens
 * either YouthProtectionDialog or the Wi-Fi check, while declining hands over to
 * UserPrivacyCheckDialog.
 */
package com.dalvevio.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dalvevio.library.util.SP;
import com.dalvevio.library.util.TimeUtil;
import com.dalvevio.library.util.WifiWarnUtil;
import com.dalvevio.live.R;

/**
 * 隐私政策弹窗
 */
public class UserPrivacyDialog extends Dialog {

    private Context mContext ;
    private TextView tv_not_agree;
    private TextView tv_agree;
    private TextView tv_content;

    private UserPrivacyListener userPrivacyListener ;

    public UserPrivacyDialog(Context context) {
        super(context, R.style.DialogExitStyle);
        Window window = getWindow();
        this.mContext = context ;
        window.getDecorView().setPadding(0, 0, 0, 0);
        //获得window窗口的属性
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        //设置窗口宽度为充满全屏
        int width = window.getWindowManager().getDefaultDisplay().getWidth();
        // Width is the full display width as reported by Display.getWidth(), which is deprecated;
        // subtracting zero leaves it unchanged.
        lp.width =width - 0;
        //将属性设置给窗口
        lp.gravity = Gravity.CENTER;
        // A dim amount of zero leaves the screen behind the dialog undarkened.
        lp.dimAmount = 0f ;
        window.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_privacy);
        // Touches outside the window do not close it; the back key is not changed here, so it
        // keeps the default dialog behaviour.
        setCanceledOnTouchOutside(false);
        initView();
    }


    private void initView() {
        tv_not_agree = findViewById(R.id.tv_not_agree);
        tv_agree = findViewById(R.id.tv_agree);
        tv_content = findViewById(R.id.tv_content);

        // The spans below use fixed character offsets into this literal, 222 to 228 and 229 to 235
        // with the end excluded. Any edit to the text before or inside the linked titles means
        // those numbers must be moved too.
        SpannableStringBuilder spannableString = new SpannableStringBuilder("欢迎使用恋爱街APP！\n" +
                "恋爱街直播平台及恋爱街APP非常重视用户的隐私和个人信息保护。\n" +
                "您在使用我们的产品或服务时，我们可能会收集和使用您的相关信息：\n" +
                "1、您 在我们平台上注册帐户或使用浏览推荐、直播互动相关服务时，\n    将会提供与使用服务相关的个人信息（可能包括联络方式、位置 、交易等敏感信息）；\n" +
                "2、未经您的同意，我们不会出售或出租您的任何信息；\n" +
                "3、您可以对上述信息进行访问、更正、删除以及撤回同意等。\n" +
                "更多详细信息，欢迎您点击查看《用户协议》和《隐私政策》，感谢您的信任！");
        // 《用户协议》
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FB4369")), 222, 228, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This span covers the same range as the colour span. updateDrawState paints the colour
        // again and removes the underline that ClickableSpan draws by default.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // A highlight colour of 0 is transparent, so LinkMovementMethod shows no selection
                // highlight on the tapped range.
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(0);
                }
                if (userPrivacyListener != null){
                    // Code 1 marks the first linked title; if no listener was set, the tap does
                    // nothing.
                    userPrivacyListener.privacy(1);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FB4369"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 222, 228, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 《隐私政策》
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FB4369")), 229, 235, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (widget instanceof TextView) {
                    ((TextView) widget).setHighlightColor(0);
                }
                if (userPrivacyListener != null){
                    // Code 2 marks the second linked title.
                    userPrivacyListener.privacy(2);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#FB4369"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        }, 229, 235, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setText(spannableString);

        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is written before the follow-up is chosen, so acceptance is stored
                // whichever prompt comes next.
                SP.apply("vii_privacy", true);

                boolean isYouthProtection = TimeUtil.inTime() ;
                // The current time in milliseconds is passed as a string. The youth protection
                // dialog appears only when inTime() is true and isSameData returns false;
                // otherwise the Wi-Fi check runs with both flags false.
                if (isYouthProtection && !TimeUtil.isSameData(System.currentTimeMillis()+"")){
                    YouthProtectionDialog dialog = new YouthProtectionDialog(getContext());
                    dialog.show();
                }else{
                    WifiWarnUtil.checkWifi(getContext(),false,false);
                }

                dismiss();
            }
        });

        tv_not_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining writes no flag. It hands over to the check dialog, which is built on
                // the host Activity (its exit finishes it) before this dialog is dismissed.
                UserPrivacyCheckDialog dialog = new UserPrivacyCheckDialog(mContext) ;
                dialog.show();
                dismiss();
            }
        });



    }


    public void setUserPrivacyListener(UserPrivacyListener userPrivacyListener){
        this.userPrivacyListener = userPrivacyListener ;
    }

    public interface UserPrivacyListener{
        void privacy(int flag);
    }
}
