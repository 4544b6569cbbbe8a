/*
 * Shows a bottom-anchored, undimmed room-management panel with three rows that each open a name
 * list, a horizontal strip of words, and an add-word editor. The add-word panel and the name-list
 * panel swap visibility in two ways: a tap on the add button, and a layout listener that watches
 * the window's visible height to tell when the soft keyboard opens or closes. Tapping a list row
 * opens a NameListDialog for this room with a list type of 1, 2 or 3, then closes this panel.
 */
package com.dalvevio.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevio.live.R;
import com.dalvevio.live.adapter.ViiLiveScreenWordAdapter;

import java.util.ArrayList;
import java.util.List;

public class ManageDialog extends Dialog implements View.OnClickListener{
    private Context mContext;
    RecyclerView rv_word;
    TextView tv_add_word;
    LinearLayout ll_namelist;
    LinearLayout ll_add_word;
    EditText et_word;
    private View rootView;
    /**
     * Baseline visible window height in pixels for keyboard detection; 0 means nothing has been
     * measured yet, and it only moves when the height changes by more than 200.
     */
    int rootViewVisibleHeight;
    RelativeLayout rr_manager_list;
    RelativeLayout rr_black_list;
    RelativeLayout rr_forbidden_word;
    /**
     * Holds the most recently opened list dialog; each row tap replaces it.
     */
    NameListDialog nameListDialog;
    private String mRoomId;
    /**
     * Removes decor padding and sizes the window to the full display width, pinned to the bottom
     * centre, before onCreate inflates the content.
     */
    public ManageDialog(Context context, String roomId) {
        super(context, R.style.DialogTimeRankStyle);
        mRoomId = roomId;
        Window mWindow = getWindow();
        mContext = context;
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        int width = mWindow.getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.width = width;
        params.dimAmount = 0f;  // 设置对话框之外的区域的透明度
        params.gravity= Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        mWindow.setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_manage);
        setCanceledOnTouchOutside(true);//点击外部可消失
        // Keeps the keyboard closed when the dialog opens, and lets the window resize for it; the
        // resize is what changes the visible frame height that the layout listener compares.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        initView();
    }
    private void initView() {
        rv_word = findViewById(R.id.rv_word);
        tv_add_word = findViewById(R.id.tv_add_word);
        ll_namelist = findViewById(R.id.ll_namelist);
        ll_add_word = findViewById(R.id.ll_add_word);
        rr_manager_list = findViewById(R.id.rr_manager_list);
        rr_black_list = findViewById(R.id.rr_black_list);
        rr_forbidden_word = findViewById(R.id.rr_forbidden_word);
        rr_forbidden_word.setOnClickListener(this);;
        rr_manager_list.setOnClickListener(this);
        rr_black_list.setOnClickListener(this);;


        et_word = findViewById(R.id.et_word);
        // Swaps to the add-word panel, makes the editor focusable and focused, then toggles the
        // keyboard, which shows it when it is hidden.
        tv_add_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_namelist.setVisibility(View.GONE);
                ll_add_word.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                et_word.setFocusable(true);
                et_word.setFocusableInTouchMode(true);
                //显示键盘
                et_word.requestFocus();
                // 切换软键盘的显示状态
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);;
            }
        });
        // Fills the horizontal strip from a fixed in-code list of five entries, including a
        // repeated "1", each drawn with the live_screen_word layout.
        List<String> wordList = new ArrayList<>();
        wordList.add("效力");
        wordList.add("效力1");
        wordList.add("俺是多少");
        wordList.add("1");
        wordList.add("1");
        ViiLiveScreenWordAdapter adapter = new ViiLiveScreenWordAdapter(R.layout.live_screen_word, wordList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_word.setLayoutManager(linearLayoutManager);
        rv_word.setAdapter(adapter);
        // 获取View可见区域的高度
        rootView = getWindow().getDecorView();
        // Runs after every global layout pass of the decor view, so it must stay cheap and return
        // early when nothing changed.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                // 获取View可见区域
                rootView.getWindowVisibleDisplayFrame(rect);

                int visibleHeight = rect.height();
                // The first pass only records the baseline, so no panel switch can happen before a
                // reference height exists.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // 根据可见区域高度变化了多少来判断软键盘显示、隐藏
                if (rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // 软键盘显示
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    rootViewVisibleHeight = visibleHeight;
                    ll_namelist.setVisibility(View.GONE);
                    ll_add_word.setVisibility(View.VISIBLE);
                    return;
                }
                // 软键盘隐藏
                if (visibleHeight - rootViewVisibleHeight > 200) {
                    ll_namelist.setVisibility(View.VISIBLE);
                    ll_add_word.setVisibility(View.GONE);
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Maps the tapped row to a list type: 1 for the manager row, 2 for the forbidden-word row,
        // 3 for the blacklist row.
        int viewId= v.getId();
        if(viewId == R.id.rr_manager_list){
            // 管理员列表
            showListDialog(1);
        }else if(viewId == R.id.rr_forbidden_word){
            // 屏蔽列表
            showListDialog(2);
        }else if(viewId == R.id.rr_black_list){
            // 黑名单列表
            showListDialog(3);
        }

    }
    /**
     * Opens the list dialog with the type and room id, then dismisses this panel, so only the list
     * stays on screen.
     */
    private void showListDialog(int type){
        nameListDialog = new NameListDialog(mContext, type, mRoomId);
        nameListDialog.show();
        dismiss();
    }
}
