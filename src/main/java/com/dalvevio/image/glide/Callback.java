/*
 * Generic single-method callback that hands one result of type T back.
 */
package com.dalvevio.image.glide;

/***
 * 回调结果
 */

public interface Callback<T> {
    void call(T result);
}
