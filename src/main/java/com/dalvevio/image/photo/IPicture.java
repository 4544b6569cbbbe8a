/*
 * Contract for starting a photo or avatar pick that reports to a listener.
 */
package com.dalvevio.image.photo;

import android.app.Activity;

public interface IPicture {
    /**
     * 选择图片
     */
    void selectPhoto(Activity context,IPictureListener pictureListener);

    void selectAvatar(Activity context, IPictureListener pictureListener);
}
