/*
 * Shows a list of color circles from which the user picks one, with exactly one row marked as
 * selected. Each row tints a circle drawable with a color taken by row position from
 * AppConstants.primaryColors when the dark palette flag is set, and from secondaryColors
 * otherwise. The row count comes from the array given to setColors, so that array must be set
 * before the list is laid out and must be no longer than the palette array in use. A tap stores
 * the position, tells the listener and redraws every row, so that only the new row shows the mark.
 */
package com.sm.pdfcreation.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppConstants;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sm.pdfcreation.R;

public class ColorListAdapter extends RecyclerView.Adapter<ColorListAdapter.ColorListViewHolder> {

    /**
     * Only its length is used, as the row count; the colors drawn come from the AppConstants
     * arrays.
     */
    private int[] colors;

    public interface OnColorSelectedListener {
        void onColorSelected(int position);
    }

    private Context context;
    /**
     * -1 means that no row is selected; any other value is the row that shows ivSelected.
     */
    private int selectedPosition = -1;
    private OnColorSelectedListener listener;
    private boolean isDarkPalette;

    public ColorListAdapter(Context context, boolean isDarkPalette, OnColorSelectedListener listener) {
        super();

        this.context = context;
        this.listener = listener;
        this.isDarkPalette = isDarkPalette;
    }

    @Override
    public ColorListAdapter.ColorListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_color_list, parent, false);
        return new ColorListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ColorListAdapter.ColorListViewHolder holder, int position) {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.drawable_color_circle);

        // The mark is set or hidden on every bind because a recycled holder keeps the visibility
        // of the row it last showed.
        if (selectedPosition == position) {
            holder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            holder.ivSelected.setVisibility(View.GONE);
        }
        if (drawable != null) {
            if (isDarkPalette) {
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context,
                        AppConstants.primaryColors[position]), PorterDuff.Mode.MULTIPLY));
            } else {
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(context,
                        AppConstants.secondaryColors[position]), PorterDuff.Mode.MULTIPLY));
            }
        }
        holder.ivColors.setImageDrawable(drawable);

        // position is captured at bind time. notifyDataSetChanged rebinds all rows, so moving the
        // selection from row 2 to row 5 rebinds row 2 with its mark gone.
        holder.itemView.setOnClickListener(v -> {
            selectedPosition = position;
            holder.ivSelected.setVisibility(View.VISIBLE);
            listener.onColorSelected(position);
            notifyDataSetChanged();
        });
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    class ColorListViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.ivColors)
        ImageView ivColors;

        @BindView(R.id.ivSelected)
        ImageView ivSelected;

        ColorListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }
}
