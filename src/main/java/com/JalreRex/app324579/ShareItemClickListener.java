/*
 * Menu click listener that asks the ShareIntentFactory, keyed by the provider's context and
 * factory key, for the intent that matches the clicked item's id, and starts it when one exists.
 */
package com.JalreRex.app324579;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;

/**
 * ShareItemClickListener
 * Starts the share intent that belongs to the clicked menu item.
 */
final class ShareItemClickListener implements MenuItem.OnMenuItemClickListener {

    final ShareActionProvider provider;

    private ShareItemClickListener(ShareActionProvider provider) {
        this.provider = provider;
    }


    /* package */ ShareItemClickListener(ShareActionProvider provider, byte b) {
        this(provider);
    }


    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        ShareIntentFactory factory = ShareIntentFactory.getInstance(this.provider.context, this.provider.factoryKey);
        Intent shareIntent = factory.createIntent(item.getItemId());
        if (shareIntent != null) {
            this.provider.context.startActivity(shareIntent);
        }

        // Returns true whether or not an intent was started, so the click counts as handled.
        return true;
    }
}
