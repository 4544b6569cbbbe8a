/*
 * Shows the user's balance screen: a header with a recharge entry and two tabs whose content comes
 * from two fragments swapped inside one container. initView builds both fragments, shows the
 * account fragment first, and requests today's income summary to fill the second tab's header
 * texts. switchFragment keeps the visible fragment in one field and hides it before showing or
 * adding the next one. The balance text is reloaded through the config helper on every resume and
 * after each recharge outcome, including a cancel and the pay dialog being dismissed.
 */
package com.dalvevio.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.AppConfigHelper;
import com.dalvevio.api.TradeApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.UserIncomeDetailByPageModel;
import com.dalvevio.library.base.BaseFragment;
import com.dalvevio.library.base.BaseFragmentActivity;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.pay.IPayCallback;
import com.dalvevio.pay.DalvevioPayHelper;
import com.dalvevio.pay.ui.DalvevioPayDialog;
import com.dalvevio.user.R;
import com.dalvevio.user.fragment.ViiMeMyAccountFragment;
import com.dalvevio.user.fragment.ViiMeMyGuozhiFragment;

import java.util.Calendar;

/**
 * 我的银行
 */

public class ViiMeBankActivity extends BaseFragmentActivity implements View.OnClickListener {

    public static Intent createIntent(Context context) {
        return new Intent(context, ViiMeBankActivity.class);
    }

    private LinearLayout ll_guoli_tab;
    private LinearLayout ll_guozhi_tab;

    /**
     * These header views are toggled together by both tab listeners and payRefresh; which of them
     * is visible marks the selected tab.
     */
    private LinearLayout ll_guoli;
    private LinearLayout ll_guozhi;
    private RelativeLayout rr_guoli;
    private RelativeLayout rr_guozhi;
    private TextView tv_recharge;
    private TextView tv_guoli;
    private TextView tv_my_guoli;
    private TextView tv_my_guozhi;
    private View line_guoli;
    private View line_guozhi;

    //fragment 类型
    FrameLayout main_frame_container;
    BaseFragment myAccountFragment;

    BaseFragment myGuozhiFragment;


