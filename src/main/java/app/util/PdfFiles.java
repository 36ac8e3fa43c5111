/*
 * Static file helpers for PDF work: adding or removing password protection with PDFBox, either on
 * a copy in the app's output folder or on the file itself, plus size formatting, image scaling,
 * PDF viewing and JPEG saving. The copy-based methods first resolve the output folder and pick a
 * name. They then copy the source with copyFile and load, change and save that copy, so the source
 * stays as it was. A small text file in the app's data directory is written, read and deleted by
 * three methods that build its path from the same constant.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.sm.pdfcreation.R;
import com.sm.pdfcreation.activities.BaseActivity;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PdfFiles {
    /**
     * Streams src into dst in 1 KB chunks, replacing any existing content of dst. Returns true
     * only when every chunk was written and flushed, and false, after logging, on any exception;
     * try-with-resources closes both streams.
     */
    private static boolean copyFile(File src, File dst) {
        try (InputStream in = new FileInputStream(src);
             OutputStream out = new FileOutputStream(dst)) {

            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
            return true;
        } catch (FileNotFoundException ex) {
            Log.e("tag", ex.getMessage());
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
        return false;
    }

    /**
     * Returns the absolute path of a decrypted copy, or null when the folder can't be made, the
     * copy fails, or loading or decryption throws an IOException; an IOException from closing the
     * document still reaches the caller.
     */
    public static String decryptDocument(Context context, String password, String newFileName, File sourcePdf) throws IOException {
        String savePath = AppUtils.getSavePath(context);
        // Output goes to the configured save path, or to the storage path when none is set.
        File dirLocation = new File(savePath != null ? savePath : AppUtils.getStoragePath(context));
        if (!dirLocation.exists()) {
            if (!dirLocation.mkdirs()) {
                return null;
            }
        }

        // Without a name, the source's base name gets a suffix: report.pdf becomes
        // report_decrypted, saved as report_decrypted.pdf; a millisecond timestamp stands in when
        // the base name is empty.
        if (TextUtils.isEmpty(newFileName)) {
            String name = removeExtension(sourcePdf.getName());
            try {
                if (TextUtils.isEmpty(name)) name = sourcePdf.getName().split(".")[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(name)) name = String.valueOf(System.currentTimeMillis());
            newFileName = name.concat("_decrypted");
        }

        try {
            if (TextUtils.isEmpty(newFileName)) newFileName = sourcePdf.getName().split(".")[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(newFileName)) newFileName = String.valueOf(System.currentTimeMillis());
        // The .pdf extension is always appended, so newFileName is expected without one.
        String resultPdf = dirLocation + File.separator + newFileName.concat(".pdf");
        File cpyFile = new File(resultPdf);
        PDDocument document = null;
        try {
            // Only the copy is changed, so a failed decryption leaves the source file as it was.
            if (copyFile(sourcePdf, cpyFile)) {
                // A wrong password makes load throw an IOException, which the catch below handles.
                document = PDDocument.load(cpyFile, password);
                if (document.isEncrypted()) {
                    AccessPermission currentAccessPermission = document.getCurrentAccessPermission();
                    // Only the owner password may remove security; a user password opens the file
                    // but ends in the catch below, which deletes the copy.
                    if (!currentAccessPermission.isOwnerPermission()) {
                        throw new IOException(
                                "Error: You are only allowed to decrypt a document with the owner password.");
                    }
                    document.setAllSecurityToBeRemoved(true);
                    document.save(cpyFile);
                } else {
                    // An unencrypted source is not treated as a failure: the plain copy stays and
                    // its path is returned.
                    System.out.println("Error: Document is not encrypted.");
                }
            } else {
                return null;
            }

        } catch (IOException e) {
            e.printStackTrace();
            // Removes the copy, which may still be encrypted or only partly written, so a failure
            // leaves no output file behind.
            if (cpyFile.exists()) {
                try {
                    cpyFile.delete();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            return null;
        } finally {
            // document stays null when load throws, so close runs only on a document that was
            // actually loaded.
            if (document != null) {
                document.close();
            }
        }
        return cpyFile.getAbsolutePath();
    }

    // Decrypt document in-place (overwrite same file)
    public static boolean decryptInPlace(Context context, String password, File pdfFile) throws IOException {
        String savePath = AppUtils.getSavePath(context);
        File dirLocation = new File(savePath != null ? savePath : AppUtils.getStoragePath(context));
        if (!dirLocation.exists()) {
            if (!dirLocation.mkdirs()) {
                return false;
            }
        }

        PDDocument document = null;
        try {
            // Same owner-password rule as decryptDocument, but the result is saved over pdfFile
            // itself; returns false on any IOException, including a wrong password, and true
            // otherwise, even when the file was not encrypted.
            document = PDDocument.load(pdfFile, password);
            if (document.isEncrypted()) {
                AccessPermission currentAccessPermission = document.getCurrentAccessPermission();
                if (!currentAccessPermission.isOwnerPermission()) {
                    throw new IOException(
                            "Error: You are only allowed to decrypt a document with the owner password.");
                }
                document.setAllSecurityToBeRemoved(true);
                document.save(pdfFile);
            } else {
                System.out.println("Error: Document is not encrypted.");
            }

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (document != null) {
                document.close();
            }
        }
        return true;
    }

    public static void deleteDataFile(Context context) {
        // Same path as readDataFile and writeDataFile; nothing happens when the file does not
        // exist.
        File file = new File(context.getApplicationInfo().dataDir + "/" + AppConstants.adDataFileName);
        if (file.exists()) file.delete();
    }

    /**
     * Returns the absolute path of a protected copy, or null if the folder or the copy can't be
     * made; exceptions from load, protect or save go to the caller.
     */
    public static String encryptDocument(Context context, String password, String newFileName, File sourcePdf) throws IOException {
        String savePath = AppUtils.getSavePath(context);
        File dirLocation = new File(savePath != null ? savePath : AppUtils.getStoragePath(context));
        if (!dirLocation.exists()) {
            if (!dirLocation.mkdirs()) {
                return null;
            }
        }

        // The default name is built as in decryptDocument but with an _encrypted suffix, e.g.
        // scan.pdf becomes scan_encrypted.pdf.
        if (TextUtils.isEmpty(newFileName)) {
            String name = removeExtension(sourcePdf.getName());
            try {
                if (TextUtils.isEmpty(name)) name = sourcePdf.getName().split(".")[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(name)) name = String.valueOf(System.currentTimeMillis());
            newFileName = name.concat("_encrypted");
        }
        String resultPdf = dirLocation + File.separator + newFileName.concat(".pdf");
        File cpyFile = new File(resultPdf);
        if (!copyFile(sourcePdf, cpyFile)) {
            return null;
        }
        try (PDDocument document = PDDocument.load(cpyFile)) {
            AccessPermission ap = new AccessPermission();
            // One password serves as both owner and user password, so whoever opens the result
            // with it also gets owner rights; a fresh AccessPermission grants all permissions.
            StandardProtectionPolicy spp = new StandardProtectionPolicy(password, password, ap);
            spp.setEncryptionKeyLength(128);
            spp.setPermissions(ap);
            // protect only registers the policy; the encryption is applied when save writes the
            // file.
            document.protect(spp);
            document.save(cpyFile);
        }
        return cpyFile.getAbsolutePath();
    }

    // Encrypt document in-place (overwrite same file)
    public static boolean encryptInPlace(Context context, String password, File pdfFile) throws IOException {
        String savePath = AppUtils.getSavePath(context);
        File dirLocation = new File(savePath != null ? savePath : AppUtils.getStoragePath(context));
        if (!dirLocation.exists()) {
            if (!dirLocation.mkdirs()) {
                return false;
            }
        }

        // Loads without a password, so a file that already needs one fails to open and the method
        // returns false, as it does for any other exception; on success pdfFile is overwritten.
        try (PDDocument document = PDDocument.load(pdfFile)) {
            AccessPermission ap = new AccessPermission();
            StandardProtectionPolicy spp = new StandardProtectionPolicy(password, password, ap);
            spp.setEncryptionKeyLength(128);
            spp.setPermissions(ap);
            document.protect(spp);
            document.save(pdfFile);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static String removeExtension(String fileName) {
        // Cuts at the last dot only: archive.tar.gz gives archive.tar, a name without a dot comes
        // back unchanged, and .pdf gives an empty string.
        int dotIndex = fileName.lastIndexOf('.');
        if (dotIndex == -1) {
            return fileName;
        }
        return fileName.substring(0, dotIndex);
    }

    public static String formatFileSize(long size) {
        // Sizes under 1024, zero and negative values included, are printed as plain bytes.
        if (size < 1024) return size + " B";
        double kb;
        // exp is the power of 1024 that fits the size: for 1536 the log ratio is about 1.06, so
        // exp is 1, the prefix is K and 1536/1024 = 1.5, printed as 1.5 KB.
        int exp = (int) (Math.log(size) / Math.log(1024));
        char pre = ("KMGTPE").charAt(exp - 1);
        kb = size / Math.pow(1024, exp);
        return String.format("%.1f %sB", kb, pre);
    }

    /**
     * Shrinks the real size to fit inside the request while keeping its aspect ratio; it never
     * enlarges, and integer division truncates the result.
     */
    public static Point scaleToFit(Point realImgSize, Point requestSize) {
        int realWidth = realImgSize.x;
        int realHeight = realImgSize.y;

        int requestWidth = requestSize.x;
        int requestHeight = requestSize.y;

        int calculatedHeight = realHeight;
        int calculatedWidth = realWidth;

        // Width is fitted first: 2000x1000 into 1000x1000 gives height 1000*1000/2000 = 500 and
        // width 1000.
        if (realWidth > requestWidth) {
            calculatedHeight = (requestWidth * realHeight) / realWidth;
            calculatedWidth = requestWidth;
        }

        // Then height: an image still too tall is refitted to requestHeight, e.g. 1000x3000 into
        // 500x500 first becomes 500x1500, then 500*1000/3000 = 166 wide by 500 high.
        if (calculatedHeight > requestHeight) {
            calculatedWidth = (requestHeight * realWidth) / realHeight;
            calculatedHeight = requestHeight;
        }

        return new Point(calculatedWidth, calculatedHeight);
    }

    /**
     * Reports whether <output folder>/<fileName>.pdf exists, with fileName given without its
     * extension; it creates the output folder as a side effect.
     */
    public static boolean hasPdf(Context context, String fileName) {
        String savePath = AppUtils.getSavePath(context);
        File pdfRoot = new File(savePath != null ? savePath : AppUtils.getStoragePath(context));
        if (!pdfRoot.exists()) pdfRoot.mkdirs();
        String filePath = pdfRoot + File.separator + fileName + ".pdf";
        return new File(filePath).exists();
    }

    public static void openPdf(BaseActivity baseActivity, File outputFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Uri fileUri;
        try {
            fileUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(baseActivity, AppConstants.fileProviderAuthority, outputFile)
                    : Uri.fromFile(outputFile);
            intent.setDataAndType(fileUri, "application/pdf");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            baseActivity.startActivity(Intent.createChooser(intent, baseActivity.getString(R.string.open_file)));
        } catch (Exception e) {
            // Any failure, such as a file outside the provider's configured paths, shows a generic
            // error message instead of throwing.
            baseActivity.showMessage(baseActivity.getString(R.string.some_error_occurred), true);
        }
    }

    /**
     * Returns the whole data file as a string in the platform charset, or an empty string when the
     * file is missing or can't be read.
     */
    public static String readDataFile(Context context) {
        String data = "";
        File file = new File(context.getApplicationInfo().dataDir + "/" + AppConstants.adDataFileName);
        try (FileInputStream fis = new FileInputStream(file)) {
            int size = fis.available();
            byte[] buffer = new byte[size];
            new DataInputStream(fis).readFully(buffer);
            data = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static void saveImage(Bitmap finalBitmap, Context context) {

        File myDir = new File(
                AppUtils.getStoragePath(context) + AppConstants.extractedImagesFolder);
        myDir.mkdirs();
        // The name has millisecond resolution. A name already taken, as by an image saved in the
        // same millisecond, moves on to the next number, so each image keeps its own file. JPEG
        // quality 100 is the maximum.
        long stamp = System.currentTimeMillis();
        String fname = "Image_" + stamp + ".jpg";
        File file = new File(myDir, fname);
        while (file.exists()) file = new File(myDir, "Image_" + (++stamp) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Errors while opening or writing are printed and swallowed, so the caller is not told
            // whether the image was saved.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * FileWriter truncates the file first, so each call replaces the whole content; errors are
     * printed and swallowed.
     */
    public static void writeDataFile(Context context, String data) {
        try (FileWriter fileWriter = new FileWriter(context.getApplicationInfo().dataDir + "/" + AppConstants.adDataFileName)) {
            fileWriter.write(data);
            fileWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
