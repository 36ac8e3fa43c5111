/*
 * Lets the user pick one PDF, choose to turn either every page or a comma-separated list of pages,
 * and writes a rotated copy into the rotated-pages folder under app storage. Add goes through a
 * storage-permission check to a picker activity, whose result fills pdfFile and pdfModels. Save
 * checks the inputs, asks for a password when the source is encrypted, then runs RotateTask in the
 * background. The task and the UI thread share pdfFile, pageNumbersInput, isSpecificPage and the
 * error flags, and onPostExecute reads those flags to choose a message, or opens the folder
 * listing on success.
 */
package com.sm.pdfcreation.activities;

import androidx.core.util.Pair;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import app.callback.ActionListener;
import app.util.AdUtils;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.DateFormatUtils;
import app.util.PdfDialogs;
import app.util.PdfFiles;
import app.util.PdfUtils;
import app.util.PermissionUtils;
import app.pdf.log.Logger;

import butterknife.BindView;
import butterknife.OnClick;

import com.sm.pdfcreation.R;
import com.sm.pdfcreation.datalayers.model.PdfModel;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.helper.StringUtil;

/**
 * Serves as its own presenter through ActionListener; onActionPerformed reloads the banner and
 * interstitial ads.
 */
public class RotatePageActivity extends BaseActivity implements ActionListener {

    /**
     * Held so onBackPressed can cancel a rotation that is still pending or running.
     */
    private AsyncTask rotateTask;
    private File pdfFile;
    /**
     * True between onResume and onStop; onPostExecute reads it to decide whether to add the isMain
     * extra when opening the result list.
     */
    boolean activityVisible;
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
    @BindView(R.id.tvPageNumberForRotate)
    AppCompatTextView tvPageNumberForRotate;
    @BindView(R.id.tvHintRotate)
    AppCompatTextView tvHintRotate;
    @BindView(R.id.rlRotate)
    RelativeLayout rlRotate;
    @BindView(R.id.rlViewRotate)
    RelativeLayout rlViewRotate;
    @BindView(R.id.rbAllRotatePage)
    AppCompatRadioButton rbAllRotatePage;
    @BindView(R.id.rbSpecificRotatePage)
    AppCompatRadioButton rbSpecificRotatePage;
    @BindView(R.id.rgRotatePage)
    RadioGroup rgRotatePage;
    @BindView(R.id.edtPageNumberRotate)
    AppCompatEditText edtPageNumberRotate;
    @BindView(R.id.ivLogo)
    AppCompatImageView ivLogo;
    @BindView(R.id.tvFileName)
    AppCompatTextView tvFileName;
    @BindView(R.id.tvFilePath)
    AppCompatTextView tvFilePath;
    @BindView(R.id.tvDateAndSize)
    AppCompatTextView tvDateAndSize;
    @BindView(R.id.rlViewFile)
    RelativeLayout rlViewFile;
    @BindView(R.id.btnAdd)
    AppCompatButton btnAdd;
    @BindView(R.id.btnSave)
    AppCompatButton btnSave;
    @BindView(R.id.rlBtnDelete)
    RelativeLayout rlBtnDelete;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    /**
     * Each picked file is appended and none is removed; the class only checks whether the list is
     * empty, while the file actually rotated is pdfFile, the latest pick.
     */
    private ArrayList<PdfModel> pdfModels = new ArrayList<>();
    /**
     * Mirrors the radio group: true for specific pages, false for all pages, the default set in
     * init.
     */
    private boolean isSpecificPage;
    private File outputFile;
    /**
     * Written by the background task from the loaded document, so it holds the page count of the
     * last file loaded.
     */
    private int pageCount;
    /**
     * Set by RotateTask when an entered page is 0, with pageOutOfRange set when one exceeds
     * pageCount; rotateWithPasswordCheck resets both before each run so an earlier result cannot
     * change the next message.
     */
    private boolean zeroPageEntered;
    private boolean pageOutOfRange;
    /**
     * Trimmed page text captured in validateAndRotate and split on commas by the task.
     */
    private String pageNumbersInput;
    /**
     * Cleared at the start of each rotation and set only when loading fails with a non-blank
     * password.
     */
    private String errorMessage;


    /**
     * Resets the error flags, then rotates at once for an unencrypted file, or first shows the
     * password dialog, whose callback passes the entered password and the addPassword choice on to
     * executeRotateTask.
     */
    private void rotateWithPasswordCheck() {
        boolean passwordProtected = PdfUtils.isPdfEncrypted(pdfFile);
        zeroPageEntered = false;
        pageOutOfRange = false;

        if (passwordProtected) {
            PdfDialogs.showRotatePagesDialog(this, (password, addPassword) -> executeRotateTask(password, addPassword), false);
            return;
        }

        executeRotateTask(null, false);
    }

