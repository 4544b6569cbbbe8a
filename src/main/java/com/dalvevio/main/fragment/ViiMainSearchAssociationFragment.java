/*
 * Shows search suggestions for a typed word. setSearchWord passes the word to the adapter, asks
 * SearchApi.searchReflected for matching items and replaces stringList with the result. Tapping a
 * suggestion hands it to the hosting ViiMainSearchActivity and records it in the search history.
 * The adapter is created in initData, so onCreateView must run before setSearchWord is called.
 */
package com.dalvevio.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.SearchApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.SearchReflectModel;
import com.dalvevio.library.base.BaseFragment;
import com.dalvevio.library.util.RecyclerViewHelper;
import com.dalvevio.library.util.SearchListUtil;
import com.dalvevio.main.R;
import com.dalvevio.main.activity.ViiMainSearchActivity;
import com.dalvevio.main.adapter.SearchAssociationAdapter;

import java.util.ArrayList;
import java.util.List;

//搜索联想
public class ViiMainSearchAssociationFragment extends BaseFragment {
    private RecyclerView rv_association;
    private SearchAssociationAdapter searchAssociationAdapter;
    /**
     * Replaced with each response, and the click handler reads this field, so a clicked position
     * matches the latest suggestions.
     */
    List<String> stringList;
    public static ViiMainSearchAssociationFragment createInstance(){
        return new ViiMainSearchAssociationFragment();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_search_association);
        initView();
        initData();
        initEvent();
        return view;
    }

    @Override
    public void initView() {
        rv_association = (RecyclerView) findViewById(R.id.rv_association);
    }

    @Override
    public void initData() {
        stringList = new ArrayList<>();
        searchAssociationAdapter = new SearchAssociationAdapter();
        RecyclerViewHelper.initRecyclerViewV(getContext(),rv_association,searchAssociationAdapter);
        searchAssociationAdapter.setNewData(stringList);
        searchAssociationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String searchContent = stringList.get(position);
                ((ViiMainSearchActivity)getActivity()).onHistorySearch(searchContent);
                // Records the tapped word in history after it has been passed to the activity's
                // search.
                SearchListUtil.putHistoryInsert(searchContent);
            }
        });
    }
    public void setSearchWord(String searchWord){
        searchAssociationAdapter.setSuggestWord(searchWord);
        SearchApi.searchReflected(getContext(), searchWord, new ApiCallBack<SearchReflectModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<SearchReflectModel> response) {
                if(response!=null){
                    // A response without data throws inside the try, and the exception is caught,
                    // so the previous suggestions stay.
                    try{
                        SearchReflectModel data = response.data;
                        stringList = data.getItems();
                        searchAssociationAdapter.setNewData(stringList);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void apiFailed(String msg) {

            }
        });
        // Runs right away, before any response, so the list redraws with the new word over the old
        // items until the new ones arrive.
        searchAssociationAdapter.notifyDataSetChanged();
    }
    @Override
    public void initEvent() {

    }
}
