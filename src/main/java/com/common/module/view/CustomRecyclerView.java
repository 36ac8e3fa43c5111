/*
 * Switches between the list and a separate empty view. An observer registered on the current
 * adapter re-checks the item count whenever items change, and checkIfEmpty shows exactly one of
 * the two views. setEmptyView and setAdapter each re-check immediately, so they can be called in
 * either order. The setEmptyData overloads all lead to fillEmptyView, which looks up optional
 * child views by id inside the empty view and shows or hides each one depending on whether its
 * value was given.
 */
package com.common.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.module.R;

/**
 * A RecyclerView that shows the view given to setEmptyView while its adapter has no items; the
 * setEmptyData overloads fill that view's image, title, description, loader and button.
 */
public class CustomRecyclerView extends RecyclerView {
    private View emptyView;
    /**
     * Only whole-data changes, insertions and removals are handled, since those are the events
     * that can change the item count.
     */
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The observer moves from the old adapter to the new one, so it only ever reacts to the
        // adapter currently shown.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        checkIfEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkIfEmpty();
    }

    private void checkIfEmpty() {
        if (emptyView == null) {
            return;
        }
        // A null adapter counts as empty.
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        // The list itself is hidden while it is empty, and it becomes visible again once items
        // arrive.
        setVisibility(empty ? GONE : VISIBLE);
    }

    public void setEmptyData(String title, boolean showLoader) {
        fillEmptyView(title, null, 0, showLoader, null, null);
    }

    public void setEmptyData(String title, String description, boolean showLoader) {
        fillEmptyView(title, description, 0, showLoader, null, null);
    }

    public void setEmptyData(String title, String description, int imageRes, boolean showLoader) {
        fillEmptyView(title, description, imageRes, showLoader, null, null);
    }

    public void setEmptyData(String title, int imageRes, boolean showLoader, String buttonText, OnClickListener buttonListener) {
        fillEmptyView(title, null, imageRes, showLoader, buttonText, buttonListener);
    }

    private void fillEmptyView(String title, String description, int imageRes, boolean showLoader, String buttonText, OnClickListener buttonListener) {
        // If no empty view has been set yet, the data is dropped, so setEmptyView must be called
        // first.
        if (emptyView == null) {
            return;
        }
        ImageView ivEmptyImage = emptyView.findViewById(R.id.ivEmptyImage);
        TextView tvEmptyTitle = emptyView.findViewById(R.id.tvEmptyTitle);
        TextView tvEmptyDescription = emptyView.findViewById(R.id.tvEmptyDescription);
        ProgressBar pbLoader = emptyView.findViewById(R.id.pbLoader);
        TextView btnEmpty = emptyView.findViewById(R.id.btnEmpty);
        if (ivEmptyImage != null) {
            // An imageRes of 0 means no image: the icon is hidden and its old drawable is left in
            // place.
            ivEmptyImage.setVisibility(imageRes != 0 ? VISIBLE : GONE);
            if (imageRes != 0) ivEmptyImage.setImageResource(imageRes);
        }
        if (tvEmptyTitle != null) {
            tvEmptyTitle.setText(title);
        }
        if (tvEmptyDescription != null) {
            // A null description or null button text hides that view. The button's listener is
            // replaced on every call and cleared when none is given.
            tvEmptyDescription.setVisibility(description != null ? VISIBLE : GONE);
            tvEmptyDescription.setText(description);
        }
        if (pbLoader != null) {
            pbLoader.setVisibility(showLoader ? VISIBLE : GONE);
        }
        if (btnEmpty != null) {
            btnEmpty.setVisibility(buttonText != null ? VISIBLE : GONE);
            btnEmpty.setText(buttonText);
            btnEmpty.setOnClickListener(buttonListener);
        }
    }
}
