/*
 * Callback that receives an upload response string with its activity.
 */
package com.dalvevio.image.photo;

import android.app.Activity;

public interface IOSSListener {
    /**
     * oss 图片
     */
    void uploadResponse(Activity activity,String response);
}
