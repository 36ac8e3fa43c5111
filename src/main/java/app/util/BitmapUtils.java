/*
 * Decodes image files for PDF pages in two passes: first it reads only the bounds, then it decodes
 * with a power-of-two sample size.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    private static final int MAX_SIDE = 2480;

    /**
     * The image file decoded for a PDF page, sampled down while its longer side exceeds about
     * A4 at 300 dpi; null when the file can't be decoded.
     */
    public static Bitmap loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A width or height of zero or less means the decoder couldn't read the file.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // For example, a 6000x4000 image gives 6000/2 = 3000, still above 2480, then 6000/4 =
        // 1500, so sampleSize ends at 4.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
