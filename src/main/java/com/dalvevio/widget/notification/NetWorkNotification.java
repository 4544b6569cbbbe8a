/*
 * Shows a transparent, full-width banner at the top of the screen whose text view, when clicked,
 * asks the shared ViiNettyClient to reconnect. onCreate inflates the network layout, wires the
 * click listener and styles the window; showMessageNotification only shows the dialog. Nothing
 * here dismisses it, so it stays until it is closed elsewhere.
 */
package com.dalvevio.widget.notification;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalvevio.library.util.DensityUtil;
import com.dalvevio.netty.server.ViiNettyClient;
import com.dalvevio.widget.R;

import java.util.Map;

public class NetWorkNotification extends Dialog implements INotification, View.OnClickListener {
    private View viewTop;

    private TextView nf_match_txt;


    public NetWorkNotification(Context context) {
        super(context);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewTop = LayoutInflater.from(getContext()).inflate(R.layout.notification_network_layout,null);
        setContentView(viewTop);
        setCanceledOnTouchOutside(false);
        hideSystemUI(viewTop);
        nf_match_txt = (TextView) viewTop.findViewById(R.id.nf_match_txt);
        // The dialog itself handles the click, and onClick routes it by view id.
        nf_match_txt.setOnClickListener(this);
        initView();

    }


    public void hideSystemUI(View view){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 隐藏导航栏，沉浸式粘性模式
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    private void initView(){

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Touches outside the banner pass through to the windows behind it, so the screen stays
        // usable while the banner is up.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL ;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = DensityUtil.dip2px(60f);
        lp.gravity = Gravity.TOP;
        window.setAttributes(lp);
        window.setBackgroundDrawable( new ColorDrawable(0) );
        window.setDimAmount(0);
    }


    @Override
    public void showMessageNotification(Map<String, String> extra) {
        // The extra map is never read, so it may be null.
        super.show();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.nf_match_txt) {
            // 重新连接
            ViiNettyClient.getInstance().reconnect();
        }
    }
}