    /**
     * Fragment currently shown in the container. It is null until the first switch in initView and
     * is compared by identity, so switching to the same fragment again does nothing.
     */
    private BaseFragment tempFragemnt;     //fragment 临时指针

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_me_bank_layout);

        initView();
        initData();
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the balance every time the screen comes back to the front, for example when
        // returning from the gift page.
        getGuoliAmount();
    }

    @Override
    protected CharSequence setTitle() {
        return "我的银行";
    }

    @Override
    public void initView() {
        // Makes the title bar's right-hand text visible and turns it into a link to the gift
        // activity.
        TextView tvRight = findViewById(R.id.tv_commit);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("我的礼物");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(v.getContext(), ViiGiftActivity.class));
            }
        });
        ll_guoli_tab = (LinearLayout) findViewById(R.id.ll_guoli_tab);
        ll_guozhi_tab = (LinearLayout) findViewById(R.id.ll_guozhi_tab);
        // The tab listeners are registered before ll_guoli and the other views below are looked
        // up. They read those fields only when clicked, which happens after initView has finished.
        ll_guoli_tab.setOnClickListener(view -> {
            switchFragment(tempFragemnt, myAccountFragment);

            ll_guozhi.setVisibility(View.INVISIBLE);
            ll_guoli.setVisibility(View.VISIBLE);

            // The selected tab's label gets the larger dimension and the other tab's label the
            // smaller one. Both are first read as whole pixel offsets, so the size unit is
            // COMPLEX_UNIT_PX.
            tv_my_guoli.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.qb_px_16));
            tv_my_guozhi.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.qb_px_14));

            line_guoli.setVisibility(View.VISIBLE);
            line_guozhi.setVisibility(View.GONE);

            // Only one of rr_guoli and rr_guozhi is laid out at a time, because GONE frees its
            // space. ll_guoli and ll_guozhi use INVISIBLE instead and keep theirs.
            rr_guoli.setVisibility(View.VISIBLE);
            rr_guozhi.setVisibility(View.GONE);

        });
        ll_guozhi_tab.setOnClickListener(view -> {
            switchFragment(tempFragemnt, myGuozhiFragment);

            ll_guozhi.setVisibility(View.VISIBLE);
            ll_guoli.setVisibility(View.INVISIBLE);

            tv_my_guoli.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.qb_px_14));
            tv_my_guozhi.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.qb_px_16));

            line_guoli.setVisibility(View.GONE);
            line_guozhi.setVisibility(View.VISIBLE);


            rr_guoli.setVisibility(View.GONE);
            rr_guozhi.setVisibility(View.VISIBLE);

        });

        ll_guoli = (LinearLayout) findViewById(R.id.ll_guoli);
        ll_guozhi = (LinearLayout) findViewById(R.id.ll_guozhi);

        tv_recharge = (TextView) findViewById(R.id.tv_recharge);
        tv_guoli = (TextView) findViewById(R.id.tv_guoli);
        tv_my_guoli = (TextView) findViewById(R.id.tv_my_guoli);
        line_guoli = findViewById(R.id.line_guoli);
        tv_my_guozhi = (TextView) findViewById(R.id.tv_my_guozhi);
        line_guozhi = findViewById(R.id.line_guozhi);

        rr_guoli = (RelativeLayout) findViewById(R.id.rr_guoli);
        rr_guozhi = (RelativeLayout) findViewById(R.id.rr_guozhi);


        tv_recharge.setOnClickListener(this);

        main_frame_container = findViewById(R.id.main_frame_container);
        //初始换fragment
        myAccountFragment = ViiMeMyAccountFragment.createInstance();
        myGuozhiFragment = ViiMeMyGuozhiFragment.createInstance();
        // tempFragemnt is still null here, so nothing is hidden and the account fragment is added
        // as the first visible tab.
        switchFragment(tempFragemnt, myAccountFragment);

        // 获取今日收益
        Calendar c = Calendar.getInstance();
        c.clear();
        // Calendar.MONTH is zero-based, hence the +1. The date string has no zero padding: month
        // index 2 and day 5 give a string ending in -3-5.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // Requests page 1 with a page size of 20 for today. Only the response's summary block is
        // used, to fill the balance text and the accumulated income line; a failure leaves both
        // texts as the layout set them.
        TradeApi.settlementGetUserIncomeDetailByPage(Calendar.getInstance().get(Calendar.YEAR) + "-" + month + "-" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH), 1, 20, new ApiCallBack<UserIncomeDetailByPageModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<UserIncomeDetailByPageModel> result) {
                TextView v = (TextView) findViewById(R.id.tv_guozhi);
                v.setText(result.data.summaryInfo.incomeBalanceRmb);
                TextView tvAccumate = findViewById(R.id.tv_accumate);
                tvAccumate.setText("累计收入：" + result.data.summaryInfo.incomeAccumulateGuoZhi + "果汁（" + "¥" + result.data.summaryInfo.incomeAccumulateRmb + "）");
            }

            @Override
            public void apiFailed(String msg) {
            }
        });

    }


    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    /**
     * 隐藏 from，显示（或添加）to
     */
    private void switchFragment(BaseFragment from, BaseFragment to) {
        // Returns at once when the requested fragment is already current. Otherwise the current
        // pointer is updated first, and when to is null no transaction runs.
        if (tempFragemnt != to) {
            tempFragemnt = to;
            if (to != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // A fragment that is already added is only shown, which keeps its view and state.
                // A new one is added to the container, and in both branches the previous fragment
                // is hidden.
                if (to.isAdded()) {
                    // 隐藏当前的fragment，显示下一个
                    if (from != null) {
                        transaction.hide(from);
                    }
                    transaction.show(to).commit();
                } else {
                    if (from != null) {
                        transaction.hide(from);
                    }
                    //添加fragment
                    transaction.add(R.id.main_frame_container, to).commit();
                }
            }
        }
    }

    /**
     * Runs after a successful payment. It reloads the balance and forces the account tab,
     * repeating the same view changes as that tab's click listener so the header matches the
     * visible fragment.
     */
    private void payRefresh() {
        //更新果里数量
        getGuoliAmount();
        switchFragment(tempFragemnt, myAccountFragment);

        ll_guozhi.setVisibility(View.INVISIBLE);
        ll_guoli.setVisibility(View.VISIBLE);

        tv_my_guoli.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.qb_px_16));
        tv_my_guozhi.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.qb_px_14));

        line_guoli.setVisibility(View.VISIBLE);
        line_guozhi.setVisibility(View.GONE);

        rr_guoli.setVisibility(View.VISIBLE);
        rr_guozhi.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_recharge) {
            // Registers the callback on the pay helper singleton before the dialog is shown.
            // Success also switches back to the account tab, failure shows the message first, and
            // every outcome reloads the balance.
            DalvevioPayHelper.getInstance().setPayCallback(new IPayCallback() {
                @Override
                public void success() {
                    payRefresh();
                }

                @Override
                public void failed(int code, String msg) {
                    ToastUtil.showShort(context, msg);
                    getGuoliAmount();
                }

                @Override
                public void cancel() {
                    getGuoliAmount();
                }
            });
            DalvevioPayDialog dalvevioPayDialog = new DalvevioPayDialog(this);
            dalvevioPayDialog.show();
            // Dismissing the dialog reloads the balance as well, so one payment can trigger more
            // than one reload; each reload only sets the text.
            dalvevioPayDialog.setOnDismissListener(dialogInterface -> {
                getGuoliAmount();
            });
        }
    }

    /**
     * The listener receives both a numeric amount and a message, but only the message string is
     * displayed. The null check skips the update when the text view has not been bound.
     */
    private void getGuoliAmount() {
        AppConfigHelper.getInstance().getGuoliAmount(new AppConfigHelper.OnGuoliAmountListener() {
            @Override
            public void guoliListener(Double guoliAmount, String msg) {
                if (tv_guoli != null) {
                    tv_guoli.setText(msg);
                }
            }
        });
    }
}
