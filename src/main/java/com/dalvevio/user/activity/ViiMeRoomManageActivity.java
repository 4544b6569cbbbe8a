/*
 * Lists the management categories for one chat room and opens the member list for the category the
 * user taps. The room id comes in as a String extra. onResume reloads the categories from the
 * server each time the screen comes to the front, so changes made on the list screen appear when
 * the user returns. The loaded list is held in mRoomManageInfoModelList, which the click handler
 * reads to find the tapped tabType.
 */
package com.dalvevio.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.ChatApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.RoomManageInfoModel;
import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.library.util.RecyclerViewHelper;
import com.dalvevio.user.R;
import com.dalvevio.user.adapter.ViiMeRoomManageAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViiMeRoomManageActivity extends BaseActivity {


    private RecyclerView m_recyclerview;
    private RelativeLayout rr_screen_word;
    private ViiMeRoomManageAdapter mViiMeRoomManageAdapter;
    /**
     * The click handler reads whatever list this field holds at tap time. Each successful load
     * replaces it with the server's list.
     */
    List<RoomManageInfoModel> mRoomManageInfoModelList = new ArrayList<>();
    private String mRoomId;

    public static Intent createIntent(Context context,String roomId) {
        Intent intent = new Intent(context, ViiMeRoomManageActivity.class);
        intent.putExtra("roomId",roomId);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_me_room_manage_layout;
    }

    @Override
    protected void initView() {
        m_recyclerview = (RecyclerView)findViewById(R.id.m_recyclerview);

        mViiMeRoomManageAdapter = new ViiMeRoomManageAdapter();
        RecyclerViewHelper.initRecyclerViewV(this, m_recyclerview, mViiMeRoomManageAdapter);
        // Read once when the view is built. Both the server request and the intent for the list
        // screen pass it on.
        mRoomId = getIntent().getStringExtra("roomId");

        mViiMeRoomManageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int tabType = mRoomManageInfoModelList.get(position).getTabType();
                // Passes the tapped category's tabType and the room id to the list screen.
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of that screen if it is
                // already in the task.
                startActivity(ViiMeManageListActivity.createIntent(getBaseContext(), tabType,mRoomId).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

    }

    /**
     * The request starts before super.onResume, and it runs again on every resume, including the
     * first one after onCreate.
     */
    @Override
    protected void onResume() {
        getManagerData(true);
        super.onResume();
    }

    private void getManagerData(Boolean isRefresh ){
        ChatApi.getChatManager(this, mRoomId, new ApiCallBack<List<RoomManageInfoModel>>() {
            @Override
            public void apiSuccess(ViiApiResponse<List<RoomManageInfoModel>> response) {
                if (response != null) {
                    try{

                        if (isRefresh) {
                            mRoomManageInfoModelList.clear();
                        }
                        // The field is replaced with the server's list, and the adapter is handed
                        // that same list. A null data value gives the adapter no items.
                        mRoomManageInfoModelList = response.data;

                        mViiMeRoomManageAdapter.setNewData(mRoomManageInfoModelList);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // On failure nothing changes and no message is shown, so the list keeps what it showed
            // before.
            @Override
            public void apiFailed(String error) {

            }
        });
    }

    @Override
    protected void initData() {

    }


    @Override
    protected CharSequence setTitle() {
        return "直播管理";
    }

}
