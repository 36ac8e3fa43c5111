/*
 * Holds one image folder's bucket id and display name. fromCursor builds an Album from the current
 * row of the cursor that FolderLoader delivers, looking up columns by FolderLoader's names.
 */
package app.pdf.core.gallery;

import android.database.Cursor;

/**
 * One image folder, read from a FolderLoader row.
 */
public class Album {

    private final String id;

    private final String name;

    public Album(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reads the folder row the cursor stands on.
     */
    public static Album fromCursor(Cursor cursor) {
        // The cursor must already stand on a row, for example after moveToPosition, before this is
        // called.
        return new Album(cursor.getString(cursor.getColumnIndex(FolderLoader.COLUMN_BUCKET_ID)),
                cursor.getString(cursor.getColumnIndex(FolderLoader.COLUMN_BUCKET_NAME)));
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
