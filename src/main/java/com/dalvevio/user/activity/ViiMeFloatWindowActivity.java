/*
 * Shows and toggles the floating-playback preference, stored in SP under "floatwindow_switch" with
 * true as the default when unset. initView draws the switch from the stored value. Each tap reads
 * the stored value again, writes its opposite and shows the matching open or closed icon.
 */
package com.dalvevio.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.library.util.SP;
import com.dalvevio.user.R;

public class ViiMeFloatWindowActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_float_switch;

    public static Intent createIntent(Context context) {
        return new Intent(context, ViiMeFloatWindowActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    /**
     * Caches the last value read from SP. onClick reads SP again before toggling, so the stored
     * preference, not this field, decides the new state.
     */
    private boolean isOpenWarn=false;

    @Override
    protected int initLayout() {
        return R.layout.activity_me_floatwindow_layout;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        img_float_switch = findViewById(R.id.img_float_switch);
        img_float_switch.setOnClickListener(this);
        isOpenWarn = SP.readBoolean("floatwindow_switch", true);
        if (isOpenWarn) {
            img_float_switch.setImageResource(R.drawable.vii_bt_open);
        } else {
            img_float_switch.setImageResource(R.drawable.vii_bt_close);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.img_float_switch){
            isOpenWarn = SP.readBoolean("floatwindow_switch", true);
            // If the stored value is true, it becomes false and the closed icon is shown. The icon
            // always reflects the value just written.
            if (isOpenWarn) {
                img_float_switch.setImageResource(R.drawable.vii_bt_close);
                SP.apply("floatwindow_switch", false);
            } else {
                img_float_switch.setImageResource(R.drawable.vii_bt_open);
                SP.apply("floatwindow_switch", true);
            }
        }
    }

    @Override
    protected CharSequence setTitle() {
        return "悬浮播放";
    }
}
