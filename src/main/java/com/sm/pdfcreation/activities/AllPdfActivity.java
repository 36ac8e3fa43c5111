/*
 * Lists the PDF files found on the device, newest first, either as a standalone file manager or as
 * a picker for another screen, depending on the "from" extra. onCreate calls init, which reads the
 * caller into fromScreen, builds the item listener, creates the adapter with that listener, then
 * starts LoadPdfTask to fill pdfModels in the background and hand it to the adapter. Single-file
 * picker screens get the tapped PdfModel back under "files" through setResult. Merge mode collects
 * several files before returning them. Standalone mode adds long-press multi-select, delete, share
 * and a per-file options sheet. On API levels above Q, a call with a "from" extra goes to the
 * system document picker instead.
 */
package com.sm.pdfcreation.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;

import app.callback.ActionListener;
import app.util.AdUtils;
import app.util.AppUtils;
import app.util.PdfDialogs;
import app.util.PdfFileFinder;
import app.util.PdfFiles;
import app.util.PdfUtils;
import app.util.UriFiles;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.view.CustomRecyclerView;
import com.sm.pdfcreation.R;
import com.sm.pdfcreation.adapter.PdfAdapter;
import com.sm.pdfcreation.datalayers.model.PdfModel;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves as its own ActionListener presenter. The fields below are shared by UI callbacks and by
 * the loader's onPostExecute, which also runs on the UI thread.
 */
public class AllPdfActivity extends BaseActivity implements ActionListener {

