/*
 * Turns picker Uris into file paths, either by copying the document into app storage or by
 * resolving the path of the file already behind the Uri. Both routes use queryString, which reads
 * one column from the first row of a content query and returns null on any failure, so callers
 * only need to check for null.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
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
        // The name falls back in this order: the given name, the provider's display name, the
        // Uri's last path segment, then the current time in milliseconds.
        if (TextUtils.isEmpty(fileName)) {
            fileName = queryString(context, uri, OpenableColumns.DISPLAY_NAME, null, null);
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = uri.getLastPathSegment();
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = String.valueOf(System.currentTimeMillis());
        }
        File tempDir = new File(context.getFilesDir(), "tempData");
        // If mkdirs fails and the folder still doesn't exist, nothing can be written there.
        if (!tempDir.exists() && !tempDir.mkdirs()) {
            return null;
        }
        // new File(name).getName() keeps only the last path component, so a name like a/b.pdf is
        // written as b.pdf directly in tempData. An existing file with that name is overwritten.
        File copy = new File(tempDir, new File(fileName).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            // openInputStream may return null. The empty file that FileOutputStream already
            // created is then removed.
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
            // A partial copy left by a failed read or write is deleted instead of being returned.
            copy.delete();
            return null;
        }
        return copy.getAbsolutePath();
    }

    /**
     * The path of the file itself behind a file Uri, a primary external-storage document, a media
     * document (its MediaStore row's _data), or a content Uri whose _data column, queried with
     * selection, has it; else null.
     */
    public static String getPath(Context context, Uri uri, String selection) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
            // Document ids here take the form volume:relative/path. The split limit of 2 keeps any
            // colons inside the path in id[1], and only the primary volume maps to the external
            // storage directory.
            String[] id = DocumentsContract.getDocumentId(uri).split(":", 2);
            return "primary".equals(id[0]) ? new File(Environment.getExternalStorageDirectory(), id[1]).getPath() : null;
        }
        if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
            // The part after the colon is the MediaStore row id, which is looked up in the
            // external Files table.
            String id = DocumentsContract.getDocumentId(uri).split(":")[1];
            return queryString(context, MediaStore.Files.getContentUri("external"), "_data", "_id=?", new String[]{id});
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Any other content Uri is queried for _data directly, filtered by the caller's
            // selection, which may be null.
            return queryString(context, uri, "_data", selection, null);
        }
        return null;
    }

    private static String queryString(Context context, Uri uri, String column, String selection, String[] selectionArgs) {
        // This guards against non-content Uris. For example, a file Uri passed to copyUriToTemp
        // gets no display name here and falls back to its last path segment.
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                // A provider without the column gives index -1, which is returned as null instead
                // of throwing.
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
