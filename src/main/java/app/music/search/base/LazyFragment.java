package app.music.search.base;

import android.os.Bundle;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class LazyFragment extends SupportFragment {

    public boolean viewCreated;
    public boolean userVisible;
    public boolean lazyPending = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            userVisible = true;
            // events resume when the page is shown again after it was hidden
            if (getView() != null && !org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
                org.greenrobot.eventbus.EventBus.getDefault().register(this);
            }
            tryLazyLoad();
        } else {
            userVisible = false;
            // stop receiving events while hidden
            try {
                org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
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
        if (userVisible && isAdded()) {
            lazyLoad();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewCreated = true;
        tryLazyLoad();
    }

    public abstract void lazyLoad();
}
