/*
 * Routes picks to an IPicture implementation through a lazily created singleton: selectPic and
 * selectAvatar use PictureImp, and selectCamera and selectCameraAvatar use CameraImp. Each call
 * builds a fresh implementation, so no state is kept between picks.
 */
package com.dalvevio.image.photo;

import android.app.Activity;

public class PhotoManager {
    /**
     * Volatile for the double-checked lock; destroy clears it, while references already held stay
     * usable.
     */
    private static volatile PhotoManager mInstance;

    public static PhotoManager getInstance() {
        if (mInstance == null) {
            synchronized (PhotoManager.class) {
                if (mInstance == null) {
                    mInstance = new PhotoManager();
                }
            }
        }
        return mInstance;
    }

    public void destroy(){
        mInstance = null;
    }

    public void selectPic(Activity context,IPictureListener pictureListener) {
        IPicture iAppUpdate = new PictureImp();
        iAppUpdate.selectPhoto(context,pictureListener);
    }

    public void selectAvatar(Activity context,IPictureListener pictureListener) {
        IPicture iAppUpdate = new PictureImp();
        iAppUpdate.selectAvatar(context,pictureListener);
    }

    public void selectCamera(Activity context,IPictureListener pictureListener) {
        IPicture iAppUpdate = new CameraImp();
        iAppUpdate.selectPhoto(context,pictureListener);
    }

    /**
     * Camera variant without compression; the listener receives the crop path.
     */
    public void selectCameraAvatar(Activity context,IPictureListener pictureListener) {
        IPicture iAppUpdate = new CameraImp();
        iAppUpdate.selectAvatar(context,pictureListener);
    }
}
