/*
 * ItemTouchHelper callback for drag-to-reorder and swipe-to-dismiss. Moves and swipes go to a
 * SwipeListener by adapter position, and the callback handles the visuals: a dragged row is lifted
 * above its siblings until clearView restores it, and a swiped row fades as it slides. The mode
 * string picks the directions for non-grid layouts.
 */
package app.player.ui;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.R;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class SwipeDragCallback extends ItemTouchHelper.Callback {
    public final SwipeListener callback;
    public String mode = "0";

    public interface ItemTouchViewHolder {
        void onItemClear();

        void onItemSelected();
    }

    public interface SwipeListener {
        /** A row was dragged from one position to another. */
        boolean onItemMove(int fromPosition, int toPosition);

        /** A row was swiped away. */
        void onItemDismiss(int position);
    }

    public interface TypedHolder<T> {
    }

    public SwipeDragCallback(SwipeListener swipeListener, String mode) {
        this.callback = swipeListener;
        this.mode = mode;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        View view = viewHolder.itemView;
        // onChildDraw saves the pre-drag elevation under this tag; clearing the tag lets the next
        // drag save a fresh value.
        int elevationTagKey = R.id.item_touch_helper_previous_elevation;
        Object tag = view.getTag(elevationTagKey);
        if (tag instanceof Float) {
            view.setElevation(((Float) tag).floatValue());
        }
        view.setTag(elevationTagKey, null);
        // Translation and alpha are reset so a recycled holder keeps no drag offset or swipe fade.
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        viewHolder.itemView.setAlpha(1.0f);
        if (viewHolder instanceof ItemTouchViewHolder) {
            ((ItemTouchViewHolder) viewHolder).onItemClear();
        }
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Any state other than swiping moves the item freely on both axes.
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
            View view = viewHolder.itemView;
            // The tag is set on the first active frame, so later frames of the same drag skip the
            // sibling scan.
            if (isCurrentlyActive && view.getTag(R.id.item_touch_helper_previous_elevation) == null) {
                float elevation = view.getElevation();
                int childCount = recyclerView.getChildCount();
                float maxElevation = 0.0f;
                for (int index = 0; index < childCount; index++) {
                    View childAt = recyclerView.getChildAt(index);
                    if (childAt != view) {
                        float childElevation = childAt.getElevation();
                        if (childElevation > maxElevation) {
                            maxElevation = childElevation;
                        }
                    }
                }
                // One above the highest sibling, so the dragged row draws over all others:
                // siblings at 0 and 4 give 5.
                view.setElevation(maxElevation + 1.0f);
                view.setTag(R.id.item_touch_helper_previous_elevation, Float.valueOf(elevation));
            }
            view.setTranslationX(dX);
            view.setTranslationY(dY);
            return;
        }
        // While swiping, fade the item out as it moves away.
        float alpha = 1.0f - (Math.abs(dX) / viewHolder.itemView.getWidth());
        viewHolder.itemView.setAlpha(alpha);
        viewHolder.itemView.setTranslationX(dX);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return 983055;
        }
        int dragFlags;
        int swipeFlags = 3;
        // In ItemTouchHelper's direction bits, mode "1" drags LEFT|RIGHT and swipes UP|DOWN; any
        // other mode, null included, drags UP|DOWN and swipes START.
        if ("1".equals(this.mode)) {
            dragFlags = 12;
        } else {
            dragFlags = 3;
            swipeFlags = 16;
        }
        // Drag flags in bits 16-23, swipe flags in bits 8-15, both combined in the idle bits.
        return dragFlags << 16 | (swipeFlags << 8 | (swipeFlags | dragFlags) << 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // The listener's return value tells ItemTouchHelper whether the move was applied.
        return callback.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The swipe direction is ignored; only the position reaches the listener.
        callback.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Holders hear only that a drag or swipe started; the return to idle reaches them through
        // clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchViewHolder) {
            ((ItemTouchViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }
}
