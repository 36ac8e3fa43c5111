/*
 * Lists font choices, each row showing the same style string drawn in a different typeface loaded
 * from the app's assets. setFontNames supplies the file names and the row count, and each bind
 * loads fonts/regular/<name> through the AssetManager. One row at a time is highlighted. A tap
 * records its position, recolors that row at once, informs the listener and redraws all rows, so
 * the previous pick returns to the plain background and gray text.
 */
package com.sm.pdfcreation.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sm.pdfcreation.R;

import java.io.File;

public class FontTypeListAdapter extends RecyclerView.Adapter<FontTypeListAdapter.FontTypeListViewHolder> {

    private String[] fontNames;
    /**
     * -1 means that no row is selected. The field is package-visible, so other code in this
     * package can set it, but setting it this way does not redraw the list.
     */
    int selectedPosition = -1;
    private Context context;
    private OnFontTypeSelectedListener listener;
    private AssetManager assetManager;

    public interface OnFontTypeSelectedListener {
        void onFontTypeSelected(int position);
    }

    public FontTypeListAdapter(Context context, AssetManager assetManager, OnFontTypeSelectedListener listener) {
        super();

        this.context = context;
        this.assetManager = assetManager;
        this.listener = listener;
    }

    @Override
    public FontTypeListAdapter.FontTypeListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_font_type_list, parent, false);
        return new FontTypeListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FontTypeListAdapter.FontTypeListViewHolder holder, int position) {
        // A Typeface is created from the asset on every bind. The name "x.ttf" gives the path
        // "fonts/regular/x.ttf", because File.separator is "/" on Android.
        Typeface customTypeface = Typeface.createFromAsset(assetManager, "fonts/regular" + File.separator + fontNames[position]);
        if (selectedPosition == position) {
            holder.llFontType.setBackgroundResource(R.drawable.selected_bg);
            holder.tvFontType.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.llFontType.setBackgroundResource(R.drawable.adjustment_bg);
            holder.tvFontType.setTextColor(ContextCompat.getColor(context, R.color.gray));
        }
        holder.tvFontType.setText(R.string.style);
        holder.tvFontType.setTypeface(customTypeface);
        holder.llFontType.setOnClickListener(v -> {
            selectedPosition = position;
            holder.llFontType.setBackgroundResource(R.drawable.selected_bg);
            holder.tvFontType.setTextColor(ContextCompat.getColor(context, R.color.white));
            listener.onFontTypeSelected(position);
            notifyDataSetChanged();
        });
    }

    public void setFontNames(String[] fontNames) {
        this.fontNames = fontNames;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // fontNames is null until setFontNames is called, so the array must be supplied before the
        // list asks for its size.
        return fontNames.length;
    }

    class FontTypeListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvFontType)
        TextView tvFontType;

        @BindView(R.id.llFontType)
        LinearLayout llFontType;

        FontTypeListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
