/*
 * Runs a floating live player as one app-wide instance built on the application context. A caller
 * asks for permission through havaFloatPermission, whose stored listener may hear the answer at
 * once or from the prompt dialog's buttons. The caller then passes a stream url and position to
 * show, which keeps both so back2Front can replay them. Tapping the window reopens the full-screen
 * player from data held by LiveInfoHelp. The close button and destroy both release the player,
 * leave the IM room and hide the window, but only close clears the saved url.
 */
package com.dalvevio.live.floatwindow;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalvevio.library.module.AppMaster;
import com.dalvevio.live.LiveInfoHelp;
import com.dalvevio.live.R;
import com.dalvevio.live.ViiLivePlayerActivity;
import com.dalvevio.live.player.ViiLivePlayerView;
import com.dalvevio.netty.client.NettyImHelper;
import com.xuexiang.xfloatview.XFloatView;
import com.xuexiang.xfloatview.permission.FloatWindowPermission;
import com.xuexiang.xfloatview.permission.IPermissionApplyPrompter;

/**
 * 顶部直播悬浮窗
 */
public class ViiFloatView extends XFloatView implements View.OnClickListener, IPermissionApplyPrompter {

    private static final String TAG = ViiFloatView.class.getSimpleName();
    private TextView closeTextView;
    private ViiLivePlayerView vii_live_float_view;
    //单例对象
    private volatile static ViiFloatView mInstance;
    //当前播放的url
    public String currentUrl = "";
    /**
     * Saved together with currentUrl by show and passed back to the player by back2Front; the
     * close button resets it to 0.
     */
    public int position = 0;
    private FloatPermission floatPermission;
    //当前是否显示中
    public static boolean isShowing = false;

    public ViiFloatView(Context context) {
        super(context);
    }

    /**
     * Double-checked locking: the volatile field and the second null check inside the lock stop
     * two threads from each building an instance. The instance is tied to the application context
     * rather than to any one activity.
     */
    public static ViiFloatView getInstance() {
        if (mInstance == null) {
            synchronized (ViiFloatView.class) {
                if (mInstance == null) {
                    //获取全局的application
                    mInstance = new ViiFloatView(AppMaster.getInstance().getAppContext());
                }
            }
        }
        return mInstance;
    }

    @Override
    public Dialog showPermissionApplyDialog(Context context, String message, final FloatWindowPermission.OnConfirmResult result) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCancelable(true)
                .setTitle("")
                .setMessage(message)
                .setPositiveButton("现在去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirmResult(true);
                        if (null != floatPermission) {
                            floatPermission.confirmResult(true);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("暂不开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirmResult(false);
                        if (null != floatPermission) {
                            floatPermission.confirmResult(false);
                        }
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
        return dialog;
    }

    public void havaFloatPermission(Context context, FloatPermission floatPermission) {
        this.floatPermission = floatPermission;
        // Registering this object as the prompter sends the library's permission prompt through
        // showPermissionApplyDialog.
        FloatWindowPermission.getInstance().setIPermissionApplyPrompter(this);
        // When the apply call returns null, the listener is told true at once; otherwise this
        // method sends no answer.
        if (FloatWindowPermission.getInstance().applyFloatWindowPermission(context) == null) {
            if (null != floatPermission) {
                floatPermission.confirmResult(true);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.floatview_layout;
    }

    @Override
    protected void initFloatView() {
        vii_live_float_view = (ViiLivePlayerView) findViewById(R.id.vii_live_float_view);
        closeTextView = (TextView) findViewById(R.id.vii_live_float_close);
        closeTextView.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        // A tap rebuilds the full-screen player from the list, position and source saved in
        // LiveInfoHelp and starts it from the current activity, then releases the small player and
        // hides the window. Unlike close and destroy, it does not leave the IM room.
        setOnFloatViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回到全屏模式...
                Context activity = AppMaster.getInstance().getActivity();
                Intent intent = ViiLivePlayerActivity.createIntent(activity,
                        LiveInfoHelp.getInstance().getmInitDataList(),
                        LiveInfoHelp.getInstance().getmCurrentPosition(),
                        LiveInfoHelp.getInstance().getmSource());
                activity.startActivity(intent);
                if (vii_live_float_view != null) vii_live_float_view.onDestory();
                dismiss();
                isShowing = false;
            }
        });
    }

    //再到前台
    public void back2Front() {
        // After the close button clears currentUrl this does nothing; after destroy, the saved url
        // and position are shown again.
        if (TextUtils.isEmpty(currentUrl)) return;
        show(currentUrl, position);
    }

    public void show(String currentUrl, int pos) {
        super.show();
        isShowing = true;
        this.currentUrl = currentUrl;
        this.position = pos;
        // Playback starts only if the player is not already playing, so showing the window again
        // over a running stream does not restart it.
        if (vii_live_float_view != null && !vii_live_float_view.isPlaying()) {
            vii_live_float_view.livePlayer(currentUrl, pos);
        }
    }

    @Override
    public void clear() {
        super.clear();
    }

    public void destroy() {
        // Unlike the close button, destroy keeps currentUrl and position, so back2Front can bring
        // back the same stream.
        if (vii_live_float_view != null) {
            vii_live_float_view.onDestory();
        }
        isShowing = false;
        //窗口销毁，才销毁nettyClient
        NettyImHelper.getInstance().quitRoom();
        dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vii_live_float_close) {
            isShowing = false;
            //释放播放窗口
            if (vii_live_float_view != null) vii_live_float_view.onDestory();
            //重置保存的
            currentUrl = "";
            position = 0;
            //窗口销毁，才销毁nettyClient
            NettyImHelper.getInstance().quitRoom();
            dismiss();
        }
    }


    @Override
    protected boolean isAdsorbView() {
        return true;
    }

    @Override
    protected boolean canMoveOrTouch() {
        return true;
    }

    public interface FloatPermission {
        void confirmResult(boolean result);
    }
}
