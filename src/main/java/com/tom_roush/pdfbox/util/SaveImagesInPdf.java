/*
 * Opens a PDF with PDFBox and gathers its images page by page for a background task. The task
 * supplies the cancellation flag, and UpdateListener receives the progress. The document is loaded
 * once and closed in a finally block, so an error while reading or decoding propagates as
 * IOException without leaving the document open.
 */
package com.tom_roush.pdfbox.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDResources;
import com.tom_roush.pdfbox.pdmodel.graphics.PDXObject;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The app's own helper (pdfbox-android has no such class): collects the images embedded in a PDF.
 */
public class SaveImagesInPdf {

    public interface UpdateListener {
        void progress(int p);
    }

    /**
     * Reports the page count first, then each page number once that page is done. Every image
     * XObject in a page's resources is returned as a Bitmap; a cancelled task stops the scan.
     */
    public static ArrayList<Bitmap> extractImages(File file, AsyncTask task, UpdateListener listener,
                                                  boolean encrypted, String password) throws IOException {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        // A wrong password makes load throw here, before the try, when there is no document to
        // close yet.
        PDDocument document = encrypted ? PDDocument.load(file, password) : PDDocument.load(file);
        try {
            listener.progress(document.getNumberOfPages());
            int pageNumber = 0;
            for (PDPage page : document.getPages()) {
                // Cancellation is checked only at the start of a page, so a cancel during one
                // page's images takes effect at the next page. The images found so far are still
                // returned.
                if (task.isCancelled()) break;
                PDResources resources = page.getResources();
                if (resources != null) {
                    // Sees only images named directly in the page's resources. Other XObject
                    // types, such as forms, fail the instanceof test and are skipped.
                    for (COSName name : resources.getXObjectNames()) {
                        PDXObject xObject = resources.getXObject(name);
                        if (xObject instanceof PDImageXObject) {
                            Bitmap bitmap = ((PDImageXObject) xObject).getImage();
                            if (bitmap != null) bitmaps.add(bitmap);
                        }
                    }
                }
                listener.progress(++pageNumber);
            }
        } finally {
            document.close();
        }
        return bitmaps;
    }
}
