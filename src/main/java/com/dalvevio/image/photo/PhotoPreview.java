/*
 * Opens a full-screen preview of images given as path or URL strings, starting at a chosen
 * position. preview wraps each string in a LocalMedia with only its path set and hands the list to
 * PictureSelector's external preview.
 */
package com.dalvevio.image.photo;

import android.app.Activity;
import android.content.Context;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PhotoPreview {

    private static volatile PhotoPreview mInstance;

    public static PhotoPreview getInstance() {
        if (mInstance == null) {
            synchronized (PhotoPreview.class) {
                if (mInstance == null) {
                    mInstance = new PhotoPreview();
                }
            }
        }
        return mInstance;
    }

    public void destroy() {
        mInstance = null;
    }

    public void preview(Context context, List<String> photoUrls, int index) {
        // Null or empty input returns without opening anything.
        if (photoUrls == null || photoUrls.size() == 0) {
            return;
        }
        // 将图片地址转换为LocalMedia
        List<LocalMedia> localMedias = new ArrayList<>();
        for (String url : photoUrls) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(url);
            localMedias.add(localMedia);
        }
        if (localMedias.size() == 0) {
            return;
        }
        // The context must be an Activity or this cast throws; index is passed on unchecked.
        Activity activity = (Activity) context;
        PictureSelector.create(activity)
                .setPictureStyle(PictureHelper.getInstance().pictureParameterStyle(activity))
                .setRequestedOrientation(-1)
                .isNotPreviewDownload(true)
                .imageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(index, localMedias);

    }
}
