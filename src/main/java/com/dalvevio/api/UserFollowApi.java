/*
 * Sends follow-related requests through OkGo and hands each result to an optional ApiCallBack,
 * using static calls with no shared state. followAdd and followCancel POST an anchorUserId. On
 * success they first send a local FOLLOW_UPDATE broadcast through the given Context and then call
 * apiSuccess. relations GETs one page of a FollowListModel list and picks its endpoint by a flag.
 * On an error, only the response message reaches apiFailed.
 */
package com.dalvevio.api;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lzy.okgo.OkGo;
import com.dalvevio.api.http.ViiApiCallBack;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.api.http.DalvevioApi;
import com.dalvevio.bean.FollowListModel;
import com.dalvevio.library.util.ConstantUtil;

import java.util.HashMap;
import java.util.Map;

public class UserFollowApi {

    /**
     * 添加关注
     *
     * @param context
     * @param anchorUserId
     */
    public static void followAdd(final Context context, String anchorUserId, final ApiCallBack okCallback) {
        // The map is handed with the endpoint to DalvevioApi.requestUrl, and anchorUserId is put
        // into it exactly as given.
        Map<String, String> params = new HashMap<>();
        params.put("anchorUserId", anchorUserId);
        // execute registers the callback and returns at once; the outcome arrives later through
        // onSuccessResponse or onErrorResponse.
        OkGo.<String>post(DalvevioApi.requestUrl(ViiApiConst.User_followAdd, params)).execute(new ViiApiCallBack<String>() {
            @Override
            public void onSuccessResponse(ViiApiResponse<String> rsp) {
                //refresh
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ConstantUtil.FOLLOW_UPDATE));
                // The broadcast goes out before the callback and is sent even when okCallback is
                // null, so FOLLOW_UPDATE receivers hear of the change either way.
                if (null != okCallback)
                    okCallback.apiSuccess(rsp);
            }

            @Override
            public void onErrorResponse(ViiApiResponse<String> rsp) {
                // A failure sends no broadcast, and with a null okCallback the error is dropped.
                if (null != okCallback) {
                    okCallback.apiFailed(rsp.message);
                }
            }
        });
    }

    /**
     * 删除关注
     *
     * @param context
     * @param anchorUserId
     */
    public static void followCancel(final Context context, String anchorUserId, final ApiCallBack okCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("anchorUserId", anchorUserId);
        // Same flow as followAdd but against the cancel endpoint, including the FOLLOW_UPDATE
        // broadcast on success.
        OkGo.<String>post(DalvevioApi.requestUrl(ViiApiConst.User_followCancel, params)).execute(new ViiApiCallBack<String>() {
            @Override
            public void onSuccessResponse(ViiApiResponse<String> rsp) {
                //refresh
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ConstantUtil.FOLLOW_UPDATE));
                if (null != okCallback) {
                    okCallback.apiSuccess(rsp);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<String> rsp) {
                if (null != okCallback) {
                    okCallback.apiFailed(rsp.message);
                }
            }
        });
    }

    /**
     * 互粉好友或关注我的用户
     *
     * @param context
     * @param page
     * @param pageSize
     */
    public static void relations(Context context, boolean firendLity, int page, int pageSize, long userId, final ApiCallBack okCallback) {
        Map<String, String> params = new HashMap<>();
        // A userId of 0 or below leaves the key out, so the request carries no userId at all; page
        // and pageSize are always sent.
        if (userId > 0) {
            params.put("userId", userId + "");
        }
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");

        // firendLity true picks User_followWith and false picks User_followMe; e.g. relations(ctx,
        // true, 1, 20, 0, cb) GETs follow/with with only page=1 and pageSize=20.
        OkGo.<FollowListModel>get(DalvevioApi.requestUrl(firendLity ? ViiApiConst.User_followWith : ViiApiConst.User_followMe, params)).execute(new ViiApiCallBack<FollowListModel>() {
            @Override
            public void onSuccessResponse(ViiApiResponse<FollowListModel> rsp) {
                if (null != okCallback) {
                    okCallback.apiSuccess(rsp);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<FollowListModel> rsp) {
                if (null != okCallback) {
                    okCallback.apiFailed(rsp.message);
                }
            }
        });
    }
}