    @BindView(R.id.btnDoneAll)
    AppCompatButton btnDoneAll;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.ivDelete)
    AppCompatImageView ivDelete;
    @BindView(R.id.ivSelectAll)
    AppCompatImageView ivSelectAll;
    @BindView(R.id.rvAllPdf)
    CustomRecyclerView rvAllPdf;
    /**
     * Created in setupAdapter after itemListener exists, and stays null when init takes the
     * document-picker branch.
     */
    PdfAdapter adapter;
    @BindView(R.id.pbLoader)
    ProgressBar pbLoader;
    @BindView(R.id.tvEmptyTitle)
    AppCompatTextView tvEmptyTitle;
    @BindView(R.id.ivEmptyImage)
    AppCompatImageView ivEmptyImage;
    @BindView(R.id.tvEmptyDescription)
    AppCompatTextView tvEmptyDescription;
    @BindView(R.id.btnEmpty)
    AppCompatButton btnEmpty;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.rlEmptyView)
    RelativeLayout rlEmptyView;
    @BindView(R.id.tvSelectionCount)
    AppCompatTextView tvSelectionCount;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    /**
     * Master list of loaded files. Search hands the adapter a separate filtered list, while clear,
     * select-all state and delete work on this one.
     */
    ArrayList<PdfModel> pdfModels = new ArrayList<>();
    /**
     * Stays "this" when no "from" extra is supplied. Otherwise it holds the caller's simple class
     * name, which most branches compare case-insensitively.
     */
    private String fromScreen = "this";
    /**
     * Number of items marked selected. At zero, taps open files and the options sheet is allowed.
     */
    private int selectedCount = 0;
    /**
     * Filled in merge mode by toggleSelection, and by onActivityResult from picked paths. It holds
     * the same PdfModel objects the adapter shows.
     */
    private List<PdfModel> selectedFiles = new ArrayList<>();
    private PdfAdapter.ItemActionListener itemListener;
    /**
     * Kept from onCreateOptionsMenu so the loader can reveal search once files are found. It is
     * null if loading finishes before the menu is created.
     */
    private Menu optionsMenu;
    /**
     * Kept so onBackPressed can cancel loading that is still pending or running.
     */
    private AsyncTask pdfLoadTask;

    /**
     * Finishing after the start keeps back navigation from returning to this list.
     */
    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Acts only in standalone mode. The last argument is true when more than one file is selected,
     * so 3 selected gives true and 1 gives false.
     */
    private void confirmDeleteSelected() {
        if (fromScreen.equalsIgnoreCase("this")) {

            PdfDialogs.showDeleteFilesAlert(this, view ->
                            deleteSelected(),
                    selectedCount > 1);
        }
    }

    /**
     * position indexes adapter.getFiles(), which may be a search-filtered subset rather than
     * pdfModels.
     */
    private void confirmDeleteFile(int position) {
        PdfDialogs.showDeleteFilesAlert(this, view -> deleteFile(position, adapter.getFiles().get(position).getFile()), false);
    }

    /**
     * Merge returns its collected selection, and standalone mode and the listed tool screens open
     * the main screen. Any other "from" value makes the button do nothing.
     */
    private void handleDone() {
        if (fromScreen.equalsIgnoreCase(MergePdfActivity.class.getSimpleName()))
            returnSelectedFiles();
        else if (fromScreen.equalsIgnoreCase("this")) {
            openMainActivity();
        } else if (fromScreen.equalsIgnoreCase(GeneratePdfOptionsActivity.class.getSimpleName())) {
            openMainActivity();
        } else if (fromScreen.equalsIgnoreCase(SplitPdfActivity.class.getSimpleName())) {
            openMainActivity();
        } else if (fromScreen.equalsIgnoreCase(WaterMarkActivity.class.getSimpleName())) {
            openMainActivity();
        } else if (fromScreen.equalsIgnoreCase(DeletePageActivity.class.getSimpleName())) {
            openMainActivity();
        } else if (fromScreen.equalsIgnoreCase(RotatePageActivity.class.getSimpleName())) {
            openMainActivity();
        } else if (fromScreen.equalsIgnoreCase(ExtractPageActivity.class.getSimpleName())) {
            openMainActivity();
        } else if (fromScreen.equalsIgnoreCase(ExtractTextActivity.class.getSimpleName())) {
            openMainActivity();
        }
    }

    /**
     * The tap is ignored unless the list is in standalone mode with at least one item selected.
     */
    private void shareSelected() {
        if (fromScreen.equals("this")) {
            if (selectedCount > 0) {
                AppUtils.shareFiles(this, null, pdfModels);
            }
        }
    }

    /**
     * Merge needs at least two files. With one selected, a message is shown and the activity stays
     * open. With two or more, the list goes back under "files" and the activity closes.
     */
    private void returnSelectedFiles() {
        if (selectedCount >= 2) {
            Intent intent = new Intent();
            intent.putExtra("files", (Serializable) selectedFiles);
            setResult(RESULT_OK, intent);
            finish();
        } else
            showMessage(getString(R.string.select_file_msg), true);
    }

    /**
     * The adapter receives the name as entered in the rename dialog, without the extension.
     */
    private void renamePdf(Integer position, String newName) {
        adapter.renameFile(newName, position);
    }

    /**
     * Change and submit run the same filter, so the list updates on every keystroke. Returning
     * false leaves the SearchView's default handling in place.
     */
    private void setupSearch(SearchView mSearchView) {
        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                filterPdfs(newText);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String newText) {
                filterPdfs(newText);
                return false;
            }
        });
    }

    /**
     * The six single-file picker screens get the three-argument adapter. Merge and standalone mode
     * fall to the last branch with both extra flags true. itemListener must already be built,
     * because it is passed in here.
     */
    private void setupAdapter() {
        if (fromScreen.equalsIgnoreCase(SplitPdfActivity.class.getSimpleName())) {
            adapter = new PdfAdapter(this, pdfModels, itemListener);
            rvAllPdf.setAdapter(adapter);
        } else if (fromScreen.equalsIgnoreCase(WaterMarkActivity.class.getSimpleName())) {
            adapter = new PdfAdapter(this, pdfModels, itemListener);
            rvAllPdf.setAdapter(adapter);
        } else if (fromScreen.equalsIgnoreCase(DeletePageActivity.class.getSimpleName())) {
            adapter = new PdfAdapter(this, pdfModels, itemListener);
            rvAllPdf.setAdapter(adapter);
        } else if (fromScreen.equalsIgnoreCase(RotatePageActivity.class.getSimpleName())) {
            adapter = new PdfAdapter(this, pdfModels, itemListener);
            rvAllPdf.setAdapter(adapter);
        } else if (fromScreen.equalsIgnoreCase(ExtractPageActivity.class.getSimpleName())) {
            adapter = new PdfAdapter(this, pdfModels, itemListener);
            rvAllPdf.setAdapter(adapter);
        } else if (fromScreen.equalsIgnoreCase(ExtractTextActivity.class.getSimpleName())) {
            adapter = new PdfAdapter(this, pdfModels, itemListener);
            rvAllPdf.setAdapter(adapter);
        } else {
            adapter = new PdfAdapter(this, pdfModels, itemListener, true, true);
            rvAllPdf.setAdapter(adapter);
        }
    }

    /**
     * Shows the wait message in the empty view while loading. The recycler view displays
     * llEmptyViewMain whenever it has no items.
     */
    private void showLoading() {
        rlEmptyView.setVisibility(View.VISIBLE);
        rvAllPdf.setEmptyView(llEmptyViewMain);
        rvAllPdf.setEmptyData(getString(R.string.please_wait), getString(R.string.fetching_pdf_msg), true);
    }

    /**
     * Matches a trimmed, case-insensitive substring of the file name: " REP " matches both
     * "report.pdf" and "q1_rep.pdf", and an empty query keeps every file. pdfModels is left
     * untouched, so clearing the query restores the full list.
     */
    private void filterPdfs(String query) {
        query = query.trim();
        ArrayList<PdfModel> selectedSearchFiles = new ArrayList<>();
        for (PdfModel file : pdfModels) {
            if (file.getFile().getName().toLowerCase().contains(query.toLowerCase())) {
                selectedSearchFiles.add(file);
            }
        }
        adapter.setFiles(selectedSearchFiles);
    }

    /**
     * The sheet is told whether the file is encrypted, and its callback maps option codes to
     * actions. Codes not listed do nothing. Each branch reads the file at position from
     * adapter.getFiles() when the callback fires.
     */
    private void showItemOptions(int position) {
        PdfDialogs.showFileOptionsSheet(this, PdfUtils.isPdfEncrypted(adapter.getFiles().get(position).getFile()), option -> {
            switch (option) {
                case 1:
                    PdfFiles.openPdf(this, adapter.getFiles().get(position).getFile());
                    break;
                case 6:
                    PdfDialogs.showPdfFileInfoDialog(this, adapter.getFiles().get(position).getFile());
                    break;
                case 2:
                    AppUtils.shareFiles(this, adapter.getFiles().get(position).getFile(), null);
                    break;
                case 3:
                    // Cuts the name at its last dot, so "a.b.pdf" becomes "a.b".
                    String oldName = adapter.getFiles().get(position).getFile().getName().substring(0, adapter.getFiles().get(position).getFile().getName().lastIndexOf("."));
                    PdfDialogs.showRenameFileDialog(this, oldName, (newName, checked) -> renamePdf(position, newName));
                    break;
                case 5:
                    confirmDeleteFile(position);
                    break;
                case 7:
                    // Writes an encrypted copy. A non-empty output path is inserted at the tapped
                    // position. An IOException is logged and reported as a general error.
                    PdfDialogs.showCreatePdfWithPasswordDialog(this, (fileName, password) -> {
                        try {
                            String output = PdfFiles.encryptDocument(this, password, fileName, adapter.getFiles().get(position).getFile());
                            if (!TextUtils.isEmpty(output)) {
                                File file = new File(output);
                                adapter.insertFile(file, position);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            showMessage(getString(R.string.some_error_occurred), true);
                        }
                    });
                    break;
                case 77:
                    // An IOException leaves output null and an unsuccessful result is empty. Both
                    // end in the incorrect-password message, and only a non-empty path inserts the
                    // decrypted file.
                    PdfDialogs.showCreatePdfWithoutPasswordDialog(this, (fileName, password) -> {
                        String output = null;
                        try {
                            output = PdfFiles.decryptDocument(this, password, fileName, adapter.getFiles().get(position).getFile());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(output)) {
                            File file = new File(output);
                            adapter.insertFile(file, position);
                        } else {
                            showMessage(getString(R.string.error_message_for_incorrect_password), true);
                        }
                    });
                    break;
            }
        });
    }

    /**
     * Above Q with a "from" extra, selection is handed to the system picker for PDFs with request
     * code 23, and list setup is skipped entirely. The result arrives in onActivityResult.
     * Otherwise the in-app list is built.
     */
    private void init() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && getIntent().hasExtra("from")) {
            Intent pickerIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            pickerIntent.setType("application/pdf");
            pickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(pickerIntent, 23);
        } else {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                // Temporary copies are cleared only on API levels above Q, where the picker path
                // creates them.
                AppUtils.clearTempData(this);
            }
            AdUtils.loadBannerAd(rlAds, this);
            AdUtils.loadInterstitialAd(this);
            tvToolbarTitle.setText(R.string.all_pdf);
            setSupportActionBar(tbMain);
            // Must run before createItemListener and setupAdapter, because it sets fromScreen and
            // both of them branch on it.
            setupToolbarTitle();
            // Built before the adapter because the adapter constructor takes this listener.
            createItemListener();
            setupAdapter();
            // Started last so that onPreExecute finds the adapter and views ready.
            startLoading();
        }
    }

    /**
     * Unmarks every loaded file and gives the adapter the full list again, which also drops any
     * search filter. It then resets the count and hides the selection controls.
     */
    private void clearSelection() {
        for (PdfModel pdfModel : pdfModels) {
            pdfModel.setSelected(false);
        }
        if (fromScreen.equalsIgnoreCase(MergePdfActivity.class.getSimpleName()))
            selectedFiles.clear();
        adapter.setFiles(pdfModels);
        selectedCount = 0;
        tvSelectionCount.setVisibility(View.GONE);
        ivDelete.setVisibility(View.GONE);
        ivSelectAll.setVisibility(View.GONE);
    }

    /**
     * A file that no longer exists is left in the list without a message. A failed delete shows an
     * error and keeps the row.
     */
    private void deleteFile(Integer position, File file) {
        if (file.exists()) {
            if (file.delete()) {
                adapter.removeFile(position, file);
            } else {
                showMessage(getString(R.string.error_deleting_file_msg), true);
            }
        }
    }

    /**
     * Splits pdfModels into selected entries, whose files are deleted from disk, and unselected
     * entries, which are kept in their original order.
     */
    private void deleteSelected() {
        List<PdfModel> remainingFiles = new ArrayList<>();
        for (PdfModel pdfModel : pdfModels) {
            if (pdfModel.isSelected()) {
                File file = pdfModel.getFile();
                if (file.exists()) {
                    try {
                        file.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                remainingFiles.add(pdfModel);
            }
        }
        if (fromScreen.equalsIgnoreCase(MergePdfActivity.class.getSimpleName()))
            selectedFiles.clear();
        // Rebuilds the list in place, so the same object stays referenced by the loader and the
        // filters.
        pdfModels.clear();
        pdfModels.addAll(remainingFiles);
        adapter.setFiles(pdfModels);
        selectedCount = 0;
        tvSelectionCount.setVisibility(View.GONE);
        ivDelete.setVisibility(View.GONE);
        ivSelectAll.setVisibility(View.GONE);
        // Shown after the selection state and toolbar icons have been reset.
        showMessage(getString(R.string.pdfs_are_deleted), true);
    }

    private void startLoading() {
        // Runs on the shared thread pool rather than AsyncTask's default serial executor, so it
        // does not queue behind other tasks.
        pdfLoadTask = new LoadPdfTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reads the caller from the "from" extra and sets the matching title. Merge hides ivSelectAll.
     * Standalone mode shows an interstitial and gives ivDelete and ivSelectAll their icons, with
     * ivSelectAll acting as share.
     */
    private void setupToolbarTitle() {
        if (getIntent().hasExtra("from"))
            fromScreen = getIntent().getStringExtra("from");
        if (fromScreen.equalsIgnoreCase(MergePdfActivity.class.getSimpleName())) {
            this.tvToolbarTitle.setText(getString(R.string.select_pdf_for_merge));
            this.ivSelectAll.setVisibility(View.GONE);
        } else if (fromScreen.equalsIgnoreCase(SplitPdfActivity.class.getSimpleName())) {
            this.tvToolbarTitle.setText(getString(R.string.select_pdf_for_split));
        } else if (fromScreen.equalsIgnoreCase(WaterMarkActivity.class.getSimpleName())) {
            this.tvToolbarTitle.setText(getString(R.string.select_pdf_for_watermark));
        } else if (fromScreen.equalsIgnoreCase(DeletePageActivity.class.getSimpleName())) {
            this.tvToolbarTitle.setText(getString(R.string.select_pdf_for_delete));
        } else if (fromScreen.equalsIgnoreCase(RotatePageActivity.class.getSimpleName())) {
            this.tvToolbarTitle.setText(getString(R.string.select_pdf_for_rotate));
        } else if (fromScreen.equalsIgnoreCase(ExtractPageActivity.class.getSimpleName())) {
            this.tvToolbarTitle.setText(getString(R.string.select_pdf_for_extract));
        } else if (fromScreen.equalsIgnoreCase(ExtractTextActivity.class.getSimpleName())) {
            this.tvToolbarTitle.setText(getString(R.string.select_pdf_for_extract_text));
        } else if (fromScreen.equals("this")) {
            AdUtils.showInterstitialAd(this);
            ivDelete.setImageResource(R.drawable.ic_delete);
            ivSelectAll.setImageResource(R.drawable.ic_share_app);
        }
    }

    private void createItemListener() {
        itemListener = new PdfAdapter.ItemActionListener() {

            // Flips the item's selected flag and keeps selectedCount, the counter label and the
            // toolbar icons in step. The label joins the count, the selection_count text and the
            // size of pdfModels, for example 2 then that text then 10. Dropping to zero hides all
            // three controls. ivSelectAll appears only in standalone mode, and merge mirrors each
            // change into selectedFiles.
            private void toggleSelection(int position) {
                if (adapter.getFiles().get(position).isSelected()) {
                    adapter.getFiles().get(position).setSelected(false);
                    --selectedCount;
                    tvSelectionCount.setVisibility(View.VISIBLE);
                    tvSelectionCount.setText(selectedCount + getString(R.string.selection_count) + pdfModels.size());
                    if (selectedCount <= 0) {
                        tvSelectionCount.setVisibility(View.GONE);
                        ivDelete.setVisibility(View.GONE);
                        ivSelectAll.setVisibility(View.GONE);
                    }
                    if (fromScreen.equalsIgnoreCase(MergePdfActivity.class.getSimpleName()))
                        selectedFiles.remove(adapter.getFiles().get(position));
                } else {
                    adapter.getFiles().get(position).setSelected(true);
                    ++selectedCount;
                    tvSelectionCount.setVisibility(View.VISIBLE);
                    tvSelectionCount.setText(selectedCount + getString(R.string.selection_count) + pdfModels.size());
                    ivDelete.setVisibility(View.VISIBLE);
                    if (fromScreen.equalsIgnoreCase("this")) {
                        ivSelectAll.setVisibility(View.VISIBLE);
                    }
                    if (fromScreen.equalsIgnoreCase(MergePdfActivity.class.getSimpleName()))
                        selectedFiles.add(adapter.getFiles().get(position));
                }
                // A full refresh redraws the selection state of every row.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onItemClick(View view, int position) {
                // Merge toggles the item, and each single-file picker returns the tapped PdfModel
                // under "files" and closes. Standalone mode opens the file unless a selection is
                // in progress, in which case the tap adds it to or removes it from the selection.
                if (fromScreen.equalsIgnoreCase(MergePdfActivity.class.getSimpleName())) {
                    toggleSelection(position);
                } else if (fromScreen.equalsIgnoreCase(SplitPdfActivity.class.getSimpleName())) {
                    Intent intent = new Intent();
                    intent.putExtra("files", (Serializable) adapter.getFiles().get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (fromScreen.equalsIgnoreCase(WaterMarkActivity.class.getSimpleName())) {
                    Intent intent = new Intent();
                    intent.putExtra("files", (Serializable) adapter.getFiles().get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (fromScreen.equalsIgnoreCase(DeletePageActivity.class.getSimpleName())) {
                    Intent intent = new Intent();
                    intent.putExtra("files", (Serializable) adapter.getFiles().get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (fromScreen.equalsIgnoreCase(RotatePageActivity.class.getSimpleName())) {
                    Intent intent = new Intent();
                    intent.putExtra("files", (Serializable) adapter.getFiles().get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (fromScreen.equalsIgnoreCase(ExtractPageActivity.class.getSimpleName())) {
                    Intent intent = new Intent();
                    intent.putExtra("files", (Serializable) adapter.getFiles().get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (fromScreen.equalsIgnoreCase(ExtractTextActivity.class.getSimpleName())) {
                    Intent intent = new Intent();
                    intent.putExtra("files", (Serializable) adapter.getFiles().get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    if (selectedCount == 0) {
                        PdfFiles.openPdf(AllPdfActivity.this, adapter.getFiles().get(position).getFile());
                    } else {
                        toggleSelection(position);
                    }
                }
            }

            @Override
            public void onOptionsClick(View view, int position) {
                // The per-file menu is blocked while any item is selected.
                if (selectedCount == 0) {
                    showItemOptions(position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // A long press starts a selection only in standalone mode and only from zero.
                // Plain taps then extend it.
                if (fromScreen.equals("this") && selectedCount == 0) {
                    toggleSelection(position);
                }
            }
        };
    }

    @Override
    protected ActionListener getPresenter() {
        return this;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_all_pdf;
    }

    /**
     * Reloads the banner and interstitial ads after an action reported through ActionListener.
     */
    @Override
    public void onActionPerformed() {
        AdUtils.loadInterstitialAd(this);
        AdUtils.loadBannerAd(rlAds, this);
    }

    /**
     * Handles the picker started in init. A non-OK result closes without a result. Each URI in
     * clip data is copied to a temp file, and URIs that fail to copy are skipped. A single pick is
     * copied and returned at once as a PdfModel under "files".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 23) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> paths = new ArrayList<>();
                if (data.getClipData() != null) {
                    for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                        Uri uri = data.getClipData().getItemAt(i).getUri();
                        if (uri != null) {
                            String path = UriFiles.copyUriToTemp(this, uri, "");
                            if (path != null) {
                                paths.add(path);
                            }
                        }
                    }
                } else if (data.getData() != null) {
                    String path = UriFiles.copyUriToTemp(this, data.getData(), "");
                    if (path != null) {
                        paths.add(path);
                        Intent intent = new Intent();
                        PdfModel pdfModel = new PdfModel();
                        pdfModel.setFile(new File(path));
                        intent.putExtra("files", pdfModel);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                // Each copied path becomes a PdfModel appended to selectedFiles.
                if (!paths.isEmpty()) {
                    for (String path : paths) {
                        PdfModel pdfModel = new PdfModel();
                        pdfModel.setFile(new File(path));
                        selectedFiles.add(pdfModel);
                    }
                    // A pick in clip data goes back as a single pick does: the first file under "files".
                    setResult(RESULT_OK, new Intent().putExtra("files", selectedFiles.get(0)));
                    finish();
                }
            } else
                finish();
        }
    }

    @Override
    public void onBackPressed() {
        // With a selection active, the first back press only clears it.
        if (selectedCount > 0) {
            clearSelection();
        } else {
            super.onBackPressed();
            // Stops the loader if it is still waiting or running. cancel(true) also interrupts its
            // thread.
            if (pdfLoadTask != null
                    && (pdfLoadTask.getStatus() == AsyncTask.Status.PENDING
                    || pdfLoadTask.getStatus() == AsyncTask.Status.RUNNING)) {
                pdfLoadTask.cancel(true);
            }
            // Coming from the generation options screen, back leads to the main screen rather than
            // to that screen.
            if (fromScreen.equalsIgnoreCase(GeneratePdfOptionsActivity.class.getSimpleName())) {
                openMainActivity();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The search item starts hidden and is revealed by the loader only when at least one file
        // is found.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        this.optionsMenu = menu;
        MenuItem item = menu.findItem(R.id.search);
        if (item != null) {
            item.setVisible(false);
        }
        SearchView mSearchView = (SearchView) MenuItemCompat.getActionView(item);
        SearchView.SearchAutoComplete searchAutoComplete = mSearchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setHintTextColor(getResources().getColor(R.color.font_color1));
        searchAutoComplete.setTextColor(getResources().getColor(R.color.white));
        searchAutoComplete.setHint(R.string.search);
        searchAutoComplete.setCursorVisible(true);
        // Any exception from the field lookup or assignment is swallowed, which leaves the default
        // cursor.
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchAutoComplete, R.drawable.cursor); // Applies the custom cursor drawable through reflection.
        } catch (Exception e) {
        }
        setupSearch(mSearchView);
        return true;
    }

    /**
     * ButterKnife routes clicks on the four bound views to this method.
     */
    @OnClick({R.id.btnDoneAll, R.id.ivBack, R.id.ivDelete, R.id.ivSelectAll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnDoneAll:
                handleDone();
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivDelete:
                confirmDeleteSelected();
                break;
            case R.id.ivSelectAll:
                shareSelected();
                break;
        }
    }

    /**
     * Collects PDFs off the UI thread, sorts them, then replaces pdfModels and updates the views
     * on the UI thread.
     */
    private class LoadPdfTask extends AsyncTask<Void, Void, ArrayList<File>> {

        @Override
        protected ArrayList<File> doInBackground(Void... voids) {
            ArrayList<File> docsList = new PdfFileFinder(AllPdfActivity.this).findPdfFiles(this);
            if (!docsList.isEmpty()) {
                // Sorts newest first: a file modified at 2000 comes before one at 1000. Equal
                // times return 0, and Collections.sort is stable, so those keep the finder's
                // order.
                Collections.sort(docsList, (o1, o2) -> {
                    // -1 - less than, 1 - greater than, 0 - equal, all inversed for descending
                    if (o1.lastModified() > o2.lastModified()) {
                        return -1;
                    } else if (o1.lastModified() < o2.lastModified()) {
                        return 1;
                    } else {
                        return 0;
                    }
                });
            }
            return docsList;
        }

        @Override
        protected void onPostExecute(ArrayList<File> files) {
            super.onPostExecute(files);
            // Skips all view updates once the activity is closing.
            if (isFinishing()) return;
            pdfModels.clear();
            if (fromScreen.equalsIgnoreCase(MergePdfActivity.class.getSimpleName()))
                selectedFiles.clear();
            // Replaces the wait text with the no-PDF text, which stays visible if the list remains
            // empty.
            rvAllPdf.setEmptyData(getString(R.string.no_pdf_found), false);
            // With no files, the empty view stays visible and search stays hidden.
            if (!files.isEmpty()) {
                rlEmptyView.setVisibility(View.GONE);
                if (optionsMenu != null) {
                    optionsMenu.findItem(R.id.search).setVisible(true);
                    optionsMenu.findItem(R.id.search).setEnabled(true);
                }
                for (File file : files) {
                    PdfModel pdfModel = new PdfModel(file);
                    pdfModels.add(pdfModel);
                }
            }
            // The adapter receives pdfModels even when it is empty.
            adapter.setFiles(pdfModels);
        }

        /**
         * Runs on the UI thread before the background search and shows the wait state.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading();
        }
    }
}
