/*
 * Lets the user collect PDF files and merge them into one file in the app's merged folder,
 * optionally password-protected. Files enter the shared pdfModels list in one of two ways, both
 * behind a storage-permission check under request code 9439. Above API 29 the system document
 * picker returns them under request 23, and they are copied to temp paths. On older versions the
 * in-app file list returns them under requests 7439 and 7539. Saving runs two AsyncTasks in turn:
 * ValidateFilesTask rejects encrypted inputs and lists under two files, then a name and password
 * dialog starts MergeTask, whose worker calls mergePdfFiles and leaves any failure text in
 * errorMessage for onPostExecute to show.
 */
package com.sm.pdfcreation.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import app.callback.ActionListener;
import app.util.AdUtils;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.PdfDialogs;
import app.util.PdfFiles;
import app.util.PdfUtils;
import app.util.PermissionUtils;
import app.util.UriFiles;

import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.view.CustomRecyclerView;
import com.sm.pdfcreation.R;
import com.sm.pdfcreation.adapter.MergeFilesAdapter;
import com.sm.pdfcreation.datalayers.model.PdfModel;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MergePdfActivity extends BaseActivity implements ActionListener {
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
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.rvMergePdfList)
    CustomRecyclerView rvMergePdfList;
    @BindView(R.id.btnEmpty)
    AppCompatButton btnEmpty;
    @BindView(R.id.rlEmptyView)
    RelativeLayout rlEmptyView;
    /**
     * Files to merge, in merge order; the adapter, both tasks and the back and clear handlers all
     * read this one list. Case 7439 replaces the object, while the other paths change it in place.
     */
    private ArrayList<PdfModel> pdfModels = new ArrayList<PdfModel>();
    /**
     * Only holds the list last returned for request 7539, before its items are copied into
     * pdfModels.
     */
    private ArrayList<PdfModel> selectedModels = new ArrayList<PdfModel>();
    private MergeFilesAdapter mergeAdapter;

    @BindView(R.id.btnAdd)
    AppCompatButton btnAdd;
    @BindView(R.id.btnSave)
    AppCompatButton btnSave;
    @BindView(R.id.rlBtnMerge)
    RelativeLayout rlBtnMerge;
    @BindView(R.id.iBtnNextAdd)
    AppCompatImageButton iBtnNextAdd;
    @BindView(R.id.rlButtons)
    RelativeLayout rlButtons;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    /**
     * Written on MergeTask's worker thread and read in its onPostExecute; AsyncTask orders those
     * two, so the main thread sees the value the merge left.
     */
    private String errorMessage;
    /**
     * True between onResume and onStop; MergeTask's onPostExecute uses it to decide whether the
     * result screen gets the "isMain" extra.
     */
    boolean isResumed = false;

    @Override
    protected ActionListener getPresenter() {
        return this;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_merge_pdf;
    }

    @Override
    public void onActionPerformed() {
        AdUtils.loadInterstitialAd(this);
        AdUtils.loadBannerAd(rlAds, this);
    }

    /**
     * Shows the outer empty container and gives the list view its empty layout with the add-file
     * title, the merge hint and the empty image.
     */
    private void showEmptyState() {
        rlEmptyView.setVisibility(View.VISIBLE);
        rvMergePdfList.setEmptyView(llEmptyViewMain);
        rvMergePdfList.setEmptyData(getString(R.string.addfile),
                getString(R.string.select_pdf_for_merge), R.drawable.img_empty_view, false);
    }

    private void setToolbarTitle() {
        tvToolbarTitle.setText(R.string.merge_pdf);
    }

    /**
     * Replaces any open permission dialog with a new one. When the system will no longer show a
     * rationale for the storage permissions, its positive action opens app settings, and the
     * return comes back to onActivityResult under the same request code. Otherwise the positive
     * action asks for the permissions again. The negative action only shows the denied toast.
     */
    private void showPermissionRationale(int requestCode, String message) {
        PermissionUtils.dismissDialog();
        PermissionUtils.showPermissionDialog(this, message,
                v -> {
                    if (!PermissionUtils.shouldShowRationale(this, storagePermissions)) {
                        AppUtils.openAppSettings(MergePdfActivity.this, requestCode);
                    } else {
                        PermissionUtils.requestPermissions(this, storagePermissions, requestCode);
                    }
                },
                v -> {
                    showPermissionDeniedToast();
                });
    }

    private void showPermissionDeniedToast() {
        showMessage(getString(R.string.permission_denied_alert_toast_msg), true);
    }

    /**
     * Start-up order: title, output folder, empty state, then the adapter bound to the current
     * pdfModels list.
     */
    private void init() {
        setToolbarTitle();
        createOutputFolder();
        showEmptyState();
        setupAdapter();
    }

    private void createOutputFolder() {
        AppUtils.createFolder(AppUtils.getStoragePath(this) + AppConstants.mergedPdfFolder);
    }

    /**
     * Shared by the runtime permission result and the return from app settings, both under 9439.
     * With permission present it opens the first-time picker; without it the rationale dialog
     * appears again, so the user loops until granting or cancelling. Other request codes are
     * ignored.
     */
    private void handlePermissionResult(int requestCode) {
        if (requestCode == 9439) {
            if (PermissionUtils.hasPermissions(this, storagePermissions)) {
                openFilePicker();
            } else {
                PermissionUtils.dismissDialog();
                showPermissionRationale(requestCode, getString(R.string.storage_permission_msg_for_PDF));
            }
        }
    }

    /**
     * Runs on MergeTask's worker thread. Pages are appended in list order, and each file's pages
     * keep their own order. Returns false on an encrypted input or any exception, but the target
     * file is deleted only in the exception case, and a file of that name from before only once
     * the saved merge has replaced it.
     */
    private boolean mergePdfFiles(String pdfName, String password) {
        // Cleared so that a message from an earlier failed run is not shown after this one.
        errorMessage = null;
        AppUtils.createFolder(AppUtils.getStoragePath(MergePdfActivity.this) + AppConstants.mergedPdfFolder);
        // Example: pdfName "report" gives the storage path, the merged folder, a separator, then
        // "report.pdf". An existing file with that name is replaced once the merge is saved.
        String path = AppUtils.getStoragePath(MergePdfActivity.this) + AppConstants.mergedPdfFolder.concat(File.separator).concat(pdfName).concat(".pdf");
        File pdf = new File(path);
        // Records whether a file of that name existed before this run, which decides whether the
        // catch block may delete it.
        boolean keepOnFailure = pdf.exists();
        // The merge is saved beside the target and then renamed onto it, so a save that fails
        // leaves a file of that name from before as it was.
        File saved = new File(path + ".tmp");

        if (!pdf.getParentFile().exists()) {
            pdf.mkdirs();
        }

        if (!pdf.exists()) {
            try {
                pdf.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            PDDocument mergedDoc = new PDDocument();
            List<PDDocument> pdDocuments = new ArrayList<>();

            // Pages are added as they are, still backed by their source documents, so each source
            // stays open in pdDocuments until the merged document has been saved, and only then is
            // closed.
            for (PdfModel mFile : pdfModels) {
                PDDocument pdDoc = PDDocument.load(mFile.getFile());
                if (pdDoc.isEncrypted()) {
                    errorMessage = getString(R.string.encrypted_file_msg);
                    return false;
                }
                // For a 3-page file followed by a 2-page file the result has 5 pages: the first
                // file's pages 1 to 3, then the second's pages 1 and 2.
                for (Iterator<?> iterator = pdDoc.getDocumentCatalog().getPages().iterator(); iterator.hasNext(); ) {
                    PDPage pdPage = (PDPage) iterator.next();
                    mergedDoc.addPage(pdPage);
                }
                pdDocuments.add(pdDoc);
            }

            mergedDoc.save(saved);
            mergedDoc.close();
            for (PDDocument pdDoc : pdDocuments) {
                pdDoc.close();
            }
            if (!saved.renameTo(pdf)) {
                throw new IOException("Could not replace " + path);
            }
            // From here the file at path is the new merge, so a failure in the password step below
            // goes to the catch block, which then deletes it.
            keepOnFailure = false;
            if (!TextUtils.isEmpty(password)) {
                PdfFiles.encryptInPlace(MergePdfActivity.this, password, pdf);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Removes the partial output so a failed merge leaves no file behind. A file of that
            // name from before stays unless the merge has already replaced it.
            saved.delete();
            if (!keepOnFailure) {
                pdf.delete();
            }
        }
        return false;
    }

    private void openFilePicker() {
        // SDK_INT above Q means API 30 or later, where the system picker allows several PDFs at
        // once and returns to case 23. Earlier versions open the in-app list and return to case
        // 7439.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            Intent pickerIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            pickerIntent.setType("application/pdf");
            pickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
            pickerIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(pickerIntent, 23);
        } else {
            Intent intent = new Intent(MergePdfActivity.this, AllMergePdfFileActivity.class);
            intent.putExtra("from", MergePdfActivity.class.getSimpleName());
            startActivityForResult(intent, 7439);
        }
    }

    /**
     * Above API 29 this is the same as openFilePicker, and case 23 adds the picks to the list.
     * Older versions send the current list as "files" so the in-app list can return
     * it together with the new picks.
     */
    private void openFilePickerForMore() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            Intent pickerIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            pickerIntent.setType("application/pdf");
            pickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
            pickerIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            startActivityForResult(pickerIntent, 23);
        } else {
            Intent intent = new Intent(MergePdfActivity.this, AllMergePdfFileActivity.class);
            intent.putExtra("from", MergePdfActivity.class.getSimpleName());
            intent.putExtra("morefile", 1);
            intent.putExtra("files", pdfModels);
            startActivityForResult(intent, 7539);
        }
    }

    /**
     * Without permission, the request result arrives in onRequestPermissionsResult and continues
     * through handlePermissionResult.
     */
    private void requestStoragePermissionAndPick() {
        if (PermissionUtils.hasPermissions(this, storagePermissions)) {
            openFilePicker();
        } else {
            PermissionUtils.requestPermissions(this, storagePermissions, 9439);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // files picked with the system document picker
            case 23:
                // The picker was cancelled or returned no intent.
                if (data == null) return;
                ArrayList<String> copiedPaths = new ArrayList<>();
                String copiedPath = "";
                // Several picks arrive as clip data and a single pick as the intent's data. Each
                // URI is copied to a temp file and a null copy result is skipped, so only copied
                // files reach the list.
                if (data.getClipData() != null) {
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                        Uri uri = data.getClipData().getItemAt(i).getUri();
                        if (uri != null ) {
                            copiedPath = UriFiles.copyUriToTemp(this, uri,"");
                            if(copiedPath != null)
                                copiedPaths.add(copiedPath);
                        }
                    }
                } else if (data.getData() != null) {
                    copiedPath = UriFiles.copyUriToTemp(this, data.getData(),"");
                    if(copiedPath != null)
                        copiedPaths.add(copiedPath);
                }

                if (!copiedPaths.isEmpty()) {
                    // A new system-picker selection is added to the list.
                    for (String pdfPath : copiedPaths) {
                        PdfModel model = new PdfModel();
                        model.setFile(new File(pdfPath));
                        pdfModels.add(model);
                    }
                    mergeAdapter.setFiles(pdfModels);
                    rlBtnMerge.setVisibility(View.VISIBLE);
                    iBtnNextAdd.setVisibility(View.GONE);
                    ivDelete.setVisibility(View.VISIBLE);
                    rlEmptyView.setVisibility(View.GONE);
                }
                break;
            // returning from the app settings screen
            case 9439:
                handlePermissionResult(requestCode);
                break;
            // first selection from the in-app file list
            case 7439:
                if (resultCode == RESULT_OK) {
                    // The returned list replaces pdfModels as a new object, so the adapter is
                    // handed that new list through setFiles.
                    if (data != null && data.hasExtra("files")) {
                        pdfModels.clear();
                        pdfModels = (ArrayList<PdfModel>) data.getSerializableExtra("files");
                        mergeAdapter.setFiles(pdfModels);
                        rlBtnMerge.setVisibility(View.VISIBLE);
                        iBtnNextAdd.setVisibility(View.GONE);
                        ivDelete.setVisibility(View.VISIBLE);
                        rlEmptyView.setVisibility(View.GONE);
                    }
                }
                break;
            // further files added from the in-app file list
            case 7539:
                if (resultCode == RESULT_OK)
                    if (data != null && data.hasExtra("files")) {
                        selectedModels = (ArrayList<PdfModel>) data.getSerializableExtra("files");
                        pdfModels.clear();
                        pdfModels.addAll(selectedModels);
                        mergeAdapter.setFiles(pdfModels);
                        rlBtnMerge.setVisibility(View.VISIBLE);
                        ivDelete.setVisibility(View.VISIBLE);
                        rlEmptyView.setVisibility(View.GONE);
                    }
                break;
        }
    }

    private void startMerge() {
        // The thread pool executor lets validation run alongside other AsyncTasks instead of
        // queuing on the default serial executor.
        new ValidateFilesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class ValidateFilesTask extends AsyncTask<Void, Void, Boolean> {
        ProgressDialog progressDialog;

        @Override
        protected Boolean doInBackground(Void... voids) {
            // A single encrypted file rejects the whole set before the merge dialog appears.
            for (PdfModel pdfModel : pdfModels) {
                if (PdfUtils.isPdfEncrypted(pdfModel.getFile())) {
                    return false;
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean isValidFile) {
            super.onPostExecute(isValidFile);
            // Skips all UI work once the activity is finishing, since the dialog and messages
            // would belong to a closing window.
            if (isFinishing())
                return;
            progressDialog.dismiss();
            if (isValidFile) {
                // A merge needs at least two files; with one file only a message is shown.
                if (pdfModels.size() >= 2) {
                    PdfDialogs.showMergeNameAndPasswordDialog(MergePdfActivity.this, (name, pwd) -> {
                        // The name and password travel to the worker as one Pair; MergeTask runs
                        // on the default executor.
                        new MergeTask().execute(new Pair<>(name, pwd));
                    });
                } else {
                    showMessage(getString(R.string.add_images_for_merge), true);
                }
            } else {
                showMessage(getString(R.string.encrypted_file_msg), true);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MergePdfActivity.this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class MergeTask extends AsyncTask<Pair<String, String>, Void, Boolean> {
        ProgressDialog progressDialog;

        @Override
        @SafeVarargs
        protected final Boolean doInBackground(Pair<String, String> ... params) {
            Pair<String, String> p = params[0];
            return mergePdfFiles(p.first, p.second);
        }


        @Override
        protected void onPostExecute(Boolean isMerged) {
            super.onPostExecute(isMerged);
            if (isFinishing())
                return;
            progressDialog.dismiss();
            // On success the temp copies from the system picker are cleared on API 30 and later,
            // the only versions that make them, and then the result screen opens.
            if (isMerged) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    AppUtils.clearTempData(MergePdfActivity.this);
                }
                Intent intent = new Intent(MergePdfActivity.this, AllFolderPdfActivity.class);
                // When the activity was stopped during the merge, the result screen is flagged
                // with "isMain".
                if (!isResumed) {
                    intent.putExtra("isMain", true);
                }
                launchActivity(intent, true);
            } else {
                // Falls back to the generic merge error when mergePdfFiles set no specific
                // message, as in its exception path.
                if (!TextUtils.isEmpty(errorMessage)) {
                    showMessage(errorMessage, true);
                } else {
                    showMessage(getString(R.string.error_merging_pdf), true);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MergePdfActivity.this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    /**
     * After confirmation the list is emptied in place and the UI returns to its start state: empty
     * view and first-add button shown, delete and merge buttons hidden.
     */
    private void confirmClearFiles() {
        PdfDialogs.showRemoveOrClearListAlert(this, (view) -> {
            pdfModels.clear();
            mergeAdapter.notifyDataSetChanged();
            rlEmptyView.setVisibility(View.VISIBLE);
            iBtnNextAdd.setVisibility(View.VISIBLE);
            ivDelete.setVisibility(View.GONE);
            rlBtnMerge.setVisibility(View.GONE);
        }, true);
    }

    private void setupAdapter() {
        mergeAdapter = new MergeFilesAdapter(this, pdfModels);
        rvMergePdfList.setAdapter(mergeAdapter);
    }

    @Override
    public void onBackPressed() {
        // A non-empty list turns Back into a clear-list prompt; only an empty list leaves the
        // activity, after which the interstitial ad is shown.
        if (!pdfModels.isEmpty()) {
            confirmClearFiles();
        } else {
            super.onBackPressed();
            AdUtils.showInterstitialAd(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ads are requested before init builds the folder, the empty state and the adapter.
        AdUtils.loadInterstitialAd(this);
        AdUtils.loadBannerAd(rlAds, this);
        init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        handlePermissionResult(requestCode);
    }


    @Override
    protected void onResume() {
        isResumed = true;
        super.onResume();
    }

    @Override
    protected void onStop() {
        isResumed = false;
        super.onStop();
    }

    @OnClick({R.id.ivBack, R.id.ivDelete, R.id.btnAdd, R.id.btnSave, R.id.iBtnNextAdd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.iBtnNextAdd:
                requestStoragePermissionAndPick();
                break;
            case R.id.btnAdd:
                // When permission is missing, a grant continues through handlePermissionResult,
                // which calls openFilePicker rather than openFilePickerForMore.
                if (PermissionUtils.hasPermissions(this, storagePermissions)) {
                    openFilePickerForMore();
                } else {
                    PermissionUtils.requestPermissions(this, storagePermissions, 9439);
                }
                break;
            case R.id.btnSave:
                // An empty list stops here; the two-file minimum is checked later, in
                // ValidateFilesTask.
                if (pdfModels.isEmpty()) {
                    showMessage(getString(R.string.error_no_file_save), true);
                } else {
                    startMerge();
                }
                break;
            case R.id.ivDelete:
                confirmClearFiles();
                break;
        }
    }
}
