package top.zibin.luban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LubanTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private File jpeg(String name, int width, int height) throws Exception {
        int[] pixels = new int[width * height];
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        File file = new File(context.getFilesDir(), name);
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        }
        return file;
    }

    @Test
    public void bigFileComesOutSmallerAndSmallFileUntouched() throws Exception {
        File big = jpeg("big.jpg", 3000, 2000);
        File small = jpeg("small.jpg", 40, 40);
        assertTrue(big.length() > 100 * 1024);
        List<File> results = new ArrayList<>();
        Luban.with(context).load(Arrays.asList(big, small)).ignoreBy(100)
                .setRenameListener(path -> path.endsWith("big.jpg") ? "big-out" : "")
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        results.add(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        throw new AssertionError(e);
                    }
                }).launch();
        for (long end = System.currentTimeMillis() + 20000; results.size() < 2 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, results.size());
        File out = results.get(0);
        assertNotEquals(big, out);
        assertEquals("big-out.jpg", out.getName());
        assertTrue(out.length() < big.length());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = new FileInputStream(out)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        assertEquals(1500, options.outWidth);
        assertEquals(1000, options.outHeight);
        assertEquals(small, results.get(1));
    }
}
