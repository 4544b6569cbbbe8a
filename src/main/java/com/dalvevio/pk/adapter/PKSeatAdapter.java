/*
 * Adapter over a list of PKUserInfo entries, one row each, showing a circled avatar and a number.
 * addData swaps the whole list and sends no change notification, so the caller decides when the
 * rows redraw.
 */
package com.dalvevio.pk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevio.bean.mcu.McuPK.PKUserInfo;
import com.dalvevio.image.glide.XLImageView;
import com.dalvevio.pk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One side's PK seats: each helper's avatar with the seat number PKSeatView gave it.
 */
public class PKSeatAdapter extends RecyclerView.Adapter<PKSeatAdapter.ViewHolder> {

    private final List<PKUserInfo> pkUserInfos = new ArrayList<>();

    /**
     * An empty list leaves no seats; the entries are copied into this adapter's own list.
     */
    public void addData(List<PKUserInfo> data) {
        pkUserInfos.clear();
        pkUserInfos.addAll(data);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pk_seat_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PKUserInfo pkUserInfo = pkUserInfos.get(position);
        // Null entries still count in getItemCount and get a row, but binding stops here, so a
        // recycled holder keeps the avatar and number it showed before.
        if (pkUserInfo == null) {
            return;
        }
        // String.valueOf turns the int into text, for example sort 3 shows "3". Passing the int
        // straight to setText would be read as a string resource id.
        holder.pk_seat_sort.setText(String.valueOf(pkUserInfo.getSort()));
        XLImageView.source(pkUserInfo.getUserIcon()).imageConfig().asCircle().configImage().into(holder.pk_seat_avatar);
    }

    @Override
    public int getItemCount() {
        return pkUserInfos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView pk_seat_avatar;
        TextView pk_seat_sort;

        ViewHolder(View itemView) {
            super(itemView);
            pk_seat_avatar = itemView.findViewById(R.id.pk_seat_avatar);
            pk_seat_sort = itemView.findViewById(R.id.pk_seat_sort);
        }
    }
}
