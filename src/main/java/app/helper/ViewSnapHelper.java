package app.helper;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ViewSnapHelper extends c.t.a.s {


    public c.t.a.x verticalHelper;

    public c.t.a.x horizontalHelper;


    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.o layoutManager, View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            if (horizontalHelper == null) {
                horizontalHelper = new c.t.a.v(layoutManager);
            }
            c.t.a.x helper = horizontalHelper;
            out[0] = helper.e(targetView) - helper.k();
        } else {
            out[0] = 0;
        }
        if (layoutManager.canScrollVertically()) {
            if (verticalHelper == null) {
                verticalHelper = new c.t.a.w(layoutManager);
            }
            c.t.a.x helper = verticalHelper;
            out[1] = helper.e(targetView) - helper.k();
        } else {
            out[1] = 0;
        }
        return out;
    }


    @Override
    public View findSnapView(RecyclerView.o layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            c.t.a.x helper;
            if (layoutManager.canScrollHorizontally()) {
                if (horizontalHelper == null) {
                    horizontalHelper = new c.t.a.v(layoutManager);
                }
                helper = horizontalHelper;
            } else {
                if (verticalHelper == null) {
                    verticalHelper = new c.t.a.w(layoutManager);
                }
                helper = verticalHelper;
            }
            return findCenterView(layoutManager, helper);
        }
        return super.findSnapView(layoutManager);
    }


    public final View findCenterView(RecyclerView.o layoutManager, c.t.a.x helper) {
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;

            int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
            boolean isLastItemVisible =
                    (manager.findLastCompletelyVisibleItemPosition()
                            == layoutManager.getItemCount() - 1);
            if (firstVisibleItemPosition == -1 || isLastItemVisible) {
                return null;
            }
            View firstChild = layoutManager.findViewByPosition(firstVisibleItemPosition);

            if (helper.b(firstChild) >= helper.c(firstChild) / 2 && helper.b(firstChild) > 0) {
                return firstChild;
            } else {
                if (manager.findLastCompletelyVisibleItemPosition()
                        == layoutManager.getItemCount() - 1) {
                    return null;
                } else {
                    return layoutManager.findViewByPosition(firstVisibleItemPosition + 1);
                }
            }
        }
        return super.findSnapView(layoutManager);
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
    }
}
