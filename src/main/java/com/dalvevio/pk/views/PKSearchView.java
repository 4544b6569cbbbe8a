/*
 * Drives a friend search panel. Pressing the keyboard's Done key with non-blank text queries the
 * PK user list. A successful non-null result is handed to the adapter, and the empty-state view is
 * then refreshed. errorHandler shows or hides the not-found message based on the last stored
 * result. It runs once at setup and again after each failed or non-null response. Cancel notifies
 * the listener and then drops the list and input field references.
 */
package com.dalvevio.pk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.PKApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.pk.PKUser;
import com.dalvevio.library.util.Log;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.pk.R;
import com.dalvevio.pk.adapter.PKFriendsAdapter;
import com.dalvevio.widget.DalveVioExceptionView;

import java.util.List;

public class PKSearchView extends RelativeLayout {

    private PKFriendsAdapter pkFriendsAdapter;
    private LinearLayout pk_cancle;
    private EditText pk_search_content;
    private RecyclerView pk_list_view;
    private TextView pk_list_desc;
    private DalveVioExceptionView exception_view;
    /**
     * Holds the last successful result and is null before the first search. A failed search leaves
     * it unchanged, so after a failure errorHandler still reflects the earlier search.
     */
    private List<PKUser> pkUsers = null;

    public PKSearchView(Context context) {
        super(context);
        initView(context);
    }

    public PKSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PKSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PKSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pk_search_layout, this, true);
        pk_cancle = findViewById(R.id.pk_cancle);
        pk_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first, then this view releases its list and input
                // references; the adapter stays for a search that answers after the cancel.
                if (pkSearchLinstener != null) {
                    pkSearchLinstener.closeSearch();
                }
                hiddenAllView();
            }
        });
        exception_view = findViewById(R.id.exception_view);
        pk_list_view = findViewById(R.id.pk_list_view);
        pk_list_desc = findViewById(R.id.pk_list_desc);
        pk_search_content = findViewById(R.id.pk_search_content);
        pk_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        Log.i("pk", "内容改变之后调用:" + v.getText());
                        // Empty or null text sends no request, yet the Done action is still
                        // reported as handled.
                        if (!StringUtil.isEmptyOrNullStr(v.getText().toString())) {
                            loadData(v.getText().toString());
                        }
                        return true;
                    default:
                        break;
                }
                // Other editor actions return false, so the editor's default handling runs for
                // them.
                return false;
            }
        });

        // The adapter is built once and reused for every search in this view's life.
        pkFriendsAdapter = new PKFriendsAdapter("好友");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        pk_list_view.setLayoutManager(layoutManager);
        pk_list_view.setAdapter(pkFriendsAdapter);

        // At setup pkUsers is still null, so the not-found message is visible before any search.
        errorHandler();
    }

    private void hiddenAllView() {
        // Only the two field references are cleared. The views stay in the layout with their
        // listeners, and no visibility is changed here.
        pk_list_view = null;
        pk_search_content = null;
    }

    private void loadData(String searchKey) {
        PKApi.listPKUser(searchKey, new ApiCallBack<List<PKUser>>() {
            @Override
            public void apiSuccess(ViiApiResponse<List<PKUser>> response) {
                // A response whose data is null sets pkUsers to null and returns before
                // errorHandler, so the empty-state view keeps whatever visibility it already had.
                pkUsers = response.data;
                if (pkUsers == null) {
                    return;
                }
                // The adapter replaces its list, so only this search's results show.
                pkFriendsAdapter.addData(pkUsers);
                // The whole list is rebound rather than updating individual rows.
                pkFriendsAdapter.notifyDataSetChanged();
                // Called after the adapter update: a non-empty result hides the empty-state
                // message.
                errorHandler();
            }

            @Override
            public void apiFailed(String errMsg) {
                errorHandler();
            }
        });
    }

    private void errorHandler() {
        // Results present hide the empty-state view; it shows only when none were found.
        if (pkUsers != null && pkUsers.size() > 0) {
            if (exception_view != null) {
                exception_view.setVisibility(GONE);
            }
            return;
        }
        if (exception_view != null) {
            exception_view.setVisibility(VISIBLE);
            exception_view.exceptionTxt("未查询到相关信息");
        }
    }

    /**
     * Only one listener is held, and each set replaces the last. While it is null, cancel only
     * clears the references.
     */
    private PKSearchLinstener pkSearchLinstener;

    public void setPkSearchLinstener(PKSearchLinstener pkSearchLinstener) {
        this.pkSearchLinstener = pkSearchLinstener;
    }

    public interface PKSearchLinstener {
        void closeSearch();
    }
}
