/*
 * Binds a list of gallery images, each loaded by Glide from its path with a placeholder. Selected
 * items get a count badge that shows the item's progress value. Clicking an image reports its
 * position to the PageActionListener, which decides what is selected and what number it shows.
 * setItems replaces the list and redraws every row.
 */
package app.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.SelectableItem;
import app.ui.page.PageActionListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.sm.pdfcreation.R;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {

    private ArrayList<SelectableItem> items;
    private Context context;
    private PageActionListener listener;

    public GalleryAdapter(ArrayList<SelectableItem> items, Context context, PageActionListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, final int pos) {
        final SelectableItem item = items.get(pos);
        // A null entry is skipped, so no image, badge or click listener is set on the holder.
        if (item != null) {
            // Both branches set the badge visibility, so a recycled holder never keeps a badge
            // from an item it showed before.
            if (item.isSelected()) {
                holder.selectionCount.setVisibility(View.VISIBLE);
                // For example, a selected item whose progress is 3 shows the text "3".
                holder.selectionCount.setText(String.valueOf(item.getProgress()));
            } else {
                holder.selectionCount.setVisibility(View.GONE);
            }
            RequestManager requestManager = Glide.with(context);
            // The placeholder is shown until Glide finishes loading the path.
            requestManager.setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.ic_picture_placeholder));
            requestManager.load(item.getPath()).into(holder.image);
            // Reports the position captured at bind time to onImageClicked.
            holder.container.setOnClickListener(v -> {
                listener.onImageClicked(pos);
            });
        }
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gallery_view, null);
        return new GalleryViewHolder(view);
    }

    public void setItems(ArrayList<SelectableItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class GalleryViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout container;
        AppCompatImageView image;
        AppCompatTextView selectionCount;

        public GalleryViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.ivGalleryPlaceholder);
            this.container = view.findViewById(R.id.llMain);
            this.selectionCount = view.findViewById(R.id.tvSelectionCount);
        }
    }
}
