/*
 * Lets the user pick one PDF through AllPdfActivity, pulls its text page by page and hands the
 * joined result to TextShareActivity. A storage permission check comes before the picker. With
 * permission the picker opens at once. Otherwise the request and rationale flow runs, and both the
 * permission callback and the return from app settings end in handlePermissionResult. The chosen
 * PdfModel replaces selectedPdfs and sets pdfFile, which PdfTextExtractTask later reads. An
 * encrypted file first goes through a password dialog. The task's background step fills
 * passwordError, which onPostExecute reads to pick its failure message.
 */
package com.sm.pdfcreation.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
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
import androidx.core.util.Pair;

import app.callback.ActionListener;
import app.util.AdUtils;
import app.util.AppUtils;
import app.util.PdfDialogs;
import app.util.PdfFiles;
import app.util.PdfUtils;
import app.util.PermissionUtils;
import app.pdf.log.Logger;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.view.CustomRecyclerView;
import com.sm.pdfcreation.R;
import com.sm.pdfcreation.adapter.PdfAdapter;
import com.sm.pdfcreation.datalayers.model.PdfModel;
import com.tom_roush.pdfbox.io.IOUtils;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import java.io.File;
import java.util.ArrayList;

import org.jsoup.helper.StringUtil;

/**
 * Serves as its own ActionListener: getPresenter hands this instance back, and onActionPerformed
 * reloads the banner and interstitial ads.
 */
