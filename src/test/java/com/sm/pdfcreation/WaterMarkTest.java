/*
 * Robolectric tests drive the watermark screen end to end, each starting from the home screen row
 * through openFromHome. pick returns a PDF through the list screen and a faked system picker, and
 * the form is filled through its views. nextToPreview and await poll the main looper while preview
 * and save run off it. Saved files are found by outputs and checked with PDFBox: renders compare
 * ink and text position, and page resources show which pages carry the stamp image.
 */
package com.sm.pdfcreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppConstants;
import app.util.AppUtils;

import com.sm.pdfcreation.activities.AllFolderPdfActivity;
import com.sm.pdfcreation.activities.AllPdfActivity;
import com.sm.pdfcreation.activities.MainActivity;
import com.sm.pdfcreation.activities.WaterMarkActivity;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Watermark: home row → pick a PDF → text and style → Next shows the preview → Save writes the
 * watermarked copy, with the text where the preview showed it on page 1 and the stamped pages
 * keeping their own content; then the messages for a missing file, text or page list, a malformed
 * list, page 0, a page past the end, and the password prompt for an encrypted file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WaterMarkTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric has no storage volume: this gives getExternalMediaDirs() its first entry.
        ShadowEnvironment.addExternalDir("media");
        // Granted up front, so the screens under test find storage access already allowed.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void layout(Activity activity) {
        layout(activity, 1080, 1920);
    }

    /**
     * Measuring and laying out the window exactly gives the views real bounds, which the preview
     * and pixel checks read.
     */
    private static void layout(Activity activity, int width, int height) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
    }

    /**
     * Each page carries "Report page i" in 24 pt Helvetica at (72, 700), giving dark ink for the
     * pixel checks. A non-null userPassword protects the file with a 128-bit key, so opening it
     * then needs that password.
     */
    private File makePdf(String name, int pages, String userPassword) throws Exception {
        File file = new File(app.getCacheDir(), name);
        try (PDDocument doc = new PDDocument()) {
            for (int i = 1; i <= pages; i++) {
                PDPage page = new PDPage();
                doc.addPage(page);
                try (PDPageContentStream stream = new PDPageContentStream(doc, page)) {
                    stream.beginText();
                    stream.setFont(PDType1Font.HELVETICA, 24);
                    stream.newLineAtOffset(72, 700);
                    stream.showText("Report page " + i);
                    stream.endText();
                }
            }
            if (userPassword != null) {
                StandardProtectionPolicy policy = new StandardProtectionPolicy("owner", userPassword, new AccessPermission());
                policy.setEncryptionKeyLength(128);
                doc.protect(policy);
            }
            doc.save(file);
        }
        return file;
    }

    /**
     * Clicks the home row and builds the watermark screen from the intent it fires, laid out at
     * 1080x1920.
     */
    private WaterMarkActivity openFromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rlWaterMark);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WaterMarkActivity.class.getName(), next.getComponent().getClassName());
        WaterMarkActivity activity = Robolectric.buildActivity(WaterMarkActivity.class, next).setup().get();
        layout(activity);
        return activity;
    }

    /** Picks the file through AllPdfActivity and the system picker it opens. */
    private void pick(WaterMarkActivity activity, File pdf) throws InterruptedException {
        click(activity, R.id.btnAdd);
        Intent toList = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllPdfActivity.class.getName(), toList.getComponent().getClassName());
        AllPdfActivity list = Robolectric.buildActivity(AllPdfActivity.class, toList).setup().get();
        // The list screen opens the system picker as soon as it is set up, and its answer is faked
        // with a file Uri for the PDF.
        Intent system = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, system.getAction());
        shadowOf(list).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        // The list screen finishes once it has handled the pick. Its result code and intent are
        // then handed to the watermark screen as if returned to it, and the idle delivers them.
        await(list::isFinishing);
        shadowOf(activity).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private CharSequence errorOf(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getError();
    }

    /**
     * Save turning visible marks the preview as ready. The assert follows await because await does
     * not fail on time-out, and the relayout gives the new preview views their bounds.
     */
    private void nextToPreview(WaterMarkActivity activity) throws InterruptedException {
        click(activity, R.id.btnNext);
        await(() -> activity.findViewById(R.id.btnSave).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnSave).getVisibility());
        layout(activity);
    }

    private File[] outputs(String name) {
        // Saved files are named WT_1, then the source's base name, an underscore, any text and
        // .pdf. A missing folder lists as null and is returned as no files, so counts start at
        // zero.
        File dir = new File(AppUtils.getStoragePath(app) + AppConstants.watermarkedPdfFolder);
        File[] files = dir.listFiles((d, file) -> file.matches("WT_1" + name + "_.+\\.pdf"));
        return files == null ? new File[0] : files;
    }

    private static boolean hasImage(PDPage page) throws Exception {
        // The stamp is stored as an image XObject, so a page with no resources or no image among
        // its XObjects counts as unstamped.
        if (page.getResources() == null) {
            return false;
        }
        for (COSName name : page.getResources().getXObjectNames()) {
            if (page.getResources().getXObject(name) instanceof PDImageXObject) {
                return true;
            }
        }
        return false;
    }

    /** Counts the pixels dark in source that are dark in other too. */
    private static int inkKept(Bitmap source, Bitmap other) {
        // Only the low byte, blue, is read, and for black text on white all channels agree.
        // Passing one bitmap twice counts its dark pixels, so equal counts mean every dark source
        // pixel is still dark in other.
        int kept = 0;
        for (int x = 0; x < source.getWidth(); x++) {
            for (int y = 0; y < source.getHeight(); y++) {
                if ((source.getPixel(x, y) & 0xFF) < 128 && (other.getPixel(x, y) & 0xFF) < 128) {
                    kept++;
                }
            }
        }
        return kept;
    }

    /**
     * The centre of the pixels of about the given colour inside page, as fractions of the page's
     * width and height.
     */
    private static float[] textCentre(Bitmap bitmap, RectF page, int color) {
        // The page rectangle is clamped to the bitmap, and a pixel matches when its red, green and
        // blue differences sum to under 30. The mean position minus the page's corner, divided by
        // its size, gives fractions: matches at x 140 and 160 on a page from 100 to 300 average
        // 150, giving 0.25.
        float x = 0;
        float y = 0;
        int count = 0;
        for (int px = Math.max(0, (int) page.left); px < Math.min(bitmap.getWidth(), (int) page.right); px++) {
            for (int py = Math.max(0, (int) page.top); py < Math.min(bitmap.getHeight(), (int) page.bottom); py++) {
                int p = bitmap.getPixel(px, py);
                if (Math.abs(Color.red(p) - Color.red(color)) + Math.abs(Color.green(p) - Color.green(color))
                        + Math.abs(Color.blue(p) - Color.blue(color)) < 30) {
                    x += px;
                    y += py;
                    count++;
                }
            }
        }
        assertTrue("text on the page", count > 0);
        return new float[]{(x / count - page.left) / page.width(), (y / count - page.top) / page.height()};
    }

    @Test
    public void watermarksChosenPagesFromHomeRow() throws Exception {
        File pdf = makePdf("report.pdf", 3, null);
        WaterMarkActivity activity = openFromHome();
        pick(activity, pdf);

        // Stamping pages 1 and 3 of three leaves page 2 to compare unchanged. Colour child 2 is
        // the one read back below as secondaryColors[2].
        click(activity, R.id.rbSpecificPage);
        type(activity, R.id.edtPageNumber, "1,3");
        type(activity, R.id.edWaterMarkMessage, "DRAFT");
        ((Spinner) activity.findViewById(R.id.spinnerFontSize)).setSelection(11);
        click(activity, R.id.cbBold);
        click(activity, R.id.cbItalic);
        RecyclerView colors = activity.findViewById(R.id.rvColorList);
        colors.getChildAt(2).performClick();
        RecyclerView fonts = activity.findViewById(R.id.rvFontType);
        fonts.getChildAt(1).findViewById(R.id.llFontType).performClick();
        ((SeekBar) activity.findViewById(R.id.sbShadow)).setProgress(4);
        ((SeekBar) activity.findViewById(R.id.sbShadowPositionX)).setProgress(2);
        // Clicks and seek bar changes made straight on views skip Screens.click, so this idle
        // delivers what they posted.
        shadowOf(Looper.getMainLooper()).idle();

        nextToPreview(activity);
        // A screen narrower than the page shows it scaled down; the saved text still lands where
        // the preview showed it.
        layout(activity, 360, 640);
        // Where the text shows on the previewed page 1, as fractions of the page picture on screen.
        ImageView preview = activity.findViewById(R.id.ivBitmap);
        // Mapping the drawable's bounds through the image matrix gives the page as scaled inside
        // the view's padding. Adding the view's window position and padding puts it in window
        // pixels, the frame of the screen bitmap.
        RectF shownPage = new RectF(preview.getDrawable().getBounds());
        preview.getImageMatrix().mapRect(shownPage);
        int[] at = new int[2];
        preview.getLocationInWindow(at);
        shownPage.offset(at[0] + preview.getPaddingLeft(), at[1] + preview.getPaddingTop());
        View decor = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        int color = ContextCompat.getColor(app, AppConstants.secondaryColors[2]);
        float[] shown = textCentre(screen, shownPage, color);

        click(activity, R.id.btnSave);
        await(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllFolderPdfActivity.class.getName(), next.getComponent().getClassName());

        File[] out = outputs("report");
        assertEquals(1, out.length);
        // Indices are zero-based, so the pages "1,3" stamps are indices 0 and 2.
        try (PDDocument source = PDDocument.load(pdf); PDDocument doc = PDDocument.load(out[0])) {
            assertEquals(3, doc.getNumberOfPages());
            // The unstamped page renders as before; the stamped page 3 still shows all its own ink.
            PDFRenderer sourcePages = new PDFRenderer(source);
            PDFRenderer outPages = new PDFRenderer(doc);
            assertTrue(outPages.renderImage(1).sameAs(sourcePages.renderImage(1)));
            // The text sits on saved page 1 where the preview showed it; the renderer here hands
            // back red and blue swapped.
            Bitmap page1 = outPages.renderImage(0);
            float[] saved = textCentre(page1, new RectF(0, 0, page1.getWidth(), page1.getHeight()),
                    Color.rgb(Color.blue(color), Color.green(color), Color.red(color)));
            // Both centres are fractions of their own page, so the 360-pixel preview and the full
            // render compare directly, within 0.05 of the page size.
            assertEquals(shown[0], saved[0], 0.05);
            assertEquals(shown[1], saved[1], 0.05);
            Bitmap page3 = sourcePages.renderImage(2);
            assertTrue(inkKept(page3, page3) > 0);
            assertEquals(inkKept(page3, page3), inkKept(page3, outPages.renderImage(2)));
            assertTrue(hasImage(doc.getPage(0)));
            assertFalse(hasImage(doc.getPage(1)));
            assertTrue(hasImage(doc.getPage(2)));
            // makePdf gives pages text only, so the image found on page 0 is the stamp; the loop
            // keeps the last name listed.
            PDImageXObject image = null;
            for (COSName name : doc.getPage(0).getResources().getXObjectNames()) {
                image = (PDImageXObject) doc.getPage(0).getResources().getXObject(name);
            }
            // The image's samples, 8-bit RGB, hold the text in the chosen colour.
            byte[] rgb = image.getStream().toByteArray();
            boolean textDrawn = false;
            for (int i = 0; i + 2 < rgb.length && !textDrawn; i += 3) {
                // Packs three bytes into 0xRRGGBB and compares them with the colour's low 24 bits,
                // dropping alpha. The loop stops at the first match.
                textDrawn = ((rgb[i] & 0xFF) << 16 | (rgb[i + 1] & 0xFF) << 8 | (rgb[i + 2] & 0xFF)) == (color & 0xFFFFFF);
            }
            assertTrue("watermark text in the chosen colour", textDrawn);
        }
    }

    @Test
    public void formMessagesBeforePreview() throws Exception {
        // Each input below clears the previous complaint and meets the next: no file, then no
        // message, then an empty page list, then a malformed one.
        WaterMarkActivity activity = openFromHome();
        click(activity, R.id.btnNext);
        assertEquals(app.getString(R.string.error_no_file_save), ShadowToast.getTextOfLatestToast());

        pick(activity, makePdf("form.pdf", 2, null));
        click(activity, R.id.btnNext);
        assertEquals(app.getString(R.string.error_no_wt_msg), errorOf(activity, R.id.edWaterMarkMessage).toString());

        click(activity, R.id.rbSpecificPage);
        type(activity, R.id.edWaterMarkMessage, "DRAFT");
        click(activity, R.id.btnNext);
        assertEquals(app.getString(R.string.error_no_msg), errorOf(activity, R.id.edtPageNumber).toString());

        // An empty entry between commas is a format error caught at Next. No preview is built, so
        // Save stays hidden.
        type(activity, R.id.edtPageNumber, "1,,2");
        click(activity, R.id.btnNext);
        assertEquals(app.getString(R.string.error_format), errorOf(activity, R.id.edtPageNumber).toString());
        assertEquals(View.GONE, activity.findViewById(R.id.btnSave).getVisibility());
    }

    @Test
    public void pageZeroAndPagePastEndRejectedOnSave() throws Exception {
        WaterMarkActivity activity = openFromHome();
        pick(activity, makePdf("short.pdf", 2, null));
        click(activity, R.id.rbSpecificPage);
        type(activity, R.id.edWaterMarkMessage, "DRAFT");

        // Page 3 of a two-page file passes Next and is refused only on Save. Save runs off the
        // main thread, so the test awaits the toast before asserting it.
        type(activity, R.id.edtPageNumber, "1,3");
        nextToPreview(activity);
        click(activity, R.id.btnSave);
        await(() -> "Pdf does not contain entered page number".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Pdf does not contain entered page number", ShadowToast.getTextOfLatestToast());

        // Page 0 likewise reaches the preview and is refused on Save. Neither attempt opens the
        // next screen or leaves a file.
        type(activity, R.id.edtPageNumber, "0");
        nextToPreview(activity);
        click(activity, R.id.btnSave);
        await(() -> "Enter valid page number".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Enter valid page number", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, outputs("short").length);
    }

    @Test
    public void encryptedFileAsksPasswordBeforePreview() throws Exception {
        WaterMarkActivity activity = openFromHome();
        pick(activity, makePdf("locked.pdf", 1, "secret"));
        type(activity, R.id.edWaterMarkMessage, "DRAFT");
        // For the locked file, Next shows a password dialog instead of building the preview.
        // tvSplit confirms the typed password, and the preview then follows.
        click(activity, R.id.btnNext);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, activity.findViewById(R.id.btnSave).getVisibility());
        ((TextView) dialog.findViewById(R.id.tiEdtPassword)).setText("secret");
        dialog.findViewById(R.id.tvSplit).performClick();
        nextToPreview(activity);
    }
}
