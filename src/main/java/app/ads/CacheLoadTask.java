/*
 * Refills the shared picker from the cached ad list, replacing its items under the picker's lock;
 * when nothing is cached the picker is left as it was.
 */
package app.ads;

import app.ads.model.AdItem;
import app.ads.model.AdList;

import java.util.ArrayList;

public final class CacheLoadTask implements Runnable {
    @Override
    public void run() {
        AdList adList = AdCache.loadCache();
        if (adList != null) {
            WeightedPicker picker = AdManager.getInstance().picker;
            ArrayList<AdItem> adItemArrayList = adList.list;
            synchronized (picker) {
                picker.items.clear();
                picker.items.addAll(adItemArrayList);
            }
        }
    }
}
