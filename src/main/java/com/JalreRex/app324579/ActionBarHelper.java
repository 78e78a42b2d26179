/*
 * Static helpers that every screen calls for its action bar and menu. The navigation mode comes
 * from an integer resource and is applied only when it is not negative. The Home item starts the
 * parent activity declared in the manifest on top of the back stack, when there is one, and
 * finishes the current screen either way.
 */
package com.JalreRex.app324579;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

/**
 * ActionBarHelper
 * The action bar set-up and menu handling that every screen shares.
 */
public final class ActionBarHelper {

    private ActionBarHelper() {}


    /**
     * A negative value in the action_bar_mode resource makes setActionBarMode leave the bar as it
     * is.
     */
    static int getActionBarMode(Activity activity) {
        return activity.getResources().getInteger(R.integer.action_bar_mode);
    }


    static void applyActionBarMode(Activity activity, ActionBar actionBar, int mode) {
        setActionBarMode(actionBar, mode);
    }


    static void setActionBarMode(ActionBar actionBar, int mode) {
        // A null bar or a negative mode does nothing; mode -1, for example, keeps the bar's
        // current navigation mode.
        if (actionBar != null && mode >= 0) {
            actionBar.setNavigationMode(mode);
        }
    }


    static void configureActionBar(ActionBar actionBar, boolean useLogo, boolean homeAsUp) {
        actionBar.setDisplayUseLogoEnabled(useLogo);
        actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
    }


    /**
     * The parent activity declared for this screen in the manifest, or null.
     */
    static String getParentActivityName(Activity activity) {
        try {
            // Flags 0 asks for no extra metadata; parentActivityName is null when the manifest
            // declares no parent.
            return activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).parentActivityName;
        }
        catch (PackageManager.NameNotFoundException e) {
            // A component the package manager does not know counts as having no parent, so Home
            // then only finishes the screen.
            return null;
        }
    }


    /**
     * Items common to every screen go here; this app has none.
     */
    static void inflateMenuExtras(MenuInflater inflater, Menu menu) {}


    /**
     * Home goes to the declared parent, or else finishes the screen.
     */
    static boolean handleMenuItem(Activity activity, MenuItem item) {
        // Returning false lets the caller's own handling take every item other than Home.
        if (item.getItemId() != android.R.id.home) {
            return false;
        }
        String parent = getParentActivityName(activity);
        if (parent != null) {
            Intent intent = new Intent().setClassName(activity, parent);
            // CLEAR_TOP reuses a parent already in the task and drops the screens above it, so no
            // second copy is stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
        // This runs whether or not a parent was started, so with no parent Home acts like Back.
        activity.finish();
        return true;
    }
}
