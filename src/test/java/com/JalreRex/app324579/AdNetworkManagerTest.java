/*
 * Checks AdNetworkManager's choice of network, its walk through fallback networks into an
 * activity's ad view, and that a screen's lifecycle reaches the chosen AdMob network. The disabled
 * flag is static, so it is switched back on after every test.
 */
package com.JalreRex.app324579;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdNetworkManagerTest {

    /**
     * JUnit makes a new test instance per test, so each test gets its own manager.
     */
    private final AdNetworkManager manager = new AdNetworkManager();

    @After
    public void enableAdMob() {
        AdNetworkManager.setAdMobDisabled(false);
    }

    @Test
    public void chooseNetworkPicksAdMobLinkedToTheManager() {
        AdNetwork network = manager.chooseNetwork();
        assertTrue(network instanceof AdMobNetwork);
        assertSame(manager, network.fallbackCallback);
        assertFalse(network.loaded);
        AdNetworkManager.setAdMobDisabled(true);
        assertNull(manager.chooseNetwork());
    }

    @Test
    public void loadNextFallbackWalksTheOrderAndLoadsTheFoundAdView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        View adView = new View(activity);
        adView.setId(R.id.ad_view);
        container.addView(adView);
        AdMobNetwork admob = (AdMobNetwork) manager.chooseNetwork();
        // Set to other values first, so the asserts after the second call show loadNextFallback
        // relinking the callback and clearing loaded.
        admob.fallbackCallback = null;
        admob.loaded = true;

        // Without a container the index stays, so the next call still reaches AdMob.
        manager.loadNextFallback(activity, null);
        assertNull(admob.adView);
        // With a container holding R.id.ad_view, AdMob gets that view.
        manager.loadNextFallback(activity, container);
        assertSame(adView, admob.adView);
        assertSame(manager, admob.fallbackCallback);
        assertFalse(admob.loaded);

        admob.adView = null;
        // The order is used up after AdMob, so this call sets no view.
        manager.loadNextFallback(activity, container);
        assertNull(admob.adView);

        // Resetting the index starts the walk over at AdMob.
        manager.resetFallbackIndex();
        manager.loadNextFallback(activity, container);
        assertSame(adView, admob.adView);
    }

    @Test
    public void screenLifecycleReachesTheNetworks() {
        AdMobNetwork admob = (AdMobNetwork) manager.chooseNetwork();
        // After setup the AdMob network chosen above reports created, and pause and stop follow.
        ActivityController<Website239314> controller = Robolectric.buildActivity(Website239314.class, new Intent(Intent.ACTION_MAIN)).setup();
        assertEquals("created", admob.lastEvent);
        controller.pause();
        assertEquals("paused", admob.lastEvent);
        controller.stop();
        assertEquals("stopped", admob.lastEvent);
    }
}
