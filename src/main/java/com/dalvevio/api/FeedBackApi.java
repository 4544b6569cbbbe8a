/*
 * Handles feedback and report traffic: it fetches the lists of feedback types and report reasons,
 * publishes a feedback entry with an optional image, and files a report against a user. Each
 * method builds a parameter map and turns it into a URL with DalvevioApi.requestUrl and an
 * endpoint constant. It then runs an asynchronous OkGo request whose callback forwards the whole
 * response on success and only its message on failure. The methods share no state and may be
 * called in any order, and none reads its Context argument.
 */
package com.dalvevio.api;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.dalvevio.api.http.ViiApiCallBack;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.api.http.DalvevioApi;
import com.dalvevio.bean.FeedBackListModel;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.bean.UserReportModel;
import com.dalvevio.library.util.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Api接口：反馈与举报接口
 */
public class FeedBackApi {

    /**
     * 获取问题类型
     *
     * @param context
     * @param callBack
     */
    public static void getType(Context context, final ApiCallBack callBack) {
        // The request is built from the endpoint constant with an empty raw map, and the reply is
        // typed as a list of FeedBackListModel.
        Map<String, String> params = new HashMap();
        OkGo.<List<FeedBackListModel>>get(DalvevioApi.requestUrl(ViiApiConst.FeedBack_getTypes, params))
                .execute(new ViiApiCallBack<List<FeedBackListModel>>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<List<FeedBackListModel>> response) {
                        if (callBack != null) {
                            callBack.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<List<FeedBackListModel>> response) {
                        if (callBack != null) {
                            callBack.apiFailed(response.message);
                        }
                    }
                });
    }

    /**
     * 问题反馈发布
     *
     * @param content
     * @param icon
     * @param type
     * @param contact
     * @param callBack
     */
    public static void feedBackPublish(Context context, String content, File icon, int type, String contact,
                                       final ApiCallBack callBack) {
        // type is sent as its decimal text, so type 3 becomes "3". content is put in as given,
        // even when it is null or empty.
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("type", type + "");
        // contact is optional: when StringUtil.isEmpty reports it empty, the key is left out of
        // the map entirely rather than sent blank.
        if (!StringUtil.isEmpty(contact)) {
            params.put("contact", contact);
        }
        // The URL is built once and reused by both branches, so the text fields travel in it
        // whichever branch runs.
        String requestUrl = DalvevioApi.requestUrl(ViiApiConst.FeedBack_publish, params);
        // With an image, the file is attached under the field name "image", which makes OkGo send
        // a multipart upload. Without one, the same URL is posted with no file. Both branches type
        // the reply as LoginModel and forward results the same way.
        if (icon != null) {
            OkGo.<LoginModel>post(requestUrl)
                    .params("image", icon)
                    .execute(new ViiApiCallBack<LoginModel>() {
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
        } else {
            // With no file to attach, the POST goes out carrying only the URL parameters.
            OkGo.<LoginModel>post(requestUrl)
                    .execute(new ViiApiCallBack<LoginModel>() {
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

    /**
     * 新建举报
     *
     * @param context
     * @param content
     * @param callBack
     */
    public static void addReport(Context context, String content, String id, String reportUserId, final ApiCallBack callBack) {
        // id, content and reportUserId are all put in without checks, so null values reach
        // requestUrl as null entries.
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("content", content);
        params.put("reportUserId", reportUserId);
        // The reply is declared as a list of FeedBackListModel, the same type getType uses, and is
        // forwarded whole on success.
        OkGo.<List<FeedBackListModel>>post(DalvevioApi.requestUrl(ViiApiConst.FeedBack_addReport, params))
                .execute(new ViiApiCallBack<List<FeedBackListModel>>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<List<FeedBackListModel>> response) {
                        if (callBack != null) {
                            callBack.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<List<FeedBackListModel>> response) {
                        if (callBack != null) {
                            callBack.apiFailed(response.message);
                        }
                    }
                });

    }

    /**
     * 获取举报理由列表
     *
     * @param context
     * @param callBack
     */
    public static void getReportList(Context context, final ApiCallBack callBack) {
        // This follows the same empty-map pattern as getType, but the reply is typed as a list of
        // UserReportModel.
        Map<String, String> params = new HashMap();
        OkGo.<List<UserReportModel>>get(DalvevioApi.requestUrl(ViiApiConst.FeedBack_getReportList, params))
                .execute(new ViiApiCallBack<List<UserReportModel>>() {
                    @Override
                    public void onSuccessResponse(ViiApiResponse<List<UserReportModel>> response) {
                        if (callBack != null) {
                            callBack.apiSuccess(response);
                        }
                    }

                    @Override
                    public void onErrorResponse(ViiApiResponse<List<UserReportModel>> response) {
                        if (callBack != null) {
                            callBack.apiFailed(response.message);
                        }
                    }
                });

    }
}
