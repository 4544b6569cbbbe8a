/*
 * A bottom-anchored recharge dialog where the user picks a preset option or types a custom amount,
 * chooses a payment channel, and then places an order. onCreate inflates the layout, wires the
 * views in initView, and then calls loadData. loadData fetches the options and channels
 * asynchronously and stores them in payOptionsModel, which every handler reads along with
 * optionIndex and channelIndex. go2Pay builds the amount and subject, maps the channel type to a
 * PayType, and creates the order. payResultHandler then closes the dialog and passes the order to
 * DalvevioPayHelper on the current activity.
 */
package com.dalvevio.pay.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.AppConfigHelper;
import com.dalvevio.api.PayApi;
import com.dalvevio.api.TradeApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.bean.PayInfoModel;
import com.dalvevio.bean.PayOptionsModel;
import com.dalvevio.library.interfaces.ActivityStack;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.module.UserModule;
import com.dalvevio.library.util.ConstantUtil;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.library.util.ToastUtil;
import com.dalvevio.pay.R;
import com.dalvevio.pay.DalvevioPayHelper;
import com.dalvevio.pay.DalvevioPayHelper.PayType;
import com.dalvevio.pay.ui.adapter.PayAdapter;
import com.dalvevio.pay.ui.adapter.RechargeAdapter;
import com.dalvevio.pay.ui.widget.RechargeSpaceItemDecoration;

/**
 * Must be created with a Context that can host a dialog window, because the constructor sizes the
 * window before onCreate runs.
 */
public class DalvevioPayDialog extends Dialog {

    private Context mContext;

    private RecyclerView rv_recharge;
    private RechargeAdapter mRedchargeAdapter;
    private RecyclerView pay_channel_type;
    private PayAdapter livePayAdapter;
    private ImageView iv_down;
    private TextView tv_guoli;
    private TextView tvAgreeProtocol;
    private EditText etBuy;
    private TextView pay_pay_total,pay_pay_desc,pay_pay_send;
    /**
     * Index into payOptionsModel.getOptions(); it starts at 0, which matches the first option that
     * loadData shows by default, and changes only on a grid tap.
     */
    private int optionIndex = 0;
    /**
     * Index into payOptionsModel.getChannels(); while it stays at 0, go2Pay pays through the first
     * channel returned by the server.
     */
    private int channelIndex = 0;

    /**
     * Stays null until the getPayOptions request succeeds, so every handler that reads it checks
     * for null or runs only after the adapters are filled.
     */
    private PayOptionsModel payOptionsModel;


