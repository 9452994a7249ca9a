/*
 * Turns a JSON ad-list response into an AdList. It drops this app's own package, packages AdPrefs
 * excludes and items the server flags, then starts icon preloads and caches the list under
 * AdCache.cacheKey. Finally it posts an AdShowTask to the main handler. A failed request only
 * increments AdCache.errorCount. The holder passed in must be a
 * FBAdDialogActivity.AdLoader.LoadCallback, because its loader's activity is where the list is
 * shown.
 */
package app.ads;

import com.githubs.activity.FBAdDialogActivity;

import app.ads.cache.AdCacheHolder;
import app.ads.cache.CacheStore;
import app.ads.model.AdItem;
import app.ads.model.AdList;
import app.ads.task.AdShowTask;
import app.http.request.RequestExecutor;
import app2.StringDecoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.PreloadTarget;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdListCallback implements
        RequestExecutor.JsonListener {

    public final AdCacheHolder callbackHolder;

    public AdListCallback(AdCacheHolder callbackHolder) {
        this.callbackHolder = callbackHolder;
    }

    @Override
    public void onError(RequestExecutor.RequestError error) {
        AdCache.errorCount++;
    }

    @Override
    public void onResponse(JSONObject json) {
        try {
            // A missing key or wrong type from any getJSONArray, getString or getInt call jumps to
            // the outer catch, which drops the whole response and posts nothing.
            JSONArray ads = json.getJSONArray(StringDecoder.decode(""));
            AdList list = new AdList();
            list.list = new ArrayList<>();

            for (int i = 0; i < ads.length(); i++) {
                JSONObject item = ads.getJSONObject(i);
                AdItem adItem = new AdItem();
                String packageName = item.getString(StringDecoder.decode(""));

                // Skipped packages are left before their other fields are read.
                if (AdManager.context.getPackageName().equals(packageName) || AdPrefs.isExcluded(packageName)) {
                    continue;
                }

                adItem.description = item.getString(StringDecoder.decode(""));
                adItem.icon_url = item.getString(StringDecoder.decode(""));
                adItem.package_name = packageName;
                adItem.title = item.getString(StringDecoder.decode(""));
                adItem.weight = item.getInt(StringDecoder.decode(""));

                // Drops the item when the first flag key is present and either that boolean is
                // false or the second key holds 2; the item is already filled but is never added.
                if (item.has(StringDecoder.decode("")) &&
                        (!item.getBoolean(StringDecoder.decode(""))
                                || item.has(StringDecoder.decode("")) &&
                                item.getInt(StringDecoder.decode("")) == 2)) {
                    continue;
                }

                list.list.add(adItem);

                RequestBuilder request = Glide.
                        with(AdManager.context).
                        load(adItem.icon_url);

                // preload the icon
                RequestManager requestManager = Glide.with(AdManager.context);
                // Integer.MIN_VALUE for width and height asks Glide for the original size, so the
                // icon is fetched into its cache without any view.
                request.into(PreloadTarget.obtain(requestManager, Integer.MIN_VALUE, Integer.MIN_VALUE));
            }

            // Only a non-empty list is cached, so a response whose items were all filtered keeps
            // the previous cache, yet the show task still runs with the empty list.
            if (list.list != null && list.list.size() > 0) {
                try {
                    CacheStore.getInstance(AdManager.context).put(AdCache.cacheKey, list,
                            259200);
                } catch (Throwable t) {
                    t.getMessage();
                }
            }

            FBAdDialogActivity activity =
                    ((FBAdDialogActivity.AdLoader.LoadCallback) callbackHolder).loader.activity;

            com.silencedut.taskscheduler.TaskScheduler.
                    getMainHandler().
                    post(new AdShowTask(activity, list));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
