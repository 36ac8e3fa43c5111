/*
 * Lists the files held in PdfModel items with their path, name, size and modification time, and
 * can show a checkbox on each row for choosing files. Selection state lives in each PdfModel and
 * is only read here. Taps on the row or on the checkbox are passed to the listener with the
 * clicked view and the position, and the listener decides what they mean. The two-argument
 * constructor gives a list that has no listener and no checkboxes, so its taps do nothing.
 */
package com.sm.pdfcreation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DateFormatUtils;
import app.util.PdfFiles;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sm.pdfcreation.R;
import com.sm.pdfcreation.datalayers.model.PdfModel;

import java.util.ArrayList;

public class MergeFilesAdapter extends RecyclerView.Adapter<MergeFilesAdapter.ViewMergeFilesHolder> {
    /**
     * The constructors replace this empty list with the list they receive, so passing null leaves
     * files null and makes getItemCount throw.
     */
    private ArrayList<PdfModel> files = new ArrayList<>();

    private final OnFileClickListener listener;

    /**
     * Fixed for each adapter; every holder's constructor reads it once to show or hide its
     * checkbox.
     */
    private final boolean showCheckBoxes;

    public MergeFilesAdapter(Context context, ArrayList<PdfModel> files) {
        this(context, files, null, false);
    }

    public MergeFilesAdapter(Context context, ArrayList<PdfModel> files, OnFileClickListener listener, boolean showCheckBoxes) {
        super();
        this.files = files;
        this.listener = listener;
        this.showCheckBoxes = showCheckBoxes;
    }

    public void setFiles(ArrayList<PdfModel> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    @Override
    public ViewMergeFilesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merge_files, parent, false);
        return new ViewMergeFilesHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewMergeFilesHolder holder, final int position) {
        PdfModel filesItem = files.get(position);
        holder.tvFilePath.setText(filesItem.getFile().getAbsolutePath());
        holder.tvFileName.setText(filesItem.getFile().getName());
        // The size is formatted by PdfFiles and the time by DateFormatUtils, joined by one space,
        // from File.length and File.lastModified.
        holder.tvDateAndSize.setText(PdfFiles.formatFileSize(filesItem.getFile().length()) + " " + DateFormatUtils.formatDateTime(filesItem.getFile().lastModified()));

        // The box is set in both branches to clear the checked state that a recycled holder
        // carried over from another file.
        if (filesItem.isSelected()) {
            holder.cbMerge.setChecked(filesItem.isSelected());
        } else {
            holder.cbMerge.setChecked(false);
        }

        holder.rlView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFileClick(v, position);
            }
        });

        // A checkbox toggles its own checked state on click before this runs. Unless the listener
        // updates the model's flag and the row is rebound, the box and the model can disagree.
        holder.cbMerge.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFileClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public interface OnFileClickListener {
        void onFileClick(View view, int position);
    }

    class ViewMergeFilesHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rlView)
        RelativeLayout rlView;

        @BindView(R.id.cbMerge)
        AppCompatCheckBox cbMerge;

        @BindView(R.id.tvFileName)
        TextView tvFileName;

        @BindView(R.id.tvFilePath)
        AppCompatTextView tvFilePath;

        @BindView(R.id.tvDateAndSize)
        AppCompatTextView tvDateAndSize;

        ViewMergeFilesHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // The choice is made once, when the holder is created, because showCheckBoxes cannot
            // change during the adapter's life.
            if (showCheckBoxes) {
                cbMerge.setVisibility(View.VISIBLE);
            } else {
                cbMerge.setVisibility(View.GONE);
            }
        }
    }
}
