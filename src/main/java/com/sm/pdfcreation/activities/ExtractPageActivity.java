/*
 * Lets the user pick one PDF, type a comma-separated list of page numbers, and write those pages
 * into a new PDF in the extracted-pages folder under the app storage path. Save validates on the
 * UI thread: a file was chosen, text is present and the format matches. Then
 * checkPasswordAndExtract resets the result flags and, for an encrypted source, asks for a
 * password before ExtractPageTask starts. The task loads and splits the source in the background
 * and reports failure through the shared fields isSinglePage, pageOutOfRange, invalidPageNumber
 * and errorMessage. onPostExecute reads those fields to choose a message, or opens
 * AllFolderPdfActivity on success.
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
import com.tom_roush.pdfbox.multipdf.Splitter;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.helper.StringUtil;

public class ExtractPageActivity extends BaseActivity implements ActionListener {

    /**
     * Trimmed page-number text captured by validateAndExtract; splitAndSave splits it on commas
     * inside the background task.
     */
    String pageNumbers;
    @BindView(R.id.btnAdd)
    AppCompatButton btnAdd;
    @BindView(R.id.btnSave)
    AppCompatButton btnSave;
    @BindView(R.id.edtPageNumberExtract)
    AppCompatEditText edtPageNumberExtract;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.ivDelete)
    AppCompatImageView ivDelete;
    @BindView(R.id.ivLogo)
    AppCompatImageView ivLogo;
    @BindView(R.id.ivSelectAll)
    AppCompatImageView ivSelectAll;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.rlBtnDelete)
    RelativeLayout rlBtnDelete;
    @BindView(R.id.rlExtractNo)
    RelativeLayout rlExtractNo;
    @BindView(R.id.rlViewExtract)
    RelativeLayout rlViewExtract;
    @BindView(R.id.rlViewFile)
    RelativeLayout rlViewFile;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.tvDateAndSize)
    AppCompatTextView tvDateAndSize;
    @BindView(R.id.tvFileName)
    AppCompatTextView tvFileName;
    @BindView(R.id.tvFilePath)
    AppCompatTextView tvFilePath;
    @BindView(R.id.tvHintExtract)
    AppCompatTextView tvHintExtract;
    @BindView(R.id.tvPageNumberForExtract)
    AppCompatTextView tvPageNumberForExtract;
    @BindView(R.id.tvSelectionCount)
    AppCompatTextView tvSelectionCount;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    /**
     * The PDF to extract from; each pick in showSelectedFile replaces it, and both the encryption
     * check and the task read it.
     */
    private File sourceFile;
    /**
     * Where the extracted pages are written; rebuilt with a fresh timestamp on every run.
     */
    private File outputFile;
    private int totalPages;
    /**
     * Grows by one entry per pick and is never cleared here; Save only checks that it is
     * non-empty.
     */
    private ArrayList<PdfModel> selectedFiles = new ArrayList<>();
    /**
     * Failure flags set by the background task and cleared by checkPasswordAndExtract before each
     * run; onPostExecute tests isSinglePage first, then pageOutOfRange, then invalidPageNumber.
     */
    private boolean isSinglePage;
    private boolean invalidPageNumber;
    private boolean pageOutOfRange;
    /**
     * Set only when a password was given and the source failed to load; reset to null at the start
     * of each splitAndSave.
     */
    private String errorMessage;
    /**
     * True from onResume until onStop; when it is false as a run ends, the result screen is opened
     * with the isMain extra.
     */
    boolean visible;

    /**
     * Makes sure the extracted-pages folder exists when the screen starts; splitAndSave creates it
     * again just before writing.
     */
    private void createOutputDir() {
        AppUtils.createFolder(AppUtils.getStoragePath(this) + AppConstants.extractedPagesFolder);
    }

    /* =========================
       PERMISSION HANDLING
       ========================= */

    private void handlePermissionResult(int requestCode) {
        // 9439 is the storage-permission request code, used for the runtime request and for the
        // settings screen opened from the permission dialog, so both return paths re-check here.
        if (requestCode == 9439) {
            if (PermissionUtils.hasPermissions(this, storagePermissions)) {
                openFilePicker();
            } else {
                // Still denied: any open permission dialog is dropped and the explanation shown
                // again, whose cancel button ends in the denied message.
                PermissionUtils.dismissDialog();
                requestStoragePermission(requestCode,
                        getString(R.string.storage_permission_msg_for_PDF));
            }
        }
    }

    /**
     * Opens the PDF list screen tagged with this class's simple name; the chosen file comes back
     * to onActivityResult under request code 7439.
     */
    private void openFilePicker() {
        Intent intent = new Intent(this, AllPdfActivity.class);
        intent.putExtra("from", ExtractPageActivity.class.getSimpleName());
        startActivityForResult(intent, 7439);
    }

    private void checkPermissionAndPick() {
        if (PermissionUtils.hasPermissions(this, storagePermissions)) {
            openFilePicker();
        } else {
            PermissionUtils.requestPermissions(this, storagePermissions, 9439);
        }
    }

    /* =========================
       EXTRACTION LOGIC
       ========================= */

    private void validateAndExtract() {
        // Does nothing when the field is blank or whitespace only.
        if (hasPageNumberInput()) {

            pageNumbers = edtPageNumberExtract.getText().toString().trim();

            // Format check, e.g. "1,3,10" passes while "1,,3", "1-3" and "1, 3" fail and put an
            // error on the field.
            if (isValidPageNumber(edtPageNumberExtract.getText().toString().trim())) {
                checkPasswordAndExtract();
            } else {
                edtPageNumberExtract.setError(getString(R.string.error_format), null);
                edtPageNumberExtract.requestFocus();
            }
        }
    }

    /**
     * Reveals the page-number entry and the picked file's name, path, size and last-modified time.
     */
    private void showSelectedFile(PdfModel selectedFile) {
        rlExtractNo.setVisibility(View.VISIBLE);

        selectedFiles.add(selectedFile);
        rlViewFile.setVisibility(View.VISIBLE);

        tvFileName.setText(selectedFile.getFile().getName());
        tvFilePath.setText(selectedFile.getFile().getPath());

        tvDateAndSize.setText(
                PdfFiles.formatFileSize(selectedFile.getFile().length()) +
                        " " +
                        DateFormatUtils.formatDateTime(selectedFile.getFile().lastModified())
        );

        // Each pick replaces the source, so only the most recent pick is extracted.
        sourceFile = new File(selectedFile.getFile().getPath());
    }

    @Override
    protected ActionListener getPresenter() {
        return this;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_extract_page;
    }

    @Override
    public void onActionPerformed() {
        // Loads the banner into rlAds and preloads an interstitial, the same two calls onCreate
        // makes.
        AdUtils.loadBannerAd(rlAds, this);
        AdUtils.loadInterstitialAd(this);
    }

    @SuppressLint("SetTextI18n")
    private void setupToolbar() {
        tvToolbarTitle.setText(getString(R.string.extract_pages));
        ivDelete.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 7439 carries the picker result; 9439 arrives on return from the app settings screen
        // opened for the permission.
        switch (requestCode) {
            case 7439:
                if (resultCode == RESULT_OK && data != null && data.hasExtra("files")) {
                    // The picker returns the chosen file as a serializable PdfModel under the
                    // "files" extra.
                    PdfModel selectedFile = (PdfModel) data.getSerializableExtra("files");
                    showSelectedFile(selectedFile);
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

    /**
     * Replaces any open permission dialog with a new one showing message.
     */
    private void requestStoragePermission(int permissionCode, String message) {
        PermissionUtils.dismissDialog();

        PermissionUtils.showPermissionDialog(
                this,
                message,

                okView -> {
                    // When shouldShowRationale is false the app settings screen is opened with the
                    // same request code, so its return lands in the 9439 case of onActivityResult;
                    // otherwise the system prompt is requested again.
                    if (!PermissionUtils.shouldShowRationale(this, storagePermissions)) {
                        AppUtils.openAppSettings(this, permissionCode);
                    } else {
                        PermissionUtils.requestPermissions(this, storagePermissions, permissionCode);
                    }
                },

                cancelView -> onPermissionDenied()
        );
    }

    private void onPermissionDenied() {
        showMessage(getString(R.string.permission_denied_alert_toast_msg), true);
    }

    /**
     * Runs from onCreate after the ad calls.
     */
    private void init() {
        setupToolbar();
        createOutputDir();
    }

    /**
     * Save checks in order: a file was picked, then the page field is non-blank, then
     * validateAndExtract checks the format.
     */
    @OnClick({R.id.btnAdd, R.id.btnSave, R.id.ivBack})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.btnAdd:
                checkPermissionAndPick();
                break;
            case R.id.btnSave:
                if (selectedFiles.isEmpty()) {
                    showMessage(getString(R.string.error_no_file_save), true);
                } else if (!hasPageNumberInput()) {
                    edtPageNumberExtract.setError(getString(R.string.error_no_msg));
                    edtPageNumberExtract.requestFocus();
                } else {
                    validateAndExtract();
                }
                break;
        }
    }

    /**
     * Waits one second on the calling thread, then runs ExtractPageTask with the password and the
     * encrypt choice packed into one Pair.
     */
    private void startExtractTask(String pwd, boolean encrypt) {
        SystemClock.sleep(1000);
        new ExtractPageTask().execute(new Pair<>(pwd, encrypt));
    }

    /**
     * Runs load, split and save off the UI thread; it writes the activity's result flags and
     * outputFile, which onPostExecute then reads on the UI thread.
     */
    private class ExtractPageTask extends AsyncTask<Pair<String, Boolean>, Void, ArrayList<PdfModel>> {

        ProgressDialog progressDialog;

        /**
         * Returns the saved output entries, or an empty list on any failure, with the reason left
         * in errorMessage or one of the flags.
         */
        private ArrayList<PdfModel> splitAndSave(String password, Boolean encrypt) {

            errorMessage = null;

            ArrayList<PdfModel> list = new ArrayList<>();

            ArrayList<Integer> pageNumber = new ArrayList<>();

            PDDocument sourceDoc = null;

            try {
                // A blank password loads the file directly; otherwise the password is used to open
                // it.
                if (StringUtil.isBlank(password)) {
                    sourceDoc = PDDocument.load(sourceFile);
                } else {
                    sourceDoc = PDDocument.load(sourceFile, password);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A load failure without a password leaves errorMessage null, so the generic extract
            // error is shown.
            if (sourceDoc == null) {

                if (!StringUtil.isBlank(password)) {
                    errorMessage = getString(R.string.incorrect_password);
                }

                return list;
            }

            // Documents with zero or one page stop here with the single-page message.
            if (sourceDoc.getNumberOfPages() <= 1) {

                isSinglePage = true;

                return list;
            }
            totalPages = sourceDoc.getNumberOfPages();
            String[] entries = null;

            // The field is read again here; it is non-blank on every path that reaches the task,
            // so entries gets set.
            if (hasPageNumberInput()) {
                entries = pageNumbers.split(",");
            }

            if (entries != null) {

                for (int i = 0; i < entries.length; i++) {
                    pageNumber.add(PdfUtils.parsePageNumber(entries[i]));
                }

                // Sorting lets the pick loop walk pages in ascending order, e.g. "5,2,3" becomes
                // [2, 3, 5].
                Collections.sort(pageNumber);

                Logger.logWarning("data ", "set " + pageNumber);
            }

            // Each entry must lie in 1..totalPages: a 0 sets invalidPageNumber, a number above the
            // page count sets pageOutOfRange, and the first bad entry ends the run with an empty
            // list; e.g. "2,9" on a 4-page file fails on 9.
            for (int i = 0; i < pageNumber.size(); i++) {

                if (pageNumber.get(i) == 0) {

                    invalidPageNumber = true;
                    pageOutOfRange = false;

                    return list;
                }

                if (pageNumber.get(i) > totalPages) {

                    pageOutOfRange = true;
                    invalidPageNumber = false;

                    return list;
                }
            }


            // PDFBox's Splitter by default yields one single-page document per source page, so
            // index k holds page k + 1.
            Splitter splitter = new Splitter();
            List<PDDocument> splittedDocuments = null;

            try {
                splittedDocuments = splitter.split(sourceDoc); // returns List<PDDocument>
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (splittedDocuments == null)
                return list;

            // count indexes the sorted page list and num is the next wanted page; the loop below
            // compares num with i.
            int count = 0;
            int num = pageNumber.get(count);

            Logger.logWarning("count ", "count " + count);
            Logger.logWarning("num ", "num " + num);

            List<PDDocument> docs = new ArrayList<PDDocument>();

            // Pick the single-page documents whose 1-based page number was requested
            for (int i = 0; i <= splittedDocuments.size(); i++) {

                // For [2, 3, 5] this takes indexes 1, 2 and 4. A repeated number such as "2,2" is
                // taken only once: its repeats are skipped, so num moves on to the next page.
                if (num == i) {

                    // Page num sits at index num - 1 of the split list.
                    docs.add(splittedDocuments.get(num - 1));

                    while (count < pageNumber.size() && pageNumber.get(count) == i) count++;
                    // After the last wanted page num stays unchanged; later i values are larger,
                    // so it cannot match again.
                    if (count < pageNumber.size()) {
                        num = pageNumber.get(count);

                        Logger.logWarning("count1 ", "count " + count);
                        Logger.logWarning("num1 ", "num " + num);
                    }

                    Logger.logWarning("list1", "size " + docs.size());


                }
            }

            AppUtils.createFolder( AppUtils.getStoragePath(ExtractPageActivity.this) + AppConstants.extractedPagesFolder );

            // The name is "ET_1", the source name after stripExtension, an underscore, a timestamp
            // and ".pdf"; a source named report.pdf gives ET_1report_ followed by the timestamp
            // and .pdf.
            outputFile = new File(AppUtils.getStoragePath(ExtractPageActivity.this) +
                    AppConstants.extractedPagesFolder.concat(File.separator)
                            .concat("ET_1" + AppUtils.stripExtension(sourceFile.getName()) + "_"
                                    + DateFormatUtils.formatFileTimestamp(System.currentTimeMillis()) + ".pdf"));

            // One output document collects the pages of every picked single-page document.
            PDDocument document = new PDDocument();

            for (int i = 0; i < docs.size(); i++) {

                try {

                    // Pages are added to the output document; each pass saves the whole document
                    // so far to outputFile and adds an entry for it to the result list.
                    for (PDPage page : docs.get(i).getDocumentCatalog().getPages()) {
                        document.addPage(page);
                    }
                    document.save(outputFile);
                    list.add(new PdfModel(outputFile, false));

                    // Encryption happens only when the password dialog returned encrypt true;
                    // unencrypted sources always pass false.
                    if (encrypt) PdfFiles.encryptInPlace(ExtractPageActivity.this, password, outputFile);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                // Releases the loaded source once all pages have been copied and saved.
                sourceDoc.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return list;
        }

        @SafeVarargs
        @Override
        protected final ArrayList<PdfModel> doInBackground(Pair<String, Boolean>... pairs) {
            Pair<String, Boolean> pair = pairs[0];
            return splitAndSave(pair.first, pair.second);
        }

        @Override
        protected void onPostExecute(ArrayList<PdfModel> pdfModels) {
            super.onPostExecute(pdfModels);

            // UI work is skipped when the activity is finishing, including the dialog dismissal.
            if (isFinishing()) return;

            progressDialog.dismiss();

            // An empty result shows one message, chosen in this order: single page, out of range,
            // invalid number, password error, then the generic error.
            if (pdfModels == null || pdfModels.isEmpty()) {

                if (isSinglePage) {
                    showMessage(getString(R.string.single_page_pdf_msg), true);
                } else if (pageOutOfRange) {
                    showMessage("Pdf does not contain entered page number", true);
                } else if (invalidPageNumber) {
                    showMessage("Enter valid page number", true);
                } else if (!TextUtils.isEmpty(errorMessage)) {
                    showMessage(errorMessage, true);
                } else {
                    showMessage(getString(R.string.error_while_extract_page), true);
                }

                return;
            }

            // On success the folder listing is launched through launchActivity, with isMain added
            // when the activity was stopped before the task ended.
            Intent intent = new Intent(ExtractPageActivity.this, AllFolderPdfActivity.class);

            if (!visible) {
                intent.putExtra("isMain", true);
            }
            ExtractPageActivity.this.launchActivity(intent, true);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A non-cancelable progress dialog stays up until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(ExtractPageActivity.this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    private void checkPasswordAndExtract() {
        // PdfUtils.isPdfEncrypted decides whether a password dialog comes before extraction.
        boolean isEncrypted = PdfUtils.isPdfEncrypted(sourceFile);

        // Cleared before every run so flags left by an earlier failed run cannot pick the wrong
        // message.
        isSinglePage = false;
        invalidPageNumber = false;
        pageOutOfRange = false;

        if (isEncrypted) {

            // The dialog's callback supplies the password and whether to encrypt the output, then
            // starts the task.
            PdfDialogs.showExtractPagesDialog(this,
                    (password, encrypt) -> startExtractTask(password, encrypt),
                    false);

        } else {
            startExtractTask(null, false);
        }
    }

    /**
     * Accepts one or more digits with single commas between them: no spaces, no leading or
     * trailing comma and no ranges.
     */
    public boolean isValidPageNumber(String input) {
        Pattern pattern = Pattern.compile("\\d(?:\\,?\\d)*");
        Matcher matcher = pattern.matcher(input);
        return matcher.matches();
    }

    /**
     * False for null, empty or whitespace-only text such as "   ", true otherwise.
     */
    public boolean hasPageNumberInput() {

        if (edtPageNumberExtract.getText() == null) return false;

        if (edtPageNumberExtract.getText().toString().isEmpty()) return false;

        return !edtPageNumberExtract.getText().toString().trim().isEmpty();
    }

    @Override
    protected void onResume() {
        visible = true;
        super.onResume();
    }

    @Override
    protected void onStop() {
        visible = false;
        super.onStop();
    }


}
