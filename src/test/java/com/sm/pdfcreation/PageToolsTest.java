/*
 * Robolectric tests for the split, delete, extract and rotate tools, each opened from its
 * home-screen row through `openFromHome`. `pick` taps Add, builds the AllPdfActivity that Add
 * starts, answers its system picker with one file, then hands that screen's result back to the
 * tool. `save` types the page field, clears old toasts and taps Save, and `awaitOutcome` returns
 * null when AllFolderPdfActivity is started or the toast text otherwise. Outputs are found by
 * prefix and input name in a storage subfolder, and their pages are identified by width and
 * rotation.
 */
package com.sm.pdfcreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.sm.pdfcreation.Screens.click;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import com.sm.pdfcreation.activities.AllFolderPdfActivity;
import com.sm.pdfcreation.activities.AllPdfActivity;
import com.sm.pdfcreation.activities.MainActivity;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.AppUtils;

/**
 * The page tools (split, delete, extract, rotate), each opened from its home-screen row with its
 * input picked through AllPdfActivity, then the error paths they share.
 */
@RunWith(RobolectricTestRunner.class)
public class PageToolsTest {
    /**
     * Set in `setUp`, and used for the cache dir, storage path and string lookups.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The host has no external storage volume unless one is added; output goes to its media dir.
        ShadowEnvironment.addExternalDir("external");
    }

    /**
     * A PDF whose page n is 100 + n points wide, so output pages can be told apart, and turned
     * (n - 1) * 90 degrees.
     */
    private File makePdf(String name, int pages, String userPassword) throws Exception {
        // Written to the cache dir, replacing any earlier file of the same name.
        File file = new File(app.getCacheDir(), name);
        try (PDDocument doc = new PDDocument()) {
            for (int i = 1; i <= pages; i++) {
                // Page 3, for example, is 103 wide and 200 high, which `pages(3)` matches.
                PDPage page = new PDPage(new PDRectangle(100 + i, 200));
                // Evaluated as ((i - 1) % 4) * 90, so pages 1 to 5 get 0, 90, 180, 270 and 0.
                page.setRotation((i - 1) % 4 * 90);
                doc.addPage(page);
            }
            if (userPassword != null) {
                // Owner password "owner" with the given user password, so the tool has to ask for
                // a password to open the file.
                StandardProtectionPolicy policy = new StandardProtectionPolicy("owner", userPassword, new AccessPermission());
                policy.setEncryptionKeyLength(128);
                doc.protect(policy);
            }
            doc.save(file);
        }
        return file;
    }

