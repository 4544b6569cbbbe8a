/*
 * Shows a centred two-button dialog with no background dim, which the user cannot close by tapping
 * outside. The caller stores a music volume with setMusicSound before the user chooses. The
 * confirm button sets the music stream volume based on that stored value and the current volume,
 * then closes the dialog. The other button just closes it.
 */
package com.dalvevio.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalvevio.library.R;

public class HeadSetDialog extends Dialog {
    private TextView tv_no_use;
    private TextView tv_use;
    /**
     * Holds -1 until setMusicSound is called.
     */
    private int mLastMusicSound = -1;
    private Context mContext;

    public HeadSetDialog(@NonNull Context context) {
        // The window parameters can be changed in the constructor because Dialog creates its
        // window there; onCreate fills in the content later.
        super(context, R.style.DialogExitStyle);
        Window window = this.getWindow();
        this.mContext=context;
        window.getDecorView().setPadding(0, 0, 0, 0);
        Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        int width = d.getWidth();
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值

        p.gravity = Gravity.CENTER;
        // A dim amount of 0 keeps the activity behind fully visible.
        p.dimAmount = 0.0f; // 去背景遮盖
        window.setAttributes(p);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_head_set);
        // Only the two buttons close the dialog, since touches outside are ignored.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        tv_no_use=(TextView)findViewById(R.id.tv_no_use);
        tv_use=(TextView)findViewById(R.id.tv_use);

        tv_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current music volume is set again when it differs from the stored value and
                // is non-zero; otherwise the stored value is used. With stored 5 and current 8 it
                // stays at 8, but with current 0 it becomes 5. FLAG_PLAY_SOUND plays a sound as
                // the volume is set.
                AudioManager audioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
                int maxSoundNumber = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                if(mLastMusicSound!=maxSoundNumber&&maxSoundNumber!=0){
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,maxSoundNumber,AudioManager.FLAG_PLAY_SOUND);
                }else{
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mLastMusicSound ,AudioManager.FLAG_PLAY_SOUND);
                }
                dismiss();
            }
        });
        tv_no_use.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Call before the user presses the confirm button, because the click handler reads this value.
     */
    public void setMusicSound(int sound){
        mLastMusicSound=sound;
    }

}
