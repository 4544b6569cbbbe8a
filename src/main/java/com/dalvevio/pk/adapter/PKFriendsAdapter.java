/*
 * RecyclerView adapter with one row per PKUser. Each bind attaches a new click listener that
 * captures that row's user. A tap sends the request. On success it stores the user in PKHelper,
 * closes the open selecter dialog and calls the selecter listener, in that order. On failure it
 * only shows a toast.
 */
package com.dalvevio.pk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.PKApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.UserInfoModel;
import com.dalvevio.bean.pk.PKUser;
import com.dalvevio.image.glide.XLImageView;
import com.dalvevio.library.util.ValueOf;
import com.dalvevio.miclink.widget.MiclinkToast;
import com.dalvevio.pk.PKHelper;
import com.dalvevio.pk.R;
import com.dalvevio.pk.dialog.PKSelecterDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Anchors one may invite to a PK. Inviting sends live/pk/requestPK; once the server takes it, the
 * picked anchor becomes PKHelper's PK user, the selecter dialog closes and the selecter listener
 * shows the inviting panel.
 */
public class PKFriendsAdapter extends RecyclerView.Adapter<PKFriendsAdapter.ViewHolder> {

    /**
     * One label shared by every row of this adapter and shown in each row's tag view.
     */
    private final String tabName;
    private final List<PKUser> pkUsers = new ArrayList<>();

    public PKFriendsAdapter(String tabName) {
        this.tabName = tabName;
    }

    /**
     * Callers hand over their whole list each time, so it replaces the shown one.
     */
    public void addData(List<PKUser> data) {
        // Clearing first means an empty list leaves no rows. The entries are copied into this
        // adapter's own list, so later changes to the caller's list do not reach it. No change
        // notification is sent from here.
        pkUsers.clear();
        pkUsers.addAll(data);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pk_friend_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final PKUser pkUser = pkUsers.get(position);
        holder.pk_friend_nick.setText(pkUser.getNickName());
        holder.pk_friend_tag.setText(tabName);
        XLImageView.source(pkUser.getUserIcon()).imageConfig().asCircle().configImage().into(holder.pk_friend_avatar);
        // Holders are recycled, so the listener is replaced on every bind; the captured final
        // pkUser ties the tap to the user bound last.
        holder.pk_friend_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                PKApi.requestPK(pkUser.getUserId(), new ApiCallBack() {
                    @Override
                    public void apiSuccess(ViiApiResponse response) {
                        UserInfoModel userInfoModel = new UserInfoModel();
                        // Only id, nick name and icon carry over into the new UserInfoModel, and
                        // the id passes through ValueOf.toLong.
                        userInfoModel.setUserId(ValueOf.toLong(pkUser.getUserId()));
                        userInfoModel.setNickName(pkUser.getNickName());
                        userInfoModel.setUserIcon(pkUser.getUserIcon());
                        // The chosen user is stored before randomPK(false) runs. So when the
                        // listener is called, PKHelper already holds this opponent instead of the
                        // null that a random match stores.
                        PKHelper.getInstance().setPkUser(userInfoModel);
                        PKSelecterDialog.closeShowing();
                        // With no listener set, the dialog still closes and nothing else happens.
                        if (PKHelper.getInstance().getPkSelecterListener() != null) {
                            PKHelper.getInstance().getPkSelecterListener().randomPK(false);
                        }
                    }

                    @Override
                    public void apiFailed(String error) {
                        // On failure the selecter dialog stays open, and the toast uses the tapped
                        // view's context.
                        MiclinkToast.show(v.getContext(), error);
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return pkUsers.size();
    }

    /**
     * Looks up the four child views once per inflated row, so binding only sets text, the image
     * and the listener.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView pk_friend_avatar;
        TextView pk_friend_nick;
        TextView pk_friend_tag;
        TextView pk_friend_invite;

        ViewHolder(View itemView) {
            super(itemView);
            pk_friend_avatar = itemView.findViewById(R.id.pk_friend_avatar);
            pk_friend_nick = itemView.findViewById(R.id.pk_friend_nick);
            pk_friend_tag = itemView.findViewById(R.id.pk_friend_tag);
            pk_friend_invite = itemView.findViewById(R.id.pk_friend_invite);
        }
    }
}
