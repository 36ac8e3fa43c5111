package app.ui.swipe;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Asked to start dragging the given RecyclerView view holder, as its handle is pressed.
 */
public interface ViewHolderBinder {

    void onStartDrag(RecyclerView.ViewHolder holder);
}
