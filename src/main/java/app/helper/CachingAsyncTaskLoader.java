/*
 * AsyncTaskLoader that keeps its last result in pendingValue. deliverResult stores it,
 * onStartLoading delivers it again and reloads only when nothing is cached or content changed, and
 * stopping or resetting cancels the running load.
 */
package app.helper;

import android.content.Context;

public abstract class CachingAsyncTaskLoader<T> extends androidx.loader.content.AsyncTaskLoader<T> {
    public T pendingValue;

    public CachingAsyncTaskLoader(Context context) {
        super(context);
    }

    @Override
    public void onCanceled(T result) {
    }

    @Override
    public void deliverResult(T result) {
        this.pendingValue = result;
        // While stopped, the result is only stored and reaches the client at the next start.
        if (this.isStarted()) {
            super.deliverResult(result);
        }
    }

    @Override
    public void onReset() {
        cancelLoad();
        if (this.pendingValue != null) {
            this.pendingValue = null;
        }
    }

    @Override
    public void onStartLoading() {
        T result = this.pendingValue;
        if (result != null) {
            this.pendingValue = result;
            if (this.isStarted()) {
                super.deliverResult(result);
            }
        }
        // takeContentChanged also clears the flag, so one change triggers one reload.
        boolean changed = takeContentChanged();
        if (changed || this.pendingValue == null) {
            forceLoad();
        }
    }

    @Override
    public void onStopLoading() {
        cancelLoad();
    }
}
