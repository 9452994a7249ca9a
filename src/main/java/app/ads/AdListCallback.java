package app.ads;

import com.githubs.activity.FBAdDialogActivity;

import app.ads.cache.AdCacheHolder;
import app.ads.cache.CacheStore;
import app.ads.model.AdItem;
import app.ads.model.AdList;
import app.ads.task.AdShowTask;
import app2.StringDecoder;

import d.f.a.i_2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdListCallback implements
        d.c.f.c_2 {

    public final AdCacheHolder callbackHolder;

    public AdListCallback(AdCacheHolder callbackHolder) {
        this.callbackHolder = callbackHolder;
    }

    @Override
    public void a(d.c.d.a_2 error) {
        AdCache.errorCount++;
    }

    @Override
    public void b(JSONObject json) {
        try {
            JSONArray ads = json.getJSONArray(StringDecoder.decode(""));
            AdList list = new AdList();
            list.list = new ArrayList<>();

            for (int i = 0; i < ads.length(); i++) {
                JSONObject item = ads.getJSONObject(i);
                AdItem adItem = new AdItem();
                String pn = item.getString(StringDecoder.decode(""));

                if (AdManager.context.getPackageName().equals(pn) || AdPrefs.isExcluded(pn)) {
                    continue;
                }

                adItem.description = item.getString(StringDecoder.decode(""));
                adItem.icon_url = item.getString(StringDecoder.decode(""));
                adItem.package_name = pn;
                adItem.title = item.getString(StringDecoder.decode(""));
                adItem.weight = item.getInt(StringDecoder.decode(""));

                if (item.has(StringDecoder.decode("")) &&
                        (!item.getBoolean(StringDecoder.decode(""))
                                || item.has(StringDecoder.decode("")) &&
                                item.getInt(StringDecoder.decode("")) == 2)) {
                    continue;
                }

                list.list.add(adItem);

                d.f.a.h_2 request = d.f.a.b_2.
                        f(AdManager.context).
                        n(adItem.icon_url);

                // preload the icon
                i_2 requestManager = request.B;
                request.z(new d.f.a.q.j.g_2<>(requestManager, Integer.MIN_VALUE, Integer.MIN_VALUE),
                        null, request, d.f.a.s.e_2.a);
            }

            if (list.list != null && list.list.size() > 0) {
                try {
                    CacheStore.getInstance(AdManager.context).put(AdCache.cacheKey, list,
                            259200);
                } catch (Throwable t) {
                    t.getMessage();
                }
            }

            FBAdDialogActivity activity =
                    ((FBAdDialogActivity.AdLoader.LoadCallback) callbackHolder).this$1.this$0;

            d.y.a.e_2.
                    f().
                    post(new AdShowTask(activity, list));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
