package app.base;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import h.c.a.h_2;

/**
 * A page of the app's fragment stack that keeps its host activity at hand.
 */
public class BaseFragment extends h_2 {
    public FragmentActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = requireActivity();
    }

    public void goBack() {
        pop();
    }
}