public class ExtractTextActivity extends BaseActivity implements ActionListener {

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
    @BindView(R.id.rvExtractTextPdfList)
    CustomRecyclerView rvExtractTextPdfList;
    @BindView(R.id.btnExtractText)
    AppCompatButton btnExtractText;
    @BindView(R.id.rlEmptyView)
    RelativeLayout rlEmptyView;
    @BindView(R.id.iBtnAddExtractText)
    AppCompatImageButton iBtnAddExtractText;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    /**
     * Holds at most one PDF, because showSelectedPdf clears it before adding. The adapter shows
     * this same list, and onBackPressed checks whether it is empty.
     */
    private ArrayList<PdfModel> selectedPdfs = new ArrayList<>();
    private PdfAdapter pdfAdapter;
    /**
     * The file the extraction task reads and may encrypt again. It is set only in showSelectedPdf.
     */
    private File pdfFile;
    private String extractedText;
    /**
     * Set by the background step when a non-blank password failed to open the file. It is reset to
     * null at the start of each run, so a message from an earlier attempt does not carry over.
     */
    private String passwordError;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_extract_text;
    }

    @Override
    protected ActionListener getPresenter() {
        return this;
    }

    private void setToolbarTitle() {
        tvToolbarTitle.setText(R.string.extract_text_pdf);
    }

    private void extractText() {
        startExtraction();
    }

    private void setupAdapter() {
        pdfAdapter = new PdfAdapter(this, selectedPdfs);
        rvExtractTextPdfList.setAdapter(pdfAdapter);
    }

    private void showEmptyView() {

        rlEmptyView.setVisibility(View.VISIBLE);

        rvExtractTextPdfList.setEmptyView(llEmptyViewMain);
        rvExtractTextPdfList.setEmptyData(getString(R.string.addfile),
                getString(R.string.select_pdf_for_text),
                R.drawable.img_empty_view,
                false);
    }

    private void showSelectedPdf(PdfModel doc) {
        // Clearing first keeps the screen to a single PDF, so picking again replaces the earlier
        // one.
        selectedPdfs.clear();
        selectedPdfs.add(doc);
        pdfAdapter.setFiles(selectedPdfs);

        // Once a file is chosen, the add button gives way to the extract and delete actions.
        // confirmClearSelection reverses these three changes.
        btnExtractText.setVisibility(View.VISIBLE);
        iBtnAddExtractText.setVisibility(View.GONE);
        ivDelete.setVisibility(View.VISIBLE);

        pdfFile = new File(doc.getFile().getPath());
    }

    private void init() {
        setToolbarTitle();
        showEmptyView();
        setupAdapter();
    }

    /**
     * Runs after storage access was refused. requestCode is passed on, so both the new system
     * prompt and the return from app settings come back to handlePermissionResult.
     */
    private void showPermissionRationale(int requestCode, String message) {

        PermissionUtils.dismissDialog();

        PermissionUtils.showPermissionDialog(
                this,
                message,
                onAllowClick -> {

                    // Permanently denied: send the user to the app settings instead of asking again
                    if (!PermissionUtils.shouldShowRationale(this, storagePermissions)) {
                        AppUtils.openAppSettings(this, requestCode);
                    } else {
                        PermissionUtils.requestPermissions(this, storagePermissions, requestCode);
                    }

                },
                onDenyClick -> onPermissionDenied());
    }

    private void onPermissionDenied() {
        showMessage(getString(R.string.permission_denied_alert_toast_msg), true);
    }

    /**
     * password is null for an unencrypted file. lockAfter true makes the task encrypt pdfFile
     * again with that same password after reading.
     */
    private void runExtraction(String password, boolean lockAfter) {

        SystemClock.sleep(1000);

        new PdfTextExtractTask().execute(new Pair<>(password, lockAfter));
    }

    private void startExtraction() {

        // Encrypted files go through a dialog that is given runExtraction as its callback with a
        // password and lock choice. Other files run with no password and no re-lock.
        if (PdfUtils.isPdfEncrypted(pdfFile)) {

            PdfDialogs.showExtractTextDialog(this,
                    this::runExtraction, false);

        } else {
            runExtraction(null, false);
        }
    }

    private void handlePermissionResult(int requestCode) {
        // 9439 is the code used by checkStorageAndPick and showPermissionRationale, so this branch
        // serves both the system prompt and the return from settings. Granted access opens the
        // picker; otherwise the rationale shows again.
        if (requestCode == 9439) {

            if (PermissionUtils.hasPermissions(this, storagePermissions)) {

                openPdfPicker();

            } else {

                PermissionUtils.dismissDialog();

                showPermissionRationale(requestCode, getString(R.string.storage_permission_msg_for_PDF));
            }
        }
    }

    private void openPdfPicker() {

        Intent intent = new Intent(this, AllPdfActivity.class);
        intent.putExtra("from", ExtractTextActivity.class.getSimpleName());
        // The pick comes back in onActivityResult under 7439, as a PdfModel in the extra named
        // files.
        startActivityForResult(intent, 7439);
    }

    private void checkStorageAndPick() {

        if (PermissionUtils.hasPermissions(this, storagePermissions)) {
            openPdfPicker();
        } else {
            PermissionUtils.requestPermissions(this, storagePermissions, 9439);
        }
    }

    /**
     * Clears only after the user confirms in the alert. It then restores the empty view and the
     * add button, undoing the visibility changes made in showSelectedPdf.
     */
    private void confirmClearSelection() {

        PdfDialogs.showRemoveFileAlert(this, v -> {

            selectedPdfs.clear();
            pdfAdapter.notifyDataSetChanged();

            ivDelete.setVisibility(View.GONE);
            btnExtractText.setVisibility(View.GONE);

            rlEmptyView.setVisibility(View.VISIBLE);
            iBtnAddExtractText.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void onActionPerformed() {

        AdUtils.loadBannerAd(rlAds, this);
        AdUtils.loadInterstitialAd(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, or a result without the files extra, leaves the screen as it was. 9439
        // here is the return from the app settings opened by the rationale dialog.
        if (requestCode == 7439) {

            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("files")) {

                rlEmptyView.setVisibility(View.GONE);

                showSelectedPdf((PdfModel) data.getSerializableExtra("files"));
            }

        } else if (requestCode == 9439) {
            handlePermissionResult(requestCode);
        }
    }

    @OnClick({R.id.ivBack, R.id.iBtnAddExtractText, R.id.ivDelete, R.id.btnExtractText})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivDelete:
                confirmClearSelection();
                break;
            case R.id.iBtnAddExtractText:
                checkStorageAndPick();
                break;
            case R.id.btnExtractText:
                extractText();
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // With a PDF selected, Back first offers to clear it. Only an empty selection leaves the
        // screen and shows the interstitial.
        if (!selectedPdfs.isEmpty()) {
            confirmClearSelection();
        } else {
            super.onBackPressed();
            AdUtils.showInterstitialAd(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdUtils.loadBannerAd(rlAds, this);
        AdUtils.loadInterstitialAd(this);

        init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Re-reads the permission state instead of using grantResults, so the same check also
        // serves the settings route.
        handlePermissionResult(requestCode);
    }

    /**
     * Takes one (password, lockAfter) pair and returns one string per page. An empty list means
     * the extraction failed.
     */
    private class PdfTextExtractTask extends AsyncTask<Pair<String, Boolean>, Void, ArrayList<String>> {

        /**
         * Created and shown in onPreExecute on the UI thread, and dismissed in onPostExecute.
         */
        ProgressDialog progressDialog;

        private ArrayList<String> extractPageTexts(String password, Boolean lockAfter) {

            passwordError = null;

            PDDocument document = null;

            ArrayList<String> list = new ArrayList<>();

            try {
                // A null or blank password opens the file without one.
                if (StringUtil.isBlank(password)) {
                    document = PDDocument.load(pdfFile);
                } else {
                    document = PDDocument.load(pdfFile, password);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A load failure with a password given is reported as a wrong password; without one,
            // onPostExecute shows the generic error. Either way document stays null, so the first
            // page-count call below throws and the catch returns an empty list.
            if (document == null) {
                if (!StringUtil.isBlank(password)) {
                    passwordError = getString(R.string.incorrect_password);
                }
            }

            try {

                PDFTextStripper stripper = new PDFTextStripper();
                // Sorting by position orders the text as it sits on the page rather than in
                // content-stream order.
                stripper.setSortByPosition(true);

                // One entry per page
                for (int i = 1; i <= document.getNumberOfPages(); i++) {

                    // Setting both bounds to i limits getText to that one page; pages are numbered
                    // from 1.
                    stripper.setStartPage(i);
                    stripper.setEndPage(i);

                    String pageText = stripper.getText(document);
                    extractedText = pageText;

                    list.add(pageText);
                }

                // lockAfter is false on the unencrypted path. When true, pdfFile is encrypted
                // again with the password it was opened with.
                if (lockAfter) {
                    PdfFiles.encryptInPlace(ExtractTextActivity.this, password, pdfFile);
                }

                document.close();
            } catch (Exception e) {
                // An exception ends the loop early. Pages read before it are dropped, so
                // onPostExecute reports the failure instead of a partial text.
                Logger.logWarning("DeletePageActivity", "Error >>  " + e.getMessage());
                list.clear();
                IOUtils.closeQuietly(document);
            }

            return list;
        }

        @SafeVarargs
        @Override
        protected final ArrayList<String> doInBackground(Pair<String, Boolean>... params) {
            // Only the first pair is used.
            Pair<String, Boolean> pair = params[0];
            return extractPageTexts(pair.first, pair.second);
        }

        @Override
        protected void onPostExecute(ArrayList<String> pageTexts) {
            super.onPostExecute(pageTexts);

            progressDialog.dismiss();
            ArrayList<String> texts = new ArrayList<>();

            // An empty or null list means failure. passwordError then decides between the
            // wrong-password message and the generic one.
            if (pageTexts != null && !pageTexts.isEmpty()) {
                for (String pageText : pageTexts) {

                    texts.add(pageText);
                }
                Intent intent = new Intent(ExtractTextActivity.this, TextShareActivity.class);
                // The pages' text in order, joined with nothing added.
                intent.putExtra("text", TextUtils.join("", texts));
                startActivity(intent);
                // Finishing removes this screen from the back stack, so Back from the text screen
                // does not return here.
                finish();
            } else {
                if (!TextUtils.isEmpty(passwordError))
                    showMessage(passwordError, true);
                else
                    showMessage(getString(R.string.error_while_extracting_pdf), true);

                Logger.logWarning("text", "check " + texts);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ExtractTextActivity.this);
            progressDialog.setMessage(getString(R.string.please_wait));
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            progressDialog.setCancelable(false);

            progressDialog.show();
        }
    }
}
