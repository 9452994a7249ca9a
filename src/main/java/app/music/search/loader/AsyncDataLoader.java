/*
 * Base for search loaders that read the keyword from the owning fragment at load time and pass it
 * to the subclass's loadData. An empty keyword ends the load with null. Otherwise a loading view
 * may be shown and a backup native ad is initialised before the data load.
 */
package app.music.search.loader;

import android.content.Context;
import android.text.TextUtils;

import ads.NativeAdManager;

import app.helper.CachingAsyncTaskLoader;
import app.music.search.base.SongSearchFragment;

import com.lanlevan.musicplayer.ui.widget.LoadingEmptyView;

public abstract class AsyncDataLoader<T> extends CachingAsyncTaskLoader<T> {

    public SongSearchFragment fragment;

    public AsyncDataLoader(Context context, SongSearchFragment fragment) {
        super(context);
        this.fragment = fragment;
    }

    public abstract T loadData(String keyword);

    @Override
    public T loadInBackground() {
        String keyword = fragment.keyword;
        if (TextUtils.isEmpty(keyword)) {
            return null;
        }
        // The loading view is touched only inside a task that TaskScheduler runs on the UI thread.
        if (fragment.pendingRefresh) {
            com.silencedut.taskscheduler.TaskScheduler.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    SongSearchFragment fragment = AsyncDataLoader.this.fragment;
                    LoadingEmptyView loadingView = fragment.emptyView;
                    if (loadingView != null) {
                        loadingView.showLoading();
                    }
                }
            });
        }

        NativeAdManager.initBackupNative("YOUR_FB_PLACEMENT_ID");
        // The keyword is read again here, so loadData receives any change made since the check
        // above.
        return loadData(fragment.keyword);
    }

}
