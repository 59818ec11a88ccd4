// Stand-in for the maker's native (JNI) blur library (com.launcherios.blur), which no registry here serves: the same blur in Java.
package com.launcherios.blur;

import android.graphics.Bitmap;

/** Blurs a bitmap in place. */
public final class NativeBlur {
    private static final int PASSES = 3;

    private NativeBlur() {}

    /**
     * Blurs the top {@code height} rows of {@code bitmap} in place with the given radius (in pixels):
     * three box-blur passes in each direction, close to a Gaussian blur. The bitmap must be mutable.
     * A radius below 1 or an empty area leaves the bitmap as it is.
     */
    public static void blur(Bitmap bitmap, int radius, int height) {
        int w = bitmap.getWidth();
        int h = Math.min(height, bitmap.getHeight());
        if (radius < 1 || w <= 0 || h <= 0) return;
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] a = new int[w * h], r = new int[w * h], g = new int[w * h], b = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            a[i] = p >>> 24;
            r[i] = (p >> 16) & 0xff;
            g[i] = (p >> 8) & 0xff;
            b[i] = p & 0xff;
        }
        int[] tmp = new int[Math.max(w, h)];
        for (int[] channel : new int[][]{a, r, g, b}) {
            for (int pass = 0; pass < PASSES; pass++) {
                for (int y = 0; y < h; y++) boxLine(channel, y * w, 1, w, radius, tmp);
                for (int x = 0; x < w; x++) boxLine(channel, x, w, h, radius, tmp);
            }
        }
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (a[i] << 24) | (r[i] << 16) | (g[i] << 8) | b[i];
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /** One box-blur pass along a line of {@code n} values, with the edge values repeated past the ends. */
    private static void boxLine(int[] data, int start, int step, int n, int radius, int[] out) {
        int window = 2 * radius + 1;
        int sum = 0;
        for (int k = -radius; k <= radius; k++) {
            sum += data[start + clamp(k, n) * step];
        }
        for (int i = 0; i < n; i++) {
            out[i] = (sum + window / 2) / window;
            sum += data[start + clamp(i + radius + 1, n) * step] - data[start + clamp(i - radius, n) * step];
        }
        for (int i = 0; i < n; i++) data[start + i * step] = out[i];
    }

    private static int clamp(int i, int n) {
        return i < 0 ? 0 : (i >= n ? n - 1 : i);
    }
}
