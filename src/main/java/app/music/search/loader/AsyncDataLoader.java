package app.music.search.loader;

import android.content.Context;
import android.text.TextUtils;

import ads.NativeAdManager;

import app.helper.PendingValueLiveData;
import app.music.search.base.SongSearchFragment;

import com.lanlevan.musicplayer.ui.widget.LoadingEmptyView;

public abstract class AsyncDataLoader<T> extends PendingValueLiveData<T> {

    public SongSearchFragment request;

    public AsyncDataLoader(Context context, SongSearchFragment request) {
        super(context);
        this.request = request;
    }

    public abstract T loadData(String keyword);

    @Override
    public T loadInBackground() {
        String keyword = request.keyword;
        if (TextUtils.isEmpty(keyword)) {
            return null;
        }
        if (request.pendingRefresh) {
            app.task.core.TaskExecutor.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    SongSearchFragment request = AsyncDataLoader.this.request;
                    LoadingEmptyView loadingView = request.emptyView;
                    if (loadingView != null) {
                        loadingView.showLoading();
                    }
                }
            });
        }

        NativeAdManager.initBackupNative("YOUR_FB_PLACEMENT_ID");
        return loadData(request.keyword);
    }

}
