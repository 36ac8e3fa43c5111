/*
 * Builds and shows the app's modal dialogs and one bottom sheet: confirmations, notices, a
 * file-info panel, a per-file action menu, and forms for file names and passwords. Each method
 * creates its own Dialog from a layout resource, most often sizes the window to 90% of
 * AppConstants.screenWidth on a transparent background, wires its buttons and then shows it.
 * Choices go back through the listener passed in: a View.OnClickListener, a FileOptionCallback
 * with integer codes, a StringBoolListener or a StringPairListener. Each listener is called before
 * the dialog is dismissed. Form dialogs check their input and put an error on the failing field
 * rather than closing. Nothing is kept between calls; only showFileCreationDialog returns its
 * dialog, and closing that one is left to the caller.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.callback.FileOptionCallback;
import app.callback.StringPairListener;
import app.callback.StringBoolListener;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sm.pdfcreation.R;

import java.io.File;

/**
 * Has no fields, and every method builds a new dialog on each call, so two calls give two
 * independent dialogs stacked on screen.
 */
public class PdfDialogs {

    /**
     * Asks the user to confirm locking or unlocking a file, reusing the clear-list alert layout.
     * lockType 1 selects the lock title and message; every other value, such as 0 or 2, selects
     * the unlock texts. The confirm view calls onClickListener with itself as the view and then
     * dismisses; cancel only dismisses.
     */
    public static void showLockUnlockAlert(Context context, View.OnClickListener onClickListener, int lockType)
    {
        final Dialog layoutDialog = new Dialog(context);
        // Window features must be requested before setContentView, or the platform throws.
        layoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        layoutDialog.setContentView(R.layout.dialog_clear_list_alert);

        // Copies the window's current attributes so only width and height change. The width that
        // takes effect is the later assignment, 90% of AppConstants.screenWidth by integer
        // division: 1080 gives 1080 - 108 = 972 pixels, and 1085 gives 1085 - 108 = 977. The
        // height wraps the content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = layoutDialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            // A transparent window background means the platform's default dialog backdrop is not
            // drawn, so only the inflated layout is visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }

        TextView mTvDeleteConfirmTitle = layoutDialog.findViewById(R.id.tvDeleteConfirmTitle);
        AppCompatTextView mTvDeleteMsg = layoutDialog.findViewById(R.id.tvDeleteMsg);
        TextView mTvCancel = layoutDialog.findViewById(R.id.tvCancel);
        TextView mTvDelete = layoutDialog.findViewById(R.id.tvDelete);
        TextView mTvAlertMsg = layoutDialog.findViewById(R.id.tvAlertMsg);

        // Exact comparison with 1: any other int, negative values included, falls through to the
        // unlock texts.
        if(lockType == 1)
        {
            mTvDeleteConfirmTitle.setText(R.string.try_to_lock_file);
            mTvAlertMsg.setText(R.string.lock_alert_msg);
        }
        else
        {
            mTvDeleteConfirmTitle.setText(R.string.try_to_unlock_file);
            mTvAlertMsg.setText(R.string.unlock_alert_msg);
        }

        mTvCancel.setOnClickListener(v -> layoutDialog.dismiss());
        // The listener runs before dismiss, so it sees the dialog still open; if it throws,
        // dismiss is never reached and the dialog stays up.
        mTvDelete.setOnClickListener(v -> {
            onClickListener.onClick(v);
            layoutDialog.dismiss();
        });

        if (layoutDialog.getWindow() != null) {
            layoutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        layoutDialog.show();
    }

    /**
     * Confirms deletion with dialog_delete_alert. When isDeleteFile is true, the title and message
     * switch to the delete-files texts. When it is false, the layout's own texts stay and nothing
     * is set in code. As in the other confirmations, the confirm view is handed to onClickListener
     * before the dialog closes.
     */
    public static void showDeleteFilesAlert(Context context, View.OnClickListener onClickListener, boolean isDeleteFile)
    {
        final Dialog layoutDialog = new Dialog(context);
        layoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        layoutDialog.setContentView(R.layout.dialog_delete_alert);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = layoutDialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }

        TextView mTvDeleteConfirmTitle = layoutDialog.findViewById(R.id.tvDeleteConfirmTitle);
        TextView mTvDeleteMsg = layoutDialog.findViewById(R.id.tvDeleteMsg);
        TextView mTvCancel = layoutDialog.findViewById(R.id.tvCancel);
        TextView mTvDelete = layoutDialog.findViewById(R.id.tvDelete);

        // No else branch: a false flag changes nothing, so the layout file alone decides what that
        // case shows.
        if(isDeleteFile)
        {
            mTvDeleteConfirmTitle.setText(R.string.delete_files);
            mTvDeleteMsg.setText(R.string.delete_files_msg);
        }

        mTvCancel.setOnClickListener(v -> layoutDialog.dismiss());
        mTvDelete.setOnClickListener(v -> {
            onClickListener.onClick(v);
            layoutDialog.dismiss();
        });

        if (layoutDialog.getWindow() != null) {
            layoutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        layoutDialog.show();
    }

    /**
     * Reuses the delete-alert layout for removing an item from a list or clearing the whole list.
     * isMerge true shows the merge message with a remove button; false shows the clear-list
     * message with a clear button. Confirm calls onClickListener and then dismisses.
     */
    public static void showRemoveOrClearListAlert(Context context, View.OnClickListener onClickListener, boolean isMerge)
    {
        final Dialog layoutDialog = new Dialog(context);
        layoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        layoutDialog.setContentView(R.layout.dialog_delete_alert);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = layoutDialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }

        TextView mTvDeleteConfirmTitle = layoutDialog.findViewById(R.id.tvDeleteConfirmTitle);
        TextView mTvDeleteMsg = layoutDialog.findViewById(R.id.tvDeleteMsg);
        TextView mTvCancel = layoutDialog.findViewById(R.id.tvCancel);
        TextView mTvDelete = layoutDialog.findViewById(R.id.tvDelete);

        // The title is the remove-file text in both branches; only the message and the confirm
        // label depend on isMerge.
        mTvDeleteConfirmTitle.setText(R.string.remove_file);

        if(isMerge) {
            mTvDeleteMsg.setText(R.string.delete_files_msg_for_merge);
            mTvDelete.setText(R.string.remove);
        }else{
            mTvDeleteMsg.setText(R.string.clear_list);
            mTvDelete.setText(R.string.clear);
        }

        mTvCancel.setOnClickListener(v -> layoutDialog.dismiss());
        mTvDelete.setOnClickListener(v -> {
            onClickListener.onClick(v);
            layoutDialog.dismiss();
        });

        if (layoutDialog.getWindow() != null) {
            layoutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        layoutDialog.show();
    }

    /**
     * Fixed-text version of the same delete-alert layout: remove title, the delete-files message
     * text and a remove button, with no branching on input. Confirm reports through
     * onClickListener, then closes.
     */
    public static void showRemoveFileAlert(Context context, View.OnClickListener onClickListener)
    {
        final Dialog layoutDialog = new Dialog(context);
        layoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        layoutDialog.setContentView(R.layout.dialog_delete_alert);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = layoutDialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }

        TextView mTvDeleteConfirmTitle = layoutDialog.findViewById(R.id.tvDeleteConfirmTitle);
        TextView mTvDeleteMsg = layoutDialog.findViewById(R.id.tvDeleteMsg);
        TextView mTvCancel = layoutDialog.findViewById(R.id.tvCancel);
        TextView mTvDelete = layoutDialog.findViewById(R.id.tvDelete);

        mTvDeleteConfirmTitle.setText(R.string.remove_file);
        mTvDeleteMsg.setText(R.string.delete_files_msg_text);
        mTvDelete.setText(R.string.remove);

        mTvCancel.setOnClickListener(v -> layoutDialog.dismiss());
        mTvDelete.setOnClickListener(v -> {
            onClickListener.onClick(v);
            layoutDialog.dismiss();
        });

        if (layoutDialog.getWindow() != null) {
            layoutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        layoutDialog.show();
    }

    /**
     * Shows a notice that only its tvBuy view can close. Because it is not cancelable, back
     * presses and outside touches leave it open. tvBuy dismisses without calling anything else.
     */
    public static void showAdFreePendingDialog(Context context) {
        Dialog mDialog = new Dialog(context);

        mDialog.setContentView(R.layout.dialog_buy_adfree_pending);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        Window window = mDialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }

        // With this call, setCanceledOnTouchOutside does not matter: a non-cancelable dialog
        // ignores both the back key and outside touches.
        mDialog.setCancelable(false);

        AppCompatTextView mTvBuy = mDialog.findViewById(R.id.tvBuy);
        mTvBuy.setOnClickListener(v -> {
            mDialog.dismiss();
        });

        mDialog.show();
    }

