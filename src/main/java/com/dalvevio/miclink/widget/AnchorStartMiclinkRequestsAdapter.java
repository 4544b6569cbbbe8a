/*
 * Shows the anchor a list of pending mic-link requests and lets the anchor accept or reject each
 * one. Each row shows the requester's round avatar, nickname and a label for the stream kind. The
 * row's accept and reject buttons send that row's user id and stream type to McuApi. On success
 * the server message is shown as a toast and the shared LinkDialogListener, if one is set, closes
 * the hosting dialog. On failure only the error text is shown. Rows come from whatever list was
 * last passed to setDataList.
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
import com.dalvevio.bean.mcu.McuModel;
import com.dalvevio.bean.mcu.McuRequestListModel;
import com.dalvevio.library.module.AppMaster;
import com.dalvevio.miclink.R;
import com.dalvevio.miclink.listener.LinkDialogListener;

import java.util.ArrayList;
import java.util.List;

public class AnchorStartMiclinkRequestsAdapter extends RecyclerView.Adapter<AnchorStartMiclinkRequestsAdapter.ViewHolder> {

    /**
     * Starts as an empty list so getItemCount returns 0 and nothing is bound before setDataList is
     * called.
     */
    private List<McuRequestListModel.McuRequestModel> dataList = new ArrayList<>();

    /**
     * May stay null; the callbacks read it when the server replies, so a listener set after rows
     * are bound is still used.
     */
    private LinkDialogListener linkDialogListener;

    public AnchorStartMiclinkRequestsAdapter() {

    }

    public void setLinkDialogListener(LinkDialogListener linkDialogListener) {
        this.linkDialogListener = linkDialogListener;
    }

    /**
     * Keeps the caller's list reference as it is; passing null would make getItemCount throw.
     * Nothing here tells the RecyclerView that the data changed, so rows redraw only after the
     * caller notifies the adapter.
     */
    public void setDataList(List<McuRequestListModel.McuRequestModel> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.anchor_start_miclink_requests_adapter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position indexes the list currently held, so the list must not shrink between the
        // count being read and the row being bound.
        holder.bind(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Views are looked up and click listeners replaced on every bind, so a recycled holder
         * always acts on the model of the position it was last bound to. The model is final so the
         * anonymous listeners can capture it.
         */
        private void bind(final McuRequestListModel.McuRequestModel mcuFriendModel) {
            ImageView userIconView = itemView.findViewById(R.id.user_icon_iv);
            // A center crop fills the square first, then the circle crop rounds it, giving a
            // filled round avatar.
            RequestOptions options = new RequestOptions().centerCrop().circleCrop();
            Glide.with(itemView.getContext())
                    .load(mcuFriendModel.getUserIcon())
                    .apply(options)
                    .into(userIconView);

            TextView nickNameView = itemView.findViewById(R.id.nick_name_tv);
            nickNameView.setText(mcuFriendModel.getNickName());

            TextView videoTv = itemView.findViewById(R.id.video_tv);
            // Stream type 1 shows the video label; every other value, unknown ones included, shows
            // voice.
            if (mcuFriendModel.getStreamType() == 1) {
                videoTv.setText("视频");
            } else {
                videoTv.setText("语音");
            }

            TextView rejectTv = itemView.findViewById(R.id.reject_tv);
            rejectTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The second and third arguments identify the request: the requester's user id
                    // and the stream type shown in this row.
                    McuApi.reject(new ApiCallBack<Object>() {
                        @Override
                        public void apiSuccess(ViiApiResponse<Object> response) {
                            // Uses the application context from AppMaster, not the row's view, to
                            // show the toast.
                            MiclinkToast.show(AppMaster.getInstance().getAppContext(), response.message);
                            if (linkDialogListener != null) {
                                linkDialogListener.closeDialog();
                            }
                        }

                        @Override
                        public void apiFailed(String msg) {
                            MiclinkToast.show(AppMaster.getInstance().getAppContext(), msg);
                        }
                    }, mcuFriendModel.getUserId(), mcuFriendModel.getStreamType());
                }
            });

            TextView acceptTv = itemView.findViewById(R.id.accept_tv);
            acceptTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirrors reject, but the reply carries an McuModel; only its message is used
                    // here.
                    McuApi.accept(new ApiCallBack<McuModel>() {
                        @Override
                        public void apiSuccess(ViiApiResponse<McuModel> response) {
                            MiclinkToast.show(AppMaster.getInstance().getAppContext(), response.message);
                            if (linkDialogListener != null) {
                                linkDialogListener.closeDialog();
                            }
                        }

                        @Override
                        public void apiFailed(String msg) {
                            MiclinkToast.show(AppMaster.getInstance().getAppContext(), msg);
                        }
                    }, mcuFriendModel.getUserId(), mcuFriendModel.getStreamType());
                }
            });

        }

    }

}
