/*
 * Constructed with the dialog and the list, then run once; the picker state it writes is shared
 * through the AdManager singleton.
 */
package app.ads.task;

import com.githubs.activity.FBAdDialogActivity;

import app.ads.AdManager;
import app.ads.WeightedPicker;
import app.ads.model.AdItem;
import app.ads.model.AdList;

/**
 * Runs on the main thread once a fresh house-ad list has been fetched: the list becomes the
 * picker's choice, and the house-ad dialog that asked for it shows one app picked by weight, or
 * closes when none may be shown.
 */
public final class AdShowTask implements Runnable {
    public final FBAdDialogActivity activity;
    public final AdList list;

    public AdShowTask(FBAdDialogActivity activity, AdList list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public void run() {
        AdManager manager = AdManager.getInstance();
        WeightedPicker picker = manager.picker;
        // The clear and the refill happen under the picker's own lock, so code that also locks on
        // it never sees a half-filled list; a null list leaves the picker empty.
        synchronized (picker) {
            picker.items.clear();
            if (list != null && list.list != null) {
                picker.items.addAll(list.list);
            }
        }
        // The list is stored even when the dialog is gone, so later picks still use it.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AdItem item = picker.pick();
        if (item != null && manager.shouldShow(item)) {
            activity.show(item);
        } else {
            activity.finish();
        }
    }
}
