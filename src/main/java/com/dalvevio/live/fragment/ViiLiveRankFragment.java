/*
 * Shows a vertical list of item_time_rank rows through ViiLiveRankAdapter. The list is five
 * identical "1" strings built in initView. Nothing here loads or changes them, so the adapter
 * always receives exactly five entries.
 */
package com.dalvevio.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevio.live.R;
import com.dalvevio.live.adapter.ViiLiveRankAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViiLiveRankFragment extends Fragment {

    private RecyclerView rv_gift_rank;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift_rank_layout, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {

        rv_gift_rank = view.findViewById(R.id.rv_gift_rank);
        List<String> mList = new ArrayList<>();
        mList.add("1");
        mList.add("1");
        mList.add("1");
        mList.add("1");
        mList.add("1");

        // The adapter uses the layout id passed here for each row; the fragment keeps no reference
        // to the list after this.
        ViiLiveRankAdapter viiLiveRankAdapter = new ViiLiveRankAdapter(R.layout.item_time_rank, mList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_gift_rank.setLayoutManager(linearLayoutManager);
        rv_gift_rank.setAdapter(viiLiveRankAdapter);
    }
}
