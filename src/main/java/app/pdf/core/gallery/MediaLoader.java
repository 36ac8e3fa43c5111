/*
 * Loads the images of one MediaStore bucket on a background loader, newest first, and passes the
 * raw cursor to Callback.onImagesLoaded. setup must come before loadMedia. loadMedia restarts the
 * loader with the album's bucket id in its args, so each call drops the previous folder's query.
 * reset destroys the loader, which leads to onImagesReset.
 */
package app.pdf.core.gallery;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;

/**
 * Loads one folder's images from MediaStore with "_data", "_id", "_display_name" and "duration",
 * newest first.
 */
public class MediaLoader implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final int LOADER_ID = 2;
    private static final String ARG_BUCKET_ID = "bucket_id";

    private AppCompatActivity activity;
    private Callback callback;

    public void setup(AppCompatActivity activity, Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void loadMedia(Album album) {
        Bundle args = new Bundle();
        args.putString(ARG_BUCKET_ID, album.getId());
        // Unlike initLoader, restartLoader always creates a new ImagesTask, so switching albums
        // never reuses the earlier bucket's cursor.
        LoaderManager.getInstance(activity).restartLoader(LOADER_ID, args, this);
    }

    public void reset() {
        LoaderManager.getInstance(activity).destroyLoader(LOADER_ID);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // args is the Bundle built by loadMedia, which carries the bucket id under ARG_BUCKET_ID.
        return new ImagesTask(activity.getApplicationContext(), args.getString(ARG_BUCKET_ID));
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        callback.onImagesLoaded(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        callback.onImagesReset();
    }

    public interface Callback {

        void onImagesLoaded(Cursor cursor);

        void onImagesReset();
    }

    private static class ImagesTask extends AsyncTaskLoader<Cursor> {

        private final String bucketId;

        ImagesTask(Context context, String bucketId) {
            super(context);
            this.bucketId = bucketId;
        }

        @Override
        protected void onStartLoading() {
            // Unlike FoldersTask, this queries again on every start, so returning to the screen
            // refreshes the folder's contents.
            forceLoad();
        }

        @Override
        public Cursor loadInBackground() {
            String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DISPLAY_NAME, "duration"};
            // The bucket id is bound as a selection argument. The provider may return a null
            // cursor, and it is passed to the callback unchanged.
            return getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                    MediaStore.Images.Media.BUCKET_ID + " = ?", new String[]{bucketId},
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        }
    }
}
