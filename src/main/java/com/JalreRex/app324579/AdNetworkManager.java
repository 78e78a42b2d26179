/*
 * Picks the ad network that serves an ad by rolling a number from 0 to 99 against cumulative
 * cut-offs built from per-network percentages, and forwards activity lifecycle events to the
 * network instances created so far. All state is static, so every manager instance shares the same
 * percentages, cut-offs, fallback index and network objects. Network objects are created lazily on
 * first choice and then reused. chooseNetwork fills in percentages, computes cut-offs, hands out a
 * network wired back to this manager and resets the fallback index. loadNextFallback then steps
 * that index to a fixed slot and loads the chosen network's ad into a view inside the given
 * container. setAdMobDisabled clears the cut-offs so the next choice reflects the change.
 */
package com.JalreRex.app324579;

import android.app.Activity;
import android.view.View;

import java.util.Random;

/**
 * AdNetworkManager
 * A controller class responsible for responding to lifecycle events, and for handling
 * every AdNetwork pool.
 */
public final class AdNetworkManager implements FallbackCallback {


    // enables the LeadBolt network
    private static final boolean leadBoltEnabled = false;

    // when false, no network is chosen at all
    private static final boolean adNetworksEnabled = true;


    // share of ad requests out of 100; -1 until computed
    private static int adMobPercentage = -1;
    private static int millennialMediaPercentage = -1;
    private static int mobPartnerPercentage = -1;
    private static int adZerkPercentage = -1;
    private static int javascriptAdPercentage = -1;
    private static int staticAdPercentage = -1;

    private static int leadBoltPercentage = -1;

    private static int adIQuityPercentage = -1;
    private static int amazonPercentage = -1;
    private static int samsungAdHubPercentage = -1;
    private static int appLovinPercentage = -1;
    private static int startAppPercentage = -1;

    private static int airpushPercentage = -1;
    private static int airpush360Percentage = -1;

    /**
     * Checked by initAdPercentages; setAdMobDisabled clears it whenever the AdMob setting
     * changes.
     */
    private static boolean cutOffsInitialized = false;

    /**
     * Exclusive upper bound of the roll range for AdMob: a roll below it picks AdMob; -1 means not
     * yet computed.
     */
    private static int adMobCutOff = -1;
    private static int millennialMediaCutOff = -1;
    private static int mobPartnerCutOff = -1;
    private static int adZerkCutOff = -1;
    private static int javascriptAdCutOff = -1;
    /**
     * Cumulative: starts where the previous enabled network's range ends, so LeadBolt owns rolls
     * from adMobCutOff up to this value.
     */
    private static int leadBoltCutOff = -1;

    private static int adIQuityCutOff = -1;
    private static int amazonCutOff = -1;
    private static int samsungAdHubCutOff = -1;
    private static int appLovinCutOff = -1;
    private static int startAppCutOff = -1;

    private static int airpushCutOff = -1;
    private static int airpush360CutOff = -1;

    private static int staticAdCutOff = -1;


    /**
     * Evaluated during class initialization, where adMobDisabled still reads false, so the count is
     * 1 and this is max(1, 9) = 9.
     */
    private static final int maxFallbackIndex = Math.max(countEnabledNetworks(), 9);

    /**
     * Slot last tried by loadNextFallback; chooseNetwork and resetFallbackIndex set it to 0, so
     * the next fallback search starts at slot 1.
     */
    private static int fallbackIndex;

    /**
     * Created by getAdMobNetwork on first use and kept, so later choices and lifecycle calls reach
     * the same instance.
     */
    private static AdMobNetwork admobNetwork;
    private static NoOpFooterHandler millennialMediaNetwork;
    private static NoOpRefreshHandler mobPartnerNetwork;
    private static AdZerkNetwork adZerkNetwork;
    private static NoOpEmptyHandler javascriptAdNetwork;

    /**
     * Created by getLeadBoltNetwork on first use and kept like admobNetwork.
     */
    private static NoOpHeaderHandler leadBoltNetwork;

    private static AdIQuityNetwork adIQuityNetwork;
    private static AmazonNetwork amazonNetwork;
    private static SamsungAdHubNetwork samsungAdHubNetwork;
    private static AppLovinNetwork appLovinNetwork;
    private static StubAdNetwork startAppNetwork;
    private static StartAppNetwork startAppNetworkAlt;

