/*
 * Compresses a list of image files, uploads the compressed set through UserApi and reports the
 * response's original field to an IOSSListener. One shared instance, reached through getInstance,
 * owns a single progress dialog. ossUpload shows it, the upload's progress callback updates it,
 * and success, API failure or a compression error dismiss it. Compressed files collect in a list,
 * and the upload starts only when that list holds as many entries as the input.
 */
package com.dalvevio.image.photo;

import android.app.Activity;
import android.util.Log;

import com.dalvevio.api.ApiCallBack;
import com.dalvevio.api.UserApi;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.library.dialog.UpFileDialog;
import com.dalvevio.library.interfaces.ProgressListener;
import com.dalvevio.library.module.AppMaster;
import com.dalvevio.library.util.ImageUtils;
import com.dalvevio.library.util.StringUtil;
import com.dalvevio.library.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.OnCompressListener;

public class OSSHelper {

    /**
     * Volatile so the double-checked lock in getInstance sees a fully built instance; destroy
     * clears it so the next getInstance builds a new one.
     */
    private static volatile OSSHelper mInstance;
    private UpFileDialog upFileDialog;

    public static OSSHelper getInstance() {
        if (mInstance == null) {
            synchronized (OSSHelper.class) {
                if (mInstance == null) {
                    mInstance = new OSSHelper();
                }
            }
        }
        return mInstance;
    }

    public void destroy() {
        mInstance = null;
    }

    public void ossUpload(Activity context, List<File> files, IOSSListener iossListener) {
        // Null or empty input returns before any dialog is shown, so the listener is not called.
        if (files == null || files.size() == 0) {
            return;
        }
        // A dialog still showing from an earlier call is dismissed and replaced, since the
        // callbacks below read this field when they run.
        if (upFileDialog != null && upFileDialog.isShowing()) {
            upFileDialog.dismiss();
            upFileDialog = null;
        }
        upFileDialog = new UpFileDialog(context);
        upFileDialog.setFileNum(files.size());
        upFileDialog.show();
        List<File> thumbFiles = new ArrayList<>();
        ImageUtils.getInstance().withLs(context, files, new OnCompressListener() {
            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(File file) {

                if (thumbFiles != null && file != null) {
                    thumbFiles.add(file);
                }
                // Each success adds one file; with three inputs the upload starts on the third
                // success, sending all three compressed files together.
                if (thumbFiles.size() >= files.size()) {
                    Log.i("TAG", "" + file.getAbsolutePath());
                    UserApi.uploadUserPhotos(context, thumbFiles, new ApiCallBack() {

                        @Override
                        public void apiSuccess(ViiApiResponse response) {
                            try {
                                if (response != null) {
                                    String original = response.original;
                                    // An empty or missing original leaves the listener uncalled;
                                    // an exception from the listener is caught and printed, so the
                                    // dialog still closes.
                                    if (!StringUtil.isEmpty(original) && iossListener != null) {
                                        iossListener.uploadResponse(context,original);
                                    }
                                }
                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                            upFileDialog.dismiss();
                        }

                        @Override
                        public void apiFailed(String msg) {
                            ToastUtil.show(AppMaster.getInstance().getAppContext(), msg);
                            upFileDialog.dismiss();
                        }

                    }, new ProgressListener() {
                        @Override
                        public void onProgressUpdate(float progress) {

                            if (upFileDialog != null) {
                                upFileDialog.setProgress(progress);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.show(AppMaster.getInstance().getAppContext(), e.getMessage());
                upFileDialog.dismiss();
            }
        });

    }

}
