/*
 * Feeds a ViewPager with full-size previews of thumbnail items, inflating one page per position
 * with a zoomable image and a remove icon. Each image path is compressed to a bitmap once and kept
 * in a map for later pages. The remove icon hands its page position to the PageClickListener.
 * setPreviewItems swaps the list, and because getItemPosition returns POSITION_NONE, the pager
 * rebuilds every page.
 */
package app.gallery.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;

import app.model.ThumbnailItem;
import app.ui.page.PageClickListener;

import com.bumptech.glide.Glide;
import com.common.module.utils.CommonUtils;
import com.sm.pdfcreation.R;
import com.sm.pdfcreation.gallery.utils.ZoomableImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

public class ImagePreviewAdapter extends PagerAdapter {

    private ArrayList<ThumbnailItem> items;
    private Context context;
    private PageClickListener listener;
    /**
     * Keyed by image path, so revisiting or rebuilding a page reuses the compressed bitmap instead
     * of compressing it again.
     */
    private HashMap<String, Bitmap> bitmapCache = new HashMap<>();

    public ImagePreviewAdapter(Context context, boolean deletePref, ArrayList<ThumbnailItem> items, PageClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    // Pages are always recreated when the data set changes
    @Override
    public int getItemPosition(Object obj) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int pos) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_image_preview, viewGroup, false);
        ZoomableImageView image = view.findViewById(R.id.ivPreview);
        AppCompatImageView removeImage = view.findViewById(R.id.ivRemove);
        // Compressed bitmaps are cached by the image path held before the separator
        if (!bitmapCache.containsKey(items.get(pos).getLabel().split(Pattern.quote("_$%$_"))[0])) {
            bitmapCache.put(items.get(pos).getLabel().split(Pattern.quote("_$%$_"))[0],
                    CommonUtils.getCompressedBitmap(items.get(pos).getLabel().split(Pattern.quote("_$%$_"))[0]));
        }
        Glide.with(context).load(bitmapCache.get(items.get(pos).getLabel().split(Pattern.quote("_$%$_"))[0])).into(image);
        // The position captured here stays current because any data change rebuilds all pages with
        // fresh positions.
        removeImage.setOnClickListener(v -> listener.onPageRemoved(pos));
        viewGroup.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int pos, Object obj) {
        // The cast requires the root of the page layout to be a RelativeLayout; any other root
        // type would throw ClassCastException here.
        viewGroup.removeView((RelativeLayout) obj);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public void setPreviewItems(ArrayList<ThumbnailItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
