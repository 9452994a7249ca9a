// Stand-in for Fragmentation's SupportFragment (a fragment-stack library that the registry doesn't
// serve): a page of SupportActivity's stack, with its host activity, starting
// and popping pages, its back key, and a lazy init that runs once per view, when the page is first
// shown to the user.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import me.yokeyword.fragmentation.ExtraTransaction;

public class SupportFragment extends Fragment {
    public SupportActivity _mActivity;
    private boolean lazyInitDone;
    private Bundle lazyState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (SupportActivity) requireActivity();
    }

    /** Starts pages over this one, in the same container. */
    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction.ExtraTransactionImpl(getParentFragmentManager(), getId());
    }

    public void pop() {
        getParentFragmentManager().popBackStack();
    }

    /** Back key while this page is on top; true when the page has handled it. */
    public boolean onBackPressed() {
        return false;
    }

    public void onLazyInitView(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyInit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            lazyInit();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            lazyInit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lazyInitDone = false;
    }

    private void lazyInit() {
        // Only this page's own hint and hidden flag are checked here. The library also holds back
        // lazy init while a parent page is hidden.
        if (!lazyInitDone && getUserVisibleHint() && !isHidden()) {
            lazyInitDone = true;
            onLazyInitView(lazyState);
        }
    }
}
