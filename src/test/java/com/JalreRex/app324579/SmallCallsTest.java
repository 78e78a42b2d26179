/*
 * Checks three small helpers: app-store detection under Robolectric, the HomeAsUpHelper decision
 * for two activities, and the ordering and equality of ScoredResolveInfo by weight.
 */
package com.JalreRex.app324579;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmallCallsTest {

    @Test
    public void appStoreIsGooglePlay() {
        assertEquals(AppStore.GOOGLE_PLAY, AppStore.detect());
    }

    @Test
    public void homeAsUpIsDecidedOnceFromModeAndDeclaredParent() {
        Activity website = Robolectric.buildActivity(Website239314.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        Activity content = Robolectric.buildActivity(RSSClassicContentActivity.class).setup().get();
        HomeAsUpHelper helper = new HomeAsUpHelper();
        assertFalse(helper.shouldUseHomeAsUp(website, "none"));
        // The same helper repeats its first answer even though the mode changed, while a fresh
        // helper asked the same question answers true.
        assertFalse(helper.shouldUseHomeAsUp(website, "button_grid"));
        assertTrue(new HomeAsUpHelper().shouldUseHomeAsUp(website, "button_grid"));
        // The content activity gets true even in mode "none", where the website activity got
        // false.
        assertTrue(new HomeAsUpHelper().shouldUseHomeAsUp(content, "none"));
    }

    @Test
    public void scoredTargetsSortHeaviestFirstAndEqualByWeight() {
        List<ScoredResolveInfo> targets = new ArrayList<ScoredResolveInfo>();
        for (float weight : new float[] {1.0F, 2.0F, 0.5F}) {
            ScoredResolveInfo target = new ScoredResolveInfo(null, new ResolveInfo());
            target.weight = weight;
            targets.add(target);
        }
        // Sorting runs heaviest first: 2.0, 1.0, 0.5.
        Collections.sort(targets);
        assertEquals(2.0F, targets.get(0).weight, 0.0F);
        assertEquals(0.5F, targets.get(2).weight, 0.0F);
        ScoredResolveInfo same = new ScoredResolveInfo(null, new ResolveInfo());
        same.weight = 1.0F;
        // A new instance with its own ResolveInfo equals the sorted middle one and has the same
        // hash, so equality and hashing follow the weight alone.
        assertEquals(targets.get(1), same);
        assertEquals(targets.get(1).hashCode(), same.hashCode());
    }
}
