/*
 * Supplies the style objects that PictureSelector's album, crop and preview screens open with;
 * PictureImp asks the one shared instance for each of them. Each method returns the library's
 * default style for its screen.
 */
package com.dalvevio.image.photo;

import android.content.Context;

import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;

/**
 * The looks PictureSelector's album, crop and preview screens are opened with.
 */
public class PictureHelper {
    private static PictureHelper instance;

    /**
     * Synchronized lazy creation, so first calls made at the same time share a single instance.
     */
    public static synchronized PictureHelper getInstance() {
        if (instance == null) {
            instance = new PictureHelper();
        }
        return instance;
    }

    public PictureParameterStyle pictureParameterStyle(Context context) {
        return PictureParameterStyle.ofDefaultStyle();
    }

    public PictureCropParameterStyle cropParameterStyle(Context context) {
        return PictureCropParameterStyle.ofDefaultCropStyle();
    }

    /**
     * These are the window enter and exit animations of the selector screens, also the library
     * default.
     */
    public PictureWindowAnimationStyle mWindowAnimationStyle() {
        return PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle();
    }
}
