/*
 * Lets the user pick one PDF, type watermark text with a font, bold and italic, size, colour and
 * shadow, preview it as a movable sticker over a render of the first page, and then save a copy
 * with that sticker stamped onto all pages or onto listed pages. Picking goes through a storage
 * permission check, then AllPdfActivity, then onActivityResult, which stores the file in pdfFile.
 * The Next button validates the form and calls promptPasswordIfEncrypted. That leads to
 * loadWithPassword, LoadPdfTask and then WatermarkPreviewTask, which shows the preview screen. The
 * Save button runs ApplyWatermarkTask, which renders the sticker view to a PNG, draws it on the
 * pages and opens the output folder. The tasks share activity fields (pdfFile, pdfModel's
 * password, style fields, the page-error flags and progressDialog) instead of passing arguments.
 */
package com.sm.pdfcreation.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.callback.ActionListener;
import app.util.AdUtils;
import app.util.AppConstants;
import app.util.AppUtils;
import app.util.DateFormatUtils;
import app.util.PdfDialogs;
import app.util.PdfFiles;
import app.util.PdfUtils;
import app.util.PermissionUtils;
import app.pdf.log.Logger;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.view.CustomRecyclerView;
import com.sm.pdfcreation.R;
import com.sm.pdfcreation.adapter.ColorListAdapter;
import com.sm.pdfcreation.adapter.FontTypeListAdapter;
import com.sm.pdfcreation.datalayers.model.PdfModel;
import com.sm.pdfcreation.utils.view.WatermarkSticker;
import com.tom_roush.pdfbox.io.IOUtils;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;
import com.tom_roush.pdfbox.rendering.PDFRenderer;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

import org.jsoup.helper.StringUtil;

/**
 * Serves as its own presenter: getPresenter returns this, so onActionPerformed is the callback
 * BaseActivity sees. The inner AsyncTasks read and write the activity's fields directly, so those
 * fields hold the state between steps.
 */
public class WaterMarkActivity extends BaseActivity implements ActionListener {

    // Request code for picking a PDF in AllPdfActivity
    private static final int WATERMARK_FILE = 7439;
    // Request code for the storage permission / settings screen
    private static final int REQUEST_CODE_STORAGE_PERMISSION = 9439;

    @BindView(R.id.cbBold)
    AppCompatCheckBox cbBold;

    @BindView(R.id.rvFontType)
    CustomRecyclerView rvFontType;
    @BindView(R.id.cbItalic)
    AppCompatCheckBox cbItalic;

