package app.helper;

import android.content.Context;

public abstract class CachingAsyncTaskLoader<T> extends androidx.loader.content.AsyncTaskLoader<T> {
    public T pendingValue;

    public CachingAsyncTaskLoader(Context context) {
        super(context);
    }

    @Override
    public void onCanceled(T t) {
    }

    @Override
    public void deliverResult(T t) {
        boolean flag = this.isReset();
        this.pendingValue = t;
        if (this.isStarted()) {
            super.deliverResult(t);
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
        T t = this.pendingValue;
        if (t != null) {
            this.pendingValue = t;
            if (this.isStarted()) {
                super.deliverResult(t);
            }
        }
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
