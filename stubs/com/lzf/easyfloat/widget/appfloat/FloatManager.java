/*
 * Keeps each showing float's manager by tag, with null meaning "default"; create rejects a taken
 * tag and stores a manager only when its createFloat succeeds.
 */
package com.lzf.easyfloat.widget.appfloat;

import android.content.Context;

import com.lzf.easyfloat.data.FloatConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for EasyFloat's FloatManager (com.lzf.easyfloat): the floats that are showing, by tag
 * (an untagged float goes under "default").
 */
public class FloatManager {
    public static final FloatManager INSTANCE = new FloatManager();
    private final Map<String, AppFloatManager> floats = new HashMap<>();

    public AppFloatManager getAppFloatManager(String tag) {
        return floats.get(tag == null ? "default" : tag);
    }

    public void create(Context context, FloatConfig config) {
        String tag = config.getFloatTag() == null ? "default" : config.getFloatTag();
        if (floats.containsKey(tag)) {
            if (config.getCallbacks() != null) {
                config.getCallbacks().createdResult(false, "Tag exception. You need to set different EasyFloat tag.", null);
            }
            return;
        }
        AppFloatManager manager = new AppFloatManager(context, config);
        if (manager.createFloat()) {
            floats.put(tag, manager);
        }
    }

    public void dismiss(String tag) {
        AppFloatManager manager = floats.remove(tag == null ? "default" : tag);
        if (manager != null) {
            manager.dismiss();
        }
    }
}