    /**
     * Stretches the window to the full display width, removes the decor padding and dim, and pins
     * it to the bottom. The dialog therefore slides up as a sheet over an undimmed screen.
     */
    public DalvevioPayDialog(Context context) {
        super(context, R.style.DialogTimeRankStyle);
        Window window = getWindow();
        mContext = context;
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager wm = window.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.dimAmount = 0f;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * initView runs before loadData because the request callbacks write into the adapters and
     * TextViews that initView creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_dialog_recharge);
        setCanceledOnTouchOutside(true);
        initView();
        loadData();
    }


    private void initView() {
        tv_guoli = findViewById(R.id.tv_guoli);
        iv_down = findViewById(R.id.iv_arrow_down);
        iv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        initOptionUI();
        initPayUI();
        tvAgreeProtocol = findViewById(R.id.tv_agree_protocol);
        tvAgreeProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toWebProtocol();
            }
        });
        etBuy = findViewById(R.id.et_buy_guoli);
        etBuy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text shows the selected option again. The typed number is used both as
                // the yuan total and as the 果粒 count, so "30" shows "合计:¥ 30元" and "30果粒".
                if(!StringUtil.isEmptyOrNullStr(editable.toString())) {
                    if (pay_pay_total != null) {
                        String pays = "¥ " + editable.toString() + "元";
                        pay_pay_total.setText("合计:" + pays);
                    }
                    if (pay_pay_desc != null) {
                        pay_pay_desc.setText(editable.toString() + "果粒");
                    }
                } else if (payOptionsModel != null && payOptionsModel.getOptions() != null
                        && optionIndex < payOptionsModel.getOptions().size()) {
                    PayOptionsModel.PayBean item = payOptionsModel.getOptions().get(optionIndex);
                    if (pay_pay_total != null) {
                        pay_pay_total.setText("合计:" + "¥ " + item.getAmount() + "元");
                    }
                    if (pay_pay_desc != null) {
                        pay_pay_desc.setText("" + item.getSubject());
                    }
                }
            }
        });
        // Limits the keyboard to digits, so the typed text goes straight into the total label and
        // into order_create as the amount.
        etBuy.setInputType(InputType.TYPE_CLASS_NUMBER);
        pay_pay_total = findViewById(R.id.pay_pay_total);
        pay_pay_desc = findViewById(R.id.pay_pay_desc);
        pay_pay_send = findViewById(R.id.pay_pay_send);
        pay_pay_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                go2Pay();
            }
        });

    }

    private void initOptionUI() {
        rv_recharge = findViewById(R.id.rv_recharge);
        mRedchargeAdapter = new RechargeAdapter();
        // Presets are laid out three per row, so six options fill two rows.
        GridLayoutManager ratingLayoutManager = new GridLayoutManager(getContext(), 3);
        ratingLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        final int space = mContext.getResources().getDimensionPixelSize(R.dimen.qb_px_10);
        // The spacing decoration is added in a posted Runnable, so it is attached only after the
        // RecyclerView has gone through its first layout pass.
        rv_recharge.post(new Runnable() {
            @Override
            public void run() {
                rv_recharge.addItemDecoration(new RechargeSpaceItemDecoration(space));
            }
        });
        rv_recharge.setLayoutManager(ratingLayoutManager);
        rv_recharge.setAdapter(mRedchargeAdapter);

        mRedchargeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The index is stored before the field is cleared, because clearing fires
                // afterTextChanged, which uses optionIndex to refill the labels.
                optionIndex = position;
                PayOptionsModel.PayBean item = payOptionsModel.getOptions().get(position);
                refreshSelectItem(position);
                // Clearing the field stops go2Pay from using a stale typed amount. The labels
                // set below match the selected option.
                etBuy.setText("");
                if (pay_pay_total != null) {
                    String pays = "¥ " + item.getAmount() + "元";
                    pay_pay_total.setText("合计:" + pays);
                }
                if (pay_pay_desc != null) {
                    pay_pay_desc.setText("" + item.getSubject());
                }
            }
        });
    }

    /**
     * Clears every option's checked flag and then sets only the flag at position, so at most one
     * option is marked. The same list is then handed back to the adapter to redraw the highlight.
     */
    private void refreshSelectItem(int position) {

        if (payOptionsModel == null)
            return;

        for (int i = 0; i < payOptionsModel.getOptions().size(); i++) {
            PayOptionsModel.PayBean model = payOptionsModel.getOptions().get(i);
            model.setChecked(false);
            if (i == position) {
                payOptionsModel.getOptions().get(i).setChecked(true);
            }
        }

        if (payOptionsModel != null) {
            mRedchargeAdapter.setNewData(payOptionsModel.getOptions());
            mRedchargeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Channels are shown in one horizontal row. Tapping one records channelIndex, and that is all
     * go2Pay needs to choose how to pay.
     */
    private void initPayUI() {
        pay_channel_type = findViewById(R.id.pay_channel_type);
        livePayAdapter = new PayAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        pay_channel_type.setLayoutManager(manager);
        pay_channel_type.setAdapter(livePayAdapter);

        // On the call from onCreate, payOptionsModel is still null because loadData has not run
        // yet. In that case the channel list is filled by the loadData callback.
        if (payOptionsModel != null && payOptionsModel.getChannels() != null) {
            livePayAdapter.setNewData(payOptionsModel.getChannels());
            livePayAdapter.notifyDataSetChanged();
        }

        livePayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                channelIndex = position;
                refreshChannelSelectItem(position);
            }
        });

    }

    /**
     * Works the same way as refreshSelectItem, but on the channel list: all flags are cleared, the
     * tapped one is set, and the adapter is rebound.
     */
    private void refreshChannelSelectItem(int position) {
        if (payOptionsModel == null)
            return;

        for (int i = 0; i < payOptionsModel.getChannels().size(); i++) {
            PayOptionsModel.PayChannel model = payOptionsModel.getChannels().get(i);
            model.setChecked(false);
            if (i == position) {
                payOptionsModel.getChannels().get(i).setChecked(true);
            }
        }

        if (payOptionsModel != null) {
            livePayAdapter.setNewData(payOptionsModel.getChannels());
            livePayAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends two independent async requests, one for the recharge options and channels and one for
     * the exchange-rate text. Either one may finish first.
     */
    private void loadData(){

        TradeApi.getPayOptions(mContext, new ApiCallBack<PayOptionsModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<PayOptionsModel> provider) {
                if (provider.data != null) {

                    // Replaces any earlier model without resetting optionIndex or channelIndex, so
                    // a stored index refers to a position in the new lists.
                    payOptionsModel = provider.data;

                    if (payOptionsModel.getOptions() != null && !payOptionsModel.getOptions().isEmpty()) {
                        if (mRedchargeAdapter != null) {
                            mRedchargeAdapter.setNewData(payOptionsModel.getOptions());
                            mRedchargeAdapter.notifyDataSetChanged();
                        }
                            // The first option fills the labels by default, which matches
                            // optionIndex starting at 0. For example, an amount of 30 shows "合计:¥
                            // 30元".
                            PayOptionsModel.PayBean item = payOptionsModel.getOptions().get(0);
                        if (pay_pay_total != null) {
                            String pays = "¥ " + item.getAmount() + "元";
                            pay_pay_total.setText("合计:" + pays);
                        }
                        if (pay_pay_desc != null) {
                            pay_pay_desc.setText("" + item.getSubject());
                        }
                    }

                    // Channels are bound even when the options list is empty, so a channel can
                    // still be chosen and paired with a typed amount.
                    if (payOptionsModel.getChannels() != null && livePayAdapter != null) {
                        livePayAdapter.setNewData(payOptionsModel.getChannels());
                        livePayAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void apiFailed(String errorMsg) {

            }
        });

        // Only the exchange-rate string is displayed; the numeric amount passed to the listener is
        // not used here.
        AppConfigHelper.getInstance().getGuoliAmount(new AppConfigHelper.OnGuoliAmountListener() {
            @Override
            public void guoliListener(Double amount, String guoliExchangeRate) {
                if (tv_guoli != null) {
                    tv_guoli.setText(guoliExchangeRate);
                }
            }
        });
    }


    /**
     * 充值协议
     */
    private void toWebProtocol() {
        // If no user module is registered, the tap does nothing.
        UserModule userModule = ModuleMaster.getInstance().getUserModule();
        if (userModule != null) {
            userModule.goProtocolActivity(mContext, "用户充值协议", ConstantUtil.USER_RECHARGE_PROTOCOL);
        }
    }

    private void go2Pay() {
        // options not loaded yet
        if (payOptionsModel == null) return;

        String amount = "";
        String subject = "";

        // A typed amount always takes priority over the selected preset. Typing "50" sends amount
        // "50" and subject "50果粒", whichever grid item is highlighted.
        if(etBuy != null && !StringUtil.isEmptyOrNullStr(etBuy.getText().toString())){
            amount = amount + etBuy.getText().toString();
            subject = etBuy.getText().toString() + "果粒";
        }else{
            // With no options loaded and nothing typed, there is nothing to charge, so the method
            // returns without any message.
            if (payOptionsModel.getOptions() == null || optionIndex >= payOptionsModel.getOptions().size()) return;
            PayOptionsModel.PayBean payBean = payOptionsModel.getOptions().get(optionIndex);
            amount = amount + payBean.getAmount();
            subject = subject + payBean.getSubject();
        }

        // A missing channel list or an out-of-range index also returns silently, and no order is
        // created.
        if (payOptionsModel.getChannels() == null || channelIndex >= payOptionsModel.getChannels().size()) return;
        PayOptionsModel.PayChannel payChannel = payOptionsModel.getChannels().get(channelIndex);

        // ALIPAY is the default. "wechat" is checked before "alipay", so a type such as
        // "wechat_app" maps to WEIXINPAY, and any type matching neither word stays ALIPAY.
        PayType type = PayType.ALIPAY;
        if(payChannel.getType().contains("wechat")){
            type = PayType.WEIXINPAY;
        }else if(payChannel.getType().contains("alipay")){
            type = PayType.ALIPAY;
        }

        // Ensures the subject always ends with the 果粒 unit. A preset subject such as "60果粒" is
        // left unchanged, while one without the unit gets it appended.
        if (!subject.contains("果粒")) {
            subject = subject + "果粒";
        }
        // The anonymous callback needs an effectively final value, and type is reassigned above,
        // so it is copied here.
        final PayType finalPayType = type;

        // The server receives the raw channel type string. The mapped PayType is used only
        // locally, to choose the client payment flow.
        PayApi.order_create(getContext(), amount, subject,payChannel.getType(), new ApiCallBack<PayInfoModel>() {
            @Override
            public void apiSuccess(ViiApiResponse<PayInfoModel> provider) {
                // A null data field is passed on, and payResultHandler ignores it, leaving the
                // dialog open with no message.
                if (provider != null) {
                    PayInfoModel data = provider.data;
                    payResultHandler(data, finalPayType);
                }
            }

            @Override
            public void apiFailed(String errorMsg) {
                ToastUtil.show(getContext(), errorMsg);
            }
        });
    }

    /**
     * The dialog closes only after a non-null order arrives; failures show a toast from go2Pay and
     * keep it open so the user can retry.
     */
    private void payResultHandler(PayInfoModel model, PayType type) {

        if (model == null) return;
        dismiss();
        // Payment starts on the activity at the top of the app stack rather than on mContext, so
        // the dialog's own context is not needed once it has closed.
        DalvevioPayHelper.getInstance().toPay(ActivityStack.getAppStack().currentActivity(), type, model);
    }


}
