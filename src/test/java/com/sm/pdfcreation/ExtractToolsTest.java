/*
 * Robolectric tests that drive the text and image extraction tools end to end from the home
 * screen. Each test first writes its PDFs into the cache directory with PDFBox. It then moves
 * between screens by taking the next started Intent from one activity's shadow and building the
 * next activity from that Intent, and it supplies the system document picker's answer by hand.
 * Background work is waited for with Screens.await on a condition before anything is asserted.
 * Native graphics mode makes Bitmap pixels and encoding real rather than shadowed.
 */
package com.sm.pdfcreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.sm.pdfcreation.Screens.await;
import static com.sm.pdfcreation.Screens.click;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.sm.pdfcreation.activities.AllPdfActivity;
import com.sm.pdfcreation.activities.ExtractTextActivity;
import com.sm.pdfcreation.activities.ExtractedImagesActivity;
import com.sm.pdfcreation.activities.MainActivity;
import com.sm.pdfcreation.activities.PdfToImageActivity;
import com.sm.pdfcreation.activities.TextShareActivity;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Extract text and extract images, started from the home screen's rows on PDFs made here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExtractToolsTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The host's external storage, which holds getExternalMediaDirs()
        ShadowEnvironment.addExternalDir("storage");
        // Granted before every test, so runtime permission checks see both permissions as held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Waits until the activity has started another one. The one-element array lets the lambda keep
     * the Intent it found, because a lambda can capture only effectively final locals.
     */
    private static Intent awaitStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Builds a fresh home screen, taps the row and checks which screen it launched. Callers start
     * that screen from the returned Intent, so any extras the home screen set are kept.
     */
    private Intent openFromHome(int rowId, Class<? extends Activity> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(rowId));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Writes two pages, each with one line of 14-point Helvetica at 72,700. With a user password
     * the document is encrypted before saving and is written as locked.pdf instead of text.pdf.
     */
    private File textPdf(String userPassword) throws Exception {
        File file = new File(app.getCacheDir(), userPassword == null ? "text.pdf" : "locked.pdf");
        try (PDDocument document = new PDDocument()) {
            for (String text : new String[]{"First page", "Second page"}) {
                PDPage page = new PDPage();
                document.addPage(page);
                try (PDPageContentStream stream = new PDPageContentStream(document, page)) {
                    stream.beginText();
                    stream.setFont(PDType1Font.HELVETICA, 14);
                    stream.newLineAtOffset(72, 700);
                    stream.showText(text);
                    stream.endText();
                }
            }
            if (userPassword != null) {
                document.protect(new StandardProtectionPolicy("owner", userPassword, new AccessPermission()));
            }
            document.save(file);
        }
        return file;
    }

    /**
     * Writes at least two pages. The first images pages each draw one 40x30 bitmap, red on page 0
     * and blue after that. So imagePdf(0) gives two blank pages, and imagePdf(4) gives four pages
     * with one image each.
     */
    private File imagePdf(int images) throws Exception {
        File file = new File(app.getCacheDir(), "images" + images + ".pdf");
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < Math.max(2, images); i++) {
                PDPage page = new PDPage();
                document.addPage(page);
                if (i < images) {
                    Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(i == 0 ? Color.RED : Color.BLUE);
                    // Embeds the bitmap as an image XObject. Drawing it puts the image in the
                    // page's resources, which is where SaveImagesInPdf looks.
                    PDImageXObject image = LosslessFactory.createFromImage(document, bitmap);
                    try (PDPageContentStream stream = new PDPageContentStream(document, page)) {
                        stream.drawImage(image, 72, 600);
                    }
                }
            }
            document.save(file);
        }
        return file;
    }

    /** Home row, the file list's system picker playing the pick, and the Extract button. */
    private ExtractTextActivity pickAndExtractText(File pdf) throws Exception {
        // The tool screen is built from the Intent that the home row produced.
        ExtractTextActivity screen = Robolectric.buildActivity(ExtractTextActivity.class,
                openFromHome(R.id.rlExtractText, ExtractTextActivity.class)).setup().get();
        // The add button opens AllPdfActivity, not the system picker. The list screen starts
        // ACTION_OPEN_DOCUMENT itself as soon as it is created, as the next asserts show.
        click(screen.findViewById(R.id.iBtnAddExtractText));
        Intent listIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(AllPdfActivity.class.getName(), listIntent.getComponent().getClassName());

        AllPdfActivity list = Robolectric.buildActivity(AllPdfActivity.class, listIntent).setup().get();
        Intent picker = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // Answers the picker with a file Uri. On that result the list screen sets its own result
        // and finishes at once.
        shadowOf(list).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        assertTrue(list.isFinishing());

        // Passes the list screen's result code and data back to the tool screen against the Intent
        // that started the list, as the system would on return.
        shadowOf(screen).receiveResult(listIntent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        Screens.assertListAboveBottomBar(screen, R.id.rvExtractTextPdfList, R.id.btnExtractText);
        // Starts extraction. The next screen is launched from background work, so callers wait
        // with awaitStarted or await rather than reading it at once.
        click(screen.findViewById(R.id.btnExtractText));
        return screen;
    }

    @Test
    public void extractTextSharesEachPageInOrder() throws Exception {
        ExtractTextActivity screen = pickAndExtractText(textPdf(null));
        // The extracted text reaches TextShareActivity in its "text" extra.
        Intent shareScreen = awaitStarted(screen);
        assertEquals(TextShareActivity.class.getName(), shareScreen.getComponent().getClassName());
        String text = shareScreen.getStringExtra("text");
        // Pages come back in file order, and each page's text is followed by a newline.
        assertEquals("First page\nSecond page\n", text);

        TextShareActivity share = Robolectric.buildActivity(TextShareActivity.class, shareScreen).setup().get();
        assertEquals(text, ((TextView) share.findViewById(R.id.tvText)).getText().toString());
        // Tapping ivDelete on this screen starts a chooser that wraps an ACTION_SEND of the same
        // plain text.
        click(share.findViewById(R.id.ivDelete));
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void wrongPasswordForEncryptedPdfGivesItsMessage() throws Exception {
        ExtractTextActivity screen = pickAndExtractText(textPdf("secret"));
        // An encrypted file makes the screen ask for the password in a dialog before extracting.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((EditText) dialog.findViewById(R.id.tiEdtPassword)).setText("wrong");
        click(dialog.findViewById(R.id.tvSplit));
        String expected = app.getString(R.string.incorrect_password);
        // The toast is shown from background work, so the test waits for its text before
        // asserting.
        await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
        // Null shows that the failed attempt started no next screen.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Home row, the system picker playing the pick, then extraction behind its progress dialog. */
    private PdfToImageActivity pickForImages(File pdf) {
        // PdfToImageActivity starts the system picker when it is created, so that Intent is
        // already queued.
        PdfToImageActivity screen = Robolectric.buildActivity(PdfToImageActivity.class,
                openFromHome(R.id.rlExtractImage, PdfToImageActivity.class)).setup().get();
        Intent picker = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // Receiving the pick starts extraction in the background behind a progress dialog, and
        // callers wait for its end.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        return screen;
    }

    @Test
    public void extractImagesShowsThemAndSavesOneThenAll() throws Exception {
        // Four pages with one image each, so the grid should hold four items.
        PdfToImageActivity screen = pickForImages(imagePdf(4));
        Intent next = awaitStarted(screen);
        assertEquals(ExtractedImagesActivity.class.getName(), next.getComponent().getClassName());

        ExtractedImagesActivity grid = Robolectric.buildActivity(ExtractedImagesActivity.class, next).setup().get();
        RecyclerView rv = grid.findViewById(R.id.rvExtractedImg);
        assertEquals(4, rv.getAdapter().getItemCount());
        // Measuring and laying out the window at phone size makes the RecyclerView create its row
        // views, so getChildAt(0) has a view to click.
        View decor = grid.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);

        File folder = new File(AppUtils.getStoragePath(grid), "Extracted Images");
        // Saving one image writes one file to Extracted Images and removes that item from the
        // grid, which leaves 3. The toast ends with the folder path.
        click(rv.getChildAt(0).findViewById(R.id.ivDownload));
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals(1, folder.listFiles().length);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(folder.getAbsolutePath()));

        // Save all writes the three left, small enough to share a millisecond; each keeps its own file.
        click(grid.findViewById(R.id.ivDelete));
        await(grid::isFinishing);
        assertTrue(grid.isFinishing());
        File[] saved = folder.listFiles();
        // Four files in all: the one saved above plus the three written by save all.
        assertEquals(4, saved.length);
        for (File image : saved) {
            assertTrue(image.getName(), image.getName().matches("Image_\\d+\\.jpg") && image.length() > 0);
        }
        assertEquals(app.getString(R.string.all_images_are_saved_at_location) + folder.getAbsolutePath(),
                ShadowToast.getTextOfLatestToast());

        // Destroyed while saving all, as on rotation: the dialog goes with the screen, and the
        // save still ends.
        ActivityController<ExtractedImagesActivity> turned = Robolectric.buildActivity(ExtractedImagesActivity.class, next).setup();
        // Starts save all again on a fresh screen. The latest dialog is then the saving dialog.
        turned.get().findViewById(R.id.ivDelete).performClick();
        Dialog saving = ShadowDialog.getLatestDialog();
        // Drives the lifecycle through destroy while the save is still running. The dialog must
        // already be dismissed, and the background save must still reach its finish call.
        turned.pause().stop().destroy();
        assertFalse(saving.isShowing());
        await(turned.get()::isFinishing);
        assertTrue(turned.get().isFinishing());
    }

    @Test
    public void pdfWithoutImagesGivesItsMessage() throws Exception {
        // Two pages with no images, so extraction ends with the message and never opens the grid.
        PdfToImageActivity screen = pickForImages(imagePdf(0));
        String expected = app.getString(R.string.no_images_found_in_pdf);
        await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
