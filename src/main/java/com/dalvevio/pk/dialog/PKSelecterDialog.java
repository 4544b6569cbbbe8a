package com.dalvevio.pk.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.PKApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.miclink.widget.MiclinkToast;
import com.dalvevio.pk.PKHelper;
import com.dalvevio.pk.R;
import com.dalvevio.pk.views.PKFriendView;
import com.dalvevio.pk.views.PKSearchView;

/**
 * Bottom sheet where the anchor picks a PK opponent: the friends tab, the recommended tab, a search
 * by id or nick name, and a random match. Once an invitation or a random request is taken, the
 * sheet closes and PKHelper's selecter listener shows the inviting panel.
 */
public class PKSelecterDialog extends AppCompatDialog implements View.OnClickListener {

    /**
     * The sheet on screen, so the friend list's invite button can close it.
     */
    private static PKSelecterDialog showing;

    private FrameLayout pk_selecter_content;
    private PKFriendView friendView;
    private PKFriendView recommendView;

    public PKSelecterDialog(Context context) {
        super(context, R.style.DialogTimeRankStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pk_selecter_dialog);
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        setCanceledOnTouchOutside(true);

        pk_selecter_content = findViewById(R.id.pk_selecter_content);
        findViewById(R.id.pk_tab_friend).setOnClickListener(this);
        findViewById(R.id.pk_tab_recommend).setOnClickListener(this);
        findViewById(R.id.pk_search).setOnClickListener(this);
        findViewById(R.id.pk_random).setOnClickListener(this);
        friendView = new PKFriendView(getContext(), "好友");
        showContent(friendView);
    }

    private void showContent(View view) {
        pk_selecter_content.removeAllViews();
        pk_selecter_content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pk_tab_friend) {
            showContent(friendView);
        } else if (v.getId() == R.id.pk_tab_recommend) {
            if (recommendView == null) {
                recommendView = new PKFriendView(getContext(), "推荐");
            }
            showContent(recommendView);
        } else if (v.getId() == R.id.pk_search) {
            PKSearchView searchView = new PKSearchView(getContext());
            searchView.setPkSearchLinstener(new PKSearchView.PKSearchLinstener() {
                @Override
                public void closeSearch() {
                    showContent(friendView);
                }
            });
            showContent(searchView);
        } else if (v.getId() == R.id.pk_random) {
            // A random match has no chosen opponent; the inviting panel then counts the random
            // timeout.
            PKHelper.getInstance().setPkUser(null);
            PKApi.randomPKRequest(new ApiCallBack() {
                @Override
                public void apiSuccess(ViiApiResponse response) {
                    dismiss();
                    if (PKHelper.getInstance().getPkSelecterListener() != null) {
                        PKHelper.getInstance().getPkSelecterListener().randomPK(false);
                    }
                }

                @Override
                public void apiFailed(String error) {
                    MiclinkToast.show(getContext(), error);
                }
            });
        }
    }

    @Override
    public void show() {
        super.show();
        showing = this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (showing == this) {
            showing = null;
        }
    }

    public static void closeShowing() {
        if (showing != null) {
            showing.dismiss();
        }
    }
}
