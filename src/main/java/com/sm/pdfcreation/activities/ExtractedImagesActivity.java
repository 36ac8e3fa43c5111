/*
 * Shows the bitmaps from the static list extractedBitmaps in a three-column grid. They are saved
 * to the extracted-images folder under the app's storage path, either one at a time from the grid
 * or all at once. loadImages copies the static list into this screen's bitmaps, which the adapter
 * and both save paths share. Saving one image removes it from the grid and closes the screen once
 * none remain. Saving all runs ImageSaveTask on the thread pool and closes the screen when it
 * ends.
 */
package com.sm.pdfcreation.activities;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import app.callback.ActionListener;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.PdfFiles;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.view.CustomRecyclerView;
import com.sm.pdfcreation.R;
import com.sm.pdfcreation.adapter.GalleryAdapter;

import java.util.ArrayList;

public class ExtractedImagesActivity extends BaseActivity {

    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tvSelectionCount)
    AppCompatTextView tvSelectionCount;
    @BindView(R.id.ivSelectAll)
    AppCompatImageView ivSelectAll;
    @BindView(R.id.ivDelete)
    AppCompatImageView ivDelete;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.rvExtractedImg)
    CustomRecyclerView rvExtractedImg;
    /**
     * Static, so it outlives any one instance; this screen only reads it and copies it into
     * bitmaps.
     */
    static ArrayList<Bitmap> extractedBitmaps = new ArrayList<>();
    GalleryAdapter imageAdapter;
    /**
     * This screen's copy of the images; saveImage shrinks it as images are saved one by one.
     */
    ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Kept so onDestroy can dismiss the dialog of a save still running.
     */
    ImageSaveTask imageSaveTask;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_extracted_images;
    }

    @Override
    protected ActionListener getPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    private void init() {
        tvToolbarTitle.setText(getString(R.string.file_name));

        // The delete icon is reused as a download button that saves every image still in the grid.
        ivDelete.setImageResource(R.drawable.ic_download);
        ivDelete.setVisibility(View.VISIBLE);

        setupGrid();
    }

    private void setupGrid() {

        // An empty list makes loadImages call finish, which only schedules the close, so the grid
        // below is still built, with no items.
        loadImages();

        ensureSaveDirectory();

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvExtractedImg.setLayoutManager(layoutManager);

        // The adapter gets saveImage as its per-item callback and passes the tapped position to
        // it.
        imageAdapter = new GalleryAdapter(this, bitmaps, this::saveImage);
        rvExtractedImg.setAdapter(imageAdapter);

        imageAdapter.notifyDataSetChanged();
    }

    private void ensureSaveDirectory() {

        AppUtils.createFolder(
                AppUtils.getStoragePath(this)
                        + AppConstants.extractedImagesFolder
        );
    }

    private void startSaveAll() {
        imageSaveTask = new ImageSaveTask();
        // executeOnExecutor runs the save on the shared thread pool rather than the serial default
        // executor.
        imageSaveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onDestroy() {
        // A save still running when the screen goes, e.g. on rotation, must not keep its dialog on
        // this screen's window; dismissing it again when the save ends does nothing.
        if (imageSaveTask != null)
            imageSaveTask.progressDialog.dismiss();
        super.onDestroy();
    }

    private void loadImages() {

        if (extractedBitmaps.isEmpty()) {
            showMessage(getString(R.string.no_images_found_in_pdf), true);
            finish();
            return;
        }

        bitmaps.addAll(extractedBitmaps);
    }

    /**
     * pos indexes bitmaps, the same list the adapter shows, so grid positions match.
     */
    private void saveImage(int pos) {

        // Create folder if not exists
        AppUtils.createFolder(
                AppUtils.getStoragePath(this)
                        + AppConstants.extractedImagesFolder
        );

        Bitmap bm = bitmaps.get(pos);

        PdfFiles.saveImage(bm, ExtractedImagesActivity.this);
        showMessage(getString(R.string.image_saved_location)
                + AppUtils.getStoragePath(this)
                + AppConstants.extractedImagesFolder, true);


        // Removing the image after saving stops it from being saved again by the save-all task. An
        // emptied list closes the screen.
        bitmaps.remove(pos);
        imageAdapter.notifyDataSetChanged();
        if (bitmaps.isEmpty())
            finish();
    }

    @OnClick({R.id.ivBack, R.id.ivDelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivDelete:
                startSaveAll();
                break;
        }
    }

    public class ImageSaveTask extends AsyncTask<Void, Void, Void> {


        ProgressDialog progressDialog;

        @Override
        protected Void doInBackground(Void... voids) {

            // Saves whatever is in bitmaps at this point, so images already saved one at a time
            // are not saved again.
            for (Bitmap image : bitmaps) {

                PdfFiles.saveImage(image, ExtractedImagesActivity.this);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);

            // A screen that is already finishing skips the message and the second finish.
            if (isFinishing())
                return;

            progressDialog.dismiss();

            showMessage(getString(R.string.all_images_are_saved_at_location)
                            + AppUtils.getStoragePath(ExtractedImagesActivity.this)
                            + AppConstants.extractedImagesFolder,
                    true);

            finish();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(ExtractedImagesActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getString(R.string.please_wait));

            progressDialog.show();
        }
    }
}
