/*
 * Callback that receives progress as a float percent value.
 */
package com.dalvevio.library.interfaces;

public interface ProgressListener {

    void onProgressUpdate(float percent);
}
