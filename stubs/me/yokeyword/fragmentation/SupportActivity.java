// Stand-in for Fragmentation's SupportActivity (a fragment-stack library that the registry doesn't
// serve). The stack is kept on the AndroidX back stack: every page
// is added under its class name as tag, with a back-stack entry of the same name.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

public class SupportActivity extends AppCompatActivity {

    /** Puts the first page of the stack into the container. */
    public void loadRootFragment(int containerId, SupportFragment fragment) {
        String tag = fragment.getClass().getName();
        // No transition animation is set here. The library animates page starts by default.
        getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    public <T extends SupportFragment> T findFragment(Class<T> type) {
        return type.cast(getSupportFragmentManager().findFragmentByTag(type.getName()));
    }

    /** The page on top of the stack, or null while the stack is empty. */
    public SupportFragment getTopFragment() {
        FragmentManager manager = getSupportFragmentManager();
        int count = manager.getBackStackEntryCount();
        return count == 0 ? null : (SupportFragment) manager.findFragmentByTag(manager.getBackStackEntryAt(count - 1).getName());
    }

    public void pop() {
        getSupportFragmentManager().popBackStack();
    }

    /** Back key after the top page has declined it: pops a page, or leaves with the last one. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    @Override
    public void onBackPressed() {
        SupportFragment top = getTopFragment();
        // Only the top page is asked here. The library asks the innermost visible child page
        // first.
        if (top == null || !top.onBackPressed()) {
            onBackPressedSupport();
        }
    }
}
