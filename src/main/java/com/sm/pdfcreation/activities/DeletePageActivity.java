/*
 * Deletes chosen pages from a PDF and saves the rest as a new file. The user picks a PDF through
 * AllPdfActivity once storage permission is granted, then types comma-separated page numbers. Save
 * checks that a file was picked and that the numbers are well formed before starting
 * DeletePagesTask. The task loads the file, with a password when one is given, and rejects
 * documents with one page or none, page zero, and numbers above the page count. It then writes the
 * remaining pages to a new file in the deleted-pages folder and encrypts that file when asked.
 * Flags set on the background thread are read in onPostExecute to choose between opening
 * AllFolderPdfActivity and showing a message.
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
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import app.callback.ActionListener;
import app.pdf.log.Logger;
import app.util.AdUtils;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.DateFormatUtils;
import app.util.PdfDialogs;
import app.util.PdfFiles;
import app.util.PdfUtils;
import app.util.PermissionUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.sm.pdfcreation.R;
import com.sm.pdfcreation.datalayers.model.PdfModel;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.jsoup.helper.StringUtil;

public class DeletePageActivity extends BaseActivity implements ActionListener {
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.ivDelete)
    AppCompatImageView ivDelete;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.ivSelectAll)
    AppCompatImageView ivSelectAll;
    @BindView(R.id.tvSelectionCount)
    AppCompatTextView tvSelectionCount;
    @BindView(R.id.tvPageNumberForDelete)
    AppCompatTextView tvPageNumberForDelete;
    @BindView(R.id.tvHintDelete)
    AppCompatTextView tvHintDelete;
    @BindView(R.id.btnSave)
    AppCompatButton btnSave;
    @BindView(R.id.tvFileName)
    AppCompatTextView tvFileName;
    @BindView(R.id.tvFilePath)
    AppCompatTextView tvFilePath;
    @BindView(R.id.tvDateAndSize)
    AppCompatTextView tvDateAndSize;
    @BindView(R.id.ivLogo)
    AppCompatImageView ivLogo;
    @BindView(R.id.rlViewFile)
    RelativeLayout rlViewFile;
    @BindView(R.id.rlViewDelete)
    RelativeLayout rlViewDelete;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.rlDeleteNo)
    RelativeLayout rlDeleteNo;
    @BindView(R.id.rlBtnDelete)
    RelativeLayout rlBtnDelete;
    @BindView(R.id.btnAdd)
    AppCompatButton btnAdd;
    @BindView(R.id.edtPageNumberDelete)
    AppCompatEditText edtPageNumberDelete;

    /**
     * Set by the task to the saved file, and overwritten on each run.
     */
    private File outputFile;
    /**
     * The most recently picked PDF, read by every task run.
     */
    private File file;
    /**
     * Each pick is appended, though only the latest is used as the source; Save checks only that
     * the list is not empty.
     */
    private ArrayList<PdfModel> pdfModels = new ArrayList<>();
    /**
     * True between onResume and onStop.
     */
    boolean resumed;
    /**
     * These three flags and passwordError are written by the background task and read in
     * onPostExecute; prepareDelete clears the flags before each run so an earlier failure is not
     * reported again.
     */
    private boolean singlePage;
    private boolean invalidPageNumber;
    private boolean pageOutOfRange;
    /**
     * Set only for documents with more than one page.
     */
    private int pageCount;
    /**
     * Trimmed text of the page field, stored when Save is pressed and split on commas by the task.
     */
    String pageNumbersInput;
    private String passwordError;

    /**
     * Created up front; the task creates it again before writing.
     */
    private void createOutputDirectory() {
        String outputDir = AppUtils.getStoragePath(this) + AppConstants.deletedPagesFolder;
        AppUtils.createFolder(outputDir);
    }

    /**
     * Code 9439 arrives here both from the permission prompt and through onActivityResult; with
     * permission the picker opens, otherwise the dialog offers another try.
     */
    private void handlePermissionResult(int requestCode) {
        if (requestCode == 9439) {
            if (PermissionUtils.hasPermissions(this, storagePermissions)) {
                openFileChooser();
            } else {
                PermissionUtils.dismissDialog();
                showPermissionRationale(requestCode, getString(R.string.storage_permission_msg_for_PDF));
            }
        }
    }

    /**
     * The result returns under code 7439, and onActivityResult reads the picked PdfModel from the
     * files extra.
     */
    private void openFileChooser() {
        Intent intent = new Intent(this, AllPdfActivity.class);
        intent.putExtra("from", DeletePageActivity.class.getSimpleName());
        startActivityForResult(intent, 7439);
    }

    private void checkPermissionAndPick() {
        if (PermissionUtils.hasPermissions(this, storagePermissions)) {
            openFileChooser();
        } else {
            PermissionUtils.requestPermissions(this, storagePermissions, 9439);
        }
    }

    /**
     * The format check runs on trimmed text, so surrounding spaces pass but spaces between numbers
     * fail.
     */
    private void validateAndDelete() {
        if (hasPageNumberInput()) {
            pageNumbersInput = edtPageNumberDelete.getText().toString().trim();
            if (isValidPageList(edtPageNumberDelete.getText().toString().trim())) {
                prepareDelete();
            } else {
                edtPageNumberDelete.setError(getString(R.string.error_format), null);
                edtPageNumberDelete.requestFocus();
            }
        }
    }

    /**
     * Shows the picked file's name, path, size and modification time, and makes it the task's
     * source.
     */
    private void setSelectedFile(PdfModel pdfModel) {
        pdfModels.add(pdfModel);
        rlViewFile.setVisibility(View.VISIBLE);
        tvFileName.setText(pdfModel.getFile().getName());
        tvFilePath.setText(pdfModel.getFile().getPath());
        tvDateAndSize.setText(PdfFiles.formatFileSize(pdfModel.getFile().length()) + " " + DateFormatUtils.formatDateTime(pdfModel.getFile().lastModified()));
        file = new File(pdfModel.getFile().getPath());
    }

    @SuppressLint("SetTextI18n")
    private void setupToolbar() {
        tvToolbarTitle.setText(getString(R.string.delete_pages));
        ivDelete.setVisibility(View.GONE);
    }

    /**
     * The positive button opens app settings when the system will not show a rationale for the
     * storage permissions, and asks again otherwise; openAppSettings receives the same request
     * code, which onActivityResult routes to handlePermissionResult.
     */
    private void showPermissionRationale(int requestCode, String message) {
        PermissionUtils.dismissDialog();
        PermissionUtils.showPermissionDialog(this, message,
                view -> {
                    if (!PermissionUtils.shouldShowRationale(DeletePageActivity.this, storagePermissions)) {
                        AppUtils.openAppSettings(this, requestCode);
                    } else {
                        PermissionUtils.requestPermissions(this, storagePermissions, requestCode);
                    }
                },
                view -> onPermissionDenied());
    }

    private void onPermissionDenied() {
        showMessage(getString(R.string.permission_denied_alert_toast_msg), true);
    }

    private void init() {
        setupToolbar();
        createOutputDirectory();
    }

    /**
     * Blocks the calling thread for one second before the task starts. The Pair holds the password
     * and whether to encrypt the output with it.
     */
    private void startDeleteTask(String password, boolean encryptOutput) {
        SystemClock.sleep(1000L);
        new DeletePagesTask().execute(new Pair(password, encryptOutput));
    }

    /**
     * Encrypted sources need a password first, so their task starts from the dialog; plain sources
     * start at once with no password and no output encryption.
     */
    private void prepareDelete() {
        final boolean isPdfEncrypted = PdfUtils.isPdfEncrypted(file);
        singlePage = false;
        invalidPageNumber = false;
        pageOutOfRange = false;
        if (isPdfEncrypted) {
            // For encrypted files, the dialog collects the password and the encrypt flag, then
            // calls startDeleteTask with them.
            PdfDialogs.showDeletePagesDialog(this,
                    this::startDeleteTask,
                    false);
        } else {
            startDeleteTask(null, false);
        }
    }

    /**
     * Accepts runs of digits joined by single commas: "2,5" and "12" match, while ",2", "2," and
     * "2,,5" do not.
     */
    public boolean isValidPageList(String input) {
        final String regex = "\\d(?:\\,?\\d)*";
        return Pattern.compile(regex).matcher(input).matches();
    }

    /**
     * False for null, empty or whitespace-only text.
     */
    public boolean hasPageNumberInput() {
        if (edtPageNumberDelete.getText() == null) {
            return false;
        }
        if (edtPageNumberDelete.getText().toString().isEmpty()) {
            return false;
        }
        return !edtPageNumberDelete.getText().toString().trim().isEmpty();
    }


    @Override
    protected ActionListener getPresenter() {
        return this;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_delete_page;
    }

    @Override
    public void onActionPerformed() {
        AdUtils.loadBannerAd(rlAds, this);
        AdUtils.loadInterstitialAd(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 7439:
                // Ignored unless the picker returned OK with a files extra.
                if (resultCode == RESULT_OK && data != null && data.hasExtra("files")) {
                    setSelectedFile((PdfModel) data.getSerializableExtra("files"));
                }
                break;
            case 9439:
                handlePermissionResult(requestCode);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AdUtils.showInterstitialAd(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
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
        resumed = true;
        super.onResume();
    }

    @Override
    protected void onStop() {
        resumed = false;
        super.onStop();
    }

    @OnClick({R.id.ivBack, R.id.btnAdd, R.id.btnSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnAdd:
                checkPermissionAndPick();
                break;
            case R.id.btnSave:
                // Checks run in order: a file must be picked, the field must have text, and then
                // validateAndDelete checks its format.
                if (pdfModels.isEmpty()) {
                    showMessage(getString(R.string.error_no_file_save), true);
                } else if (!hasPageNumberInput()) {
                    edtPageNumberDelete.setError(getString(R.string.error_no_msg));
                    edtPageNumberDelete.requestFocus();
                } else {
                    validateAndDelete();
                }
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    /**
     * Takes a Pair of password and encrypt flag, and returns a list that holds the new file on
     * success or is empty when the run is rejected.
     */
    private class DeletePagesTask extends AsyncTask<Pair<String, Boolean>, Void, ArrayList<PdfModel>> {
        ProgressDialog progressDialog;

        private ArrayList<PdfModel> deletePages(String password, Boolean encryptOutput) {
            // Cleared on each run so onPostExecute reports a wrong password only from this
            // attempt.
            passwordError = null;
            // Shadows the activity's field of the same name.
            ArrayList<PdfModel> pdfModels = new ArrayList<>();
            ArrayList<Integer> selectedPageNumbers = new ArrayList<>();
            PDDocument document = null;

            try {
                // A blank password loads without one; any failed load leaves document null.
                if (StringUtil.isBlank(password)) {
                    document = PDDocument.load(file);
                } else {
                    document = PDDocument.load(file, password);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With a password, a failed load is reported as a wrong password; without one, no flag
            // is set and the generic error message follows.
            if (document == null) {
                if (!StringUtil.isBlank(password)) {
                    passwordError = getString(R.string.incorrect_password);
                }
                return pdfModels;
            }
            // Documents with one page or none are refused before the page list is read.
            if (document.getNumberOfPages() <= 1) {
                singlePage = true;
                return pdfModels;
            }
            pageCount = document.getNumberOfPages();

            String[] pageNumbers = null;
            if (hasPageNumberInput()) {
                pageNumbers = pageNumbersInput.split(",");
            }
            int[] selectedPageNumbersArray = null;
            if (pageNumbers != null) {
                selectedPageNumbersArray = new int[pageNumbers.length];
            }

            if (pageNumbers != null) {
                for (int j = 0; j < pageNumbers.length; j++) {
                    selectedPageNumbers.add(PdfUtils.parsePageNumber(pageNumbers[j]));
                }
            }

            // The first bad entry decides the flag: for a 5-page document, "0,7" stops at 0 as
            // invalid, and "2,7" stops at 7 as out of range.
            for (int i = 0; i < selectedPageNumbers.size(); i++) {
                if (selectedPageNumbers.get(i) == 0) {
                    invalidPageNumber = true;
                    pageOutOfRange = false;
                    return pdfModels;
                }
                if (selectedPageNumbers.get(i) > pageCount) {
                    pageOutOfRange = true;
                    invalidPageNumber = false;
                    return pdfModels;
                }
            }

            try {
                PDDocument output = new PDDocument();
                int i;
                // Example: with 4 pages and input "2,4", pages 1 to 4 are added in turn and pages
                // 2 and 4 are removed right after being added, leaving pages 1 and 3.
                if (hasPageNumberInput()) {
                    // Copy every page, then drop the ones whose 1-based number was entered
                    i = 1;
                    for (PDPage page : document.getPages()) {
                        output.addPage(page);
                        boolean isSelected = false;
                        for (int pageNumber : selectedPageNumbers) {
                            if (pageNumber == i) {
                                isSelected = true;
                            }
                        }
                        i++;
                        if (isSelected)
                            output.removePage(page);
                    }
                }

                String outputDir = AppUtils.getStoragePath(DeletePageActivity.this) + AppConstants.deletedPagesFolder;
                AppUtils.createFolder(outputDir);

                // The name is "DT_1", then the source name after AppUtils.stripExtension, an
                // underscore, a timestamp and ".pdf", so repeated runs on one file differ only by
                // timestamp.
                outputFile = new File(AppUtils.getStoragePath(DeletePageActivity.this) + AppConstants.deletedPagesFolder.concat(File.separator).concat(new StringBuilder().append("DT_1").append(AppUtils.stripExtension(file.getName())).append("_")
                        .append(DateFormatUtils.formatFileTimestamp(System.currentTimeMillis())).append(".pdf").toString()));

                output.save(outputFile);
                pdfModels.add(new PdfModel(outputFile, false));
                // Runs only when the dialog's flag is true. It encrypts the output with the same
                // password after it is saved.
                if (encryptOutput) {
                    PdfFiles.encryptInPlace(DeletePageActivity.this, password, outputFile);
                }
                document.close();

            } catch (final Exception e) {
                Logger.logWarning("DeletePageActivity", "Error >>  " + e.getMessage());
            }
            return pdfModels;
        }

        @SafeVarargs
        @Override
        protected final ArrayList<PdfModel> doInBackground(Pair<String, Boolean>... params) {
            // Only the first Pair is used.
            final Pair<String, Boolean> arg = params[0];
            return deletePages(arg.first, arg.second);
        }

        @Override
        protected void onPostExecute(ArrayList<PdfModel> pdfModels) {
            super.onPostExecute(pdfModels);
            // No UI work is done once the activity is finishing.
            if (DeletePageActivity.this.isFinishing()) {
                return;
            }
            progressDialog.dismiss();
            // Outcome checks run in this order, so success wins over any flag and the single-page
            // message comes before the page-number messages.
            if (pdfModels != null && !pdfModels.isEmpty()) {
                Intent intent = new Intent(DeletePageActivity.this, AllFolderPdfActivity.class);
                // resumed is false once onStop has run, so a result that arrives while the screen
                // is hidden adds isMain.
                if (!resumed) {
                    intent.putExtra("isMain", true);
                }
                launchActivity(intent, true);
            } else if (singlePage) {
                showMessage(getString(R.string.single_page_pdf_msg), true);
            } else if (pageOutOfRange) {
                showMessage("Pdf does not contain entered page number", true);
            } else if (invalidPageNumber) {
                showMessage("Enter valid page number", true);
            } else if (!TextUtils.isEmpty(passwordError)) {
                showMessage(passwordError, true);
            } else {
                showMessage(getString(R.string.error_while_delete_page), true);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(DeletePageActivity.this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }
}
