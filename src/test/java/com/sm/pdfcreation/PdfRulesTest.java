/*
 * Robolectric tests of the file rules the PDF tools share. The static makePdf builds plain PDFs
 * with PDFBox, which the encryption tests pass through PdfFiles and then probe with
 * PdfUtils.isPdfEncrypted. Other tests cover AppUtils.isValidName, an unparsable file, and the
 * PdfDialogs create dialogs refusing an existing name once it is trimmed. An external storage
 * folder is registered before each test, ahead of any save path lookup.
 */
package com.sm.pdfcreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import app.util.AppUtils;
import app.util.PdfDialogs;
import app.util.PdfFiles;
import app.util.PdfUtils;

import com.common.module.storage.AppPref;
import com.sm.pdfcreation.activities.MainActivity;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The password and name rules the tools rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class PdfRulesTest {

    @Before
    public void addExternalStorage() {
        ShadowEnvironment.addExternalDir("external");
    }

    /**
     * Creates missing parent folders, adds the requested number of blank pages and saves. The try
     * block closes the document before the file is returned, and returning the same file lets
     * calls nest inside other expressions.
     */
    static File makePdf(File file, int pages) throws Exception {
        file.getParentFile().mkdirs();
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                document.addPage(new PDPage());
            }
            document.save(file);
        }
        return file;
    }

    /** How many of this process's open file descriptors point at file (Linux). */
    private static int openHandles(File file) throws Exception {
        // Each entry of /proc/self/fd is a symbolic link to what that descriptor has open. Both
        // sides are compared as canonical paths, so a cache folder reached through a link still
        // matches.
        int count = 0;
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                count += Files.readSymbolicLink(fd.toPath()).toString().equals(file.getCanonicalPath()) ? 1 : 0;
            } catch (Exception closedMeanwhile) {
                // the descriptor that listed the folder is gone by now
            }
        }
        return count;
    }

    @Test
    public void encryptAndDecryptInPlace() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File pdf = makePdf(new File(context.getCacheDir(), "plain.pdf"), 2);
        assertFalse(PdfUtils.isPdfEncrypted(pdf));
        // The encryption probe above must have closed the file again; the in-place rewrites below
        // replace this same file.
        assertEquals(0, openHandles(pdf));

        assertTrue(PdfFiles.encryptInPlace(context, "abc123", pdf));
        assertTrue(PdfUtils.isPdfEncrypted(pdf));

        // A failed decrypt returns false and must not replace the file, which stays encrypted.
        assertFalse(PdfFiles.decryptInPlace(context, "wrong", pdf));
        assertTrue(PdfUtils.isPdfEncrypted(pdf));

        assertTrue(PdfFiles.decryptInPlace(context, "abc123", pdf));
        assertFalse(PdfUtils.isPdfEncrypted(pdf));
        // Counting two pages shows that decryption restored the document made above, not an empty
        // one.
        try (PDDocument document = PDDocument.load(pdf)) {
            assertEquals(2, document.getNumberOfPages());
        }
    }

    @Test
    public void encryptedCopyAndWrongPasswordLeavesNoDecryptedCopy() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File pdf = makePdf(new File(context.getCacheDir(), "report.pdf"), 1);

        String encrypted = PdfFiles.encryptDocument(context, "secret", "", pdf);
        // With "" as the third argument, the copy goes to the save folder under the source's base
        // name plus "_encrypted": report.pdf gives report_encrypted.pdf, and the source stays
        // plain.
        assertEquals(new File(AppUtils.getSavePath(context), "report_encrypted.pdf").getAbsolutePath(), encrypted);
        assertTrue(PdfUtils.isPdfEncrypted(new File(encrypted)));
        assertFalse(PdfUtils.isPdfEncrypted(pdf));

        // Decrypting appends "_decrypted" to the encrypted base name. A wrong password must return
        // null without leaving a file of that name behind.
        File decryptedName = new File(AppUtils.getSavePath(context), "report_encrypted_decrypted.pdf");
        assertNull(PdfFiles.decryptDocument(context, "wrong", "", new File(encrypted)));
        assertFalse(decryptedName.exists());

        String decrypted = PdfFiles.decryptDocument(context, "secret", "", new File(encrypted));
        assertEquals(decryptedName.getAbsolutePath(), decrypted);
        assertFalse(PdfUtils.isPdfEncrypted(new File(decrypted)));
    }

    @Test
    public void unreadableFileCountsAsEncrypted() throws Exception {
        // PDFBox cannot parse text saved under a .pdf name, and isPdfEncrypted answers true for
        // it, the same as for a locked file.
        File notPdf = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.pdf");
        try (FileWriter writer = new FileWriter(notPdf)) {
            writer.write("not a pdf");
        }
        assertTrue(PdfUtils.isPdfEncrypted(notPdf));
    }

    @Test
    public void validNamesHoldNoFileNameCharactersNorOuterSpaces() {
        // Inner spaces are allowed, but an all-space name or a leading space is not. Each bad name
        // holds one character barred in file names, and passing it as the message names whichever
        // one fails.
        assertTrue(AppUtils.isValidName("my file 1"));
        assertFalse(AppUtils.isValidName("   "));
        assertFalse(AppUtils.isValidName(" doc"));
        for (String bad : new String[]{"a\\b", "a/b", "a:b", "a*b", "a?b", "a\"b", "a<b", "a>b", "a|b"}) {
            assertFalse(bad, AppUtils.isValidName(bad));
        }
    }

    @Test
    public void createDialogsRefuseAnExistingNameTypedWithSpaces() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        File taken = makePdf(new File(AppUtils.getSavePath(activity), "taken.pdf"), 1);
        List<String> sent = new ArrayList<>();
        // The listener records only names the dialog accepts, so an empty list shows that both
        // "taken " and " taken " were refused.
        PdfDialogs.showCreatePdfWithPasswordDialog(activity, (name, password) -> sent.add(name));
        submitName(activity, "taken ");
        PdfDialogs.showCreatePdfWithoutPasswordDialog(activity, (name, password) -> sent.add(name));
        submitName(activity, " taken ");
        assertTrue(sent.isEmpty());

        // With no save folder the check looks in the storage folder, where the tools then write.
        File notAFolder = new File(activity.getCacheDir(), "plain-file");
        assertTrue(notAFolder.createNewFile());
        // A storagePath below a plain file names a folder that can never be created, so
        // getSavePath returns null.
        AppPref.getInstance(activity).setValue("storagePath", new File(notAFolder, "pdfs").getPath());
        assertNull(AppUtils.getSavePath(activity));
        assertTrue(PdfFiles.hasPdf(activity, "taken"));
        // Robolectric keeps the external media folder for the whole run; the device list tests
        // scan it.
        assertTrue(taken.delete());
    }

    /**
     * Works on the latest dialog, so it must follow the show call at once. Both password fields
     * match, so only the name can be refused. tvSetPassword submits, and the name field must then
     * carry file_already_exists.
     */
    private static void submitName(Activity activity, String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView nameField = dialog.findViewById(R.id.tiEdtRename);
        nameField.setText(name);
        ((TextView) dialog.findViewById(R.id.edtPdfPassword)).setText("secret");
        ((TextView) dialog.findViewById(R.id.edtPdfConfirmPassword)).setText("secret");
        dialog.findViewById(R.id.tvSetPassword).performClick();
        assertEquals(activity.getString(R.string.file_already_exists), String.valueOf(nameField.getError()));
    }
}
