/*
 * Tests the images-to-PDF flow end to end under Robolectric with native graphics. Four coloured
 * PNGs are written and served through MediaStandIn, then the picker is opened from the home row.
 * Images are picked, arranged, cropped or removed, and the options screen writes the PDF, which is
 * reopened with PdfBox to check pages, sizes and encryption. Robolectric does not route activity
 * results, so each finished screen's result is handed back to its caller by hand. openGallery,
 * pickAndArrange and optionsFrom rebuild that chain and must be called in that order.
 */
package com.sm.pdfcreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.sm.pdfcreation.Screens.click;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.model.ThumbnailItem;
import app.util.AppUtils;

import com.common.module.utils.CommonUtils;
import com.sm.pdfcreation.activities.AllFolderPdfActivity;
import com.sm.pdfcreation.activities.CropActivity;
import com.sm.pdfcreation.activities.GeneratePdfOptionsActivity;
import com.sm.pdfcreation.activities.MainActivity;
import com.sm.pdfcreation.gallery.activity.AdjustImagesActivity;
import com.sm.pdfcreation.gallery.activity.GalleryActivity;
import com.sm.pdfcreation.gallery.activity.SelectedImagePreviewActivity;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDResources;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Images to PDF from the home screen's row: pick, arrange, crop, preview and save. Images come
 * from a MediaStore stand-in the test registers for authority "media".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagesToPdfTest {

    /** The host's MediaStore: rows of _id, _data, _display_name, bucket_id, bucket_display_name, duration. */
    public static class MediaStandIn extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; every query reads this
         * list, and LockUnlockTest fills it too, so setUp clears it before each test.
         */
        static final List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query returns all six columns, whatever projection it asks for.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "_display_name", "bucket_id", "bucket_display_name", "duration"});
            String id = uri.getPathSegments().size() > 3 ? uri.getLastPathSegment() : null;
            // The argument is an _id where the selection says so, else a bucket_id.
            int column = "_id=?".equals(selection) ? 0 : 3;
            for (Object[] row : rows) {
                // Both filters must hold. When args is given, args[0] is compared as a string with
                // the chosen column, so selection "bucket_id=?" with args {"100"} returns rows 1
                // to 3.
                if ((id == null || id.equals(String.valueOf(row[0]))) && (args == null || args[0].equals(String.valueOf(row[column])))) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        /**
         * Only queries are served: type lookups, inserts, deletes and updates change nothing and
         * report nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The static rows outlive each test, so they are cleared before the four images are added.
        MediaStandIn.rows.clear();
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM");
        dir.mkdirs();
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        for (int i = 0; i < colours.length; i++) {
            File file = new File(dir, "img" + i + ".png");
            // Each image is a single colour at 60 by 40 pixels, and the crop test checks the PDF
            // against these sizes.
            Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colours[i]);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The first three images go to bucket 100 (Camera) and the fourth to 200 (Download).
            // That gives the picker two folders, with three images in the first.
            String bucket = i < 3 ? "100" : "200";
            MediaStandIn.rows.add(new Object[]{i + 1, file.getAbsolutePath(), file.getName(), bucket, i < 3 ? "Camera" : "Download", 0});
        }
        // The provider is registered before MainActivity is built, so the picker's queries reach
        // these rows.
        Robolectric.setupContentProvider(MediaStandIn.class, "media");
        // Robolectric has no storage volume: this gives getExternalMediaDirs() its first entry.
        ShadowEnvironment.addExternalDir("external");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Polls up to 400 times with 10 ms sleeps, about four seconds, idling the main looper each
     * round so results posted from background threads get delivered. Fails the test if the
     * condition still does not hold.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Waits for the screen to start the given one (started screens share one queue). */
    private static Intent awaitStarted(Activity activity, Class<?> screen) throws InterruptedException {
        // A one-element array lets the lambda store the match it finds.
        Intent[] found = new Intent[1];
        await(() -> {
            // Each poll drains the whole started queue and drops intents for other screens. If the
            // same screen was started twice, the last match wins.
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T start(Intent intent) throws Exception {
        // Uses the class named in the intent's component, so the intent must be explicit. The cast
        // is unchecked, and the caller's assignment decides T.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void tapRow(Activity activity, int listId, int position) throws InterruptedException {
        RecyclerView list = activity.findViewById(listId);
        // Waits until the row is bound before clicking it, then idles so the click's posted work
        // runs.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Home row → picker with its folders and the first folder's images shown. */
    private GalleryActivity openGallery() throws Exception {
        click(main, R.id.rlImageToPdf);
        // The picker is started for a result, so it is read from the for-result queue rather than
        // the plain one.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        GalleryActivity gallery = start(started.intent);
        RecyclerView images = gallery.findViewById(R.id.rvImageView);
        // Three images means the first folder shown is bucket 100; the folder list must hold both
        // buckets.
        await(() -> images.getAdapter() != null && images.getAdapter().getItemCount() == 3);
        assertEquals(2, ((RecyclerView) gallery.findViewById(R.id.rvFolderView)).getAdapter().getItemCount());
        return gallery;
    }

    /** Picks the positions, presses Done and returns the arrange screen. */
    private AdjustImagesActivity pickAndArrange(GalleryActivity gallery, int... positions) throws Exception {
        for (int position : positions) {
            tapRow(gallery, R.id.rvImageView, position);
        }
        Screens.assertListAboveBottomBar(gallery, R.id.rvImageView, R.id.llBottom);
        // The cells keep their item layout's 120 dp though the adapter inflates them with no parent.
        RecyclerView images = gallery.findViewById(R.id.rvImageView);
        // Allows one pixel of rounding: at density 2.0, for example, the cell must be 240 pixels
        // tall, plus or minus 1.
        assertEquals(120 * gallery.getResources().getDisplayMetrics().density, images.getChildAt(0).getHeight(), 1);
        click(gallery, R.id.tvDone);
        // Done starts the arrange screen for a result, and that intent's component decides which
        // type start builds.
        return start(shadowOf(gallery).getNextStartedActivityForResult().intent);
    }

    /** Arrange's result up through the picker to the home screen, which opens the options screen. */
    private GeneratePdfOptionsActivity optionsFrom(Activity arrange, GalleryActivity gallery) throws Exception {
        // Arrange must have finished before its result goes to the picker. The picker must finish
        // in turn before its result goes to home, which then starts the options screen.
        assertTrue(arrange.isFinishing());
        shadowOf(gallery).receiveResult(arrange.getIntent(), shadowOf(arrange).getResultCode(), shadowOf(arrange).getResultIntent());
        assertTrue(gallery.isFinishing());
        shadowOf(main).receiveResult(gallery.getIntent(), shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        // Home may start the options screen from posted work, so the start is awaited instead of
        // read at once.
        return start(awaitStarted(main, GeneratePdfOptionsActivity.class));
    }

    /**
     * Always types the name, but ticks the password box only when a password is given. The box is
     * toggled by a click, so a save with a password while the box is already ticked would untick
     * it.
     */
    private static void save(GeneratePdfOptionsActivity options, String name, String password) {
        ((EditText) options.findViewById(R.id.edtFileName)).setText(name);
        if (password != null) {
            click(options, R.id.chPassword);
            ((EditText) options.findViewById(R.id.tiEdtPassword)).setText(password);
        }
        click(options, R.id.btnSave);
    }

    private static File output(String name) {
        // The file the tests expect the options screen to write: the name plus ".pdf" in the
        // "Image Pdf" folder under the app's storage path.
        return new File(AppUtils.getStoragePath(RuntimeEnvironment.getApplication()) + "/Image Pdf/" + name + ".pdf");
    }

    /**
     * Takes the page's first XObject and casts it to an image, so the cast fails if that first
     * XObject is not an image.
     */
    private static PDImageXObject pageImage(PDDocument document, int page) throws Exception {
        PDResources resources = document.getPage(page).getResources();
        COSName name = resources.getXObjectNames().iterator().next();
        return (PDImageXObject) resources.getXObject(name);
    }

    @Test
    public void picksArrangesAndSavesProtectedPdf() throws Exception {
        GalleryActivity gallery = openGallery();
        // Positions 2, 0 and 1 pick img2, img0 and img1 in that order, and the arrange list keeps
        // the pick order.
        AdjustImagesActivity arrange = pickAndArrange(gallery, 2, 0, 1);
        RecyclerView rows = arrange.findViewById(R.id.rvImages);
        assertEquals(3, rows.getAdapter().getItemCount());
        // Delete the middle pick (img0), then Next.
        await(() -> rows.findViewHolderForAdapterPosition(1) != null);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivDelete).performClick();
        click(arrange, R.id.tvNext);

        GeneratePdfOptionsActivity options = optionsFrom(arrange, gallery);
        save(options, "Holiday", "abc12");
        awaitStarted(options, AllFolderPdfActivity.class);

        File pdf = output("Holiday");
        // Deleting one of three picks must leave two pages, readable with the password that was
        // set.
        try (PDDocument document = PDDocument.load(pdf, "abc12")) {
            assertTrue(document.isEncrypted());
            assertEquals(2, document.getNumberOfPages());
        }
        // Loading without the password must throw InvalidPasswordException; reaching fail means
        // the file opened unprotected.
        try {
            PDDocument.load(pdf).close();
            fail("opened without its password");
        } catch (InvalidPasswordException expected) {
        }
    }

    @Test
    public void croppedImageGoesIntoThePdf() throws Exception {
        GalleryActivity gallery = openGallery();
        AdjustImagesActivity arrange = pickAndArrange(gallery, 0, 1);
        // Tapping the first arranged row must open the crop screen for a result with request code
        // 9382.
        tapRow(arrange, R.id.rvImages, 0);
        ShadowActivity.IntentForResult edit = shadowOf(arrange).getNextStartedActivityForResult();
        assertEquals(9382, edit.requestCode);
        CropActivity crop = start(edit.intent);
        assertNotNull(crop.findViewById(R.id.cropView));
        // Rotate, then the 1:1 ratio: the 60 by 40 red image turned to 40 by 60 and cut square
        // must come out 40 by 40 on the first page.
        click(crop, R.id.ivRotate);
        click(crop, R.id.btn11);
        click(crop, R.id.tvDone);
        assertTrue(crop.isFinishing());
        // Img1 is not selected for cropping: a second Done before the screen closes does nothing.
        click(crop, R.id.tvDone);
        // The crop result goes back to arrange by hand, with the same intent the crop screen was
        // started with.
        shadowOf(arrange).receiveResult(edit.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        GeneratePdfOptionsActivity options = optionsFrom(arrange, gallery);
        save(options, "Cropped", null);
        awaitStarted(options, AllFolderPdfActivity.class);
        try (PDDocument document = PDDocument.load(output("Cropped"))) {
            assertEquals(2, document.getNumberOfPages());
            assertEquals(40, pageImage(document, 0).getWidth());
            assertEquals(40, pageImage(document, 0).getHeight());
            // The second image is not cropped and keeps its 60-pixel width.
            assertEquals(60, pageImage(document, 1).getWidth());
        }
    }

    @Test
    public void stripAndPreviewRemovePicks() throws Exception {
        GalleryActivity gallery = openGallery();
        // Taps img0, img1, img0, img0: one image may be picked more than once, so the strip gets
        // four tiles.
        for (int position : new int[]{0, 1, 0, 0}) {
            tapRow(gallery, R.id.rvImageView, position);
        }
        // The strip's delete drops the tile tapped, the last copy of img0.
        RecyclerView strip = gallery.findViewById(R.id.rvSelectedImages);
        await(() -> strip.findViewHolderForAdapterPosition(3) != null);
        strip.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.ivDelete).performClick();
        click(gallery, R.id.tvPhoto);
        ShadowActivity.IntentForResult opened = shadowOf(gallery).getNextStartedActivityForResult();
        // Tapping tvPhoto opens the preview for a result with request code 2009, carrying the
        // picks under "lstImages", first pick first.
        assertEquals(2009, opened.requestCode);
        ArrayList<ThumbnailItem> shown = opened.intent.getParcelableArrayListExtra("lstImages");
        assertTrue(shown.get(0).getLabel().endsWith("img0.png"));
        SelectedImagePreviewActivity preview = start(opened.intent);
        ViewPager pager = preview.findViewById(R.id.pagerPreview);
        // Three pages are left, because the strip's delete removed one copy: img0, img1, img0.
        assertEquals(3, pager.getAdapter().getCount());
        // Both copies of img0 go: the first page, then the last.
        shadowOf(Looper.getMainLooper()).idle();
        // The looper is idled first so the pager has laid out the pages whose remove buttons are
        // tapped.
        pager.getChildAt(0).findViewById(R.id.ivRemove).performClick();
        click(preview, R.id.ivNext);
        assertEquals(1, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idle();
        pager.getChildAt(1).findViewById(R.id.ivRemove).performClick();
        // Removing both copies of img0 leaves only img1.
        assertEquals(1, pager.getAdapter().getCount());
        click(preview, R.id.tvNext);

        // The preview's result updates the picker's count and makes it start the arrange screen
        // with the one remaining pick.
        shadowOf(gallery).receiveResult(opened.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals("1 Photo", ((TextView) gallery.findViewById(R.id.tvCount)).getText().toString());
        Intent arrange = shadowOf(gallery).getNextStartedActivityForResult().intent;
        ArrayList<ThumbnailItem> picks = arrange.getParcelableArrayListExtra(CommonUtils.imagesList);
        assertEquals(1, picks.size());
        assertTrue(picks.get(0).getLabel().endsWith("img1.png"));
    }

    @Test
    public void galleryShownAgainKeepsItsFolders() throws Exception {
        click(main, R.id.rlImageToPdf);
        ActivityController<GalleryActivity> controller = Robolectric.buildActivity(GalleryActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup();
        RecyclerView folders = controller.get().findViewById(R.id.rvFolderView);
        await(() -> folders.getAdapter() != null && folders.getAdapter().getItemCount() == 2);
        // Pausing, stopping and restarting the picker must not empty or duplicate its folders. The
        // fixed 50 rounds of 20 ms give any reload time to finish before the count is checked
        // again.
        controller.pause().stop().restart().start().resume();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(2, folders.getAdapter().getItemCount());
    }

    @Test
    public void optionsRejectEmptyNameShortPasswordAndExistingFile() throws Exception {
        GalleryActivity gallery = openGallery();
        AdjustImagesActivity arrange = pickAndArrange(gallery, 0);
        click(arrange, R.id.tvNext);
        GeneratePdfOptionsActivity options = optionsFrom(arrange, gallery);
        EditText name = options.findViewById(R.id.edtFileName);
        EditText password = options.findViewById(R.id.tiEdtPassword);

        // An empty name is refused with the file-name error.
        save(options, "", null);
        assertEquals(options.getString(R.string.file_name_error_msg), String.valueOf(name.getError()));

        // A two-character password is refused, and no file may be written.
        save(options, "Short", "ab");
        assertEquals(options.getString(R.string.error_password_msg), String.valueOf(password.getError()));
        assertFalse(output("Short").exists());

        // An empty file already at the target path makes the name taken. That check is awaited,
        // and the existing file must stay empty afterwards.
        output("Taken").getParentFile().mkdirs();
        assertTrue(output("Taken").createNewFile());
        // Unticks the password box, which the previous save ticked, so this save and the next one
        // send no password.
        click(options, R.id.chPassword);
        save(options, "Taken", null);
        String exists = options.getString(R.string.file_already_exists);
        await(() -> exists.equals(String.valueOf(name.getError())));
        assertEquals(0, output("Taken").length());

        // The rejected password is not used once the box is unchecked.
        save(options, "Plain", null);
        awaitStarted(options, AllFolderPdfActivity.class);
        try (PDDocument document = PDDocument.load(output("Plain"))) {
            assertFalse(document.isEncrypted());
        }
    }

    @Test
    public void noImagesShowsItsMessageAndStopsTheSpinner() throws Exception {
        // The rows are cleared after setUp built MainActivity, so the picker's query finds
        // nothing.
        MediaStandIn.rows.clear();
        click(main, R.id.rlImageToPdf);
        GalleryActivity gallery = start(shadowOf(main).getNextStartedActivityForResult().intent);
        TextView title = gallery.findViewById(R.id.tvEmptyTitle);
        await(() -> title.isShown() && gallery.getString(R.string.no_images_added).equals(title.getText().toString()));
        // The progress bar must be gone once the empty message shows.
        assertEquals(View.GONE, gallery.findViewById(R.id.pbProgress).getVisibility());
    }

    @Test
    public void pickLimitShowsItsMessage() throws Exception {
        GalleryActivity gallery = openGallery();
        // Taps the same image 32 times. Picks stop at 31, and the extra tap shows the limit toast
        // formatted with 31.
        for (int i = 0; i < 32; i++) {
            tapRow(gallery, R.id.rvImageView, 0);
        }
        assertEquals(String.format(gallery.getString(R.string.max_image_reached), 31), ShadowToast.getTextOfLatestToast());
        assertEquals("31 Photos", ((TextView) gallery.findViewById(R.id.tvCount)).getText().toString());
    }
}
