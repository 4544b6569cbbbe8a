/*
 * Shows a centred upload-progress dialog that cannot be closed by tapping outside. Set the file
 * count with setFileNum before showing the dialog; then feed it fractional progress through
 * setProgress, which updates a percentage label, a progress bar and a done/total file count.
 */
package com.dalvevio.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalvevio.library.R;

public class UpFileDialog extends Dialog {

    TextView tv_progress;
    TextView tv_file_num;
    ProgressBar progressbar;
    private Context mContext;
    /**
     * Read in initView for the first "0/n" label and in every setProgress call.
     */
    private int fileNum;

    public UpFileDialog(@NonNull Context context) {
        super(context, R.style.DialogExitStyle);
        Window window = this.getWindow();
        this.mContext=context;
        window.getDecorView().setPadding(0, 0, 0, 0);
        Display d = window.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        int width = d.getWidth();
        WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_up_file);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        tv_progress=(TextView)findViewById(R.id.tv_progress);
        tv_file_num=(TextView)findViewById(R.id.tv_file_num);
        progressbar=(ProgressBar)findViewById(R.id.progressbar);
        // A maximum of 10000 lets the bar show two decimal places of percent, for example 0.1234
        // becomes 1234.
        progressbar.setMax(10000);
        // Set the file count before the dialog is shown; otherwise this reads "0/0".
        tv_file_num.setText("0/"+fileNum);
    }


    public void setFileNum(int num){
        fileNum=num;
    }

    /**
     * Expects a fraction from 0 to 1. Call it only after the dialog is shown, because the views
     * are looked up in onCreate. Example: progress 0.6 with 3 files shows "60.000004%" (float
     * rounding), sets the bar to 6000, and shows "1/3", because 1.8 is cut down to 1.
     */
    public void setProgress(float progress){
        float p= progress*100;
        tv_progress.setText(p+"%");

        progressbar.setProgress((int)(progress*10000));

        // The int cast truncates, so the done count reaches the total only at progress 1.0.
        int fileprogress=(int)(fileNum*progress);
        tv_file_num.setText(fileprogress+"/"+fileNum);

    }


}
