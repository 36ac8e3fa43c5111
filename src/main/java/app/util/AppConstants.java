/*
 * Holds app-wide values. These are the storage root and the names of subfolders for each output
 * type, a few key names, the screen size and consent state set elsewhere at run time, the
 * file-provider authority, and two palettes of color resource ids. The root and the authority are
 * computed from BaseApplication.getInstance() when the class first loads, so that instance has to
 * exist before any field here is read.
 */
package app.util;

import android.os.Environment;

import com.common.module.model.Consent;
import com.module.R;
import com.sm.pdfcreation.application.BaseApplication;

import java.io.File;

public class AppConstants {
    /**
     * The app's name, taken from a string resource, is joined to the absolute external storage
     * path with a separator between them.
     */
    public static final String appRootFolder = Environment.getExternalStorageDirectory().getAbsolutePath().concat(File.separator).concat(BaseApplication.getInstance().getString(R.string.app_name));
    /**
     * Each folder name starts with a separator, so it can be added straight onto appRootFolder,
     * e.g. appRootFolder + mergedPdfFolder.
     */
    public static final String mergedPdfFolder = File.separator.concat("Merged Pdf");
    public static final String splitPdfFolder = File.separator.concat("Split PDF");
    public static final String watermarkedPdfFolder = File.separator.concat("WaterMarked Pdf");
    public static final String extractedImagesFolder = File.separator.concat("Extracted Images");
    public static final String deletedPagesFolder = File.separator.concat("Deleted Pages Pdf");
    public static final String rotatedPagesFolder = File.separator.concat("Rotated Pages Pdf");
    public static final String extractedPagesFolder = File.separator.concat("Extracted Pages Pdf");
    public static final String imagePdfFolder = File.separator.concat("Image Pdf");
    /**
     * Package-private, so only code in app.util can read it.
     */
    static String adDataFileName = "adDataFile";
    /**
     * Both stay 0 until some code assigns them; PermissionUtils.showPermissionDialog reads
     * screenWidth to size its dialog.
     */
    public static int screenWidth, screenHeight;
    /**
     * Null until assigned.
     */
    public static Consent consent;
    public static String launchedFromNotifKey = "launchedFromNotif";
    /**
     * Not final, unlike the folder names above; the leading dot makes the folder hidden on file
     * systems that hide dot-names.
     */
    public static String tempFolder = File.separator + ".temp";
    /**
     * The package name with ".provider" appended, so a package a.b gives a.b.provider.
     */
    public static final String fileProviderAuthority = BaseApplication.getInstance().getPackageName().concat(".provider");

    /**
     * These are color resource ids, not color values, and must be resolved through a Context
     * before drawing; the list has 26 entries and the array is public and mutable.
     */
    public static int[] primaryColors = new int[]{com.sm.pdfcreation.R.color.color_72, com.sm.pdfcreation.R.color.color_71, com.sm.pdfcreation.R.color.color_70,
            com.sm.pdfcreation.R.color.color_5, com.sm.pdfcreation.R.color.color_6,
            com.sm.pdfcreation.R.color.color_17, com.sm.pdfcreation.R.color.color_18,
            com.sm.pdfcreation.R.color.color_22, com.sm.pdfcreation.R.color.color_23, com.sm.pdfcreation.R.color.color_24,
            com.sm.pdfcreation.R.color.color_28, com.sm.pdfcreation.R.color.color_29, com.sm.pdfcreation.R.color.color_30,
            com.sm.pdfcreation.R.color.color_35, com.sm.pdfcreation.R.color.color_36,
            com.sm.pdfcreation.R.color.color_41, com.sm.pdfcreation.R.color.color_42,
            com.sm.pdfcreation.R.color.color_47, com.sm.pdfcreation.R.color.color_48,
            com.sm.pdfcreation.R.color.color_53, com.sm.pdfcreation.R.color.color_54, com.sm.pdfcreation.R.color.color_55,
            com.sm.pdfcreation.R.color.color_59, com.sm.pdfcreation.R.color.color_60,
            com.sm.pdfcreation.R.color.color_65, com.sm.pdfcreation.R.color.color_66};

