package app.util;

import com.tom_roush.pdfbox.pdmodel.PDDocument;

import java.io.File;

public class PdfUtils {

    // A file that cannot be loaded is treated as encrypted
    public static boolean isPdfEncrypted(File file) {
        boolean encrypted;
        // Any exception from loading, not only one caused by encryption, makes the result true.
        try (PDDocument document = PDDocument.load(file)) {
            encrypted = document.isEncrypted();
        } catch (Exception e) {
            encrypted = true;
        }
        return encrypted;
    }

    // Takes a run of digits; one too long for an int is past any page count
    public static int parsePageNumber(String digits) {
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }
}
