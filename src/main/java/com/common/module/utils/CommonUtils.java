/*
 * Holds intent extra keys for the image screens and decodes previews sized to the window. The
 * window dimensions are kept in static fields shared by all callers; setWindowDimensions updates
 * them, and until it runs, 1080x1920 is used.
 */
package com.common.module.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

/**
 * Extra keys shared by the image screens, and image decoding sized for the window.
 */
public class CommonUtils {
    public static final String imagesList = "imagesList";
    public static final String ACTION_DONE = "ACTION_DONE";
    private static int windowWidth = 1080;
    private static int windowHeight = 1920;

    public static void setWindowDimensions(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Zero metrics are ignored, so the previous dimensions are kept.
        if (metrics.widthPixels > 0 && metrics.heightPixels > 0) {
            windowWidth = metrics.widthPixels;
            windowHeight = metrics.heightPixels;
        }
    }

    /**
     * The image decoded at a sample size that keeps it no larger than about the window, for a
     * preview; null when the file can't be decoded.
     */
    public static Bitmap getCompressedBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // The sample size doubles while even the halved image still reaches the window size. For
        // example, a 4000x3000 image on a 1080x1920 window: 4000/2 = 2000 >= 1080, so it becomes
        // 2; then 4000/4 = 1000 and 3000/4 = 750 are both smaller, so it stops at 2.
        while (options.outWidth / (sampleSize * 2) >= windowWidth || options.outHeight / (sampleSize * 2) >= windowHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
