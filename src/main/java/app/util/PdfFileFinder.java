/*
 * Walks directory trees depth-first and collects files ending in .pdf, ignoring case. The calling
 * AsyncTask is checked before each entry, so a cancelled scan returns what it has found so far.
 * findPdfFiles scans external storage first, then the app's storage path unless that path lies
 * inside external storage.
 */
package app.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * Finds PDF files on storage for the file lists; a scan stops when its task is cancelled.
 */
public class PdfFileFinder {
    private final Context context;

    public PdfFileFinder(Context context) {
        this.context = context;
    }

    /**
     * Every *.pdf on external storage and under the app's storage path.
     */
    public ArrayList<File> findPdfFiles(AsyncTask task) {
        ArrayList<File> files = findPdfs(Environment.getExternalStorageDirectory(), task);
        File appDir = new File(AppUtils.getStoragePath(context));
        // The separator suffix keeps a sibling folder whose name merely starts with the same text
        // from counting as inside. It also keeps the same files from being scanned twice.
        if (!appDir.getAbsolutePath().startsWith(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator)) {
            files.addAll(findPdfs(appDir, task));
        }
        return files;
    }

    /**
     * Every *.pdf under dir, searched recursively.
     */
    public ArrayList<File> findPdfs(File dir, AsyncTask task) {
        ArrayList<File> files = new ArrayList<>();
        collect(dir, task, files);
        return files;
    }

    private void collect(File dir, AsyncTask task, ArrayList<File> files) {
        // listFiles gives null for paths that are unreadable or not directories, which ends this
        // branch.
        File[] children = dir != null ? dir.listFiles() : null;
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A null task means the scan never stops early.
            if (task != null && task.isCancelled()) {
                return;
            }
            if (child.isDirectory()) {
                collect(child, task, files);
            } else if (child.getName().toLowerCase().endsWith(".pdf")) {
                files.add(child);
            }
        }
    }
}
