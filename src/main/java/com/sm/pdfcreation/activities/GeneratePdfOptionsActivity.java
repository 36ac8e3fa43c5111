/*
 * Collects a file name and an optional password for the images passed in the launching intent,
 * then writes one A4 page per image into a new PDF on a background task. savePdf checks the two
 * fields and stores them in fileName and password, which PdfCreationTask reads on its worker
 * thread through createPdfFile. addImagesToDocument does the drawing for each page. The progress
 * dialog must be created in savePdf before the task starts, because onPreExecute only shows an
 * existing dialog. On success the screen hands off to AllFolderPdfActivity in a cleared task; on a
 * null result it puts an error on the name field.
 */
package com.sm.pdfcreation.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import app.callback.ActionListener;
import app.model.ThumbnailItem;
import app.util.AdUtils;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.BitmapUtils;
import app.util.PdfFiles;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.utils.CommonUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sm.pdfcreation.R;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class GeneratePdfOptionsActivity extends BaseActivity implements ActionListener {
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
    @BindView(R.id.btnSave)
    AppCompatButton btnSave;
    @BindView(R.id.tvTitleFilename)
    AppCompatTextView tvTitleFilename;
    @BindView(R.id.edtFileName)
    AppCompatEditText edtFileName;
    @BindView(R.id.chPassword)
    AppCompatCheckBox chPassword;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    @BindView(R.id.tiEdtPassword)
    TextInputEditText tiEdtPassword;
    @BindView(R.id.tvLayout)
    TextInputLayout tvLayout;
    @BindView(R.id.rlPass)
    RelativeLayout rlPass;
    /**
     * savePdf sets these on the UI thread just before starting the task, and doInBackground reads
     * them; password is null when no password was typed.
     */
    String fileName;
    String password;
    ProgressDialog progressDialog;
    /**
     * True between onResume and onStop, and decides whether the folder list is launched with the
     * isMain extra.
     */
    boolean isResumed;
    /**
     * Starts empty, so the page loop runs zero times when the intent carries no images extra.
     */
    ArrayList<ThumbnailItem> images = new ArrayList<>();

    @Override
    protected ActionListener getPresenter() {
        return this;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_generate_pdf_options;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdUtils.loadBannerAd(rlAds, this);
        init();
    }

    @OnClick({R.id.ivBack, R.id.btnSave})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.btnSave:
                savePdf();
                break;
        }
    }


    /**
     * Unchecking the password box hides the password views and clears the text, so a password
     * typed earlier does not carry over into savePdf.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        tvToolbarTitle.setText(R.string.file_option);
        chPassword.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                rlPass.setVisibility(View.VISIBLE);
                tvLayout.setVisibility(View.VISIBLE);
                tiEdtPassword.setVisibility(View.VISIBLE);

            } else {
                rlPass.setVisibility(View.GONE);
                tvLayout.setVisibility(View.GONE);
                tiEdtPassword.setVisibility(View.GONE);
                tiEdtPassword.setText(null);
            }
        });
        readImagesFromIntent();
    }



    /**
     * Guarded so that a dialog which was never created, or is already closed, is left alone.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Replaces the default empty list only when the intent carries the images extra.
     */
    private void readImagesFromIntent() {
        if (getIntent().hasExtra(CommonUtils.imagesList)) {
            images = getIntent().getParcelableArrayListExtra(CommonUtils.imagesList);
        }
    }

    /**
     * Null, empty and whitespace-only text count as unfilled: "   " gives false while " a " gives
     * true. Callers still read the untrimmed text.
     */
    private boolean isFieldFilled(EditText editText) {
        if (editText.getText() == null) return false;
        else if (editText.getText().toString().isEmpty()) return false;
        else return !editText.getText().toString().trim().isEmpty();
    }

    //Save pdf
    @SuppressLint("ClickableViewAccessibility")
    private void savePdf() {
        // The file name is used exactly as typed, leading or trailing spaces included, as the base
        // of the .pdf name.
        if (isFieldFilled(edtFileName)) {
            fileName = edtFileName.getText().toString();
            if (isFieldFilled(tiEdtPassword)) {
                password = tiEdtPassword.getText().toString();

                // Both bounds are inclusive. "abc" (3 characters) and a 10-character password
                // pass, while "ab" or an 11-character password only sets an error and starts
                // nothing.
                if (password.length() <= 10 && password.length() >= 3) {
                    // This must run before executeOnExecutor, since onPreExecute calls
                    // showProgress, which does nothing while progressDialog is null.
                    progressDialog = AppUtils.createProgressDialog(GeneratePdfOptionsActivity.this, getResources().getString(R.string.creating_pdf_file), progressDialog, true);

                    AppUtils.hideKeyboard(GeneratePdfOptionsActivity.this, edtFileName);
                    AppUtils.hideKeyboard(GeneratePdfOptionsActivity.this, tiEdtPassword);
                    new PdfCreationTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                } else {

                    tiEdtPassword.setError(getString(R.string.error_password_msg), null);
                    tiEdtPassword.requestFocus();

                }

            } else if (!isFieldFilled(tiEdtPassword)) {
                // With no password, the PDF is written without encryption, whatever was rejected before.
                password = null;
                progressDialog = AppUtils.createProgressDialog(GeneratePdfOptionsActivity.this, getResources().getString(R.string.creating_pdf_file), progressDialog, true);
                new PdfCreationTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else if (!isFieldFilled(edtFileName)) {
            edtFileName.setError(getString(R.string.file_name_error_msg), null);
            edtFileName.requestFocus();
        }
    }

    //Builds the pdf file in the background and opens the folder list when done
    private class PdfCreationTask extends AsyncTask<Void, Integer, File> {
        @Override
        protected File doInBackground(Void... voids) {
            // Runs off the UI thread and uses the field values that were fixed before the task
            // started, so edits made while it runs don't affect this file.
            return createPdfFile(fileName, password);
        }

        @Override
        protected void onPostExecute(File file) {
            super.onPostExecute(file);
            dismissProgress();
            // createPdfFile returns null when a file with this name already exists and also when
            // writing throws an IOException, and both cases reach the already-exists message
            // below.
            if (file != null) {
                Intent intent = new Intent(GeneratePdfOptionsActivity.this, AllFolderPdfActivity.class);
                // The isMain extra is added only when the activity was stopped after its last
                // resume, that is, when the task finished while the screen was in the background.
                if (!isResumed) {
                    intent.putExtra("isMain", true);
                }
                intent.putExtra("from", GeneratePdfOptionsActivity.class.getSimpleName());
                // NEW_TASK together with CLEAR_TASK clears this activity and the rest of the back
                // stack, so AllFolderPdfActivity becomes the task root and Back does not return to
                // this form.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                prepareLaunch();
                launchActivity(intent, false);
                AdUtils.showInterstitialAd(GeneratePdfOptionsActivity.this);
            } else {
                edtFileName.setError(getString(R.string.file_already_exists));
                edtFileName.requestFocus();
            }
        }

        @Override
        protected void onPreExecute() {
            showProgress();
        }
    }

    /**
     * Builds the target path as storage path, imagePdfFolder, separator, pdfName and ".pdf", so a
     * pdfName of "scan" ends in "scan.pdf".
     */
    private File createPdfFile(String pdfName, String password) {
        PDDocument document = new PDDocument();
        AppUtils.createFolder(AppUtils.getStoragePath(GeneratePdfOptionsActivity.this) + AppConstants.imagePdfFolder);

        String filePath = AppUtils.getStoragePath(GeneratePdfOptionsActivity.this) + AppConstants.imagePdfFolder.concat(File.separator).concat(pdfName).concat(".pdf");
        File file = new File(filePath);
        // Creates any parent directories that are still missing after createFolder.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // An existing file is never overwritten; the method returns null without touching it.
        if (!file.exists()) {

            try {
                PDRectangle rectangle = PDRectangle.A4;
                addImagesToDocument(document, rectangle);
                document.save(filePath);
                document.close();

                // Encryption runs on the file after it has been saved and closed, replacing it in
                // place, and only for a non-empty password.
                if (!TextUtils.isEmpty(password)) {
                    PdfFiles.encryptInPlace(GeneratePdfOptionsActivity.this, password, file);
                }
                return new File(filePath);

            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            return null;
        }

        return null;
    }

    /**
     * Adds one A4 page per image in list order. Each page gets a JPEG-encoded copy of the bitmap,
     * scaled to fit and centred.
     */
    private void addImagesToDocument(PDDocument document, PDRectangle pageSize) throws IOException {
        for (int i = 0; i < images.size(); i++) {
            PDPage page = new PDPage(pageSize);
            document.addPage(page);
            // The content stream is closed on every path, also when the image fails to load or
            // to draw.
            try (PDPageContentStream contentStream = new PDPageContentStream(document, page)) {
                Bitmap bitmap = BitmapUtils.loadBitmap(images.get(i).getLabel());
                // The page has already been added, so a bitmap that fails to load leaves a blank
                // page and ends the loop, and later images get no pages.
                if (bitmap == null) {
                    break;
                }
                PDImageXObject image = JPEGFactory.createFromImage(document, bitmap);
                // The page size is truncated to whole points for the fit, so A4 is passed as 595
                // by 841.
                Point scaledSize = PdfFiles.scaleToFit(new Point(image.getWidth(), image.getHeight()), new Point((int) pageSize.getWidth(), (int) pageSize.getHeight()));
                // Centre the scaled image on the page
                float x = pageSize.getWidth() / 2 - scaledSize.x / 2;
                float y = pageSize.getHeight() / 2 - scaledSize.y / 2.0F;
                // With a scaled size of 400 by 300, x = 297.6 − 200 = 97.6 and y = 420.9 − 150 =
                // 270.9, measured in points from the bottom-left corner, leaving equal margins on
                // opposite sides.
                contentStream.drawImage(image, x, y, scaledSize.x, scaledSize.y);
            }
        }
    }

    /**
     * Shows the dialog created in savePdf, but only when it exists and is not already visible.
     */
    private void showProgress() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Reloads the banner into rlAds, the same call onCreate makes.
     */
    @Override
    public void onActionPerformed() {
        AdUtils.loadBannerAd(rlAds, this);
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
}
