// Stand-in for OkGo 3's PostRequest: a form body, or a multipart body when asked or when files are added, with upload progress.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    private static final MediaType STREAM = MediaType.parse("application/octet-stream");
    private boolean isMultipart;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return this;
    }

    public PostRequest<T> addFileParams(String key, List<File> files) {
        params.put(key, files);
        return this;
    }

    @Override
    protected okhttp3.Request generateRequest(AbsCallback<Object> callback) {
        // OkHttp has no multipart body without parts, so an empty request is sent as an empty form.
        boolean multipart = isMultipart && !params.isEmpty();
        for (Object value : params.values()) {
            multipart |= !(value instanceof String);
        }
        RequestBody body;
        if (multipart) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() instanceof String) {
                    builder.addFormDataPart(e.getKey(), (String) e.getValue());
                } else if (e.getValue() instanceof File) {
                    addFile(builder, e.getKey(), (File) e.getValue());
                } else {
                    for (Object file : (List<?>) e.getValue()) {
                        addFile(builder, e.getKey(), (File) file);
                    }
                }
            }
            body = new ProgressBody(builder.build(), callback);
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, Object> e : params.entrySet()) {
                builder.add(e.getKey(), (String) e.getValue());
            }
            body = builder.build();
        }
        return new okhttp3.Request.Builder().url(url).post(body).build();
    }

    private static void addFile(MultipartBody.Builder builder, String key, File file) {
        // Every file is sent as application/octet-stream; the library guesses the type from the
        // file name.
        builder.addFormDataPart(key, file.getName(), RequestBody.create(STREAM, file));
    }

    /** Counts the bytes written and reports them on the main thread, at most every 100 ms and once at the end. */
    private static class ProgressBody extends RequestBody {
        private final RequestBody delegate;
        private final AbsCallback<Object> callback;

        ProgressBody(RequestBody delegate, AbsCallback<Object> callback) {
            this.delegate = delegate;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;
                long lastReport;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    long now = System.currentTimeMillis();
                    if (written == total || now - lastReport >= 100) {
                        lastReport = now;
                        Progress progress = new Progress(written, total);
                        OkGo.getInstance().getDelivery().post(() -> callback.uploadProgress(progress));
                    }
                }
            });
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
