/*
 * Shows a list of blocked-word rows in a ScreenWordListView and lets each row delete itself. The
 * four rows come from fixed strings added in initView. Each row's delete listener passes the row
 * layout it receives back to the same list view, so only that row is removed.
 */
package com.dalvevio.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.dalvevio.library.base.BaseActivity;
import com.dalvevio.user.R;
import com.dalvevio.user.view.ScreenWordListView;

public class ViiMeScreenWordManageActivity extends BaseActivity{

    public static Intent createIntent(Context context){
        return new Intent(context,ViiMeScreenWordManageActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_me_screenword_manage_layout;
    }

    /**
     * Assigned in initView; the delete callbacks read this field when they run, so it must be set
     * before any row is added.
     */
    ScreenWordListView lv_screenword;

    @Override
    protected void initView() {
        lv_screenword = findViewById(R.id.lv_screenword);
        // The callback gets the row's RelativeLayout and hands that object, not its text, to
        // deleteItemView. Rows with the same text, such as the second and third here, stay
        // separate, and deleting one leaves the other.
        lv_screenword.addItemView("阿手机发的", new ScreenWordListView.onDeleteListener() {
            @Override
            public void onDelete(RelativeLayout rl) {
                lv_screenword.deleteItemView(rl);
            }
        });
        lv_screenword.addItemView("大撒额", new ScreenWordListView.onDeleteListener() {
            @Override
            public void onDelete(RelativeLayout rl) {
                lv_screenword.deleteItemView(rl);
            }
        });
        lv_screenword.addItemView("大撒额", new ScreenWordListView.onDeleteListener() {
            @Override
            public void onDelete(RelativeLayout rl) {
                lv_screenword.deleteItemView(rl);
            }
        });
        lv_screenword.addItemView("阿手机发的", new ScreenWordListView.onDeleteListener() {
            @Override
            public void onDelete(RelativeLayout rl) {
                lv_screenword.deleteItemView(rl);
            }
        });
    }

    /**
     * Nothing is loaded here, so the list holds only the rows added in initView.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected CharSequence setTitle() {
        return "屏蔽词管理";
    }
}
