// Replacement for ypx ImagePicker: picks through the system's ACTION_GET_CONTENT, shoots through
// ACTION_IMAGE_CAPTURE, copies the results to local files and crops by cutting the centre to the ratio.
package com.ypx.imagepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.bean.selectconfig.CropConfig;
import com.ypx.imagepicker.builder.MultiPickerBuilder;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ImagePicker {

    public static MultiPickerBuilder withMulti(IPickerPresenter presenter) {
        return new MultiPickerBuilder(presenter);
    }

    /**
     * Shoots one photo. It is copied into the app's files; with copyInDCIM the camera's own copy
     * also stays in DCIM.
     */
    public static void takePhoto(Activity activity, String name, boolean copyInDCIM, OnImagePickCompleteListener listener) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH,
                    copyInDCIM ? Environment.DIRECTORY_DCIM + "/Camera" : Environment.DIRECTORY_PICTURES);
        }
        Uri output = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (output == null) {
            fail(listener, PickerError.TAKE_PHOTO_FAILED);
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        PickerFragment.start(activity, intent, (resultCode, data) -> {
            ImageItem item = null;
            if (resultCode == Activity.RESULT_OK) {
                try {
                    item = new ImageItem(copy(activity, output, name).getAbsolutePath(), output);
                } catch (IOException ignored) {
                    // reported below as a failed shot
                }
            }
            if (item == null || !copyInDCIM) {
                activity.getContentResolver().delete(output, null, null);
            }
            if (item == null) {
                fail(listener, resultCode == PickerFragment.RESULT_NO_APP ? PickerError.NO_APP
                        : resultCode == Activity.RESULT_OK ? PickerError.TAKE_PHOTO_FAILED : PickerError.CANCEL);
                return;
            }
            if (!copyInDCIM) {
                item = new ImageItem(item.path, Uri.fromFile(new File(item.path)));
            }
            complete(listener, item);
        });
    }

    /**
     * The presenter is ignored here, and no crop screen is shown; in ypx ImagePicker the presenter
     * drives the picker and crop screens the user works in.
     */
    public static void takePhotoAndCrop(Activity activity, IPickerPresenter presenter, CropConfig config,
                                        OnImagePickCompleteListener listener) {
        takePhoto(activity, "IMG_" + System.currentTimeMillis(), false, new OnImagePickCompleteListener2() {
            @Override
            public void onPickFailed(PickerError error) {
                fail(listener, error);
            }

            @Override
            public void onImagePickComplete(ArrayList<ImageItem> items) {
                cropAndComplete(activity, items.get(0), config, listener);
            }
        });
    }

    /**
     * The presenter is ignored, and the crop takes no input from the user, unlike the library's
     * interactive crop screen.
     */
    public static void crop(Activity activity, IPickerPresenter presenter, CropConfig config, String path,
                            OnImagePickCompleteListener2 listener) {
        if (path == null) {
            fail(listener, PickerError.CROP_FAILED);
            return;
        }
        File file = new File(path);
        cropAndComplete(activity, new ImageItem(path, Uri.fromFile(file)), config, listener);
    }

    /** Used by MultiPickerBuilder: crop null for a plain pick. */
    public static void pick(Activity activity, IPickerPresenter presenter, Set<MimeType> mimeTypes, int maxCount,
                            CropConfig crop, OnImagePickCompleteListener listener) {
        String[] types = new String[mimeTypes.size()];
        boolean allImages = true;
        int i = 0;
        for (MimeType type : mimeTypes) {
            types[i++] = type.getMimeType();
            allImages &= type.getMimeType().startsWith("image/");
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(allImages ? "image/*" : "*/*")
                .putExtra(Intent.EXTRA_MIME_TYPES, types)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        PickerFragment.start(activity, intent, (resultCode, data) -> {
            if (resultCode != Activity.RESULT_OK || data == null) {
                fail(listener, resultCode == PickerFragment.RESULT_NO_APP ? PickerError.NO_APP : PickerError.CANCEL);
                return;
            }
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int k = 0; k < clip.getItemCount(); k++) {
                    uris.add(clip.getItemAt(k).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
            if (uris.isEmpty()) {
                fail(listener, PickerError.CANCEL);
                return;
            }
            // The system picker cannot be held to maxCount the way the library's own grid is, so
            // extra picks are trimmed here after the fact.
            if (uris.size() > maxCount) {
                if (presenter != null) {
                    presenter.tip(activity, "最多只能选择" + maxCount + "张图片");
                }
                uris = uris.subList(0, maxCount);
            }
            ArrayList<ImageItem> items = new ArrayList<>();
            try {
                for (Uri uri : uris) {
                    items.add(new ImageItem(copy(activity, uri, "IMG_" + System.nanoTime()).getAbsolutePath(), uri));
                }
            } catch (IOException e) {
                fail(listener, PickerError.READ_FAILED);
                return;
            }
            if (crop != null) {
                cropAndComplete(activity, items.get(0), crop, listener);
            } else {
                listener.onImagePickComplete(items);
            }
        });
    }

    private static void complete(OnImagePickCompleteListener listener, ImageItem item) {
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        listener.onImagePickComplete(items);
    }

    private static void fail(OnImagePickCompleteListener listener, PickerError error) {
        if (listener instanceof OnImagePickCompleteListener2) {
            ((OnImagePickCompleteListener2) listener).onPickFailed(error);
        }
    }

    /** Copies a picked or shot image into the app's cache, keeping its type's extension. */
    private static File copy(Context context, Uri uri, String name) throws IOException {
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        File dir = new File(context.getCacheDir(), "picker");
        dir.mkdirs();
        File file = new File(dir, name + "." + (ext == null ? "jpg" : ext));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    /** Cuts the largest centred rectangle of the config's ratio (all of it without a ratio) into a JPEG. */
    private static void cropAndComplete(Context context, ImageItem item, CropConfig config,
                                        OnImagePickCompleteListener listener) {
        Bitmap source = null;
        try (InputStream in = new FileInputStream(item.path)) {
            source = BitmapFactory.decodeStream(in);
        } catch (IOException ignored) {
            // reported below as a failed crop
        }
        if (source == null) {
            fail(listener, PickerError.CROP_FAILED);
            return;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int rx = config.getCropRatioX();
        int ry = config.getCropRatioY();
        if (rx > 0 && ry > 0) {
            if ((long) w * ry > (long) h * rx) {
                w = h * rx / ry;
            } else {
                h = w * ry / rx;
            }
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
        File file = new File(new File(context.getCacheDir(), "picker"), "CROP_" + System.nanoTime() + ".jpg");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            fail(listener, PickerError.CROP_FAILED);
            return;
        }
        item.setCropUrl(file.getAbsolutePath());
        complete(listener, item);
    }
}
