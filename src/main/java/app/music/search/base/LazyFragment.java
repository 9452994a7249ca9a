package app.music.search.base;

import android.os.Bundle;

import h.c.a.h_2;

public abstract class LazyFragment extends h_2 {

    public boolean viewCreated;
    public boolean userVisible;
    public boolean lazyPending = true;

    @Override
    public void T0(boolean isVisibleToUser) {
        super.T0(isVisibleToUser);
        if (K) {
            userVisible = true;
            tryLazyLoad();
        } else {
            userVisible = false;
            SongSearchFragment fragment = (SongSearchFragment) this;
            // stop receiving events while hidden
            try {
                k.a.a.c_2.b().n(fragment);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void tryLazyLoad() {
        // the first load waits until the view exists and the page is visible
        if (viewCreated && userVisible && lazyPending) {
            lazyLoad();
            lazyPending = false;
            return;
        }
        if (userVisible && R()) {
            ((SongSearchFragment) this).lazyLoad();
        }
    }

    @Override
    public void W(Bundle savedInstanceState) {
        super.W(savedInstanceState);
        viewCreated = true;
        tryLazyLoad();
    }

    public abstract void lazyLoad();
}
