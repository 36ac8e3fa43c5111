/*
 * Shows the images picked so far as a reorderable list with a drag handle and a delete icon on
 * each row. Touching the handle asks the ViewHolderBinder to start a drag, and the resulting drag
 * and swipe callbacks arrive in onMove and onSwiped. Those methods edit the list in place and
 * notify the RecyclerView. The delete icon removes nothing itself but passes its position to the
 * PageActionListener, and setItems replaces the list and redraws all rows.
 */
package app.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.SelectableItem;
import app.ui.page.PageActionListener;
import app.ui.swipe.SwipeMoveListener;
import app.ui.swipe.ViewHolderBinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.sm.pdfcreation.R;

import java.util.ArrayList;
import java.util.Collections;

public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.SelectedViewHolder> implements SwipeMoveListener {
    private Context context;
    /**
     * Holds the caller's list object, so moves and swipes here also reorder or shrink that list.
     */
    private ArrayList<SelectableItem> items;
    private PageActionListener listener;
    private ViewHolderBinder dragStartListener;

    public SelectedImageAdapter(ViewHolderBinder dragStartListener, ArrayList<SelectableItem> arrayList, Context context, PageActionListener pageActionListener) {
        this.dragStartListener = dragStartListener;
        this.items = arrayList;
        this.context = context;
        this.listener = pageActionListener;
    }

    @Override
    public void onSwiped(int position) {
        // An out-of-range position makes ArrayList.remove throw IndexOutOfBoundsException.
        this.items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onMove(int from, int to) {
        // Adjacent swaps carry one item step by step. For from 3 and to 0 the swaps are 3-2, 2-1
        // and 1-0, so the item at 3 lands at 0 and items 0 to 2 shift to 1 to 3.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(this.items, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(this.items, i, i - 1);
            }
        }
        notifyItemMoved(from, to);
    }

    @Override
    public void onBindViewHolder(SelectedViewHolder holder, int position) {
        // The item is picked by the holder's adapter position instead of the position argument.
        SelectableItem item = this.items.get(holder.getAdapterPosition());
        RequestManager requestManager = Glide.with(context);
        requestManager.setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.ic_picture_placeholder));
        requestManager.load(item.getPath()).into(holder.image);
        // The delete icon reports its position at click time to onPickRemoved, so it stays correct
        // after drags and swipes.
        holder.deleteButton.setOnClickListener(v -> listener.onPickRemoved(holder.getAdapterPosition()));
        // Returning false leaves the touch unconsumed, and only ACTION_DOWN starts the drag.
        holder.dragHandle.setOnTouchListener((View v, MotionEvent event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dragStartListener.onStartDrag(holder);
            }
            return false;
        });
    }

    @Override
    public SelectedViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new SelectedViewHolder(LayoutInflater.from(context).inflate(R.layout.item_selected_view, null));
    }

    public void setItems(ArrayList<SelectableItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SelectedViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView image;
        AppCompatImageView dragHandle;
        AppCompatImageView deleteButton;

        SelectedViewHolder(View view) {
            super(view);
            this.dragHandle = view.findViewById(R.id.ivDrag);
            this.image = view.findViewById(R.id.ivGalleryPlaceholder);
            this.deleteButton = view.findViewById(R.id.ivDelete);
        }
    }
}
