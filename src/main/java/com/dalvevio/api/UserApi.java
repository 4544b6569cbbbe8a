/*
 * Wraps the user-account endpoints named in ViiApiConst as static helpers that start asynchronous
 * OkGo requests. These cover SMS codes, profile and nickname changes, protection-password
 * toggling, user cards, asset and flow queries, phone binding, and avatar or photo uploads. Each
 * helper fills a string map, passes it with the endpoint to DalvevioApi.requestUrl, picks GET or
 * POST and declares the expected payload type on a ViiApiCallBack. That adapter forwards the full
 * response to the caller's ApiCallBack on success and only its message on failure, and skips both
 * when callBack is null. The upload helpers also relay OkGo's upload progress to a
 * ProgressListener.
 */
package com.dalvevio.api;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.PostRequest;
import com.dalvevio.api.http.ViiApiCallBack;
import com.dalvevio.api.http.ViiApiResponse;
import com.dalvevio.api.http.DalvevioApi;
import com.dalvevio.bean.AccountCountInfoModel;
import com.dalvevio.bean.AreaModel;
import com.dalvevio.bean.LoginModel;
import com.dalvevio.bean.UserAccountModel;
import com.dalvevio.bean.UserCardInfoModel;
import com.dalvevio.bean.UserGiftModel;
import com.dalvevio.bean.UserInfoModel;
import com.dalvevio.library.interfaces.ProgressListener;
import com.dalvevio.library.util.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no fields and every method is static and self-contained, so no call depends on an earlier
 * one having run.
 */
public class UserApi {

