/*
 * Lets the user pick images from device albums and hands the chosen list back to the caller.
 * FolderLoader delivers a cursor of albums, which fills the folder list and triggers MediaLoader
 * for an album; its image cursor fills the grid. Each tap appends the image to selectedItems and
 * its id to selectedIds, two index-aligned lists that refreshSelection folds back into the grid as
 * per-image pick counts. Done or the preview leads to AdjustImagesActivity, whose result clears
 * the picks, prunes them or becomes this activity's own RESULT_OK result.
 */
package com.sm.pdfcreation.gallery.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.ActionListener;
import app.pdf.core.gallery.Album;
import app.pdf.core.gallery.FolderLoader;
import app.pdf.core.gallery.MediaLoader;
import app.pdf.core.gallery.UriUtils;
import app.gallery.adapter.GalleryAdapter;
import app.gallery.adapter.GalleryFolderAdapter;
import app.gallery.adapter.SelectedImageAdapter;
import app.ui.page.PageActionListener;
import app.model.SelectableItem;
import app.model.ThumbnailItem;
import app.ui.swipe.SwipeMoveCallback;
import app.ui.swipe.ViewHolderBinder;
import app.util.AdUtils;
import app.pdf.log.Logger;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.module.utils.CommonUtils;
import com.common.module.view.CustomRecyclerView;
import com.sm.pdfcreation.R;
import com.sm.pdfcreation.activities.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.regex.Pattern;

