/*
 * Robolectric tests for the generated-files screen, reached from the home screen's rlGenerated
 * row, and for AllPdfActivity, the picker that the tools start. setUp adds a newly named external
 * volume for every test, so the storage root starts empty. Test PDFs are written with PDFBox into
 * the app folders under that root. Folder scans run on background threads, so awaitRows sleeps and
 * idles the main looper until the list reaches a count. One test instead captures the AsyncTask
 * runnables to choose the order in which they finish. Other helpers lay out the list to reach row
 * views and return whichever dialog a click opened.
 */
package com.sm.pdfcreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppConstants;
import app.util.AppUtils;
import app.util.PdfFileFinder;
import app.util.UriFiles;

import com.sm.pdfcreation.activities.AllFolderPdfActivity;
import com.sm.pdfcreation.activities.AllPdfActivity;
import com.sm.pdfcreation.activities.MainActivity;
import com.sm.pdfcreation.adapter.PdfAdapter;
import com.sm.pdfcreation.datalayers.model.PdfModel;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The generated-files screen (home → rlGenerated) and the PDF picker the tools start.
 */
@RunWith(RobolectricTestRunner.class)
public class FileListsTest {

    private Application app;
    /**
     * Storage root from AppUtils.getStoragePath. The folder constants are appended to it as
     * strings, and they begin with a separator, as the spinner match further down shows.
     */
    private String root;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The host's part: a mounted external volume, so getExternalMediaDirs() has an entry.
        ShadowEnvironment.addExternalDir("sdcard" + System.nanoTime());
        // The volume is also marked mounted, so external-storage state checks see it as available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = AppUtils.getStoragePath(app);
    }

    /**
     * Writes one blank page. With a password, that value is both the owner and the user password,
     * so it opens the file. Parent folders are created first, because the app folders do not exist
     * yet under a new root.
     */
    private static File makePdf(File file, String password) throws Exception {
        file.getParentFile().mkdirs();
        try (PDDocument document = new PDDocument()) {
            document.addPage(new PDPage());
            if (password != null) {
                document.protect(new StandardProtectionPolicy(password, password, new AccessPermission()));
            }
            document.save(file);
        }
        return file;
    }

    /** Idles the main looper until the list holds count rows (the scans run on background threads). */
    private static RecyclerView awaitRows(Activity activity, int count) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.rvAllPdf);
        // Runs up to 200 rounds of 25 ms, about 5 s. The sleep lets background scans post their
        // results, and the idle then runs those posts.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() != count; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more pause and idle after the count matches lets a late result land. A scan that
        // would change the count again then fails the assert instead of passing early.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, list.getAdapter().getItemCount());
        return list;
    }

    /**
     * The list is measured and laid out at 1080x1920 before each lookup, so a view holder exists
     * for the position. Without a layout pass, findViewHolderForAdapterPosition returns null.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Clicks a view in the dialog, runs the work the click posted, and returns the newest dialog.
     * That is the one the click opened, or an earlier dialog if nothing new appeared.
     */
    private static Dialog click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private AllFolderPdfActivity openGeneratedFiles() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.click(main.findViewById(R.id.rlGenerated));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AllFolderPdfActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AllFolderPdfActivity.class, next).setup().get();
    }

    @Test
    public void generatedFilesListOpensProtectsSharesAndDeletes() throws Exception {
        // One PDF in the merged folder and one in the split folder, so the unfiltered list shows 2
        // rows.
        File merged = makePdf(new File(root + AppConstants.mergedPdfFolder, "merged.pdf"), null);
        makePdf(new File(root + AppConstants.splitPdfFolder, "split.pdf"), null);
        AllFolderPdfActivity screen = openGeneratedFiles();
        RecyclerView list = awaitRows(screen, 2);

        // One folder from the spinner.
        Spinner spinner = screen.findViewById(R.id.spinnerFolder);
        // Spinner items are folder names without the leading separator, so each item is matched
        // after adding one.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (AppConstants.mergedPdfFolder.equals(File.separator + spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
        // The merged-folder filter leaves only merged.pdf.
        list = awaitRows(screen, 1);
        assertEquals(merged, ((PdfAdapter) list.getAdapter()).getFiles().get(0).getFile());

        // A tap opens the file through the FileProvider.
        row(list, 0).performClick();
        // The view Intent is wrapped in a chooser, so it is read back from EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(AppConstants.fileProviderAuthority, view.getData().getAuthority());

        // The row button's sheet offers "add password" for an unlocked file.
        row(list, 0).findViewById(R.id.iBtnShare).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tvAddPassword).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.tvRemovePassword).getVisibility());
        // The helper returns the password dialog the sheet opened. tiEdtRename takes the output
        // name without the extension.
        Dialog password = click(sheet, R.id.tvAddPassword);
        ((TextView) password.findViewById(R.id.tiEdtRename)).setText("locked");
        ((TextView) password.findViewById(R.id.edtPdfPassword)).setText("secret");
        ((TextView) password.findViewById(R.id.edtPdfConfirmPassword)).setText("secret");
        click(password, R.id.tvSetPassword);
        // After the password is set, the list shows two rows with the new file second. The new
        // file is saved at the storage root as locked.pdf, not in the merged folder.
        list = awaitRows(screen, 2);
        File locked = new File(root, "locked.pdf");
        assertEquals(locked, ((PdfAdapter) list.getAdapter()).getFiles().get(1).getFile());
        // Loading with the user password and checking isEncrypted shows that the new file is
        // really protected.
        try (PDDocument document = PDDocument.load(locked, "secret")) {
            assertTrue(document.isEncrypted());
        }

        // Long-press the only row a search finds: that file is selected, shared and deleted.
        ((EditText) screen.findViewById(R.id.search_src_text)).setText("lock");
        // The search for "lock" narrows the list to locked.pdf alone before the long-press.
        row(awaitRows(screen, 1), 0).performLongClick();
        // Tapping ivSelectAll then starts a chooser for ACTION_SEND_MULTIPLE that carries only the
        // selected file's Uri.
        Screens.click(screen.findViewById(R.id.ivSelectAll));
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> shared = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, shared.size());
        assertEquals("locked.pdf", shared.get(0).getLastPathSegment());
        // Delete asks for confirmation in a dialog, and tvDelete confirms it.
        Screens.click(screen.findViewById(R.id.ivDelete));
        click(ShadowDialog.getLatestDialog(), R.id.tvDelete);
        // Only the selected file is removed; merged.pdf stays.
        assertFalse(locked.exists());
        assertTrue(merged.exists());
    }

    @Test
    public void folderPickedWhileRootScanRunsKeepsItsOwnFiles() throws Exception {
        File merged = makePdf(new File(root + AppConstants.mergedPdfFolder, "merged.pdf"), null);
        makePdf(new File(root + AppConstants.splitPdfFolder, "split.pdf"), null);
        List<Runnable> scans = new ArrayList<>();
        // Every AsyncTask the screen starts is queued in scans instead of running, so the test
        // decides when each one finishes and in what order.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        AllFolderPdfActivity screen = openGeneratedFiles();
        Spinner spinner = screen.findViewById(R.id.spinnerFolder);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (AppConstants.mergedPdfFolder.equals(File.separator + spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
            }
        }
        // Idling runs the spinner's selection callback, which queues the folder scan after the
        // root scans already waiting.
        shadowOf(Looper.getMainLooper()).idle();
        // The folder's scan ends first, the root scans started before it end later.
        Collections.reverse(scans);
        // Running them on the test thread makes each one post its result to the main looper. The
        // idle below then delivers the results in that order.
        scans.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        PdfAdapter adapter = (PdfAdapter) ((RecyclerView) screen.findViewById(R.id.rvAllPdf)).getAdapter();
        // The root scans' late results must be dropped rather than replace the folder's single
        // row.
        assertEquals(1, adapter.getItemCount());
        assertEquals(merged, adapter.getFiles().get(0).getFile());
    }

    @Test
    public void noGeneratedFilesShowsEmptyViewWhoseButtonGoesHome() throws Exception {
        AllFolderPdfActivity screen = openGeneratedFiles();
        TextView title = screen.findViewById(R.id.tvEmptyTitle);
        // Polls for up to about 5 s until the empty view's title changes to no_pdf_found, once the
        // scan has found nothing.
        for (int i = 0; i < 200 && !title.getText().toString().equals(app.getString(R.string.no_pdf_found)); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llEmptyViewMain).getVisibility());
        assertEquals(app.getString(R.string.no_pdf_found),
                ((TextView) screen.findViewById(R.id.tvEmptyTitle)).getText().toString());
        // The empty view's button opens the home screen and finishes this one.
        Screens.click(screen.findViewById(R.id.iBtnCreateFile));
        assertEquals(MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pickerReturnsPickedPdfAsFilesFromDataOrClipAndCancelCloses() throws Exception {
        File picked = makePdf(new File(app.getCacheDir(), "picked.pdf"), null);
        // The "from" extra names the calling tool. The picker starts ACTION_OPEN_DOCUMENT for a
        // result when it is created.
        Intent start = new Intent(app, AllPdfActivity.class).putExtra("from", "SplitPdfActivity");
        AllPdfActivity picker = Robolectric.buildActivity(AllPdfActivity.class, start).setup().get();
        Intent open = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        shadowOf(picker).receiveResult(open, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        PdfModel model = (PdfModel) shadowOf(picker).getResultIntent().getSerializableExtra("files");
        // The picked document is copied into filesDir/tempData under its own name and returned as
        // a PdfModel in the "files" extra. Equal length shows the whole file was copied.
        assertEquals(new File(new File(app.getFilesDir(), "tempData"), "picked.pdf"), model.getFile());
        assertEquals(picked.length(), model.getFile().length());

        // The picker may hand the document back as clip data.
        AllPdfActivity clipped = Robolectric.buildActivity(AllPdfActivity.class, start).setup().get();
        Intent clip = new Intent();
        // The same pick is delivered only as ClipData with no data Uri, and it must give the same
        // temp file.
        clip.setClipData(ClipData.newRawUri("pdf", Uri.fromFile(picked)));
        shadowOf(clipped).receiveResult(shadowOf(clipped).getNextStartedActivityForResult().intent, Activity.RESULT_OK, clip);
        assertTrue(clipped.isFinishing());
        assertEquals(model.getFile(), ((PdfModel) shadowOf(clipped).getResultIntent().getSerializableExtra("files")).getFile());

        AllPdfActivity cancelled = Robolectric.buildActivity(AllPdfActivity.class, start).setup().get();
        // A cancelled pick comes back with null data and still finishes the picker.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void removePasswordRefusesWrongPasswordAndUnlocksWithRightOne() throws Exception {
        // Encrypted with "right" as both the owner and the user password.
        makePdf(new File(root + AppConstants.splitPdfFolder, "protected.pdf"), "right");
        AllFolderPdfActivity screen = openGeneratedFiles();
        RecyclerView list = awaitRows(screen, 1);

        row(list, 0).findViewById(R.id.iBtnShare).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // For an encrypted file the sheet offers only removing the password.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tvRemovePassword).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.tvAddPassword).getVisibility());
        Dialog password = click(sheet, R.id.tvRemovePassword);
        ((TextView) password.findViewById(R.id.tiEdtRename)).setText("open");
        ((TextView) password.findViewById(R.id.edtPdfPassword)).setText("wrong");
        // A wrong password shows error_message_for_incorrect_password, writes no open.pdf, and
        // leaves the list at one row.
        click(password, R.id.tvSetPassword);
        assertEquals(app.getString(R.string.error_message_for_incorrect_password), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(root, "open.pdf").exists());
        assertEquals(1, list.getAdapter().getItemCount());

        row(list, 0).findViewById(R.id.iBtnShare).performClick();
        password = click(ShadowDialog.getLatestDialog(), R.id.tvRemovePassword);
        ((TextView) password.findViewById(R.id.tiEdtRename)).setText("open");
        ((TextView) password.findViewById(R.id.edtPdfPassword)).setText("right");
        // With the right password an unencrypted copy, open.pdf, is written under the root. The
        // original stays, so the list grows to two rows.
        click(password, R.id.tvSetPassword);
        assertEquals(2, list.getAdapter().getItemCount());
        // Loading without a password works here because the copy is no longer encrypted.
        try (PDDocument document = PDDocument.load(new File(root, "open.pdf"))) {
            assertFalse(document.isEncrypted());
        }
    }

    @Test
    public void renameOntoTakenNameIsRefused() throws Exception {
        File first = makePdf(new File(root + AppConstants.mergedPdfFolder, "first.pdf"), null);
        File second = makePdf(new File(root + AppConstants.mergedPdfFolder, "second.pdf"), null);
        long secondLength = second.length();
        // first is made 10 s newer, so it sorts to the top, as the next assert checks.
        first.setLastModified(second.lastModified() + 10000);
        AllFolderPdfActivity screen = openGeneratedFiles();
        RecyclerView list = awaitRows(screen, 2);
        PdfAdapter adapter = (PdfAdapter) list.getAdapter();
        assertEquals(first, adapter.getFiles().get(0).getFile());

        row(list, 0).findViewById(R.id.iBtnShare).performClick();
        Dialog rename = click(ShadowDialog.getLatestDialog(), R.id.tvRename);
        ((TextView) rename.findViewById(R.id.tiEdtRename)).setText("second");
        // Renaming onto a name already taken is refused. Both files stay, and second keeps its
        // length, so it was not overwritten.
        click(rename, R.id.tvRename);
        assertTrue(first.exists());
        assertEquals(secondLength, second.length());
        assertEquals(first, adapter.getFiles().get(0).getFile());
    }

    @Test
    public void finderSkipsNonPdfFilesAndStopsOnCancelledTask() throws Exception {
        File dir = new File(app.getCacheDir(), "scan");
        File pdf = makePdf(new File(dir, "a.pdf"), null);
        // A nested folder and an upper-case extension: the finder descends into subfolders and
        // matches .PDF as well.
        File nested = makePdf(new File(dir, "inner/b.PDF"), null);
        new FileOutputStream(new File(dir, "notes.txt")).close();
        // A directory named like a PDF must not be counted.
        new File(dir, "folder.pdf").mkdirs();
        PdfFileFinder finder = new PdfFileFinder(app);

        // A null task means there is no cancellation to check. Only a.pdf and inner/b.PDF are
        // found, not notes.txt or the directory.
        List<File> found = finder.findPdfs(dir, null);
        assertEquals(2, found.size());
        assertTrue(found.contains(pdf) && found.contains(nested));

        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                return null;
            }
        };
        // The task is never executed; cancel alone marks it cancelled, which is what the finder
        // checks.
        task.cancel(true);
        assertTrue(finder.findPdfs(dir, task).isEmpty());
        // The whole-storage search also returns nothing for a cancelled task.
        assertTrue(finder.findPdfFiles(task).isEmpty());
    }

    @Test
    public void copyUriToTempGivesNullForUnreadableUri() {
        File missing = new File(app.getCacheDir(), "missing.pdf");
        // A Uri that cannot be opened gives null and leaves no partial file in tempData.
        assertNull(UriFiles.copyUriToTemp(app, Uri.fromFile(missing), ""));
        assertFalse(new File(new File(app.getFilesDir(), "tempData"), "missing.pdf").exists());
    }
}
