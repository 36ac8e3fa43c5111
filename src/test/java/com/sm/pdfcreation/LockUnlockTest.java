/*
 * Tests locking and unlocking a PDF in place through LockUnlockActivity and the
 * AllProtectPdfActivity list. PdfBox both makes the input files in external storage and checks the
 * results by reopening them. Each test grants storage permissions, writes files into Docs and
 * hands the screen a document Uri as the system picker would. It then types passwords, presses
 * Save and idles the main looper until the screen starts its next screen or shows a toast. Success
 * is judged on disk: a locked file must refuse to open without its password, and an unlocked one
 * must open freely.
 */
package com.sm.pdfcreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sm.pdfcreation.activities.AllProtectPdfActivity;
import com.sm.pdfcreation.activities.LockUnlockActivity;
import com.sm.pdfcreation.activities.MainActivity;
import com.sm.pdfcreation.datalayers.model.PdfModel;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Lock and unlock a PDF in place: from the home screen row, through the system picker or the
 * device list, then the password rules and the wrong-password path.
 */
@RunWith(RobolectricTestRunner.class)
public class LockUnlockTest {

    /**
     * The Docs folder under external storage, which the picker Uris address as "primary:Docs/".
     */
    private File dir;

    @Before
    public void setUp() {
        // Permissions are granted before any screen is built, so every screen sees storage access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric has no storage volume: this gives getExternalMediaDirs() its first entry.
        ShadowEnvironment.addExternalDir("media");
        // Docs goes under the external storage directory that addExternalDir just set up.
        dir = new File(Environment.getExternalStorageDirectory(), "Docs");
        dir.mkdirs();
    }

