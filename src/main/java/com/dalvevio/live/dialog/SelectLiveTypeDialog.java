/*
 * Bottom sheet that lets the user pick a live type from a wheel. The caller calls setLiveTypeList
 * with the list and the previously used type id before showing. onStart then fills the wheel with
 * the type names and preselects the entry whose id matches. Confirming reads the wheel index,
 * looks up that same index in the name array and in the list, and passes the name and id to the
 * listener; the other button only closes the sheet.
 */
package com.dalvevio.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.qqtheme.framework.util.ConvertUtils;
import cn.qqtheme.framework.widget.WheelView;

import com.dalvevio.bean.PusherInfoModel;
import com.dalvevio.live.R;

import java.util.ArrayList;
import java.util.List;

public class SelectLiveTypeDialog extends Dialog {

    private Context mContext;

    private TextView tv_no_show;
    private TextView tv_sure;

    WheelView wheelView;
    /**
     * Type names in list order: entry i names mListTypeList.get(i), and the confirm click depends
     * on this pairing.
     */
    String[] listTypeTile;
    List<PusherInfoModel.LiveTypeConfigListBean> mListTypeList = new ArrayList<>();
    /**
     * Wheel position the sheet opens on. It changes only when an entry matches mLastLiveTypeId, so
     * with no match it keeps its earlier value, which starts at 0.
     */
    private int mSelectIndex;
    onLiveTypeListener onLiveTypeListener;
    private int mLastLiveTypeId;

    public interface  onLiveTypeListener {
        void onSelectLiveType(String liveTypeName , int liveTypeId);
    }

    public SelectLiveTypeDialog(Context context) {
        super(context, R.style.DialogTimeRankStyle);
        Window win = getWindow();
        mContext = context;
        win.getDecorView().setPadding(0, 0, 0, 0);
        int width = win.getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lps = win.getAttributes();
        lps.width = width;
        lps.dimAmount = 0f;
        lps.gravity = Gravity.BOTTOM | Gravity.CENTER;
        win.setAttributes(lps);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_live_type);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {

        tv_sure = findViewById(R.id.tv_sure);
        tv_no_show = findViewById(R.id.tv_no_show);

        tv_no_show.setOnClickListener(v -> dismiss());

        wheelView = findViewById(R.id.wheelview_single);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedIndex = wheelView.getSelectedIndex();
                if(onLiveTypeListener != null) {
                    // The wheel index picks both the name and the id, so the array and the list
                    // must still be in step. With no listener, the choice is dropped and the sheet
                    // just closes.
                    onLiveTypeListener.onSelectLiveType(listTypeTile[selectedIndex],mListTypeList.get(selectedIndex).getLiveTypeId());
                }

                dismiss();
            }
        });
        // Sized from the list held at creation; onStart resizes it to the current list on each
        // show.
        listTypeTile = new String[mListTypeList.size()];
    }

    /**
     * onStart runs on every show, so a list set between shows is picked up. Example: types with
     * ids 5, 7 and 9 and a last id of 7 give names for all three entries and mSelectIndex 1, so
     * the wheel opens on the second name.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // With an empty or null list, the array left by initView or by an earlier show is used
        // unchanged.
        if(mListTypeList != null&&mListTypeList.size()>0) {
            listTypeTile = new String[mListTypeList.size()];
            int index = 0;
            for (PusherInfoModel.LiveTypeConfigListBean liveTypeConfigListBean : mListTypeList) {
                listTypeTile[index] = liveTypeConfigListBean.getLiveTypeName();
                if(mLastLiveTypeId == liveTypeConfigListBean.getLiveTypeId()) {
                    mSelectIndex = index;
                }
                index++;
            }
        }
        wheelView.setItems(listTypeTile, mSelectIndex);
        wheelView.setTextColor(Color.BLACK);
        wheelView.setTextSize(18);

        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
        dividerConfig.setColor(Color.parseColor("#D8D8D8"));
        // With cycling off, the wheel stops at the first and last names instead of wrapping
        // around.
        wheelView.setCycleDisable(true);
        dividerConfig.setThick(ConvertUtils.toPx(getContext(), 1));

        wheelView.setDividerConfig(dividerConfig);
        // Selection changes are not acted on; only the index read at confirm matters.
        wheelView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {

            }
        });

    }

    public void  setOnLiveTypeListener(onLiveTypeListener onLiveTypeListener) {
        this.onLiveTypeListener = onLiveTypeListener;
    }

    /**
     * Takes effect at the next onStart. The caller's list object itself is kept, not a copy, so
     * later changes to it show up at that point.
     */
    public void setLiveTypeList(List<PusherInfoModel.LiveTypeConfigListBean> listTypeList ,int liveTypeId) {
        mListTypeList = listTypeList;
        mLastLiveTypeId = liveTypeId;
    }
}
