/*
 * Keeps one factory per key in a process-wide map, each holding a share intent, the apps that take
 * it and how often each was chosen. getTargets queries the package manager, scores each app from
 * the weights map, sorts and stores the list. createIntent then indexes into that stored list, so
 * a menu must be built from the latest getTargets call.
 */
package com.JalreRex.app324579;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ShareIntentFactory
 * Holds a share intent and its targets, most chosen first; one factory per key.
 */
public final class ShareIntentFactory {

    private static final Map<String, ShareIntentFactory> instances = new HashMap<String, ShareIntentFactory>();

    private final Context context;

    private final Map<String, Float> weights = new HashMap<String, Float>();

    private Intent shareIntent;

    private List<ScoredResolveInfo> targets = new ArrayList<ScoredResolveInfo>();


    private ShareIntentFactory(Context context) {
        this.context = context;
    }


    public static synchronized ShareIntentFactory getInstance(Context context, String key) {
        ShareIntentFactory factory = instances.get(key);
        if (factory == null) {
            // The application context is kept, so a shared factory never holds the screen that
            // first asked; later contexts for the same key are ignored.
            factory = new ShareIntentFactory(context.getApplicationContext());
            instances.put(key, factory);
        }
        return factory;
    }


    public void setShareIntent(Intent intent) {
        shareIntent = intent;
    }


    /**
     * Names an activity by package and class, for example app.beta/app.beta.Share, so weights
     * outlive each rebuilt list.
     */
    private static String targetKey(ResolveInfo resolveInfo) {
        return resolveInfo.activityInfo.packageName + "/" + resolveInfo.activityInfo.name;
    }


    /**
     * The apps that take the share intent, most chosen first; the item ids of a menu built from
     * them are their indexes.
     */
    public List<ScoredResolveInfo> getTargets() {
        List<ScoredResolveInfo> list = new ArrayList<ScoredResolveInfo>();
        if (shareIntent != null) {
            for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(shareIntent, 0)) {
                ScoredResolveInfo target = new ScoredResolveInfo(this, resolveInfo);
                Float weight = weights.get(targetKey(resolveInfo));
                target.weight = weight == null ? 0.0F : weight.floatValue();
                list.add(target);
            }
            // Collections.sort is stable, so equal weights keep the package manager's order.
            Collections.sort(list);
        }
        targets = list;
        return list;
    }


    /**
     * The share intent aimed at the target with this index, or null for an index that names none.
     * The chosen target gains weight.
     */
    public Intent createIntent(int itemId) {
        // Index 5 of a two-target list, for example, gives null.
        if (shareIntent == null || itemId < 0 || itemId >= targets.size()) {
            return null;
        }
        ScoredResolveInfo target = targets.get(itemId);
        // For example the second of two new targets goes from 0 to 1, and the next getTargets
        // sorts it first.
        target.weight += 1.0F;
        weights.put(targetKey(target.resolveInfo), target.weight);
        ActivityInfo activityInfo = target.resolveInfo.activityInfo;
        Intent intent = new Intent(shareIntent);
        intent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
        return intent;
    }
}