    private static AirpushNetwork airpush360Network;

    private static StubAdNetworkAlt staticAdNetwork;

    // when true, AdMob is skipped
    private static boolean adMobDisabled = false;

    static void initHooks() {}

    /**
     * Sets whether AdMob is skipped; a change clears the computed cut-offs.
     * @param disabled true to skip AdMob, false to use it again
     */
    static void setAdMobDisabled(boolean disabled) {
        // Cut-offs are cleared only when the value actually changes; passing the current value
        // again keeps them.
        if (disabled != adMobDisabled) {
            // Resetting every cut-off to -1 means a disabled network's old range can no longer
            // match a roll, and initAdPercentages rebuilds the enabled ones.
            cutOffsInitialized = false;

            adMobCutOff = -1;
            millennialMediaCutOff = -1;
            mobPartnerCutOff = -1;
            adZerkCutOff = -1;
            javascriptAdCutOff = -1;
            leadBoltCutOff = -1;

            adIQuityCutOff = -1;
            amazonCutOff = -1;
            samsungAdHubCutOff = -1;
            appLovinCutOff = -1;
            startAppCutOff = -1;
            airpushCutOff = -1;
            airpush360CutOff = -1;

            staticAdCutOff = -1;
        }

        // Stored after the clearing so the next chooseNetwork counts networks with the new
        // setting.
        adMobDisabled = disabled;
    }

    /**
     * Gets the number of enabled ad networks on this build.
     * @return the number of ad networks used on this build
     */
    private static int countEnabledNetworks() {
        // Only AdMob and LeadBolt are counted; with leadBoltEnabled false the result is 1 or 0.
        int counter = 0;

        // AdMob
        if (!adMobDisabled) {
            counter++;
        }

        // LeadBolt
        if (leadBoltEnabled) {
            counter++;
        }

        return counter;
    }

    /**
     * Computes the ad network cutoffs from the percentages.
     */
    private static void initAdPercentages() {

        // Nothing in this class sets cutOffsInitialized to true, so the cut-offs are rebuilt on
        // each chooseNetwork call.
        if (cutOffsInitialized) {
            return;
        }

        // Each cut-off is the running sum including that network's own percentage; with AdMob
        // alone at 100 this gives adMobCutOff 100, covering rolls 0 to 99.
        int percentSum = 0;

        if (!adMobDisabled) {
            adMobCutOff = percentSum + adMobPercentage;
            percentSum += adMobPercentage;
        }

        // If both networks were counted at 50 each, LeadBolt's cut-off would be 50 + 50 = 100,
        // owning rolls 50 to 99.
        if (leadBoltEnabled) {
            leadBoltCutOff = percentSum + leadBoltPercentage;
            percentSum += leadBoltPercentage;
        }
    }

    /**
     * Callback for activity creation.
     * @param activity the activity being created
     */
    static void onActivityCreated(Activity activity) {
        // Each field is checked for null because networks are created only when chosen; a network
        // never chosen receives no callback.
        if (admobNetwork != null) {
            admobNetwork.onActivityCreated(activity);
        }
        if (millennialMediaNetwork != null) {
            millennialMediaNetwork.onActivityCreated(activity);
        }
        if (mobPartnerNetwork != null) {
            mobPartnerNetwork.onActivityCreated(activity);
        }
        if (adZerkNetwork != null) {
            adZerkNetwork.onActivityCreated(activity);
        }
        if (javascriptAdNetwork != null) {
            javascriptAdNetwork.onActivityCreated(activity);
        }

        if (leadBoltNetwork != null) {
            leadBoltNetwork.onActivityCreated(activity);
        }

        if (adIQuityNetwork != null) {
            adIQuityNetwork.onActivityCreated(activity);
        }
        if (amazonNetwork != null) {
            amazonNetwork.onActivityCreated(activity);
        }
        if (samsungAdHubNetwork != null) {
            samsungAdHubNetwork.onActivityCreated(activity);
        }
        if (appLovinNetwork != null) {
            appLovinNetwork.onActivityCreated(activity);
        }
        if (startAppNetwork != null) {
            startAppNetwork.onActivityCreated(activity);
        }
        if (startAppNetworkAlt != null) {
            startAppNetworkAlt.onActivityCreated(activity);
        }

        if (airpush360Network != null) {
            airpush360Network.onActivityCreated(activity);
        }

        if (staticAdNetwork != null) {
            staticAdNetwork.onActivityCreated(activity);
        }
    }