public class GalleryActivity extends BaseActivity implements FolderLoader.Callback, MediaLoader.Callback, PageActionListener, ActionListener, ViewHolderBinder {
    private FolderLoader loaderPresenter;
    private MediaLoader mediaLoader;
    private Cursor cursor;
    /**
     * Ids of picked images, each at the same index as its entry in selectedItems; an id repeats
     * when an image is picked more than once.
     */
    private ArrayList<Long> selectedIds = new ArrayList<>();
    private GalleryAdapter imageAdapter;
    GalleryFolderAdapter folderAdapter;
    private SelectedImageAdapter selectedAdapter;
    /**
     * Images of the album currently shown in the grid, rebuilt on every onImagesLoaded.
     */
    private ArrayList<SelectableItem> images = new ArrayList<>();
    private ArrayList<SelectableItem> folders = new ArrayList<>();
    /**
     * Picks in tap order, possibly holding the same object several times; it drives the bottom
     * strip and the count.
     */
    private ArrayList<SelectableItem> selectedItems = new ArrayList<>();
    /**
     * Working list rebuilt by openAdjustImages just before it is sent to AdjustImagesActivity.
     */
    ArrayList<ThumbnailItem> pendingImages = new ArrayList<>();
    LinearLayoutManager folderLayoutManager;
    private ItemTouchHelper selectedItemTouchHelper;
    /**
     * Pick limit checked in onImageClicked; it is replaced by the limitCount extra when the intent
     * carries one.
     */
    public Integer maxCount = 30;

    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;
    @BindView(R.id.llBottom)
    LinearLayout llBottom;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.rvFolderView)
    CustomRecyclerView rvFolderView;
    @BindView(R.id.rvImageView)
    CustomRecyclerView rvImageView;
    @BindView(R.id.rvSelectedImages)
    CustomRecyclerView rvSelectedImages;
    @BindView(R.id.tvCount)
    AppCompatTextView tvCount;
    @BindView(R.id.tvPhoto)
    AppCompatTextView tvPhoto;

    private void init() {

        readLimitFromIntent();
        AdUtils.loadBannerAd(rlAds, this);
        setupImageList();
        setupSelectedList();
    }


    /**
     * Marks the image picked and raises its pick count by one, so tapping the same image twice
     * adds it twice to the strip with a count of 2. The grid position is stored as the item's
     * priority.
     */
    private void selectImage(int position) {
        llBottom.setVisibility(View.VISIBLE);
        images.get(position).setSelected(true);
        images.get(position).setProgress(images.get(position).getProgress() + 1);
        images.get(position).setPriority(position);
        addSelectedImage(images.get(position));
        imageAdapter.setItems(images);
        rvImageView.scrollToPosition(position);

    }

    /**
     * The default 9 applies only when the extra exists but getIntExtra cannot read an int from it;
     * without the extra, maxCount keeps 30.
     */
    private void readLimitFromIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("limitCount")) {
            this.maxCount = intent.getIntExtra("limitCount", 9);
        }
    }

    /**
     * Drops every picked entry whose path matches no returned label's part before "_$%$_". Removal
     * goes through onPickRemoved so ids, counters and the bottom bar stay in step.
     */
    private void removeUnselected(ArrayList<ThumbnailItem> returnedImages) {
        ArrayList<SelectableItem> removedItems = new ArrayList<>();
        for (int j = 0; j < selectedItems.size(); j++) {
            boolean check = false;
            for (int i = 0; i < returnedImages.size(); i++) {
                // Only the part of the label before the separator is compared, so a label of the
                // form path_$%$_suffix still matches its picked path, and a plain path matches as
                // is.
                if (returnedImages.get(i).getLabel().split(Pattern.quote("_$%$_"))[0].equals(selectedItems.get(j).getPath())) {
                    check = true;
                }
            }
            if (!check) {
                removedItems.add(selectedItems.get(j));
            }
        }
        // From the end, so a removal shifts no entry still to be checked.
        for (int j = selectedItems.size() - 1; j >= 0; j--) {
            for (int i = 0; i < removedItems.size(); i++) {
                if (selectedItems.get(j).getPath().equals(removedItems.get(i).getPath())) {
                    onPickRemoved(j);
                    break;
                }
            }
        }
    }

    /**
     * Resets every pick at once: both lists are emptied, every grid item is unpicked with count 0,
     * and the bottom bar and count are hidden.
     */
    private void clearSelection() {
        selectedItems.clear();
        selectedIds.clear();
        selectedAdapter.notifyDataSetChanged();
        Iterator<SelectableItem> it = images.iterator();
        while (it.hasNext()) {
            SelectableItem selectableItem = it.next();
            selectableItem.setProgress(0);
            selectableItem.setSelected(false);
        }
        imageAdapter.setItems(images);
        llBottom.setVisibility(View.GONE);
        tvCount.setVisibility(View.GONE);
    }

    /**
     * Converts the picks into ThumbnailItems numbered from 0 in strip order and opens the adjust
     * screen under request 11100; with no picks nothing opens.
     */
    private void openAdjustImages() {
        pendingImages.clear();
        if (!selectedItems.isEmpty()) {
            int id = 0;
            Iterator<SelectableItem> it = selectedItems.iterator();
            while (it.hasNext()) {
                SelectableItem select = it.next();
                pendingImages.add(new ThumbnailItem(select.getPath(), id));
                id++;
            }
            Intent intent = new Intent(this, AdjustImagesActivity.class);
            intent.putExtra(CommonUtils.imagesList, pendingImages);
            startActivityForResult(intent, 11100);
        }
    }

    /**
     * Opens the preview at its first image with the picks numbered from 0; unlike
     * openAdjustImages, it launches even when nothing is picked.
     */
    private void openPreview() {
        ArrayList<ThumbnailItem> picks = new ArrayList<>();
        for (int i = 0; i < selectedItems.size(); i++) {
            picks.add(new ThumbnailItem(selectedItems.get(i).getPath(), i));
        }
        Intent intent = new Intent(this, SelectedImagePreviewActivity.class);
        intent.putExtra("lstImages", picks);
        intent.putExtra("position", 0);
        startActivityForResult(intent, 2009);
    }

    private void setupImageList() {
        imageAdapter = new GalleryAdapter(images, this, this);
        rvImageView.setAdapter(imageAdapter);
    }

    private void setupFolderList() {
        folderAdapter = new GalleryFolderAdapter(folders, this, this);
        rvFolderView.setEmptyView(llEmptyViewMain);
        rvFolderView.setEmptyData(getString(R.string.no_images_added), false);
        rvFolderView.setAdapter(folderAdapter);
        this.folderLayoutManager = (LinearLayoutManager) rvFolderView.getLayoutManager();
    }

    private void setupSelectedList() {
        selectedAdapter = new SelectedImageAdapter(this, selectedItems, this, this);
        SwipeMoveCallback swipeMoveCallback = new SwipeMoveCallback(selectedAdapter);
        selectedItemTouchHelper = new ItemTouchHelper(swipeMoveCallback);
        selectedItemTouchHelper.attachToRecyclerView(rvSelectedImages);
        rvSelectedImages.setAdapter(selectedAdapter);
    }

    /**
     * Exactly one pick uses the singular string, and any other count is formatted into the plural
     * one; for example, 3 picks give the photos text with 3.
     */
    private void updateCount() {
        if (selectedItems.size() == 1) {
            tvCount.setText(getString(R.string.photo));
        } else {
            tvCount.setText(String.format(getString(R.string.photos), selectedItems.size()));
        }
    }

    @Override
    protected ActionListener getPresenter() {
        return null;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_gallery;
    }

    /**
     * Builds one folder entry per cursor row, from the loader's selected position to the last row,
     * turning a missing uri into an empty string and a blank bucket name into Internal. After the
     * last row it shows the list, marks the first folder picked and loads the album of the
     * cursor's first row. A null cursor leaves the folder list empty so its empty view appears.
     */
    @Override
    public void onFoldersLoaded(Cursor cursor) {
        ArrayList<SelectableItem> folderItems = new ArrayList<>();
        mediaLoader.setup(this, this);
        if (cursor != null) {
            this.cursor = cursor;

            cursor.moveToPosition(this.loaderPresenter.getSelectedPosition());
            while (true) {
                String uriString = cursor.getString(cursor.getColumnIndex("uri"));
                int bucketId = cursor.getInt(cursor.getColumnIndex("bucket_id"));
                String bucketName = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                if (uriString == null) {
                    uriString = "";
                }
                Uri uri = Uri.parse(uriString);
                if (bucketName == null || bucketName.isEmpty()) {
                    bucketName = "Internal";
                }
                folderItems.add(new SelectableItem(bucketId, bucketName, UriUtils.getPath(this, uri)));
                // The loop ends only when moveToNext fails; a finishing activity skips the UI
                // work.
                if (!cursor.moveToNext()) {
                    if (!isFinishing()) {
                        findViewById(R.id.pbProgress).setVisibility(View.GONE);
                        this.folders.addAll(folderItems);
                        setupFolderList();
                        this.folders.get(0).setSelected(true);
                        // Rewinds to row 0 and loads that row's album; the cursor stays in the
                        // field for onFolderClicked and onDestroy.
                        cursor.moveToFirst();
                        this.mediaLoader.loadMedia(Album.fromCursor(cursor));
                        return;
                    }
                    return;
                }
            }
        } else {
            // No images: the folder list's empty view shows no_images_added.
            findViewById(R.id.pbProgress).setVisibility(View.GONE);
            setupFolderList();
        }
    }

    @Override
    public void onActionPerformed() {
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder holder) {
        selectedItemTouchHelper.startDrag(holder);
    }

    @Override
    public void onFoldersReset() {
    }

    /**
     * Undoes one pick at index i. It lowers that entry's count and removes both the id and the
     * entry at the same index, so the two lists stay aligned, then refreshSelection recomputes
     * grid counts. selectedIds.remove(i) resolves to the int overload, so it removes by position,
     * not by value.
     */
    @Override
    public void onPickRemoved(int i) {
        selectedItems.get(i).setProgress(selectedItems.get(i).getProgress() - 1);
        selectedIds.remove(i);

        selectedItems.remove(i);
        selectedAdapter.setItems(selectedItems);
        refreshSelection();
        if (selectedItems.isEmpty()) {
            tvCount.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
        } else {
            updateCount();
        }
    }

    @Override
    public void onImagesReset() {

    }

    /**
     * Scrolls so the tapped folder moves toward the middle of the visible range, then makes it the
     * only selected folder. It then resets MediaLoader, sets it up again and loads the album at
     * the same cursor row.
     */
    @Override
    public void onFolderClicked(int i) {
        int firstVisible = this.folderLayoutManager.findFirstVisibleItemPosition();
        int lastVisible = this.folderLayoutManager.findLastVisibleItemPosition();
        // For example, with rows 2 to 8 visible the middle is 5. Tapping 3 gives offset -2 and a
        // scroll to 0; tapping 7 gives offset 2 and a scroll to 10, clamped to the last folder if
        // the list is shorter.
        int offset = i - ((firstVisible + lastVisible) / 2);
        if (offset < 0) {
            int target = firstVisible + offset;
            if (target >= 0) {
                rvFolderView.smoothScrollToPosition(target);
            } else {
                rvFolderView.smoothScrollToPosition(0);
            }
        } else {
            int target = lastVisible + offset;
            if (target < this.folders.size()) {
                rvFolderView.smoothScrollToPosition(target);
            } else {
                rvFolderView.smoothScrollToPosition(this.folders.size() - 1);
            }
        }
        Iterator<SelectableItem> it = this.folders.iterator();
        while (it.hasNext()) {
            it.next().setSelected(false);
        }
        this.folders.get(i).setSelected(true);
        this.folderAdapter.notifyDataSetChanged();
        this.mediaLoader.reset();
        this.mediaLoader.setup(this, this);
        this.loaderPresenter.setSelectedPosition(i);
        this.cursor.moveToPosition(i);
        this.mediaLoader.loadMedia(Album.fromCursor(this.cursor));
    }

    /**
     * Appends the item and its id at matching indices, refreshes the strip and shows the updated
     * count.
     */
    public void addSelectedImage(SelectableItem selectableItem) {
        selectedItems.add(selectableItem);
        selectedIds.add(Long.valueOf(selectableItem.getId()));
        selectedAdapter.setItems(selectedItems);
        updateCount();
        tvCount.setVisibility(View.VISIBLE);

    }

    /**
     * The limit is checked before the pick is added. With maxCount 30, a tap with 30 picks still
     * succeeds, and the next tap, with 31 picks, shows the max message formatted with 31. A
     * maxCount of 0 uses the single-image message instead.
     */
    @Override
    public void onImageClicked(int i) {
        llBottom.setVisibility(View.VISIBLE);
        if (selectedItems.size() <= this.maxCount) {
            selectImage(i);
            Logger.logWarning("Position", "" + i);
        } else if (this.maxCount == 0)
            showMessage(getString(R.string.max_image_reached_for_single), true);
        else {
            showMessage(String.format(getString(R.string.max_image_reached), this.maxCount + 1), true);
        }
    }

    /**
     * Replaces the grid contents with the rows of the new album cursor, then reapplies pick state
     * before handing the list to the adapter.
     */
    @Override
    public void onImagesLoaded(Cursor cursor) {
        images.clear();
        Logger.logWarning("Album", "MediaLoaded");
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String path = cursor.getString(cursor.getColumnIndex("_data"));
                int id = (int) cursor.getLong(cursor.getColumnIndex("_id"));
                String title = cursor.getString(cursor.getColumnIndex("_display_name"));
                cursor.getLong(cursor.getColumnIndex("duration"));
                // Files of length 0 are left out, and File.length also reports 0 for paths that do
                // not exist.
                if (new File(path).length() != 0) {
                    SelectableItem item = new SelectableItem(id, title, path);
                    this.images.add(item);
                }
            } while (cursor.moveToNext());
        }
        // refreshSelection swaps picked objects into images, so the grid shows this album's
        // existing picks with their counts.
        if (!isFinishing()) {
            refreshSelection();
            imageAdapter.setItems(images);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 11100 is the request used for AdjustImagesActivity, 2009 the preview tvPhoto opens. For
        // 2009 the returned list prunes the selection, and on RESULT_OK the adjust screen opens.
        if (requestCode != 11100 || resultCode != Activity.RESULT_OK) {
            if (requestCode == 2009 && intent != null) {
                ArrayList<ThumbnailItem> returnedImages = intent.getParcelableArrayListExtra(CommonUtils.imagesList);
                if (resultCode == Activity.RESULT_OK) {
                    removeUnselected(returnedImages);
                    openAdjustImages();
                    return;
                }
                removeUnselected(returnedImages);
                return;
            }
            return;
        }
        // Result of AdjustImagesActivity. An empty list clears every pick, and ACTION_DONE true
        // passes the list on as this activity's result and finishes. Otherwise, if the sizes
        // differ, picks missing from the list are dropped.
        if (intent != null) {
            ArrayList<ThumbnailItem> resultImages = intent.getParcelableArrayListExtra(CommonUtils.imagesList);
            if (resultImages.isEmpty()) {
                clearSelection();
            } else if (intent.getBooleanExtra(CommonUtils.ACTION_DONE, false)) {
                Iterator<ThumbnailItem> it = resultImages.iterator();
                while (it.hasNext()) {
                    Log.e("path", "" + it.next().getLabel());
                }
                Intent result = new Intent();
                result.putExtra(CommonUtils.imagesList, resultImages);
                setResult(Activity.RESULT_OK, result);
                finish();
            } else if (selectedItems.size() != resultImages.size()) {
                removeUnselected(resultImages);
            }
        }
    }

    /**
     * init runs first so that views and adapters exist before loading starts. FolderLoader is set
     * up with this activity as callback before loadAlbums, whose result arrives in
     * onFoldersLoaded, and mediaLoader must exist by then because onFoldersLoaded calls its setup.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        init();
        this.loaderPresenter = new FolderLoader();
        this.mediaLoader = new MediaLoader();
        this.loaderPresenter.setup(this, this);
        this.loaderPresenter.loadAlbums();
    }

    @Override
    protected void onDestroy() {
        // onFolderClicked reads the folder cursor again, so it is closed here; the loader keeps it
        // for a screen recreated on a configuration change.
        if (cursor != null && !isChangingConfigurations()) {
            cursor.close();
        }
        super.onDestroy();
    }

    /**
     * Dispatches on view id: back, photo (preview of the picks), clear and done.
     */
    @OnClick({R.id.ivBack, R.id.tvPhoto, R.id.tvClear, R.id.tvDone})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id != R.id.ivBack) {
            if (id != R.id.tvClear) {
                if (id == R.id.tvDone) {
                    openAdjustImages();
                } else if (id == R.id.tvPhoto) {
                    openPreview();
                }
            } else {
                clearSelection();
            }
        } else {
            onBackPressed();
        }
    }

    /**
     * Brings each grid item in line with selectedIds. An image whose id is picked is replaced by
     * the picked object, whose count is set to how many times the id occurs; any other image is
     * unpicked with count 0.
     */
    public void refreshSelection() {
        SelectableItem selectableItem;
        for (int i = 0; i < images.size(); i++) {
            selectableItem = images.get(i);
            // A count of 0 clears the picked flag before the id check below.
            if (selectableItem.getProgress() == 0) {
                selectableItem.setSelected(false);
            }

            if (selectedIds.contains(selectableItem.getId())) {
                Iterator<SelectableItem> it = selectedItems.iterator();
                while (it.hasNext()) {
                    SelectableItem picked = it.next();
                    if (selectableItem.getId() == picked.getId()) {
                        picked.setProgress(Collections.frequency(selectedIds, selectableItem.getId()));
                        images.set(i, picked);
                    }
                }
            } else {
                selectableItem.setSelected(false);
                selectableItem.setProgress(0);
            }
        }
        imageAdapter.setItems(images);
    }

}
