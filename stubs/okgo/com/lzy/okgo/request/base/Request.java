// Stand-in for OkGo 3's base Request: collects parameters, sends one okhttp3 call and answers the callback on the main thread.
package com.lzy.okgo.request.base;

import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.exception.OkGoException;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * Keeps only parameters and one okhttp3 call per request; OkGo's headers, cache modes and
 * synchronous execute() are absent.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {

    protected final String url;
    /** Values are Strings, Files or Lists of Files, in the order they were added. */
    protected final Map<String, Object> params = new LinkedHashMap<>();

    protected Request(String url) {
        this.url = url;
    }

    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    public R params(Map<String, String> map) {
        params.putAll(map);
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    protected abstract okhttp3.Request generateRequest(AbsCallback<Object> callback);

    /** Any callback is taken: the callback's own type decides what convertResponse gives. */
    public void execute(AbsCallback<?> callback) {
        final AbsCallback<Object> cb = (AbsCallback<Object>) callback;
        final Call call = OkGo.getInstance().getOkHttpClient().newCall(generateRequest(cb));
        OkGo.getInstance().getDelivery().post(() -> {
            cb.onStart((Request) this);
            enqueue(call, cb, 0);
        });
    }

    private void enqueue(Call call, final AbsCallback<Object> cb, final int attempt) {
        final Handler main = OkGo.getInstance().getDelivery();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any IOException on a call that was not cancelled is retried, up to OkGo's global
                // retry count, whereas OkGo itself retries only a SocketTimeoutException.
                if (!call.isCanceled() && attempt < OkGo.getInstance().getRetryCount()) {
                    enqueue(call.clone(), cb, attempt + 1);
                    return;
                }
                deliver(main, cb, Response.error(e, null), false);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                // Every non-2xx status goes to onError, while OkGo itself passes all but 404 and
                // 5xx on to convertResponse.
                if (!response.isSuccessful()) {
                    response.close();
                    deliver(main, cb, Response.error(new OkGoException("HTTP " + response.code() + " " + response.message()), response), false);
                    return;
                }
                try {
                    deliver(main, cb, Response.success(cb.convertResponse(response), response), true);
                } catch (Throwable t) {
                    deliver(main, cb, Response.error(t, response), false);
                }
            }
        });
    }

    private static void deliver(Handler main, AbsCallback<Object> cb, Response<Object> response, boolean success) {
        main.post(() -> {
            if (success) {
                cb.onSuccess(response);
            } else {
                cb.onError(response);
            }
            cb.onFinish();
        });
    }
}