    /**
     * Callback for activity pausing.
     * @param activity the activity being paused
     */
    static void onActivityPaused(Activity activity) {
        // Same null-guarded forwarding as onActivityCreated, so only instantiated networks see the
        // pause.
        if (admobNetwork != null) {
            admobNetwork.onActivityPaused(activity);
        }
        if (millennialMediaNetwork != null) {
            millennialMediaNetwork.onActivityPaused(activity);
        }
        if (mobPartnerNetwork != null) {
            mobPartnerNetwork.onActivityPaused(activity);
        }
        if (adZerkNetwork != null) {
            adZerkNetwork.onActivityPaused(activity);
        }
        if (javascriptAdNetwork != null) {
            javascriptAdNetwork.onActivityPaused(activity);
        }

        if (leadBoltNetwork != null) {
            leadBoltNetwork.onActivityPaused(activity);
        }

        if (adIQuityNetwork != null) {
            adIQuityNetwork.onActivityPaused(activity);
        }
        if (amazonNetwork != null) {
            amazonNetwork.onActivityPaused(activity);
        }
        if (samsungAdHubNetwork != null) {
            samsungAdHubNetwork.onActivityPaused(activity);
        }
        if (appLovinNetwork != null) {
            appLovinNetwork.onActivityPaused(activity);
        }
        if (startAppNetwork != null) {
            startAppNetwork.onActivityPaused(activity);
        }
        if (startAppNetworkAlt != null) {
            startAppNetworkAlt.onActivityPaused(activity);
        }

        if (airpush360Network != null) {
            airpush360Network.onActivityPaused(activity);
        }

        if (staticAdNetwork != null) {
            staticAdNetwork.onActivityPaused(activity);
        }
    }

    /**
     * Callback for activity stopping
     * @param activity the activity being stopped
     */
    static void onActivityStopped(Activity activity) {
        // Same null-guarded forwarding for stop events.
        if (admobNetwork != null) {
            admobNetwork.onActivityStopped(activity);
        }
        if (millennialMediaNetwork != null) {
            millennialMediaNetwork.onActivityStopped(activity);
        }
        if (mobPartnerNetwork != null) {
            mobPartnerNetwork.onActivityStopped(activity);
        }
        if (adZerkNetwork != null) {
            adZerkNetwork.onActivityStopped(activity);
        }
        if (javascriptAdNetwork != null) {
            javascriptAdNetwork.onActivityStopped(activity);
        }

        if (leadBoltNetwork != null) {
            leadBoltNetwork.onActivityStopped(activity);
        }

        if (adIQuityNetwork != null) {
            adIQuityNetwork.onActivityStopped(activity);
        }
        if (amazonNetwork != null) {
            amazonNetwork.onActivityStopped(activity);
        }
        if (samsungAdHubNetwork != null) {
            samsungAdHubNetwork.onActivityStopped(activity);
        }
        if (appLovinNetwork != null) {
            appLovinNetwork.onActivityStopped(activity);
        }
        if (startAppNetwork != null) {
            startAppNetwork.onActivityStopped(activity);
        }
        if (startAppNetworkAlt != null) {
            startAppNetworkAlt.onActivityStopped(activity);
        }

        if (airpush360Network != null) {
            airpush360Network.onActivityStopped(activity);
        }

        if (staticAdNetwork != null) {
            staticAdNetwork.onActivityStopped(activity);
        }
    }

