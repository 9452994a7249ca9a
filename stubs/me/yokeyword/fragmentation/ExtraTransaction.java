// Stand-in for Fragmentation's ExtraTransaction (a fragment-stack library that the registry doesn't
// serve): starts a page over the top of a stack kept on the
// AndroidX back stack, hiding the page below it until it is popped.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public abstract class ExtraTransaction {
    // Launch modes: 0 starts the page on top; SINGLETASK first pops an earlier page of the same
    // class, with what lies above it.
    private static final int SINGLETASK = 2;

    public abstract void start(SupportFragment fragment, int launchMode);

    public static final class ExtraTransactionImpl extends ExtraTransaction {
        private final FragmentManager manager;
        private final int containerId;

        public ExtraTransactionImpl(FragmentManager manager, int containerId) {
            this.manager = manager;
            this.containerId = containerId;
        }

        @Override
        public void start(SupportFragment fragment, int launchMode) {
            String tag = fragment.getClass().getName();
            // Here SINGLETASK drops the earlier instance and adds the new one. The library keeps
            // the earlier instance, pops the pages above it and calls its onNewBundle. Mode 1, the
            // library's SINGLETOP, acts as 0 here.
            if (launchMode == SINGLETASK && manager.findFragmentByTag(tag) != null) {
                manager.popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            FragmentTransaction transaction = manager.beginTransaction();
            int count = manager.getBackStackEntryCount();
            if (count > 0) {
                Fragment top = manager.findFragmentByTag(manager.getBackStackEntryAt(count - 1).getName());
                if (top != null) {
                    transaction.hide(top);
                }
            }
            transaction.add(containerId, fragment, tag).addToBackStack(tag).commitAllowingStateLoss();
        }
    }
}
