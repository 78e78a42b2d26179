/*
 * Fills the share submenu anew on every preparation: it clears it, stops there while
 * enabledProvider reports sharing off, and otherwise lists the targets that the ShareIntentFactory
 * under factoryKey returns, one item per target with its label and icon.
 */
package com.JalreRex.app324579;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.actionbarsherlock.view.ActionProvider;
import com.actionbarsherlock.view.SubMenu;

import java.util.List;

/**
 * ShareActionProvider
 * Fills the share item's submenu with the targets of its ShareIntentFactory, while sharing is on.
 */
public class ShareActionProvider extends ActionProvider {

    final Context context;

    String factoryKey = "share";

    EnabledCheck enabledCheck;

    private final ActionEnabledProvider enabledProvider = new ShareEnabledDelegate(this, (byte) 0);


    public ShareActionProvider(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public View onCreateActionView() {
        // Null means no custom action view; the item acts through its submenu instead.
        return null;
    }


    @Override
    public boolean hasSubMenu() {
        return true;
    }


    @Override
    public void onPrepareSubMenu(SubMenu subMenu) {
        // Clearing first keeps items from an earlier preparation from piling up.
        subMenu.clear();
        if (!enabledProvider.isShareEnabled()) {
            return;
        }
        PackageManager packageManager = context.getPackageManager();
        List<ScoredResolveInfo> targets = ShareIntentFactory.getInstance(context, factoryKey).getTargets();
        for (int i = 0; i < targets.size(); i++) {
            ResolveInfo resolveInfo = targets.get(i).resolveInfo;
            // Id and order are both the list index, which is the index createIntent expects.
            subMenu.add(0, i, i, resolveInfo.loadLabel(packageManager))
                    .setIcon(resolveInfo.loadIcon(packageManager))
                    .setOnMenuItemClickListener(new ShareItemClickListener(this, (byte) 0));
        }
    }
}
