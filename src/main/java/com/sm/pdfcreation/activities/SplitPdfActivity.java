/*
 * Lets the user pick one PDF, enter either a comma list of page numbers or a dash range, and split
 * the file into two new PDFs: one with the chosen pages and one with every other page. addFile
 * records the picked file in inputFile, the Save click stores the text in pageInput, and
 * beginSplit starts SplitTask, whose doInBackground runs splitPdf off the main thread. splitPdf
 * loads the file, with a password when one was given, and uses the PDFBox Splitter to cut it into
 * one document per page. It routes each page to one of two output documents and saves both into
 * the split folder. Failures come back as an empty list plus one of several boolean flags, which
 * onPostExecute turns into a message; a non-empty list opens the folder screen.
 */
package com.sm.pdfcreation.activities;

import androidx.core.util.Pair;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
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
import com.sm.pdfcreation.adapter.PdfAdapter;
import com.sm.pdfcreation.datalayers.model.PdfModel;
import com.tom_roush.pdfbox.multipdf.Splitter;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.jsoup.helper.StringUtil;

/**
 * The activity is its own presenter: getPresenter returns this, and onActionPerformed reloads the
 * interstitial and banner ads.
 */
public class SplitPdfActivity extends BaseActivity implements ActionListener {
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.rgSplitPage)
    RadioGroup rgSplitPage;
    @BindView(R.id.rbSpecificPage)
    AppCompatRadioButton rbSpecificPage;
    @BindView(R.id.rbSpecificRange)
    AppCompatRadioButton rbSpecificRange;
    @BindView(R.id.edtPageNumberSplit)
    AppCompatEditText edtPageNumberSplit;
    @BindView(R.id.btnSave)
    AppCompatButton btnSave;
    @BindView(R.id.ivDelete)
    AppCompatImageView ivDelete;
    @BindView(R.id.tvFileName)
    AppCompatTextView tvFileName;
    @BindView(R.id.tvFilePath)
    AppCompatTextView tvFilePath;
    @BindView(R.id.tvDateAndSize)
    AppCompatTextView tvDateAndSize;
    @BindView(R.id.btnAdd)
    AppCompatButton btnAdd;
    @BindView(R.id.rlBtnSplit)
    RelativeLayout rlBtnSplit;
    @BindView(R.id.rlSplit)
    RelativeLayout rlSplit;
    @BindView(R.id.rlView)
    RelativeLayout rlView;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    @BindView(R.id.tvHintSplit)
    AppCompatTextView tvHintSplit;
    @BindView(R.id.tvPageNumberForSplit)
    AppCompatTextView tvPageNumberForSplit;
    @BindView(R.id.ivLogo)
    AppCompatImageView ivLogo;
    @BindView(R.id.tvSplitType)
    AppCompatTextView tvSplitType;
    @BindView(R.id.ivSelectAll)
    AppCompatImageView ivSelectAll;
    @BindView(R.id.tvSelectionCount)
    AppCompatTextView tvSelectionCount;
    /**
     * Error flags written by splitPdf on the worker thread and read by onPostExecute in a fixed
     * priority order. beginSplit resets most of them before each run, so a message from an earlier
     * attempt does not carry over.
     */
    private boolean pageOutOfRange;
    private boolean reversedRange;

    private PdfAdapter adapter;
    private ArrayList<PdfModel> selectedFiles = new ArrayList<>();

    /**
     * inputFile is the file that splitPdf reads. outputFile1 receives the chosen pages and
     * outputFile2 the remaining ones.
     */
    private File inputFile, outputFile1, outputFile2;
    private boolean invalidPageNumber;
    /**
     * Filled from the loaded document and used as the upper bound when page numbers are checked.
     */
    private int pageCount;
    /**
     * Set by the radio listener; true parses pageInput as "a-b", false as a comma list.
     */
    private boolean rangeMode = false;

    /**
     * Kept so onBackPressed can cancel the run and so the range loop in splitPdf can poll
     * isCancelled.
     */
    private AsyncTask splitTask;
    private boolean invalidRange;

    /**
     * Cleared at the start of every splitPdf call and set only when loading fails while a
     * non-blank password was supplied.
     */
    private String passwordError = null;
    private boolean singlePageError;
    /**
     * True between onResume and onStop; onPostExecute uses it to decide whether to add the
     * "isMain" extra.
     */
    boolean isResumed;

    @Override
    protected ActionListener getPresenter() {
        return this;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_split_pdf;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdUtils.loadInterstitialAd(this);
        AdUtils.loadBannerAd(rlAds, SplitPdfActivity.this);
        init();
    }

    @Override
    public void onActionPerformed() {
        AdUtils.loadInterstitialAd(this);
        AdUtils.loadBannerAd(rlAds, SplitPdfActivity.this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels only a task that is still pending or running. cancel(true) flags it, and the
        // range-mode page loop then returns null from splitPdf.
        if (splitTask != null && (splitTask.getStatus() == AsyncTask.Status.PENDING ||
                splitTask.getStatus() == AsyncTask.Status.RUNNING))
            splitTask.cancel(true);
        AdUtils.showInterstitialAd(this);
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

    @OnClick({R.id.btnAdd, R.id.btnSave, R.id.ivBack, R.id.ivDelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.btnAdd:
                checkStoragePermissionAndPick();
                break;
            case R.id.ivDelete:
                clearFiles();
                break;

            case R.id.btnSave:
                // Save checks in order: a file is selected, the field is not blank, then the text
                // matches the format of the current mode. Only then does the split begin.
                if (selectedFiles.isEmpty()) {
                    showMessage(getString(R.string.error_no_file_save), true);
                } else if (!hasPageInput()) {
                    edtPageNumberSplit.setError(getString(R.string.error_no_msg));
                    edtPageNumberSplit.requestFocus();

                } else if (hasPageInput()) {
                    // Stored in a field because splitPdf reads it later on the worker thread; it
                    // must be set before beginSplit runs.
                    pageInput = edtPageNumberSplit.getText().toString().trim();
                    if (rangeMode) {
                        // Range mode accepts text such as "2-5"; list mode, below, accepts text
                        // such as "1,3,5".
                        if (isValidRange(edtPageNumberSplit.getText().toString().trim())) {
                            beginSplit();
                        } else {
                            edtPageNumberSplit.setError(getString(R.string.error_format), null);
                            edtPageNumberSplit.requestFocus();
                        }
                    } else {
                        if (isValidPageList(edtPageNumberSplit.getText().toString().trim())) {
                            beginSplit();
                        } else {
                            edtPageNumberSplit.setError(getString(R.string.error_format), null);
                            edtPageNumberSplit.requestFocus();
                        }
                    }
                }

                break;

        }
    }

    /**
     * Opens the PDF list screen with a "from" extra naming this class; request code 5273 is
     * matched in onActivityResult.
     */
    private void launchFilePicker() {
        Intent intent = new Intent(SplitPdfActivity.this, AllPdfActivity.class);
        intent.putExtra("from", SplitPdfActivity.class.getSimpleName());
        startActivityForResult(intent, 5273);
    }

    /**
     * After confirmation, empties selectedFiles so the next Save reports that no file is selected,
     * and hides the delete icon.
     */
    private void clearFiles() {
        PdfDialogs.showRemoveOrClearListAlert(this, view -> {
            selectedFiles.clear();
            // No list is shown here, so the adapter is never set.
            if (adapter != null) {
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
            ivDelete.setVisibility(View.GONE);
        }, false);
    }


    /**
     * Opens the picker at once when storage permission is held; otherwise asks with code 9237, and
     * handlePermissionResult handles the answer.
     */
    private void checkStoragePermissionAndPick() {
        if (PermissionUtils.hasPermissions(this, storagePermissions)) {
            launchFilePicker();
        } else {
            PermissionUtils.requestPermissions(this, storagePermissions, 9237);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 5273 is the picker result carrying a serialized PdfModel under "files". Code 9237
        // also arrives here when the user returns from the settings screen that
        // requestStoragePermission opened with that code.
        if (requestCode == 5273) {
            if (resultCode == RESULT_OK && data != null && data.hasExtra("files")) {
                PdfModel model = (PdfModel) data.getSerializableExtra("files");
                addFile(model);

            }
        } else if (requestCode == 9237) {
            handlePermissionResult(requestCode);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        handlePermissionResult(requestCode);
    }

    /**
     * Each pick is appended to selectedFiles, but inputFile is replaced, so the most recently
     * picked file is the one split.
     */
    private void addFile(PdfModel model) {
        selectedFiles.add(model);
        rlView.setVisibility(View.VISIBLE);
        tvFileName.setText(model.getFile().getName());
        tvFilePath.setText(model.getFile().getPath());
        // The size and last-modified time of the file are shown together on one line.
        tvDateAndSize.setText(PdfFiles.formatFileSize(model.getFile().length()) + " " + DateFormatUtils.formatDateTime(model.getFile().lastModified()));
        inputFile = new File(model.getFile().getPath());

    }

    private void setupRadioListener() {
        rgSplitPage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each mode switch clears the field, so text typed for one format is never read
                // under the other.
                if (rbSpecificPage.isChecked()) {
                    tvHintSplit.setText(getString(R.string.hint_msg));
                    rangeMode = false;
                    edtPageNumberSplit.setText(null);
                }
                if (rbSpecificRange.isChecked()) {
                    tvHintSplit.setText(getString(R.string.hint_msg_Specific_Range));
                    rangeMode = true;
                    edtPageNumberSplit.setText(null);
                }
            }
        });
    }

    private void setToolbarTitle() {
        tvToolbarTitle.setText(R.string.split_pdf);
    }

    /**
     * If the system says no rationale should be shown, the app settings page is opened with
     * requestCode so the return lands in onActivityResult. Otherwise permission is requested
     * again. The dialog's negative action shows the denied toast.
     */
    private void requestStoragePermission(int requestCode, String msg) {
        PermissionUtils.dismissDialog();
        PermissionUtils.showPermissionDialog(this, msg,
                view -> {
                    if (!PermissionUtils.shouldShowRationale(this, storagePermissions)) {
                        AppUtils.openAppSettings(this, requestCode);
                    } else
                        PermissionUtils.requestPermissions(this, storagePermissions, requestCode);
                }, view -> showPermissionDenied());
    }

    private void showPermissionDenied() {
        showMessage(getString(R.string.permission_denied_alert_toast_msg), true);

    }

    /**
     * Runs on the SplitTask worker thread. It returns the models of the files it saved and adds
     * one entry per successful save, so the same file can appear several times. An empty list
     * means failure, with a flag or passwordError saying why. Range mode returns null when the
     * task is cancelled during the page loop.
     */
    private ArrayList<PdfModel> splitPdf(String pass, Boolean encrypt) {
        passwordError = null;
        ArrayList<PdfModel> list = new ArrayList<>();

        ArrayList<Integer> rangeIndexes = new ArrayList<>();
        ArrayList<Integer> pageIndexes = new ArrayList<>();
        List<PDDocument> otherPages = new ArrayList<>();
        List<PDDocument> chosenPages = new ArrayList<>();
        Splitter splitter = new Splitter();
        PDDocument document = null;
        try {
            // A blank password loads the file plainly. Any load exception is printed and
            // swallowed, which leaves document null.
            if (StringUtil.isBlank(pass)) {
                document = PDDocument.load(inputFile);
            } else document = PDDocument.load(inputFile, pass);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no document, a supplied password yields the incorrect-password message; without
        // one, onPostExecute falls through to the generic split error.
        if (document == null) {
            if (!StringUtil.isBlank(pass)) {
                passwordError = getString(R.string.incorrect_password);
            }
            return list;
        }
        // A file with one page or none cannot be divided into two parts, so it is rejected before
        // any input is parsed.
        if (document.getNumberOfPages() <= 1) {
            singlePageError = true;
            return list;

        }
        pageCount = document.getNumberOfPages();

        if (rangeMode) {
            String[] items = null;
            if (hasPageInput()) {
                items = pageInput.split("-");

            }
            rangeIndexes.clear();

            String num1 = "";
            String num2 = "";
            // A dash-less entry such as "25" splits into one item and is reported as an invalid
            // range.
            if (items.length < 2) {
                invalidRange = true;
                return list;
            } else {
                invalidRange = false;
                num1 = items[0];
                num2 = items[1];
                // Checks run in this order: reversed, start below 1, end past the last page. With
                // pageCount 10, "5-3" sets reversedRange and "3-12" sets pageOutOfRange.
                if (PdfUtils.parsePageNumber(num1) > PdfUtils.parsePageNumber(num2)) {
                    reversedRange = true;
                    return list;
                }
                if (PdfUtils.parsePageNumber(num1) < 1) {
                    invalidPageNumber = true;
                    pageOutOfRange = false;
                    invalidRange = false;
                    return list;
                }
                if (PdfUtils.parsePageNumber(num2) > pageCount) {
                    pageOutOfRange = true;
                    invalidPageNumber = false;
                    invalidRange = false;
                    return list;
                }
                // Turns the inclusive 1-based range into ascending zero-based indexes; for
                // example, "2-4" gives [1, 2, 3].
                for (int i = PdfUtils.parsePageNumber(num1); i <= PdfUtils.parsePageNumber(num2); i++) {
                    rangeIndexes.add(i - 1);
                }
                int count1 = 0;
                // The list is never empty here, because the checks above ensure that start is at
                // most end.
                int num3 = rangeIndexes.get(0);
                List<PDDocument> pdDocuments = null;
                try {
                    // With default settings the Splitter yields one single-page document per page,
                    // so position i in the result is page index i.
                    pdDocuments = splitter.split(document);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (pdDocuments == null) {
                    return list;
                }
                // Single pass over the pages in order. num3 always holds the next wanted index,
                // which works only because rangeIndexes is ascending. A page that matches goes to
                // the first output; every other page goes to the second.
                for (int i = 0; i < pdDocuments.size(); i++) {
                    if (splitTask != null && splitTask.isCancelled())
                        return null;
                    if (num3 == i) {
                        chosenPages.add(pdDocuments.get(num3));
                        count1++;
                        if (count1 < rangeIndexes.size()) {
                            num3 = rangeIndexes.get(count1);
                            Logger.logWarning("count1 ", "count " + count1);
                            Logger.logWarning("num1 ", "num " + num3);
                        }
                        Logger.logWarning("list1", "size " + chosenPages.size());
                    } else {
                        otherPages.add(pdDocuments.get(i));
                        Logger.logWarning("listnew", "size " + otherPages.size());
                    }
                }

                // Output names are "Split_1" or "Split_2", then the input name without its
                // extension, "_", and a timestamp. Each name takes its own timestamp.
                AppUtils.createFolder(AppUtils.getStoragePath(this) + AppConstants.splitPdfFolder);
                outputFile1 = new File(AppUtils.getStoragePath(this) + AppConstants.splitPdfFolder.concat(File.separator)
                        .concat("Split_1" + AppUtils.stripExtension(inputFile.getName())
                                + "_" + DateFormatUtils.formatFileTimestamp(System.currentTimeMillis()) + ".pdf"));
                outputFile2 = new File(AppUtils.getStoragePath(this) + AppConstants.splitPdfFolder.concat(File.separator)
                        .concat("Split_2" + AppUtils.stripExtension(inputFile.getName())
                                + "_" + DateFormatUtils.formatFileTimestamp(System.currentTimeMillis()) + ".pdf"));
                PDDocument document1 = new PDDocument();
                PDDocument document2 = new PDDocument();
                for (int i = 0; i < chosenPages.size(); i++) {
                    try {
                        for (PDPage pdPage : chosenPages.get(i).getDocumentCatalog().getPages()) {
                            document1.addPage(pdPage);
                        }
                        // Saves the whole accumulated document after each added part, so the file
                        // grows step by step. When encrypt is set, the output is encrypted with the
                        // same password after every save.
                        document1.save(outputFile1);
                        list.add(new PdfModel(outputFile1, false));
                        if (encrypt)
                            PdfFiles.encryptInPlace(this, pass, outputFile1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // If the range covers every page, otherPages is empty and outputFile2 is never
                // written; only the first file is returned.
                for (int i = 0; i < otherPages.size(); i++) {
                    try {
                        for (PDPage pdPage : otherPages.get(i).getDocumentCatalog().getPages()) {
                            document2.addPage(pdPage);
                        }
                        document2.save(outputFile2);
                        list.add(new PdfModel(outputFile2, false));
                        if (encrypt)
                            PdfFiles.encryptInPlace(this, pass, outputFile2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {

            // List mode: "1,3" splits into "1" and "3", which become the zero-based indexes 0 and
            // 2 below.
            String[] items = null;
            int[] result = null;
            if (hasPageInput()) {
                items = pageInput.split(",");
            }

            if (items != null) {
                result = new int[items.length];

            }
            if (items != null) {
                for (int i = 0; i < items.length; i++) {
                    pageIndexes.add(PdfUtils.parsePageNumber(items[i]) - 1);


                }
                // Sorting is required by the single-pass matcher below. Example: "3,1,2" gives [2,
                // 0, 1], sorted to [0, 1, 2]. A duplicate such as "2,2" selects that page only
                // once, because the matcher skips the repeats.
                Collections.sort(pageIndexes);
                Logger.logWarning("data ", "set " + pageIndexes);
            }


            // Every index is checked before any page is split. "0" gives index -1 and sets
            // invalidPageNumber. With pageCount 5, "7" gives index 6 and sets pageOutOfRange.
            for (int i = 0; i < pageIndexes.size(); i++) {
                if (pageIndexes.get(i) + 1 < 1) {
                    invalidPageNumber = true;
                    pageOutOfRange = false;
                    return list;
                }
                // entries are zero-based page indexes
                if (pageIndexes.get(i) + 1 > pageCount) {
                    pageOutOfRange = true;
                    invalidPageNumber = false;
                    return list;
                }
            }
            int count = 0;
            // After sorting, this is the smallest wanted index.
            int num1 = pageIndexes.get(count);
            Logger.logWarning("count ", "count " + count);
            Logger.logWarning("num ", "num " + num1);
            List<PDDocument> pdDocuments = null;
            try {
                pdDocuments = splitter.split(document);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (pdDocuments == null) {
                return list;
            }
            for (int i = 0; i < pdDocuments.size(); i++) {

                if (num1 == i) {
                    chosenPages.add(pdDocuments.get(num1));
                    while (count < pageIndexes.size() && pageIndexes.get(count) == i) count++;
                    if (count < pageIndexes.size()) {
                        num1 = pageIndexes.get(count);
                        Logger.logWarning("count1 ", "count " + count);
                        Logger.logWarning("num1 ", "num " + num1);
                    }
                    Logger.logWarning("list1", "size " + chosenPages.size());
                } else {
                    otherPages.add(pdDocuments.get(i));
                }
            }

            // Same folder and naming scheme as range mode: the chosen pages go to Split_1 and the
            // rest to Split_2.
            AppUtils.createFolder(AppUtils.getStoragePath(this) + AppConstants.splitPdfFolder);
            outputFile1 = new File(AppUtils.getStoragePath(this) + AppConstants.splitPdfFolder.concat(File.separator)
                    .concat("Split_1" + AppUtils.stripExtension(inputFile.getName())
                            + "_" + DateFormatUtils.formatFileTimestamp(System.currentTimeMillis()) + ".pdf"));
            outputFile2 = new File(AppUtils.getStoragePath(this) + AppConstants.splitPdfFolder.concat(File.separator)
                    .concat("Split_2" + AppUtils.stripExtension(inputFile.getName())
                            + "_" + DateFormatUtils.formatFileTimestamp(System.currentTimeMillis()) + ".pdf"));
            PDDocument document1 = new PDDocument();
            PDDocument document2 = new PDDocument();
            for (int i = 0; i < chosenPages.size(); i++) {
                try {
                    for (PDPage pdPage : chosenPages.get(i).getDocumentCatalog().getPages()) {
                        document1.addPage(pdPage);
                    }
                    document1.save(outputFile1);
                    list.add(new PdfModel(outputFile1, false));
                    if (encrypt)
                        PdfFiles.encryptInPlace(this, pass, outputFile1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            for (int i = 0; i < otherPages.size(); i++) {
                try {
                    for (PDPage pdPage : otherPages.get(i).getDocumentCatalog().getPages()) {
                        document2.addPage(pdPage);
                    }
                    document2.save(outputFile2);
                    list.add(new PdfModel(outputFile2, false));
                    if (encrypt)
                        PdfFiles.encryptInPlace(this, pass, outputFile2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // The source document is closed only after both outputs have been saved, because the split
        // pages were taken from it.
        try {
            document.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    private void init() {
        setToolbarTitle();
        setupRadioListener();
        prepareOutputDir();
    }

    /**
     * Blocks the calling thread for one second before the task starts. The password and the encrypt
     * flag travel to doInBackground as one Pair.
     */
    private void startSplitTask(String pass, boolean encrypt) {
        SystemClock.sleep(1000);
        splitTask = new SplitTask().execute(new Pair<>(pass, encrypt));
    }

    /**
     * Encryption is checked on the current inputFile. The error flags are reset so that
     * onPostExecute sees only the outcome of this run.
     */
    private void beginSplit() {
        boolean isEncrypted = PdfUtils.isPdfEncrypted(inputFile);
        singlePageError = false;
        invalidRange = false;
        invalidPageNumber = false;
        pageOutOfRange = false;
        reversedRange = false;

        // Encrypted input needs a password first, so the task starts from the dialog callback.
        // Plain files start with no password and encrypt false.
        if (isEncrypted) {
            // The dialog returns the password and the encrypt choice. With encrypt true, each
            // saved output is encrypted in place with that same password.
            PdfDialogs.showPasswordPromptDialog(this, (pass, encrypt) -> startSplitTask(pass, encrypt), false);
        } else {
            startSplitTask(null, false);
        }
    }


    String pageInput;

    /**
     * Accepts single digits joined by optional commas, so multi-digit numbers also pass. For
     * example, "1,12" matches, while "1,,3", ",1", "1," and "1-3" do not.
     */
    public boolean isValidPageList(String pageSequence) {
        String pattern = "\\d(?:\\,?\\d)*";
        Pattern r = Pattern.compile(pattern);
        return r.matcher(pageSequence).matches();
    }

    /**
     * Accepts a page number or a dash-separated range of numbers of any length, such as "9-11".
     * A dash-less "25" passes here but splits into one item, so splitPdf reports an invalid range.
     */
    public boolean isValidRange(String pageSequence) {
        // A leading or trailing dash, or spaces around it as in "3 - 5", fail the match.
        String pattern = "\\d+(?:\\-?\\d+)?";
        Pattern r = Pattern.compile(pattern);
        return r.matcher(pageSequence).matches();
    }

    /**
     * Returns false for missing, empty or whitespace-only text; otherwise true.
     */
    public boolean hasPageInput() {
        if (edtPageNumberSplit.getText() == null) {
            return false;
        }
        if (edtPageNumberSplit.getText().toString().isEmpty()) {
            return false;
        }
        return !edtPageNumberSplit.getText().toString().trim().isEmpty();
    }

    /**
     * Creates the split output folder when the screen opens; splitPdf creates it again before it
     * saves.
     */
    private void prepareOutputDir() {
        AppUtils.createFolder(AppUtils.getStoragePath(this) + AppConstants.splitPdfFolder);
    }

    /**
     * Acts only on code 9237. When permission is granted, the picker opens. Otherwise any open
     * permission dialog is dismissed and the explanation dialog is shown again.
     */
    private void handlePermissionResult(int requestCode) {
        if (requestCode == 9237) {
            if (PermissionUtils.hasPermissions(this, storagePermissions)) {
                launchFilePicker();
            } else {
                PermissionUtils.dismissDialog();
                requestStoragePermission(requestCode, getString(R.string.storage_permission_msg_for_PDF));
            }
        }
    }

    /**
     * Shows a non-cancelable progress dialog while splitPdf runs, then maps its result to
     * navigation or an error message.
     */
    private class SplitTask extends AsyncTask<Pair<String, Boolean>, Void, ArrayList<PdfModel>> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(SplitPdfActivity.this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @SafeVarargs
        @Override
        protected final ArrayList<PdfModel> doInBackground(Pair<String, Boolean>... params) {
            // pass is null for unencrypted files. encrypt is never null, because startSplitTask
            // boxes a primitive boolean, so splitPdf's if (encrypt) can unbox it.
            Pair<String, Boolean> pair = params[0]; // there is only one pair
            String pass = pair.first;
            Boolean encrypt = pair.second;
            return splitPdf(pass, encrypt);
        }

        @Override
        protected void onPostExecute(ArrayList<PdfModel> pdfModels) {
            super.onPostExecute(pdfModels);
            // If the activity is finishing, nothing else is done, so no message or navigation
            // follows.
            if (SplitPdfActivity.this.isFinishing()) return;
            progressDialog.dismiss();

            // Success is a non-empty list. Above Android Q, temporary data is cleared before the
            // folder screen opens. "isMain" is added when the activity has already been stopped.
            if (pdfModels != null && !pdfModels.isEmpty()) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    AppUtils.clearTempData(SplitPdfActivity.this);
                }
                Intent intent = new Intent(SplitPdfActivity.this, AllFolderPdfActivity.class);

                if(!isResumed){
                    intent.putExtra("isMain", true);
                }
                launchActivity(intent, true);
            } else if (singlePageError) {
                showMessage(getString(R.string.single_page_pdf_msg), true);
            } else if (invalidRange) {
                showMessage("Enter valid Range", true);
            } else if (pageOutOfRange) {
                showMessage("Pdf does not contain entered page number", true);
            } else if (invalidPageNumber) {
                showMessage("Enter valid page number", true);
            } else if (reversedRange) {
                showMessage("First value of range must be smaller than second ", true);
            } else if (!TextUtils.isEmpty(passwordError)) {
                showMessage(passwordError, true);
            } else {
                showMessage(getString(R.string.error_splitting_pdf), true);
            }

        }
    }
}
