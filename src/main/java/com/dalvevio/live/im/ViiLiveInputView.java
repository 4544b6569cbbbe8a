/*
 * A bottom input strip for a live room that shows either a tap icon on the broadcasting side or a
 * comment prompt for viewers, chosen by setRoomInfo from the room model. Tapping either view calls
 * openInputDialog, which needs a logged-in user. It replaces any open InputDialog with a new one
 * whose send callback forwards the typed text to NettyImHelper.imSay. Without a login it starts
 * the login flow instead. Every constructor inflates the layout and wires the clicks before
 * setRoomInfo can run.
 */
package com.dalvevio.live.im;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvevio.bean.RoomInfoModel;
import com.dalvevio.library.module.LoginModule;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.live.R;
import com.dalvevio.live.ViiBaseLiveView;
import com.dalvevio.netty.client.NettyImHelper;
import com.dalvevio.widget.keyboard.InputDialog;

import java.util.Random;

public class ViiLiveInputView extends ViiBaseLiveView implements View.OnClickListener {

    private ImageView vii_live_anchor_say;
    private TextView viiinputview;
    private RoomInfoModel mRoomInfoModel;
    private InputDialog viiInputTextDialog;

    /**
     * Viewer prompts that setRoomInfo picks from at random, so the array must stay non-empty or
     * nextInt throws.
     */
    private String[] sayContent = {"聊点什么吧...","主播正在等着被你撩呢","你这么安静怎么行呢", "最怕空气突然安静", "直播就是要互动", "看直播和聊天更配哦"};



    public ViiLiveInputView(Context context) {
        super(context);
        iniitView(context);
    }

    public ViiLiveInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iniitView(context);
    }

    public ViiLiveInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        iniitView(context);
    }

    public ViiLiveInputView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        iniitView(context);
    }

    /**
     * Inflating with attachToRoot true puts both child views directly under this view, so
     * findViewById on this finds them, and both share one click handler.
     */
    private void iniitView(Context context){
        LayoutInflater.from(context).inflate(R.layout.widget_input_layout, this, true);
        vii_live_anchor_say = (ImageView) findViewById(R.id.vii_live_anchor_say);
        viiinputview = (TextView) findViewById(R.id.vii_live_comment_text);
        viiinputview.setOnClickListener(this);
        vii_live_anchor_say.setOnClickListener(this);
    }

    public void setRoomInfo(RoomInfoModel model){
        this.mRoomInfoModel = model;

        if (mRoomInfoModel.isFromPusher()){
            if (viiinputview != null) viiinputview.setVisibility(View.GONE);

            if (vii_live_anchor_say != null) vii_live_anchor_say.setVisibility(View.VISIBLE);
            setBackgroundResource(0);
        }else{
            if (vii_live_anchor_say != null) vii_live_anchor_say.setVisibility(View.GONE);

            if (viiinputview != null) viiinputview.setVisibility(View.VISIBLE);
            setBackgroundResource(R.drawable.shape_widget_comment);
            int length = sayContent.length;
            // nextInt(length) gives 0 to length-1, so with six prompts it picks an index from 0 to
            // 5, and each call may show a different hint.
            int random = new Random().nextInt(length);
            viiinputview.setText(sayContent[random]);
        }
    }


    public void openInputDialog(String s){
        LoginModule loginModule = ModuleMaster.getInstance().getLoginModule();
        if (loginModule.isLogin(getContext())){
            // Any earlier dialog is dismissed and dropped first, so this view holds at most one
            // input dialog.
            if (viiInputTextDialog!=null){
                viiInputTextDialog.dismiss();
                viiInputTextDialog = null;
            }
            // The view's context is cast to Activity, so this view must be inflated with an
            // Activity context.
            viiInputTextDialog = new InputDialog((Activity) getContext(),s);
            viiInputTextDialog.setmOnTextSendListener(new InputDialog.OnTextSendListener() {
                @Override
                public void onTextSend(String msg) {
                    NettyImHelper.getInstance().imSay(getContext(),msg);
                }
            });
            viiInputTextDialog.show();
        }else{
            loginModule.Login(getContext());
        }

    }

    @Override
    public void onClick(View view) {
        // Both the prompt text and the icon open the dialog with an empty initial string.
        openInputDialog("");
    }

}
