/*
 * Posts two live-room events, a like and a share, each tagged with liveId and roomId, and hands
 * the ViolationModel-typed reply to an optional ApiCallBack. Both requests run asynchronously
 * through OkGo, with their parameters built into the URL by DalvevioApi.requestUrl, and neither
 * keeps any state.
 */
package com.dalvevio.api;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.dalvevio.api.http.ViiApiCallBack;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.api.http.DalvevioApi;
import com.dalvevio.bean.ViolationModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Api接口：点赞接口
 */
public class LikeApi {

    /**
     * 点赞
     *
     * @param context
     * @param liveId
     * @param roomId
     * @param callBack
     */
    public static void getRuleBreaks(Context context, String liveId, String roomId, final ApiCallBack callBack) {
        // Despite the method name, the request goes to the Like_giveLike endpoint as a POST, which
        // matches the doc comment above.
        Map<String, String> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("roomId", roomId);
        OkGo.<ViolationModel>post(DalvevioApi.requestUrl(ViiApiConst.Like_giveLike, params))
                .execute(new ViiApiCallBack<ViolationModel>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<ViolationModel> response) {
                        if (callBack != null) {
                            callBack.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<ViolationModel> response) {
                        if (callBack != null) {
                            // Failure keeps only the message; any error code in the response is
                            // not passed on.
                            callBack.apiFailed(response.message);
                        }
                    }
                });
    }

    /**
     * 分享回调接口
     *
     * @param context
     * @param liveId
     * @param roomId
     * @param callBack
     */
    public static void shareCallback(Context context, String liveId, String roomId, String sharePlatform, final ApiCallBack callBack) {
        // This has the same shape as the like call plus sharePlatform, which is passed through as
        // given; a null platform becomes a null map entry.
        Map<String, String> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("roomId", roomId);
        params.put("sharePlatform", sharePlatform);
        // This posts to Like_shareCallback and, like the like call, types the reply as
        // ViolationModel.
        OkGo.<ViolationModel>post(DalvevioApi.requestUrl(ViiApiConst.Like_shareCallback, params))
                .execute(new ViiApiCallBack<ViolationModel>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<ViolationModel> response) {
                        if (callBack != null) {
                            callBack.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<ViolationModel> response) {
                        if (callBack != null) {
                            callBack.apiFailed(response.message);
                        }
                    }
                });
    }
}