    private void createOutputFolder() {
        AppUtils.createFolder(AppUtils.getStoragePath(this) + AppConstants.rotatedPagesFolder);
    }

    /**
     * Serves both the runtime-permission callback and the return from app settings, since
     * showPermissionRationale opens settings with the same request code 9439; if permission is
     * granted it goes straight to the picker, otherwise the rationale is shown again.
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
     * Opens the PDF list with a from extra naming this class; the chosen file comes back to
     * onActivityResult under request code 7439.
     */
    private void openFilePicker() {
        Intent intent = new Intent(this, AllPdfActivity.class);
        intent.putExtra("from", RotatePageActivity.class.getSimpleName());
        startActivityForResult(intent, 7439);
    }

    private void pickFileWithPermission() {
        if (PermissionUtils.hasPermissions(this, storagePermissions)) {
            openFilePicker();
        } else {
            PermissionUtils.requestPermissions(this, storagePermissions, 9439);
        }
    }

    /**
     * Stores the trimmed text before the format check, so RotateTask later splits the same text
     * that passed it.
     */
    private void validateAndRotate() {
        if (hasPageNumberInput()) {
            pageNumbersInput = edtPageNumberRotate.getText().toString().trim();
            if (isPageNumberFormatValid(edtPageNumberRotate.getText().toString().trim())) {
                rotateWithPasswordCheck();
            } else {
                edtPageNumberRotate.setError(getString(R.string.error_format), null);
                edtPageNumberRotate.requestFocus();
            }
        }
    }

