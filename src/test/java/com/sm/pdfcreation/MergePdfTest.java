/*
 * Robolectric tests that drive the merge flow end to end and check the PDF it writes. PDFBox
 * builds the inputs in the cache dir. `click` lets the main looper run before tapping. `pick`
 * answers the screen's latest ACTION_OPEN_DOCUMENT with file Uris in a ClipData. `save` taps Save
 * and polls through `await` until a toast or a fresh name dialog appears, and `fill` types into
 * that dialog and taps merge. Results are read back from the storage path plus
 * `AppConstants.mergedPdfFolder`. `setUp` must run first, because every screen here needs the
 * added external dir and the granted storage permissions.
 */
package com.sm.pdfcreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;


import com.sm.pdfcreation.activities.AllFolderPdfActivity;
import com.sm.pdfcreation.activities.AllMergePdfFileActivity;
import com.sm.pdfcreation.activities.MainActivity;
import com.sm.pdfcreation.activities.MergePdfActivity;
import com.sm.pdfcreation.datalayers.model.PdfModel;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;

import org.junit.After;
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
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.util.AppConstants;
import app.util.AppUtils;

/**
 * Merge PDFs: the merge screen from the home row, the device list it opens on older Android, and
 * the checks on Save.
 */
@RunWith(RobolectricTestRunner.class)
public class MergePdfTest {
    /**
     * Set in `setUp`, and used for the cache dir, files dir and storage path.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric has no storage volume: this gives getExternalMediaDirs() its first entry.
        ShadowEnvironment.addExternalDir("external");
        // Granted on the shadow application, so permission checks pass without any request dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Lets ButterKnife's debouncing re-enable clicks before the next test. */
    @After
    public void tearDown() {
        // `idle()` runs only tasks already due on the paused main looper, and it does not move the
        // clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A PDF with one page per given width, each 300 high. */
    private static File makePdf(File dir, String name, float... widths) throws Exception {
        // Any result from `mkdirs` is ignored, so a folder that already exists is fine.
        dir.mkdirs();
        File file = new File(dir, name);
        try (PDDocument doc = new PDDocument()) {
            for (float width : widths) {
                // One page per width, in argument order, so a page's width shows which input and
                // which of its pages it came from.
                doc.addPage(new PDPage(new PDRectangle(width, 300)));
            }
            doc.save(file);
        }
        return file;
    }

    /**
     * Unlike `makePdf`, this does not create `dir`, so the caller must have created it.
     */
    private static File makeEncryptedPdf(File dir, String name) throws Exception {
        File file = new File(dir, name);
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            // Default permissions with both passwords set, so the saved file is encrypted.
            doc.protect(new StandardProtectionPolicy("owner", "user", new AccessPermission()));
            doc.save(file);
        }
        return file;
    }

    /** Clicks once ButterKnife's debouncing, reset through the main looper, allows it. */
    private static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /**
     * Polls up to 400 rounds, each advancing the looper clock 25 ms and sleeping 25 ms of real
     * time, so about 10 s at most. It returns quietly on timeout, and callers assert afterwards.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        // One more step after the condition holds, so that work posted in reaction to it also
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
    }

    /** Plays the system picker for the screen's last request with the given files. */
    private static void pick(Activity activity, File... files) {
        // `getNextStartedActivity` consumes the intent, so each `pick` answers exactly one started
        // picker.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // `files` must hold at least one file, or indexing `files[0]` throws. The first file
        // creates the ClipData and the rest are added as items in order.
        ClipData clip = ClipData.newRawUri("pdf", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent data = new Intent();
        data.setClipData(clip);
        // Delivered as RESULT_OK for the picker's own request, so the screen's result handler
        // treats it as a real pick.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, data);
    }

    private MergePdfActivity mergeScreenWith(File... files) {
        // `setup()` takes the screen through create, start and resume before Add is tapped.
        MergePdfActivity merge = Robolectric.buildActivity(MergePdfActivity.class).setup().get();
        click(merge.findViewById(R.id.iBtnNextAdd));
        pick(merge, files);
        return merge;
    }

    /** Taps Save and waits for the name dialog or a message. */
    private Dialog save(MergePdfActivity merge) throws InterruptedException {
        // The earlier latest dialog is remembered so that a dialog still showing from before is
        // not mistaken for the name dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        click(merge.findViewById(R.id.btnSave));
        // Done once a toast appears, or once a different dialog appears that holds `tvMerge`,
        // which only the name dialog has.
        await(() -> ShadowToast.getLatestToast() != null
                || (ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvMerge) != null));
        return ShadowDialog.getLatestDialog();
    }

