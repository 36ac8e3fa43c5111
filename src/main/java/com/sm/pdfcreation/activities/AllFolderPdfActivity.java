/*
 * Lists the PDF files under the app's storage folder, either from the whole root or from one
 * subfolder picked in a spinner, newest first, and lets the user open, share, rename, delete,
 * encrypt or decrypt them. Each scan runs on a background AsyncTask kept in currentTask, and
 * starting a scan cancels the one before it. A finished scan rebuilds pdfModels, which the adapter
 * shows and the search box filters. A long click starts a selection mode, counted in
 * selectedCount, that swaps the spinner and search for a title, a count, share and delete. The
 * "from" intent extra sets the screen's mode; only the default mode allows multi-select, share and
 * bulk delete.
 */
package com.sm.pdfcreation.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import app.callback.ActionListener;
import app.util.AdUtils;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.PdfDialogs;
import app.util.PdfFileFinder;
import app.util.PdfFiles;
import app.util.PdfUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.view.CustomRecyclerView;
import com.sm.pdfcreation.R;
import com.sm.pdfcreation.adapter.PdfAdapter;
import com.sm.pdfcreation.datalayers.model.PdfModel;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AllFolderPdfActivity extends BaseActivity implements ActionListener {

    PdfAdapter adapter;
    /**
     * Full result of the latest scan; search shows a filtered copy through the adapter and leaves
     * this list intact, while bulk delete and the selection count read it.
     */
    ArrayList<PdfModel> pdfModels = new ArrayList<>();
    ArrayList<File> imgData = new ArrayList<>();
    String selectedFolderPath;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    @BindView(R.id.rvAllPdf)
    CustomRecyclerView rvAllPdf;

    @BindView(R.id.ivSelectAll)
    AppCompatImageView ivSelectAll;
    @BindView(R.id.tvSelectionCount)
    AppCompatTextView tvSelectionCount;
    @BindView(R.id.ivDelete)
    AppCompatImageView ivDelete;
    @BindView(R.id.ivEmptyImage)
    AppCompatImageView ivEmptyImage;
    @BindView(R.id.tvEmptyTitle)
    AppCompatTextView tvEmptyTitle;
    @BindView(R.id.tvEmptyDescription)
    AppCompatTextView tvEmptyDescription;
    @BindView(R.id.btnEmpty)
    AppCompatButton btnEmpty;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.rlEmptyView)
    RelativeLayout rlEmptyView;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.iBtnCreateFile)
    AppCompatImageButton iBtnCreateFile;

    @BindView(R.id.spinnerFolder)
    Spinner spinnerFolder;

    /**
     * Default "this" means plain browsing; any other value names the calling activity and turns on
     * that caller's title and rules.
     */
    private String fromScreen = "this";

    /**
     * Number of rows marked selected; above zero the screen is in selection mode. Only a long
     * click starts it, and that needs fromScreen "this", so other modes never leave zero.
     */
    private int selectedCount = 0;
    /**
     * Set when the intent carries an "isMain" extra; it skips the entry interstitial and shows one
     * on leaving instead.
     */
    private boolean isMain = false;

    private PdfAdapter.ItemActionListener itemListener;
    private List<PdfModel> selectedPdfs = new ArrayList<>();
    /**
     * Null until onCreateOptionsMenu runs, which is why every use of the search item checks it
     * first.
     */
    private Menu optionsMenu;
    /**
     * Spinner labels: index 0 is always "All", then the names of the root's entries.
     */
    private List<String> folderNames = new ArrayList<>();
    private ArrayAdapter<String> folderAdapter = null;
    private List<File> folderFiles = new ArrayList<>();
    private File rootDir;
    private File selectedFolder;
    /**
     * Last spinner label chosen, used as the toolbar title while selection mode hides the spinner.
     */
    private String toolbarTitleText = "All PDF";
    @BindView(R.id.pbLoader)
    ProgressBar pbLoader;

    /**
     * The only scan tracked; replacing it without cancelling would let two scans race to fill
     * pdfModels.
     */
    private AsyncTask currentTask;

    // =====================================================================================
    // INTENT SETUP
    // =====================================================================================

    private void setupFromIntent() {
        // Reads the caller's mode before choosing a title; "isMain" counts as present whatever
        // value it holds.
        if (getIntent().hasExtra("from")) {
            fromScreen = getIntent().getStringExtra("from");
        }
        if (getIntent().hasExtra("isMain")) {
            isMain = true;
        }

        // Merge mode hides the select-all button, since it only shares selected files in browsing
        // mode.
        if (fromScreen.equalsIgnoreCase(MergePdfActivity.class.getSimpleName())) {
            tvToolbarTitle.setText(getString(R.string.select_pdf_for_merge));
            ivSelectAll.setVisibility(View.GONE);

        } else if (fromScreen.equalsIgnoreCase(SplitPdfActivity.class.getSimpleName())) {
            tvToolbarTitle.setText(getString(R.string.select_pdf_for_split));
        } else if (fromScreen.equalsIgnoreCase(WaterMarkActivity.class.getSimpleName())) {
            tvToolbarTitle.setText(getString(R.string.select_pdf_for_watermark));
        } else if (fromScreen.equalsIgnoreCase(DeletePageActivity.class.getSimpleName())) {
            tvToolbarTitle.setText(getString(R.string.select_pdf_for_delete));
        } else if (fromScreen.equalsIgnoreCase(RotatePageActivity.class.getSimpleName())) {
            tvToolbarTitle.setText(getString(R.string.select_pdf_for_rotate));
        } else if (fromScreen.equalsIgnoreCase(ExtractPageActivity.class.getSimpleName())) {
            tvToolbarTitle.setText(getString(R.string.select_pdf_for_extract));
        } else if (fromScreen.equalsIgnoreCase(ExtractTextActivity.class.getSimpleName())) {
            tvToolbarTitle.setText(getString(R.string.select_pdf_for_extract_text));
        } else {
            // Browsing mode reuses the select-all view as a share button, so its click handler
            // calls shareSelected rather than selecting every row.
            if (fromScreen.equals("this")) {
                if (!isMain) {
                    AdUtils.showInterstitialAd(this);
                }
                ivDelete.setImageResource(R.drawable.ic_delete);
                ivSelectAll.setImageResource(R.drawable.ic_share_app);
            }
        }
    }

    // =====================================================================================
    // FILE LOADING
    // =====================================================================================

    private void loadAllFiles() {
        // A task cancelled here never reaches onPostExecute, because AsyncTask calls onCancelled
        // instead, so an older scan cannot overwrite a newer one.
        if (currentTask != null) {
            currentTask.cancel(true);
        }
        currentTask = new RootScanTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Finds every PDF under the storage root off the main thread and hands the sorted list to the
     * UI thread.
     */
    private class RootScanTask extends AsyncTask<Void, Void, ArrayList<File>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected ArrayList<File> doInBackground(Void... unused) {
            // The task itself goes to the finder along with the root folder to search.
            ArrayList<File> result = new PdfFileFinder(AllFolderPdfActivity.this).findPdfs(new File(AppUtils.getStoragePath(AllFolderPdfActivity.this)), this);
            if (!result.isEmpty()) {
                // Newest first: a file modified at 2000 ms sorts before one at 1000 ms; equal
                // times return 0 and keep their order, since Collections.sort is stable. Comparing
                // the longs, not subtracting them, keeps the difference from being cut down to an
                // int.
                Collections.sort(result, (file1, file2) -> {
                    if (file1.lastModified() > file2.lastModified()) {
                        return -1;
                    } else if (file1.lastModified() < file2.lastModified()) {
                        return 1;
                    } else {
                        return 0;
                    }
                });

            }
            return result;
        }

        @Override
        protected void onPostExecute(ArrayList<File> files) {
            super.onPostExecute(files);
            // Skips the update when the activity is closing, so no views of a finished screen are
            // touched.
            if (isFinishing())
                return;

            pdfModels.clear();
            // Merge mode keeps its own picked list, which would point at stale models after a
            // rescan.
            if (fromScreen.equalsIgnoreCase(MergePdfActivity.class.getSimpleName())) {
                selectedPdfs.clear();
            }
            // Swaps the loading text set by showLoading (flag true) for the no-PDF message (flag
            // false), which stays on screen only if the list is empty.
            rvAllPdf.setEmptyData(getString(R.string.no_pdf_found), getString(R.string.create_new_file), false);

            // The create button shows by default and hides only when at least one PDF was found.
            iBtnCreateFile.setVisibility(View.VISIBLE);
            if (!files.isEmpty()) {
                iBtnCreateFile.setVisibility(View.GONE);
                rlEmptyView.setVisibility(View.GONE);
                for (File file : files) {
                    PdfModel resultModel = new PdfModel(file);
                    pdfModels.add(resultModel);
                }
            }
            // The adapter receives pdfModels itself even when it is empty, so an empty scan clears
            // the list shown.
            adapter.setFiles(pdfModels);
        }
    }

    // =====================================================================================
    // FOLDER SPINNER
    // =====================================================================================

    private void setupFolderSpinner(File rootFile) {

        // Lists the root's direct entries only; each one becomes a spinner label except the two
        // names skipped below.
        File[] files = rootFile.listFiles();
        folderNames.clear();
        folderNames.add("All");
        for (File file : files) {
            String fileName = file.getName();
            // These two names are never offered as choices in the spinner.
            if (!fileName.equals("Extracted Images") && !fileName.equals(".temp")) {
                folderNames.add(file.getName());
                folderFiles.add(file);
            }
        }
        // Setting the adapter makes the spinner report its first item, "All", to the listener
        // attached later in init.
        folderAdapter = new ArrayAdapter<>(AllFolderPdfActivity.this, R.layout.item_custom_spinner, folderNames);
        folderAdapter.setDropDownViewResource(R.layout.item_spinner_all_pdf);
        spinnerFolder.setAdapter(folderAdapter);
    }

    /**
     * Same cancel-then-start rule as loadAllFiles, but scans only selectedFolder, which must be
     * set before this call.
     */
    private void loadFolderFiles() {
        if (currentTask != null) {
            currentTask.cancel(true);
        }
        currentTask = new FolderScanTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Scans one chosen folder rather than the root; the sorting and list-filling match
     * RootScanTask.
     */
    private class FolderScanTask extends AsyncTask<Void, Void, ArrayList<File>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }

        @Override
        protected ArrayList<File> doInBackground(Void... unused) {
            // Reads selectedFolder when the task runs, so the spinner listener sets it before
            // calling loadFolderFiles.
            ArrayList<File> result = new PdfFileFinder(AllFolderPdfActivity.this).findPdfs(selectedFolder, this);

            if (!result.isEmpty()) {
                Collections.sort(result, (file1, file2) -> {
                    if (file1.lastModified() > file2.lastModified()) {
                        return -1;
                    } else if (file1.lastModified() < file2.lastModified()) {
                        return 1;
                    } else {
                        return 0;
                    }
                });
            }
            return result;
        }

        @Override
        protected void onPostExecute(ArrayList<File> files) {
            super.onPostExecute(files);
            if (isFinishing())
                return;

            pdfModels.clear();
            if (fromScreen.equalsIgnoreCase(MergePdfActivity.class.getSimpleName())) {
                selectedPdfs.clear();
            }

            // Unlike the root scan, this sets the create button before the empty-state text; the
            // result is the same.
            iBtnCreateFile.setVisibility(View.VISIBLE);
            rvAllPdf.setEmptyData(getString(R.string.no_pdf_found), getString(R.string.create_new_file), false);
            if (!files.isEmpty()) {
                iBtnCreateFile.setVisibility(View.GONE);
                rlEmptyView.setVisibility(View.GONE);
                for (File file : files) {
                    PdfModel resultModel = new PdfModel(file);
                    pdfModels.add(resultModel);
                }
            }
            adapter.setFiles(pdfModels);
        }
    }

    // =====================================================================================
    // EMPTY / LOADING STATE UI
    // =====================================================================================

    private void showLoading() {
        // Shows the empty view with the wait text and flag true while a scan runs; onPostExecute
        // replaces it.
        rlEmptyView.setVisibility(View.VISIBLE);
        rvAllPdf.setEmptyView(llEmptyViewMain);
        rvAllPdf.setEmptyData(getString(R.string.please_wait), getString(R.string.fetching_pdf_msg), true);
    }

    // =====================================================================================
    // ITEM LISTENER (PDF CLICK / LONG CLICK / OPTIONS)
    // =====================================================================================

    private void createItemListener() {
        // One listener shared by all rows; positions index adapter.getFiles(), which may be the
        // search-filtered list, not pdfModels.
        itemListener = new PdfAdapter.ItemActionListener() {
            @Override
            public void onItemClick(View view, int position) {
                // With no selection a tap opens the PDF; during selection it toggles the row
                // instead.
                if (selectedCount == 0) {
                    PdfFiles.openPdf(AllFolderPdfActivity.this, adapter.getFiles().get(position).getFile());
                } else {
                    toggleSelection(position);
                }
            }

            @Override
            public void onOptionsClick(View view, int position) {
                // The options sheet is only offered outside selection mode.
                if (selectedCount == 0) {
                    showFileOptions(position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // Only browsing mode can start selection, and only from zero; later rows are added
                // by plain taps.
                if (fromScreen.equals("this")) {
                    if (selectedCount == 0) {
                        tvToolbarTitle.setVisibility(View.VISIBLE);
                        // Uses the all_pdf resource when the spinner was on its default title,
                        // otherwise the folder name last picked.
                        if (toolbarTitleText.equals(getString(R.string.all_pdf))) {
                            tvToolbarTitle.setText(R.string.all_pdf);
                        } else {
                            tvToolbarTitle.setText(toolbarTitleText);
                        }
                        // Hides the spinner and search so they cannot start a rescan or filter
                        // while rows are selected.
                        spinnerFolder.setVisibility(View.GONE);
                        if (optionsMenu != null) {
                            optionsMenu.findItem(R.id.search).setVisible(false);
                            optionsMenu.findItem(R.id.search).setEnabled(false);
                        }
                        toggleSelection(position);
                    }
                }
            }

            // Flips one row's flag and keeps selectedCount and the toolbar in step with it.
            private void toggleSelection(int position) {
                if (!adapter.getFiles().get(position).isSelected()) {
                    adapter.getFiles().get(position).setSelected(true);
                    selectedCount++;
                    tvSelectionCount.setVisibility(View.VISIBLE);
                    // The count text joins the number, a resource string and the total in
                    // pdfModels: three picked out of ten gives "3", that string, then "10".
                    tvSelectionCount.setText(selectedCount + getString(R.string.selection_count) + pdfModels.size());
                    ivDelete.setVisibility(View.VISIBLE);
                    if (fromScreen.equalsIgnoreCase("this")) {
                        ivSelectAll.setVisibility(View.VISIBLE);
                    }
                } else {
                    adapter.getFiles().get(position).setSelected(false);
                    selectedCount--;
                    tvSelectionCount.setVisibility(View.VISIBLE);
                    tvSelectionCount.setText(selectedCount + getString(R.string.selection_count) + pdfModels.size());

                    // Dropping to zero undoes everything the long click changed, leaving selection
                    // mode.
                    if (selectedCount <= 0) {
                        spinnerFolder.setVisibility(View.VISIBLE);
                        tvToolbarTitle.setVisibility(View.GONE);
                        if (optionsMenu != null) {
                            optionsMenu.findItem(R.id.search).setVisible(true);
                            optionsMenu.findItem(R.id.search).setEnabled(true);
                        }
                        tvSelectionCount.setVisibility(View.GONE);
                        ivDelete.setVisibility(View.GONE);
                        ivSelectAll.setVisibility(View.GONE);
                    }
                }
                // Redraws every row so the changed flag shows.
                adapter.notifyDataSetChanged();
            }
        };
    }

    // =====================================================================================
    // ADAPTER / RECYCLER SETUP
    // =====================================================================================

    private void setupAdapter() {
        // itemListener must already be built here, which is why init calls createItemListener
        // first.
        adapter = new PdfAdapter(this, pdfModels, itemListener, true, true);
        rvAllPdf.setAdapter(adapter);
    }

    // =====================================================================================
    // ACTIONS & DELETION LOGIC
    // =====================================================================================

    private void shareSelected() {
        // Acts only in browsing mode and only while something is selected.
        if (fromScreen.equals("this")) {
            if (selectedCount > 0) {
                AppUtils.shareFiles(this, null, pdfModels);
            }
        }
    }

    private void confirmDeleteSelected() {
        if (fromScreen.equalsIgnoreCase("this")) {
            // The last argument is true when more than one file is selected.
            PdfDialogs.showDeleteFilesAlert(this,
                view ->
                    deleteSelectedFiles(), selectedCount > 1);
        }
    }

    private void confirmDeleteFile(int position) {
        // The row's file is read when the user confirms, not when the dialog opens.
        PdfDialogs.showDeleteFilesAlert(this,
            view -> {
                File file = adapter.getFiles().get(position).getFile();
                deleteFileAt(position, file);
            }, false);
    }

    private void deleteSelectedFiles() {
        // Deletes the file of every selected model and keeps the unselected models in order as the
        // new list.
        List<PdfModel> remaining = new ArrayList<>();
        for (PdfModel model : pdfModels) {
            if (model.isSelected()) {
                File file = model.getFile();
                if (file.exists()) {
                    try {
                        file.delete();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } else {
                remaining.add(model);
            }
        }

        // Clears merge mode's picks as the other list rebuilds do.
        if (fromScreen.equalsIgnoreCase(MergePdfActivity.class.getSimpleName())) {
            selectedPdfs.clear();
        }
        pdfModels.clear();
        pdfModels.addAll(remaining);
        // An empty list brings back the create button hidden by the scan.
        if (pdfModels.size() < 1) {
            iBtnCreateFile.setVisibility(View.VISIBLE);
        }
        adapter.setFiles(pdfModels);

        // Resetting the count and restoring spinner, search and toolbar ends selection mode, as
        // toggleSelection does at zero.
        selectedCount = 0;

        spinnerFolder.setVisibility(View.VISIBLE);
        tvToolbarTitle.setVisibility(View.GONE);
        if (optionsMenu != null) {
            optionsMenu.findItem(R.id.search).setVisible(true);
            optionsMenu.findItem(R.id.search).setEnabled(true);
        }
        tvSelectionCount.setVisibility(View.GONE);
        ivDelete.setVisibility(View.GONE);
        ivSelectAll.setVisibility(View.GONE);

        // The message is shown once, after the whole loop.
        showMessage(getString(R.string.pdfs_are_deleted), true);
    }

    private void deleteFileAt(Integer position, File file) {

        // A file already gone does nothing and shows no message; a failed delete keeps the row and
        // shows an error.
        if (file.exists()) {
            boolean deleted = file.delete();
            if (deleted) {
                adapter.removeFile(position, file);
            } else {
                showMessage(getString(R.string.error_deleting_file_msg), true);
            }
        }
    }

    /**
     * Unmarks every model and hides the selection controls; the caller restores the spinner and
     * search.
     */
    private void clearSelection() {
        for (PdfModel model : pdfModels) {
            model.setSelected(false);
        }
        if (fromScreen.equalsIgnoreCase(MergePdfActivity.class.getSimpleName())) {
            selectedPdfs.clear();
        }
        adapter.setFiles(pdfModels);
        selectedCount = 0;
        tvSelectionCount.setVisibility(View.GONE);
        ivDelete.setVisibility(View.GONE);
        ivSelectAll.setVisibility(View.GONE);
    }


    // =====================================================================================
    // SEARCH
    // =====================================================================================

    private void setupSearch(SearchView searchView) {

        // Both typing and submitting run the same filter, so the list updates on each keystroke.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                filterByQuery(newText);
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                filterByQuery(query);
                return false;
            }

        });

    }

    private void filterByQuery(String query) {
        // Matching is a trimmed, case-insensitive substring test on the file name: "Report"
        // matches "annual_report.pdf". An empty query matches every file.
        query = query.trim();

        ArrayList<PdfModel> filteredList = new ArrayList<>();
        for (PdfModel matchModel : pdfModels) {
            if (matchModel.getFile().getName().toLowerCase().contains(query.toLowerCase())) {
                filteredList.add(matchModel);
            }
        }
        // Only the adapter gets the filtered list, so clearing the query shows all of pdfModels
        // again.
        adapter.setFiles(filteredList);
    }

    // =====================================================================================
    // FILE ITEM MENU
    // =====================================================================================

    private void showFileOptions(int position) {
        // Tells the sheet whether the file is encrypted, then runs the action code it returns;
        // codes not handled here do nothing.
        PdfDialogs.showFileOptionsSheet(this, PdfUtils.isPdfEncrypted(adapter.getFiles().get(position).getFile()), action -> {
            switch (action) {
                case 1:
                    PdfFiles.openPdf(this, adapter.getFiles().get(position).getFile());
                    break;
                case 2:
                    AppUtils.shareFiles(this, adapter.getFiles().get(position).getFile(), null);
                    break;
                case 3:
                    // The rename dialog starts with the name up to its last dot: "scan.final.pdf"
                    // gives "scan.final".
                    PdfDialogs.showRenameFileDialog(this, adapter.getFiles().get(position).getFile().getName().substring(0, adapter.getFiles().get(position).getFile().getName().lastIndexOf(".")), (newName, checked) -> renameFile(position, newName));
                    break;
                case 5:
                    confirmDeleteFile(position);
                    break;
                case 6:
                    PdfDialogs.showPdfFileInfoDialog(this, adapter.getFiles().get(position).getFile());
                    break;
                case 7:
                    // Encryption writes a new file; when a path comes back it is inserted at the
                    // row's position, and an IOException shows a generic error.
                    PdfDialogs.showCreatePdfWithPasswordDialog(this, (fileName, password) -> {
                        try {
                            String newPath = PdfFiles.encryptDocument(this, password, fileName, adapter.getFiles().get(position).getFile());
                            if (!TextUtils.isEmpty(newPath)) {
                                File encryptedFile = new File(newPath);
                                adapter.insertFile(encryptedFile, position);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            showMessage(getString(R.string.some_error_occurred), true);
                        }
                    });
                    break;
                case 77:
                    PdfDialogs.showCreatePdfWithoutPasswordDialog(this, (fileName, password) -> {
                        String newPath = null;
                        try {
                            // An IOException leaves newPath null, so it lands in the same branch
                            // as an empty result below.
                            newPath = PdfFiles.decryptDocument(this, password, fileName, adapter.getFiles().get(position).getFile());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Any null or empty result is reported as a wrong password, whatever the
                        // cause.
                        if (!TextUtils.isEmpty(newPath)) {
                            File decryptedFile = new File(newPath);
                            adapter.insertFile(decryptedFile, position);
                        } else {
                            showMessage(getString(R.string.error_message_for_incorrect_password), true);
                        }
                    });
                    break;
            }
        });
    }

    private void renameFile(Integer position, String newName) {
        // Rename work is left to the adapter, given the new name and the row's position.
        adapter.renameFile(newName, position);
    }

    // =====================================================================================
    // LIFECYCLE / INIT
    // =====================================================================================

    private void init() {
        // Copies the app folders only on versions newer than Android 10 (Q).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            AppUtils.copyAppFolders(this);
        }
        // Makes the storage root and each output folder the other screens write to, before the
        // spinner lists the root.
        AppUtils.createFolder(AppUtils.getStoragePath(this));
        AppUtils.createFolder(AppUtils.getStoragePath(this) + AppConstants.mergedPdfFolder);
        AppUtils.createFolder(AppUtils.getStoragePath(this) + AppConstants.splitPdfFolder);
        AppUtils.createFolder(AppUtils.getStoragePath(this) + AppConstants.watermarkedPdfFolder);
        AppUtils.createFolder(AppUtils.getStoragePath(this) + AppConstants.deletedPagesFolder);
        AppUtils.createFolder(AppUtils.getStoragePath(this) + AppConstants.rotatedPagesFolder);
        AppUtils.createFolder(AppUtils.getStoragePath(this) + AppConstants.extractedPagesFolder);
        AppUtils.createFolder(AppUtils.getStoragePath(this) + AppConstants.imagePdfFolder);

        setSupportActionBar(tbMain);

        // The mode must be read before the scan starts, since onPostExecute checks fromScreen.
        setupFromIntent();
        rootDir = new File(AppUtils.getStoragePath(this));
        setupFolderSpinner(rootDir);
        // Order matters: the listener must exist before the adapter that takes it, and the adapter
        // before any scan that calls setFiles.
        createItemListener();
        setupAdapter();
        // The spinner also reports its initial "All" selection, which starts a second root scan.
        // Each scan cancels the one before it, so only the last choice fills the list.
        loadAllFiles();

        spinnerFolder.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The chosen label becomes the title and is joined to the storage path with a
                // separator to form the folder path.
                selectedFolderPath = adapterView.getItemAtPosition(i).toString().trim();
                toolbarTitleText = selectedFolderPath;
                selectedFolderPath = AppUtils.getStoragePath(AllFolderPdfActivity.this).concat(File.separator).concat(selectedFolderPath);

                // "All" rescans the root; other labels must match one known output folder path,
                // and a label that matches none starts no scan and leaves the list as it was.
                if (adapterView.getItemAtPosition(i).toString().trim().equals("All")) {
                    loadAllFiles();

                } else if (selectedFolderPath.equals(AppUtils.getStoragePath(AllFolderPdfActivity.this) + AppConstants.mergedPdfFolder)) {
                    selectedFolder = new File(AppUtils.getStoragePath(AllFolderPdfActivity.this) + AppConstants.mergedPdfFolder);
                    loadFolderFiles();
                } else if (selectedFolderPath.equals(AppUtils.getStoragePath(AllFolderPdfActivity.this) + AppConstants.splitPdfFolder)) {
                    selectedFolder = new File(AppUtils.getStoragePath(AllFolderPdfActivity.this) + AppConstants.splitPdfFolder);
                    loadFolderFiles();
                } else if (selectedFolderPath.equals(AppUtils.getStoragePath(AllFolderPdfActivity.this) + AppConstants.deletedPagesFolder)) {
                    selectedFolder = new File(AppUtils.getStoragePath(AllFolderPdfActivity.this) + AppConstants.deletedPagesFolder);
                    loadFolderFiles();
                } else if (selectedFolderPath.equals(AppUtils.getStoragePath(AllFolderPdfActivity.this) + AppConstants.extractedPagesFolder)) {
                    selectedFolder = new File(AppUtils.getStoragePath(AllFolderPdfActivity.this) + AppConstants.extractedPagesFolder);
                    loadFolderFiles();
                } else if (selectedFolderPath.equals(AppUtils.getStoragePath(AllFolderPdfActivity.this) + AppConstants.rotatedPagesFolder)) {
                    selectedFolder = new File(AppUtils.getStoragePath(AllFolderPdfActivity.this) + AppConstants.rotatedPagesFolder);
                    loadFolderFiles();
                } else if (selectedFolderPath.equals(AppUtils.getStoragePath(AllFolderPdfActivity.this) + AppConstants.watermarkedPdfFolder)) {
                    selectedFolder = new File(AppUtils.getStoragePath(AllFolderPdfActivity.this) + AppConstants.watermarkedPdfFolder);
                    loadFolderFiles();
                } else if (selectedFolderPath.equals(AppUtils.getStoragePath(AllFolderPdfActivity.this) + AppConstants.imagePdfFolder)) {
                    selectedFolder = new File(AppUtils.getStoragePath(AllFolderPdfActivity.this) + AppConstants.imagePdfFolder);
                    loadFolderFiles();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @Override
    protected ActionListener getPresenter() {
        // Gives this activity to the base class as its ActionListener, whose onActionPerformed
        // reloads the ads.
        return this;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_all_folder_pdf;
    }


    @Override
    public void onActionPerformed() {
        // Reloads both the interstitial and the banner in rlAds.
        AdUtils.loadInterstitialAd(this);
        AdUtils.loadBannerAd(rlAds, this);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves selection mode; only with nothing selected does it close the screen.
        if (selectedCount > 0) {
            spinnerFolder.setVisibility(View.VISIBLE);
            tvToolbarTitle.setVisibility(View.GONE);
            if (optionsMenu != null) {
                optionsMenu.findItem(R.id.search).setVisible(true);
                optionsMenu.findItem(R.id.search).setEnabled(true);
            }
            clearSelection();
        } else {
            super.onBackPressed();
            // Cancels a scan still pending or running so it does not keep working after the screen
            // closes.
            if (currentTask != null && (currentTask.getStatus() == AsyncTask.Status.PENDING || currentTask.getStatus() == AsyncTask.Status.RUNNING)) {
                currentTask.cancel(true);
            }
            // Coming from the PDF-options screen, back leads on to the main screen.
            if (fromScreen.equalsIgnoreCase(GeneratePdfOptionsActivity.class.getSimpleName())) {
                goToMain();
            }
            if (isMain) {
                AdUtils.showInterstitialAd(this);
            }
        }
    }

    private void goToMain() {
        // Starts the main screen and finishes this one, so back from main does not return here.
        startActivity(new Intent(AllFolderPdfActivity.this, MainActivity.class));
        finish();
    }

    // =====================================================================================
    // LIFECYCLE
    // =====================================================================================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ads are requested before init, which may start scans and, in browsing mode, show an
        // interstitial.
        AdUtils.loadInterstitialAd(this);
        AdUtils.loadBannerAd(rlAds, this);
        init();
    }


    // =====================================================================================
    // MENU / SEARCH
    // =====================================================================================

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Kept so selection mode can hide and show the search item later.
        optionsMenu = menu;
        MenuItem menuItem = menu.findItem(R.id.search);
        if (menuItem != null)
            menuItem.setVisible(true);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        AutoCompleteTextView txtSearch = searchView.findViewById(R.id.search_src_text);
        txtSearch.setHintTextColor(getResources().getColor(R.color.font_color1));
        txtSearch.setTextColor(getResources().getColor(R.color.white));
        txtSearch.setHint(R.string.search);
        txtSearch.setCursorVisible(true);

        try {
            // Sets TextView's private cursor field by reflection; if that field cannot be set, the
            // error is ignored and the cursor keeps its default look.
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(txtSearch, R.drawable.cursor);
        } catch (Exception ignored) {
        }
        setupSearch(searchView);
        return true;
    }

    // =====================================================================================
    // CLICK HANDLING
    // =====================================================================================

    @OnClick({R.id.ivBack, R.id.ivSelectAll, R.id.ivDelete, R.id.iBtnCreateFile})
    public void onViewClicked(View view) {
        // The select-all button shares, and the create button goes to the main screen, matching
        // the icons set in setupFromIntent.
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.ivSelectAll:
                shareSelected();
                break;

            case R.id.iBtnCreateFile:
                goToMain();
                break;

            case R.id.ivDelete:
                confirmDeleteSelected();
                break;
        }
    }
}
