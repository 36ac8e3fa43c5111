/*
 * Adapts RecyclerView's ItemTouchHelper to a SwipeMoveListener so rows can be dragged to reorder
 * and, outside grids, swiped away. A long press starts a drag, onMove passes each step's source
 * and target positions to the listener, and a finished swipe passes the row's position. While a
 * swipe is in progress the row slides with the finger and fades; clearView puts its alpha back
 * and, like onSelectedChanged, tells holders that implement ItemStateListener.
 */
package app.ui.swipe;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeMoveCallback extends ItemTouchHelper.Callback {

    private final SwipeMoveListener listener;

    public SwipeMoveCallback(SwipeMoveListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only drag and swipe states reach holders; the return to idle is reported through
        // clearView instead.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if(viewHolder instanceof ItemStateListener) {
                ((ItemStateListener)viewHolder).onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        listener.onSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Undoes the fading done in onChildDraw, because a recycled view would otherwise keep its
        // partial alpha.
        viewHolder.itemView.setAlpha(1.0f);
        if(viewHolder instanceof ItemStateListener) {
            ((ItemStateListener)viewHolder).onItemClear();
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Grid rows can be dragged in all four directions but not swiped, because the swipe flags
        // are 0.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }
        // Linear lists also allow a horizontal swipe, toward either the start or the end edge.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                        | ItemTouchHelper.START | ItemTouchHelper.END,
                ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // The alpha falls as the row moves: with a width of 1000, a dX of 250 or -250 gives
            // 0.75, and a full-width move gives 0.
            final float alpha = 1.0f - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Rows of different view types never trade places, so a drag over another kind of row has
        // no effect.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // Returning true tells ItemTouchHelper the move happened, so the listener has to move the
        // adapter's data and report it.
        listener.onMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }
}
