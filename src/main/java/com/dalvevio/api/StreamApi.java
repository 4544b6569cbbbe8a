/*
 * Sends the stream lifecycle calls: a room's stream info, an initialisation with no parameters,
 * the start and stop of a live session, live configuration with an optional cover file, and a
 * forced stop of a room. Each static method is independent and holds no state; this class neither
 * checks nor enforces any order between the calls. Every call builds its URL with
 * DalvevioApi.requestUrl, sends an asynchronous POST through OkGo, and relays the typed response
 * or its failure message to the callback when one is given.
 */
package com.dalvevio.api;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.dalvevio.api.http.ViiApiCallBack;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.api.http.DalvevioApi;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.bean.PusherInfoModel;
import com.dalvevio.library.util.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Wrappers for the stream lifecycle endpoints, all sent with OkGo POST. Every parameter is built
 * into the URL by DalvevioApi.requestUrl.
 */
public class StreamApi {

    /**
     * 获取直播间的直播流信息
     *
     * @param context
     * @param roomId
     * @param callBack
     */
    public static void streamGet(Context context, long roomId, final ApiCallBack callBack) {
        // A long roomId becomes its decimal text, e.g. 1024L gives "1024".
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId + "");
        String url = DalvevioApi.requestUrl(ViiApiConst.Stream_get , params);
        // The response is typed LoginModel here, and also in streamStart, streamStop and
        // forceStop.
        OkGo.post(url).execute(new ViiApiCallBack<LoginModel>() {
            @Override
            public void onSuccessResponse(ViiApiResponse<LoginModel> response) {
                if (callBack != null) {
                    callBack.apiSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<LoginModel> response) {
                if (callBack != null) {
                    callBack.apiFailed(response.message);
                }
            }
        });
    }

