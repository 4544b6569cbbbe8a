/*
 * Shows users from a mic-link history search, each with a round avatar, nickname and numeric id.
 * The row's request button sends no network call. It hands the row's model to MicLinkHelper's
 * global listener through micLinkDialog, then asks the LinkDialogListener, if one is set, to close
 * the hosting dialog. Rows come from the list last passed to setDataList.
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
import com.dalvevio.bean.mcu.McuFriendListModel;
import com.dalvevio.miclink.MicLinkHelper;
import com.dalvevio.miclink.R;
import com.dalvevio.miclink.listener.LinkDialogListener;

import java.util.ArrayList;
import java.util.List;

public class MiclinkHistorySearchAdapter extends RecyclerView.Adapter<MiclinkHistorySearchAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 before setDataList is called.
     */
    private List<McuFriendListModel.McuFriendModel> dataList = new ArrayList<>();

    private LinkDialogListener linkDialogListener;

    public MiclinkHistorySearchAdapter() {

    }

    public void setLinkDialogListener(LinkDialogListener linkDialogListener) {
        this.linkDialogListener = linkDialogListener;
    }

    /**
     * Keeps the caller's list reference as it is and does not notify the RecyclerView, so rows
     * redraw only after the caller notifies the adapter.
     */
    public void setDataList(List<McuFriendListModel.McuFriendModel> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.miclink_history_search_adapter_item, parent, false);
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

        private ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Views are looked up and the click listener replaced on every bind, so a recycled holder
         * always uses the model of its current position.
         */
        private void bind(final McuFriendListModel.McuFriendModel mcuFriendModel) {
            ImageView userIconView = itemView.findViewById(R.id.user_icon_iv);
            RequestOptions options = new RequestOptions().centerCrop().circleCrop();
            Glide.with(itemView.getContext())
                    .load(mcuFriendModel.userIcon)
                    .apply(options)
                    .into(userIconView);

            TextView nickNameView = itemView.findViewById(R.id.nick_name_tv);
            nickNameView.setText(mcuFriendModel.nickName);

            TextView userIdView = itemView.findViewById(R.id.user_id_tv);
            // The id is converted with String.valueOf before display, for example 10086 becomes
            // "10086".
            userIdView.setText(String.valueOf(mcuFriendModel.userId));

            TextView userRequest = itemView.findViewById(R.id.user_request);
            userRequest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The global listener receives the model before the current dialog is closed;
                    // if no listener is set, the tap only closes the dialog.
                    if (MicLinkHelper.getInstance().getMiclinkListener() != null) {
                        MicLinkHelper.getInstance().getMiclinkListener().micLinkDialog(mcuFriendModel);
                    }
                    if (linkDialogListener != null) {
                        linkDialogListener.closeDialog();
                    }
                }
            });

        }

    }

}
