/*
 * Steps through a list of images one at a time so that each selected one can be cropped, then
 * hands the list back to the caller. The list arrives as a serialized intent extra, and each
 * item's label holds an image path that is decoded and shown in the crop view. After Done, the
 * label is replaced by the path of the saved crop. Items that are not selected are skipped without
 * being shown. When the last item is done, or no selected item remains, the list goes back through
 * setResult and the activity finishes.
 */
package com.sm.pdfcreation.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import app.callback.ActionListener;
import app.model.ThumbnailItem;
import app.util.AppUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.utils.CommonUtils;
import com.sm.pdfcreation.R;
import com.sm.pdfcreation.utils.view.cropview.ImageCropView;

import java.util.ArrayList;

public class CropActivity extends BaseActivity {

    @BindView(R.id.tvDone)
    AppCompatTextView tvDone;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.ivRotate)
    AppCompatImageView ivRotate;
    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.cropView)
    ImageCropView cropView;

    /**
     * Replaced as a whole by the intent extra when one is present; currentIndex indexes into it.
     */
    private ArrayList<ThumbnailItem> thumbnails = new ArrayList<>();
    /**
     * Ignores Done presses while a crop is being saved. It is reset only when another image is
     * shown; once the list is returned and the activity finishes, it stays set.
     */
    private boolean isCropping = false;
    /**
     * Only ever increases, either through Done or by skipping unselected items.
     */
    private int currentIndex = 0;

    @Override
    public ActionListener getPresenter() {
        return null;
    }

    @Override
    public Integer getLayoutId() {
        return R.layout.activity_crop;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        init();
    }

    private void init() {
        loadImagesFromIntent();
        showCurrentImage();
    }

    /**
     * Example with three items selected as true, false, true: Done at index 0 stores the path and
     * moves to 1, which showCurrentImage skips to reach 2. Done at index 2 then takes the else
     * branch and returns the list.
     */
    private void cropCurrentImage() {
        if (!isCropping) {
            isCropping = true;
            String savedPath = AppUtils.saveCroppedImage(this, cropView.getCroppedImage());

            // Only the position is tested here, not selection; if every later item is unselected,
            // showCurrentImage returns the list itself.
            if (currentIndex < thumbnails.size() - 1) {
                thumbnails.get(currentIndex).setLabel(savedPath);
                currentIndex++;
                showCurrentImage();
                // isFinishing is true here only when showCurrentImage found no further selected
                // item and already returned the list.
                isCropping = isFinishing();
            } else {
                thumbnails.get(currentIndex).setLabel(savedPath);
                finishWithImages(thumbnails);
            }
        }
    }

    private void loadImagesFromIntent() {
        if (getIntent().hasExtra(CommonUtils.imagesList)) {
            thumbnails = (ArrayList<ThumbnailItem>) getIntent().getSerializableExtra(CommonUtils.imagesList);
        }
        tvToolbarTitle.setText(R.string.crop);
    }

    /**
     * Passes when the shown bitmap is at least ratioX wide or at least ratioY tall, so a 10 by 5
     * bitmap fails 16:9 because 10 < 16 and 5 < 9; a missing bitmap fails.
     */
    private Boolean isCropSizeValid(int ratioX, int ratioY) {
        Bitmap bitmap = cropView.getViewBitmap();

        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            return width >= ratioX || height >= ratioY;
        }
        return Boolean.FALSE;
    }

    private void cropToRatio(int ratioX, int ratioY) {
        if (isCropSizeValid(ratioX, ratioY)) {
            cropView.setAspectRatio(ratioX, ratioY);
        } else {
            showMessage(getString(R.string.can_not_crop), true);
        }
    }

    /**
     * Returns the bitmap turned 90 degrees about its centre and recycles the input, so the caller
     * must replace it in the view at once; null input, or an OutOfMemoryError, returns the input
     * unchanged.
     */
    private Bitmap rotateBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.setRotate(90f, (bitmap.getWidth() / 2), (bitmap.getHeight() / 2));

            try {
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // createBitmap can return the source itself, which must not be recycled.
                if (bitmap != rotatedBitmap) {
                    bitmap.recycle();
                    bitmap = rotatedBitmap;
                }
            } catch (OutOfMemoryError ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Recurses past unselected items; once the index passes the end, the list is returned instead.
     */
    private void showCurrentImage() {
        ThumbnailItem current = thumbnails.get(currentIndex);
        if (current.isSelected()) {
            Bitmap bitmap = AppUtils.decodeScaledBitmap(current.getLabel());
            showBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap);
        } else {
            currentIndex++;
            if (currentIndex < thumbnails.size())
                showCurrentImage();
            else
                finishWithImages(thumbnails);
        }
    }

    /**
     * The crop frame starts at the image's own proportions, for example 3:2 for a 1200 by 800
     * bitmap.
     */
    void showBitmap(int sizeX, int sizeY, Bitmap bitmap) {
        cropView.setAspectRatio(sizeX, sizeY);
        cropView.setImageBitmap(bitmap);
    }

    /**
     * The result carries every item, unselected ones with their labels untouched, plus ACTION_DONE
     * set to true.
     */
    void finishWithImages(ArrayList<ThumbnailItem> thumbnails) {
        showMessage(getString(R.string.images_are_cropped), true);
        Intent intent = new Intent();
        intent.putExtra(CommonUtils.imagesList, thumbnails);
        intent.putExtra(CommonUtils.ACTION_DONE, true);
        setResult(RESULT_OK, intent);
        finish();
    }

    void setPreviewBitmap(Bitmap croppedBitmap) {
        cropView.setImageBitmap(croppedBitmap);
    }


    /**
     * Ratio buttons pass width then height, so btn34 asks for 3:4 and btn43 for 4:3.
     */
    @OnClick({R.id.ivBack, R.id.tvDone, R.id.ivRotate, R.id.btn11, R.id.btn34, R.id.btn43, R.id.btn169, R.id.btn916})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvDone:
                cropCurrentImage();
                break;
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.ivRotate:
                setPreviewBitmap(rotateBitmap(cropView.getViewBitmap()));
                break;
            case R.id.btn11:
                cropToRatio(1, 1);
                break;
            case R.id.btn34:
                cropToRatio(3, 4);
                break;
            case R.id.btn43:
                cropToRatio(4, 3);
                break;
            case R.id.btn169:
                cropToRatio(16, 9);
                break;
            case R.id.btn916:
                cropToRatio(9, 16);
                break;
        }
    }

}
