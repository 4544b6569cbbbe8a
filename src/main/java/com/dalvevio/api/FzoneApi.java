/*
 * Reads and updates personal zone data. One GET returns a single zone's details, another pages
 * through zones, and a POST uploads a zone icon file while reporting upload progress. Each call
 * builds a parameter map for DalvevioApi.requestUrl, runs the request asynchronously through OkGo,
 * and forwards either the full response or only its message to an optional ApiCallBack.
 */
package com.dalvevio.api;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.dalvevio.api.http.ViiApiCallBack;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.api.http.DalvevioApi;
import com.dalvevio.bean.FzoneModel;
import com.dalvevio.bean.ZoneInfoModel;
import com.dalvevio.library.interfaces.ProgressListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Api接口：空间接口
 */
public class FzoneApi {

    /**
     * 获取个人空间主页
     */
    public static void getZoneInfo(Context context, String zoneId, final ApiCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        // Only zoneId is sent, and the reply is typed as ZoneInfoModel, whereas the list and
        // upload calls use FzoneModel.
        params.put("zoneId", zoneId);
        OkGo.<ZoneInfoModel>get(DalvevioApi.requestUrl(ViiApiConst.Fzone_info, params))
                .execute(new ViiApiCallBack<ZoneInfoModel>() {

                    @Override
                    public void onSuccessResponse(ViiApiResponse<ZoneInfoModel> response) {
                        if (null != callBack) {
                            callBack.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<ZoneInfoModel> response) {
                        if (null != callBack) {
                            callBack.apiFailed(response.message);
                        }
                    }
                });
    }

    /**
     * 获取个人空间列表
     */
    public static void getZoneList(Context context, int pageNum, int pageSize, final ApiCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        // The page number is sent under the key "page" even though the parameter is named pageNum.
        // For example, pageNum 1 and pageSize 10 become "1" and "10".
        params.put("page", pageNum + "");
        params.put("pageSize", pageSize + "");
        OkGo.<FzoneModel>get(DalvevioApi.requestUrl(ViiApiConst.Fzone_list, params))
                .execute(new ViiApiCallBack<FzoneModel>() {

                    @Override
                    public void onSuccessResponse(ViiApiResponse<FzoneModel> response) {
                        if (null != callBack) {
                            callBack.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<FzoneModel> response) {
                        if (null != callBack) {
                            callBack.apiFailed(response.message);
                        }
                    }
                });
    }

    /**
     * 上传图标
     *
     * @param context
     * @param zoneId
     * @param icon
     * @param progressListener
     * @param callBack
     */
    public static void uploadIcon(Context context, String zoneId, File icon, final ProgressListener progressListener,
                                  final ApiCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("zoneId", zoneId);
        // zoneId travels in the URL while the file goes in the body under "fzoneIcon", which OkGo
        // sends as a multipart upload.
        OkGo.<FzoneModel>post(DalvevioApi.requestUrl(ViiApiConst.Fzone_icon, params))
                .params("fzoneIcon", icon)
                .execute(new ViiApiCallBack<FzoneModel>() {
                    // OkGo calls this repeatedly as bytes go out. Each call prints the Progress to
                    // standard output and passes its fraction, from 0 to 1, to the listener, so
                    // 512 of 2048 bytes sent gives 0.25.
                    @Override
                    public void uploadProgress(Progress progress) {
                        System.out.println("uploadProgress: " + progress);
                        // A null progressListener is allowed; it only stops the forwarding, not
                        // the upload.
                        if (progressListener != null) {
                            progressListener.onProgressUpdate(progress.fraction);
                        }
                    }

                    @Override
                    public void onSuccessResponse(ViiApiResponse<FzoneModel> response) {
                        if (null != callBack) {
                            callBack.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<FzoneModel> response) {
                        if (null != callBack) {
                            callBack.apiFailed(response.message);
                        }
                    }
                });
    }

}
