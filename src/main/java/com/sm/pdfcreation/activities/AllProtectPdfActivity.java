/*
 * Lists PDF files on the device, newest first, and lets the user pick one to send back to the
 * screen that asked for it when that screen wants a file to lock or unlock. On create it loads a
 * banner ad, reads the "from" and "islockset" extras and builds the click listener. It then hands
 * the shared pdfList to the adapter and starts a background task. The task shows a loading empty
 * view, scans for files, marks encrypted ones as selected and, on the UI thread, refills pdfList
 * and pushes it to the adapter. A pick is only accepted when the caller is LockUnlockActivity:
 * unencrypted files when locking, encrypted files when unlocking. The accepted file is returned as
 * the "files" extra with RESULT_OK.
 */
package com.sm.pdfcreation.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import app.callback.ActionListener;
import app.util.AdUtils;
import app.util.PdfFileFinder;
import app.util.PdfUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.view.CustomRecyclerView;
import com.sm.pdfcreation.R;
import com.sm.pdfcreation.adapter.ProtectPdfAdapter;
import com.sm.pdfcreation.datalayers.model.PdfModel;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class AllProtectPdfActivity extends BaseActivity implements ActionListener {

    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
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
    @BindView(R.id.rvAllProtectPdf)
    CustomRecyclerView rvAllProtectPdf;
    @BindView(R.id.pbLoader)
    ProgressBar pbLoader;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;

    /**
     * The same list object is given to the adapter and refilled by the load task, so the adapter
     * always sees the latest scan.
     */
    ArrayList<PdfModel> pdfList = new ArrayList<>();
    ProtectPdfAdapter adapter;
    private ProtectPdfAdapter.ProtectItemActionListener itemListener;
    /**
     * Kept so back navigation can cancel a scan still in progress.
     */
    private AsyncTask loadTask;
    /**
     * With the default "this", the name never equals LockUnlockActivity's simple name, so item
     * clicks do nothing unless the caller passes "from".
     */
    private String fromScreen = "this";
    /**
     * True means the caller wants a file to lock, false means one to unlock; it stays false when
     * the extra is absent.
     */
    private boolean isLockSet;

    @Override
    protected ActionListener getPresenter() {
        return this;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_all_protect_pdf;
    }

    @Override
    public void onActionPerformed() {
        // Reloads the banner into rlAds whenever the presenter callback fires.
        AdUtils.loadBannerAd(rlAds,this);
    }

    @Override
    public void onBackPressed() {
        // Only a pending or running task is cancelled; a finished task is left alone.
        if (loadTask != null && (loadTask.getStatus() == AsyncTask.Status.PENDING || loadTask.getStatus() == AsyncTask.Status.RUNNING)) {
            loadTask.cancel(true);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        AdUtils.loadBannerAd(rlAds,this);
        tvToolbarTitle.setText(R.string.protect_pdf);
        readIntentExtras();
        // The listener must exist before setupAdapter, because the adapter receives the
        // itemListener reference at construction and would otherwise get null.
        createItemListener();
        setupAdapter();
        // The task starts after the adapter exists, since onPostExecute calls adapter.setPdfs.
        startLoadTask();
    }

    private void startLoadTask() {
        loadTask = new LoadPdfTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void readIntentExtras() {
        if (getIntent().hasExtra("from")) {
            fromScreen = getIntent().getStringExtra("from");
        }
        if (getIntent().hasExtra("islockset")) {
            isLockSet = getIntent().getBooleanExtra("islockset",false);
        }
    }

    private void createItemListener() {
        itemListener = new ProtectPdfAdapter.ProtectItemActionListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Encryption is checked again at click time from the file on disk rather than from
                // the selected flag set during loading.
                boolean isPasswordNeeded = PdfUtils.isPdfEncrypted(adapter.getPdfs().get(position).getFile());
                if (fromScreen.equalsIgnoreCase(LockUnlockActivity.class.getSimpleName())) {
                    if (isLockSet) {
                        // Locking flow: an already encrypted file is refused with a message;
                        // otherwise the chosen model is returned and the screen closes.
                        if (isPasswordNeeded) {
                            showMessage("File Already Locked!", true);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("files", (Serializable) adapter.getPdfs().get(position));
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    } else {
                        // Unlocking flow is the reverse: only an encrypted file is returned, an
                        // unprotected one is refused.
                        if (isPasswordNeeded) {
                            Intent intent = new Intent();
                            intent.putExtra("files", (Serializable) adapter.getPdfs().get(position));
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            showMessage("File not Protected.", true);
                        }
                    }
                }
            }

            @Override
            public void onLockClick(View view, int position) {

            }
        };
    }

    private void setupAdapter() {
        adapter = new ProtectPdfAdapter(this, pdfList, itemListener);
        rvAllProtectPdf.setAdapter(adapter);
    }

    private void showLoadingState() {
        rlEmptyView.setVisibility(View.VISIBLE);
        // The recycler view shows llEmptyViewMain while it has no items, here with the please-wait
        // text and the loader flag set to true.
        rvAllProtectPdf.setEmptyView(llEmptyViewMain);
        rvAllProtectPdf.setEmptyData(getString(R.string.please_wait), getString(R.string.fetching_pdf_msg), true);
    }

    private class LoadPdfTask extends AsyncTask<Void, Void, ArrayList<PdfModel>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoadingState();
        }

        @Override
        protected ArrayList<PdfModel> doInBackground(Void... voids) {
            ArrayList<PdfModel> result = new ArrayList<>();
            // The task itself is passed to the finder along with the activity.
            ArrayList<File> files = new PdfFileFinder(AllProtectPdfActivity.this).findPdfFiles(this);
            if (!files.isEmpty()) {
                // newest files first
                Collections.sort(files, (o1, o2) -> {
                    if (o1.lastModified() > o2.lastModified()) {
                        return -1;
                    } else if (o1.lastModified() < o2.lastModified()) {
                        return +1;
                    }
                    return 0;
                });
            }
            if (!files.isEmpty()) {
                for (File file : files) {
                    // Checked once per file so a cancel from back navigation stops the loop early.
                    // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the null
                    // return never reaches the null-unsafe result.isEmpty() there.
                    if (isCancelled()) {
                        return null;
                    }
                    PdfModel pdfModel = new PdfModel(file);
                    if (PdfUtils.isPdfEncrypted(file)) {
                        // The selected flag is preset from encryption status here, not from any
                        // user choice.
                        pdfModel.setSelected(true);
                    }
                    result.add(pdfModel);
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(ArrayList<PdfModel> result) {
            super.onPostExecute(result);
            // Skips UI updates when the activity is already closing, leaving the list untouched.
            if (isFinishing()) return;
            pdfList.clear();
            if (!result.isEmpty()) {
                rlEmptyView.setVisibility(View.GONE);
                pdfList.addAll(result);
            } else {
                // With no files, rlEmptyView stays visible and the empty view switches from
                // loading to the no-PDF message with the loader off.
                rvAllProtectPdf.setEmptyData(getString(R.string.no_pdf_found), false);
            }
            // Called in both branches so the adapter is refreshed even when the list was just
            // cleared to empty.
            adapter.setPdfs(pdfList);
        }
    }

    @OnClick({R.id.ivBack})
    public void onClick(View view) {
        // Only the back arrow is wired to this handler; it shares the cancel-then-close path of
        // the system back button.
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;

        }
    }
}