    /**
     * Writes a one-page PDF. A given password is used as both owner and user password, so opening
     * the file needs it; null leaves the file unprotected.
     */
    private File makePdf(String name, String password) throws Exception {
        File file = new File(dir, name);
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage());
            if (password != null) {
                doc.protect(new StandardProtectionPolicy(password, password, new AccessPermission()));
            }
            doc.save(file);
        }
        return file;
    }

    /**
     * Returns true only when the file loads with no password and is not encrypted. A password
     * refusal gives false, while any other load failure still throws.
     */
    private static boolean opensWithout(File file) throws Exception {
        try (PDDocument doc = PDDocument.load(file)) {
            return !doc.isEncrypted();
        } catch (InvalidPasswordException e) {
            return false;
        }
    }

    /** Clicks a view once ButterKnife's click debounce has been released on the main looper. */
    private static void click(View view) {
        // Idling before the click, not after it, lets the previous click's release run first, so
        // quick successive clicks are not dropped.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Plays the system picker: the screen asks for a PDF and gets a document Uri back. */
    private static void pick(LockUnlockActivity activity, Uri document) {
        click(activity, R.id.btnAdd);
        // The screen must start ACTION_OPEN_DOCUMENT. Its result is delivered by hand as RESULT_OK
        // with the document Uri as data.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(document));
    }

    /** Picks a file in dir by its external-storage document Uri, as the picker returns it. */
    private static void pick(LockUnlockActivity activity, File file) {
        // For example, plain.pdf becomes document id "primary:Docs/plain.pdf" under the
        // external-storage authority.
        pick(activity, DocumentsContract.buildDocumentUri("com.android.externalstorage.documents",
                "primary:Docs/" + file.getName()));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Runs the main looper until the task opens the next screen or shows its message. */
    private static Intent awaitResult(Activity activity) throws InterruptedException {
        // Up to 400 polls of 25 ms, about ten seconds. Returns the started intent, or null when a
        // toast appeared first or time ran out. A toast left from an earlier step also ends the
        // wait, which is why a test resets the toasts before reusing this.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null || ShadowToast.getLatestToast() != null) {
                return next;
            }
            Thread.sleep(25);
        }
        return null;
    }

    private static LockUnlockActivity openFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The protect row on home must start LockUnlockActivity, which is then built from that
        // same intent.
        click(main, R.id.rlProtect);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LockUnlockActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(LockUnlockActivity.class, next).setup().get();
    }

    @Test
    public void locksPickedPdfInPlaceFromHomeRow() throws Exception {
        File pdf = makePdf("plain.pdf", null);
        LockUnlockActivity activity = openFromHome();
        pick(activity, pdf);
        // A picked file shows on the lock card under its own name.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlViewFile).getVisibility());
        assertEquals("plain.pdf", ((TextView) activity.findViewById(R.id.tvFileName)).getText().toString());

        type(activity, R.id.tiEdtPasswordLock, "abc12");
        type(activity, R.id.tiEdtRePassword, "abc12");
        click(activity, R.id.btnSave);
        Intent next = awaitResult(activity);

        assertNotNull(next);
        // Success starts AllFolderPdfActivity. The same file on disk is now encrypted, opens only
        // with abc12 and keeps its one page.
        assertEquals("com.sm.pdfcreation.activities.AllFolderPdfActivity", next.getComponent().getClassName());
        assertFalse(opensWithout(pdf));
        try (PDDocument doc = PDDocument.load(pdf, "abc12")) {
            assertEquals(1, doc.getNumberOfPages());
        }
    }

    @Test
    public void switchesToUnlockAndUnprotectsInPlace() throws Exception {
        File plain = makePdf("pending.pdf", null);
        File locked = makePdf("locked.pdf", "secret");
        LockUnlockActivity activity = openFromHome();
        pick(activity, plain);

        // A file is pending for locking, so the switch asks first.
        click(activity, R.id.cvUnlock);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // tvDelete on the dialog confirms the switch: isLockMode, read straight from the activity,
        // turns false and the unlock view shows.
        click(dialog.findViewById(R.id.tvDelete));
        assertFalse(activity.isLockMode);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlUnLockView).getVisibility());

        pick(activity, locked);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlViewFileUnlock).getVisibility());
        assertEquals("locked.pdf", ((TextView) activity.findViewById(R.id.tvFileNameUnlock)).getText().toString());
        type(activity, R.id.tiEdtPasswordUnlock, "secret");
        click(activity, R.id.btnSave);

        assertNotNull(awaitResult(activity));
        // Unlocking rewrites the file so it opens without a password.
        assertTrue(opensWithout(locked));
    }

    @Test
    public void deviceListReturnsOnlyFilesFitForTheMode() throws Exception {
        File plain = makePdf("a_plain.pdf", null);
        File locked = makePdf("b_locked.pdf", "secret");
        // The same list is checked in both modes: lock mode refuses locked files, and unlock mode
        // refuses plain ones.
        for (boolean lockMode : new boolean[]{true, false}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllProtectPdfActivity.class)
                    .putExtra("from", LockUnlockActivity.class.getSimpleName())
                    .putExtra("islockset", lockMode);
            AllProtectPdfActivity list = Robolectric.buildActivity(AllProtectPdfActivity.class, intent).setup().get();
            RecyclerView rv = list.findViewById(R.id.rvAllProtectPdf);
            // Waits for at least two rows, since the list fills in the background.
            for (int i = 0; i < 400 && (rv.getAdapter().getItemCount() < 2); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            // The list is measured and laid out by hand at 1080 by 1920 so that every row gets a
            // bound view holder to read.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            int plainRow = -1;
            int lockedRow = -1;
            for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
                RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(i);
                String name = ((TextView) row.itemView.findViewById(R.id.tvFileName)).getText().toString();
                // iBtnShare's visibility marks the lock state: it must be visible on the locked
                // file's row and gone on the plain one.
                int lockIcon = row.itemView.findViewById(R.id.iBtnShare).getVisibility();
                if (name.equals(plain.getName())) {
                    plainRow = i;
                    assertEquals(View.GONE, lockIcon);
                } else if (name.equals(locked.getName())) {
                    lockedRow = i;
                    assertEquals(View.VISIBLE, lockIcon);
                }
            }
            int refused = lockMode ? lockedRow : plainRow;
            int wanted = lockMode ? plainRow : lockedRow;
            // Tapping a refused row shows a toast and keeps the list open. Tapping the wanted row
            // finishes with RESULT_OK and returns its PdfModel under "files".
            click(rv.findViewHolderForAdapterPosition(refused).itemView);
            assertEquals(lockMode ? "File Already Locked!" : "File not Protected.", ShadowToast.getTextOfLatestToast());
            assertFalse(list.isFinishing());

            click(rv.findViewHolderForAdapterPosition(wanted).itemView);
            assertTrue(list.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
            PdfModel model = (PdfModel) shadowOf(list).getResultIntent().getSerializableExtra("files");
            assertEquals(lockMode ? plain : locked, model.getFile());
        }
    }

    @Test
    public void lockChecksFileAndPasswordRules() throws Exception {
        File pdf = makePdf("rules.pdf", null);
        LockUnlockActivity activity = openFromHome();
        EditText pass = activity.findViewById(R.id.tiEdtPasswordLock);
        EditText repeat = activity.findViewById(R.id.tiEdtRePassword);

        // Save with no file picked shows the error_no_file_save toast.
        click(activity, R.id.btnSave);
        assertEquals(activity.getString(R.string.error_no_file_save), ShadowToast.getTextOfLatestToast());

        // Picked as a media document: the file is MediaStore's row 12.
        ImagesToPdfTest.MediaStandIn.rows.clear();
        ImagesToPdfTest.MediaStandIn.rows.add(new Object[]{12, pdf.getPath(), pdf.getName(), "1", "Docs", 0});
        // MediaStandIn is registered so the media document Uri for id 12 can be resolved to this
        // file through its row.
        Robolectric.setupContentProvider(ImagesToPdfTest.MediaStandIn.class, "media");
        pick(activity, DocumentsContract.buildDocumentUri("com.android.providers.media.documents", "document:12"));
        // Each Save stops at its first broken rule, checked in order: empty password, empty
        // repeat, then length. Two and eleven characters both fail the length rule while four
        // passes it. After that a slash is refused, and last comes the mismatch.
        click(activity, R.id.btnSave);
        assertEquals(activity.getString(R.string.error_pss_msg), pass.getError().toString());

        type(activity, R.id.tiEdtPasswordLock, "abcd");
        click(activity, R.id.btnSave);
        assertEquals(activity.getString(R.string.error_re_pss_msg), repeat.getError().toString());

        type(activity, R.id.tiEdtPasswordLock, "ab");
        type(activity, R.id.tiEdtRePassword, "ab");
        click(activity, R.id.btnSave);
        assertEquals(activity.getString(R.string.error_password_msg), pass.getError().toString());

        type(activity, R.id.tiEdtPasswordLock, "abcdefghijk");
        click(activity, R.id.btnSave);
        assertEquals(activity.getString(R.string.error_password_msg), pass.getError().toString());

        type(activity, R.id.tiEdtPasswordLock, "ab/cd");
        click(activity, R.id.btnSave);
        assertEquals(activity.getString(R.string.please_enter_valid_password), pass.getError().toString());

        type(activity, R.id.tiEdtPasswordLock, "abcd");
        type(activity, R.id.tiEdtRePassword, "abce");
        click(activity, R.id.btnSave);
        assertEquals(activity.getString(R.string.password_does_not_match), repeat.getError().toString());
        // A mismatch also empties the repeat field.
        assertEquals("", repeat.getText().toString());

        // After all the refused saves, nothing may have been started and the file must still open
        // freely.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(opensWithout(pdf));
    }

    @Test
    public void lockedFileStaysLockedOnWrongPasswordOrLockingAgain() throws Exception {
        File locked = makePdf("wrong.pdf", "secret");
        LockUnlockActivity activity = openFromHome();
        click(activity, R.id.cvUnlock);
        pick(activity, locked);
        type(activity, R.id.tiEdtPasswordUnlock, "nope");
        click(activity, R.id.btnSave);

        // A wrong password starts nothing, shows the error_decrypting_pdf toast and leaves the
        // file locked.
        assertNull(awaitResult(activity));
        assertEquals(activity.getString(R.string.error_decrypting_pdf), ShadowToast.getTextOfLatestToast());
        assertFalse(opensWithout(locked));

        // Picked in lock mode, the file goes on the lock card, and Save tries to lock it.
        ShadowToast.reset();
        // A fresh screen opens in lock mode, so the locked file lands on the lock card, not the
        // unlock one.
        LockUnlockActivity lock = openFromHome();
        pick(lock, locked);
        assertEquals(View.VISIBLE, lock.findViewById(R.id.rlViewFile).getVisibility());
        assertEquals(View.GONE, lock.findViewById(R.id.rlViewFileUnlock).getVisibility());
        assertEquals("wrong.pdf", ((TextView) lock.findViewById(R.id.tvFileName)).getText().toString());
        type(lock, R.id.tiEdtPasswordLock, "abc12");
        type(lock, R.id.tiEdtRePassword, "abc12");
        click(lock, R.id.btnSave);

        // Locking an already locked file shows the error_encrypting_pdf toast, and the file still
        // opens with its first password.
        assertNull(awaitResult(lock));
        assertEquals(lock.getString(R.string.error_encrypting_pdf), ShadowToast.getTextOfLatestToast());
        try (PDDocument doc = PDDocument.load(locked, "secret")) {
            assertEquals(1, doc.getNumberOfPages());
        }
    }
}
