/*
 * SupportFragment subclass that records its host activity in a public field at attach time and
 * offers goBack as a short name for pop.
 */
package app.base;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * A page of the app's fragment stack that keeps its host activity at hand.
 */
public class BaseFragment extends SupportFragment {
    public FragmentActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // requireActivity throws IllegalStateException if the fragment has no host.
        activity = requireActivity();
    }

    public void goBack() {
        pop();
    }
}
