/*
 * Lets the user pick one PDF and either password-protect it or remove its password, switching
 * between a lock panel and an unlock panel. The card clicks in onViewClicked set isLockMode and
 * the visible panel. btnAdd checks storage permission and then opens a picker, whose result
 * arrives in onActivityResult and is routed by addPickedFile into lockFiles or unlockFiles.
 * btnSave checks the password fields and starts LockPdfTask or UnlockPdfTask, which work on
 * pdfToLock or pdfToUnlock with the stored password and, on success, open the folder list and
 * close this screen.
 */
package com.sm.pdfcreation.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import app.callback.ActionListener;
import app.util.AdUtils;
import app.util.AppUtils;
import app.util.DateFormatUtils;
import app.util.PdfDialogs;
import app.util.PdfFiles;
import app.util.PermissionUtils;
import app.util.UriFiles;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sm.pdfcreation.R;
import com.sm.pdfcreation.datalayers.model.PdfModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

@SuppressWarnings("ALL")
public class LockUnlockActivity extends BaseActivity implements ActionListener {
    /**
     * True while the lock panel is active. It decides where addPickedFile puts a pick, which path
     * btnSave runs, and is passed to the in-app picker as "islockset".
     */
    public boolean isLockMode;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.ivLogo)
    AppCompatImageView ivLogo;
    @BindView(R.id.cvLock)
    CardView cvLock;
    @BindView(R.id.cvUnlock)
    CardView cvUnlock;
    @BindView(R.id.cvLock1)
    CardView cvLock1;
    @BindView(R.id.cvUnlock1)
    CardView cvUnlock1;
    @BindView(R.id.tvLock)
    AppCompatTextView tvLock;
    @BindView(R.id.tvUnlock)
    AppCompatTextView tvUnlock;
    @BindView(R.id.tvLock1)
    AppCompatTextView tvLock1;
    @BindView(R.id.tvUnlock1)
    AppCompatTextView tvUnlock1;
    @BindView(R.id.tiEdtPasswordUnlock)
    TextInputEditText tiEdtPasswordUnlock;
    @BindView(R.id.tvLayoutUnlock)
    TextInputLayout tvLayoutUnlock;
    @BindView(R.id.tiEdtPasswordLock)
    TextInputEditText tiEdtPasswordLock;
    @BindView(R.id.tiEdtRePassword)
    TextInputEditText tiEdtRePassword;
    @BindView(R.id.tvLayoutPass)
    TextInputLayout tvLayoutPass;
    @BindView(R.id.tvLayoutRepass)
    TextInputLayout tvLayoutRepass;
    @BindView(R.id.btnAdd)
    AppCompatButton btnAdd;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.ivLogoUnlock)
    AppCompatImageView ivLogoUnlock;
    @BindView(R.id.rlView)
    RelativeLayout rlView;
    @BindView(R.id.tvFileName)
    AppCompatTextView tvFileName;
    @BindView(R.id.tvFilePath)
    AppCompatTextView tvFilePath;
    @BindView(R.id.tvDateAndSize)
    AppCompatTextView tvDateAndSize;
    @BindView(R.id.rlBtnDelete)
    RelativeLayout rlBtnDelete;
    @BindView(R.id.rlViewFile)
    RelativeLayout rlViewFile;
    @BindView(R.id.tvFileNameUnlock)
    AppCompatTextView tvFileNameUnlock;
    @BindView(R.id.tvFilePathUnlock)
    AppCompatTextView tvFilePathUnlock;
    @BindView(R.id.tvDateAndSizeUnlock)
    AppCompatTextView tvDateAndSizeUnlock;
    @BindView(R.id.rlViewFileUnlock)
    RelativeLayout rlViewFileUnlock;
    @BindView(R.id.btnSave)
    AppCompatButton btnSave;
    @BindView(R.id.llLockUnlock)
    LinearLayout llLockUnlock;
    @BindView(R.id.llLockUnlock1)
    LinearLayout llLockUnlock1;
    @BindView(R.id.rlUnLockView)
    RelativeLayout rlUnLockView;
    @BindView(R.id.rlLockView)
    RelativeLayout rlLockView;
    @BindView(R.id.rlLockUnlockView)
    RelativeLayout rlLockUnlockView;
    /**
     * Files picked in lock mode. The screen only tests whether it is empty; the file actually
     * locked is pdfToLock, which holds the latest pick. switchToUnlockMode clears it.
     */
    private ArrayList<PdfModel> lockFiles = new ArrayList<>();
    /**
     * Set on the UI thread by addPickedFile and read on the background thread by LockPdfTask, so
     * it must be assigned before Save starts the task.
     */
    private File pdfToLock;
    private ArrayList<PdfModel> unlockFiles = new ArrayList<>();
    /**
     * Counterpart of pdfToLock for the unlock path; each new pick replaces it, so the last pick
     * wins.
     */
    private File pdfToUnlock;
    /**
     * Trimmed password stored by startLock just before LockPdfTask is executed; doInBackground
     * reads this field instead of task parameters.
     */
    private String lockPassword;
    /**
     * Most recently started lock or unlock task, kept so onBackPressed can cancel it while it is
     * pending or running.
     */
    private AsyncTask currentTask;
    private String unlockPassword;

    /**
     * True from onResume until onStop. The tasks read it when they finish to decide whether the
     * folder-list intent gets the "isMain" extra.
     */
    boolean isResumed;


    /**
     * Above Android Q the system document picker is used, limited to PDFs, under request code
     * 4343. Otherwise the in-app AllProtectPdfActivity list is used under 7439 and told which mode
     * is active. onActivityResult handles both codes.
     */
    private void openFilePicker() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.setType("application/pdf");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, 4343);

        } else {
            final Intent selectPdfIntent = new Intent(LockUnlockActivity.this, AllProtectPdfActivity.class);
            selectPdfIntent.putExtra("from", LockUnlockActivity.class.getSimpleName());
            selectPdfIntent.putExtra("islockset", isLockMode);
            startActivityForResult(selectPdfIntent, 7439);
        }
    }

    /**
     * The permission request uses code 9439. Its answer comes back through
     * onRequestPermissionsResult to handlePermissionResult, which opens the picker once access is
     * granted.
     */
    private void checkStoragePermissionAndPick() {
        if (PermissionUtils.hasPermissions(this, storagePermissions)) {
            openFilePicker();
        } else {
            PermissionUtils.requestPermissions(this, storagePermissions,
                    9439);
        }
    }

    // In unlock mode the pick goes to the unlock list, in lock mode to the lock list.
    private void addPickedFile(PdfModel model) {
        // The screen's mode decides which list and card the file joins, so Save acts on it in that
        // mode.
        if (!isLockMode) {
            unlockFiles.add(model);
            rlViewFileUnlock.setVisibility(View.VISIBLE);
            rlViewFile.setVisibility(View.GONE);
            tvFileNameUnlock.setText(model.getFile().getName());
            tvFilePathUnlock.setText(model.getFile().getPath());
            // Size and modification time are shown on one line, separated by a space.
            tvDateAndSizeUnlock.setText(PdfFiles.formatFileSize(model.getFile().length()) + " " + DateFormatUtils.formatDateTime(model.getFile().lastModified()));
            pdfToUnlock = new File(model.getFile().getPath());
        } else {
            lockFiles.add(model);
            rlViewFile.setVisibility(View.VISIBLE);
            rlViewFileUnlock.setVisibility(View.GONE);
            tvFileName.setText(model.getFile().getName());
            tvFilePath.setText(model.getFile().getPath());
            tvDateAndSize.setText(PdfFiles.formatFileSize(model.getFile().length()) + " " + DateFormatUtils.formatDateTime(model.getFile().lastModified()));
            pdfToLock = new File(model.getFile().getPath());
        }
    }

    /**
     * Any open permission dialog is dismissed first so only one is shown. On the positive action,
     * if PermissionUtils.shouldShowRationale returns false the user is sent to the app's settings
     * with the same request code; otherwise the permission is requested again. The negative action
     * shows the permission-denied message.
     */
    private void showPermissionRationale(int requestCode, String message) {
        PermissionUtils.dismissDialog();
        PermissionUtils.showPermissionDialog(this, message, view -> {
            if (!PermissionUtils.shouldShowRationale(LockUnlockActivity.this, storagePermissions)) {
                AppUtils.openAppSettings(LockUnlockActivity.this, requestCode);
            } else {
                PermissionUtils.requestPermissions(LockUnlockActivity.this, storagePermissions,
                        requestCode
                );
            }


        }, view -> onPermissionDenied());
    }

    private void onPermissionDenied() {
        showMessage(getString(R.string.permission_denied_alert_toast_msg), true);
    }

    /**
     * Starts in lock mode, so a file picked before any card is tapped goes into lockFiles and Save
     * runs the lock path.
     */
    private void init() {
        isLockMode = true;
    }


    /**
     * Runs after the user confirms the switch dialog. It drops the lock pick and clears both lock
     * password fields so nothing carries into unlock mode. The unlock file card then shows only if
     * an earlier unlock pick is still held.
     */
    private void switchToUnlockMode() {
        lockFiles.clear();
        llLockUnlock.setVisibility(View.GONE);
        rlLockView.setVisibility(View.GONE);
        llLockUnlock1.setVisibility(View.VISIBLE);
        rlUnLockView.setVisibility(View.VISIBLE);
        tiEdtPasswordLock.setText(null);
        tiEdtRePassword.setText(null);
        isLockMode = false;
        if (!unlockFiles.isEmpty()) {
            rlViewFileUnlock.setVisibility(View.VISIBLE);
            rlViewFile.setVisibility(View.GONE);
        } else {
            rlViewFile.setVisibility(View.GONE);
            rlViewFileUnlock.setVisibility(View.GONE);
        }
    }

    /**
     * Mirror of switchToUnlockMode: discards the unlock pick and its password, then shows the lock
     * file card only if lockFiles still holds an entry.
     */
    private void switchToLockMode() {
        unlockFiles.clear();
        isLockMode = true;
        showLockLayout();
        rlLockView.setVisibility(View.VISIBLE);
        rlUnLockView.setVisibility(View.GONE);
        tiEdtPasswordUnlock.setText(null);
        if (!lockFiles.isEmpty()) {
            rlViewFile.setVisibility(View.VISIBLE);
            rlViewFileUnlock.setVisibility(View.GONE);
        } else {
            rlViewFile.setVisibility(View.GONE);
            rlViewFileUnlock.setVisibility(View.GONE);
        }
    }

    /**
     * The password is trimmed before it is stored. The task runs on THREAD_POOL_EXECUTOR rather
     * than the default serial executor, so it does not wait behind other AsyncTasks in the app.
     */
    private void startUnlock() {

        if (isFieldFilled(tiEdtPasswordUnlock)) {
            unlockPassword = tiEdtPasswordUnlock.getText().toString().trim();
            AppUtils.hideKeyboard(this, tiEdtPasswordUnlock);
            currentTask = new UnlockPdfTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            // Reached when the field is blank or whitespace only; the leftover spaces are cleared
            // before the error is shown.
            tiEdtPasswordUnlock.setText("");
            tiEdtPasswordUnlock.setError(getString(R.string.please_enter_valid_password), null);
            tiEdtPasswordUnlock.requestFocus();
        }
    }

    /**
     * Checks run in order: a non-blank field, AppUtils.isValidName, a trimmed length of 3 to 10,
     * then a matching re-entry. For example, "  abcd  " trims to "abcd" (length 4) and passes,
     * "ab" fails, and an 11-character password fails. On a mismatch only the re-entry field is
     * cleared.
     */
    private void startLock() {
        if (isFieldFilled(tiEdtPasswordLock)) {
            lockPassword = tiEdtPasswordLock.getText().toString().trim();
            if (AppUtils.isValidName(lockPassword)) {
                // Both bounds are inclusive: lengths 3 and 10 are accepted.
                if (lockPassword.length() > 10 || lockPassword.length() < 3) {
                    tiEdtPasswordLock.setError(getString(R.string.error_password_msg), null);
                    tiEdtPasswordLock.requestFocus();
                } else {
                    String repeatPassword = tiEdtRePassword.getText().toString();
                    if (AppUtils.isEqualTrimmed(lockPassword, repeatPassword)) {
                        AppUtils.hideKeyboard(this, tiEdtRePassword);
                        currentTask = new LockPdfTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        tiEdtRePassword.setText("");
                        tiEdtRePassword.setError(getString(R.string.password_does_not_match), null);
                        tiEdtRePassword.requestFocus();
                    }
                }
            } else {
                tiEdtPasswordLock.setError(getString(R.string.please_enter_valid_password), null);
                tiEdtPasswordLock.requestFocus();
            }
        } else {
            tiEdtPasswordLock.setError(getString(R.string.please_enter_valid_password), null);
            tiEdtPasswordLock.requestFocus();
        }
    }

    /**
     * Only code 9439 is acted on. If access is still missing, the rationale dialog offers another
     * request or the settings screen.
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
     * Shows llLockUnlock and hides llLockUnlock1; the callers set the matching content views
     * themselves.
     */
    public void showLockLayout() {
        llLockUnlock1.setVisibility(View.GONE);
        llLockUnlock.setVisibility(View.VISIBLE);
    }

    /**
     * Gives the base class this activity as its ActionListener, so onActionPerformed below is the
     * callback it receives.
     */
    @Override
    protected ActionListener getPresenter() {
        return this;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_lock_unlock;
    }

    /**
     * Reloads the interstitial ad and places a banner ad in rlAds.
     */
    @Override
    public void onActionPerformed() {
        AdUtils.loadInterstitialAd(this);
        AdUtils.loadBannerAd(rlAds, this);

    }

    /**
     * Routes results by request code: 7439 is the in-app picker, 9439 is a return from the
     * permission or settings flow, and 4343 is the system document picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 7439:
                // A cancelled pick, a missing intent, or one without the "files" extra is ignored,
                // and the screen keeps its current selection.
                if (resultCode == RESULT_OK && data != null && data.hasExtra("files")) {
                    PdfModel model = (PdfModel) data.getSerializableExtra("files");
                    addPickedFile(model);
                }
                break;
            // Re-checks storage access here, so the picker opens if it has been granted since the
            // request.
            case 9439:
                handlePermissionResult(requestCode);
                break;
            case 4343:
                if (data == null) {
                    // Returning here has the same effect as breaking, because nothing follows the
                    // switch.
                    return;
                }
                if (data.getData() != null) {
                    // The content Uri is converted to a filesystem path because the tasks work on
                    // a File; if no path can be found, the pick is dropped without a message.
                    String path = UriFiles.getPath(this, data.getData(), "");
                    if (path != null) {
                        PdfModel model = new PdfModel();
                        model.setFile(new File(path));
                        addPickedFile(model);
                    }
                }
                break;
        }
    }

    /**
     * cancel(true) interrupts the worker thread. By the AsyncTask contract a cancelled task does
     * not call onPostExecute, so no folder-list navigation happens after the user backs out.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (currentTask != null && (currentTask.getStatus() == AsyncTask.Status.PENDING || currentTask.getStatus() == AsyncTask.Status.RUNNING)) {
            currentTask.cancel(true);
        }
        AdUtils.showInterstitialAd(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdUtils.loadInterstitialAd(this);
        AdUtils.loadBannerAd(rlAds, this);
        init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        handlePermissionResult(requestCode);
    }

    /**
     * isResumed is set before super.onResume and cleared in onStop rather than onPause, so a
     * paused but still visible screen counts as resumed.
     */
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

    /**
     * Central click handler. cvLock and cvLock1 switch to lock mode, and cvUnlock and cvUnlock1
     * switch to unlock mode. When the mode being left still holds a picked file, cvUnlock,
     * cvUnlock1 and cvLock1 first show PdfDialogs.showLockUnlockAlert (0 when going to unlock, 1
     * when going to lock) and switch only in its callback. With nothing picked they change the
     * views directly.
     */
    @OnClick({R.id.ivBack, R.id.cvLock, R.id.cvUnlock, R.id.cvLock1, R.id.cvUnlock1, R.id.btnAdd, R.id.btnSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            // Switches to lock mode straight away with no dialog and leaves unlockFiles as it is;
            // only the unlock password field is cleared.
            case R.id.cvLock:
                isLockMode = true;
                llLockUnlock.setVisibility(View.VISIBLE);
                llLockUnlock1.setVisibility(View.GONE);
                rlLockView.setVisibility(View.VISIBLE);
                rlUnLockView.setVisibility(View.GONE);
                tiEdtPasswordUnlock.setText(null);
                if (!lockFiles.isEmpty()) {
                    rlViewFile.setVisibility(View.VISIBLE);
                    rlViewFileUnlock.setVisibility(View.GONE);
                } else {
                    rlViewFile.setVisibility(View.GONE);
                    rlViewFileUnlock.setVisibility(View.GONE);
                }
                break;
            case R.id.cvUnlock:
                if (!lockFiles.isEmpty()) {
                    PdfDialogs.showLockUnlockAlert(LockUnlockActivity.this, view1 -> switchToUnlockMode(), 0);
                } else {
                    llLockUnlock.setVisibility(View.GONE);
                    llLockUnlock1.setVisibility(View.VISIBLE);
                    rlUnLockView.setVisibility(View.VISIBLE);
                    rlLockView.setVisibility(View.GONE);
                    tiEdtPasswordLock.setText(null);
                    tiEdtRePassword.setText(null);
                    isLockMode = false;
                    if (!unlockFiles.isEmpty()) {
                        rlViewFileUnlock.setVisibility(View.VISIBLE);
                        rlViewFile.setVisibility(View.GONE);
                    } else {
                        rlViewFile.setVisibility(View.GONE);
                        rlViewFileUnlock.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.cvLock1:
                if (!unlockFiles.isEmpty()) {
                    PdfDialogs.showLockUnlockAlert(LockUnlockActivity.this, view1 -> switchToLockMode(), 1);
                } else {
                    isLockMode = true;
                    showLockLayout();
                    rlLockView.setVisibility(View.VISIBLE);
                    rlUnLockView.setVisibility(View.GONE);
                    tiEdtPasswordUnlock.setText(null);
                    if (!lockFiles.isEmpty()) {
                        rlViewFile.setVisibility(View.VISIBLE);
                        rlViewFileUnlock.setVisibility(View.GONE);
                    } else {
                        rlViewFile.setVisibility(View.GONE);
                        rlViewFileUnlock.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.cvUnlock1:
                if (!lockFiles.isEmpty()) {
                    PdfDialogs.showLockUnlockAlert(LockUnlockActivity.this, view1 -> switchToUnlockMode(), 0);
                } else {
                    llLockUnlock1.setVisibility(View.VISIBLE);
                    llLockUnlock.setVisibility(View.GONE);
                    rlUnLockView.setVisibility(View.VISIBLE);
                    rlLockView.setVisibility(View.GONE);
                    tiEdtPasswordLock.setText(null);
                    tiEdtRePassword.setText(null);
                    isLockMode = false;
                    if (!unlockFiles.isEmpty()) {
                        rlViewFileUnlock.setVisibility(View.VISIBLE);
                        rlViewFile.setVisibility(View.GONE);
                    } else {
                        rlViewFile.setVisibility(View.GONE);
                        rlViewFileUnlock.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.btnAdd:
                checkStoragePermissionAndPick();
                break;
            // Save checks, in order, that a file is picked and that the required password fields
            // are filled. Then startLock or startUnlock applies its own, stricter checks before
            // starting a task.
            case R.id.btnSave:
                if (isLockMode) {
                    if (lockFiles.isEmpty()) {
                        showMessage(getString(R.string.error_no_file_save), true);

                    } else {
                        if (!isFieldFilled(tiEdtPasswordLock)) {
                            tiEdtPasswordLock.setError(getString(R.string.error_pss_msg), null);
                            tiEdtPasswordLock.requestFocus();
                        } else if (!isFieldFilled(tiEdtRePassword)) {
                            tiEdtRePassword.setError(getString(R.string.error_re_pss_msg), null);
                            tiEdtRePassword.requestFocus();
                        } else {
                            startLock();
                        }
                    }
                } else {
                    if (unlockFiles.isEmpty()) {
                        showMessage(getString(R.string.error_no_file_save), true);
                    } else {
                        if (!isFieldFilled(tiEdtPasswordUnlock)) {
                            tiEdtPasswordUnlock.setError(getString(R.string.error_pss_msg), null);
                            tiEdtPasswordUnlock.requestFocus();
                        } else {
                            startUnlock();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Returns false for null text, empty text, or whitespace only. For example, "   " trims to ""
     * and gives false, while " a " gives true. The field's text itself is never trimmed here.
     */
    public boolean isFieldFilled(EditText editText) {

        if (editText.getText() == null) {

            return false;
        }
        if (editText.getText().toString().isEmpty()) {
            return false;
        }

        return !editText.getText().toString().trim().isEmpty();
    }

    /**
     * Ignores its parameters and reads unlockPassword and pdfToUnlock, which startUnlock and
     * addPickedFile set on the UI thread. An IOException is logged and counted as a failure.
     */
    private class UnlockPdfTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog progressDialog;

        @Override
        protected Boolean doInBackground(String... strings) {
            boolean isSuccess = false;
            try {
                // The boolean returned by PdfFiles.decryptInPlace becomes the task result passed
                // to onPostExecute.
                isSuccess = PdfFiles.decryptInPlace(LockUnlockActivity.this, unlockPassword, pdfToUnlock);


            } catch (IOException e) {
                e.printStackTrace();
            }
            return isSuccess;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            // The dialog is dismissed before the finishing check so it closes in either case. An
            // activity that is already finishing then gets no navigation and no toast.
            progressDialog.dismiss();
            if (isFinishing()) {
                return;
            }

            if (isSuccess) {
                final Intent folderListIntent = new Intent(LockUnlockActivity.this, AllFolderPdfActivity.class);
                // When the screen is no longer in the foreground, the folder list is opened with
                // "isMain" set to true.
                if (!isResumed) {
                    folderListIntent.putExtra("isMain", true);
                }
                // The folder list is launched and this activity is then finished, so Back from the
                // list does not come back to this screen.
                launchActivity(folderListIntent, true);
                finish();

            } else {
                showMessage(getString(R.string.error_decrypting_pdf), true);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(LockUnlockActivity.this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();

        }
    }

    /**
     * Mirror of UnlockPdfTask that applies lockPassword to pdfToLock, set beforehand by startLock
     * and addPickedFile. Success opens the folder list the same way; failure shows the encryption
     * error.
     */
    private class LockPdfTask extends AsyncTask<String, Void, Boolean> {
        ProgressDialog progressDialog;

        @Override
        protected Boolean doInBackground(String... strings) {
            boolean isSuccess = false;
            try {

                // A thrown IOException leaves isSuccess false, so onPostExecute shows the
                // encryption error message.
                isSuccess = PdfFiles.encryptInPlace(LockUnlockActivity.this, lockPassword, pdfToLock);

            } catch (IOException e) {
                e.printStackTrace();
            }
            return isSuccess;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            progressDialog.dismiss();
            if (isFinishing()) {
                return;
            }
            if (isSuccess) {
                final Intent folderListIntent = new Intent(LockUnlockActivity.this, AllFolderPdfActivity.class);
                // The "isMain" extra follows the same rule as in UnlockPdfTask and depends on
                // isResumed at the moment the task completes.
                if (!isResumed) {
                    folderListIntent.putExtra("isMain", true);
                }
                launchActivity(folderListIntent, true);
                finish();
            } else {
                showMessage(getString(R.string.error_encrypting_pdf), true);
            }
        }

        @Override
        protected void onPreExecute() {
            // Same blocking, non-cancelable progress dialog as UnlockPdfTask, shown before the
            // background work begins.
            super.onPreExecute();
            progressDialog = new ProgressDialog(LockUnlockActivity.this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

    }

}
