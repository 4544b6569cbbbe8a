/*
 * Runs PictureSelector's single-image album flow for both entry points, which differ only in
 * whether compression is on. The selector loads images with GlideEngine and uses PictureHelper's
 * styles. It allows exactly one image, shows no camera tile and no GIFs, and forces a 1:1 crop. On
 * a result, each item's path is chosen and also wrapped as a File, and both lists go to the
 * listener in one call.
 */
package com.dalvevio.image.photo;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks one image from the album, crops it 1:1 and hands the crop path (or the compressed path) to the listener; the photo
 * flow also compresses it, the avatar flow does not. Like CameraImp, a cancel is not reported.
 */
public class PictureImp implements IPicture {

    @Override
    public void selectPhoto(Activity context, IPictureListener pictureListener) {
        select(context, true, pictureListener);
    }

    @Override
    public void selectAvatar(Activity context, IPictureListener pictureListener) {
        select(context, false, pictureListener);
    }

    private void select(Activity context, boolean compress, IPictureListener pictureListener) {
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .setPictureStyle(PictureHelper.getInstance().pictureParameterStyle(context))
                .setPictureCropStyle(PictureHelper.getInstance().cropParameterStyle(context))
                .setPictureWindowAnimationStyle(PictureHelper.getInstance().mWindowAnimationStyle())
                .maxSelectNum(1)
                .minSelectNum(1)
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(false)
                .isGif(false)
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .isCompress(compress)
                .minimumCompressSize(100)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // The two lists are filled in step, so files.get(i) and strings.get(i)
                        // always name the same image.
                        List<File> files = new ArrayList<>();
                        List<String> strings = new ArrayList<>();
                        for (LocalMedia media : result) {
                            // An item reported as compressed uses its compressed path, and any
                            // other item falls back to its crop output. Example: the avatar flow
                            // passes compress false, so it always gets getCutPath().
                            String path = media.isCompressed() ? media.getCompressPath() : media.getCutPath();
                            files.add(new File(path));
                            strings.add(path);
                        }
                        // With a null listener the picked image is dropped without notice.
                        if (pictureListener != null) {
                            pictureListener.uploadPhoto(context, files, strings);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }
}
