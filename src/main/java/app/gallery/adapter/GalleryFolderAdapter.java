/*
 * Lists image folders, each row showing a thumbnail loaded by Glide from the item's path, the
 * folder title and a selection icon. Selection is shown through both the icon and the title
 * colour. A tap on the row passes its position to the PageActionListener, which decides what
 * selecting a folder does. The list given to the constructor is the only data source.
 */
package app.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.SelectableItem;
import app.ui.page.PageActionListener;

import com.bumptech.glide.Glide;
import com.sm.pdfcreation.R;

import java.util.ArrayList;

public class GalleryFolderAdapter extends RecyclerView.Adapter<GalleryFolderAdapter.FolderViewHolder> {
    private ArrayList<SelectableItem> items;
    private Context context;
    private PageActionListener listener;

    public GalleryFolderAdapter(ArrayList<SelectableItem> arrayList, Context context, PageActionListener pageActionListener) {
        this.items = arrayList;
        this.context = context;
        this.listener = pageActionListener;
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, final int pos) {
        final SelectableItem item = this.items.get(pos);
        Glide.with(this.context).load(item.getPath()).into(holder.thumbnail);
        holder.folderName.setText(item.getTitle());
        // Each branch sets both the icon and the text colour, so a recycled holder is fully reset
        // from the folder it showed before.
        if (item.isSelected()) {
            holder.selectionIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.drawable_folder_selected));
            // The selected colour is main_blue and the unselected one is font_color1, both taken
            // from com.module.R rather than the app's own R.
            holder.folderName.setTextColor(this.context.getResources().getColor(com.module.R.color.main_blue));
        } else {
            holder.selectionIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.drawable_folder_unselected));
            holder.folderName.setTextColor(this.context.getResources().getColor(com.module.R.color.font_color1));
        }
        // Reports the position captured at bind time to onFolderClicked.
        holder.container.setOnClickListener(view -> listener.onFolderClicked(pos));
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new FolderViewHolder(
                LayoutInflater.from(this.context).inflate(R.layout.item_gallery_directory_view, null));
    }

    @Override
    public int getItemCount() {
        // The count follows the list passed to the constructor, since this adapter has no method
        // to replace it.
        return this.items.size();
    }

    public class FolderViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        AppCompatImageView thumbnail;
        AppCompatTextView folderName;
        AppCompatImageView selectionIcon;

        FolderViewHolder(View view) {
            super(view);
            // This container is the click target set in onBindViewHolder.
            this.container = view.findViewById(R.id.llMain);
            this.thumbnail = view.findViewById(R.id.ivGalleryPlaceholder);
            this.folderName = view.findViewById(R.id.tvImageName);
            this.selectionIcon = view.findViewById(R.id.ivSelection);
        }
    }
}
