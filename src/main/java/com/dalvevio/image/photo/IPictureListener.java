/*
 * Receives picked images as parallel lists of files and their path strings.
 */
package com.dalvevio.image.photo;

import android.app.Activity;

import java.io.File;
import java.util.List;

public interface IPictureListener {
    /**
     * 上传图片
     *
     * @param files
     */
    void uploadPhoto(Activity activity,List<File> files, List<String> strings);
}
