// Stand-in for Fragmentation's SupportFragment (a fragment-stack library that the registry doesn't
// serve), under the name the code uses: a page of e_2's stack, with its host activity, starting
// and popping pages, its back key, and a lazy init that runs once per view, when the page is first
// shown to the user.
package h.c.a;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import navigation.PageTransaction;

public class h_2 extends Fragment {
    public e_2 _mActivity;
    private boolean lazyInitDone;
    private Bundle lazyState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (e_2) requireActivity();
    }

    /** Starts pages over this one, in the same container. */
    public PageTransaction transaction() {
        return new PageTransaction.Impl(getParentFragmentManager(), getId());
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
        if (!lazyInitDone && getUserVisibleHint() && !isHidden()) {
            lazyInitDone = true;
            onLazyInitView(lazyState);
        }
    }
}