    /**
     * A larger palette that does not include every numbered color and repeats many of the primary
     * ones; as ids, it also needs resolving before use.
     */
    public static int[] secondaryColors = new int[]{com.sm.pdfcreation.R.color.color_1, com.sm.pdfcreation.R.color.color_2, com.sm.pdfcreation.R.color.color_3, com.sm.pdfcreation.R.color.color_4, com.sm.pdfcreation.R.color.color_5, com.sm.pdfcreation.R.color.color_6, com.sm.pdfcreation.R.color.color_7, com.sm.pdfcreation.R.color.color_8, com.sm.pdfcreation.R.color.color_9,
            com.sm.pdfcreation.R.color.color_10, com.sm.pdfcreation.R.color.color_11,
            com.sm.pdfcreation.R.color.color_13, com.sm.pdfcreation.R.color.color_14, com.sm.pdfcreation.R.color.color_15, com.sm.pdfcreation.R.color.color_16,
            com.sm.pdfcreation.R.color.color_17, com.sm.pdfcreation.R.color.color_18, com.sm.pdfcreation.R.color.color_19, com.sm.pdfcreation.R.color.color_20,
            com.sm.pdfcreation.R.color.color_21, com.sm.pdfcreation.R.color.color_22, com.sm.pdfcreation.R.color.color_23, com.sm.pdfcreation.R.color.color_24,
            com.sm.pdfcreation.R.color.color_25, com.sm.pdfcreation.R.color.color_26, com.sm.pdfcreation.R.color.color_27, com.sm.pdfcreation.R.color.color_28,
            com.sm.pdfcreation.R.color.color_29, com.sm.pdfcreation.R.color.color_30, com.sm.pdfcreation.R.color.color_32, com.sm.pdfcreation.R.color.color_33,
            com.sm.pdfcreation.R.color.color_34, com.sm.pdfcreation.R.color.color_35, com.sm.pdfcreation.R.color.color_36, com.sm.pdfcreation.R.color.color_38,
            com.sm.pdfcreation.R.color.color_39, com.sm.pdfcreation.R.color.color_40, com.sm.pdfcreation.R.color.color_41, com.sm.pdfcreation.R.color.color_42,
            com.sm.pdfcreation.R.color.color_44, com.sm.pdfcreation.R.color.color_45, com.sm.pdfcreation.R.color.color_46, com.sm.pdfcreation.R.color.color_47,
            com.sm.pdfcreation.R.color.color_48, com.sm.pdfcreation.R.color.color_49, com.sm.pdfcreation.R.color.color_50, com.sm.pdfcreation.R.color.color_51,
            com.sm.pdfcreation.R.color.color_52, com.sm.pdfcreation.R.color.color_53, com.sm.pdfcreation.R.color.color_54, com.sm.pdfcreation.R.color.color_55,
            com.sm.pdfcreation.R.color.color_56, com.sm.pdfcreation.R.color.color_57, com.sm.pdfcreation.R.color.color_58, com.sm.pdfcreation.R.color.color_59,
            com.sm.pdfcreation.R.color.color_60, com.sm.pdfcreation.R.color.color_61, com.sm.pdfcreation.R.color.color_62, com.sm.pdfcreation.R.color.color_63,
            com.sm.pdfcreation.R.color.color_64, com.sm.pdfcreation.R.color.color_65, com.sm.pdfcreation.R.color.color_66,
            com.sm.pdfcreation.R.color.color_68, com.sm.pdfcreation.R.color.color_69, com.sm.pdfcreation.R.color.color_70, com.sm.pdfcreation.R.color.color_71,
            com.sm.pdfcreation.R.color.color_72};
}