    /**
     * 主播开始直播时初始化
     *
     * @param context
     * @param callBack
     */
    public static void streamInit(Context context, final ApiCallBack callBack) {
        // No parameters are passed: requestUrl receives null in place of a map, so only the
        // Stream_init endpoint determines the request.
        String url = DalvevioApi.requestUrl(ViiApiConst.Stream_init , null);
        // The init response is typed PusherInfoModel, unlike the LoginModel used by the other
        // lifecycle calls.
        OkGo.post(url).execute(new ViiApiCallBack<PusherInfoModel>() {
            @Override
            public void onSuccessResponse(ViiApiResponse<PusherInfoModel> response) {
                if (callBack != null) {
                    callBack.apiSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<PusherInfoModel> response) {
                if (callBack != null) {
                    callBack.apiFailed(response.message);
                }
            }
        });
    }


    /**
     * 直播开始
     *
     * @param context
     * @param roomId
     * @param liveId
     * @param callBack
     */
    public static void streamStart(Context context, String roomId , String liveId , final ApiCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        // streamStart takes roomId and liveId as strings and puts them as given, so a null stays a
        // null map value. streamGet and streamStop take a long roomId instead.
        params.put("roomId", roomId);
        params.put("liveId", liveId);
        String url = DalvevioApi.requestUrl(ViiApiConst.Stream_start, params);
        OkGo.post(url).execute(new ViiApiCallBack<LoginModel>() {
            @Override
            public void onSuccessResponse(ViiApiResponse<LoginModel> response) {
                if (callBack != null) {
                    callBack.apiSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<LoginModel> response) {
                if (callBack != null) {
                    callBack.apiFailed(response.message);
                }
            }
        });
    }

    /**
     * 直播结束
     *
     * @param context
     * @param roomId
     * @param callBack
     */
    public static void streamStop(Context context, long roomId, final ApiCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        // Only roomId is sent to stop the stream; unlike streamStart, no liveId is passed.
        params.put("roomId", roomId + "");
        String url = DalvevioApi.requestUrl(ViiApiConst.Stream_stop, params);
        OkGo.post(url).execute(new ViiApiCallBack<LoginModel>() {
            @Override
            public void onSuccessResponse(ViiApiResponse<LoginModel> response) {
                if (callBack != null) {
                    callBack.apiSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<LoginModel> response) {
                if (callBack != null) {
                    callBack.apiFailed(response.message);
                }
            }
        });
    }

    /**
     * 直播间配置
     */
    public static void setLiveConfig(Context context, String liveId, String mirror, String giftEffects, String offlineProtect, final ApiCallBack back){
        // Passes a null image and "" for liveTitle, liveTypeId, showLocation, imageType and
        // shareOther. No file is attached, and the isEmpty checks in the full overload decide
        // those keys, so only liveId and the three switches carry caller values.
        setLiveConfig(context, null , liveId, "" , "" , "" , "" , "" ,
                mirror, giftEffects, offlineProtect, back);
    }

    public static void setLiveConfig(Context context, File image, String liveId, String liveTitle,
                                     String liveTypeId, String showLocation, String imageType, String shareOther, final ApiCallBack back) {
        // Passes "" for mirror, giftEffects and offlineProtect, leaving those three switches to
        // the isEmpty checks in the full overload. The image goes through unchanged.
        setLiveConfig(context, image, liveId, liveTitle, liveTypeId, showLocation, imageType, shareOther,
                "", "", "", back);
    }

    /**
     * 直播间配置，空的可选参数不提交
     *
     * @param context
     * @param image           封面图片，为空时不上传
     * @param liveId          直播ID
     * @param liveTitle       直播标题
     * @param liveTypeId      直播分区ID
     * @param showLocation    是否显示城市
     * @param imageType       封面图片类型
     * @param shareOther      分享渠道
     * @param mirror          是否镜像
     * @param giftEffects     礼物特效开关
     * @param offlineProtect  是否断网保护
     * @param callBack
     */
    public static void setLiveConfig(Context context, File image, String liveId, String liveTitle,
                                     String liveTypeId, String showLocation, String imageType, String shareOther,
                                     String mirror, String giftEffects, String offlineProtect,
                                     final ApiCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        // liveId is the only key put without a check, so it is always in the map, even when it is
        // null or empty.
        params.put("liveId", liveId);
        // Every other key is added only when StringUtil.isEmpty does not report its value empty.
        // For example, liveTitle "My show" with every other optional argument reported empty gives
        // a map holding only liveId and liveTitle.
        if (!StringUtil.isEmpty(liveTitle)) {
            params.put("liveTitle", liveTitle);
        }
        if (!StringUtil.isEmpty(liveTypeId)) {
            params.put("liveTypeId", liveTypeId);
        }
        if (!StringUtil.isEmpty(showLocation)) {
            params.put("showLocation", showLocation);
        }
        if (!StringUtil.isEmpty(shareOther)) {
            params.put("shareOther", shareOther);
        }
        if (!StringUtil.isEmpty(imageType)) {
            params.put("imageType", imageType);
        }
        if (!StringUtil.isEmpty(mirror)) {
            params.put("mirror", mirror);
        }
        if (!StringUtil.isEmpty(giftEffects)) {
            params.put("giftEffects", giftEffects);
        }
        if (!StringUtil.isEmpty(offlineProtect)) {
            params.put("offlineProtect", offlineProtect);
        }
        // The URL is built before the image branch, so on both paths the text fields travel in the
        // query string and only the file differs.
        String url = DalvevioApi.requestUrl(ViiApiConst.Stream_setLiveConfig, params);

        // With a cover file, the request gains an "image" file parameter through OkGo params,
        // which OkGo sends in the POST body. Without one, the POST has no body parameters.
        if (image != null) {
            ((PostRequest)OkGo.post(url).params("image",image)).execute(new ViiApiCallBack<String>() {
                @Override
                public void onSuccessResponse(ViiApiResponse<String> response) {
                    if (callBack != null) {
                        callBack.apiSuccess(response);
                    }
                }

                @Override
                public void onErrorResponse(ViiApiResponse<String> response) {
                    if (callBack != null) {
                        callBack.apiFailed(response.message);
                    }
                }
            });
        } else {
            // Uses the same handlers as the image branch; the two paths differ only in whether the
            // image parameter is attached.
            OkGo.post(url).execute(new ViiApiCallBack<String>() {
                @Override
                public void onSuccessResponse(ViiApiResponse<String> response) {
                    if (callBack != null) {
                        callBack.apiSuccess(response);
                    }
                }

                @Override
                public void onErrorResponse(ViiApiResponse<String> response) {
                    if (callBack != null) {
                        callBack.apiFailed(response.message);
                    }
                }
            });
        }
    }

    /**
     * Ends a room's stream by POST to Stream_forceStop. roomId and secureCode are both put into
     * the URL as given, and the response is typed LoginModel like the other lifecycle calls.
     */
    public static void forceStop(Context context, String roomId , String secureCode , final ApiCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("secureCode", secureCode);
        String url = DalvevioApi.requestUrl(ViiApiConst.Stream_forceStop, params);
        OkGo.post(url).execute(new ViiApiCallBack<LoginModel>() {
            @Override
            public void onSuccessResponse(ViiApiResponse<LoginModel> response) {
                if (callBack != null) {
                    callBack.apiSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<LoginModel> response) {
                if (callBack != null) {
                    callBack.apiFailed(response.message);
                }
            }
        });
    }

}
