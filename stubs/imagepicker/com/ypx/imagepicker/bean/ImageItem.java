// Replacement for ypx ImagePicker's ImageItem: a picked image as a local file, its source Uri and its crop.
package com.ypx.imagepicker.bean;

import android.net.Uri;

public class ImageItem {
    /** The picked image copied to a local file. */
    public String path;
    private Uri uri;
    private String cropUrl;

    public ImageItem(String path, Uri uri) {
        this.path = path;
        this.uri = uri;
    }

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return uri;
    }

    /** The cropped file, or null when the image was not cropped. */
    public String getCropUrl() {
        return cropUrl;
    }

    public void setCropUrl(String cropUrl) {
        this.cropUrl = cropUrl;
    }
}
