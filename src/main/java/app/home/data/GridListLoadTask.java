/*
 * Loads one page for GridSongListFragment and applies it to the fragment. doInBackground calls the
 * fragment's loadData, and onSuccess merges the result into the fragment's public items, views and
 * pagination fields. The fragment's loading flag decides whether the page is appended or replaces
 * the list. The fragment's views and adapter must be set before onSuccess runs.
 */
package app.home.data;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import com.paginate.Paginate;
import com.paginate.recycler.LoadingListItemCreator;
import com.silencedut.taskscheduler.Task;

public class GridListLoadTask extends Task {

    public final GridSongListFragment owner;

    @Override
    public Object doInBackground() throws InterruptedException {
        return owner.loadData();
    }

    @Override
    public void onSuccess(Object object) {
        // The result is cast without a check. A null or empty page falls to the two else branches
        // below.
        ArrayList<Object> dataset = (ArrayList) object;
        owner.loadingView.setVisibility(View.GONE);

        if (dataset != null && dataset.size() > 0) {
            owner.emptyView.setVisibility(View.GONE);
            // add data to state
            int startIndex = 0;
            if (owner.loading) {
                // Appended rows start at the current adapter count. For example, with 20 items and
                // a 10-item page, positions 20 to 29 are reported as inserted.
                startIndex = owner.recyclerView.getAdapter().getItemCount();
                int itemsCount = dataset.size();

                owner.items.addAll(dataset);
                owner.recyclerView.getAdapter().notifyItemRangeInserted(startIndex, itemsCount);
            } else {
                owner.items.clear();
                owner.items.addAll(dataset);
                // A full replace can change the size either way, so the whole data set is reported
                // as changed.
                owner.recyclerView.getAdapter().notifyDataSetChanged();
            }

            if (owner.hasMoreData()) {
                // The helper is built only on the first page that reports more data. Paginate then
                // calls owner.loadListener.onLoadMore when the list is scrolled to within 5 items
                // of its end.
                if (owner.loadMoreHelper == null && owner.recyclerView != null) {
                    // initialize load more helper
                    RecyclerView view = owner.recyclerView;
                    if (view.getAdapter() == null) {
                        throw new IllegalStateException("Adapter needs to be set!");
                    }
                    if (view.getLayoutManager() == null) {
                        throw new IllegalStateException("LayoutManager needs to be set on the RecyclerView");
                    }
                    owner.loadMoreHelper = Paginate.with(view, owner.loadListener).setLoadingTriggerThreshold(5).addLoadingListItem(true).setLoadingListItemCreator(LoadingListItemCreator.DEFAULT).build();
                }
                owner.loadMoreHelper.setHasMoreDataToLoad(true);
                owner.loading = false;
                owner.endReached = false;
            } else if (owner.loadMoreHelper != null) {
                owner.loadMoreHelper.setHasMoreDataToLoad(false);
                owner.loading = false;
                owner.endReached = true;
            }
        } else if (owner.loading) {
            if (owner.loadMoreHelper != null) {
                owner.loadMoreHelper.setHasMoreDataToLoad(false);
                owner.loading = false;
                owner.endReached = true;
            }
        } else {
            owner.emptyView.setVisibility(View.VISIBLE);
        }
    }

    public GridListLoadTask(GridSongListFragment owner) {
        super();
        this.owner = owner;
    }
}
