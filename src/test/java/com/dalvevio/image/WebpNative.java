/*
 * Replaces the native methods of Glide's WebP image and frame classes under Robolectric. Creating
 * an image parses the RIFF WebP bytes in Java: the VP8X canvas size, the ANIM background and loop
 * count, and one entry per ANMF frame. It builds the real WebpImage by reflection and stores the
 * frame table on that image's shadow. nativeGetFrame later turns entries of that table into
 * WebpFrame objects, while rendering, size and disposal do nothing.
 */
package com.dalvevio.image;

import android.graphics.Bitmap;

import com.bumptech.glide.integration.webp.WebpFrame;
import com.bumptech.glide.integration.webp.WebpImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WebP decoder's native library (libglide-webp, built for Android devices only), so
 * that the app's animated WebP assets play under Robolectric: it reads the container's canvas, loop
 * count and frame table (offsets, sizes, durations) and renders nothing. robolectric.properties
 * registers both shadows.
 */
public final class WebpNative {

    private WebpNative() {
    }

    @Implements(value = WebpImage.class, isInAndroidSdk = false)
    public static class ShadowWebpImage {

        /** x, y, width, height, duration ms, blend (1/0), dispose (1/0) of each frame. */
        private final List<int[]> frames = new ArrayList<>();

        @Implementation
        protected static void __staticInitializer__() {
            // no native library to load
        }

        @Implementation
        protected static WebpImage nativeCreateFromDirectByteBuffer(ByteBuffer source) {
            // duplicate leaves the caller's position and limit untouched; WebP stores its
            // multibyte fields little-endian, which getInt and getShort need.
            ByteBuffer b = source.duplicate().order(ByteOrder.LITTLE_ENDIAN);
            int width = 0, height = 0, loops = 0, background = 0;
            List<int[]> frames = new ArrayList<>();
            // Chunks begin after the 12-byte RIFF header ("RIFF", file size, "WEBP"). Each chunk
            // is a 4-char tag, a 4-byte size and its data, and the loop ends once fewer than 8
            // bytes remain for a chunk header.
            for (int at = 12; at + 8 <= b.limit(); ) {
                String tag = "" + (char) b.get(at) + (char) b.get(at + 1) + (char) b.get(at + 2) + (char) b.get(at + 3);
                int size = b.getInt(at + 4), data = at + 8;
                if (tag.equals("VP8X")) {
                    // VP8X data is a flags byte and 3 reserved bytes, then the canvas width minus
                    // one and height minus one as 24-bit values.
                    width = u24(b, data + 4) + 1;
                    height = u24(b, data + 7) + 1;
                } else if (tag.equals("ANIM")) {
                    background = b.getInt(data);
                    // ANIM data is the 4-byte background colour, then a 16-bit loop count where 0
                    // means loop forever; the mask keeps that count unsigned.
                    loops = b.getShort(data + 4) & 0xffff;
                } else if (tag.equals("ANMF")) {
                    // ANMF stores X and Y halved, width and height minus one, then a 24-bit
                    // duration and a flags byte; for example, a stored X of 5 becomes 10. Flag bit
                    // 1 set means do not blend, so blend is stored as 1 only when it is clear, and
                    // bit 0 set means dispose to background.
                    int flags = b.get(data + 15);
                    frames.add(new int[]{u24(b, data) * 2, u24(b, data + 3) * 2, u24(b, data + 6) + 1, u24(b, data + 9) + 1,
                            u24(b, data + 12), (flags & 2) == 0 ? 1 : 0, flags & 1});
                }
                // Chunk data is padded to an even length. For example, a 9-byte chunk whose header
                // is at 12 has its data at 20, so the next chunk starts at 20 + 9 + 1 = 30.
                at = data + size + (size & 1);
            }
            // A file without ANMF chunks gets one full-canvas frame of zero duration, so every
            // image has at least one frame.
            if (frames.isEmpty()) frames.add(new int[]{0, 0, width, height, 0, 0, 0});
            int[] durations = new int[frames.size()];
            int total = 0;
            // Copies each frame's duration and sums them in one pass; for example, frames of 100
            // and 80 ms give a total of 180.
            for (int i = 0; i < durations.length; i++) total += durations[i] = frames.get(i)[4];
            // No native call exists to make a WebpImage, so the real constructor is invoked by
            // reflection with the parsed canvas, frame count, total and per-frame durations, loops
            // and background.
            WebpImage image = ReflectionHelpers.callConstructor(WebpImage.class, ClassParameter.from(long.class, 1L),
                    ClassParameter.from(int.class, width), ClassParameter.from(int.class, height), ClassParameter.from(int.class, frames.size()),
                    ClassParameter.from(int.class, total), ClassParameter.from(int[].class, durations), ClassParameter.from(int.class, loops),
                    ClassParameter.from(int.class, background));
            ((ShadowWebpImage) Shadow.extract(image)).frames.addAll(frames);
            return image;
        }

        /**
         * Reads three bytes as an unsigned little-endian 24-bit value, whatever byte order the
         * buffer is set to.
         */
        private static int u24(ByteBuffer b, int at) {
            return (b.get(at) & 0xff) | (b.get(at + 1) & 0xff) << 8 | (b.get(at + 2) & 0xff) << 16;
        }

        @Implementation
        protected WebpFrame nativeGetFrame(int index) {
            // Blend and dispose were stored as 1 or 0 and are turned back into booleans for the
            // WebpFrame constructor.
            int[] f = frames.get(index);
            return ReflectionHelpers.callConstructor(WebpFrame.class, ClassParameter.from(long.class, 1L),
                    ClassParameter.from(int.class, f[0]), ClassParameter.from(int.class, f[1]), ClassParameter.from(int.class, f[2]),
                    ClassParameter.from(int.class, f[3]), ClassParameter.from(int.class, f[4]), ClassParameter.from(boolean.class, f[5] == 1),
                    ClassParameter.from(boolean.class, f[6] == 1));
        }

        @Implementation
        protected int nativeGetSizeInBytes() {
            return 0;
        }

        @Implementation
        protected void nativeDispose() {
        }

        @Implementation
        protected void nativeFinalize() {
        }
    }

    @Implements(value = WebpFrame.class, isInAndroidSdk = false)
    public static class ShadowWebpFrame {

        @Implementation
        protected void nativeRenderFrame(int width, int height, Bitmap bitmap) {
            // draws nothing: the frame keeps the bitmap it is given
        }

        @Implementation
        protected void nativeDispose() {
        }

        @Implementation
        protected void nativeFinalize() {
        }
    }
}
