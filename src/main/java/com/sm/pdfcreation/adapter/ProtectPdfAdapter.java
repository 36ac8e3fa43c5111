/*
 * Lists PDF files in item_pdf rows, showing each file's name, path, size and modification time,
 * and shows a lock button only on rows whose model is marked selected. Row taps and lock taps go
 * to the ProtectItemActionListener with the position read when the tap happens. The list is held
 * by reference; setPdfs replaces it and redraws every row.
 */
package com.sm.pdfcreation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DateFormatUtils;
import app.util.PdfFiles;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sm.pdfcreation.R;
import com.sm.pdfcreation.datalayers.model.PdfModel;

import java.util.ArrayList;

public class ProtectPdfAdapter extends RecyclerView.Adapter<ProtectPdfAdapter.MyViewHolder> {
    /**
     * Positions come from getAdapterPosition at tap time and can be RecyclerView.NO_POSITION (-1)
     * while a row's removal is pending.
     */
    public interface ProtectItemActionListener {
        void onItemClick(View v, int position);
        void onLockClick(View v, int position);
    }

    private Context context;
    private ProtectItemActionListener listener;
    private ArrayList<PdfModel> pdfs;

    public ProtectPdfAdapter(Context context, ArrayList<PdfModel> pdfs, ProtectItemActionListener listener) {
        this.context = context;
        this.pdfs = pdfs;
        this.listener = listener;
    }

    public ArrayList<PdfModel> getPdfs() {
        return pdfs;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PdfModel model = pdfs.get(position);
        // getPath returns the path as the File was built, which may be relative, unlike the
        // absolute path that PdfAdapter shows.
        holder.tvFilePath.setText(model.getFile().getPath());
        holder.tvFileName.setText(model.getFile().getName());
        holder.tvDateAndSize.setText(PdfFiles.formatFileSize(model.getFile().length()) + " " + DateFormatUtils.formatDateTime(model.getFile().lastModified()));
        // The icon is set on every bind, so the shared iBtnShare button always shows the lock
        // here, whatever item_pdf gives it.
        holder.iBtnLock.setImageResource(R.drawable.ic_lock);
        // GONE frees the button's space on unselected rows. Both branches run, so a recycled row
        // never keeps its old state.
        if (model.isSelected())
            holder.iBtnLock.setVisibility(View.VISIBLE);
        else
            holder.iBtnLock.setVisibility(View.GONE);
        holder.rlView.setOnClickListener(v -> {
            if (listener != null)
                listener.onItemClick(v, holder.getAdapterPosition());
        });

        holder.iBtnLock.setOnClickListener(v -> {
            if (listener != null)
                listener.onLockClick(v, holder.getAdapterPosition());
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_pdf,parent,false);
        return new MyViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return pdfs.size();
    }

    public void setPdfs(ArrayList<PdfModel> list) {
        this.pdfs = list;
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivLogo)
        AppCompatImageView ivLogo;

        @BindView(R.id.tvFileName)
        AppCompatTextView tvFileName;

        @BindView(R.id.tvFilePath)
        AppCompatTextView tvFilePath;

        @BindView(R.id.tvDateAndSize)
        AppCompatTextView tvDateAndSize;

        @BindView(R.id.rlView)
        RelativeLayout rlView;

        @BindView(R.id.iBtnShare)
        AppCompatImageButton iBtnLock;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
