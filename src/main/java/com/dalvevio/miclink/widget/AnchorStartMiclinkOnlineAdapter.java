/*
 * Lists people the anchor can link with, showing an avatar, a nickname, and video and audio
 * buttons in each row. A button is active only when the row's isVideo or isAudio is non-zero. A
 * tap sends McuApi.request with type 1 for video or 2 for audio and the row's user id. On success
 * it shows the server message, reports the pick through MicLinkHelper's listener with the same
 * type and asks the host to close; on failure it only shows the message.
 */
package com.dalvevio.miclink.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.McuApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.AnchorCenterModel.AnchorInfoBean;
import com.dalvevio.bean.mcu.McuFriendListModel;
import com.dalvevio.miclink.MicLinkHelper;
import com.dalvevio.miclink.R;
import com.dalvevio.miclink.listener.LinkDialogListener;

import java.util.ArrayList;
import java.util.List;

public class AnchorStartMiclinkOnlineAdapter extends RecyclerView.Adapter<AnchorStartMiclinkOnlineAdapter.ViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 before any data arrives.
     */
    private List<McuFriendListModel.McuFriendModel> dataList = new ArrayList<>();

    /**
     * Set by the host dialog; if it stays null, a successful request leaves the dialog open.
     */
    LinkDialogListener linkDialogListener;
    public void setLinkDialogListener(LinkDialogListener linkDialogListener){
        this.linkDialogListener = linkDialogListener;
    }
    /**
     * Keeps the caller's list itself, not a copy; the caller must call notifyDataSetChanged
     * afterwards, as the dialog does.
     */
    public void setDataList(List<McuFriendListModel.McuFriendModel> mDataList){
        this.dataList = mDataList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.anchor_start_miclink_online_adapter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private ViewHolder(View view) {
            super(view);
        }

        private void bind(McuFriendListModel.McuFriendModel model) {
            //加载圆形头像
            ImageView USER_ICON_IV = itemView.findViewById(R.id.user_icon_iv);
            // centerCrop followed by circleCrop draws the avatar as a filled circle.
            RequestOptions options = new RequestOptions().centerCrop().circleCrop();
            Glide.with(itemView.getContext())
                    .load(model.userIcon)
                    .apply(options)
                    .into(USER_ICON_IV);

            ((TextView)itemView.findViewById(R.id.nick_name_tv)).setText(model.nickName);//昵称


            TextView videoTv = itemView.findViewById(R.id.video_tv);

            // model.isVideo 为 0 时不能视频连麦
            if(model.isVideo == 0){
                videoTv.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.radius_10dp_background_999999));
                // Clearing the listener matters because holders are recycled: a disabled row would
                // otherwise keep the click handler of a row bound to it earlier.
                videoTv.setOnClickListener(null);
            }else{
                videoTv.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.radius_10dp_background_fb4369));
                videoTv.setOnClickListener(v ->{
                    // Type 1 matches the link_type 1 later passed to onSelectedLink; the user id
                    // is sent as text, the same digits used as the anchor id below.
                    McuApi.request(new ApiCallBack<Object>() {
                        @Override
                        public void apiSuccess(ViiApiResponse<Object> response) {
                            MiclinkToast.show(itemView.getContext(),response.message);

                            // The listener is looked up when the response arrives; with none
                            // registered, only the toast and the close happen.
                            if(MicLinkHelper.getInstance().getMiclinkListener() != null){
                                // 主播id或用户id
                                AnchorInfoBean anchorInfoBean=new AnchorInfoBean();
                                anchorInfoBean.setAnchorId(model.userId + "");
                                anchorInfoBean.setNickName(model.nickName);
                                anchorInfoBean.setUserIcon(model.userIcon);
                                MicLinkHelper.getInstance().getMiclinkListener().onSelectedLink(anchorInfoBean,1);
                            }
                            // Closing comes after the listener is told, so the host learns of the
                            // link before the dialog goes away.
                            if(linkDialogListener != null)
                                linkDialogListener.closeDialog();
                        }

                        @Override
                        public void apiFailed(String message) {
                            // On failure the dialog stays open and only the message is shown.
                            MiclinkToast.show(itemView.getContext(),message);
                        }
                    },1,String.valueOf(model.userId));

                });
            }

            TextView audioTv = itemView.findViewById(R.id.audio_tv);
            // The audio button follows the video rules, using type 2 for both the request and
            // onSelectedLink.
            if(model.isAudio == 0){
                audioTv.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.radius_10dp_background_999999));
                audioTv.setOnClickListener(null);
            }else{
                audioTv.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.radius_10dp_background_fb4369));
                audioTv.setOnClickListener(v ->{
                    McuApi.request(new ApiCallBack<Object>() {
                        @Override
                        public void apiSuccess(ViiApiResponse<Object> response) {
                            MiclinkToast.show(itemView.getContext(),response.message);

                            if(MicLinkHelper.getInstance().getMiclinkListener() != null){
                                // 主播id或用户id
                                AnchorInfoBean anchorInfoBean=new AnchorInfoBean();
                                anchorInfoBean.setAnchorId(model.userId + "");
                                anchorInfoBean.setNickName(model.nickName);
                                anchorInfoBean.setUserIcon(model.userIcon);
                                MicLinkHelper.getInstance().getMiclinkListener().onSelectedLink(anchorInfoBean,2);
                            }
                            if(linkDialogListener != null)
                                linkDialogListener.closeDialog();
                        }

                        @Override
                        public void apiFailed(String message) {
                            MiclinkToast.show(itemView.getContext(),message);
                        }
                    },2,String.valueOf(model.userId));
                });
            }


        }
    }
}
