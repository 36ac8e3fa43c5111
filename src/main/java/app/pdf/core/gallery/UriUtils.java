/*
 * Resolves a content Uri to its on-disk path by reading the _data column of the first row that the
 * resolver returns.
 */
package app.pdf.core.gallery;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class UriUtils {

    /**
     * The file path ("_data") of a content Uri, or null when it has none.
     */
    public static String getPath(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
            }
        } catch (RuntimeException e) {
            // A query failure is logged and falls through to the null result.
            e.printStackTrace();
        }
        return null;
    }
}