    /**
     * Showing the page field for specific pages and hiding and clearing it for all pages. The
     * clearing matters because RotateTask parses and range-checks the field whenever it has text,
     * even in all-pages mode, so leftover text could still end the run with a page error.
     */
    private void setupRadioListener() {
        rgRotatePage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (rbSpecificRotatePage.isChecked()) {
                    isSpecificPage = true;
                    tvPageNumberForRotate.setVisibility(View.VISIBLE);
                    edtPageNumberRotate.setVisibility(View.VISIBLE);
                    tvHintRotate.setVisibility(View.VISIBLE);
                }

                if (rbAllRotatePage.isChecked()) {
                    isSpecificPage = false;
                    tvPageNumberForRotate.setVisibility(View.GONE);
                    edtPageNumberRotate.setVisibility(View.GONE);
                    edtPageNumberRotate.setText(null);
                    tvHintRotate.setVisibility(View.GONE);
                }
            }
        });


    }

    /**
     * pdfFile is replaced on every pick, so the most recently chosen file is the one rotated; the
     * card shows its name, absolute path, size and modified time.
     */
    private void showSelectedFile(PdfModel pdfModel) {
        rlRotate.setVisibility(View.VISIBLE);

        pdfModels.add(pdfModel);

        pdfFile = new File(pdfModel.getFile().getPath());

        rlViewFile.setVisibility(View.VISIBLE);
        tvFileName.setText(pdfModel.getFile().getName());
        tvFilePath.setText(pdfModel.getFile().getAbsolutePath());
        tvDateAndSize.setText(PdfFiles.formatFileSize(pdfModel.getFile().length()) + " " + DateFormatUtils.formatDateTime(pdfModel.getFile().lastModified()));
    }

    @SuppressLint("SetTextI18n")
    private void setupToolbarTitle() {
        tvToolbarTitle.setText(getString(R.string.rotate_pages));
        ivDelete.setVisibility(View.GONE);
    }

    /**
     * The positive action opens app settings when shouldShowRationale is false, meaning the system
     * prompt would not show again, and otherwise requests the permission again; the negative
     * action shows the denial toast.
     */
    private void showPermissionRationale(int requestCode, String message) {
        PermissionUtils.dismissDialog();
        PermissionUtils.showPermissionDialog(this, message, v -> {
                    if (!PermissionUtils.shouldShowRationale(this, storagePermissions)) {
                        AppUtils.openAppSettings(this, requestCode);
                    } else {
                        PermissionUtils.requestPermissions(this, storagePermissions, requestCode);
                    }
                },
                v -> onPermissionDenied()
        );
    }

    private void onPermissionDenied() {
        showMessage(getString(R.string.permission_denied_alert_toast_msg), true);
    }

    /**
     * Starts in all-pages mode and creates the output folder before any rotation; the task creates
     * it again right before writing.
     */
    private void init() {
        isSpecificPage = false;
        setupToolbarTitle();
        setupRadioListener();
        createOutputFolder();
    }

    /**
     * Accepts digits with at most one comma between any two of them: "1,3,12" and "13" match,
     * while "1,,3", ",2", "2," and "1-3" do not. Spaces are rejected, so callers pass trimmed
     * text.
     */
    public boolean isPageNumberFormatValid(String pageNumberInput) {
        Pattern pattern = Pattern.compile("\\d(?:\\,?\\d)*");
        Matcher matcher = pattern.matcher(pageNumberInput);
        return matcher.matches();
    }

    /**
     * True only when the field holds text that is non-empty after trimming; "  " gives false.
     */
    public boolean hasPageNumberInput() {
        if (edtPageNumberRotate.getText() == null) {
            return false;
        } else {
            if (edtPageNumberRotate.getText().toString().isEmpty()) {
                return false;
            }
            return !edtPageNumberRotate.getText().toString().trim().isEmpty();
        }
    }

    /**
     * Blocks the calling thread for one second before starting; the password and the encryption
     * choice reach doInBackground together as one Pair.
     */
    private void executeRotateTask(String password, boolean toEncrypt) {
        SystemClock.sleep(1000);
        rotateTask = new RotateTask().execute(new Pair<>(password, toEncrypt));
    }

    @Override
    protected ActionListener getPresenter() {
        return this;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_rotate_page;
    }

    @Override
    public void onActionPerformed() {
        AdUtils.loadBannerAd(rlAds, this);
        AdUtils.loadInterstitialAd(this);
    }

    /**
     * 7439 is the picker result, which carries the chosen PdfModel as the serializable "files"
     * extra; 9439 is the return from app settings, after which the permission is checked again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 7439) {
            if (resultCode == RESULT_OK && data != null && data.hasExtra("files")) {
                showSelectedFile((PdfModel) data.getSerializableExtra("files"));
            }
        } else if (requestCode == 9439) {
            handlePermissionResult(requestCode);
        }
    }

    /**
     * The superclass call runs first, then any unfinished rotation is cancelled with interruption
     * and the interstitial ad is shown.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (rotateTask != null && (rotateTask.getStatus() == AsyncTask.Status.PENDING || rotateTask.getStatus() == AsyncTask.Status.RUNNING)) {
            rotateTask.cancel(true);
        }
        AdUtils.showInterstitialAd(this);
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
        handlePermissionResult(requestCode);
    }

    @Override
    protected void onResume() {
        activityVisible = true;
        super.onResume();
    }

    @Override
    protected void onStop() {
        activityVisible = false;
        super.onStop();
    }

    /**
     * Save needs a picked file in both modes; in specific-page mode it also needs non-blank page
     * text before validateAndRotate checks the format.
     */
    @OnClick({R.id.btnAdd, R.id.btnSave, R.id.ivBack})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnAdd:
                pickFileWithPermission();
                break;
            case R.id.btnSave:
                if (isSpecificPage) {
                    if (pdfModels.isEmpty()) {
                        showMessage(getString(R.string.error_no_file_save), true);
                    } else {
                        if (!hasPageNumberInput()) {
                            edtPageNumberRotate.setError(getString(R.string.error_no_msg));
                            edtPageNumberRotate.requestFocus();
                        } else {
                            validateAndRotate();
                        }
                    }
                } else {
                    if (pdfModels.isEmpty()) {
                        showMessage(getString(R.string.error_no_file_save), true);
                    } else {
                        rotateWithPasswordCheck();
                    }
                }
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    /**
     * Loads, rotates and saves on a worker thread behind a progress dialog the user cannot
     * dismiss; an empty result means failure, and the activity's flags say why.
     */
    private class RotateTask extends AsyncTask<Pair<String, Boolean>, Void, ArrayList<PdfModel>> {

        ProgressDialog progressDialog;

        @SafeVarargs
        @Override
        protected final ArrayList<PdfModel> doInBackground(Pair<String, Boolean>... pairs) {
            String password = pairs[0].first;
            Boolean toEncrypt = pairs[0].second;

            return rotateDocument(password, toEncrypt);
        }

        /**
         * Returns a list holding the output model on success, or an empty list after any early
         * exit.
         */
        private ArrayList<PdfModel> rotateDocument(String password, Boolean toEncrypt) {
            errorMessage = null;
            ArrayList<PdfModel> pdfModels = new ArrayList<>();
            PDDocument inDoc = null;
            ArrayList<Integer> selectedPageNumbers = new ArrayList<>();
            int[] pageNumbers = null;

            try {
                if (StringUtil.isBlank(password)) {
                    inDoc = PDDocument.load(pdfFile);
                } else {
                    inDoc = PDDocument.load(pdfFile, password);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // inDoc stays null when loading throws, for example on a wrong password or an
            // unreadable file; an error message is set only when a password was tried.
            if (inDoc == null) {
                if (!StringUtil.isBlank(password)) {
                    errorMessage = getString(R.string.incorrect_password);
                }
                return pdfModels;
            }

            pageCount = inDoc.getNumberOfPages();

            AppUtils.createFolder(AppUtils.getStoragePath(RotatePageActivity.this) + AppConstants.rotatedPagesFolder);
            // For "report.pdf" the name becomes "RT_1report_<timestamp>.pdf".
            outputFile = new File(AppUtils.getStoragePath(RotatePageActivity.this) + AppConstants.rotatedPagesFolder.concat(File.separator).concat("RT_1" + AppUtils.stripExtension(pdfFile.getName()) + "_" + DateFormatUtils.formatFileTimestamp(System.currentTimeMillis()) + ".pdf"));

            // Each comma-separated piece goes through PdfUtils.parsePageNumber. In specific-page
            // mode the text has already passed isPageNumberFormatValid, so every piece is a run of
            // digits.
            String[] split = null;
            if (hasPageNumberInput()) {
                split = pageNumbersInput.split(",");
            }

            if (split != null) {
                pageNumbers = new int[split.length];
            }

            if (split != null) {
                for (int i = 0; i < split.length; i++) {
                    selectedPageNumbers.add(PdfUtils.parsePageNumber(split[i]));
                }
            }

            // Checks the entries in order and stops at the first bad one: for a 5-page file,
            // "2,0,9" sets zeroPageEntered, while "2,9,0" sets pageOutOfRange.
            for (int j = 0; j < selectedPageNumbers.size(); j++) {
                if (selectedPageNumbers.get(j) == 0) {
                    zeroPageEntered = true;
                    pageOutOfRange = false;
                    return pdfModels;
                } else if (selectedPageNumbers.get(j) > pageCount) {
                    pageOutOfRange = true;
                    zeroPageEntered = false;
                    return pdfModels;
                }
            }
            try {
                PDDocument outputDocument = new PDDocument();
                // i is the 1-based number of the current page; because the inner loop only sets a
                // boolean, a repeated entry such as "2,2" still turns page 2 only once.
                int i = 1;
                if (isSpecificPage) {
                    for (PDPage page : inDoc.getPages()) {
                        // Every page is copied in source order and only the selected ones are
                        // turned; the rotation is set after the page is added but before the save,
                        // so the saved output includes it.
                        outputDocument.addPage(page);

                        boolean isNumberPresent = false;
                        for (int pageNumber : selectedPageNumbers) {
                            if (pageNumber == i) {
                                isNumberPresent = true;
                            }
                        }
                        i++;
                        if (isNumberPresent) {
                            // Adds a quarter turn and wraps at 360, so 270 becomes 0 and 90
                            // becomes 180.
                            page.setRotation((page.getRotation() + 90) % 360);
                        }
                    }
                } else {
                    for (PDPage page : inDoc.getPages()) {
                        outputDocument.addPage(page);
                        page.setRotation((page.getRotation() + 90) % 360);
                    }
                }
                // The model is added right after saving, before outputFile is optionally encrypted
                // with the same password that opened the source.
                outputDocument.save(outputFile);
                pdfModels.add(new PdfModel(outputFile, false));

                if (toEncrypt) {
                    PdfFiles.encryptInPlace(RotatePageActivity.this, password, outputFile);
                }

                // The source is closed only after the output is saved, because the output holds
                // the same page objects loaded from it.
                inDoc.close();
            } catch (Exception e) {
                Logger.logWarning("RotatePageActivity", "Error >>  " + e.getMessage());
            }

            return pdfModels;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(RotatePageActivity.this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(ArrayList<PdfModel> result) {
            super.onPostExecute(result);
            // Returns before dismissing the dialog when the activity is already finishing.
            if (isFinishing()) return;

            progressDialog.dismiss();
            // Message order: out-of-range page, then page 0, then the password error, then a
            // generic rotation error.
            if (result == null || result.isEmpty()) {
                if (pageOutOfRange) {
                    showMessage("Pdf does not contain entered page number", true);
                } else if (zeroPageEntered) {
                    showMessage("Enter valid page number", true);
                } else if (!TextUtils.isEmpty(errorMessage)) {
                    showMessage(errorMessage, true);
                } else {
                    showMessage(getString(R.string.error_while_rotate_page), true);
                }
            } else {
                Intent intent = new Intent(RotatePageActivity.this, AllFolderPdfActivity.class);
                // activityVisible is false after onStop, for example when the user left the app
                // during the rotation; isMain is passed to the list screen only in that case.
                if (!activityVisible) {
                    intent.putExtra("isMain", true);
                }
                launchActivity(intent, true);
            }
        }
    }
}
