package com.dalvevio.live.image;

import android.net.Uri;

/**
 * One local picture: its file path and its content Uri (Android Q and later load by Uri).
 */
public class Image {
    private String path;
    private Uri uri;

    public Image(String path, Uri uri) {
        this.path = path;
        this.uri = uri;
    }

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return uri;
    }
}
