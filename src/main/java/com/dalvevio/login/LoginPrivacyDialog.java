/*
 * Shows a full-width privacy consent dialog whose title holds two tappable links, the user
 * agreement and the privacy policy. Tapping a link reports privacy(1) or privacy(2) to the
 * listener and leaves the dialog open. The agree and disagree buttons call agreePrivacy or
 * reusePrivacy and then dismiss it. The listener is optional and can be set before or after show,
 * since each click reads the field when it fires.
 */
package com.dalvevio.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class LoginPrivacyDialog extends Dialog {

    private TextView tv_title;
    private TextView tv_agree;
    private TextView tv_not_agree;
    private LoginPrivacyListener loginPrivacyListener;
    private Context mContext;

    /**
     * Window sizing happens here, before onCreate sets the content view.
     */
    public LoginPrivacyDialog(Context context) {
        super(context, R.style.DialogExitStyle);
        Window window = getWindow();
        mContext = context;
        // Clearing the decor padding lets params.width span the full display.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager manager = window.getWindowManager();
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();

        // Display width in pixels, used as the dialog's width.
        int width = display.getWidth();

        params.width = width;
        params.gravity = Gravity.CENTER;
        // A dimAmount of 0 leaves the content behind the dialog undimmed.
        params.dimAmount = 0.0f;

        window.setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login_privacy);
        // Touches outside cannot dismiss it, so the choice comes from the buttons.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        tv_not_agree = findViewById(R.id.tv_not_agree);
        tv_agree = findViewById(R.id.tv_agree);
        tv_title = findViewById(R.id.tv_title);

        String title = "请先同意《用户协议》及《隐私政策》";
        SpannableStringBuilder builder = new SpannableStringBuilder(title);
        //修改字体样式/颜色
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.parseColor("#FB4369"));
        // Offsets are char indices into title, end exclusive. 4..10 covers 《用户协议》 (indices 4-9)
        // and 11..17 covers 《隐私政策》. Changing the text means moving
        // these numbers.
        builder.setSpan(blackSpan, 4, 10, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        //点击超链接实现相应操作
        ClickableSpan userProtocolClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Clearing the highlight stops the TextView painting a tap background over the
                // link text.
                if (view instanceof TextView) {
                    ((TextView) view).setHighlightColor(Color.TRANSPARENT);
                }
                if (loginPrivacyListener != null) {
                    // Index 1 identifies the user agreement link.
                    loginPrivacyListener.privacy(1);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Repaints the link in the same colour as the foreground span, with no underline
                // or shadow, replacing ClickableSpan's default link style.
                ds.setColor(Color.parseColor("#FB4369"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        // The clickable span covers the same 4..10 range as the colour span, so the coloured text
        // is exactly the tap target.
        builder.setSpan(userProtocolClickableSpan, 4, 10, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

        ForegroundColorSpan blackSpan1 = new ForegroundColorSpan(Color.parseColor("#FB4369"));
        builder.setSpan(blackSpan1, 11, 17, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan privacyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                if (view instanceof TextView) {
                    ((TextView) view).setHighlightColor(Color.TRANSPARENT);
                }
                if (loginPrivacyListener != null) {
                    // Index 2 identifies the privacy policy link.
                    loginPrivacyListener.privacy(2);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#FB4369"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        builder.setSpan(privacyClickableSpan, 11, 17, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans would be drawn but receive no taps.
        tv_title.setMovementMethod(LinkMovementMethod.getInstance());
        tv_title.setText(builder);

        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginPrivacyListener != null) {
                    loginPrivacyListener.agreePrivacy();
                }
                // The dialog closes even when no listener is set.
                dismiss();
            }
        });
        tv_not_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginPrivacyListener != null) {
                    loginPrivacyListener.reusePrivacy();
                }
                // As with agree, dismissal doesn't depend on a listener being present.
                dismiss();
            }
        });
    }

    public void setLoginPrivacyListener(LoginPrivacyListener loginPrivacyListener) {
        this.loginPrivacyListener = loginPrivacyListener;
    }

    /**
     * Callbacks for the dialog's choices; privacy(index) receives 1 or 2 from the link spans.
     */
    public interface LoginPrivacyListener {
        void agreePrivacy();

        void reusePrivacy();

        void privacy(int index);
    }
}
