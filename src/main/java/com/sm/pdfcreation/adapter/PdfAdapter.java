/*
 * Lists PDF files in a RecyclerView, one item_pdf row per PdfModel, showing the file's name,
 * absolute path, size and modification time. The list passed in is kept by reference: insertFile,
 * removeFile, clear and renameFile change it in place and then call notifyDataSetChanged, while
 * setFiles swaps in another list. Taps, option taps and long presses go to the ItemActionListener
 * with the row position read at the moment of the event.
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DateFormatUtils;
import app.util.PdfFiles;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sm.pdfcreation.R;
import com.sm.pdfcreation.datalayers.model.PdfModel;

import java.io.File;
import java.util.ArrayList;

public class PdfAdapter extends RecyclerView.Adapter<PdfAdapter.MyViewHolder> {

    /**
     * Each position comes from getAdapterPosition when the event fires. It can be
     * RecyclerView.NO_POSITION (-1) for a row whose removal is still pending.
     */
    public interface ItemActionListener {
        void onItemClick(View v,int position);
        void onOptionsClick(View v,int position);
        void onItemLongClick(View v,int position);
    }

    private Context context;
    private ItemActionListener listener;
    private ArrayList<PdfModel> files;
    private final boolean selectable;
    private final boolean showOptions;

    /**
     * With no listener, taps and long presses on rows do nothing.
     */
    public PdfAdapter(Context context, ArrayList<PdfModel> files) {
        this(context, files, null, false, false);
    }

    public PdfAdapter(Context context, ArrayList<PdfModel> files, ItemActionListener listener) {
        this(context, files, listener, true, false);
    }

    /**
     * selectable turns on the selection background and long-click forwarding. showOptions only ever
     * sets the options button to visible; otherwise its visibility is whatever item_pdf gives it.
     */
    public PdfAdapter(Context context, ArrayList<PdfModel> files, ItemActionListener listener, boolean selectable, boolean showOptions) {
        this.context = context;
        this.files = files;
        this.listener = listener;
        this.selectable = selectable;
        this.showOptions = showOptions;
    }

    /**
     * The new file goes right after insertIndex, so the allowed range is -1 to size-1. With three
     * files and insertIndex 1, it lands at index 2 and the old index 2 moves to 3. Any other value
     * throws IndexOutOfBoundsException.
     */
    public void insertFile(File insertFile, Integer insertIndex){
        PdfModel model = new PdfModel();
        model.setFile(insertFile);
        files.add(insertIndex+1, model);
        notifyDataSetChanged();
    }

    /**
     * Empties the same list object given to the constructor or setFiles, so a caller holding that
     * list sees it empty too.
     */
    public void clear(){
        files.clear();
        notifyDataSetChanged();
    }

    public ArrayList<PdfModel> getFiles() {
        return files;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PdfModel model = files.get(position);

        holder.tvFilePath.setText(model.getFile().getAbsolutePath());

        holder.tvFileName.setText(model.getFile().getName());
        holder.tvDateAndSize.setText(PdfFiles.formatFileSize(model.getFile().length()) + " " + DateFormatUtils.formatDateTime(model.getFile().lastModified()));

        // When the adapter is not selectable, the background is never set and stays as item_pdf
        // defines it. When it is selectable, both branches set a colour, so a recycled row never
        // keeps an old shade.
        if (selectable) {
            if (model.isSelected())
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_light));
            else
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }

        if (showOptions) {
            holder.iBtnOptions.setVisibility(View.VISIBLE);
        }

        holder.rlView.setOnClickListener(v -> {
            if (listener != null)
                listener.onItemClick(v, holder.getAdapterPosition());
        });

        holder.iBtnOptions.setOnClickListener(v -> {
            if (listener != null)
                listener.onOptionsClick(v, holder.getAdapterPosition());
        });

        holder.rlView.setOnLongClickListener(v -> {
            if (selectable && listener != null)
                listener.onItemLongClick(v, holder.getAdapterPosition());
            // Returning true consumes every long press, even when the adapter is not selectable,
            // so a long press never also fires the click listener.
            return true;
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_pdf,parent,false);
        return new MyViewHolder(v);
    }

    public void removeFile(Integer position, File file) {
        // The model at position is removed with ArrayList.remove(Object), which drops the first
        // element equal to it. Only the list changes, not the file on disk, and an out-of-range
        // position throws.
        PdfModel model = files.get(position);

        files.remove(model);
        notifyDataSetChanged();
    }

    /**
     * Later calls to getFiles, insertFile and the other list methods work on this new list, not
     * the old one.
     */
    public void setFiles(ArrayList<PdfModel> listFiles) {
        this.files = listFiles;
        notifyDataSetChanged();
    }

    /**
     * ".pdf" is appended, so newName has no extension: "report" becomes "report.pdf" in the same
     * folder. If the file is missing, the name is taken in that folder or renameTo fails, the list
     * stays unchanged and no error is reported.
     */
    public void renameFile(String newName, Integer position) {
        PdfModel model = files.get(position);
        File file = files.get(position).getFile();
        if (file.exists()) {

            File newFile = new File(file.getParent(), newName.concat(".pdf"));
            // renameTo would replace a file of that name; the dialog only checks the save folder.
            if (!newFile.exists() && file.renameTo(newFile)) {
                model.setFile(newFile);
                notifyDataSetChanged();
            }
        }

    }

    /**
     * The ButterKnife.bind call in the constructor fills these fields, so they are set before
     * onBindViewHolder reads them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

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
        AppCompatImageButton iBtnOptions;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
