/*
 * Lets the user choose a PDF, pulls its embedded images out as bitmaps and hands them to
 * ExtractedImagesActivity. Above API level Q the system document picker supplies one file, which
 * is copied to a temp path; at Q and below PdfFileListTask scans storage and fills a list sorted
 * newest first, and tapping an item chooses that file. Either way the chosen file lands in
 * selectedFile, and an encrypted file first prompts for a password. startPdfLoad then runs
 * PdfLoadTask, which opens the document through loadPdfDocument to prove it can be read. Only when
 * that succeeds does showExtractDialog run the extraction behind a progress dialog.
 */
package com.sm.pdfcreation.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.callback.ActionListener;
import app.util.AdUtils;
import app.util.AppConstants;
import app.util.PdfDialogs;
import app.util.PdfFileFinder;
import app.util.PdfUtils;
import app.util.UriFiles;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.view.CustomRecyclerView;
import com.sm.pdfcreation.R;
import com.sm.pdfcreation.adapter.PdfAdapter;
import com.sm.pdfcreation.datalayers.model.PdfModel;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.util.SaveImagesInPdf;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.jsoup.helper.StringUtil;

/**
 * Acts as its own presenter, since getPresenter returns this, and as the item listener the list
 * adapter calls back into.
 */
public class PdfToImageActivity extends BaseActivity implements PdfAdapter.ItemActionListener, ActionListener {
    /**
     * Backing list shared with the adapter; PdfFileListTask clears and refills it on the UI
     * thread.
     */
    ArrayList<PdfModel> pdfList = new ArrayList<>();
    PdfAdapter adapter;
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
    @BindView(R.id.ivEmptyImage)
    AppCompatImageView ivEmptyImage;
    @BindView(R.id.pbLoader)
    ProgressBar pbLoader;
    @BindView(R.id.tvEmptyTitle)
    AppCompatTextView tvEmptyTitle;
    @BindView(R.id.tvEmptyDescription)
    AppCompatTextView tvEmptyDescription;
    @BindView(R.id.btnEmpty)
    AppCompatButton btnEmpty;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.rvPDFtoImg)
    CustomRecyclerView rvPDFtoImg;
    @BindView(R.id.rlEmptyView)
    RelativeLayout rlEmptyView;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    /**
     * Holds the most recently started task, either the file scan or PdfLoadTask, so onBackPressed
     * can cancel it; the extraction task is kept in a local variable instead.
     */
    private AsyncTask loadTask;
    /**
     * Set by onItemClick or by the picker result before any load starts; read by loadPdfDocument
     * and by the extraction task.
     */
    private File selectedFile;
    /**
     * Replaced on each startPdfLoad; only its password is read, and a blank password means the
     * file is opened without one.
     */
    private PdfModel pdfModel;
    /**
     * Set during loadPdfDocument only when a non-blank password fails to open the file;
     * PdfLoadTask falls back to a generic message while it stays null.
     */
    private String errorMessage = null;


    @Override
    protected ActionListener getPresenter() {
        return this;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_pdf_to_image;
    }


    private void init() {
        tvToolbarTitle.setText(R.string.pdf_to_image);
        setupPdfList();

    }

    /**
     * Pauses the calling thread for one second, then stores the password in a fresh PdfModel. It
     * runs PdfLoadTask on the thread-pool executor, so it does not queue behind other AsyncTasks
     * on the default serial executor.
     */
    private void startPdfLoad(boolean lockAfter, String password) {

        SystemClock.sleep(1000);
        pdfModel = new PdfModel();
        pdfModel.setPassword(password);
        loadTask = new PdfLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void setupPdfList() {
        // Above API 29 the storage scan is skipped and the system document picker supplies a
        // single PDF, whose result arrives in onActivityResult under request code 32.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("application/pdf");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, 32);
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rvPDFtoImg.setLayoutManager(linearLayoutManager);

            // The adapter is given pdfList itself, so that list is what it shows; the empty view
            // stands in for the list until files arrive.
            adapter = new PdfAdapter(this, pdfList, this);
            rvPDFtoImg.setAdapter(adapter);
            rvPDFtoImg.setEmptyView(llEmptyViewMain);

            // The scan runs on the default serial executor, and its reference goes into loadTask
            // so back navigation can cancel it.
            loadTask = new PdfFileListTask().execute();
        }


    }

    @Override
    public void onItemClick(View view, int position) {
        // Rebuilds a File from the string form of the model's file; that File is the source for
        // the password check, the load and the extraction.
        selectedFile = new File(String.valueOf(pdfList.get(position).getFile()));
        boolean isPdfEncrypted = PdfUtils.isPdfEncrypted(selectedFile);
        // An encrypted file gets a password dialog whose callback starts the load with the typed
        // password; a plain file loads at once with no password.
        if (isPdfEncrypted)
            PdfDialogs.showDeletePagesDialog(this, (password, lockAfter) -> startPdfLoad(lockAfter, password), false);
        else startPdfLoad(false, null);


    }

    @Override
    public void onOptionsClick(View view, int position) {

    }

    @Override
    public void onItemLongClick(View view, int position) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker request is handled. A null Intent means the picker closed without a
        // choice, so the screen finishes instead of sitting empty.
        if (requestCode == 32) {
            if (data == null) {
                finish();
                return;
            }
            if (data.getData() != null) {
                // Copies the picked content into a temp file so PDFBox can work from a File path;
                // a null path leaves the screen open with nothing loaded.
                String uriPdfPath = UriFiles.copyUriToTemp(this, data.getData(), "");
                if (uriPdfPath != null) {
                    selectedFile = new File(uriPdfPath);
                    boolean isPdfEncrypted = PdfUtils.isPdfEncrypted(selectedFile);
                    if (isPdfEncrypted)
                        PdfDialogs.showDeletePagesDialog(this, (password, lockAfter) -> startPdfLoad(lockAfter, password), false);
                    else startPdfLoad(false, null);
                }
            }

        }


    }


    /**
     * Builds a non-cancelable progress dialog and runs image extraction on selectedFile inside it.
     * Its Cancel button stops the task and closes the whole screen.
     */
    private void showExtractDialog() {
        Dialog dialog = new Dialog(PdfToImageActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.item_dialog);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The final width is nine tenths of the screen and replaces the MATCH_PARENT set
            // above; on a 1080-pixel screen that is 1080 - 108 = 972.
            lp.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(lp);
        }
        AppCompatTextView cancelButton = dialog.findViewById(R.id.btnCancel);


        // A local class, so it can reach the dialog's progress views and the activity's
        // selectedFile and pdfModel directly.
        class ExtractImagesTask extends AsyncTask<Void, Integer, ArrayList<Bitmap>> {

            AppCompatTextView percentageText = dialog.findViewById(R.id.tvPercentage);
            ProgressBar progressBar = dialog.findViewById(R.id.pbProgress);
            /**
             * Stays zero until the first progress update arrives; that update sets the bar's
             * maximum.
             */
            private int maxProgress = 0;


            @Override
            protected void onPreExecute() {
                dialog.show();
            }

            /**
             * An IOException returns null, which onPostExecute reports as an error. The password is
             * only passed for encrypted files.
             */
            @Override
            protected ArrayList<Bitmap> doInBackground(Void... voids) {
                ArrayList<Bitmap> extractedBitmaps = new ArrayList<>();
                try {
                    if (PdfUtils.isPdfEncrypted(selectedFile)) {
                        extractedBitmaps = SaveImagesInPdf.extractImages(selectedFile, this, new SaveImagesInPdf.UpdateListener() {
                            @Override
                            public void progress(int p) {
                                // publishProgress forwards each count from the extraction thread
                                // to onProgressUpdate on the UI thread.
                                publishProgress(p);
                            }
                        }, true, pdfModel.getPassword());
                    } else {
                        extractedBitmaps = SaveImagesInPdf.extractImages(selectedFile, this, new SaveImagesInPdf.UpdateListener() {
                            @Override
                            public void progress(int p) {
                                publishProgress(p);
                            }
                        }, false, null);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                return extractedBitmaps;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                // The first update carries the total count, later ones the current position
                if (maxProgress == 0) {
                    maxProgress = values[0];
                    progressBar.setMax(maxProgress);
                } else {
                    progressBar.setProgress(values[0]);
                    // Integer percentage, truncated toward zero: with a total of 40, position 10
                    // gives 10 * 100 / 40 = 25, shown as "25%", and position 1 of 3 gives 33%.
                    String percentage = String.valueOf(values[0] * 100 / maxProgress).concat("%");
                    percentageText.setText(percentage);
                }
            }

            @Override
            protected void onPostExecute(ArrayList<Bitmap> bitmaps) {
                super.onPostExecute(bitmaps);
                dialog.dismiss();
                // null comes from an IOException in doInBackground, while an empty list means the
                // file opened but held no images.
                if (bitmaps == null) {
                    showMessage(getString(R.string.some_error_occurred), true);
                } else if (bitmaps.isEmpty()) {
                    showMessage(getString(R.string.no_images_found_in_pdf), true);

                } else {
                    Intent in = new Intent(PdfToImageActivity.this, ExtractedImagesActivity.class);
                    // The bitmaps travel through a static field on ExtractedImagesActivity rather
                    // than through the Intent, so the field must be set before the launch.
                    ExtractedImagesActivity.extractedBitmaps = bitmaps;
                    prepareLaunch();
                    launchActivity(in, true);
                    AdUtils.showInterstitialAd(PdfToImageActivity.this);


                }
            }
        }
        ExtractImagesTask task = new ExtractImagesTask();
        task.execute();
        // Cancel stops the extraction if it has not finished, then closes both the dialog and this
        // activity.
        cancelButton.setOnClickListener(view -> {

            if (task.getStatus() == AsyncTask.Status.RUNNING || task.getStatus() == AsyncTask.Status.PENDING) {
                task.cancel(true);
            }
            dialog.dismiss();
            PdfToImageActivity.this.finish();

        });

    }


    /**
     * Runs on PdfLoadTask's background thread and opens selectedFile, with the stored password
     * when one is set, only to prove it can be read. It returns a one-item list holding the file
     * when the open succeeds, or an empty list when it fails.
     */
    private ArrayList<PdfModel> loadPdfDocument() {
        PDDocument document;
        errorMessage = null;
        ArrayList<PdfModel> resultList = new ArrayList<>();
        try {
            if (StringUtil.isBlank(pdfModel.getPassword())) {
                document = PDDocument.load(selectedFile);

            } else {
                document = PDDocument.load(selectedFile, pdfModel.getPassword());
            }
        } catch (Exception e) {
            e.printStackTrace();
            document = null;
        }
        if (document == null) {
            // A failed open counts as a wrong password only when a password was given; otherwise
            // errorMessage stays null and the caller shows its generic message.
            if (!StringUtil.isBlank(pdfModel.getPassword())) {
                errorMessage = getString(R.string.incorrect_password);
            }
            return resultList;
        }

        try {
            resultList.add(new PdfModel(this.selectedFile, false));
            // The document was opened only as a check, so it is closed right away; a failure to
            // close still returns the one-item list, because the item was added first.
            document.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


        return resultList;
    }

    @Override
    public void onActionPerformed() {
        AdUtils.loadBannerAd(rlAds, this);
        AdUtils.loadInterstitialAd(this);
    }


    /**
     * After the default back handling, a loading task that is still pending or running is
     * cancelled, and an interstitial ad is shown.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (loadTask != null) {
            if (loadTask.getStatus() == AsyncTask.Status.PENDING || loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                loadTask.cancel(true);
            }
        }
        AdUtils.showInterstitialAd(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Ads are requested before init, which above API 29 hands control straight to the document
        // picker.
        AdUtils.loadBannerAd(rlAds, this);
        AdUtils.loadInterstitialAd(this);
        init();
    }

    @OnClick(R.id.ivBack)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * Scans storage for PDF files in the background and fills pdfList for the list screen; it runs
     * only at API 29 and below.
     */
    private class PdfFileListTask extends AsyncTask<Void, Void, ArrayList<File>> {
        PdfFileListTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            rlEmptyView.setVisibility(View.VISIBLE);
            rvPDFtoImg.setEmptyData(getString(R.string.please_wait), getString(R.string.file_is_loading), R.drawable.img_empty_view, true);
        }

        @Override
        protected ArrayList<File> doInBackground(Void... params) {


            PdfFileFinder pdfFileFinder = new PdfFileFinder(PdfToImageActivity.this);
            ArrayList<File> result = pdfFileFinder.findPdfFiles(this);
            if (result != null && !result.isEmpty()) {
                // Newest files first
                Collections.sort(result, (f1, f2) -> {
                    long modified1 = f1.lastModified();
                    long modified2 = f2.lastModified();
                    // Compares the timestamps directly rather than subtracting them, so large
                    // differences cannot overflow an int.
                    if (modified1 > modified2) {
                        return -1;
                    } else if (modified1 < modified2) {
                        return 1;
                    } else {
                        return 0;
                    }
                });
            }
            return result;
        }


        @Override
        protected void onPostExecute(ArrayList<File> result) {
            super.onPostExecute(result);
            // Skips the UI updates if the activity is closing, since the scan may finish after
            // back navigation.
            if (isFinishing()) return;
            pdfList.clear();
            if (result.isEmpty()) {
                adapter.clear();
                rlEmptyView.setVisibility(View.VISIBLE);
                rvPDFtoImg.setEmptyData(getString(R.string.no_pdf_found), false);
            } else {
                rlEmptyView.setVisibility(View.GONE);
                for (File pdfFile : result) {
                    // Each found File is wrapped in a PdfModel, and the adapter is then handed the
                    // refilled pdfList.
                    PdfModel model = new PdfModel(pdfFile);
                    pdfList.add(model);
                }
                adapter.setFiles(pdfList);

            }
        }
    }

    /**
     * Opens the chosen PDF off the UI thread behind a non-cancelable ProgressDialog and, on
     * success, moves on to image extraction.
     */
    private class PdfLoadTask extends AsyncTask<Void, Void, ArrayList<PdfModel>> {
        ProgressDialog progressDialog;

        PdfLoadTask() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(PdfToImageActivity.this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        @SafeVarargs
        protected final ArrayList<PdfModel> doInBackground(Void... params) {


            return loadPdfDocument();
        }

        @Override
        protected void onPostExecute(ArrayList<PdfModel> pdfModels) {
            super.onPostExecute(pdfModels);
            if (isFinishing()) return;
            progressDialog.dismiss();

            // A non-empty list means loadPdfDocument opened the file; otherwise the wrong-password
            // text is shown if it was set, or else the generic error string.
            if (pdfModels != null && !pdfModels.isEmpty()) {
                showExtractDialog();
            } else {

                if (!TextUtils.isEmpty(errorMessage)) {
                    showMessage(errorMessage, true);
                } else showMessage(getString(R.string.error_splitting_pdf), true);
            }

        }
    }
}