    static void validateNetworks() {
        if (admobNetwork != null) {
            AdMobNetwork network = admobNetwork;
        }
        if (millennialMediaNetwork != null) {
            NoOpFooterHandler network = millennialMediaNetwork;
        }
        if (mobPartnerNetwork != null) {
            NoOpRefreshHandler network = mobPartnerNetwork;
        }
        if (adZerkNetwork != null) {
            AdZerkNetwork network = adZerkNetwork;
        }
        if (javascriptAdNetwork != null) {
            NoOpEmptyHandler network = javascriptAdNetwork;
        }

        if (leadBoltNetwork != null) {
            NoOpHeaderHandler network = leadBoltNetwork;
        }

        if (adIQuityNetwork != null) {
            AdIQuityNetwork network = adIQuityNetwork;
        }
        if (amazonNetwork != null) {
            AmazonNetwork network = amazonNetwork;
        }
        if (samsungAdHubNetwork != null) {
            SamsungAdHubNetwork network = samsungAdHubNetwork;
        }
        if (appLovinNetwork != null) {
            AppLovinNetwork network = appLovinNetwork;
        }
        if (startAppNetwork != null) {
            StubAdNetwork network = startAppNetwork;
        }
        if (startAppNetworkAlt != null) {
            StartAppNetwork network = startAppNetworkAlt;
        }

        if (airpush360Network != null) {
            AirpushNetwork network = airpush360Network;
        }

        if (staticAdNetwork != null) {
            StubAdNetworkAlt network = staticAdNetwork;
        }
    }

    static void validateNetworksQuietly() {
        if (admobNetwork != null) {
            AdMobNetwork network = admobNetwork;
        }
        if (millennialMediaNetwork != null) {
            NoOpFooterHandler network = millennialMediaNetwork;
        }
        if (mobPartnerNetwork != null) {
            NoOpRefreshHandler network = mobPartnerNetwork;
        }
        if (adZerkNetwork != null) {
            AdZerkNetwork network = adZerkNetwork;
        }
        if (javascriptAdNetwork != null) {
            NoOpEmptyHandler network = javascriptAdNetwork;
        }

        if (leadBoltNetwork != null) {
            NoOpHeaderHandler network = leadBoltNetwork;
        }

        if (adIQuityNetwork != null) {
            AdIQuityNetwork network = adIQuityNetwork;
        }
        if (amazonNetwork != null) {
            AmazonNetwork network = amazonNetwork;
        }
        if (samsungAdHubNetwork != null) {
            SamsungAdHubNetwork network = samsungAdHubNetwork;
        }
        if (appLovinNetwork != null) {
            AppLovinNetwork network = appLovinNetwork;
        }
        if (startAppNetwork != null) {
            StubAdNetwork network = startAppNetwork;
        }
        if (startAppNetworkAlt != null) {
            StartAppNetwork network = startAppNetworkAlt;
        }

        if (airpush360Network != null) {
            AirpushNetwork network = airpush360Network;
        }

        if (staticAdNetwork != null) {
            StubAdNetworkAlt network = staticAdNetwork;
        }
    }

    /**
     * Spawns an AdMob network AdNetwork
     * @return an initialized instance of AdMobNetwork
     */
    private static AdNetwork getAdMobNetwork() {
        // Lazy creation: the first call builds the instance and later calls return it, so its
        // state and fallback callback carry over between choices.
        if (admobNetwork == null) {
            admobNetwork = new AdMobNetwork();
        }
        return admobNetwork;
    }

    /**
     * Gets a LeadBolt AdNetwork
     * @return an initialized instance of AdNetwork for LeadBolt
     */
    private static AdNetwork getLeadBoltNetwork() {
        // Lazy creation like getAdMobNetwork; the instance is kept for later choices and lifecycle
        // calls.
        if (leadBoltNetwork == null) {
            leadBoltNetwork = new NoOpHeaderHandler();
        }
        return leadBoltNetwork;
    }

