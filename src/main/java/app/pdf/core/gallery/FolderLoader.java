/*
 * Queries MediaStore images newest first on a background loader and keeps only the first row seen
 * for each bucket, so every folder appears once with the content Uri of its newest image. setup
 * must run before loadAlbums, because the loader callbacks read the activity and callback that
 * setup stores. LoaderManager then calls onCreateLoader, runs FoldersTask and passes the resulting
 * cursor, or null, to Callback.onFoldersLoaded. selectedPosition is only stored here so the caller
 * can read it back later.
 */
package app.pdf.core.gallery;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

import java.util.HashSet;

/**
 * Loads the device's image folders from MediaStore, one row per folder: the Uri of its newest
 * image ("uri"), "bucket_id" and "bucket_display_name". Delivers null when there are no images.
 */
public class FolderLoader implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * These are the column names of the delivered cursor; Album.fromCursor reads the two bucket
     * columns by these names.
     */
    static final String COLUMN_URI = "uri";
    static final String COLUMN_BUCKET_ID = MediaStore.Images.Media.BUCKET_ID;
    static final String COLUMN_BUCKET_NAME = MediaStore.Images.Media.BUCKET_DISPLAY_NAME;
    /**
     * This id differs from MediaLoader's, so the two loaders don't replace each other when one
     * activity's LoaderManager runs both.
     */
    private static final int LOADER_ID = 1;

    private AppCompatActivity activity;
    private Callback callback;
    private int selectedPosition;

    public void setup(AppCompatActivity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void loadAlbums() {
        // initLoader reuses an existing loader with this id, so a second call redelivers the last
        // result instead of creating a new task.
        LoaderManager.getInstance(activity).initLoader(LOADER_ID, null, this);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new FoldersTask(activity.getApplicationContext());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        callback.onFoldersLoaded(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        callback.onFoldersReset();
    }

    public interface Callback {

        void onFoldersLoaded(Cursor cursor);

        void onFoldersReset();
    }

    private static class FoldersTask extends AsyncTaskLoader<Cursor> {

        private boolean loaded;

        FoldersTask(Context context) {
            super(context);
        }

        /**
         * Queries once: a screen started again keeps the folders it was given, not a second copy.
         */
        @Override
        protected void onStartLoading() {
            if (!loaded) {
                loaded = true;
                forceLoad();
            }
        }

        @Override
        public Cursor loadInBackground() {
            String[] projection = {MediaStore.Images.Media._ID, COLUMN_BUCKET_ID, COLUMN_BUCKET_NAME};
            MatrixCursor folders = new MatrixCursor(new String[]{COLUMN_URI, COLUMN_BUCKET_ID, COLUMN_BUCKET_NAME});
            HashSet<String> seen = new HashSet<>();
            // Sorting by DATE_MODIFIED descending makes the first row seen for each bucket that
            // bucket's newest image.
            try (Cursor images = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
                // A null cursor from the provider ends the loop at once and leaves folders empty.
                while (images != null && images.moveToNext()) {
                    String bucketId = images.getString(images.getColumnIndex(COLUMN_BUCKET_ID));
                    // HashSet.add returns false for a bucket already seen. For example, images A
                    // (bucket 1), B (bucket 2) and C (bucket 1) give two rows: A's Uri for bucket
                    // 1 and B's for bucket 2.
                    if (seen.add(bucketId)) {
                        long imageId = images.getLong(images.getColumnIndex(MediaStore.Images.Media._ID));
                        folders.addRow(new Object[]{
                                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageId).toString(),
                                bucketId, images.getString(images.getColumnIndex(COLUMN_BUCKET_NAME))});
                    }
                }
            } catch (RuntimeException e) {
                // A failing query is logged, and any rows collected before the failure are still
                // returned.
                e.printStackTrace();
            }
            // An empty result becomes null, so Callback implementations must treat null as "no
            // folders".
            return folders.getCount() == 0 ? null : folders;
        }
    }
}
