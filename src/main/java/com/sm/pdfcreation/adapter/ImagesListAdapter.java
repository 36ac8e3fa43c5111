/*
 * Shows a list of image thumbnails, loading each through Glide from the value that
 * ThumbnailItem.getLabel returns, and shows a tick on items flagged as selected. The adapter never
 * changes that flag. A tap only reports the position to the listener, which must update the item
 * and notify the adapter before the tick changes. setImages swaps in a new list and redraws all
 * rows.
 */
package com.sm.pdfcreation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ThumbnailItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.sm.pdfcreation.R;

import java.util.ArrayList;
import java.util.List;

public class ImagesListAdapter extends RecyclerView.Adapter<ImagesListAdapter.ImagesViewHolder> {

    /**
     * Held by reference, so changes the caller makes to this list appear after the next notify. A
     * null list makes getItemCount throw.
     */
    private List<ThumbnailItem> images;
    private Context context;
    private final OnImageSelectedListener listener;

    public interface OnImageSelectedListener {
        void onImageSelected(int position);
    }

    public ImagesListAdapter(Context context, ArrayList<ThumbnailItem> images, OnImageSelectedListener listener) {
        super();
        this.context = context;
        this.images = images;
        this.listener = listener;
    }

    @Override
    public ImagesListAdapter.ImagesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_gallery, parent, false);
        return new ImagesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ImagesListAdapter.ImagesViewHolder holder, int position) {
        ThumbnailItem thumbnailItem = images.get(position);
        Glide
                .with(context)
                .load(thumbnailItem.getLabel())
                .into(holder.ivGallery);
        // Both branches are needed because a recycled holder keeps the tick visibility of the item
        // it showed before.
        if (thumbnailItem.isSelected()) {
            holder.ivTickImage.setVisibility(View.VISIBLE);
        } else {
            holder.ivTickImage.setVisibility(View.GONE);
        }

        // Reports only the position as bound; the listener looks up the item itself.
        holder.itemView.setOnClickListener(v -> listener.onImageSelected(position));
    }

    public void setImages(ArrayList<ThumbnailItem> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    class ImagesViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivGallery)
        AppCompatImageView ivGallery;

        @BindView(R.id.ivTick_image)
        AppCompatImageView ivTickImage;

        @BindView(R.id.rlView)
        RelativeLayout rlView;

        ImagesViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
