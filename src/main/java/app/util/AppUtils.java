/*
 * Static helpers used across the app's screens for share and store intents, notifications, the
 * keyboard, connectivity and installer checks, name validation, and the app's storage folders and
 * image files. The folder helpers build on one root from getStoragePath: on Android 10 and later
 * it is the first external media directory, and earlier it is a folder named after the app on
 * external storage. createFolder, saveCroppedImage and getSavePath all start from that root.
 * copyAppFolders and copyMediaFolder share the copyCount counter and a stored preference flag, so
 * the copy repeats on later calls until eight counted copies have run in one process.
 * decodeScaledBitmap uses calculateInSampleSize to decode a large image at reduced size before
 * redrawing, rotating and recompressing it.
 */
package app.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import app.pdf.log.Logger;

import com.common.module.storage.AppPref;
import com.sm.pdfcreation.R;
import com.sm.pdfcreation.activities.BaseActivity;
import com.sm.pdfcreation.activities.SplashActivity;
import com.sm.pdfcreation.application.BaseApplication;
import com.sm.pdfcreation.datalayers.model.PdfModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AppUtils {

    /**
     * Sends the text, a blank line and this app's store listing link through the system chooser.
     */
    public static void shareText(Context mContext, String text) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text + "\n\n" + "https://play.google.com/store/apps/details?id=" + mContext.getPackageName());
        sendIntent.setType("text/plain");
        mContext.startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    /**
     * A non-null file takes priority and is shared alone with ACTION_SEND. Otherwise only entries
     * of selectedPdfList whose isSelected() is true go out with ACTION_SEND_MULTIPLE. The share
     * text is added only when exactly one selected file remains; for example, three entries with
     * one selected give one URI plus the text. Any failure is printed and nothing is shown.
     */
    public static void shareFiles(Context mContext, File file, ArrayList<PdfModel> selectedPdfList) {
        try {
            Intent sendIntent = null;
            if (file != null) {
                sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.share_pdf) + "\n\n" + "https://play.google.com/store/apps/details?id=" + mContext.getPackageName());
                sendIntent.putExtra(Intent.EXTRA_STREAM, getFileUri(mContext, file));
            } else if (selectedPdfList != null) {
                sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                ArrayList<Uri> filesUri = new ArrayList<>();
                for (PdfModel pdfModel : selectedPdfList) {
                    if (pdfModel.isSelected()) {
                        filesUri.add(getFileUri(mContext, pdfModel.getFile()));
                    }
                }
                if (filesUri.size() == 1) {
                    sendIntent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.share_pdf) + "\n\n" + "https://play.google.com/store/apps/details?id=" + mContext.getPackageName());
                }
                sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, filesUri);
            }
            // The read grant lets the receiving app open the content URIs that getFileUri returns.
            sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sendIntent.setType("application/pdf");
            mContext.startActivity(Intent.createChooser(sendIntent, mContext.getString(R.string.share_pdf)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles rather than shows, using toggleBtn's window: a visible keyboard is hidden and a
     * hidden one is forced open.
     */
    public static void toggleKeyboard(Activity activity, View toggleBtn) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager == null)
            return;
        inputManager.toggleSoftInputFromWindow(toggleBtn.getWindowToken(), InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * On Android 12 (S) and later the PendingIntent is mutable and intent is used as given.
     * Earlier it is one-shot, and CLEAR_TOP is added to the caller's own Intent object. The
     * channel is registered before building, so the channelId passed to the builder exists on
     * Android 8 and later.
     */
    public static void showNotification(Context context, String channelId, int notifId, String title, String body, Intent intent) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager == null)
            return;


        PendingIntent pendingIntent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_MUTABLE);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int color = ContextCompat.getColor(context, com.module.R.color.colorPrimary);

        // Channels exist only from Android 8. Creating a channel again with the same channelId
        // does not reset the user's settings for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, context.getString(R.string.scheduled_notification), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(context.getString(R.string.scheduled_notification));
            channel.enableLights(true);
            channel.setLightColor(Color.BLUE);
            channel.enableVibration(true);
            channel.setShowBadge(true);
            mNotificationManager.createNotificationChannel(channel);
        }

        // BigTextStyle lets the whole body show when the notification is expanded. Auto-cancel
        // removes the notification once it is tapped.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(body))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setColor(color)
                .setContentIntent(pendingIntent);

        // Posting with a notifId that is already showing replaces that notification.
        mNotificationManager.notify(notifId, notificationBuilder.build());
    }

    /**
     * Returns true when the installer package name reported for this app contains any list entry
     * as a substring, so the short entries match any package name that includes them. A null
     * installer, as for a sideloaded install, gives false.
     */
    public static boolean isInstalledFromStore(Context context) {

        // A list with valid installers package name
        List<String> validInstallers = new ArrayList<>(Arrays.asList(
                "com.android.vending",
                "com.google.android.feedback",
                "com.sec.android.app.samsungapps",
                "com.realmestore.app",
                "com.amazon.venezia",
                "vivo",
                "xiaomi",
                "com.heytap.market"
        ));

        final String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());

        // true if the app was installed by one of the known store installers
        if (installerPackageName != null) {
            for (String installer : validInstallers) {
                if (installerPackageName.contains(installer)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The result of delete is not checked, so a file that cannot be removed stays without notice.
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) file.delete();
    }

    /**
     * Picks the BitmapFactory sample factor. It starts from the rounded smaller of the height and
     * width ratios, then raises it until the sampled pixel count is at most twice the requested
     * area. Example: a 4000x3000 image with a 1080x810 request gives round(3.70)=4 for both
     * ratios, so 4. Then 12,000,000/16 = 750,000 is under 1,749,600, so 4 is returned.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Calculate ratios of height and width to requested height and width
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / reqHeight);
            final int widthRatio = Math.round((float) width / reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        final float totalPixels = width * height;
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }
        return inSampleSize;
    }

    /**
     * Copies one file byte for byte into destinationFolderPath under the same name. It creates
     * that folder first and overwrites any file of that name already there.
     */
    static private void copyFile(String sourceFolderPath, String fileName, String destinationFolderPath) {
        try {
            File destinationFolder = new File(destinationFolderPath);
            if (!destinationFolder.exists())
                destinationFolder.mkdirs();
            try (InputStream in = new FileInputStream(new File(sourceFolderPath, fileName));
                 OutputStream out = new FileOutputStream(new File(destinationFolderPath, fileName))) {
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.flush();
            }
        } catch (Exception e) {
            // copy failures are ignored
        }
    }

    /**
     * Runs only while the IS_COPY_VIDEO preference is false. It creates the root and each output
     * folder under getStoragePath, then copies each folder under AppConstants.appRootFolder into
     * its matching media folder. The flag is set by copyMediaFolder, not here, so a run in which
     * the copies were skipped repeats on the next call.
     */
    public static void copyAppFolders(BaseActivity activity) {
        boolean foldersCopied = AppPref.getInstance(activity).getValue("IS_COPY_VIDEO", false);
        if (!foldersCopied) {
            createFolder(getStoragePath(activity));
            createFolder(getStoragePath(activity) + AppConstants.mergedPdfFolder);
            createFolder(getStoragePath(activity) + AppConstants.splitPdfFolder);
            createFolder(getStoragePath(activity) + AppConstants.watermarkedPdfFolder);
            createFolder(getStoragePath(activity) + AppConstants.deletedPagesFolder);
            createFolder(getStoragePath(activity) + AppConstants.rotatedPagesFolder);
            createFolder(getStoragePath(activity) + AppConstants.extractedPagesFolder);
            createFolder(getStoragePath(activity) + AppConstants.imagePdfFolder);
            copyMediaFolder(activity, AppConstants.appRootFolder + AppConstants.mergedPdfFolder, AppConstants.mergedPdfFolder);
            copyMediaFolder(activity, AppConstants.appRootFolder + AppConstants.splitPdfFolder, AppConstants.splitPdfFolder);
            copyMediaFolder(activity, AppConstants.appRootFolder + AppConstants.watermarkedPdfFolder, AppConstants.watermarkedPdfFolder);
            copyMediaFolder(activity, AppConstants.appRootFolder + AppConstants.extractedImagesFolder, AppConstants.extractedImagesFolder);
            copyMediaFolder(activity, AppConstants.appRootFolder + AppConstants.deletedPagesFolder, AppConstants.deletedPagesFolder);
            copyMediaFolder(activity, AppConstants.appRootFolder + AppConstants.rotatedPagesFolder, AppConstants.rotatedPagesFolder);
            copyMediaFolder(activity, AppConstants.appRootFolder + AppConstants.extractedPagesFolder, AppConstants.extractedPagesFolder);
            copyMediaFolder(activity, AppConstants.appRootFolder + AppConstants.imagePdfFolder, AppConstants.imagePdfFolder);
        }
    }

    /**
     * Process-wide tally of copyMediaFolder calls that passed its checks. It is not reset anywhere
     * here, so it keeps growing across repeated runs in one process.
     */
    private static int copyCount;

    /**
     * Copies only on Android 10 and later, and only when read-external-storage permission is
     * granted; otherwise it does nothing and is not counted. Entries directly inside source are
     * copied flat into the media directory plus destination, and nested folders are not walked.
     */
    public static void copyMediaFolder(BaseActivity aContext, final String source, final String destination) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P
                && PermissionUtils.hasPermissions(aContext, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})) {
            File directory = new File(source);
            if (directory.exists()) {
                if (directory.listFiles() != null && directory.listFiles().length > 0) {
                    for (File file : directory.listFiles()) {
                        copyFile(file.getParent(), file.getName(), aContext.getExternalMediaDirs()[0].getAbsolutePath() + destination);
                    }
                }
            }
            // copyCount is process-wide and counts only calls that passed the version and
            // permission check. copyAppFolders makes exactly 8 such calls, so the flag is stored once
            // all of them have run in one process.
            copyCount++;
            if (copyCount >= 8) {
                AppPref.getInstance(aContext).setValue("IS_COPY_VIDEO", true);
            }
        }
    }

    /**
     * Makes sure the storage root exists, then creates path with mkdir, which creates only the
     * last level, so a path whose parent is missing is not created. The root is taken from the
     * application instance, not from a caller's context.
     */
    public static void createFolder(String path) {
        File rootPath = new File(getStoragePath(BaseApplication.getInstance()));
        if (!rootPath.exists())
            rootPath.mkdir();
        File filePath = new File(path);
        if (!filePath.exists())
            filePath.mkdir();
    }

    /**
     * Starts SplashActivity as a fresh task, clearing any existing one, and marks the launch as
     * coming from a notification through the launchedFromNotifKey extra.
     */
    public static Intent createLaunchIntent(Context pContext) {
        Intent intent = new Intent(pContext, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(AppConstants.launchedFromNotifKey, true);
        return intent;
    }

    /**
     * Deletes the files directly inside filesDir/tempData but keeps the folder. Subfolders that
     * still hold files are not removed, because File.delete removes only empty directories.
     */
    public static void clearTempData(Context context) {
        File dir = new File(context.getFilesDir(), "tempData");
        if (!dir.exists() || dir.listFiles() == null)
            return;
        try {
            for (File file : dir.listFiles()) {
                file.delete();
            }
        } catch (Exception ex) {
            // files that cannot be deleted are skipped
        }
    }

    /**
     * Cuts at the last dot, so "report.v2.pdf" gives "report.v2" and "notes" comes back unchanged.
     * A null filename throws.
     */
    public static String stripExtension(String filename) {
        int i = filename.lastIndexOf('.');
        if (i == -1) {
            return filename;
        } else {
            return filename.substring(0, i);
        }
    }

    /**
     * Loads an image fitted inside 1080x1920 with its aspect ratio kept, applies the EXIF rotation
     * and returns a JPEG-recompressed copy. It returns null if the output bitmap cannot be
     * allocated. A bounds-only pass comes first; the file is then decoded with a sample factor and
     * drawn scaled onto the target.
     */
    public static Bitmap decodeScaledBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        int w = options.outWidth;
        int h = options.outHeight;
        float hh = 1920f;// height
        float ww = 1080f;// width

        final float aspectRatio = w / (float) h;
        // Fits the size to the limiting side of the box, while images already inside it keep their
        // size. Example: a 3000x4000 photo has ratio 0.75, above 0.5625, so h = 1080/3000*4000 =
        // 1440 and w = 1080.
        if (h > hh || w > ww) {
            if (aspectRatio < (ww / hh)) {
                w = (int) (hh / h * w);
                h = (int) hh;
            } else if (aspectRatio > (ww / hh)) {
                h = (int) (ww / w * h);
                w = (int) ww;
            } else {
                w = (int) ww;
                h = (int) hh;
            }
        }
        if (w == 0)
            w = bitmap.getWidth();
        if (h == 0)
            h = bitmap.getHeight();
        // The sample factor is based on the fitted size, so the decoded bitmap can differ from w x
        // h. The canvas scale below makes up the difference.
        options.inSampleSize = calculateInSampleSize(options, w, h);
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16 * 1024];
        Bitmap mBitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
        }

        try {
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // After the full decode, options.outWidth and outHeight hold the decoded bitmap's size.
        // These ratios therefore stretch the decoded image onto the w x h target.
        float ratioX = w / (float) options.outWidth;
        float ratioY = h / (float) options.outHeight;
        float middleX = w / 2.0f;
        float middleY = h / 2.0f;

        Matrix scaleMatrix = new Matrix();
        scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);
        if (mBitmap != null) {
            Canvas canvas = new Canvas(mBitmap);
            canvas.setMatrix(scaleMatrix);
            // Drawing the bitmap centred on the target's middle, under a scale about that same
            // point, makes it cover the target.
            canvas.drawBitmap(bitmap, middleX - bitmap.getWidth() / 2, middleY - bitmap.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
            //check the rotation of the image and display it properly
            try {
                ExifInterface exif;
                exif = new ExifInterface(path);
                // Any other orientation, including the default ORIENTATION_UNDEFINED, leaves the
                // bitmap unrotated.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                Matrix matrix = new Matrix();
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    matrix.postRotate(90);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    matrix.postRotate(180);
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    matrix.postRotate(270);
                }
                // Builds a rotated copy; with no matching orientation the identity matrix keeps
                // the content. For 90 or 270 degrees, width and height swap, so 1080x1440 becomes
                // 1440x1080.
                mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true); // rotating bitmap
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Encoding as JPEG at quality 85 and decoding again returns a bitmap that has passed
            // through lossy compression and has no alpha.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            byte[] byteArray = out.toByteArray();
            mBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        }
        return mBitmap;
    }

    public static long getMinutesToNextWindow() {
        Calendar calendarNow = Calendar.getInstance();
        Calendar calendarMax = Calendar.getInstance();
        Calendar calendarMin = Calendar.getInstance();
        calendarMin.set(Calendar.HOUR_OF_DAY, 9);
        calendarMin.set(Calendar.MINUTE, 0);
        calendarMin.set(Calendar.SECOND, 0);
        calendarMax.set(Calendar.HOUR_OF_DAY, 21);
        calendarMax.set(Calendar.MINUTE, 0);
        calendarMax.set(Calendar.SECOND, 0);
        Date dateNow = calendarNow.getTime();
        Date dateMin = calendarMin.getTime();
        Date dateMax = calendarMax.getTime();
        long difference = dateMin.getTime();
        difference = difference - dateNow.getTime();// calculate difference between date objects
        // Before 09:00 this gives the minutes until 09:00 today, before 21:00 the minutes until
        // 21:00 today, and later the minutes until 09:00 the next day. Examples: 07:30 gives 90,
        // 15:00 gives 360, and 22:00 gives 660.
        if (difference <= 0) {
            difference = dateMax.getTime();
            // Calculate difference between date objects
            difference = difference - dateNow.getTime();
        }
        // Reached only from 21:00 on. Adding a day through Calendar rolls month and year over
        // correctly. At exactly 09:00:00.000 the first difference is zero, so it falls through to
        // 21:00.
        if (difference <= 0) {
            calendarMin.add(Calendar.DATE, 1);
            difference = calendarMin.getTimeInMillis() - dateNow.getTime();
        }
        // toMinutes truncates, so 30 seconds before a boundary gives 0.
        return TimeUnit.MILLISECONDS.toMinutes(difference);
    }


    /**
     * Android 10 and later use the app's first external media directory, which needs no storage
     * permission. Earlier versions use a folder named after the app_name string at the external
     * storage root. The path has no trailing separator.
     */
    public static String getStoragePath(Context mContext) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P)
            return mContext.getExternalMediaDirs()[0].getAbsolutePath();
        else
            return Environment.getExternalStorageDirectory() + File.separator + mContext.getString(com.module.R.string.app_name);
    }

    /**
     * Returns the asset names under fonts/regular, or an empty array when listing throws.
     */
    public static String[] listFonts(AssetManager assetManager) {
        String[] list = null;
        try {
            list = assetManager.list("fonts/regular");
        } catch (IOException e1) {
            e1.printStackTrace();
            list = new String[0];
        }
        return list;
    }

    /**
     * Prefers the path stored under "storagePath", falling back to getStoragePath. It creates the
     * folder with any missing parents and returns null only when that creation fails.
     */
    public static String getSavePath(Context mContext) {
        File file = new File(AppPref.getInstance(mContext).getValue("storagePath", getStoragePath(mContext)));
        boolean success = true;
        if (!file.exists()) {
            success = file.mkdirs();
        }
        if (success) {
            return file.getAbsolutePath();
        } else
            return null;
    }

    /**
     * From Android 7 on, a content URI from the app's FileProvider is returned, because file URIs
     * cannot be handed to other apps there. The file must lie under a path the provider exposes,
     * or getUriForFile throws. Older versions get a plain file URI, or null on failure.
     */
    public static Uri getFileUri(Context mContext, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(mContext, AppConstants.fileProviderAuthority, file);
        } else {
            try {
                return Uri.fromFile(file);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Hides the keyboard for view's window. Null arguments or a missing service do nothing, and
     * errors are only logged.
     */
    public static void hideKeyboard(Activity activity, View view) {
        if (activity == null || view == null)
            return;
        try {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager == null)
                return;
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            Logger.logError("KeyBoardUtil", e.toString());
        }
    }

    /**
     * Same steps as the Activity overload. Java picks this one for FragmentActivity arguments
     * because it is the more specific type.
     */
    public static void hideKeyboard(FragmentActivity activity, View view) {
        if (activity == null || view == null)
            return;
        try {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager == null)
                return;
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            Logger.logError("KeyBoardUtil", e.toString());
        }
    }

    /**
     * Uses the application context's service, and falls back to the given context only if that
     * lookup throws. From Lollipop on, only the active network is checked and connecting counts as
     * available. Earlier, every network is scanned and the first CONNECTED one returns true. Any
     * exception gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean ret = false;
        try {
            ConnectivityManager connectivity = null;
            try {
                connectivity = (ConnectivityManager) context
                        .getApplicationContext().getSystemService(
                                Context.CONNECTIVITY_SERVICE);
            } catch (Exception ex) {
                try {
                    ex.printStackTrace();
                    connectivity = (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (connectivity != null) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    NetworkInfo info = connectivity.getActiveNetworkInfo();
                    if (info != null)
                        if (info.isConnectedOrConnecting()) {
                            ret = true;
                        }
                } else {
                    NetworkInfo[] info = connectivity.getAllNetworkInfo();
                    if (info != null)
                        for (int i = 0; i < info.length; i++)
                            if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                                Logger.logError("Utils", "isConnectingToInternet: NETWORKNAME=" + info[i].getTypeName());
                                return true;
                            }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns false when text2 is null or empty, even if text1 is empty too. Otherwise both are
     * compared with surrounding whitespace removed, so " a " equals "a". A null text1 with a
     * non-empty text2 throws.
     */
    public static boolean isEqualTrimmed(String text1, String text2) {
        if (TextUtils.isEmpty(text2))
            return false;
        return text1.trim().equals(text2.trim());
    }

    /**
     * A name passes only when it is not blank, hasInvalidChars reports nothing, and it has no
     * leading or trailing whitespace. So "report" passes and " report" fails. A null name throws.
     */
    public static boolean isValidName(String name) {
        TextValidator textValidator = new TextValidator();
        if (TextUtils.isEmpty(name.trim())) {
            return false;
        }

        if (textValidator.hasInvalidChars(name)) {
            return false;
        } else if (name.length() != name.trim().length()) {
            return false;
        }
        return true;
    }

    /**
     * Opens this app's page in system settings. A positive code starts it for a result with that
     * request code; zero or a negative code starts it plainly.
     */
    public static void openAppSettings(Activity activity, int code) {
        Intent i = new Intent();
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.fromParts("package", activity.getPackageName(), null));
        if (code > 0) {
            activity.startActivityForResult(i, code);
        } else {
            activity.startActivity(i);
        }
    }

    /**
     * Tries the store app through a market URI first and opens the web listing if no activity
     * handles it. The flags keep the store out of this app's back stack and in a task of its own,
     * with NEW_DOCUMENT added from Lollipop on.
     */
    public static void openPlayStore(Context mContext) {
        Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        int flags = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP
                ? Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                : Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        goToMarket.addFlags(flags);
        try {
            mContext.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + mContext.getPackageName())));
        }
    }

    /**
     * Writes the bitmap as a full-quality JPEG, named with the current time in milliseconds, into
     * the temp folder under the storage root. Write errors are only printed and the path is
     * returned either way.
     */
    public static String saveCroppedImage(Context context, Bitmap mBitmap) {
        File saveFullImgFile = new File(getStoragePath(context) + AppConstants.tempFolder);
        if (!saveFullImgFile.exists()) {
            saveFullImgFile.mkdirs();
        }
        File file = new File(saveFullImgFile, "cropImg" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getPath();
    }

    /**
     * Builds a new dialog each call with the custom spinner and a gray window background. It
     * cannot be dismissed by back or outside touch. The progressDialog argument is overwritten, so
     * callers must keep the returned instance and call show() themselves.
     */
    public static ProgressDialog createProgressDialog(Context mContext, String title, ProgressDialog progressDialog, boolean cancelable) {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage(title);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminateDrawable(mContext.getResources()
                .getDrawable(R.drawable.drawable_custom_progress_dialog));
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(com.module.R.color.gray)));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        return progressDialog;
    }

    /**
     * Vertical gradient from color1 at y=0 to color2 at y=85 in the shader's coordinates; beyond
     * that range the end colours are clamped.
     */
    public static Shader createGradient(int color1, int color2) {
        return new LinearGradient(0, 0, 0, 85, new int[]{color1, color2}
                , new float[]{0, 1}, Shader.TileMode.CLAMP);
    }

    /**
     * Stores the default display's size in pixels in the static AppConstants fields. The fields
     * are left unchanged when the window service is unavailable.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static void loadScreenSize(Context myContext) {
        WindowManager wm = (WindowManager) myContext.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null)
            return;
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        AppConstants.screenWidth = size.x;
        AppConstants.screenHeight = size.y;
    }

}
