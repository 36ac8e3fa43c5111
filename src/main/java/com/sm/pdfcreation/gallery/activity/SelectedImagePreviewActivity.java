/*
 * Shows a list of ThumbnailItem images in a pager, starting at a requested page, with previous and
 * next arrows whose visibility follows the current page. The adapter reports removed pages through
 * onPageRemoved, which shrinks the list and keeps the pager and arrows in step. The current list
 * goes back to the caller under CommonUtils.imagesList, with RESULT_OK from tvNext or
 * RESULT_CANCELED from back, so removals are returned either way. onCreate must read the extras
 * before init, because setupPager builds the adapter from images and position.
 */
package com.sm.pdfcreation.gallery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.callback.ActionListener;
import app.gallery.adapter.ImagePreviewAdapter;
import app.ui.page.PageClickListener;
import app.model.ThumbnailItem;

import butterknife.BindView;

import com.common.module.utils.CommonUtils;
import com.sm.pdfcreation.activities.BaseActivity;
import com.sm.pdfcreation.gallery.utils.CustomViewPager;

import java.util.ArrayList;

public class SelectedImagePreviewActivity extends BaseActivity implements PageClickListener {

    @BindView(com.sm.pdfcreation.R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(com.sm.pdfcreation.R.id.tvNext)
    AppCompatTextView tvNext;
    @BindView(com.sm.pdfcreation.R.id.tbMain)
    Toolbar tbMain;
    @BindView(com.sm.pdfcreation.R.id.pagerPreview)
    CustomViewPager pagerPreview;
    @BindView(com.sm.pdfcreation.R.id.ivPrevious)
    AppCompatImageView ivPrevious;
    @BindView(com.sm.pdfcreation.R.id.ivNext)
    AppCompatImageView ivNext;
    @BindView(com.sm.pdfcreation.R.id.rlBottom)
    RelativeLayout rlBottom;

    ImagePreviewAdapter adapter;
    /**
     * images stays empty and position stays 0 when the launching intent lacks the matching extras.
     */
    ArrayList<ThumbnailItem> images = new ArrayList<>();
    int position;

    private void init() {

        setupPager();
        setClickListeners();

    }

    private void setClickListeners() {

        ivPrevious.setOnClickListener(view -> goToPage(pagerPreview.getCurrentItem() - 1));
        ivNext.setOnClickListener(view -> goToPage(pagerPreview.getCurrentItem() + 1));

        tvNext.setOnClickListener(view -> {

            // The launching intent itself is reused as the result, so any extras the caller sent
            // come back alongside the image list.
            Intent intent = getIntent();
            intent.putExtra(CommonUtils.imagesList, images);
            setResult(RESULT_OK, intent);
            finish();

        });

        ivBack.setOnClickListener(view -> onBackPressed());

    }

    private void readIntentExtras() {

        if (getIntent().hasExtra("lstImages")) {
            images = getIntent().getParcelableArrayListExtra("lstImages");
        }
        if (getIntent().hasExtra("position")) {
            position = getIntent().getIntExtra("position", 0);
        }

    }

    private void updateNavigationButtons(int position) {

        // The single-image case is tested first because index 0 is then both first and last. With
        // three images, page 0 hides previous, page 2 hides next and page 1 shows both.
        if (images.size() == 1) {
            ivPrevious.setVisibility(View.GONE);
            ivNext.setVisibility(View.GONE);
        } else if (position == 0 && images.size() > 1) {
            ivPrevious.setVisibility(View.GONE);
            ivNext.setVisibility(View.VISIBLE);
        } else if (position == (images.size() - 1)) {
            ivPrevious.setVisibility(View.VISIBLE);
            ivNext.setVisibility(View.GONE);
        } else {
            ivPrevious.setVisibility(View.VISIBLE);
            ivNext.setVisibility(View.VISIBLE);
        }

    }

    private void setupPager() {

        adapter = new ImagePreviewAdapter(SelectedImagePreviewActivity.this, false, images, SelectedImagePreviewActivity.this);
        pagerPreview.setAdapter(adapter);
        pagerPreview.setCurrentItem(position);

        pagerPreview.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateNavigationButtons(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The starting page is set before the listener is added, so the arrows for that first page
        // are set here explicitly.
        updateNavigationButtons(position);

    }

    private void goToPage(int pageNumber) {

        pagerPreview.setCurrentItem(pageNumber);
        // Reads back getCurrentItem instead of using pageNumber, because ViewPager clamps an
        // out-of-range index to the first or last page.
        updateNavigationButtons(pagerPreview.getCurrentItem());

    }

    @Override
    protected ActionListener getPresenter() {
        return null;
    }

    @Override
    protected Integer getLayoutId() {
        return com.sm.pdfcreation.R.layout.activity_image_edit;
    }

    @Override
    public void onPageRemoved(int pageNumber) {

        // After removal the same index shows the item that followed. With three images and index 2
        // removed, two remain, setCurrentItem(2) is clamped to 1, and only the previous arrow
        // shows.
        images.remove(pageNumber);
        if (images.isEmpty()) {
            // Removing the last image leaves nothing to preview, so the empty list is returned
            // through the cancel path.
            onBackPressed();
        } else {
            adapter.setPreviewItems(images);
            pagerPreview.setCurrentItem(pageNumber);
            updateNavigationButtons(pagerPreview.getCurrentItem());
        }

    }

    @Override
    public void onBackPressed() {

        Intent intent = getIntent();
        intent.putExtra(CommonUtils.imagesList, images);
        setResult(RESULT_CANCELED, intent);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        init();
    }
}
