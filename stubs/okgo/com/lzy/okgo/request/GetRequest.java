// Stand-in for OkGo 3's GetRequest: string parameters go into the query.
package com.lzy.okgo.request;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;

import java.util.Map;

import okhttp3.HttpUrl;

/**
 * Builds a GET request to the stored address with each String-valued parameter added to the query;
 * parameters of any other type are skipped.
 */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest(AbsCallback<Object> callback) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            if (e.getValue() instanceof String) {
                builder.addQueryParameter(e.getKey(), (String) e.getValue());
            }
        }
        return new okhttp3.Request.Builder().url(builder.build()).get().build();
    }
}
