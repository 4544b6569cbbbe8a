/*
 * Static wrappers for anchor-related HTTP endpoints. Each method puts its arguments as strings
 * into a map, builds the URL from a ViiApiConst endpoint with DalvevioApi.requestUrl, and sends it
 * with OkGo as a GET or POST. The ViiApiCallBack result is forwarded to the caller's ApiCallBack:
 * success passes the whole ViiApiResponse, and failure passes only its message. A null callBack
 * still sends the request, and the result is then dropped. The two upload methods also attach
 * files as multipart parts and report upload progress to an optional ProgressListener.
 */
package com.dalvevio.api;

import android.content.Context;
import android.util.Base64;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.PostRequest;
import com.dalvevio.api.http.ViiApiCallBack;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.api.http.DalvevioApi;
import com.dalvevio.bean.AnchorCenterModel;
import com.dalvevio.bean.AnchorInfoModel;
import com.dalvevio.bean.AnchorStatusModel;
import com.dalvevio.bean.AnchorVerfiyModel;
import com.dalvevio.bean.InLiveModel;
import com.dalvevio.bean.ZoneAnchorModel;
import com.dalvevio.bean.isAnchorModel;
import com.dalvevio.library.interfaces.ProgressListener;
import com.dalvevio.library.util.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AnchorApi {


    public static void isAnchor(final Context context, final ApiCallBack callBack) {
        // No endpoint-specific values; only whatever requestUrl adds goes into the URL.
        Map<String, String> params = new HashMap<>();
        OkGo.<ViiApiResponse<isAnchorModel>>get(DalvevioApi.requestUrl(ViiApiConst.Anchor_isAnchor, params))//
                .execute(new ViiApiCallBack<isAnchorModel>() {

                    @Override
                    public void onSuccessResponse(ViiApiResponse<isAnchorModel> isAnchorModelViiApiResponse) {
                        if (null != callBack) {
                            // ApiCallBack is used raw here, so the caller receives the response
                            // without a compile-time type for data.
                            callBack.apiSuccess(isAnchorModelViiApiResponse);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<isAnchorModel> isAnchorModelViiApiResponse) {
                        if (null != callBack) {
                            // Only the message string reaches the caller; the rest of the error
                            // response is discarded.
                            callBack.apiFailed(isAnchorModelViiApiResponse.message);
                        }
                    }
                });
    }


    /**
     * Sends the ID number, name and three card photos in one multipart POST, with progress and
     * result delivered asynchronously through the two listeners.
     */
    public static void authenticationPic(final Context context, String carId, String realName, File cardBackImg, File cardFaceImg, File cardHandImg, final ProgressListener progressListener, final ApiCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        // The ID is Base64-encoded from its default-charset bytes, so an 18-character ID becomes
        // 24 Base64 characters. Base64.DEFAULT appends a line terminator, and the result passes
        // through StringUtil.replaceBlank before it is sent. A null carId throws before any
        // request is made.
        params.put("idCard", StringUtil.replaceBlank(Base64.encodeToString(carId.getBytes(), Base64.DEFAULT)));
        params.put("realName", realName);
        // idCard and realName go through requestUrl like the other query values, while the three
        // File params make OkGo send a multipart body.
        PostRequest request = OkGo.<ViiApiResponse<String>>post(DalvevioApi.requestUrl(ViiApiConst.Anchor_addReviewInfoBySelfHelp, params))//
                .params("cardBackImg", cardBackImg)//
                .params("cardFaceImg", cardFaceImg)//
                .params("cardHandImg", cardHandImg);
        request.execute(new ViiApiCallBack<String>() {

            @Override
            public void uploadProgress(Progress progress) {
                // Prints every progress event to standard output, in addition to notifying the
                // listener.
                System.out.println("uploadProgress: " + progress);
                if (progressListener != null) {
                    // fraction runs from 0 to 1 over the whole upload, so a listener wanting
                    // percent multiplies by 100.
                    progressListener.onProgressUpdate(progress.fraction);
                }
            }

            @Override
            public void onSuccessResponse(ViiApiResponse<String> stringViiApiResponse) {
                if (callBack != null) {
                    callBack.apiSuccess(stringViiApiResponse);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<String> stringViiApiResponse) {
                if (callBack != null) {
                    callBack.apiFailed(stringViiApiResponse.message);
                }
            }

        });
    }


    /**
     * 获取主播信息
     *
     * @param context
     * @param anchorId
     * @param liveId
     * @param withLike
     * @param callBack
     */
    public static void getAnchorInfo(final Context context, String anchorId, String liveId, int withLike, final ApiCallBack<AnchorInfoModel> callBack) {
        // Unlike most methods here, the callback is typed, so the caller gets
        // ViiApiResponse<AnchorInfoModel> directly.
        Map<String, String> params = new HashMap<>();
        params.put("anchorId", anchorId);
        params.put("liveId", liveId);
        // Concatenation turns the int into its decimal text, for example 1 becomes "1".
        params.put("withLike", withLike + "");
        OkGo.<ViiApiResponse<AnchorInfoModel>>get(DalvevioApi.requestUrl(ViiApiConst.Anchor_getAnchorInfo, params))//
                .execute(new ViiApiCallBack<AnchorInfoModel>() {

                    @Override
                    public void onSuccessResponse(ViiApiResponse<AnchorInfoModel> response) {
                        if (null != callBack) {
                            callBack.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<AnchorInfoModel> response) {
                        if (null != callBack) {
                            callBack.apiFailed(response.message);
                        }
                    }
                });

    }

    /**
     * 主播中心
     *
     * @param context
     * @param callBack
     */
    public static void getHomeIndex(final Context context, final ApiCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        OkGo.<ViiApiResponse<AnchorCenterModel>>get(DalvevioApi.requestUrl(ViiApiConst.Anchor_getHomeIndex, params))//
                .execute(new ViiApiCallBack<AnchorCenterModel>() {

                    @Override
                    public void onSuccessResponse(ViiApiResponse<AnchorCenterModel> anchorCenterModelViiApiResponse) {
                        if (null != callBack) {
                            callBack.apiSuccess(anchorCenterModelViiApiResponse);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<AnchorCenterModel> anchorCenterModelViiApiResponse) {
                        if (null != callBack) {
                            callBack.apiFailed(anchorCenterModelViiApiResponse.message);
                        }
                    }
                });
    }

    /**
     * 上传封面图
     *
     * @param context
     * @param backImg
     * @param progressListener
     * @param callBack
     */
    public static void uploadBackupImage(final Context context, File backImg, final ProgressListener progressListener, final ApiCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        // The single file is sent as the multipart part "img3x5"; no other values are added.
        PostRequest request = OkGo.<ViiApiResponse<String>>post(DalvevioApi.requestUrl(ViiApiConst.Anchor_uploadBackupImage, params))//
                .params("img3x5", backImg);
        request.execute(new ViiApiCallBack<String>() {

            @Override
            public void uploadProgress(Progress progress) {
                System.out.println("uploadProgress: " + progress);
                if (progressListener != null) {
                    progressListener.onProgressUpdate(progress.fraction);
                }
            }


            @Override
            public void onSuccessResponse(ViiApiResponse<String> stringViiApiResponse) {
                if (null != callBack) {
                    callBack.apiSuccess(stringViiApiResponse);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<String> stringViiApiResponse) {
                if (null != callBack) {
                    callBack.apiFailed(stringViiApiResponse.message);
                }
            }
        });

    }

    /**
     * 主播联盟
     *
     * @param context
     * @param currentPage
     * @param pageSize
     * @param fzoneId
     */
    public static void anchor_pageByFzone(final Context context, int currentPage, int pageSize, String fzoneId, final ApiCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        // Paging values are sent as decimal strings, for example page 2 with pageSize 20 becomes
        // "2" and "20".
        params.put("page", currentPage + "");
        params.put("pageSize", pageSize + "");
        // Appending "" turns a null fzoneId into the text "null" instead of leaving a null value
        // in the map.
        params.put("zoneId", fzoneId + "");
        OkGo.<ViiApiResponse<ZoneAnchorModel>>get(DalvevioApi.requestUrl(ViiApiConst.Anchor_pageByFzone, params))//
                .execute(new ViiApiCallBack<ZoneAnchorModel>() {

                    @Override
                    public void onSuccessResponse(ViiApiResponse<ZoneAnchorModel> response) {
                        if (null != callBack) {
                            callBack.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<ZoneAnchorModel> response) {
                        if (null != callBack) {
                            callBack.apiFailed(response.message);
                        }
                    }
                });
    }


    /**
     * 是否在直播
     *
     * @param context
     * @param callBack
     */
    public static void isInLive(final Context context, final ApiCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        // Takes no arguments beyond the callback; the reply is parsed as InLiveModel.
        OkGo.<ViiApiResponse<InLiveModel>>get(DalvevioApi.requestUrl(ViiApiConst.Anchor_isLive, params))//
                .execute(new ViiApiCallBack<InLiveModel>() {

                    @Override
                    public void onSuccessResponse(ViiApiResponse<InLiveModel> response) {
                        if (null != callBack) {
                            callBack.apiSuccess(response);
                        }
                    }


                    @Override
                    public void onErrorResponse(ViiApiResponse<InLiveModel> response) {
                        if (null != callBack) {
                            callBack.apiFailed(response.message);
                        }
                    }
                });
    }

    /**
     * 检测是否可以进入直播间
     *
     * @param context
     * @param callBack
     */
    public static void anchor_checkCanLive(final Context context, final ApiCallBack callBack) {
        HashMap<String, String> params = new HashMap<>();
        // Plain GET with no parameters; the reply is parsed as AnchorStatusModel.
        OkGo.<ViiApiResponse<AnchorStatusModel>>get(DalvevioApi.requestUrl(ViiApiConst.Anchor_CheckCanLive, params))//
                .execute(new ViiApiCallBack<AnchorStatusModel>() {

                    @Override
                    public void onSuccessResponse(ViiApiResponse<AnchorStatusModel> response) {
                        if (null != callBack) {
                            callBack.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<AnchorStatusModel> response) {
                        if (null != callBack) {
                            callBack.apiFailed(response.message);
                        }
                    }
                });
    }

    /**
     * 实名认证
     *
     * @param context
     * @param callBack
     */
    public static void realNameVerify(final Context context, final ApiCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        // Fixed values with no caller input; they go through requestUrl like the GET parameters,
        // so the POST carries no body parameters of its own.
        params.put("clientType", "3");
        params.put("scene", "1");
        OkGo.<ViiApiResponse<AnchorVerfiyModel>>post(DalvevioApi.requestUrl(ViiApiConst.Anchor_realNameVerify, params))
                .execute(new ViiApiCallBack<AnchorVerfiyModel>() {

                    @Override
                    public void onSuccessResponse(ViiApiResponse<AnchorVerfiyModel> response) {
                        if (null != callBack) {
                            callBack.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<AnchorVerfiyModel> response) {
                        if (null != callBack) {
                            callBack.apiFailed(response.message);
                        }
                    }
                });
    }

    /**
     * 认证结果查询
     * @param context
     * @param certifyId
     * @param callBack
     */
    public static void refreshVerify(final Context context, String certifyId, final ApiCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        // certifyId is the only parameter, and the reply data is parsed as a String.
        params.put("certifyId", certifyId);
        OkGo.<ViiApiResponse<String>>get(DalvevioApi.requestUrl(ViiApiConst.Anchor_refreshVerify, params))//
                .execute(new ViiApiCallBack<String>() {

                    @Override
                    public void onSuccessResponse(ViiApiResponse<String> response) {
                        if (null != callBack) {
                            callBack.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<String> response) {
                        if (null != callBack) {
                            callBack.apiFailed(response.message);
                        }
                    }
                });
    }


}
