// Replacement for Luban: downsamples and re-encodes images as JPEG into the cache dir, off the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    /** Longest side, in pixels, that decoding with a power-of-two sample size is brought under. */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private final Context context;
    private final List<File> files = new ArrayList<>();
    private int ignoreByKb = 100;
    private boolean focusAlpha;
    private CompressionPredicate predicate;
    private OnRenameListener renameListener;
    private OnCompressListener compressListener;

    private Luban(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(List<File> files) {
        this.files.addAll(files);
        return this;
    }

    /** Files of at most this many KB are handed back as they are. */
    public Luban ignoreBy(int kb) {
        this.ignoreByKb = kb;
        return this;
    }

    /** true keeps transparency: images with alpha are written as PNG instead of JPEG. */
    public Luban setFocusAlpha(boolean focusAlpha) {
        this.focusAlpha = focusAlpha;
        return this;
    }

    public Luban filter(CompressionPredicate predicate) {
        this.predicate = predicate;
        return this;
    }

    public Luban setRenameListener(OnRenameListener renameListener) {
        this.renameListener = renameListener;
        return this;
    }

    public Luban setCompressListener(OnCompressListener compressListener) {
        this.compressListener = compressListener;
        return this;
    }

    /** Compresses the files one after another on a background thread; results come on the main thread. */
    public void launch() {
        Handler main = new Handler(Looper.getMainLooper());
        OnCompressListener l = compressListener;
        if (l != null) {
            main.post(l::onStart);
        }
        for (File file : files) {
            AsyncTask.SERIAL_EXECUTOR.execute(() -> {
                try {
                    File out = compress(file);
                    if (l != null) main.post(() -> l.onSuccess(out));
                } catch (Throwable e) {
                    if (l != null) main.post(() -> l.onError(e));
                }
            });
        }
    }

    private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private File compress(File src) throws IOException {
        String path = src.getAbsolutePath();
        if ((predicate != null && !predicate.apply(path)) || src.length() <= ignoreByKb * 1024L) {
            return src;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(src, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + path);
        }
        int sample = 1;
        // The sample doubles while halving once more would still leave the longest side at or
        // above 1280, which differs from Luban's own ratio-based size rule; a 5000-pixel side
        // stops at sample 2 because 5000 / 4 = 1250, so it is decoded at 2500.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = decode(src, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + path);
        }
        boolean png = focusAlpha && bitmap.hasAlpha();
        String name = renameListener != null ? renameListener.rename(path) : null;
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(System.nanoTime());
        }
        File dir = new File(context.getCacheDir(), "luban_disk_cache");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, name + (png ? ".png" : ".jpg"));
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, QUALITY, os);
        } finally {
            bitmap.recycle();
        }
        return out;
    }
}