    /**
     * 发送验证码
     * @param phone
     * @param type
     */
    public static void sendSmsCode(Context context, String phone, int type, final ApiCallBack callBack) {
        // type is always sent. phone is added only when StringUtil.isEmpty reports it non-empty,
        // so a blank phone gives a request that carries only type.
        Map<String, String> params = new HashMap<>();
        if (!StringUtil.isEmpty(phone)) {
            params.put("phone", phone);
        }
        params.put("type", "" + type);
        // The reply is declared as a plain String, so any payload is left for the caller to
        // interpret.
        OkGo.get(DalvevioApi.requestUrl(ViiApiConst.User_sendSmsCode, params)).execute(new ViiApiCallBack<String>() {
            @Override
            public void onSuccessResponse(ViiApiResponse<String> response) {
                if (callBack != null) {
                    callBack.apiSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<String> response) {
                if (callBack != null) {
                    callBack.apiFailed((response.message));
                }
            }
        });
    }

    /**
     * 获取用户详情
     * @param context
     * @param callBack
     */
    public static void getUserInfo(Context context, final ApiCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        // The empty map means requestUrl gets only the endpoint. The payload is declared as
        // UserInfoModel.
        OkGo.get(DalvevioApi.requestUrl(ViiApiConst.User_userInfo, params)).execute(new ViiApiCallBack<UserInfoModel>() {
            @Override
            public void onSuccessResponse(ViiApiResponse<UserInfoModel> response) {
                if (callBack != null) {
                    callBack.apiSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<UserInfoModel> response) {
                if (callBack != null) {
                    callBack.apiFailed(response.message);
                }
            }
        });
    }

    /**
     * 检测昵称是否可用
     * @param context
     * @param nickName
     * @param callBack
     */
    public static void checkNikeName(Context context, String nickName, final ApiCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("nickName", nickName);
        // Sent as GET and declared as UserInfoModel, the same type modifyNikeName uses for its
        // POST. nickName is put into the map even when null or empty.
        OkGo.get(DalvevioApi.requestUrl(ViiApiConst.User_checkNickname, params)).execute(new ViiApiCallBack<UserInfoModel>() {
            @Override
            public void onSuccessResponse(ViiApiResponse<UserInfoModel> response) {
                if (callBack != null) {
                    callBack.apiSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<UserInfoModel> response) {
                if (callBack != null) {
                    callBack.apiFailed(response.message);
                }
            }
        });
    }

    /**
     * 修改用户昵称
     * @param context
     * @param nickName
     * @param callBack
     */
    public static void modifyNikeName(Context context, String nickName, final ApiCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("nickName", nickName);
        // Same nickName parameter as checkNikeName, but sent as POST to User_nickname.
        OkGo.post(DalvevioApi.requestUrl(ViiApiConst.User_nickname, params)).execute(new ViiApiCallBack<UserInfoModel>() {
            @Override
            public void onSuccessResponse(ViiApiResponse<UserInfoModel> response) {
                if (callBack != null) {
                    callBack.apiSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<UserInfoModel> response) {
                if (callBack != null) {
                    callBack.apiFailed(response.message);
                }
            }
        });
    }

    /**
     * 修改用户基本资料
     * @param context
     * @param birthday
     * @param cityCode
     * @param sex
     * @param showBirthday
     * @param callBack
     */
    public static void profile(Context context, String birthday, int cityCode, int sex, int showBirthday, final ApiCallBack callBack) {
        // Numbers are converted with "" concatenation, so cityCode 0 and sex 1 become "0" and "1".
        // birthday is passed through as given.
        Map<String, String> params = new HashMap<>();
        params.put("birthday", birthday);
        params.put("cityCode", "" + cityCode);
        params.put("sex", "" + sex);
        params.put("showBirthday", "" + showBirthday);
        OkGo.post(DalvevioApi.requestUrl(ViiApiConst.User_profile, params)).execute(new ViiApiCallBack<UserInfoModel>() {
            @Override
            public void onSuccessResponse(ViiApiResponse<UserInfoModel> response) {
                if (callBack != null) {
                    callBack.apiSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<UserInfoModel> response) {
                if (callBack != null) {
                    callBack.apiFailed(response.message);
                }
            }
        });
    }

    /**
     * 获得地区列表
     * @param context
     * @param callBack
     */
    public static void getRegion(Context context, final ApiCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        // A POST with no parameters. The payload is declared as a List of AreaModel, so the caller
        // receives the whole list in one response.
        OkGo.post(DalvevioApi.requestUrl(ViiApiConst.User_region, params)).execute(new ViiApiCallBack<List<AreaModel>>() {
            @Override
            public void onSuccessResponse(ViiApiResponse<List<AreaModel>> response) {
                if (callBack != null) {
                    callBack.apiSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<List<AreaModel>> response) {
                if (callBack != null) {
                    callBack.apiFailed(response.message);
                }
            }
        });
    }

    /**
     * 修改头像
     * @param context
     * @param imgFile
     * @param callBack
     */
    public static void upLoadUserIcon(Context context, File imgFile, final ProgressListener progressListener, final ApiCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        // The image is added as a file parameter under the key "userIcon" with OkGo's
        // params(String, File). The empty map leaves requestUrl with just the endpoint.
        PostRequest<String> request = OkGo.<String>post(DalvevioApi.requestUrl(ViiApiConst.User_userIcon, params)).params("userIcon", imgFile);
        request.execute(new ViiApiCallBack<String>() {
            // OkGo calls this as the upload proceeds. Each update is printed to standard output,
            // and its fraction is then passed on when a listener was given.
            @Override
            public void uploadProgress(Progress progress) {
                System.out.println("uploadProgress: " + progress);
                if (progressListener != null) {
                    progressListener.onProgressUpdate(progress.fraction);
                }
            }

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

    /**
     * 开启密保
     * @param context
     * @param protectPwd
     * @param callBack
     */
    public static void protectionOpen(Context context, String protectPwd, final ApiCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("protectPwd", protectPwd);
        // protectPwd goes into the map unchanged and is sent as POST. Opening and closing differ
        // only in the endpoint constant.
        OkGo.post(DalvevioApi.requestUrl(ViiApiConst.User_protectionOpen, params)).execute(new ViiApiCallBack<String>() {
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

    /**
     * 关闭密保
     * @param context
     * @param protectPwd
     * @param callBack
     */
    public static void protectionClose(Context context, String protectPwd, final ApiCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("protectPwd", protectPwd);
        // Uses the same protectPwd key as protectionOpen, with User_protectionClose as the
        // endpoint.
        OkGo.post(DalvevioApi.requestUrl(ViiApiConst.User_protectionClose, params)).execute(new ViiApiCallBack<String>() {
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

    /**
     * 用户卡片详情
     * @param context
     * @param searchUserId
     * @param roomId
     * @param callBack
     */
    public static void getUserCardInfo(Context context, String searchUserId, String roomId, final ApiCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        // roomId is optional and is left out when StringUtil.isEmpty reports it empty.
        // searchUserId is always put, even if null.
        if (!StringUtil.isEmpty(roomId)) {
            params.put("roomId", roomId);
        }
        params.put("searchUserId", searchUserId);
        OkGo.get(DalvevioApi.requestUrl(ViiApiConst.User_getUserCardInfo, params)).execute(new ViiApiCallBack<UserCardInfoModel>() {
            @Override
            public void onSuccessResponse(ViiApiResponse<UserCardInfoModel> response) {
                if (callBack != null) {
                    callBack.apiSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<UserCardInfoModel> response) {
                if (callBack != null) {
                    callBack.apiFailed(response.message);
                }
            }
        });
    }

    /**
     * 个人中心资产统计
     * @param context
     * @param userId
     * @param callBack
     */
    public static void getAccountCountInfo(Context context, String userId, final ApiCallBack callBack) {
        // userId is put unchanged, and the asset summary comes back declared as
        // AccountCountInfoModel.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        OkGo.get(DalvevioApi.requestUrl(ViiApiConst.User_getAccountCountInfo, params)).execute(new ViiApiCallBack<AccountCountInfoModel>() {
            @Override
            public void onSuccessResponse(ViiApiResponse<AccountCountInfoModel> response) {
                if (callBack != null) {
                    callBack.apiSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<AccountCountInfoModel> response) {
                if (callBack != null) {
                    callBack.apiFailed(response.message);
                }
            }
        });
    }


    /**
     * 网络获取用户果粒
     * @param context
     * @param callBack
     */
    public static void getUserGuoli(Context context, final ApiCallBack callBack) {
        // Passes null instead of a map to requestUrl. The payload is declared as a raw Map, so its
        // keys and value types are left to the caller.
        OkGo.get(DalvevioApi.requestUrl(ViiApiConst.User_Guoli_Amount, null)).execute(new ViiApiCallBack<Map>() {
            @Override
            public void onSuccessResponse(ViiApiResponse<Map> response) {
                if (callBack != null) {
                    callBack.apiSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<Map> response) {
                if (callBack != null) {
                    callBack.apiFailed(response.message);
                }
            }
        });
    }

    /**
     * 获取用户充值信息
     * @param page
     * @param pageSize
     * @param yearMonth
     */
    public static void getTopupList(Context context, int page, int pageSize, String yearMonth, final ApiCallBack callBack) {
        // page and pageSize are converted with "" concatenation, so page 2 with pageSize 20 is
        // sent as "2" and "20". yearMonth is passed as given.
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        params.put("yearMonth", yearMonth);
        OkGo.get(DalvevioApi.requestUrl(ViiApiConst.User_account_topup, params)).execute(new ViiApiCallBack<UserAccountModel>() {
            @Override
            public void onSuccessResponse(ViiApiResponse<UserAccountModel> response) {
                if (callBack != null) {
                    callBack.apiSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<UserAccountModel> response) {
                if (callBack != null) {
                    callBack.apiFailed(response.message);
                }
            }
        });
    }


    /**
     * 礼物流水
     * @param page
     * @param pageSize
     * @param yearMonth
     * @param type
     * @param callBack
     */
    public static void getGiftList(Context context, int page, int pageSize, String yearMonth, Integer type, final ApiCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        params.put("yearMonth", yearMonth);
        // type is an Integer and toString is called on it, so a null type throws
        // NullPointerException before any request is made.
        params.put("type", type.toString());
        OkGo.get(DalvevioApi.requestUrl(ViiApiConst.User_gift_list, params)).execute(new ViiApiCallBack<UserGiftModel>() {
            @Override
            public void onSuccessResponse(ViiApiResponse<UserGiftModel> response) {
                if (callBack != null) {
                    callBack.apiSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<UserGiftModel> response) {
                if (callBack != null) {
                    callBack.apiFailed(response.message);
                }
            }
        });
    }


    /**
     * 删除礼物流水
     * @param orderId
     * @param yearMonth
     * @param type
     * @param callBack
     */
    public static void deleteGift(String orderId, String yearMonth, Integer type, final ApiCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        // orderId and yearMonth are each added only when not null, so an empty string is still
        // sent. type, in contrast, must be non-null because toString is called on it.
        if (orderId != null) {
            params.put("orderId", orderId);
        }
        if (yearMonth != null) {
            params.put("yearMonth", yearMonth);
        }
        params.put("type", type.toString());
        // Sent as POST with the reply declared as a raw Map. The method takes no Context, so it
        // can be called without an Android component at hand.
        OkGo.post(DalvevioApi.requestUrl(ViiApiConst.User_gift_delete, params)).execute(new ViiApiCallBack<Map>() {
            @Override
            public void onSuccessResponse(ViiApiResponse<Map> response) {
                if (callBack != null) {
                    callBack.apiSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<Map> response) {
                if (callBack != null) {
                    callBack.apiFailed(response.message);
                }
            }
        });
    }

    /**
     * phone and smsCode are sent as given. The reply is declared as LoginModel, so a successful
     * call hands the caller that model type rather than UserInfoModel.
     */
    public static void bindMobile(Context context, String phone, String smsCode, final ApiCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("smsCode", smsCode);
        OkGo.post(DalvevioApi.requestUrl(ViiApiConst.User_bindMobile, params)).execute(new ViiApiCallBack<LoginModel>() {
            @Override
            public void onSuccessResponse(ViiApiResponse<LoginModel> response) {
                if (callBack != null) {
                    callBack.apiSuccess(response);
                }
            }

            @Override
            public void onErrorResponse(ViiApiResponse<LoginModel> response) {
                if (callBack != null) {
                    callBack.apiFailed((response.message));
                }
            }
        });
    }


    /**
     * 相册多图上传
     *
     * @param imgFile
     * @param callBack
     */
    public static void uploadUserPhotos(Context context, List<File> imgFile,  final ApiCallBack callBack, final ProgressListener progressListener) {
        Map<String, String> params = new HashMap<>();
        // isMultipart(true) forces a multipart body, and addFileParams puts the files of imgFile
        // under the single key "photos[]". The argument order puts callBack before
        // progressListener, the reverse of upLoadUserIcon, so callers must not swap them.
        PostRequest<String> request = OkGo.<String>post(DalvevioApi.requestUrl(ViiApiConst.User_updateUserPhotoWall, params)).isMultipart(true).addFileParams("photos[]", imgFile);
        request.execute(new ViiApiCallBack<String>() {
            // Relays progress the same way as upLoadUserIcon: the update is printed to standard
            // output, then its fraction goes to the listener if one was given.
            @Override
            public void uploadProgress(Progress progress) {
                System.out.println("uploadProgress: " + progress);
                if (progressListener != null) {
                    progressListener.onProgressUpdate(progress.fraction);
                }
            }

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

    /**
     * Takes only a callback. No Context, parameters or files are supplied.
     */
    public static void uploadSweet(final ApiCallBack callBack) {
        Map<String, String> params = new HashMap<>();
        // Marked multipart although no form fields or files are added to it. The reply is declared
        // as a plain String.
        OkGo.<String>post(DalvevioApi.requestUrl(ViiApiConst.User_sweet, params)).isMultipart(true).execute(new ViiApiCallBack<String>() {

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
