/*
 * Bottom dialog from which an anchor picks someone to link with, built from a RoomInfoModel passed
 * through newInstance. onStart sizes the window, wires the panel switching and creates one adapter
 * per list. It then sends four requests: search history, friends, the room's online audience and
 * pending link requests, plus a user search on each non-empty text change. The content switches
 * between the panels search_list, object_list and request_list, and the object panel switches
 * between audience and friends, which share empty_iv. Every adapter gets a LinkDialogListener that
 * dismisses this dialog, so rows can close it.
 */
package com.dalvevio.miclink.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.McuApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.PageInfo;
import com.dalvevio.bean.RoomInfoModel;
import com.dalvevio.bean.mcu.McuFriendListModel;
import com.dalvevio.bean.mcu.McuRequestListModel;
import com.dalvevio.miclink.R;
import com.dalvevio.miclink.listener.LinkDialogListener;

public class AnchorStartMiclinkDialogFragment extends DialogFragment {
    /**
     * Holds both the search history and the live search results shown in the search panel.
     */
    private MiclinkHistorySearchAdapter miclinkHistorySearchAdapter;
    private AnchorStartMiclinkOnlineAdapter onlineAudienceAdapter;
    private AnchorStartMiclinkOnlineAdapter myFriendAdapter;
    private AnchorStartMiclinkRequestsAdapter miclinkRequestsAdapter;
    private RecyclerView searchRV;
    private RecyclerView onlineAudienceRV;
    private RecyclerView myFriendRV;
    private RecyclerView requestListRV;
    /**
     * Empty view shared by both tabs of the object panel; whichever handler last ran decides its
     * visibility.
     */
    private TextView empty_iv;
    /**
     * Empty view of the request panel, changed only when that panel is opened or left.
     */
    private TextView request_empty_iv;


    /**
     * onStart reads the room from the "room_info" argument and uses its room id for the user
     * search and the online audience request, so the fragment must be built here to have those
     * arguments.
     */
    public static AnchorStartMiclinkDialogFragment newInstance(RoomInfoModel roomInfoModel){
        AnchorStartMiclinkDialogFragment fragment = new AnchorStartMiclinkDialogFragment();

        Bundle bundle=new Bundle();
        bundle.putParcelable("room_info",roomInfoModel);

        fragment.setArguments(bundle);

        return fragment;
    }


