/*
 * Receives the outcome of an image request: either the failure exception or the loaded resource,
 * with its model.
 */
package com.dalvevio.image.glide;

/**
 * 图片请求回调
 */
public interface ImageRequestListener {
    void onLoadFailed(Exception e, Object model);

    void onResourceReady(Object resource, Object model);
}
