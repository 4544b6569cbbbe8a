/*
 * Lists users for one PK tab in a vertical RecyclerView and shows an empty-state message when
 * there are none. Loading starts during construction: initView builds the adapter with the tab
 * name and calls loadData. loadData picks the friend list for the 好友 tab and the recommendation
 * list for any other tab, including the null tab name left by the XML constructors. Both requests
 * feed the shared pkUsers list, hand it to the adapter and then run errorHandler.
 */
package com.dalvevio.pk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.PKApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.UserInfoModel;
import com.dalvevio.bean.pk.PKFriend;
import com.dalvevio.bean.pk.PKUser;
import com.dalvevio.pk.R;
import com.dalvevio.pk.adapter.PKFriendsAdapter;
import com.dalvevio.widget.DalveVioExceptionView;

import java.util.ArrayList;
import java.util.List;

public class PKFriendView extends RelativeLayout {
    /**
     * Set only by the (Context, String) constructor; layout-inflated instances keep it null.
     */
    private String tabName;
    /**
     * Stays 1 in this class, so each successful response replaces the list rather than appending
     * to it.
     */
    private int page = 1;
    private List<PKUser> pkUsers = new ArrayList<>();

    public PKFriendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PKFriendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PKFriendView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public PKFriendView(Context context, String tabName) {
        super(context);
        // Assigned before initView, because initView passes it to the adapter and loadData
        // branches on it.
        this.tabName = tabName;
        initView(context);
    }

    private PKFriendListener pkFriendListener;

    public void setPkFriendListener(PKFriendListener pkFriendListener) {
        this.pkFriendListener = pkFriendListener;
    }

    private PKFriendsAdapter pkFriendsAdapter;
    private RecyclerView pk_list_view;
    private DalveVioExceptionView exception_view;

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pk_friend_fragment_layout, this, true);
        pk_list_view = findViewById(R.id.pk_list_view);
        exception_view = findViewById(R.id.exception_view);

        pkFriendsAdapter = new PKFriendsAdapter(tabName);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pk_list_view.setLayoutManager(linearLayoutManager);
        pk_list_view.setAdapter(pkFriendsAdapter);
        loadData();
    }

    private void loadData() {
        // Putting the constant first keeps a null tabName on the recommendation branch without
        // throwing.
        if ("好友".equals(tabName)) {
            PKApi.listPKFriend(page, new ApiCallBack<PKFriend>() {
                @Override
                public void apiSuccess(ViiApiResponse response) {
                    // A null payload leaves pkUsers unchanged, yet the adapter is still refreshed
                    // and the empty check still runs.
                    PKFriend pkFriend = (PKFriend) response.data;
                    if (pkFriend != null) {
                        if (page == 1) {
                            pkUsers.clear();
                        }
                        if (pkFriend.getItems() != null) {
                            pkUsers.addAll(pkFriend.getItems());
                        }
                    }
                    // The whole accumulated list is passed, not only the new items.
                    pkFriendsAdapter.addData(pkUsers);
                    pkFriendsAdapter.notifyDataSetChanged();
                    errorHandler();
                }

                @Override
                public void apiFailed(String error) {
                    // On failure the list keeps whatever it held, so the empty-state message
                    // appears only if nothing was ever loaded.
                    errorHandler();
                }
            });

        } else {
            PKApi.listRecommend(page, new ApiCallBack<PKFriend>() {
                @Override
                public void apiSuccess(ViiApiResponse response) {
                    PKFriend pkFriend = (PKFriend) response.data;
                    if (pkFriend != null) {
                        if (page == 1) {
                            pkUsers.clear();
                        }
                        if (pkFriend.getItems() != null) {
                            pkUsers.addAll(pkFriend.getItems());
                        }
                    }
                    pkFriendsAdapter.addData(pkUsers);
                    pkFriendsAdapter.notifyDataSetChanged();
                    errorHandler();
                }

                @Override
                public void apiFailed(String error) {
                    errorHandler();
                }
            });
        }

    }

    /**
     * Shows the no-friends-online message only when the list is empty; when items are present it
     * leaves the message view untouched.
     */
    private void errorHandler() {
        if (pkUsers != null && pkUsers.size() > 0) {
            return;
        }
        if (exception_view != null) {
            exception_view.setVisibility(VISIBLE);
            exception_view.exceptionTxt("当前没有好友在线");
        }
    }

    public interface PKFriendListener {
        void sendPKInvited(UserInfoModel userInfoModel);
    }
}