    /**
     * Makes the window transparent and full-screen once the dialog exists; onStart later sets a
     * wrapped height at the bottom, and that layout is what stays.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if(getDialog() == null || getDialog().getWindow() == null){
            return;
        }
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
    /**
     * Runs on every start, so click handlers, adapters and the four list requests are set up again
     * each time the fragment starts; rootView is captured by the lambdas and callbacks below.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Bottom gravity with full width and wrapped height turns the dialog into a panel along
        // the bottom edge; the changed attributes apply once setAttributes is called below.
        params.gravity = Gravity.BOTTOM;

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.0f;//设置dialog背景不变暗
        window.setWindowAnimations(R.style.dialogStyle);
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));//窗口透明化
        getDialog().setCanceledOnTouchOutside(true);//外部触摸时隐藏dialog


        // Needs the arguments set by newInstance; the room id from it is read later inside the
        // search watcher and the online audience request.
        RoomInfoModel mRoomInfoModel = getArguments().getParcelable("room_info");


        View rootView = getView();

        // All view lookups and adapter creation happen only when the layout exists; the requests
        // after this block use those adapters in their callbacks.
        if(rootView != null){
            empty_iv = rootView.findViewById(R.id.empty_iv);

            request_empty_iv = rootView.findViewById(R.id.request_empty_iv);
            // Each panel handler shows exactly one of search_list, object_list and request_list;
            // this one also shows request_empty_iv when the request adapter has no rows, judged by
            // its count at click time.
            rootView.findViewById(R.id.request_list_tv).setOnClickListener(v ->{
                rootView.findViewById(R.id.search_list).setVisibility(View.GONE);
                rootView.findViewById(R.id.object_list).setVisibility(View.GONE);
                rootView.findViewById(R.id.request_list).setVisibility(View.VISIBLE);
                if(miclinkRequestsAdapter != null && miclinkRequestsAdapter.getItemCount() > 0){
                    if(request_empty_iv != null){
                        request_empty_iv.setVisibility(View.GONE);
                    }
                }else{
                    if(request_empty_iv != null){
                        request_empty_iv.setVisibility(View.VISIBLE);
                    }
                }

            });
            // Leaving the request panel also hides its empty view so it does not show over the
            // object panel.
            rootView.findViewById(R.id.back_iv).setOnClickListener(v ->{
                rootView.findViewById(R.id.search_list).setVisibility(View.GONE);
                rootView.findViewById(R.id.object_list).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.request_list).setVisibility(View.GONE);
                if(request_empty_iv != null){
                    request_empty_iv.setVisibility(View.GONE);
                }
            });
            // start_tv and cancel_tv return to the object panel like back_iv but leave
            // request_empty_iv as it is.
            rootView.findViewById(R.id.start_tv).setOnClickListener(v ->{
                rootView.findViewById(R.id.search_list).setVisibility(View.GONE);
                rootView.findViewById(R.id.object_list).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.request_list).setVisibility(View.GONE);
            });

            rootView.findViewById(R.id.search_iv).setOnClickListener(v ->{
                rootView.findViewById(R.id.search_list).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.object_list).setVisibility(View.GONE);
                rootView.findViewById(R.id.request_list).setVisibility(View.GONE);
            });
            rootView.findViewById(R.id.cancel_tv).setOnClickListener(v ->{
                rootView.findViewById(R.id.search_list).setVisibility(View.GONE);
                rootView.findViewById(R.id.object_list).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.request_list).setVisibility(View.GONE);
            });

            EditText keyWord = rootView.findViewById(R.id.search_content_tv);
            // Searches the room after each edit; an empty box sends nothing, so clearing it keeps
            // the last list instead of reloading history.
            TextWatcher priceTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    String searchContent = s.toString();

                    if(TextUtils.isEmpty(searchContent)){
                        return;
                    }

                    // Each edit starts its own request, and searchContent keeps that edit's query:
                    // typing a then ab sends two searches, and an answer for a that arrives after
                    // ab is in the box is dropped.
                    McuApi.userSearch(mRoomInfoModel.getLiveInfo().getRoomId(), searchContent, new ApiCallBack<McuFriendListModel>() {
                        @Override
                        public void apiSuccess(ViiApiResponse<McuFriendListModel> response) {
                            // Only the answer for the query still in the box is shown; an empty
                            // result clears the list.
                            if(!searchContent.equals(keyWord.getText().toString())){
                                return;
                            }
                            miclinkHistorySearchAdapter.setDataList(response.data.items);
                            miclinkHistorySearchAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void apiFailed(String message) {
                            // A failed search empties the list only if its query is still current,
                            // so an old failure cannot wipe newer results.
                            if(searchContent.equals(keyWord.getText().toString())){
                                miclinkHistorySearchAdapter.setDataList(new ArrayList<>());
                                miclinkHistorySearchAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            };

            keyWord.addTextChangedListener(priceTextWatcher);
            //搜索历史记录-------------------------start-------------------------
            searchRV = getView().findViewById(R.id.history_search_rv);
            searchRV.setLayoutManager(new LinearLayoutManager(getActivity()));

            // History and live search results share this adapter. A search answer is shown only
            // while its query is in the box, and history only while the box is empty.
            miclinkHistorySearchAdapter = new MiclinkHistorySearchAdapter();
            // Rows call this to close the dialog; the other three adapters get the same dismiss
            // listener below.
            miclinkHistorySearchAdapter.setLinkDialogListener(new LinkDialogListener() {
                @Override
                public void closeDialog() {
                    dismiss();
                }
            });
            searchRV.setAdapter(miclinkHistorySearchAdapter);

            // History fills the list only if nothing has been typed and it has at least one item;
            // an empty or failed answer leaves the list unchanged.
            McuApi.searchHistory(new ApiCallBack<McuFriendListModel>() {
                @Override
                public void apiSuccess(ViiApiResponse<McuFriendListModel> response) {
                    if(!TextUtils.isEmpty(keyWord.getText())){
                        return;
                    }
                    if(response.data.items.size() > 0){
                        miclinkHistorySearchAdapter.setDataList(response.data.items);
                        miclinkHistorySearchAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void apiFailed(String message) {

                }
            });
//-------------------------end---------------------


            //切换 当前相关观众 列表 和 我的好友列表 -------------------------start-------------------------
            rootView.findViewById(R.id.tab_1).setOnClickListener(v ->{
                ((TextView) rootView.findViewById(R.id.tab_label_1)).setTextColor(Color.rgb(255, 255, 255));
                // Tab 1 turns its label white and tab 2 gray and shows only the audience list; the
                // lambda reads onlineAudienceRV and myFriendRV on click, after they are assigned
                // further down.
                rootView.findViewById(R.id.tab_indicator_1).setVisibility(View.VISIBLE);

                ((TextView) rootView.findViewById(R.id.tab_label_2)).setTextColor(Color.rgb(153, 153, 153));
                rootView.findViewById(R.id.tab_indicator_2).setVisibility(View.GONE);

                onlineAudienceRV.setVisibility(View.VISIBLE);
                myFriendRV.setVisibility(View.GONE);
                // Since empty_iv is shared, it is reset from the visible tab's adapter: no adapter
                // or zero rows shows it.
                if(onlineAudienceAdapter != null && onlineAudienceAdapter.getItemCount() > 0){
                    if(empty_iv != null){
                        empty_iv.setVisibility(View.GONE);
                    }
                }else{
                    if(empty_iv != null){
                        empty_iv.setVisibility(View.VISIBLE);
                    }
                }



            });
            // Mirror of the tab 1 handler for the friends list.
            rootView.findViewById(R.id.tab_2).setOnClickListener(v ->{
                ((TextView) rootView.findViewById(R.id.tab_label_1)).setTextColor(Color.rgb(153, 153, 153));
                rootView.findViewById(R.id.tab_indicator_1).setVisibility(View.GONE);

                ((TextView) rootView.findViewById(R.id.tab_label_2)).setTextColor(Color.rgb(255, 255, 255));
                rootView.findViewById(R.id.tab_indicator_2).setVisibility(View.VISIBLE);

                onlineAudienceRV.setVisibility(View.GONE);
                myFriendRV.setVisibility(View.VISIBLE);

                //利用空视图占位与否判断是否有数据
                if(myFriendAdapter != null && myFriendAdapter.getItemCount() > 0){
                    if(empty_iv != null){
                        empty_iv.setVisibility(View.GONE);
                    }
                }else{
                    if(empty_iv != null){
                        empty_iv.setVisibility(View.VISIBLE);
                    }
                }
            });
            //-------------------------end---------------------

            onlineAudienceRV = rootView.findViewById(R.id.online_audience_rv);
            onlineAudienceRV.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Audience and friends use the same adapter class with separate data, each dismissing
            // the dialog through its listener.
            onlineAudienceAdapter = new AnchorStartMiclinkOnlineAdapter();
            onlineAudienceRV.setAdapter(onlineAudienceAdapter);
            onlineAudienceAdapter.setLinkDialogListener(new LinkDialogListener() {
                @Override
                public void closeDialog() {
                    dismiss();
                }
            });

            myFriendRV = rootView.findViewById(R.id.my_friend_rv);
            myFriendRV.setLayoutManager(new LinearLayoutManager(getActivity()));
            myFriendAdapter = new AnchorStartMiclinkOnlineAdapter();
            myFriendAdapter.setLinkDialogListener(new LinkDialogListener() {
                @Override
                public void closeDialog() {
                    dismiss();
                }
            });
            myFriendRV.setAdapter(myFriendAdapter);

            requestListRV = rootView.findViewById(R.id.request_list_rv);
            requestListRV.setLayoutManager(new LinearLayoutManager(getActivity()));
            miclinkRequestsAdapter = new AnchorStartMiclinkRequestsAdapter();
            miclinkRequestsAdapter.setLinkDialogListener(new LinkDialogListener() {
                @Override
                public void closeDialog() {
                    dismiss();
                }
            });
            requestListRV.setAdapter(miclinkRequestsAdapter);
        }



        //获取用户在线离线好友信息
        McuApi.getMcuFriendList(new ApiCallBack<McuFriendListModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<McuFriendListModel> response) {
                // Only a non-empty answer replaces the friends list; empty_iv is not touched here,
                // so the friends tab updates its empty state only when tab_2 is clicked.
                if(response.data.items.size() > 0){
                    myFriendAdapter.setDataList(response.data.items);
                    myFriendAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void apiFailed(String message) {
                // A failure is only printed; the friends list keeps its earlier rows.
                System.out.println(message);
            }
        });
        //观众信息
        McuApi.getOnlineAudience(new ApiCallBack<McuFriendListModel>() {

            @Override
            public void apiSuccess(ViiApiResponse<McuFriendListModel> response) {
                // The audience answer sets empty_iv whichever tab is on screen, and an empty
                // answer shows it while leaving any earlier rows in the adapter.
                if(response.data.items.size() > 0){
                    onlineAudienceAdapter.setDataList(response.data.items);
                    onlineAudienceAdapter.notifyDataSetChanged();
                    if(empty_iv != null){
                        empty_iv.setVisibility(View.GONE);
                    }
                }else{
                    if(empty_iv != null){
                        empty_iv.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void apiFailed(String message) {

            }
        }, mRoomInfoModel.getLiveInfo().getRoomId());

        //连麦请求列表
        McuApi.getRequestList(new ApiCallBack<McuRequestListModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<McuRequestListModel> response) {
                McuRequestListModel data = response.data;
                PageInfo pageInfo = data != null ? data.getPageInfo() : null;
                // data or its page info may be absent; the label changes only for a positive
                // total, so a total of 3 gives 连麦申请(3) and 0 keeps the layout's text.
                if(pageInfo != null && pageInfo.getTotal() > 0){
                    ((TextView)rootView.findViewById(R.id.request_list_tv)).setText("连麦申请(" + pageInfo.getTotal() + ")");

                }
                // Rows are replaced only when there is at least one; request_empty_iv is updated
                // later, when the request panel is opened.
                if(data != null && data.getItems().size() > 0){
                    miclinkRequestsAdapter.setDataList(data.getItems());
                    miclinkRequestsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void apiFailed(String message) {

            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // onStart looks up every view id in this layout, so they must all be present in it.
        // requestFeature must run before the dialog gets its content, which the fragment library
        // sets as soon as this view exists.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        // attachToRoot is false because the fragment adds the returned view to the dialog itself.
        return  inflater.inflate(R.layout.anchor_start_miclink_dialog_fragment,container,false);
    }


}
