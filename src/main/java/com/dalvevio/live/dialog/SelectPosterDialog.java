/*
 * Shows a full-width, bottom-anchored picker for choosing where a cover image comes from, and
 * reports the choice through onPosterListener as a 1-based type code. setData only edits the label
 * array, and onStart hands that array to the wheel each time the dialog starts. So setData must
 * run before show() for a changed label to appear. The confirm text reads the wheel's index and
 * adds one, and the cancel text only dismisses.
 */
package com.dalvevio.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.qqtheme.framework.util.ConvertUtils;
import cn.qqtheme.framework.widget.WheelView;

import com.dalvevio.bean.PusherInfoModel;
import com.dalvevio.live.R;

public class SelectPosterDialog extends Dialog {

    private Context mContext;
    private TextView tv_no_show;
    private TextView tv_sure;
    private PusherInfoModel mPusherInfoModel;


    /**
     * Sets the window to the full display width, with no dimming behind it, pinned to the bottom;
     * these attributes are applied before show().
     */
    public SelectPosterDialog(Context context) {
        super(context, R.style.DialogTimeRankStyle);
        Window window = getWindow();
        mContext = context;
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);
        WindowManager windowManager = window.getWindowManager();
        Display defaultDisplay = windowManager.getDefaultDisplay();
        int displayWidth = defaultDisplay.getWidth();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = displayWidth;
        params.dimAmount = 0f;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER; // 显示在底部
        window.setAttributes(params);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_poster_type);

        setCanceledOnTouchOutside(true);

        initView();
    }

    /**
     * Assigned only in onStart, so it is null until the dialog has started.
     */
    WheelView wheelView;
    /**
     * The entry at index i is reported as type i + 1, which matches the listener's codes; setData
     * rewrites only index 2.
     */
    String[] strings = {"截图", "相册", "备用"};

    private void initView() {
        tv_sure = findViewById(R.id.tv_sure);
        tv_no_show = findViewById(R.id.tv_no_show);
        tv_no_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 0 gives type 1, index 1 gives 2 and index 2 gives 3. The listener is
                // optional and the dialog closes either way.
                int i = wheelView.getSelectedIndex();
                if (onPosterListener != null)
                    onPosterListener.onSelectPoster(i + 1);
                dismiss();
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        wheelView = findViewById(R.id.wheelview_single);
        // Runs on every start, so each showing reloads the labels from strings and puts the
        // selection back on index 2, the backup entry. Confirming without scrolling therefore
        // reports type 3.
        wheelView.setItems(strings, 2);
        wheelView.setTextColor(Color.BLACK);
        wheelView.setTextSize(18);
        WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
        dividerConfig.setColor(Color.parseColor("#D8D8D8"));
        wheelView.setCycleDisable(true);
        dividerConfig.setThick(ConvertUtils.toPx(getContext(), 1));
        wheelView.setDividerConfig(dividerConfig);
        wheelView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {

            }
        });
    }
    onPosterListener onPosterListener;

    public void setOnPosterListener(SelectPosterDialog.onPosterListener onPosterListener) {
        this.onPosterListener = onPosterListener;
    }

    /**
     * The model must not be null because its backup flag is read at once. A flag of 1 keeps the
     * plain label, and any other value adds the not-set suffix.
     */
    public void setData(PusherInfoModel mPusherInfoModel) {
        this.mPusherInfoModel = mPusherInfoModel;
        if (mPusherInfoModel.getHasBackupImage() == 1) {
            strings[2] = "备用";
        }else {
            strings[2] = "备用（未设置）";
        }
    }

    /**
     * Called only from the confirm text, with 1, 2 or 3; dismissing by cancel or an outside tap
     * sends nothing.
     */
    public interface onPosterListener {
        /**
         * 选择封面类型
         *
         * @param type 1-截图；2-相册；3-备用
         */
        void onSelectPoster(int type);
    }

}