    /**
     * With a null password the encrypt box is left alone. With a password it is clicked, which
     * toggles it, so a second encrypted `fill` on the same dialog turns encryption off unless it
     * is toggled back first.
     */
    private static void fill(Dialog dialog, String name, String password, String confirm) {
        ((EditText) dialog.findViewById(R.id.tiEdtFileNameMerge)).setText(name);
        if (password != null) {
            dialog.findViewById(R.id.cbEncryptPdf).performClick();
            ((EditText) dialog.findViewById(R.id.tiEdtPassword)).setText(password);
            ((EditText) dialog.findViewById(R.id.tiEdtConfirmPassword)).setText(confirm);
        }
        // Tapping merge runs the dialog's checks, which either set an error on a field or start
        // the merge.
        dialog.findViewById(R.id.tvMerge).performClick();
    }

    @Test
    public void mergesPickedFilesFromHomeRowInListOrderWithPassword() throws Exception {
        // Inputs go in the cache dir, away from the device storage that the list test scans.
        File dir = app.getCacheDir();
        // Widths 100, 200 and 250, and 300 tag each page, so the output order can be checked page
        // by page.
        File first = makePdf(dir, "first.pdf", 100);
        File second = makePdf(dir, "second.pdf", 200, 250);
        File third = makePdf(dir, "third.pdf", 300);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.rlMerge));
        // The home row must start the merge screen, and that intent is used to build it so any
        // extras carry over.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MergePdfActivity.class.getName(), opened.getComponent().getClassName());

        MergePdfActivity merge = Robolectric.buildActivity(MergePdfActivity.class, opened).setup().get();
        click(merge.findViewById(R.id.iBtnNextAdd));
        pick(merge, first, second);
        // The merge bar becomes visible once files are in the list.
        assertEquals(View.VISIBLE, merge.findViewById(R.id.rlBtnMerge).getVisibility());
        Screens.assertListAboveBottomBar(merge, R.id.rvMergePdfList, R.id.rlButtons);
        // Add more keeps the files picked before.
        click(merge.findViewById(R.id.btnAdd));
        // `btnAdd` opens a second picker, and this result is appended after `first` and `second`.
        pick(merge, third);

        Dialog dialog = save(merge);
        // Name and matching password, which lead to an encrypted output.
        fill(dialog, "joined", "abc12", "abc12");
        await(merge::isFinishing);
        assertTrue(merge.isFinishing());
        // After a successful merge the screen finishes and opens AllFolderPdfActivity.
        assertEquals(AllFolderPdfActivity.class.getName(),
                shadowOf(merge).getNextStartedActivity().getComponent().getClassName());

        // The output name is the typed name plus ".pdf" under the merged folder.
        File out = new File(AppUtils.getStoragePath(merge) + AppConstants.mergedPdfFolder, "joined.pdf");
        assertTrue(out.exists());
        // Loading with the user password proves encryption. The expected 4 pages are 1 + 2 + 1,
        // with widths in the picked order.
        try (PDDocument doc = PDDocument.load(out, "abc12")) {
            assertTrue(doc.isEncrypted());
            assertEquals(4, doc.getNumberOfPages());
            assertEquals(100f, doc.getPage(0).getMediaBox().getWidth(), 0.1f);
            assertEquals(200f, doc.getPage(1).getMediaBox().getWidth(), 0.1f);
            assertEquals(250f, doc.getPage(2).getMediaBox().getWidth(), 0.1f);
            assertEquals(300f, doc.getPage(3).getMediaBox().getWidth(), 0.1f);
        }
    }

    @Test
    public void devicePdfListFiltersTogglesAndReturnsChosenFiles() throws Exception {
        // This is the folder added in `setUp`, which the device list scans.
        File storage = Environment.getExternalStorageDirectory();
        // `list_alpha.pdf` is never chosen; it is there so the search filter has something to
        // drop.
        makePdf(storage, "list_alpha.pdf", 100);
        File beta = makePdf(storage, "list_beta.pdf", 100);
        File gamma = makePdf(storage, "list_gamma.pdf", 100);

        // The "from" extra names the merge screen as the caller.
        Intent intent = new Intent(app, AllMergePdfFileActivity.class)
                .putExtra("from", MergePdfActivity.class.getSimpleName());
        // The scan waits until the toolbar menu is made, as a device's slower scan does.
        List<Runnable> scans = new ArrayList<>();
        // AsyncTask work is collected instead of run, so the scan starts only after the menu is
        // set up.
        ShadowPausedAsyncTask.overrideExecutor(scans::add);
        AllMergePdfFileActivity list = Robolectric.buildActivity(AllMergePdfFileActivity.class, intent).setup().get();
        // 100 ms of looper time lets the toolbar menu and its search view be created first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The collected scan runs here on the test thread.
        scans.forEach(Runnable::run);
        RecyclerView rv = list.findViewById(R.id.rvAllMergeFilePdf);
        // At least 3, since files left by other tests can also be listed.
        await(() -> rv.getAdapter().getItemCount() >= 3);

        EditText search = list.findViewById(R.id.search_src_text);
        // An upper-case query leaves only `list_beta.pdf`, so the filter ignores case.
        search.setText("LIST_BET");
        assertEquals(1, rv.getAdapter().getItemCount());
        tapRow(rv, 0);

        // Even after a tap on the filtered row, Done shows `select_file_msg` and the list stays
        // open.
        click(list.findViewById(R.id.btnDoneAllMergeFile));
        assertEquals(list.getString(R.string.select_file_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(list.isFinishing());

        // Back clears the pick and shows every file; a tap then marks the row tapped.
        list.onBackPressed();
        assertTrue(rv.getAdapter().getItemCount() >= 3);
        // Gamma is tapped on the full list, then the search is cleared and beta is tapped, so the
        // result holds them in tap order: gamma first.
        tapNamed(rv, "list_gamma.pdf");
        search.setText("");
        tapNamed(rv, "list_beta.pdf");
        click(list.findViewById(R.id.btnDoneAllMergeFile));
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The "files" extra is read as a serializable list of PdfModel.
        ArrayList<PdfModel> files = (ArrayList<PdfModel>) shadowOf(list).getResultIntent().getSerializableExtra("files");
        assertEquals(2, files.size());
        assertEquals(gamma.getPath(), files.get(0).getFile().getPath());
        assertEquals(beta.getPath(), files.get(1).getFile().getPath());
    }

    /**
     * Returns the holder at `position`, or null if that row was not laid out.
     */
    private static RecyclerView.ViewHolder row(RecyclerView rv, int position) {
        // Files that other tests left in storage can push a row off the screen.
        rv.scrollToPosition(position);
        // An exact 1080 by 1920 measure and layout makes the RecyclerView bind rows after the
        // scroll, which does not happen on its own in the test.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position);
    }

    private static String rowName(RecyclerView rv, int position) {
        // The name is read from `tvFileName` in the row's item view.
        return ((android.widget.TextView) row(rv, position).itemView.findViewById(R.id.tvFileName)).getText().toString();
    }

    private static void tapRow(RecyclerView rv, int position) {
        row(rv, position).itemView.performClick();
    }

    /**
     * Every row with a matching name is tapped, so two rows with the same name would both be
     * tapped.
     */
    private static void tapNamed(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            if (rowName(rv, i).equals(name)) {
                tapRow(rv, i);
            }
        }
    }

    @Test
    public void mergeDialogRejectsEmptyNameShortPasswordAndMismatch() throws Exception {
        File dir = app.getCacheDir();
        MergePdfActivity merge = mergeScreenWith(makePdf(dir, "a.pdf", 100), makePdf(dir, "b.pdf", 100));
        Dialog dialog = save(merge);
        EditText name = dialog.findViewById(R.id.tiEdtFileNameMerge);
        EditText password = dialog.findViewById(R.id.tiEdtPassword);
        EditText confirm = dialog.findViewById(R.id.tiEdtConfirmPassword);

        // A name made only of spaces counts as empty.
        fill(dialog, "  ", null, null);
        assertEquals(merge.getString(R.string.enter_valid_name), String.valueOf(name.getError()));

        // A two-character password draws `error_password_msg`.
        fill(dialog, "out", "ab", "ab");
        assertEquals(merge.getString(R.string.error_password_msg), String.valueOf(password.getError()));

        // Unticks the box that the previous `fill` ticked, so the next `fill` ticks it again
        // rather than turning encryption off.
        dialog.findViewById(R.id.cbEncryptPdf).performClick();
        fill(dialog, "out", "abcd", "abce");
        assertEquals(merge.getString(R.string.password_does_not_match), String.valueOf(confirm.getError()));
        // After any rejected entry the dialog stays open and no output file is written.
        assertTrue(dialog.isShowing());
        assertFalse(new File(AppUtils.getStoragePath(merge) + AppConstants.mergedPdfFolder, "out.pdf").exists());
    }

    @Test
    public void earlierMergedNameIsRefusedAndFailedMergeLeavesNoFile() throws Exception {
        File dir = app.getCacheDir();
        // An earlier merged file with the same folder and name is made directly, and `makePdf`
        // creates the folder.
        File earlier = makePdf(new File(AppUtils.getStoragePath(app) + AppConstants.mergedPdfFolder), "kept.pdf", 100);
        // The length is kept to show later that the failed merge did not overwrite this file.
        long length = earlier.length();
        MergePdfActivity merge = mergeScreenWith(makePdf(dir, "a.pdf", 100), makePdf(dir, "b.pdf", 100));
        Dialog dialog = save(merge);
        fill(dialog, "kept", null, null);
        EditText name = dialog.findViewById(R.id.tiEdtFileNameMerge);
        assertEquals(merge.getString(R.string.file_already_exists), String.valueOf(name.getError()));
        assertTrue(dialog.isShowing());

        // The picked copy can no longer be read when the merge runs.
        new FileOutputStream(new File(new File(app.getFilesDir(), "tempData"), "b.pdf")).close();
        fill(dialog, "failed", null, null);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(merge.getString(R.string.error_merging_pdf), ShadowToast.getTextOfLatestToast());
        // The earlier file is untouched, and no partial "failed.pdf" remains.
        assertEquals(length, earlier.length());
        assertFalse(new File(earlier.getParentFile(), "failed.pdf").exists());
    }

    @Test
    public void saveRefusesAnEncryptedInput() throws Exception {
        File dir = app.getCacheDir();
        // `makeEncryptedPdf` writes here without creating the folder.
        dir.mkdirs();
        MergePdfActivity merge = mergeScreenWith(makePdf(dir, "plain.pdf", 100), makeEncryptedPdf(dir, "locked.pdf"));
        // The merge is refused before any name dialog, so only the toast is checked.
        save(merge);
        assertEquals(merge.getString(R.string.encrypted_file_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveRefusesFewerThanTwoFilesAndBackAsksBeforeClearing() throws Exception {
        MergePdfActivity merge = mergeScreenWith(makePdf(app.getCacheDir(), "only.pdf", 100));
        // Merging needs at least two files, and one file draws `add_images_for_merge`.
        save(merge);
        assertEquals(merge.getString(R.string.add_images_for_merge), ShadowToast.getTextOfLatestToast());

        // With files in the list, Back opens a confirm dialog holding `tvDelete` instead of
        // finishing.
        merge.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask.findViewById(R.id.tvDelete));
        assertFalse(merge.isFinishing());
        // Confirming empties the list and hides the merge bar again.
        ask.findViewById(R.id.tvDelete).performClick();
        RecyclerView rv = merge.findViewById(R.id.rvMergePdfList);
        assertEquals(0, rv.getAdapter().getItemCount());
        assertEquals(View.GONE, merge.findViewById(R.id.rlBtnMerge).getVisibility());
    }
}
