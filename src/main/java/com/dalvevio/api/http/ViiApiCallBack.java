/*
 * Turns OkGo's string callback into two results for subclasses. The body is read as text, parsed
 * as a JSON envelope of code, msg and data, and delivered as a ViiApiResponse to onSuccessResponse
 * or onErrorResponse. HTTP failures, envelope parse failures and exceptions thrown while handling
 * a success all pass through onError, which wraps them for onErrorResponse. T is read from the
 * subclass's generic superclass, so callers must subclass with a concrete T.
 */
package com.dalvevio.api.http;

import android.text.TextUtils;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.exception.OkGoException;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.dalvevio.library.module.AppMaster;
import com.dalvevio.library.module.LoginModule;
import com.dalvevio.library.module.ModuleMaster;
import com.dalvevio.library.util.ClassUtils;
import com.dalvevio.library.util.GsonUtils;
import com.dalvevio.library.util.JSONObjectUtils;
import com.dalvevio.library.util.Log;
import com.dalvevio.library.util.ToastUtil;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * <p>描述：网络请求成功失败的拦截分装</p>
 * 网络请求的成功失败封装后分别在子类回调中执行
 *
 */
public abstract class ViiApiCallBack<T> extends AbsCallback<String> {
    private final String TAG = ViiApiCallBack.class.getSimpleName();
    /**
     * Set in onStart and used only to label log lines.
     */
    private String url;

    @Override
    public void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);
        url = request.getUrl();
        StringBuilder sb = new StringBuilder();
        sb.append("请求网络开始前").append("请求链接" + request.getUrl()).append("请求参数" + request.getParams().toString());
        Log.d(TAG, "请求网络开始前: " + url);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void uploadProgress(Progress progress) {
        super.uploadProgress(progress);
    }

    @Override
    public void downloadProgress(Progress progress) {
        super.downloadProgress(progress);
    }

    @Override
    public void onCacheSuccess(Response<String> response) {
        super.onCacheSuccess(response);
    }


    /**
     * Forwards the HTTP status, message, body and any exception already attached to the response.
     * A null response yields code "2147483647" (Integer.MAX_VALUE as text).
     */
    @Override
    public void onError(Response<String> response) {
        super.onError(response);
        Log.d(TAG, "请求失败: " + url);
        if (response != null) {
            onErrorResponse(new ViiApiResponse.Builder<T>()
                    .setCode("" + response.code())
                    .setMessage(response.message())
                    .setOriginal(response.body())
                    .setException(response.getException())
                    .build());
        } else {
            onErrorResponse(new ViiApiResponse.Builder<T>()
                    .setCode(Integer.MAX_VALUE + "")
                    .setMessage("response is null")
                    .setException(new OkGoException("response is null"))
                    .build());
        }
    }

    @Override
    public void onSuccess(Response<String> response) {
        // An exception from parsing, or from the subclass's onSuccessResponse, is attached to the
        // response and rerouted through onError. A throwing success handler therefore ends in
        // onErrorResponse.
        try {
            _response(response);
        } catch (Exception e) {
            if (response != null) {
                response.setException(e);
            }
            onError(response);
        }
    }


    @Override
    @SuppressWarnings({"unchecked", "deprecation"})
    public String convertResponse(okhttp3.Response response) throws Throwable {
        // Closes the OkHttp response right after reading the body as a String, which releases the
        // connection before the callbacks run.
        String bodyStringData = new StringConvert().convertResponse(response);
        response.close();
        return bodyStringData;
    }

    /**
     * 返回结果响应
     */
    private void _response(Response<String> response) {
        String bodyStringData = response.body();
        Log.d(TAG, "响应成功，数据: " + bodyStringData);
        JSONObject jsonObject = JSONObjectUtils.getJSONObject(bodyStringData);
        // When the body does not parse as a JSON object, onError reports the HTTP status code, not
        // an envelope code.
        if (jsonObject == null) {
            response.setException(new OkGoException("data format exception"));
            onError(response);
            return;
        }
        // optString returns "" for a missing key, so code is never null below.
        String dataJson = jsonObject.optString("data");
        String code = jsonObject.optString("code");
        String msg = jsonObject.optString("msg");
        boolean result = isSuccess(code);
        ViiApiResponse.Builder<T> builder = new ViiApiResponse.Builder<T>()
                .setOriginal(bodyStringData)
                .setCode(code)
                .setMessage(msg)
                .setResult(result);
        // Index 0 is T. If it cannot be resolved, data stays unset but the result still follows
        // the code.
        Type type = ClassUtils.getGenericSuperclass(getClass(), 0);
        if (result && type != null) {
            try {
                // optString gives a string payload unquoted, so for a String type it is quoted again.
                builder.setData(GsonUtils.fromJson(type == String.class && jsonObject.opt("data") instanceof String
                        ? JSONObject.quote(dataJson) : dataJson, type));
            } catch (Exception e) {
                // A payload that fails to parse into T turns the response into a failure that
                // carries the parse exception.
                builder.setResult(false).setException(e);
            }
        }
        ViiApiResponse<T> apiResponse = builder.build();
        if (apiResponse.result) {
            onSuccessResponse(apiResponse);
        } else {
            // For E00005, msg is toasted and the login module, if present, logs out and then logs
            // in on the current activity. onErrorResponse is not called for this code.
            if(code.equals("E00005")){
                ToastUtil.showShort(AppMaster.getInstance().getAppContext(),msg);
                LoginModule loginModule = ModuleMaster.getInstance().getLoginModule();
                if (loginModule != null) {
                    loginModule.Logout(AppMaster.getInstance().getActivity());
                    loginModule.Login(AppMaster.getInstance().getActivity());
                }
            }else{
                onErrorResponse(apiResponse);
            }
        }
    }

    /**
     * 返回结果是否成功
     */
    private boolean isSuccess(String code) {
        // Only "A00000" and "100" count as success. For example, "100" gives true, while "0" or ""
        // gives false.
        return !TextUtils.isEmpty(code) && (code.equals("A00000") || code.equals("100"));
    }

    /**
     * 返回成功结果及数据
     */
    public abstract void onSuccessResponse(ViiApiResponse<T> response);

    /**
     * 返回失败结果及数据
     */
    public abstract void onErrorResponse(ViiApiResponse<T> response);
}
