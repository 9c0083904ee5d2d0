package com.rallarex.tomatoclock.tool;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Frosted-glass blur: the bitmap is scaled down, box-blurred in both directions and returned at
 * the small size (a background drawable stretches it back).
 */
public class BlurBitmap {
    private static final float SCALE = 0.4f;

    public static Bitmap blur(Context context, Bitmap source, float radius) {
        int w = Math.max(1, Math.round(source.getWidth() * SCALE));
        int h = Math.max(1, Math.round(source.getHeight() * SCALE));
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int r = Math.max(1, Math.round(radius));
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        boxBlur(pixels, temp, w, h, r, 1, w);
        boxBlur(temp, pixels, h, w, r, w, 1);
        small.setPixels(pixels, 0, w, 0, 0, w, h);
        return small;
    }

    /**
     * Averages each pixel with r neighbours on each side along one direction: lines are `lines`
     * long, stepping `step` inside a line and `lineStep` between lines.
     */
    private static void boxBlur(int[] in, int[] out, int length, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int c = in[base + k * step];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[base + i * step] = (a / n) << 24 | (red / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
    }
}
