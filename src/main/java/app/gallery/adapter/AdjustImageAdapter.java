/*
 * Shows a list of thumbnail items as reorderable rows, each with an image, a drag handle, a delete
 * icon and an optional edit icon. Touching the handle asks the ViewHolderBinder to start a drag,
 * and the drag and swipe callbacks come back through onMove and onSwiped. Those two methods change
 * the list in place and notify the RecyclerView. Deletes and edits are not applied here but passed
 * to the PageSelectionListener by adapter position, and the list stays empty until setItems
 * supplies one.
 */
package app.gallery.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ThumbnailItem;
import app.ui.page.PageSelectionListener;
import app.ui.swipe.ItemStateListener;
import app.ui.swipe.SwipeMoveListener;
import app.ui.swipe.ViewHolderBinder;

import com.bumptech.glide.Glide;
import com.sm.pdfcreation.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Pattern;

public class AdjustImageAdapter extends RecyclerView.Adapter<AdjustImageAdapter.AdjustImageViewHolder> implements SwipeMoveListener {

    private Context context;
    private ViewHolderBinder dragStartListener;
    /**
     * Starts empty, so getItemCount returns 0 before setItems. setItems then stores the caller's
     * list object itself, so moves and swipes change that same list.
     */
    private ArrayList<ThumbnailItem> items = new ArrayList<>();
    private PageSelectionListener adjustListener;
    private boolean editEnabled;

    public AdjustImageAdapter(Context context, ViewHolderBinder dragStartListener, PageSelectionListener adjustListener, boolean editEnabled) {
        this.context = context;
        this.dragStartListener = dragStartListener;
        this.adjustListener = adjustListener;
        this.editEnabled = editEnabled;
    }


    @Override
    public void onSwiped(int position) {
        // The position must lie inside the list, otherwise ArrayList.remove throws
        // IndexOutOfBoundsException.
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onMove(int from, int to) {
        // Swapping neighbour by neighbour carries one item along and shifts the ones in between by
        // one place. For from 1 and to 4 the swaps are 1-2, 2-3 and 3-4, so the item at 1 ends at
        // 4 and the old items 2 to 4 move to 1 to 3.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        // One move notice matches the net effect of all the swaps, so the row animates once.
        notifyItemMoved(from, to);
    }

    @Override
    public AdjustImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_adjust_image, parent, false);
        return new AdjustImageViewHolder(view);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(final AdjustImageViewHolder holder, int position) {
        // The label holds the image path before the separator
        Glide.with(context)
                .load(items.get(holder.getAdapterPosition()).getLabel().split(Pattern.quote("_$%$_"))[0])
                .into(holder.imageView);
        // Returning false leaves the touch unconsumed, so ACTION_DOWN only starts the drag and the
        // event still reaches other handlers.
        holder.dragHandle.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dragStartListener.onStartDrag(holder);
            }
            return false;
        });
        holder.deleteButton.setOnClickListener(v -> {
            adjustListener.onPageRemoved(holder.getAdapterPosition());
        });
        // With editing disabled, neither the row nor the edit icon gets a click listener, and the
        // edit icon is hidden.
        if (editEnabled) {
            holder.itemView.setOnClickListener(view -> {
                adjustListener.onPageSelected(holder.getAdapterPosition());
            });
            holder.editButton.setOnClickListener(v -> {
                adjustListener.onPageSelected(holder.getAdapterPosition());
            });
        } else {
            holder.editButton.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(ArrayList<ThumbnailItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    class AdjustImageViewHolder extends RecyclerView.ViewHolder implements ItemStateListener {

        AppCompatImageView imageView, dragHandle, deleteButton, editButton;

        AdjustImageViewHolder(View itemView) {
            super(itemView);
            dragHandle = itemView.findViewById(R.id.ivDrag);
            editButton = itemView.findViewById(R.id.ivEdit);
            imageView = itemView.findViewById(R.id.ivImage);
            deleteButton = itemView.findViewById(R.id.ivDelete);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }
    }
}