    /**
     * Offers an update. tvUpdateNow opens the store through AppUtils.openPlayStore and then
     * cancels the dialog; tvLater only cancels. cancel() also runs a cancel listener if one is
     * set, but none is set here.
     */
    public static void showUpdateCheckDialog(Context context) {
        Dialog dialog = new Dialog(context);

        dialog.setContentView(R.layout.dialog_update_check_temp);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }
        TextView update = dialog.findViewById(R.id.tvUpdateNow);
        TextView cancel = dialog.findViewById(R.id.tvLater);

        update.setOnClickListener(v -> {
            AppUtils.openPlayStore(context);
            dialog.cancel();
        });
        cancel.setOnClickListener(v -> dialog.cancel());
        // Outside touches no longer close the dialog. It stays cancelable, so the back key still
        // does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Shows a dialog with no buttons and returns it. It is not cancelable and nothing in it can
     * dismiss it. The caller owns the returned dialog and must dismiss it, or it blocks the screen
     * for as long as it is attached.
     */
    public static Dialog showFileCreationDialog(Context context) {
        Dialog dialog = new Dialog(context);

        dialog.setContentView(R.layout.dialog_file_creation);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }

        dialog.setCancelable(false);

        // show() runs before the return, so the caller always gets a dialog that is already on
        // screen.
        dialog.show();
        return dialog;
    }

    /**
     * Notice closed by its ivClose image. It keeps Dialog's default cancelable setting, so the
     * back key also closes it, and no callback tells the caller either way.
     */
    public static void showNoInternetDialog(Context context) {
        Dialog dialog = new Dialog(context);

        dialog.setContentView(R.layout.dialog_internet_connection);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }

        // The lookup happens after setContentView, because before that findViewById has no content
        // to search.
        AppCompatImageView ivClose = dialog.findViewById(R.id.ivClose);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Shows the name, absolute path, size and last-modified time of pdfFile, each prefixed with ":
     * ". For example, a file named report.pdf shows ": report.pdf". The size comes from
     * PdfFiles.formatFileSize applied to the byte length, and the time from
     * DateFormatUtils.formatDateTime applied to milliseconds since the epoch.
     */
    public static void showPdfFileInfoDialog(Context context, File pdfFile)
    {
        final Dialog layoutDialog = new Dialog(context);
        layoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        layoutDialog.setContentView(R.layout.dialog_pdf_file_info);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = layoutDialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }

        ImageButton mIBtnCloseDialog = layoutDialog.findViewById(R.id.iBtnCloseDialog);
        TextView mTvFileName = layoutDialog.findViewById(R.id.tvFileName);
        TextView mTvFilePath = layoutDialog.findViewById(R.id.tvFilePath);
        TextView mTvFileSize = layoutDialog.findViewById(R.id.tvFileSize);
        TextView mTvDateModified = layoutDialog.findViewById(R.id.tvDateModified);

        // The close button is wired before the file check, so the dialog can always be closed even
        // when no details are filled in.
        mIBtnCloseDialog.setOnClickListener(v -> layoutDialog.dismiss());

        // For a null or missing file the four text fields keep the layout's default text. For a
        // missing file, File.length and File.lastModified would return 0 and show a zero size and
        // an epoch date.
        if(pdfFile != null && pdfFile.exists())
        {
            mTvFileName.setText(": ".concat(pdfFile.getName()));
            mTvFilePath.setText(": ".concat(pdfFile.getAbsolutePath()));
            mTvFileSize.setText(": ".concat(PdfFiles.formatFileSize(pdfFile.length())));
            mTvDateModified.setText(": ".concat(DateFormatUtils.formatDateTime(pdfFile.lastModified())));
        }

        if (layoutDialog.getWindow() != null) {
            layoutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        layoutDialog.show();
    }

    /**
     * Shows the per-file action menu as a bottom sheet and reports the choice to
     * fileOptionListener as an integer code: 1 open, 2 share, 3 rename, 5 delete, 6 details, 7 add
     * password, 77 remove password. No view here sends 4. Every handler reports first and
     * dismisses second.
     */
    public static void showFileOptionsSheet(Activity activity, boolean isLocked, FileOptionCallback fileOptionListener)
    {
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        // Inflated with a null parent, so the inflater ignores the root view's own layout width
        // and height attributes. The window parameters set below and the sheet decide the size.
        View bottomSheetView = activity.getLayoutInflater().inflate(R.layout.dialog_file_option, null);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(bottomSheetView);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }

        // Views are looked up on bottomSheetView itself, which is the content view already set, so
        // the lookup does not depend on the sheet being shown.
        TextView mTvOpen = bottomSheetView.findViewById(R.id.tvOpen);
        TextView mTvShare = bottomSheetView.findViewById(R.id.tvShare);
        TextView mTvRename = bottomSheetView.findViewById(R.id.tvRename);
        TextView mTvDelete = bottomSheetView.findViewById(R.id.tvDelete);
        TextView mTvShowDetails = bottomSheetView.findViewById(R.id.tvShowDetails);
        TextView mTvAddPassword = bottomSheetView.findViewById(R.id.tvAddPassword);
        TextView mTvRemovePassword = bottomSheetView.findViewById(R.id.tvRemovePassword);

        // A locked file offers only "remove password" (77), an unlocked one only "add password" (7).
        mTvAddPassword.setVisibility(isLocked ? View.GONE : View.VISIBLE);
        mTvRemovePassword.setVisibility(isLocked ? View.VISIBLE : View.GONE);

        // The open, share, rename, delete and details rows are always visible; only the two
        // password rows depend on isLocked.
        mTvOpen.setOnClickListener(v -> {
            fileOptionListener.onOptionSelected(1);
            dialog.dismiss();
        });

        mTvShare.setOnClickListener(v -> {
            fileOptionListener.onOptionSelected(2);
            dialog.dismiss();
        });

        mTvRename.setOnClickListener(v -> {
            fileOptionListener.onOptionSelected(3);
            dialog.dismiss();
        });

        mTvDelete.setOnClickListener(v -> {
            fileOptionListener.onOptionSelected(5);
            dialog.dismiss();
        });

        mTvShowDetails.setOnClickListener(v -> {
            fileOptionListener.onOptionSelected(6);
            dialog.dismiss();
        });

        mTvAddPassword.setOnClickListener(v -> {
            fileOptionListener.onOptionSelected(7);
            dialog.dismiss();
        });

        mTvRemovePassword.setOnClickListener(v -> {
            fileOptionListener.onOptionSelected(77);
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Asks for a new file name, filled in with oldFileName. Rename accepts text that is not blank
     * after trimming and for which PdfFiles.hasPdf finds no existing PDF. It then calls
     * listener.onSubmitted(name, false), hides the keyboard and dismisses. A blank name or one
     * already taken puts an error on the field and keeps the dialog open.
     */
    public static void showRenameFileDialog(Activity activity, String oldFileName, StringBoolListener listener)
    {
        Dialog mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_rename_file);
        // Not cancelable: only the Rename and Cancel views close it, and both hide the keyboard so
        // it does not stay on screen after the window goes.
        mDialog.setCancelable(false);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }

        TextInputEditText mTiEdtRename = mDialog.findViewById(R.id.tiEdtRename);
        TextView mTvCancel = mDialog.findViewById(R.id.tvCancel);
        TextView mTvRename = mDialog.findViewById(R.id.tvRename);
        AppCompatCheckBox mCbEncryptPdf = mDialog.findViewById(R.id.cbEncryptPdf);

        // The layout has an encrypt checkbox that renaming does not use, so it is hidden, and the
        // boolean this method passes to the listener is always false.
        mCbEncryptPdf.setVisibility(View.GONE);

        mTiEdtRename.setText(oldFileName);
        // Moves the cursor past the old name, for example after the 10th character of report.pdf,
        // so typing adds to the end instead of the start.
        mTiEdtRename.setSelection(mTiEdtRename.getText().length());
        
        mTvRename.setOnClickListener(v -> {
            // The trimmed form is used only for the blank test. hasPdf and the listener both
            // receive the text exactly as typed.
            String newFileName = mTiEdtRename.getText().toString();

            // Whitespace-only input, such as three spaces, trims to length 0 and gets the
            // enter_valid_name error.
            if(newFileName.trim().length() > 0)
            {
                if (!PdfFiles.hasPdf(activity, newFileName))
                {
                    listener.onSubmitted(newFileName, false);
                    AppUtils.hideKeyboard(activity, mTiEdtRename);
                    mDialog.dismiss();
                }
                else{
                    mTiEdtRename.setError(activity.getString(R.string.file_already_exists));
                    mTiEdtRename.requestFocus();
                }
            }
            else{
                mTiEdtRename.setError(activity.getString(R.string.enter_valid_name));
                mTiEdtRename.requestFocus();
            }
        });

        mTvCancel.setOnClickListener(v -> {
            AppUtils.hideKeyboard(activity, mTiEdtRename);
            mDialog.dismiss();
        });

        // The keyboard is toggled from the show listener, which runs once the dialog's window is
        // on screen and the field can take focus.
        mDialog.setOnShowListener(dialogInterface -> {
            AppUtils.toggleKeyboard(activity, mTiEdtRename);
        });

        mDialog.show();
    }

    /**
     * Collects a new PDF name and a password typed twice. The checks run in order and stop at the
     * first failure, which marks that field and focuses it. The name must not be blank,
     * PdfFiles.hasPdf must find no PDF of that name, both the password and the confirmation must
     * pass AppUtils.isValidName, and the two must match under AppUtils.isEqualTrimmed. On success
     * the listener gets the trimmed name and the trimmed password.
     */
    public static void showCreatePdfWithPasswordDialog(Activity activity, StringPairListener listener)
    {
        Dialog mDialog = new Dialog(activity);

        mDialog.setContentView(R.layout.dialog_pdf_password_and_name);

        TextView mTvTitle = mDialog.findViewById(R.id.tvTitle);
        TextInputEditText mTiEdtRename = mDialog.findViewById(R.id.tiEdtRename);
        AppCompatEditText mEdtPdfPassword = mDialog.findViewById(R.id.edtPdfPassword);
        AppCompatEditText mEdtPdfConfirmPassword = mDialog.findViewById(R.id.edtPdfConfirmPassword);
        TextView mTvCancel = mDialog.findViewById(R.id.tvCancel);
        TextView mTvSetPassword = mDialog.findViewById(R.id.tvSetPassword);

        // The same layout serves showCreatePdfWithoutPasswordDialog, so the title, hints and
        // button label are set here in code.
        mTvTitle.setText(R.string.create_new_pdf_with_password);
        mTiEdtRename.setHint(R.string.enter_new_file_name);
        mEdtPdfPassword.setHint(R.string.pwd_hint);
        mEdtPdfConfirmPassword.setHint(R.string.confirm_password);
        mTvSetPassword.setText(R.string.create);

        mTvCancel.setOnClickListener(v -> mDialog.dismiss());
        
        mTvSetPassword.setOnClickListener(v -> {
            String pdfName = mTiEdtRename.getText().toString().trim();

            // pdfName is already trimmed, so input like "  " reaches this test as "" with length 0
            // and gets enter_valid_name.
            if(pdfName.trim().length() > 0)
            {
                if (!PdfFiles.hasPdf(activity, pdfName))
                {
                    if(AppUtils.isValidName(mEdtPdfPassword.getText().toString()))
                    {
                        if(AppUtils.isValidName(mEdtPdfConfirmPassword.getText().toString()))
                        {
                            if(AppUtils.isEqualTrimmed(mEdtPdfPassword.getText().toString(), mEdtPdfConfirmPassword.getText().toString()))
                            {
                                AppUtils.hideKeyboard(activity, mTiEdtRename);
                                listener.onSubmitted(pdfName.trim(), mEdtPdfPassword.getText().toString().trim());
                                mDialog.dismiss();
                            }
                            else{
                                // A mismatch clears only the confirmation, so the first password
                                // stays and only the second has to be typed again.
                                mEdtPdfConfirmPassword.setText("");
                                mEdtPdfConfirmPassword.setError(activity.getString(R.string.password_does_not_match));
                                mEdtPdfConfirmPassword.requestFocus();
                            }
                        }
                        else{
                            mEdtPdfConfirmPassword.setError(activity.getString(R.string.invalid_password));
                            mEdtPdfConfirmPassword.requestFocus();
                        }
                    }
                    else{
                        mEdtPdfPassword.setError(activity.getString(R.string.invalid_password));
                        mEdtPdfPassword.requestFocus();
                    }
                }
                else{
                    mTiEdtRename.setError(activity.getString(R.string.file_already_exists));
                    mTiEdtRename.requestFocus();
                }
            }
            else{
                mTiEdtRename.setError(activity.getString(R.string.enter_valid_name));
                mTiEdtRename.requestFocus();
            }
        });

        // This dialog does not use the 90% width rule: setLayout makes the window as wide as its
        // parent, and the height wraps the content.
        Window window = mDialog.getWindow();
        if (window != null)
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // SOFT_INPUT_STATE_VISIBLE asks for the keyboard to appear when the window gets focus, so
        // the name can be typed at once.
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        mDialog.show();
    }

    /**
     * Uses the same name-and-password layout with the confirmation field hidden. After the name
     * passes the blank and hasPdf checks, the password only has to be non-empty. The listener then
     * receives the trimmed name and the trimmed password, and the dialog closes.
     */
    public static void showCreatePdfWithoutPasswordDialog(Activity activity, StringPairListener listener)
    {
        Dialog mDialog = new Dialog(activity);

        mDialog.setContentView(R.layout.dialog_pdf_password_and_name);

        TextView mTvTitle = mDialog.findViewById(R.id.tvTitle);
        TextInputEditText mTiEdtRename = mDialog.findViewById(R.id.tiEdtRename);
        AppCompatEditText mEdtPdfPassword = mDialog.findViewById(R.id.edtPdfPassword);
        AppCompatEditText mEdtPdfConfirmPassword = mDialog.findViewById(R.id.edtPdfConfirmPassword);
        TextView mTvCancel = mDialog.findViewById(R.id.tvCancel);
        TextView mTvSetPassword = mDialog.findViewById(R.id.tvSetPassword);

        // A single password entry is shown, so no match check is made in this method.
        mEdtPdfConfirmPassword.setVisibility(View.GONE);

        mTvTitle.setText(R.string.create_new_pdf_without_password);
        mTiEdtRename.setHint(R.string.enter_new_file_name);
        mEdtPdfPassword.setHint(R.string.pwd_hint);
        mEdtPdfConfirmPassword.setHint(R.string.confirm_password);
        mTvSetPassword.setText(R.string.create);

        mTvCancel.setOnClickListener(v -> mDialog.dismiss());

        mTvSetPassword.setOnClickListener(v -> {
            String pdfName = mTiEdtRename.getText().toString().trim();

            if(pdfName.trim().length() > 0)
            {
                if (!PdfFiles.hasPdf(activity, pdfName))
                {
                    // TextUtils.isEmpty tests the password as typed, before trimming; trimming
                    // happens only when the value is passed on.
                    if(!TextUtils.isEmpty(mEdtPdfPassword.getText().toString()))
                    {
                        AppUtils.hideKeyboard(activity, mEdtPdfPassword);
                        listener.onSubmitted(pdfName, mEdtPdfPassword.getText().toString().trim());
                        mDialog.dismiss();
                    }
                    else{
                        // The field is cleared before the error is set, so the box is left empty
                        // with the message on it.
                        mEdtPdfPassword.setText("");
                        mEdtPdfPassword.setError(activity.getString(R.string.enter_valid_password));
                        mEdtPdfPassword.requestFocus();
                    }
                }
                else{
                    mTiEdtRename.setError(activity.getString(R.string.file_already_exists));
                    mTiEdtRename.requestFocus();
                }
            }
            else{
                mTiEdtRename.setError(activity.getString(R.string.enter_valid_name));
                mTiEdtRename.requestFocus();
            }
        });

        // Sized the same way as the password variant above: full parent width, height wrapping the
        // content, keyboard shown on open.
        Window window = mDialog.getWindow();
        if (window != null)
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        mDialog.show();
    }

    /**
     * Asks for the merged PDF's name and, if the encrypt box is ticked, a password entered twice.
     * The result goes to listener.onSubmitted(name, password), where password is null when the box
     * is unticked, so the listener must accept null. The dialog is not cancelable, so only a
     * successful Merge or Cancel closes it.
     */
    public static void showMergeNameAndPasswordDialog(Activity activity, StringPairListener listener)
    {
        Dialog mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mDialog.setContentView(R.layout.dialog_pdf_name_password);
        mDialog.setCancelable(false);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }

        TextView mTvTitle = mDialog.findViewById(R.id.tvTitle);
        TextInputEditText mTiEdtFileNameMerge = mDialog.findViewById(R.id.tiEdtFileNameMerge);
        TextInputEditText mTiEdtPassword = mDialog.findViewById(R.id.tiEdtPassword);
        TextInputEditText mTiEdtConfirmPassword = mDialog.findViewById(R.id.tiEdtConfirmPassword);
        TextView mTvCancel = mDialog.findViewById(R.id.tvCancel);
        TextView mTvMerge = mDialog.findViewById(R.id.tvMerge);
        AppCompatCheckBox mCbEncryptPdf = mDialog.findViewById(R.id.cbEncryptPdf);
        TextInputLayout mTvLayout = mDialog.findViewById(R.id.tvLayout);
        TextInputLayout mTvLayout2 = mDialog.findViewById(R.id.tvLayout2);

        // The password inputs start hidden through their TextInputLayouts. The checkbox listener
        // shows or hides both the layouts and the fields together, so they appear only while the
        // box is ticked.
        mTvLayout.setVisibility(View.GONE);
        mTvLayout2.setVisibility(View.GONE);
        mCbEncryptPdf.setVisibility(View.VISIBLE);

        mCbEncryptPdf.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if(isChecked) {
                mTiEdtPassword.setVisibility(View.VISIBLE);
                mTvLayout.setVisibility(View.VISIBLE);
                mTvLayout2.setVisibility(View.VISIBLE);
                mTiEdtConfirmPassword.setVisibility(View.VISIBLE);
            }
            else{
                mTiEdtPassword.setVisibility(View.GONE);
                mTvLayout.setVisibility(View.GONE);
                mTvLayout2.setVisibility(View.GONE);
                mTiEdtConfirmPassword.setVisibility(View.GONE);
            }
        });

        mTvTitle.setText(R.string.enter_pdf_file_name);

        mTvMerge.setOnClickListener(v -> {
            // A null getText() result is treated like a blank name and gets the same
            // enter_valid_name error.
            if(mTiEdtFileNameMerge.getText() != null)
            {
                String pdfName = mTiEdtFileNameMerge.getText().toString().trim();

                if(pdfName.trim().length() > 0)
                {
                    // The merge is written to the merged folder, so a file of this name is looked
                    // for there.
                    if (!new File(AppUtils.getStoragePath(activity) + AppConstants.mergedPdfFolder, pdfName + ".pdf").exists())
                    {
                        // The checkbox is read when Merge is pressed. Any password typed earlier
                        // and then hidden by unticking the box is ignored, and null is sent.
                        if(mCbEncryptPdf.isChecked())
                        {
                            // A null password text is reported with the same message as an invalid
                            // one.
                            if(mTiEdtPassword.getText() != null)
                            {
                                String pdfPassword = mTiEdtPassword.getText().toString().trim();

                                if(AppUtils.isValidName(pdfPassword))
                                {
                                    // Accepts a trimmed password of 3 to 10 characters inclusive.
                                    // "ab" (2) and "abcdefghijk" (11) get error_password_msg,
                                    // while "abc" and "abcdefghij" pass. This check runs only
                                    // after isValidName has accepted the text.
                                    if(pdfPassword.length() <= 10 && pdfPassword.length() >= 3)
                                    {
                                        // The typed password is already trimmed when it is
                                        // compared with the confirmation. The listener receives
                                        // that trimmed value.
                                        if(AppUtils.isEqualTrimmed(pdfPassword, mTiEdtConfirmPassword.getText().toString()))
                                        {
                                            AppUtils.hideKeyboard(activity, mTiEdtConfirmPassword);
                                            listener.onSubmitted(pdfName, pdfPassword);
                                            mDialog.dismiss();
                                        }
                                        else{
                                            // A mismatch clears only the confirmation and marks
                                            // it, so the password above stays filled in.
                                            mTiEdtConfirmPassword.setText("");
                                            // Passing a null icon to the two-argument setError
                                            // shows the message without an error icon.
                                            mTiEdtConfirmPassword.setError(activity.getString(R.string.password_does_not_match), null);
                                            mTiEdtConfirmPassword.requestFocus();
                                        }
                                    }
                                    else{
                                        mTiEdtPassword.setError(activity.getString(R.string.error_password_msg), null);
                                        mTiEdtPassword.requestFocus();
                                    }
                                }
                                else{
                                    mTiEdtPassword.setError(activity.getString(R.string.please_enter_valid_password), null);
                                    mTiEdtPassword.requestFocus();
                                }
                            }
                            else{
                                mTiEdtPassword.setError(activity.getString(R.string.please_enter_valid_password), null);
                                mTiEdtPassword.requestFocus();
                            }
                        }
                        else{
                            // Unencrypted merge: the name alone is sent, the password slot is
                            // null, and the dialog closes without hiding the keyboard.
                            listener.onSubmitted(pdfName, null);
                            mDialog.dismiss();
                        }
                    }
                    else{
                        mTiEdtFileNameMerge.setError(activity.getString(R.string.file_already_exists));
                        mTiEdtFileNameMerge.requestFocus();
                    }
                }
                else{
                    mTiEdtFileNameMerge.setError(activity.getString(R.string.enter_valid_name));
                    mTiEdtFileNameMerge.requestFocus();
                }
            }
            else{
                mTiEdtFileNameMerge.setError(activity.getString(R.string.enter_valid_name));
                mTiEdtFileNameMerge.requestFocus();
            }
        });

        // Cancel closes the dialog without calling the listener, so the caller hears nothing when
        // the user backs out.
        mTvCancel.setOnClickListener(v -> {
            mDialog.dismiss();
        });

        mDialog.show();
    }

    /**
     * A single password prompt used to lock or unlock a file. With isLock true, the layout's own
     * title and button label stay and the encrypt checkbox is shown. With false, the title becomes
     * the unlock text, the button reads unprotect, and the checkbox is hidden. Either the
     * keyboard's Done action or the button submits. A non-empty password is sent trimmed together
     * with the checkbox's current state; otherwise the field is cleared and marked with an error.
     */
    public static void showPasswordPromptDialog(Activity activity, StringBoolListener listener, boolean isLock)
    {
        Dialog mDialog = new Dialog(activity);

        mDialog.setContentView(R.layout.dialog_pdf_password);
        mDialog.setCancelable(false);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }

        TextView mTvTitle = mDialog.findViewById(R.id.tvTitle);
        TextInputEditText mTiEdtPassword = mDialog.findViewById(R.id.tiEdtPassword);
        TextInputEditText mTiEdtConfirmPassword = mDialog.findViewById(R.id.tiEdtConfirmPassword);
        TextInputLayout mTvLayout = mDialog.findViewById(R.id.tvLayout);
        TextInputLayout mTvLayout2 = mDialog.findViewById(R.id.tvLayout2);
        TextView mTvCancel = mDialog.findViewById(R.id.tvCancel);
        TextView mTvSplit = mDialog.findViewById(R.id.tvSplit);
        CheckBox mCbEncryptPdf = mDialog.findViewById(R.id.cbEncryptPdf);

        if(isLock) {
            mCbEncryptPdf.setVisibility(View.VISIBLE);
        }
        else{
            mTvTitle.setText(R.string.unlock_pdf_file);
            mTvSplit.setText(R.string.unprotect);
            mCbEncryptPdf.setVisibility(View.GONE);
        }

        // Only the first password field is shown. The confirmation field and its TextInputLayout
        // are hidden, so no match check is made.
        mTiEdtPassword.setVisibility(View.VISIBLE);
        mTiEdtConfirmPassword.setVisibility(View.GONE);
        mTvLayout2.setVisibility(View.GONE);

        mTiEdtPassword.setOnEditorActionListener((textView, i, keyEvent) -> {
            // Masking with IME_MASK_ACTION keeps only the action bits of the id, so extra flag
            // bits do not stop a Done press from matching; IME_ACTION_DONE, which is 6, masks to
            // 6.
            int result = i & EditorInfo.IME_MASK_ACTION;
            switch (result)
            {
                case EditorInfo.IME_ACTION_DONE:
                    if(!TextUtils.isEmpty(mTiEdtPassword.getText().toString())) {
                        AppUtils.hideKeyboard(activity, mTiEdtPassword);
                        // The checkbox state is read at submit time; when it is hidden in unlock
                        // mode, it still reports whatever checked state it holds.
                        listener.onSubmitted(mTiEdtPassword.getText().toString().trim(), mCbEncryptPdf.isChecked());
                        mDialog.dismiss();
                    }
                    else{
                        mTiEdtPassword.setText("");
                        mTiEdtPassword.setError(activity.getString(R.string.please_enter_valid_password), null);
                        mTiEdtPassword.requestFocus();
                    }
                    break;
            }
            // Returning true for every action, Done or not, marks it as handled, so the keyboard's
            // default handling of other actions does not run.
            return true;
        });

        mTvCancel.setOnClickListener(v -> {
            AppUtils.hideKeyboard(activity, mTiEdtPassword);
            mDialog.dismiss();
        });

        // The button repeats the Done branch step for step, so both paths check and report the
        // same way.
        mTvSplit.setOnClickListener(v -> {
            if(!TextUtils.isEmpty(mTiEdtPassword.getText().toString())) {
                AppUtils.hideKeyboard(activity, mTiEdtPassword);
                listener.onSubmitted(mTiEdtPassword.getText().toString().trim(), mCbEncryptPdf.isChecked());
                mDialog.dismiss();
            }
            else{
                mTiEdtPassword.setText("");
                mTiEdtPassword.setError(activity.getString(R.string.please_enter_valid_password), null);
                mTiEdtPassword.requestFocus();
            }
        });

        // Asking for the keyboard on open lets the password be typed without first tapping the
        // field.
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mDialog.show();
    }

    /**
     * The same password prompt with delete-pages labels. The title, checkbox text and Done label
     * are set first, and then the unlock branch (isLock false) replaces the title and button text,
     * so that order decides what is shown. Submission works as in showPasswordPromptDialog: the
     * password must be non-empty, and it is sent trimmed with the checkbox state.
     */
    public static void showDeletePagesDialog(Activity activity, StringBoolListener listener, boolean isLock)
    {
        Dialog mDialog = new Dialog(activity);

        mDialog.setContentView(R.layout.dialog_pdf_password);
        mDialog.setCancelable(false);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }

        TextView mTvTitle = mDialog.findViewById(R.id.tvTitle);
        TextInputEditText mTiEdtPassword = mDialog.findViewById(R.id.tiEdtPassword);
        TextInputEditText mTiEdtConfirmPassword = mDialog.findViewById(R.id.tiEdtConfirmPassword);
        TextInputLayout mTvLayout = mDialog.findViewById(R.id.tvLayout);
        TextInputLayout mTvLayout2 = mDialog.findViewById(R.id.tvLayout2);
        TextView mTvCancel = mDialog.findViewById(R.id.tvCancel);
        TextView mTvSplit = mDialog.findViewById(R.id.tvSplit);
        CheckBox mCbEncryptPdf = mDialog.findViewById(R.id.cbEncryptPdf);

        // These labels must be set before the isLock branch; setting them after it would overwrite
        // the unlock title and the unprotect label.
        mTvTitle.setText(activity.getString(R.string.delete_page_pdf));
        mCbEncryptPdf.setText(activity.getString(R.string.encrypt_pdf_files));
        mTvSplit.setText(activity.getString(R.string.done));

        // With isLock true, the relabelled checkbox lets the user ask for the resulting file to be
        // encrypted; its state comes back as the listener's boolean.
        if(isLock) {
            mCbEncryptPdf.setVisibility(View.VISIBLE);
        }
        else{
            mTvTitle.setText(R.string.unlock_pdf_file);
            mTvSplit.setText(R.string.unprotect);
            mCbEncryptPdf.setVisibility(View.GONE);
        }

        mTiEdtPassword.setVisibility(View.VISIBLE);
        mTiEdtConfirmPassword.setVisibility(View.GONE);
        mTvLayout2.setVisibility(View.GONE);

        // Pressing Done on the keyboard submits exactly as the button does; other editor actions
        // are consumed and do nothing.
        mTiEdtPassword.setOnEditorActionListener((textView, i, keyEvent) -> {
            int result = i & EditorInfo.IME_MASK_ACTION;
            switch (result)
            {
                case EditorInfo.IME_ACTION_DONE:
                    if(!TextUtils.isEmpty(mTiEdtPassword.getText().toString())) {
                        AppUtils.hideKeyboard(activity, mTiEdtPassword);
                        listener.onSubmitted(mTiEdtPassword.getText().toString().trim(), mCbEncryptPdf.isChecked());
                        mDialog.dismiss();
                    }
                    else{
                        mTiEdtPassword.setText("");
                        mTiEdtPassword.setError(activity.getString(R.string.please_enter_valid_password), null);
                        mTiEdtPassword.requestFocus();
                    }
                    break;
            }
            return true;
        });

        mTvCancel.setOnClickListener(v -> {
            AppUtils.hideKeyboard(activity, mTiEdtPassword);
            mDialog.dismiss();
        });

        // An empty password keeps the dialog open with the field cleared and marked, and the
        // dialog is not cancelable, so Cancel is the only other way out.
        mTvSplit.setOnClickListener(v -> {
            if(!TextUtils.isEmpty(mTiEdtPassword.getText().toString())) {
                AppUtils.hideKeyboard(activity, mTiEdtPassword);
                listener.onSubmitted(mTiEdtPassword.getText().toString().trim(), mCbEncryptPdf.isChecked());
                mDialog.dismiss();
            }
            else{
                mTiEdtPassword.setText("");
                mTiEdtPassword.setError(activity.getString(R.string.please_enter_valid_password), null);
                mTiEdtPassword.requestFocus();
            }
        });

        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mDialog.show();
    }

    /**
     * The same password prompt with extract-pages labels. The title, checkbox text and button
     * label set first are overwritten by the unlock branch when isLock is false. Done and the
     * button both require a non-empty password and report it trimmed with the checkbox state.
     */
    public static void showExtractPagesDialog(Activity activity, StringBoolListener listener, boolean isLock)
    {
        Dialog mDialog = new Dialog(activity);

        mDialog.setContentView(R.layout.dialog_pdf_password);
        mDialog.setCancelable(false);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }

        TextView mTvTitle = mDialog.findViewById(R.id.tvTitle);
        TextInputEditText mTiEdtPassword = mDialog.findViewById(R.id.tiEdtPassword);
        TextInputEditText mTiEdtConfirmPassword = mDialog.findViewById(R.id.tiEdtConfirmPassword);
        TextInputLayout mTvLayout = mDialog.findViewById(R.id.tvLayout);
        TextInputLayout mTvLayout2 = mDialog.findViewById(R.id.tvLayout2);
        TextView mTvCancel = mDialog.findViewById(R.id.tvCancel);
        TextView mTvSplit = mDialog.findViewById(R.id.tvSplit);
        CheckBox mCbEncryptPdf = mDialog.findViewById(R.id.cbEncryptPdf);

        // Order matters here as in the delete-pages dialog: these texts are defaults that the
        // branch below may replace.
        mTvTitle.setText(activity.getString(R.string.extract_page_pdf));
        mCbEncryptPdf.setText(activity.getString(R.string.encrypt_pdf_files));
        mTvSplit.setText(activity.getString(R.string.done));

        if(isLock) {
            mCbEncryptPdf.setVisibility(View.VISIBLE);
        }
        else{
            mTvTitle.setText(R.string.unlock_pdf_file);
            mTvSplit.setText(R.string.unprotect);
            mCbEncryptPdf.setVisibility(View.GONE);
        }

        mTiEdtPassword.setVisibility(View.VISIBLE);
        mTiEdtConfirmPassword.setVisibility(View.GONE);
        mTvLayout2.setVisibility(View.GONE);

        // The action id is masked before matching, so a Done press matches even with extra flag
        // bits. Returning true consumes every action.
        mTiEdtPassword.setOnEditorActionListener((textView, i, keyEvent) -> {
            int result = i & EditorInfo.IME_MASK_ACTION;
            switch (result)
            {
                case EditorInfo.IME_ACTION_DONE:
                    if(!TextUtils.isEmpty(mTiEdtPassword.getText().toString())) {
                        AppUtils.hideKeyboard(activity, mTiEdtPassword);
                        listener.onSubmitted(mTiEdtPassword.getText().toString().trim(), mCbEncryptPdf.isChecked());
                        mDialog.dismiss();
                    }
                    else{
                        mTiEdtPassword.setText("");
                        mTiEdtPassword.setError(activity.getString(R.string.please_enter_valid_password), null);
                        mTiEdtPassword.requestFocus();
                    }
                    break;
            }
            return true;
        });

        mTvCancel.setOnClickListener(v -> {
            AppUtils.hideKeyboard(activity, mTiEdtPassword);
            mDialog.dismiss();
        });

        // Hides the keyboard, then reports, then dismisses. On failure the field is cleared and
        // focused for another try.
        mTvSplit.setOnClickListener(v -> {
            if(!TextUtils.isEmpty(mTiEdtPassword.getText().toString())) {
                AppUtils.hideKeyboard(activity, mTiEdtPassword);
                listener.onSubmitted(mTiEdtPassword.getText().toString().trim(), mCbEncryptPdf.isChecked());
                mDialog.dismiss();
            }
            else{
                mTiEdtPassword.setText("");
                mTiEdtPassword.setError(activity.getString(R.string.please_enter_valid_password), null);
                mTiEdtPassword.requestFocus();
            }
        });

        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mDialog.show();
    }

    /**
     * The same password prompt with rotate-pages labels. With isLock false, the unlock title and
     * unprotect label replace the rotate texts and the checkbox is hidden. Either submit path
     * sends the trimmed password and the checkbox state, but only when the field is not empty.
     */
    public static void showRotatePagesDialog(Activity activity, StringBoolListener listener, boolean isLock)
    {
        Dialog mDialog = new Dialog(activity);

        mDialog.setContentView(R.layout.dialog_pdf_password);
        mDialog.setCancelable(false);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }

        TextView mTvTitle = mDialog.findViewById(R.id.tvTitle);
        TextInputEditText mTiEdtPassword = mDialog.findViewById(R.id.tiEdtPassword);
        TextInputEditText mTiEdtConfirmPassword = mDialog.findViewById(R.id.tiEdtConfirmPassword);
        TextInputLayout mTvLayout = mDialog.findViewById(R.id.tvLayout);
        TextInputLayout mTvLayout2 = mDialog.findViewById(R.id.tvLayout2);
        TextView mTvCancel = mDialog.findViewById(R.id.tvCancel);
        TextView mTvSplit = mDialog.findViewById(R.id.tvSplit);
        CheckBox mCbEncryptPdf = mDialog.findViewById(R.id.cbEncryptPdf);

        // Set before the isLock branch so the unlock case can override the title and the button
        // label.
        mTvTitle.setText(activity.getString(R.string.rotate_page_pdf));
        mCbEncryptPdf.setText(activity.getString(R.string.encrypt_pdf_files));
        mTvSplit.setText(activity.getString(R.string.done));

        if(isLock) {
            mCbEncryptPdf.setVisibility(View.VISIBLE);
        }
        else{
            mTvTitle.setText(R.string.unlock_pdf_file);
            mTvSplit.setText(R.string.unprotect);
            mCbEncryptPdf.setVisibility(View.GONE);
        }

        mTiEdtPassword.setVisibility(View.VISIBLE);
        mTiEdtConfirmPassword.setVisibility(View.GONE);
        mTvLayout2.setVisibility(View.GONE);

        // Done from the keyboard is handled the same way as a tap on the button; any other editor
        // action is consumed with no effect.
        mTiEdtPassword.setOnEditorActionListener((textView, i, keyEvent) -> {
            int result = i & EditorInfo.IME_MASK_ACTION;
            switch (result)
            {
                case EditorInfo.IME_ACTION_DONE:
                    if(!TextUtils.isEmpty(mTiEdtPassword.getText().toString())) {
                        AppUtils.hideKeyboard(activity, mTiEdtPassword);
                        listener.onSubmitted(mTiEdtPassword.getText().toString().trim(), mCbEncryptPdf.isChecked());
                        mDialog.dismiss();
                    }
                    else{
                        mTiEdtPassword.setText("");
                        mTiEdtPassword.setError(activity.getString(R.string.please_enter_valid_password), null);
                        mTiEdtPassword.requestFocus();
                    }
                    break;
            }
            return true;
        });

        mTvCancel.setOnClickListener(v -> {
            AppUtils.hideKeyboard(activity, mTiEdtPassword);
            mDialog.dismiss();
        });

        // Uses the same non-empty test as the Done path, on the untrimmed text, before hiding the
        // keyboard and closing.
        mTvSplit.setOnClickListener(v -> {
            if(!TextUtils.isEmpty(mTiEdtPassword.getText().toString())) {
                AppUtils.hideKeyboard(activity, mTiEdtPassword);
                listener.onSubmitted(mTiEdtPassword.getText().toString().trim(), mCbEncryptPdf.isChecked());
                mDialog.dismiss();
            }
            else{
                mTiEdtPassword.setText("");
                mTiEdtPassword.setError(activity.getString(R.string.please_enter_valid_password), null);
                mTiEdtPassword.requestFocus();
            }
        });

        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mDialog.show();
    }

    /**
     * The same password prompt with extract-text labels. Unlike the page dialogs, the unlock case
     * (isLock false) uses the remove-password title instead of the unlock-file title, and the
     * button still reads unprotect. Submission sends the trimmed, non-empty password with the
     * checkbox state and then closes.
     */
    public static void showExtractTextDialog(Activity activity, StringBoolListener listener, boolean isLock)
    {
        Dialog mDialog = new Dialog(activity);

        mDialog.setContentView(R.layout.dialog_pdf_password);
        mDialog.setCancelable(false);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = mDialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }

        TextView mTvTitle = mDialog.findViewById(R.id.tvTitle);
        TextInputEditText mTiEdtPassword = mDialog.findViewById(R.id.tiEdtPassword);
        TextInputEditText mTiEdtConfirmPassword = mDialog.findViewById(R.id.tiEdtConfirmPassword);
        TextInputLayout mTvLayout = mDialog.findViewById(R.id.tvLayout);
        TextInputLayout mTvLayout2 = mDialog.findViewById(R.id.tvLayout2);
        TextView mTvCancel = mDialog.findViewById(R.id.tvCancel);
        TextView mTvSplit = mDialog.findViewById(R.id.tvSplit);
        CheckBox mCbEncryptPdf = mDialog.findViewById(R.id.cbEncryptPdf);

        // These texts are replaced by the remove-password title and the unprotect label when
        // isLock is false, so they show only in lock mode.
        mTvTitle.setText(activity.getString(R.string.extract_text_from_pdf));
        mCbEncryptPdf.setText(activity.getString(R.string.encrypt_pdf_files));
        mTvSplit.setText(activity.getString(R.string.done));

        if(isLock) {
            mCbEncryptPdf.setVisibility(View.VISIBLE);
        }
        else{
            mTvTitle.setText(R.string.remove_password);
            mTvSplit.setText(R.string.unprotect);
            mCbEncryptPdf.setVisibility(View.GONE);
        }

        mTiEdtPassword.setVisibility(View.VISIBLE);
        mTiEdtConfirmPassword.setVisibility(View.GONE);
        mTvLayout2.setVisibility(View.GONE);

        // Masks the action id and handles only Done; returning true for every action stops the
        // keyboard from acting on the others.
        mTiEdtPassword.setOnEditorActionListener((textView, i, keyEvent) -> {
            int result = i & EditorInfo.IME_MASK_ACTION;
            switch (result)
            {
                case EditorInfo.IME_ACTION_DONE:
                    if(!TextUtils.isEmpty(mTiEdtPassword.getText().toString())) {
                        AppUtils.hideKeyboard(activity, mTiEdtPassword);
                        listener.onSubmitted(mTiEdtPassword.getText().toString().trim(), mCbEncryptPdf.isChecked());
                        mDialog.dismiss();
                    }
                    else{
                        mTiEdtPassword.setText("");
                        mTiEdtPassword.setError(activity.getString(R.string.please_enter_valid_password), null);
                        mTiEdtPassword.requestFocus();
                    }
                    break;
            }
            return true;
        });

        mTvCancel.setOnClickListener(v -> {
            AppUtils.hideKeyboard(activity, mTiEdtPassword);
            mDialog.dismiss();
        });

        // The button and the Done action share one rule: an empty field is cleared and marked, and
        // a filled one is reported and the dialog closes.
        mTvSplit.setOnClickListener(v -> {
            if(!TextUtils.isEmpty(mTiEdtPassword.getText().toString())) {
                AppUtils.hideKeyboard(activity, mTiEdtPassword);
                listener.onSubmitted(mTiEdtPassword.getText().toString().trim(), mCbEncryptPdf.isChecked());
                mDialog.dismiss();
            }
            else{
                mTiEdtPassword.setText("");
                mTiEdtPassword.setError(activity.getString(R.string.please_enter_valid_password), null);
                mTiEdtPassword.requestFocus();
            }
        });

        // The keyboard is requested when the window opens; the dialog is not cancelable, so Cancel
        // or a valid submit are the only ways to close it.
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mDialog.show();
    }
}
