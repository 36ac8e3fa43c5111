/*
 * Shows a list of in-memory Bitmaps in a RecyclerView, one item_galleryview row each, and reports
 * taps on a row's download icon to the OnGalleryClickListener by row index. The bitmap list and
 * the listener are kept by reference from the constructor, so the list's current size drives
 * getItemCount and each bind reads the element at its position.
 */
package com.sm.pdfcreation.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sm.pdfcreation.R;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {

    public interface OnGalleryClickListener {

        void onItemClick(int pos);
    }

    private Context context;
    private ArrayList<Bitmap> bitmaps;
    private OnGalleryClickListener listener;

    public GalleryAdapter(Context context, ArrayList<Bitmap> bitmaps, OnGalleryClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.bitmaps = bitmaps;
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, int position) {

        // Glide loads the Bitmap into the row's ImageView, and a recycled holder's earlier request
        // on that view is replaced by this one.
        Glide.with(context).load(bitmaps.get(position)).into(holder.imageView);

        // The index is the bind-time position captured in the lambda. The listener is called
        // without a null check, so it must be non-null.
        holder.downloadView.setOnClickListener(v -> listener.onItemClick(position));


    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new GalleryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_galleryview, parent, false));

    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    class GalleryViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        RelativeLayout rootLayout;
        ImageView downloadView;

        GalleryViewHolder(View itemView) {

            super(itemView);

            imageView = itemView.findViewById(R.id.ivGalleryView);
            rootLayout = itemView.findViewById(R.id.rlView);
            downloadView = itemView.findViewById(R.id.ivDownload);
        }
    }


}
