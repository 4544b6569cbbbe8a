/*
 * Loads every image row from the external MediaStore on a new thread, newest first by DATE_ADDED.
 * Each row becomes an Image with its DATA path and an id-based content Uri, and the images are
 * grouped into folders keyed by parent directory name. The callback runs on that worker thread, so
 * UI work must be posted to the main thread.
 */
package com.dalvevio.live.image;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the device's pictures from the media store, newest first, on a background thread.
 */
public class ImageModel {

    public interface DataCallback {
        void onSuccess(ArrayList<Folder> folders);
    }

    /**
     * The callback runs on the loading thread with every picture in the first folder ("全部图片"),
     * followed by one folder per directory.
     */
    public static void loadImageForSDCard(final Context context, final DataCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Folder all = new Folder("全部图片");
                // LinkedHashMap keeps the folders in the order their first, and so newest, picture
                // appeared.
                Map<String, Folder> folders = new LinkedHashMap<>();
                Uri base = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Cursor cursor = context.getContentResolver().query(base,
                        new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                        null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
                // If the query returns null, the callback still runs, with an empty list.
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(1);
                        Image image = new Image(path, ContentUris.withAppendedId(base, cursor.getLong(0)));
                        all.getImages().add(image);
                        // A null path or a path with no parent gets the "" key; only the last
                        // directory name is used, so same-named directories in different places
                        // share one folder.
                        String dir = path == null ? "" : new File(path).getParentFile() == null ? "" : new File(path).getParentFile().getName();
                        Folder folder = folders.get(dir);
                        if (folder == null) {
                            folder = new Folder(dir);
                            folders.put(dir, folder);
                        }
                        folder.getImages().add(image);
                    }
                    cursor.close();
                }
                ArrayList<Folder> result = new ArrayList<>();
                // With no pictures the result is empty, rather than holding an empty all-pictures
                // folder.
                if (!all.getImages().isEmpty()) {
                    result.add(all);
                    result.addAll(folders.values());
                }
                callback.onSuccess(result);
            }
        }).start();
    }
}
