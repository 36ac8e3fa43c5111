/*
 * Checks Android runtime permissions and shows a custom dialog that explains a request and offers
 * allow and skip buttons. showPermissionDialog stores the dialog it builds in a static field, so
 * dismissDialog can close it from elsewhere. Each check stops at the first permission that has not
 * been granted.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.pdf.log.Logger;

import com.sm.pdfcreation.R;

public class PermissionUtils {

    /**
     * Holds at most one dialog; each showPermissionDialog call replaces it, and dismissDialog sets
     * it back to null.
     */
    private static Dialog permissionDialog;

    /**
     * Returns the first permission not yet granted, or "" when all are granted or the array is
     * empty.
     */
    private static String getDeniedPermission(Context activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return permission;
            }
        }

        return "";
    }

    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        // Below API 23 runtime prompts do not exist, so no rationale is ever needed there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final String permission = getDeniedPermission(activity, permissions);
            // Only the first denied permission is checked: with [A granted, B denied], the answer
            // depends on B alone.
            return !TextUtils.isEmpty(permission) && activity.shouldShowRequestPermissionRationale(permission);
        }
        return false;
    }


    /**
     * An empty array returns true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * Closes the dialog only if it is showing, but clears the reference and logs either way; any
     * exception is printed and swallowed.
     */
    public static void dismissDialog() {
        try {
            if (permissionDialog != null && permissionDialog.isShowing())
                permissionDialog.dismiss();

            Logger.logWarning("hideDialogWhenDeniedPermission", "dismiss");

            permissionDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // The user's answer comes back to the activity's onRequestPermissionsResult with the same
        // requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void showPermissionDialog(Activity activity, String msg, View.OnClickListener listenerAllow, View.OnClickListener listenerSkip) {
        // The lambdas below capture this local, so each button closes its own dialog even after
        // the static field holds a newer one.
        Dialog dialog = new Dialog(activity);
        permissionDialog = dialog;
        permissionDialog.setContentView(R.layout.dialog_external_permisions);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = permissionDialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // 90% of the screen width
            lp.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(lp);
        }

        TextView tvAllow = permissionDialog.findViewById(R.id.tvAllow);
        TextView tvSkip = permissionDialog.findViewById(R.id.tvSkip);
        TextView tvDescription = permissionDialog.findViewById(R.id.tvPermissionMsg);
        TextView tvPurpose = permissionDialog.findViewById(R.id.tvPurposePermissionMsg);
        tvDescription.setText(msg);
        tvPurpose.setVisibility(View.GONE);
        // Back and outside taps cannot close it, so only the two buttons do.
        permissionDialog.setCancelable(false);
        tvAllow.setOnClickListener((v) -> {
            // The dialog closes before the callback runs, so the callback may open another dialog.
            dialog.dismiss();
            listenerAllow.onClick(v);
        });
        tvSkip.setOnClickListener((v) -> {
            dialog.dismiss();
            listenerSkip.onClick(v);
        });
        permissionDialog.show();
    }
}
