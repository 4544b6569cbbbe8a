package com.dalvevio.api.http;

import com.dalvevio.library.util.JSONObjectUtils;

import org.json.JSONObject;

/**
 * One API reply as ViiApiCallBack reads it: the envelope's code and msg, the data parsed into T,
 * whether the code counts as success, the raw body, and what went wrong, if anything.
 */
public class ViiApiResponse<T> {

    public String code;
    public String message;
    public T data;
    public boolean result;
    public String original;
    public Throwable exception;

    /**
     * The envelope's "data" as JSON text, read from the raw body. A callback without a generic
     * type gets no parsed data, so this is how its caller reaches the payload.
     */
    public String getDataString() {
        JSONObject jsonObject = JSONObjectUtils.getJSONObject(original);
        return jsonObject == null ? null : jsonObject.optString("data");
    }

    @Override
    public String toString() {
        return "ViiApiResponse{code=" + code + ", message=" + message + ", result=" + result
                + ", data=" + data + ", original=" + original + ", exception=" + exception + "}";
    }

    public static class Builder<T> {
        private final ViiApiResponse<T> response = new ViiApiResponse<>();

        public Builder<T> setCode(String code) {
            response.code = code;
            return this;
        }

        public Builder<T> setMessage(String message) {
            response.message = message;
            return this;
        }

        public Builder<T> setData(T data) {
            response.data = data;
            return this;
        }

        public Builder<T> setResult(boolean result) {
            response.result = result;
            return this;
        }

        public Builder<T> setOriginal(String original) {
            response.original = original;
            return this;
        }

        public Builder<T> setException(Throwable exception) {
            response.exception = exception;
            return this;
        }

        public ViiApiResponse<T> build() {
            return response;
        }
    }
}