    /** Taps the home-screen row and builds the screen it opens. */
    private Activity openFromHome(int rowId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, rowId);
        Intent next = shadowOf(main).getNextStartedActivity();
        // Built from the started intent, so its extras reach the tool.
        return Robolectric.buildActivity(classOf(next), next).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The cast is unchecked, and a class that cannot be found fails the test as an
            // AssertionError.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps Add, lets AllPdfActivity play the system picker with the file, returns its result. */
    private void pick(Activity tool, File pdf) {
        click(tool, R.id.btnAdd);
        // The intent the tool started for a result, which must target AllPdfActivity.
        Intent toPicker = shadowOf(tool).getNextStartedActivityForResult().intent;
        assertEquals(AllPdfActivity.class.getName(), toPicker.getComponent().getClassName());
        // AllPdfActivity is built from that intent, and it must start the system picker itself.
        Activity picker = Robolectric.buildActivity(AllPdfActivity.class, toPicker).setup().get();
        Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, system.getAction());
        // A single Uri in `setData`, after which AllPdfActivity has to finish with its result.
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are passed on as the tool's result for `toPicker`.
        shadowOf(tool).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Clears started screens so that `awaitOutcome`'s peek only sees what Save starts.
        shadowOf(tool).clearNextStartedActivities();
    }

    /** Types the pages, taps Save, runs until the tool opens the next screen or shows a message. */
    private String save(Activity tool, int editId, String pages) throws InterruptedException {
        // An `editId` of 0 means the tool has no page field to fill, as with rotate-all.
        if (editId != 0) {
            ((EditText) tool.findViewById(editId)).setText(pages);
        }
        // Reset, so a toast from an earlier save is not taken as this one's outcome.
        ShadowToast.reset();
        click(tool, R.id.btnSave);
        return awaitOutcome(tool);
    }

    private String awaitOutcome(Activity tool) throws InterruptedException {
        // Up to 1200 rounds of 25 ms sleep, which is about 30 s, before giving up.
        for (int i = 0; i < 1200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Peeks without consuming the intent.
            Intent next = shadowOf(tool).peekNextStartedActivity();
            if (next != null) {
                // Any screen the tool starts must be AllFolderPdfActivity, and null stands for
                // success.
                assertEquals(AllFolderPdfActivity.class.getName(), next.getComponent().getClassName());
                return null;
            }
            if (ShadowToast.getTextOfLatestToast() != null) {
                return ShadowToast.getTextOfLatestToast();
            }
            Thread.sleep(25);
        }
        throw new AssertionError("no outcome");
    }

    private File output(String folder, String prefix, File input) {
        // `listFiles` gives null if the folder was never made, which the assertion below catches.
        File[] files = new File(AppUtils.getStoragePath(app) + folder).listFiles();
        assertNotNull(files);
        // For `Split_1` and `list.pdf` this is "Split_1list_". The first matching ".pdf" in the
        // folder is returned, whatever follows the underscore.
        String base = prefix + input.getName().replace(".pdf", "") + "_";
        for (File f : files) {
            if (f.getName().startsWith(base) && f.getName().endsWith(".pdf")) {
                return f;
            }
        }
        throw new AssertionError("no " + base + " in " + folder);
    }

    private List<Float> widths(File pdf) throws Exception {
        List<Float> widths = new ArrayList<>();
        try (PDDocument doc = PDDocument.load(pdf)) {
            for (PDPage page : doc.getPages()) {
                widths.add(page.getMediaBox().getWidth());
            }
        }
        return widths;
    }

    private List<Integer> rotations(File pdf) throws Exception {
        List<Integer> rotations = new ArrayList<>();
        try (PDDocument doc = PDDocument.load(pdf)) {
            for (PDPage page : doc.getPages()) {
                rotations.add(page.getRotation());
            }
        }
        return rotations;
    }

    /**
     * `pages(2, 4)` gives [102, 104], the widths `makePdf` gave those pages.
     */
    private static List<Float> pages(int... numbers) {
        List<Float> widths = new ArrayList<>();
        for (int n : numbers) {
            widths.add(100f + n);
        }
        return widths;
    }

    @Test
    public void splitByPageListAndByRange() throws Exception {
        File list = makePdf("list.pdf", 5, null);
        Activity split = openFromHome(R.id.rlSplit);
        pick(split, list);
        // Pages "4,2,2" go to Split_1 as 2 and 4, ascending and each once, and Split_1 and Split_2
        // share this input's prefix.
        assertNull(save(split, R.id.edtPageNumberSplit, "4,2,2"));
        assertEquals(pages(2, 4), widths(output("/Split PDF", "Split_1", list)));
        // Split_2 gets every page not listed: 1, 3 and 5.
        assertEquals(pages(1, 3, 5), widths(output("/Split PDF", "Split_2", list)));

        File range = makePdf("range.pdf", 12, null);
        split = openFromHome(R.id.rlSplit);
        pick(split, range);
        ((RadioButton) split.findViewById(R.id.rbSpecificRange)).setChecked(true);
        assertNull(save(split, R.id.edtPageNumberSplit, "9-11"));
        assertEquals(pages(9, 10, 11), widths(output("/Split PDF", "Split_1", range)));
        // Split_1 gets pages 9 to 11, and Split_2 gets the rest, 1 to 8 and 12.
        assertEquals(pages(1, 2, 3, 4, 5, 6, 7, 8, 12), widths(output("/Split PDF", "Split_2", range)));
    }

    @Test
    public void deletePagesLeavesTheOthers() throws Exception {
        File pdf = makePdf("delete.pdf", 5, null);
        Activity delete = openFromHome(R.id.rlDeletePage);
        pick(delete, pdf);
        // Deleting 2 and 4 from 5 pages leaves 1, 3 and 5 in order.
        assertNull(save(delete, R.id.edtPageNumberDelete, "2,4"));
        assertEquals(pages(1, 3, 5), widths(output("/Deleted Pages Pdf", "DT_1", pdf)));
    }

    @Test
    public void extractPagesInAscendingOrder() throws Exception {
        File pdf = makePdf("extract.pdf", 5, null);
        Activity extract = openFromHome(R.id.rlExtractPage);
        pick(extract, pdf);
        // A repeated page is taken once, and the pages after it still are.
        assertNull(save(extract, R.id.edtPageNumberExtract, "5,2,2,4"));
        assertEquals(pages(2, 4, 5), widths(output("/Extracted Pages Pdf", "ET_1", pdf)));
    }

    @Test
    public void rotateAllPagesOrListedOnes() throws Exception {
        File all = makePdf("rotate_all.pdf", 4, null);
        Activity rotate = openFromHome(R.id.rlRotate);
        pick(rotate, all);
        // No page field: every page is turned.
        assertNull(save(rotate, 0, null));
        // Each page turns 90 degrees from where it was.
        assertEquals(List.of(90, 180, 270, 0), rotations(output("/Rotated Pages Pdf", "RT_1", all)));

        File listed = makePdf("rotate_listed.pdf", 3, null);
        rotate = openFromHome(R.id.rlRotate);
        pick(rotate, listed);
        ((RadioButton) rotate.findViewById(R.id.rbSpecificRotatePage)).setChecked(true);
        assertNull(save(rotate, R.id.edtPageNumberRotate, "2"));
        // Rotations 0, 90 and 180 with only page 2 turned give 0, 180 and 180. The RT_1 prefix
        // repeats, but the input name keeps the files apart.
        assertEquals(List.of(0, 180, 180), rotations(output("/Rotated Pages Pdf", "RT_1", listed)));
    }

    @Test
    public void encryptedInputAsksPasswordAndRejectsAWrongOne() throws Exception {
        File pdf = makePdf("locked.pdf", 3, "secret");
        Activity split = openFromHome(R.id.rlSplit);
        pick(split, pdf);
        ((EditText) split.findViewById(R.id.edtPageNumberSplit)).setText("2");
        ShadowToast.reset();
        click(split, R.id.btnSave);
        // The dialog shown on Save is the password prompt, and `tvSplit` submits it.
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.tiEdtPassword)).setText("wrong");
        prompt.findViewById(R.id.tvSplit).performClick();
        // The wrong password ends in the `incorrect_password` toast.
        assertEquals(app.getString(R.string.incorrect_password), awaitOutcome(split));
    }

    @Test
    public void pageNumbersOutsideThePdfOrMalformedAreRefused() throws Exception {
        File pdf = makePdf("bad_pages.pdf", 3, null);
        Activity extract = openFromHome(R.id.rlExtractPage);
        pick(extract, pdf);
        // Page 0 is refused as an invalid page number.
        assertEquals("Enter valid page number", save(extract, R.id.edtPageNumberExtract, "0,2"));
        // Page 4 of a 3-page PDF is refused.
        assertEquals("Pdf does not contain entered page number", save(extract, R.id.edtPageNumberExtract, "2,4"));
        // A number too long for an int is past the last page too.
        assertEquals("Pdf does not contain entered page number", save(extract, R.id.edtPageNumberExtract, "2,99999999999"));
        Activity delete = openFromHome(R.id.rlDeletePage);
        pick(delete, pdf);
        // Delete refuses the overlong number the same way.
        assertEquals("Pdf does not contain entered page number", save(delete, R.id.edtPageNumberDelete, "99999999999"));

        EditText edit = extract.findViewById(R.id.edtPageNumberExtract);
        // An empty entry between commas sets `error_format` on the field instead of showing a
        // toast, and that error is checked right after the tap.
        edit.setText("1,,2");
        click(extract, R.id.btnSave);
        assertEquals(app.getString(R.string.error_format), edit.getError().toString());

        Activity split = openFromHome(R.id.rlSplit);
        pick(split, pdf);
        ((RadioButton) split.findViewById(R.id.rbSpecificRange)).setChecked(true);
        // In range mode "23" has no dash and is refused as a range.
        assertEquals("Enter valid Range", save(split, R.id.edtPageNumberSplit, "23"));
    }

    @Test
    public void onePagePdfIsRefused() throws Exception {
        File pdf = makePdf("one_page.pdf", 1, null);
        Activity delete = openFromHome(R.id.rlDeletePage);
        pick(delete, pdf);
        // A one-page PDF is refused with `single_page_pdf_msg`.
        assertEquals(app.getString(R.string.single_page_pdf_msg), save(delete, R.id.edtPageNumberDelete, "1"));
    }
}
