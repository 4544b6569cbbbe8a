/*
 * Shows the saved search-history words as tappable items above a recommendation view, and lets the
 * user wipe the history. onCreateView builds the layout and then runs initView, initData and
 * initEvent in that order, so the list view exists before initData fills it. Each item's click
 * passes the item's text to the hosting ViiMainSearchActivity. refreshHistory rebuilds the items
 * from SearchListUtil after a delete or when called from outside.
 */
package com.dalvevio.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dalvevio.library.base.BaseFragment;
import com.dalvevio.library.util.SearchListUtil;
import com.dalvevio.main.R;
import com.dalvevio.main.activity.ViiMainSearchActivity;
import com.dalvevio.main.view.SearchHistoryListView;
import com.dalvevio.main.view.ViiMainGuessLikeView;

import java.util.ArrayList;
import java.util.List;

public class ViiMainSearchHistoryFragment extends BaseFragment {
    SearchHistoryListView search_history;
    /**
     * Last list read from SearchListUtil; the item views are built from it, and each reload
     * replaces it instead of editing it.
     */
    List<String> searchHistoryData = new ArrayList<>();
    private ViiMainGuessLikeView view_like;
    private ImageView img_delete;

    public static ViiMainSearchHistoryFragment createInstance() {
        ViiMainSearchHistoryFragment fragment = new ViiMainSearchHistoryFragment();
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_search_history);
        initView();
        initData();
        initEvent();
        return view;
    }

    @Override
    public void initView() {
        search_history=(SearchHistoryListView)findViewById(R.id.search_history);
        img_delete=(ImageView)findView(R.id.img_delete);
        view_like=(ViiMainGuessLikeView)findViewById(R.id.view_like);
        view_like.setType(1);
        view_like.loadData(true);

        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // Deletes the stored history first, so the refresh that follows reads the emptied
             // list and leaves no item views.
             SearchListUtil.deleteHistoryList();
             refreshHistory();
            }
        });

    }

    public void refreshHistory()
    {
        // Clears the existing item views before adding again, so repeated refreshes do not stack
        // duplicates of the same words.
        search_history.removeAll();
        searchHistoryData = SearchListUtil.getHistoryList();
        for (String str: searchHistoryData) {
            search_history.addItemView(str, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a TextView carries the word; the cast below requires the host to be a
                    // ViiMainSearchActivity.
                    if (v instanceof TextView){
                        String word = ((TextView) v).getText().toString();
                        ((ViiMainSearchActivity) getActivity()).onHistorySearch(word);
                    }
                }
            });
        }
    }

    @Override
    public void initData() {
        // Runs once on the freshly built view, so unlike refreshHistory it adds items without
        // clearing first.
        searchHistoryData = SearchListUtil.getHistoryList();
        for (String str: searchHistoryData) {
            search_history.addItemView(str, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v instanceof TextView){
                        String word = ((TextView) v).getText().toString();
                        ((ViiMainSearchActivity) getActivity()).onHistorySearch(word);
                    }
                }
            });
        }
    }

    @Override
    public void initEvent() {

    }
}
