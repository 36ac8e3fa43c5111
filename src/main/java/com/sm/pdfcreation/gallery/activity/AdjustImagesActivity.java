/*
 * Shows the picked images passed in the imagesList extra in a list that can be dragged to reorder,
 * dropping entries whose label is not an existing file. Next returns the list with ACTION_DONE
 * true, back returns it with ACTION_DONE false, and removing the last entry returns an empty list;
 * GalleryActivity reads these three cases as done, prune and clear. Tapping an entry opens
 * CropActivity with the whole list, and its OK result is forwarded unchanged.
 */
package com.sm.pdfcreation.gallery.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ActionListener;
import app.gallery.adapter.AdjustImageAdapter;
import app.ui.page.PageSelectionListener;
import app.model.ThumbnailItem;
import app.ui.swipe.SwipeMoveCallback;
import app.ui.swipe.ViewHolderBinder;

import com.common.module.utils.CommonUtils;
import com.common.module.view.CustomRecyclerView;
import com.sm.pdfcreation.R;
import com.sm.pdfcreation.activities.BaseActivity;
import com.sm.pdfcreation.activities.CropActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class AdjustImagesActivity extends BaseActivity implements ViewHolderBinder, PageSelectionListener {
    AdjustImageAdapter adapter;
    CustomRecyclerView imagesView;
    LinearLayout emptyView;
    AppCompatImageView backButton;
    AppCompatTextView nextText;
    private ItemTouchHelper itemTouchHelper;
    /**
     * Passed to the adapter, to CropActivity and to every result intent.
     */
    ArrayList<ThumbnailItem> selectedImages = new ArrayList<>();

    /**
     * Views are bound first because setupRecyclerView needs them, and the images are loaded before
     * the adapter receives the list.
     */
    private void init() {
        bindViews();
        loadImagesFromIntent();
        setupRecyclerView();
    }

    /**
     * Refuses to finish with no images, showing a toast instead.
     */
    private void returnResult() {
        if (selectedImages.isEmpty()) {
            Toast.makeText(getApplicationContext(), getString(R.string.image_selection_zero), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(CommonUtils.imagesList, selectedImages);
        intent.putExtra(CommonUtils.ACTION_DONE, true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Each item's label is used as a file path, and items whose file is gone are skipped. The list
     * can therefore come back shorter than it went in, which GalleryActivity handles by pruning
     * its picks.
     */
    private void loadImagesFromIntent() {
        if (getIntent().hasExtra(CommonUtils.imagesList)) {
            Iterator it = getIntent().getParcelableArrayListExtra(CommonUtils.imagesList).iterator();
            while (it.hasNext()) {
                ThumbnailItem select = (ThumbnailItem) it.next();
                if (new File(select.getLabel()).exists()) {
                    selectedImages.add(select);
                }
            }
        }
    }

    private void bindViews() {
        backButton = (AppCompatImageView) findViewById(R.id.ivBack);
        nextText = (AppCompatTextView) findViewById(R.id.tvNext);
        imagesView = (CustomRecyclerView) findViewById(R.id.rvImages);
        emptyView = (LinearLayout) findViewById(R.id.llEmptyViewMain);
        nextText.setOnClickListener(view -> returnResult());
        backButton.setOnClickListener(view -> onBackPressed());
    }

    /**
     * The empty view shows no_images_added when the list is empty. The touch helper is attached
     * here so that onStartDrag can begin a drag from a view holder.
     */
    private void setupRecyclerView() {
        imagesView.setEmptyView(emptyView);
        imagesView.setEmptyData(getString(R.string.no_images_added), false);
        adapter = new AdjustImageAdapter(this, this, this, true);
        SwipeMoveCallback swipeMoveCallback = new SwipeMoveCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(swipeMoveCallback);
        itemTouchHelper.attachToRecyclerView(imagesView);
        imagesView.setAdapter(adapter);
        adapter.setItems(selectedImages);
    }

    @Override
    protected ActionListener getPresenter() {
        return null;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_adjust_images;
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        itemTouchHelper.startDrag(holder);
    }

    /**
     * Marks the tapped entry selected and sends the full list to CropActivity under request 9382,
     * the code that onActivityResult matches.
     */
    @Override
    public void onPageSelected(int position) {
        selectedImages.get(position).setSelected(true);
        Intent intent = new Intent(this, CropActivity.class);
        intent.putExtra(CommonUtils.imagesList, selectedImages);
        startActivityForResult(intent, 9382);
    }

    /**
     * Removes the entry only if the index is still in range, then redraws. An emptied list ends
     * the screen with RESULT_OK and no ACTION_DONE extra, so the caller clears its selection.
     */
    @Override
    public void onPageRemoved(int position) {
        if (selectedImages.size() > position) {
            selectedImages.remove(position);
        }
        adapter.notifyDataSetChanged();
        if (selectedImages.isEmpty()) {
            Intent intent = new Intent();
            intent.putExtra(CommonUtils.imagesList, selectedImages);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The child's result is forwarded unchanged.
        if (requestCode == 9382 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * Sends back the launching intent itself, so its other extras return too, with the current
     * list and ACTION_DONE false. The result is still RESULT_OK, so GalleryActivity prunes its
     * picks instead of finishing.
     */
    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        intent.putExtra(CommonUtils.imagesList, selectedImages);
        intent.putExtra(CommonUtils.ACTION_DONE, false);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        init();
    }
}
