/*
 * Snap helper for RecyclerView that lines the snapped item's start edge up with the list's padded
 * start instead of centering it. For a LinearLayoutManager, findSnapView chooses the first visible
 * item when at least half of it is still on screen, and otherwise the item after it. It returns
 * null, meaning no snap, when the list is empty or the last item is fully visible, so the end of
 * the list is not pulled back. The OrientationHelper for each axis is created lazily and cached.
 */
package app.helper;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ViewSnapHelper extends androidx.recyclerview.widget.LinearSnapHelper {


    /**
     * Each helper is created for the layout manager passed the first time it is needed and is
     * reused after that.
     */
    public androidx.recyclerview.widget.OrientationHelper verticalHelper;

    public androidx.recyclerview.widget.OrientationHelper horizontalHelper;


    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            if (horizontalHelper == null) {
                horizontalHelper = androidx.recyclerview.widget.OrientationHelper.createHorizontalHelper(layoutManager);
            }
            androidx.recyclerview.widget.OrientationHelper helper = horizontalHelper;
            // The scroll needed is the child's decorated start minus the padded start; for
            // example, a child at 40 with padding 16 gives 24.
            out[0] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        } else {
            // An axis that cannot scroll needs no snap distance.
            out[0] = 0;
        }
        if (layoutManager.canScrollVertically()) {
            if (verticalHelper == null) {
                verticalHelper = androidx.recyclerview.widget.OrientationHelper.createVerticalHelper(layoutManager);
            }
            androidx.recyclerview.widget.OrientationHelper helper = verticalHelper;
            out[1] = helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
        } else {
            out[1] = 0;
        }
        return out;
    }


    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            androidx.recyclerview.widget.OrientationHelper helper;
            // The horizontal helper is used whenever the list scrolls horizontally; otherwise the
            // vertical one is used.
            if (layoutManager.canScrollHorizontally()) {
                if (horizontalHelper == null) {
                    horizontalHelper = androidx.recyclerview.widget.OrientationHelper.createHorizontalHelper(layoutManager);
                }
                helper = horizontalHelper;
            } else {
                if (verticalHelper == null) {
                    verticalHelper = androidx.recyclerview.widget.OrientationHelper.createVerticalHelper(layoutManager);
                }
                helper = verticalHelper;
            }
            return findCenterView(layoutManager, helper);
        }
        return super.findSnapView(layoutManager);
    }


    public final View findCenterView(RecyclerView.LayoutManager layoutManager, androidx.recyclerview.widget.OrientationHelper helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;

            int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
            boolean isLastItemVisible =
                    (manager.findLastCompletelyVisibleItemPosition()
                            == layoutManager.getItemCount() - 1);
            // NO_POSITION means there are no visible items; a fully visible last item also leaves
            // the position where it is.
            if (firstVisibleItemPosition == RecyclerView.NO_POSITION || isLastItemVisible) {
                return null;
            }
            View firstChild = layoutManager.findViewByPosition(firstVisibleItemPosition);

            // For a 200-pixel item, an end at 120 keeps it because 120 is at least 100, while an
            // end at 80 moves the snap to the next item. The end must also be past 0.
            if (helper.getDecoratedEnd(firstChild) >= helper.getDecoratedMeasurement(firstChild) / 2 && helper.getDecoratedEnd(firstChild) > 0) {
                return firstChild;
            } else {
                if (manager.findLastCompletelyVisibleItemPosition()
                        == layoutManager.getItemCount() - 1) {
                    return null;
                } else {
                    // The next item is chosen when less than half of the first one is still
                    // visible.
                    return layoutManager.findViewByPosition(firstVisibleItemPosition + 1);
                }
            }
        }
        // Layout managers other than LinearLayoutManager use the center search of
        // LinearSnapHelper.
        return super.findSnapView(layoutManager);
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
    }
}
