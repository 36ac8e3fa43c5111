package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files behind the Uris that the system picker returns.
 */
public class UriFiles {

    /**
     * Copies the document into filesDir/tempData (the folder AppUtils.clearTempData empties) under
     * fileName, or else its display name or the Uri's last path segment. Returns the copy's path,
     * or null when the document can't be read.
     */
    public static String copyUriToTemp(Context context, Uri uri, String fileName) {
        if (uri == null) {
            return null;
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = queryString(context, uri, OpenableColumns.DISPLAY_NAME);
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = uri.getLastPathSegment();
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = String.valueOf(System.currentTimeMillis());
        }
        File tempDir = new File(context.getFilesDir(), "tempData");
        if (!tempDir.exists() && !tempDir.mkdirs()) {
            return null;
        }
        File copy = new File(tempDir, new File(fileName).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                copy.delete();
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            copy.delete();
            return null;
        }
        return copy.getAbsolutePath();
    }

    /**
     * The path of the file itself behind a file Uri, or behind a content Uri that has a _data
     * column; else null.
     */
    public static String getPath(Context context, Uri uri, String selection) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return queryString(context, uri, "_data");
        }
        return null;
    }

    private static String queryString(Context context, Uri uri, String column) {
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