    /**
     * Picks a network by a roll against the cut-offs; null when adNetworksEnabled is false or the
     * roll clears every cut-off.
     */
    public final AdNetwork chooseNetwork() {
        // Stays null when no branch below matches, which callers get as no network.
        AdNetwork result = null;

        if (!adNetworksEnabled) {
            return result;
        }

        // A fresh roll in the range 0 to 99, compared against the cumulative cut-offs below.
        int randomPercent = new Random().nextInt(100);
        int percentSum = 0;
        // Counted on each call, so a change to adMobDisabled shows up in the split below.
        int networksEnabled = countEnabledNetworks();

        // On the first call adMobPercentage is still -1, so the sum is -1 and the split below
        // assigns real percentages.
        if (!adMobDisabled) {
            percentSum += adMobPercentage;
        }

        if (leadBoltEnabled) {
            percentSum += leadBoltPercentage;
        }

        // unless the percentages already add up to 100, split 100 evenly over the enabled networks
        if (percentSum != 100) {
            // Remainder that 100 does not divide evenly; it goes to the first enabled network
            // only.
            int percentsNotFilled = 0;
            int percentFilledPerNetwork = 0;

            // edge case: there are zero networks
            if (networksEnabled > 0) {

                // With two networks the remainder is 0; with three it would be 1, added to the
                // first network's share.
                int mod = 100 % networksEnabled;

                // edge case: only one network in use
                if (networksEnabled == 1) {
                    // A single network takes the full 100, so with AdMob alone adMobPercentage
                    // becomes 100 and later calls see a sum of exactly 100 and skip this split.
                    percentFilledPerNetwork = 100;
                }
                else {
                    // Integer division: three networks would get 33 each, leaving 1 for the
                    // remainder.
                    percentFilledPerNetwork = 100 / networksEnabled;

                    // the remainder goes to the first network
                    if (mod != 0) {
                        percentsNotFilled = mod;
                    }
                }

                if (!adMobDisabled) {
                    // The remainder is used once and then zeroed so later networks get only the
                    // even share.
                    adMobPercentage = percentFilledPerNetwork + percentsNotFilled;
                    percentsNotFilled = 0;
                }

                if (leadBoltEnabled) {
                    // Gets the remainder only when AdMob is disabled, since AdMob zeroes it
                    // otherwise.
                    leadBoltPercentage = percentFilledPerNetwork + percentsNotFilled;
                }
            }
        }

        // init cutoffs
        initAdPercentages();

        // check networks first to last for appropriate cutoffs
        if (!adMobDisabled && randomPercent < adMobCutOff) {
            // With AdMob as the only counted network its cut-off is 100, so every roll lands here;
            // with AdMob disabled both cut-offs stay -1 and no branch matches.
            result = getAdMobNetwork();
        }

        else if (leadBoltEnabled && randomPercent < leadBoltCutOff) {
            // Reached only when the roll is at or above adMobCutOff but below leadBoltCutOff.
            result = getLeadBoltNetwork();
        }

        if (result != null) {
            // Points the network's fallback callback at this manager so it can reach
            // resetFallbackIndex and loadNextFallback.
            result.fallbackCallback = this;
            // Marks the network as not yet loaded for this new choice.
            result.loaded = false;

            // reset fallback index
            fallbackIndex = 0;
        }

        return result;
    }

    @Override
    public final void resetFallbackIndex() {
        // The next loadNextFallback call will start searching at slot 1.
        fallbackIndex = 0;
    }

    @Override
    public final void loadNextFallback(Activity activity, View container) {
        
        // A null container returns before fallbackIndex moves, so the next call starts from the
        // same slot.
        if (container == null) {
            return;
        }
        
        AdNetwork result = null;

        // the stored index moves on by one per call; the search uses its own counter
        fallbackIndex++;
        // Searches slots from the new index up to maxFallbackIndex (9). After a reset, the first
        // call lands on slot 1 and picks AdMob again; a second call starts at 2 and, with LeadBolt
        // off, finds nothing through 9, so no ad is loaded.
        for (int index = fallbackIndex; index <= maxFallbackIndex; index++) {
            
            // AdMob is at network index 1
            if (!adMobDisabled && (index == 1)) {
                // Breaking keeps fallbackIndex at the slot where the search began, not the slot
                // where it matched.
                result = getAdMobNetwork();
                break;
            }

            // LeadBolt is at network index 4
            else if (leadBoltEnabled && (index == 4)) {
                // Slot 4 only matches when LeadBolt is enabled, so with LeadBolt off this branch
                // is never taken.
                result = getLeadBoltNetwork();
                break;
            }
        }
        
        if (result != null) {
            // Wired the same way as in chooseNetwork so a failure in this fallback can move on
            // again.
            result.fallbackCallback = this;
            result.loaded = false;
        }
        
        View adView = null;
        
        if (result != null) {
            // The network's own view id locates its ad view inside the container; loadAd runs only
            // if that view is found.
            adView = AdViewLocator.findAdView(container, result.getAdViewId());
            if (adView != null) {
                result.loadAd(activity, adView);
            }
        }
    }

}