    /**
     * Set by the two check boxes and read by both applyFontStyle and the preview task's
     * applyTypeface, so the edit text and the sticker get the same style.
     */
    boolean isBold;
    boolean isItalic;
    @BindView(R.id.rvColorList)
    CustomRecyclerView rvColorList;
    /**
     * True from onResume until onStop. ApplyWatermarkTask adds the "isMain" extra to the result
     * screen only when this is false.
     */
    boolean isResumed;
    /**
     * Colour resource color_5, used by init as the starting text and shadow colour.
     */
    int initialColor;
    @BindView(R.id.tvColor)
    AppCompatTextView tvColor;
    /**
     * Index into AppConstants.secondaryColors that the colour list highlights when its adapter is
     * built. A tap on a colour overwrites it.
     */
    private int selectedColorIndex = 4;
    /**
     * Most recently started AsyncTask. onBackPressed cancels it if it is still pending or running.
     */
    private AsyncTask currentTask;
    @BindView(R.id.rvAllPdfList)
    CustomRecyclerView rvAllPdfList;
    private String logTag = "WatermarkActivity";
    /**
     * Every pick is appended here. The Next button only tests whether it is empty; the file
     * actually processed is pdfFile.
     */
    private ArrayList<PdfModel> pdfList = new ArrayList<>();
    /**
     * The single file read by all three tasks. Each new pick replaces it.
     */
    private File pdfFile;
    @BindView(R.id.rlViewFile)
    RelativeLayout rlViewFile;
    @BindView(R.id.tvFileName)
    AppCompatTextView tvFileName;
    @BindView(R.id.tvFilePath)
    AppCompatTextView tvFilePath;
    @BindView(R.id.tvDateAndSize)
    AppCompatTextView tvDateAndSize;
    @BindView(R.id.tvPageType)
    AppCompatTextView tvPageType;
    @BindView(R.id.clWaterSave)
    RelativeLayout clWaterSave;
    /**
     * Becomes 1 when Back is pressed on the preview screen. After that, Next goes straight to the
     * preview for unencrypted files and skips LoadPdfTask.
     */
    private int returnState;
    @BindView(R.id.ivEmptyImage)
    AppCompatImageView ivEmptyImage;
    @BindView(R.id.ivBitmap)
    AppCompatImageView ivBitmap;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.rlEmptyView)
    RelativeLayout rlEmptyView;
    @BindView(R.id.pbLoader)
    ProgressBar pbLoader;
    @BindView(R.id.rlView)
    RelativeLayout rlView;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.ivDelete)
    AppCompatImageView ivDelete;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.tvHint)
    AppCompatTextView tvHint;
    /**
     * Mirrors the radio group: true when "specific page" is checked.
     */
    boolean isSpecificPage;
    @BindView(R.id.tvPageNumber)
    AppCompatTextView tvPageNumber;
    @BindView(R.id.tvEmptyTitle)
    AppCompatTextView tvEmptyTitle;
    @BindView(R.id.tvEmptyDescription)
    AppCompatTextView tvEmptyDescription;
    @BindView(R.id.btnEmpty)
    AppCompatButton btnEmpty;
    /**
     * Trimmed text of the page field, captured by Next in specific-page mode and later split on
     * commas by ApplyWatermarkTask.
     */
    String pageNumbers;
    @BindView(R.id.tvSelectionCount)
    AppCompatTextView tvSelectionCount;
    @BindView(R.id.ivSelectAll)
    AppCompatImageView ivSelectAll;
    @BindView(R.id.btnAdd)
    AppCompatButton btnAdd;
    @BindView(R.id.rlList)
    RelativeLayout rlList;

    @BindView(R.id.btnNext)
    AppCompatButton btnNext;
    /**
     * The three shadow seek-bar positions, passed as dy, dx and radius to setShadowLayer and to
     * the sticker's setShadow.
     */
    int shadowYProgress;
    int shadowXProgress;
    int shadowRadiusProgress;

    /**
     * Current watermark colour. It is also used as the shadow colour everywhere.
     */
    private int textColor;
    /**
     * Cleared at the start of loadPdf and createWatermarkedPdf. Set to the incorrect-password text
     * only when a password was given and the file still failed to open. onPostExecute shows it in
     * place of the generic error when it is set.
     */
    private String errorMessage = null;
    /**
     * Replaced by loadWithPassword with a model that holds only the password (null for unencrypted
     * files). The tasks read the password from here.
     */
    private PdfModel pdfModel;
    /**
     * File-creation dialog shown before the preview or apply task starts, and dismissed in their
     * onPostExecute. LoadPdfTask has its own field with the same name that hides this one.
     */
    private Dialog progressDialog;
    /**
     * Index into AppUtils.listFonts of the font last applied, so the preview sticker uses the same
     * font as the edit text.
     */
    private int fontIndex;
    @BindView(R.id.tvFontType)
    AppCompatTextView tvFontType;
    @BindView(R.id.tvFontStyle)
    AppCompatTextView tvFontStyle;
    @BindView(R.id.tvFontSize)
    AppCompatTextView tvFontSize;
    @BindView(R.id.tvWatermarkMessage)
    AppCompatTextView tvWatermarkMessage;

    /**
     * Shared by onRequestPermissionsResult and by the return from the settings screen. It checks
     * the real permission state rather than grantResults. If granted it opens the picker;
     * otherwise it shows the rationale dialog again.
     */
    private void handlePermissionResult(int permissionCode) {
        if (permissionCode == REQUEST_CODE_STORAGE_PERMISSION) {
            if (PermissionUtils.hasPermissions(this, storagePermissions)) {
                openPdfPicker();
            } else {
                PermissionUtils.dismissDialog();
                showPermissionRationale(permissionCode, getString(R.string.storage_permission_msg_for_PDF));
            }
        }
    }

    /**
     * Sleeps the calling thread for one second, then replaces pdfModel with a new one holding just
     * this password, so any earlier password is dropped. Null or blank means the file is opened
     * without a password. Only the fact that a password is present is logged, never its value.
     */
    private void loadWithPassword(String password, boolean lockAfter) {
        SystemClock.sleep(1000);
        pdfModel = new PdfModel();
        pdfModel.setPassword(password);
        Logger.logWarning("password", " user password provided: " + !StringUtil.isBlank(pdfModel.getPassword()));
        // LoadPdfTask checks that the file opens with this password before any preview is made.
        currentTask = new LoadPdfTask().execute();
    }

    private void startPreviewTask() {
        currentTask = new WatermarkPreviewTask().execute();
    }

    // Renders the sticker view into a PNG that is later stamped onto the PDF pages
    private void saveWatermarkImage() {
        // Nothing is written when the text is exactly empty. In that case watermarkImageFile keeps
        // its earlier value.
        if (!edWaterMarkMessage.getText().toString().equalsIgnoreCase("")) {
            // Creates the output folder if needed, because the PNG is written into the same folder
            // as the watermarked PDFs.
            File f = new File(AppUtils.getStoragePath(WaterMarkActivity.this) + AppConstants.watermarkedPdfFolder);
            if (!f.exists()) {
                f.mkdirs();
            }
            // The millisecond timestamp gives each run its own file name. createWatermarkedPdf
            // deletes the file after a successful save.
            watermarkImageFile = new File(AppUtils.getStoragePath(WaterMarkActivity.this) + AppConstants.watermarkedPdfFolder, "watermark_" + System.currentTimeMillis() + ".png");
            try {
                FileOutputStream out = new FileOutputStream(watermarkImageFile);
                // The bitmap is the whole sticker view as laid out on screen, so the sticker's
                // current position, scale and flip are baked into the image.
                Bitmap watermarkBitmap = svDrawImage.createBitmap();
                // PNG is lossless, so Android ignores the quality value of 100.
                watermarkBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
            } catch (Exception e) {
                Logger.logWarning(logTag, ">>> >>>> >>>>> " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    private void startApplyTask() {
        currentTask = new ApplyWatermarkTask().execute();
    }

    private void setupColorList() {
        // A tap looks up the colour resource at that position and applies it to both the text and
        // its shadow, keeping the current shadow seek-bar values.
        ColorListAdapter colorListAdapter = new ColorListAdapter(WaterMarkActivity.this, false, position -> {
            textColor = ContextCompat.getColor(this, AppConstants.secondaryColors[position]);
            edWaterMarkMessage.setTextColor(textColor);
            edWaterMarkMessage.setShadowLayer(shadowRadiusProgress, shadowXProgress, shadowYProgress, textColor);
            selectedColorIndex = position;
        });
        rvColorList.setAdapter(colorListAdapter);
        colorListAdapter.setColors(AppConstants.secondaryColors);
        colorListAdapter.setSelectedPosition(selectedColorIndex);
    }

    /**
     * Called from the onPreExecute of the preview and apply tasks. It configures the list's empty
     * view, whose button leads back into the permission check and picker.
     */
    private void showEmptyPdfView() {
        rlEmptyView.setVisibility(View.VISIBLE);
        rvAllPdfList.setEmptyView(llEmptyViewMain);
        rvAllPdfList.setEmptyData(getString(R.string.select_pdf_for_watermark),
                R.drawable.drawable_whitebg,
                false,
                getString(R.string.select_pdf),
                v -> checkStoragePermissionAndPick());
    }

    /**
     * Goes to the picker at once if storage access is held. Otherwise it asks for it, and the
     * answer comes back through onRequestPermissionsResult and handlePermissionResult.
     */
    private void checkStoragePermissionAndPick() {
        if (PermissionUtils.hasPermissions(this, storagePermissions)) {
            openPdfPicker();
        } else {
            PermissionUtils.requestPermissions(this, storagePermissions, REQUEST_CODE_STORAGE_PERMISSION);
        }
    }

    /**
     * The "from" extra tells the picker which screen asked. The chosen file comes back to
     * onActivityResult under WATERMARK_FILE in the "files" extra.
     */
    private void openPdfPicker() {
        Intent intent = new Intent(WaterMarkActivity.this, AllPdfActivity.class);
        intent.putExtra("from", WaterMarkActivity.class.getSimpleName());
        startActivityForResult(intent, WATERMARK_FILE);
    }

    /**
     * Accepts one or more digits with single commas between them and nothing else. For example
     * "2,5,10" and "0" match, while "2, 5", "3,", "1,,2" and "1-3" do not. Page 0 and too-large
     * numbers pass this check and are rejected later by createWatermarkedPdf.
     */
    public boolean isValidPageNumbers(String pageNumbers) {
        Pattern pt = Pattern.compile("\\d(?:\\,?\\d)*");
        return pt.matcher(pageNumbers).matches();
    }

    /**
     * Both flags are set by createWatermarkedPdf, cleared by init and promptPasswordIfEncrypted,
     * and read by ApplyWatermarkTask.onPostExecute to choose its message.
     */
    boolean invalidPageNumber;
    private boolean pageNumberOutOfRange;


    /**
     * Runs once from onCreate. It wires every form widget to the preview edit text and resets the
     * page flags and the colour. It uses the bound view fields, so they must already be set when
     * onCreate calls it.
     */
    private void init() {
        invalidPageNumber = false;
        pageNumberOutOfRange = false;
        setupToolbar();
        setupPageRadio();

        createWatermarkDir();

        setupFontSizeSpinner();
        setupColorList();
        setupFontList();
        isSpecificPage = false;
        // The starting colour is also the shadow colour until the user picks another.
        initialColor = getResources().getColor(R.color.color_5);
        textColor = initialColor;
        edWaterMarkMessage.setTextColor(textColor);
        // Each toggle re-applies the current font index with the new style, so the edit text
        // always reflects both check boxes.
        cbBold.setOnCheckedChangeListener((compoundButton, b) -> {
            isBold = b;
            applyFontStyle(fontIndex, edWaterMarkMessage, getAssets());
        });
        cbItalic.setOnCheckedChangeListener((compoundButton, b) -> {
            isItalic = b;
            applyFontStyle(fontIndex, edWaterMarkMessage, getAssets());
        });

        setupShadowSeekBars();

        // Stores the chosen size as a Float. The items are the integers from setupFontSizeSpinner,
        // so the item 12 becomes 12.0. The preview task reads the spinner's selected item on its
        // own.
        spinnerFontSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                fontSize = Float.valueOf(parent.getItemAtPosition(position).toString().trim());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * False for a null, empty or whitespace-only page field. In all-pages mode the field is
     * cleared, so this returns false there.
     */
    public boolean hasPageNumber() {
        if (edtPageNumber.getText() == null) {
            return false;
        }
        if (edtPageNumber.getText().toString().isEmpty()) {
            return false;
        }
        if (edtPageNumber.getText().toString().trim().isEmpty()) {
            return false;
        }
        return true;

    }

    /**
     * Same rule as hasPageNumber, applied to the watermark text. A text of only spaces counts as
     * missing.
     */
    public boolean hasWatermarkText() {
        if (edWaterMarkMessage.getText() == null) {
            return false;
        }
        if (edWaterMarkMessage.getText().toString().isEmpty()) {
            return false;
        }
        if (edWaterMarkMessage.getText().toString().trim().isEmpty()) {
            return false;
        }
        return true;

    }

    /**
     * Each bar updates one of the three fields and then re-applies the whole shadow from all
     * three. For example radius 5, x 3 and y 0 give setShadowLayer(5, 3, 0, textColor). A radius
     * of 0 removes the shadow.
     */
    private void setupShadowSeekBars() {
        sbShadowPositionY.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                shadowYProgress = i;
                edWaterMarkMessage.setShadowLayer(shadowRadiusProgress, shadowXProgress, shadowYProgress, textColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        sbShadowPositionX.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                shadowXProgress = i;
                edWaterMarkMessage.setShadowLayer(shadowRadiusProgress, shadowXProgress, shadowYProgress, textColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        sbShadow.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                shadowRadiusProgress = i;
                edWaterMarkMessage.setShadowLayer(shadowRadiusProgress, shadowXProgress, shadowYProgress, textColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * The adapter lists the same font names that applyFontStyle indexes, so a tapped position
     * selects that font by index.
     */
    private void setupFontList() {
        AssetManager assetManager = getAssets();
        FontTypeListAdapter fontTypeListAdapter = new FontTypeListAdapter(WaterMarkActivity.this, assetManager, position -> applyFontStyle(position, edWaterMarkMessage, assetManager));
        rvFontType.setHasFixedSize(false);
        rvFontType.setAdapter(fontTypeListAdapter);
        fontTypeListAdapter.setFontNames(AppUtils.listFonts(assetManager));
    }

    /**
     * Shows the file's name, path, size and last-modified time, and points pdfFile at it. Each
     * call appends to pdfList, so the list grows with repeated picks while only the last file is
     * processed.
     */
    private void showSelectedPdf(PdfModel filesList) {
        rlView.setVisibility(View.VISIBLE);
        pdfList.add(filesList);
        rlViewFile.setVisibility(View.VISIBLE);
        tvFileName.setText(filesList.getFile().getName());
        tvFilePath.setText(filesList.getFile().getPath());
        tvDateAndSize.setText(PdfFiles.formatFileSize(filesList.getFile().length()) + " " + DateFormatUtils.formatDateTime(filesList.getFile().lastModified()));
        pdfFile = new File(filesList.getFile().getPath());

    }

    /**
     * Specific-page mode shows the page field and its hint. All-pages mode hides them and clears
     * the text, so no stale numbers reach ApplyWatermarkTask.
     */
    private void setupPageRadio() {
        rgPage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (rbSpecificPage.isChecked()) {
                    tvPageNumber.setVisibility(View.VISIBLE);
                    edtPageNumber.setVisibility(View.VISIBLE);
                    tvHint.setVisibility(View.VISIBLE);
                    isSpecificPage = true;
                }
                if (rbAllPage.isChecked()) {
                    tvPageNumber.setVisibility(View.GONE);
                    edtPageNumber.setVisibility(View.GONE);
                    edtPageNumber.setText(null);
                    tvHint.setVisibility(View.GONE);
                    isSpecificPage = false;

                }
            }
        });
    }

    /**
     * The spinner shows the 14 sizes from the array below. Android selects the first item by
     * default, so a new screen previews at 6.
     */
    private void setupFontSizeSpinner() {
        ArrayAdapter adapter = ArrayAdapter.createFromResource(this,
                R.array.color_array, R.layout.item_spinner);
        adapter.setDropDownViewResource(R.layout.item_spinner);
        ArrayList<Integer> fontSize = new ArrayList<>();
        int fontSizes[] = {6, 8, 9, 10, 11, 12, 14, 18, 24, 30, 36, 48, 60, 72};
        for (int i = 0; i < fontSizes.length; i++) {
            fontSize.add(fontSizes[i]);
        }
        ArrayAdapter fontSizeAdapter = new ArrayAdapter(this, R.layout.item_spinner, fontSize);
        fontSizeAdapter.setDropDownViewResource(R.layout.item_spinner);
        spinnerFontSize.setAdapter(fontSizeAdapter);
    }

    /**
     * Sets the title and hides the delete icon, which this screen does not use.
     */
    @SuppressLint("SetTextI18n")
    private void setupToolbar() {
        tvToolbarTitle.setText(getString(R.string.pdf_watermark));
        ivDelete.setVisibility(View.GONE);
    }

    /**
     * The positive button opens the app settings with this request code when shouldShowRationale
     * is false, which after a denial means the system prompt will no longer appear. The result
     * then comes back through onActivityResult. Otherwise the permission is requested again. The
     * negative button shows the denial toast.
     */
    private void showPermissionRationale(int code, String message) {
        PermissionUtils.dismissDialog();
        PermissionUtils.showPermissionDialog(this, message,
                v -> {
                    if (!PermissionUtils.shouldShowRationale(this, storagePermissions)) {
                        AppUtils.openAppSettings(this, code);
                    } else {
                        PermissionUtils.requestPermissions(this, storagePermissions, code);
                    }
                },
                v -> {
                    onPermissionDenied();
                }
        );
    }

    private void onPermissionDenied() {
        showMessage(getString(R.string.permission_denied_alert_toast_msg), true);
    }

    @BindView(R.id.tvShadowType)
    AppCompatTextView tvShadowType;
    @BindView(R.id.tvShadow)
    AppCompatTextView tvShadow;
    @BindView(R.id.sbShadow)
    SeekBar sbShadow;
    @BindView(R.id.tvShadowPositionX)
    AppCompatTextView tvShadowPositionX;
    @BindView(R.id.tvShadowPositionY)
    AppCompatTextView tvShadowPositionY;
    @BindView(R.id.sbShadowPositionY)
    SeekBar sbShadowPositionY;
    @BindView(R.id.sbShadowPositionX)
    SeekBar sbShadowPositionX;
    @BindView(R.id.edtPageNumber)
    AppCompatEditText edtPageNumber;
    @BindView(R.id.edWaterMarkMessage)
    AppCompatEditText edWaterMarkMessage;
    @BindView(R.id.rgPage)
    RadioGroup rgPage;
    @BindView(R.id.spinnerFontSize)
    Spinner spinnerFontSize;
    @BindView(R.id.rlBtnDelete)
    RelativeLayout rlBtnDelete;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.btnSave)
    AppCompatButton btnSave;
    @BindView(R.id.rbAllPage)
    AppCompatRadioButton rbAllPage;
    @BindView(R.id.rbSpecificPage)
    AppCompatRadioButton rbSpecificPage;
    private Float fontSize;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.ivLogo)
    AppCompatImageView ivLogo;


    /**
     * Runs on LoadPdfTask's background thread only to check that pdfFile opens with the current
     * password. On success the document is closed again and a one-element list is returned. On
     * failure the list is empty, and errorMessage is set only if a password had been supplied.
     */
    private ArrayList<PdfModel> loadPdf() {
        PDDocument pdDoc = null;
        errorMessage = null;
        ArrayList<PdfModel> pdfList = new ArrayList<>();
        try {
            if (StringUtil.isBlank(pdfModel.getPassword())) {

                pdDoc = PDDocument.load(pdfFile);

            } else {

                pdDoc = PDDocument.load(pdfFile, pdfModel.getPassword());
            }
        } catch (Exception e) {
            // Every load failure ends here; a null document signals it below.
            e.printStackTrace();
        }
        if (pdDoc == null) {
            if (!StringUtil.isBlank(pdfModel.getPassword()))
                errorMessage = getString(R.string.incorrect_password);
            return pdfList;

        }
        try {
            pdfList.add(new PdfModel(pdfFile, false));
            pdDoc.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return pdfList;
    }

    private void createWatermarkDir() {
        AppUtils.createFolder(AppUtils.getStoragePath(WaterMarkActivity.this) + AppConstants.watermarkedPdfFolder);
    }

    @Override
    protected ActionListener getPresenter() {
        return this;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_water_mark;
    }

    /**
     * Called through the presenter interface. It only calls AdUtils.loadInterstitialAd.
     */
    @Override
    public void onActionPerformed() {
        AdUtils.loadInterstitialAd(WaterMarkActivity.this);
    }


    /**
     * Records index in fontIndex so the preview sticker uses the same font. It loads
     * fonts/regular/<name> from assets, where the name comes from listFonts at that index, and
     * passes a style built from the flags. Bold and italic give BOLD_ITALIC, bold alone gives
     * BOLD, and so on. Android imitates any style the font file lacks.
     */
    public void applyFontStyle(Integer index, EditText fontPreview, AssetManager assetManager) {
        fontIndex = index;
        if (isBold && isItalic) {
            fontPreview.setTypeface(Typeface.createFromAsset(assetManager, "fonts/regular" + File.separator + AppUtils.listFonts(assetManager)[index]), Typeface.BOLD_ITALIC);
        } else {
            if (isBold) {
                fontPreview.setTypeface(Typeface.createFromAsset(assetManager, "fonts/regular" + File.separator + AppUtils.listFonts(assetManager)[index]), Typeface.BOLD);
            } else if (isItalic) {
                fontPreview.setTypeface(Typeface.createFromAsset(assetManager, "fonts/regular" + File.separator + AppUtils.listFonts(assetManager)[index]), Typeface.ITALIC);
            } else {
                fontPreview.setTypeface(Typeface.createFromAsset(assetManager, "fonts/regular" + File.separator + AppUtils.listFonts(assetManager)[index]), Typeface.NORMAL);
            }
        }
    }

    /**
     * A picker result with RESULT_OK and a "files" extra shows that file; a cancelled pick changes
     * nothing. A return from the app settings screen re-checks the permission.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case WATERMARK_FILE:
                if (resultCode == RESULT_OK) {
                    if (data != null && data.hasExtra("files")) {
                        // The picker sends the chosen file as a serialized PdfModel.
                        PdfModel filesList = (PdfModel) data.getSerializableExtra("files");
                        showSelectedPdf(filesList);
                    }
                }
                break;
            case REQUEST_CODE_STORAGE_PERMISSION:
                handlePermissionResult(requestCode);
                break;
            default:
                break;
        }
    }

    /**
     * On the preview screen (Save visible), Back returns to the form and sets returnState so the
     * next Next skips reloading. Anywhere else, Back cancels a pending or running task, leaves the
     * screen and shows the interstitial.
     */
    @Override
    public void onBackPressed() {
        if (btnSave.isShown()) {
            returnState = 1;
            rlView.setVisibility(View.VISIBLE);
            rlList.setVisibility(View.GONE);
            clWaterSave.setVisibility(View.GONE);
            rlBtnDelete.setVisibility(View.VISIBLE);
            btnSave.setVisibility(View.GONE);
        } else {
            if (currentTask != null && (currentTask.getStatus() == AsyncTask.Status.PENDING || currentTask.getStatus() == AsyncTask.Status.RUNNING)) {
                // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so none of the
                // screen switches below run.
                currentTask.cancel(true);
            }
            super.onBackPressed();
            AdUtils.showInterstitialAd(WaterMarkActivity.this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The interstitial is requested before init, so it can be ready when Back later calls
        // showInterstitialAd.
        AdUtils.loadInterstitialAd(WaterMarkActivity.this);
        init();
    }

    /**
     * Holds the single watermark sticker. Its rendered bitmap is what gets stamped onto the pages.
     */
    @BindView(R.id.svDrawImage)
    StickerView svDrawImage;
    @BindView(R.id.clSignView)
    RelativeLayout clSignView;
    /**
     * PNG written by saveWatermarkImage, read for every stamped page, then deleted after a
     * successful save.
     */
    File watermarkImageFile;

    /**
     * Page count of the opened document, used to reject page numbers past the end.
     */
    int pageCount;
    File outputPdfFile;

    /**
     * Runs the stamping off the UI thread. An empty result list means failure, and the two page
     * flags tell onPostExecute which kind.
     */
    private class ApplyWatermarkTask extends AsyncTask<Void, Void, ArrayList<PdfModel>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showEmptyPdfView();
        }

        @Override
        protected ArrayList<PdfModel> doInBackground(Void... voids) {

            return createWatermarkedPdf();
        }

        /**
         * Builds the output name, turns the page field into a list of numbers, writes the
         * watermark PNG, then reopens the source with the stored password and checks every number.
         * It stamps the image on the chosen pages or on all pages, saves, and deletes the PNG. The
         * result list gets the output file only after a save succeeds.
         */
        private ArrayList<PdfModel> createWatermarkedPdf() {
            PDDocument pdDocument = null;
            int currentPageNumber = 1;
            errorMessage = null;
            ArrayList<PdfModel> pdfList = new ArrayList<>();
            ArrayList<Integer> selectedPages = new ArrayList<>();

            try {
                pdDocument = PDDocument.load(pdfFile);

            } catch (IOException e) {
                e.printStackTrace();

            }
            IOUtils.closeQuietly(pdDocument);
            // The name is "WT_1", then the picked file's name through AppUtils.stripExtension,
            // then "_", a formatted timestamp and ".pdf", inside the watermark folder.
            outputPdfFile = new File(AppUtils.getStoragePath(WaterMarkActivity.this) + AppConstants.watermarkedPdfFolder.concat(File.separator).concat("WT_" + "1" + AppUtils.stripExtension(pdfFile.getName()) + "_" + DateFormatUtils.formatFileTimestamp(System.currentTimeMillis()) + ".pdf"));
            String[] stringSplit = null;
            int[] splittedPage = null;

            // Only specific-page mode leaves text in the field, so in all-pages mode selectedPages
            // stays empty.
            if (hasPageNumber()) {
                stringSplit = pageNumbers.split(",");
            }
            if (stringSplit != null) {
                splittedPage = new int[stringSplit.length];
            }

            if (stringSplit != null) {
                for (int i = 0; i < stringSplit.length; i++) {
                    // Each comma-separated piece goes through PdfUtils.parsePageNumber. The regex
                    // check in Next has already limited the pieces to digits.
                    splittedPage[i] = PdfUtils.parsePageNumber(stringSplit[i]);
                    selectedPages.add(PdfUtils.parsePageNumber(stringSplit[i]));
                }
            }
            // The PNG has to exist before the stamping loop reads it.
            saveWatermarkImage();
            AppUtils.createFolder(AppUtils.getStoragePath(WaterMarkActivity.this) + AppConstants.watermarkedPdfFolder);
            PDDocument watermarkedDoc = null;
            try {
                // The password is null for unencrypted files. Removing all security means the
                // saved copy is written without encryption.
                watermarkedDoc = PDDocument.load(pdfFile, pdfModel.getPassword());
                watermarkedDoc.setAllSecurityToBeRemoved(true);
                pageCount = watermarkedDoc.getNumberOfPages();
                // Reject page 0 and pages beyond the document's page count
                for (int i = 0; i < selectedPages.size(); i++) {
                    // The first bad entry decides the outcome, and nothing is saved. For example
                    // "2,9" on a 5-page file passes 2, then hits 9 > 5, so the out-of-range flag
                    // is set and an empty list is returned.
                    if (selectedPages.get(i) == 0) {
                        invalidPageNumber = true;
                        pageNumberOutOfRange = false;
                        watermarkedDoc.close();
                        return pdfList;
                    } else if (selectedPages.get(i) > pageCount) {
                        pageNumberOutOfRange = true;
                        invalidPageNumber = false;
                        watermarkedDoc.close();
                        return pdfList;
                    }
                }
                // The image is the sticker view, which covers page 1's preview at whatever size
                // the screen gave it, so it is drawn at page 1's size in points.
                PDRectangle stampSize = watermarkedDoc.getPage(0).getCropBox();
                // currentPageNumber counts pages from 1 as the loop walks them. A page is stamped
                // when any entry equals its number, so "1,3" on four pages stamps pages 1 and 3. A
                // repeated entry like "2,2" still stamps page 2 once.
                if (isSpecificPage) {
                    for (PDPage page : watermarkedDoc.getPages()) {
                        boolean isSelected = false;
                        for (Integer pageNumber : selectedPages) {
                            // Comparing an Integer with an int unboxes it, so this is a numeric
                            // comparison.
                            if (pageNumber == currentPageNumber) {
                                isSelected = true;
                            }
                        }
                        currentPageNumber++;
                        if (isSelected) {
                            // APPEND keeps the page's existing content and adds the image on top
                            // of it. Resetting the context keeps graphics state left by the page
                            // from changing where or how the image is drawn.
                            PDPageContentStream cs = new PDPageContentStream(watermarkedDoc, page, PDPageContentStream.AppendMode.APPEND, true, true);
                            // A new image object is created from the PNG for each stamped page.
                            PDImageXObject pdImage = PDImageXObject.createFromFileByExtension(watermarkImageFile, watermarkedDoc);
                            // The image is drawn from the page's lower-left corner.
                            cs.drawImage(pdImage, 0, 0, stampSize.getWidth(), stampSize.getHeight());
                            cs.close();

                        }
                    }
                } else {
                    // All-pages mode stamps every page with the same full-size image.
                    for (PDPage page : watermarkedDoc.getPages()) {
                        PDPageContentStream cs = new PDPageContentStream(watermarkedDoc, page, PDPageContentStream.AppendMode.APPEND, true, true);
                        PDImageXObject pdImage = PDImageXObject.createFromFileByExtension(watermarkImageFile, watermarkedDoc);
                        cs.drawImage(pdImage, 0, 0, stampSize.getWidth(), stampSize.getHeight());
                        cs.close();
                    }
                }
                // The PNG is deleted and the output recorded only after the save succeeds.
                watermarkedDoc.save(outputPdfFile);
                AppUtils.deleteFile(watermarkImageFile.getPath());
                pdfList.add(new PdfModel(outputPdfFile, false));
                watermarkedDoc.close();
            } catch (Exception e) {
                Logger.logWarning("WatermarkActivity", "Error >>  " + e.getMessage());
                IOUtils.closeQuietly(watermarkedDoc);
            }
            return pdfList;

        }

        /**
         * Does nothing if the activity is finishing. On success it opens the output folder screen
         * through launchActivity. A page error shows its message, returns to the form and records
         * outOfRangeState or invalidPageState for the next Next. Any other failure shows
         * errorMessage or a generic watermark error.
         */
        @Override
        protected void onPostExecute(ArrayList<PdfModel> listResult) {
            super.onPostExecute(listResult);
            if (isFinishing()) return;
            if (progressDialog != null) progressDialog.dismiss();
            if (listResult != null && !listResult.isEmpty()) {
                Intent alFiles = new Intent(WaterMarkActivity.this, AllFolderPdfActivity.class);
                if (!isResumed) alFiles.putExtra("isMain", true);
                launchActivity(alFiles, true);
            } else if (pageNumberOutOfRange) {
                outOfRangeState = 1;
                showMessage("Pdf does not contain entered page number", true);
                rlView.setVisibility(View.VISIBLE);
                rlList.setVisibility(View.GONE);
                clWaterSave.setVisibility(View.GONE);
                rlBtnDelete.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.GONE);
            } else if (invalidPageNumber) {
                invalidPageState = 2;
                showMessage("Enter valid page number", true);
                rlView.setVisibility(View.VISIBLE);
                rlList.setVisibility(View.GONE);
                clWaterSave.setVisibility(View.GONE);
                rlBtnDelete.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(errorMessage)) {
                    showMessage(errorMessage, true);
                } else {
                    showMessage(getString(R.string.error_while_watermark), true);
                }
            }
        }
    }

    /**
     * Set after a failed apply caused by page numbers and read by Next. They let the next attempt
     * on an unencrypted file go straight to the preview.
     */
    private int outOfRangeState = 0;
    private int invalidPageState = 0;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is not read; handlePermissionResult checks the current permission state
        // itself.
        handlePermissionResult(requestCode);
    }

    @Override
    protected void onResume() {
        // Set before super.onResume so it is already true while the activity resumes.
        isResumed = true;
        super.onResume();
    }

    @Override
    protected void onStop() {
        isResumed = false;
        super.onStop();
    }

    /**
     * Opens the file once in the background, under a blocking non-cancelable dialog, to check the
     * password. On success it shows the activity's file-creation dialog and starts the preview.
     */
    private class LoadPdfTask extends AsyncTask<Void, Void, ArrayList<PdfModel>> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(WaterMarkActivity.this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @SafeVarargs
        @Override
        protected final ArrayList<PdfModel> doInBackground(Void... voids) {
            return loadPdf();
        }

        @Override
        protected void onPostExecute(ArrayList<PdfModel> listResult) {
            super.onPostExecute(listResult);
            if (isFinishing()) return;
            progressDialog.dismiss();

            if (listResult != null && !listResult.isEmpty()) {
                // The qualified name sets the activity's dialog field, which this task's own
                // progressDialog field hides, so the preview task can dismiss it.
                WaterMarkActivity.this.progressDialog = PdfDialogs.showFileCreationDialog(WaterMarkActivity.this);
                startPreviewTask();
            } else if (!TextUtils.isEmpty(errorMessage)) {
                showMessage(errorMessage, true);
            } else {
                showMessage(getString(R.string.error_splitting_pdf), true);
            }
        }
    }

    /**
     * Renders the first page in the background, then on the UI thread builds one sticker from the
     * current form values. On success it switches to the preview screen, where Save becomes
     * visible.
     */
    public class WatermarkPreviewTask extends AsyncTask<Void, Void, Void> {

        private boolean hasError = false;
        private Bitmap bmp;

        @Override
        protected Void doInBackground(Void... voids) {
            PDDocument pdDocument = null;
            try {
                // A blank password opens without one. Otherwise the password from loadWithPassword
                // is used.
                if (StringUtil.isBlank(pdfModel.getPassword())) {

                    pdDocument = PDDocument.load(pdfFile);
                } else {

                    pdDocument = PDDocument.load(pdfFile, pdfModel.getPassword());
                    Logger.logWarning("password", " generate with password");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If the load above failed, pdDocument is null, this block throws, and hasError is
            // set.
            try {
                PDFRenderer pdfRenderer;
                pdfRenderer = new PDFRenderer(pdDocument);
                // renderImage at its default scale draws page 1 at 72 dpi, one pixel per point.
                bmp = pdfRenderer.renderImage(0);
                pdDocument.close();
            } catch (Exception e) {
                hasError = true;
                IOUtils.closeQuietly(pdDocument);
                e.printStackTrace();
            }
            return null;
        }

        // Views are touched only here, on the UI thread, once the page has been rendered.
        private void showPreview() {
            try {
                ivBitmap.setImageBitmap(bmp);
                WatermarkSticker sticker = new WatermarkSticker(WaterMarkActivity.this);
                // The sticker uses the trimmed text, while hasWatermarkText rejected text made
                // only of spaces.
                sticker.setText(edWaterMarkMessage.getText().toString().trim());
                // The spinner items are the integer sizes, so this parse matches the list from
                // setupFontSizeSpinner.
                int fsize = Integer.valueOf(spinnerFontSize.getSelectedItem().toString());
                sticker.setFontSize(fsize);
                // Uses the same fontIndex and bold/italic flags as the edit text, so the sticker
                // matches what was typed.
                applyTypeface(fontIndex, sticker, getAssets());
                sticker.setColors(textColor, textColor);
                sticker.setShadow(shadowRadiusProgress, shadowXProgress, shadowYProgress, textColor);
                sticker.build();
                // Clearing first leaves exactly one sticker, even when the preview is rebuilt
                // after Back.
                svDrawImage.removeAllStickers();
                svDrawImage.addSticker(sticker);
                Drawable drawable = ContextCompat.getDrawable(WaterMarkActivity.this, R.drawable.sticker_ic_scale_white_18dp);
                BitmapStickerIcon bitmapStickerIcon = new BitmapStickerIcon(drawable, 3);
                bitmapStickerIcon.setIconEvent(new ZoomIconEvent());
                Drawable flipDrawable = ContextCompat.getDrawable(WaterMarkActivity.this, R.drawable.sticker_ic_flip_white_18dp);
                BitmapStickerIcon bitmapStickerIconFlip = new BitmapStickerIcon(flipDrawable, 1);
                bitmapStickerIconFlip.setIconEvent(new FlipHorizontallyEvent());
                // Installs just these two handles on the sticker: one scales it and one flips it
                // horizontally.
                svDrawImage.setIcons(Arrays.asList(bitmapStickerIcon, bitmapStickerIconFlip));

            } catch (Exception e) {
                // Marks the run as failed, so onPostExecute shows an error instead of switching
                // screens.
                hasError = true;
                e.printStackTrace();
            }
        }

        /**
         * Same font and style choice as applyFontStyle, but applied to the sticker, and fontIndex
         * is left unchanged.
         */
        public void applyTypeface(Integer index, WatermarkSticker fontPreview, AssetManager assetManager) {

            if (isBold && isItalic) {
                fontPreview.setTypeface(Typeface.createFromAsset(assetManager, "fonts/regular" + File.separator + AppUtils.listFonts(assetManager)[index]), Typeface.BOLD_ITALIC);
            } else {
                if (isBold) {
                    fontPreview.setTypeface(Typeface.createFromAsset(assetManager, "fonts/regular" + File.separator + AppUtils.listFonts(assetManager)[index]), Typeface.BOLD);
                } else if (isItalic) {
                    fontPreview.setTypeface(Typeface.createFromAsset(assetManager, "fonts/regular" + File.separator + AppUtils.listFonts(assetManager)[index]), Typeface.ITALIC);
                } else {
                    fontPreview.setTypeface(Typeface.createFromAsset(assetManager, "fonts/regular" + File.separator + AppUtils.listFonts(assetManager)[index]), Typeface.NORMAL);
                }
            }
        }

        @Override
        protected void onPostExecute(Void listResult) {
            super.onPostExecute(listResult);

            // showPreview runs only after a good render, and it can set hasError itself, so the
            // flag is checked again below.
            if (!hasError) showPreview();
            if (progressDialog != null)
                progressDialog.dismiss();
            if (hasError) {
                showMessage(getString(R.string.some_error_occurred), true);
            } else {
                // Hides the form and list and shows the sticker preview and Save. onBackPressed
                // uses the visibility of Save to tell which screen is showing.
                rlView.setVisibility(View.GONE);
                rlList.setVisibility(View.GONE);
                btnSave.setVisibility(View.VISIBLE);
                clWaterSave.setVisibility(View.VISIBLE);
                rlBtnDelete.setVisibility(View.GONE);

            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showEmptyPdfView();
        }
    }

    /**
     * One handler for the four buttons, bound through Butter Knife.
     */
    @OnClick({R.id.btnNext, R.id.ivBack, R.id.btnAdd, R.id.btnSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Specific-page mode checks, in order: a file is chosen, the page field has text, the
            // watermark text is present, and the page list matches the format. Only then does it
            // go to the preview.
            case R.id.btnNext:
                if (isSpecificPage) {
                    if (pdfList.isEmpty()) {
                        showMessage(getString(R.string.error_no_file_save), true);
                    } else if (!hasPageNumber()) {
                        edtPageNumber.setError(getString(R.string.error_no_msg), null);
                        edtPageNumber.requestFocus();
                    } else if (!hasWatermarkText()) {
                        edWaterMarkMessage.setError(getString(R.string.error_no_wt_msg), null);
                        edWaterMarkMessage.requestFocus();
                    } else if (hasPageNumber()) {
                        pageNumbers = edtPageNumber.getText().toString().trim();
                        if (!isValidPageNumbers(edtPageNumber.getText().toString().trim())) {
                            edtPageNumber.setError(getString(R.string.error_format), null);
                            edtPageNumber.requestFocus();
                        } else {
                            // After returning from the preview, an unencrypted file goes straight
                            // to a new preview with the existing pdfModel. An encrypted one asks
                            // for the password again.
                            if (returnState == 1) {
                                if (PdfUtils.isPdfEncrypted(pdfFile)) {
                                    promptPasswordIfEncrypted();
                                } else {
                                    progressDialog = PdfDialogs.showFileCreationDialog(WaterMarkActivity.this);
                                    startPreviewTask();
                                }
                            } else {
                                // After a failed apply caused by page numbers, the same shortcut
                                // is taken.
                                if (outOfRangeState == 1) {
                                    if (PdfUtils.isPdfEncrypted(pdfFile)) {
                                        promptPasswordIfEncrypted();
                                    } else {
                                        progressDialog = PdfDialogs.showFileCreationDialog(WaterMarkActivity.this);
                                        startPreviewTask();
                                    }
                                } else if (invalidPageState == 2) {
                                    if (PdfUtils.isPdfEncrypted(pdfFile)) {
                                        promptPasswordIfEncrypted();
                                    } else {
                                        progressDialog = PdfDialogs.showFileCreationDialog(WaterMarkActivity.this);
                                        startPreviewTask();
                                    }
                                } else {
                                    // First pass: promptPasswordIfEncrypted runs LoadPdfTask
                                    // before the preview.
                                    promptPasswordIfEncrypted();
                                }
                            }
                        }
                    }
                } else {
                    // All-pages mode skips the page-field checks and otherwise follows the same
                    // routing.
                    if (pdfList.isEmpty()) {
                        showMessage(getString(R.string.error_no_file_save), true);
                    } else if (!hasWatermarkText()) {
                        edWaterMarkMessage.setError(getString(R.string.error_no_wt_msg));
                        edWaterMarkMessage.requestFocus();
                    } else {
                        if (returnState == 1) {
                            if (PdfUtils.isPdfEncrypted(pdfFile)) {
                                promptPasswordIfEncrypted();
                            } else {
                                progressDialog = PdfDialogs.showFileCreationDialog(WaterMarkActivity.this);
                                startPreviewTask();
                            }
                        } else {
                            promptPasswordIfEncrypted();
                        }
                    }
                }
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.btnAdd:
                checkStoragePermissionAndPick();
                break;
            case R.id.btnSave:
                // Stamping starts only from the preview screen, where the sticker and pdfModel are
                // already set up.
                progressDialog = PdfDialogs.showFileCreationDialog(WaterMarkActivity.this);
                startApplyTask();
                break;
            default:
                break;
        }
    }

    /**
     * Clears both page-error flags, then asks for a password only when PdfUtils reports the file
     * as encrypted. The dialog's callback passes the entered password to loadWithPassword. An
     * unencrypted file goes there with a null password, so every later open skips the password.
     */
    private void promptPasswordIfEncrypted() {
        final boolean isEncrypted = PdfUtils.isPdfEncrypted(pdfFile);
        invalidPageNumber = false;
        pageNumberOutOfRange = false;
        if (isEncrypted) {
            PdfDialogs.showDeletePagesDialog(this, (password, lockAfter) -> loadWithPassword(password, lockAfter), false);
        } else {
            loadWithPassword(null, false);
        }
    }
}
