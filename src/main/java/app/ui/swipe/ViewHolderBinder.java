package app.ui.swipe;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds data into a given RecyclerView view holder.
 */
public interface ViewHolderBinder {

    void onBindViewHolder(RecyclerView.ViewHolder holder);
}
