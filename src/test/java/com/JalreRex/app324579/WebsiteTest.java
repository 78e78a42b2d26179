/*
 * Robolectric tests for the three website screens. Each test starts a screen through start(),
 * which sends an optional page name in the launch intent and drains the main looper. It then
 * reaches the screen's WebView through its shadow. Page loads, errors, geolocation prompts and
 * downloads are simulated by calling the WebViewClient, WebChromeClient and DownloadListener the
 * screen installed. Menu and key handling are checked through the activity's own callbacks. Most
 * tests loop over SCREENS, so every screen must behave the same way.
 */
package com.JalreRex.app324579;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.internal.view.menu.MenuItemWrapper;
import com.actionbarsherlock.internal.view.menu.MenuWrapper;
import com.actionbarsherlock.view.Menu;
import com.android.internal.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebsiteTest {

    private static final Class<?>[] SCREENS = {Website239314.class, Website239315.class, Website239319.class};

    /**
     * The cast is unchecked because SCREENS holds Class<?>. setup() runs the activity through
     * create, start and resume, and idling the main looper afterwards runs any work posted during
     * setup before the caller asserts.
     */
    @SuppressWarnings("unchecked")
    private static ActivityController<SherlockActivity> start(Class<?> screen, String page) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (page != null) {
            intent.putExtra("com.JalreRex.app324579.NAVIGATION_PAGE", page);
        }
        ActivityController<SherlockActivity> controller = Robolectric.buildActivity((Class<SherlockActivity>) screen, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Every screen's layout must contain R.id.webView1 as a WebView, otherwise the callers fail on
     * a cast or a null.
     */
    private static WebView webView(SherlockActivity activity) {
        return (WebView) activity.findViewById(R.id.webView1);
    }

    @Test
    public void eachScreenShowsItsDefaultPageAndANamedBundledPage() {
        for (Class<?> screen : SCREENS) {
            String name = screen.getSimpleName();
            assertEquals("file:///android_asset/" + name + "/index.html",
                    shadowOf(webView(start(screen, null).get())).getLastLoadedUrl());
            assertEquals("file:///android_asset/" + name + "/second.html",
                    shadowOf(webView(start(screen, "/second.html").get())).getLastLoadedUrl());
        }
    }

    @Test
    public void recreatedScreenRestoresItsPageAndItsViews() {
        for (Class<?> screen : SCREENS) {
            ActivityController<SherlockActivity> controller = start(screen, null);
            // A history entry other than the default page proves that recreation restores saved
            // WebView history rather than reloading index.html.
            shadowOf(webView(controller.get())).pushEntryToHistory("file:///android_asset/page.html");
            Bundle saved = new Bundle();
            controller.saveInstanceState(saved);
            // Checks that the view hierarchy was saved under the framework's key before the
            // activity is recreated.
            assertNotNull(saved.getBundle("android:viewHierarchyState"));
            controller.recreate();
            WebView restored = webView(controller.get());
            assertEquals("file:///android_asset/page.html", restored.copyBackForwardList().getCurrentItem().getUrl());
        }
    }

    @Test
    public void refreshReloadsAndSpinnerFollowsTheLoad() {
        for (Class<?> screen : SCREENS) {
            SherlockActivity activity = start(screen, null).get();
            ShadowWebView web = shadowOf(webView(activity));
            // A fresh ActionBarSherlock menu wrapping a framework MenuBuilder, so the screen's
            // onCreateOptionsMenu can inflate R.id.refresh into it.
            Menu menu = new MenuWrapper(new MenuBuilder(activity));
            activity.onCreateOptionsMenu(menu);
            WebViewClient client = web.getWebViewClient();

            // A non-null action view on the refresh item means the loading spinner is showing, and
            // onPageFinished must clear it again.
            client.onPageStarted(webView(activity), "file:///x", null);
            assertNotNull(menu.findItem(R.id.refresh).getActionView());
            client.onPageFinished(webView(activity), "file:///x");
            assertNull(menu.findItem(R.id.refresh).getActionView());

            // A menu made while a page loads shows the spinner at once.
            client.onPageStarted(webView(activity), "file:///x", null);
            Menu later = new MenuWrapper(new MenuBuilder(activity));
            activity.onCreateOptionsMenu(later);
            assertNotNull(later.findItem(R.id.refresh).getActionView());

            // Selecting refresh must be reported as handled and must cause exactly one reload of
            // the WebView.
            assertTrue(activity.onOptionsItemSelected(new MenuItemWrapper(new RoboMenuItem(R.id.refresh))));
            assertEquals(1, web.getReloadInvocations());
        }
    }

    @Test
    public void failedLoadShowsDialogWithItsMessage() {
        for (Class<?> screen : SCREENS) {
            SherlockActivity activity = start(screen, null).get();
            // The error code and description are arbitrary. The dialog must show the
            // page_load_error string, not the description "offline".
            shadowOf(webView(activity)).getWebViewClient().onReceivedError(webView(activity), -2, "offline", "http://x/");
            // The looper is drained so that a dialog shown through posted work exists before
            // getLatestAlertDialog reads it.
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals(activity.getString(R.string.page_load_error), shadowOf(dialog).getMessage().toString());
            // Pressing the positive button must dismiss the dialog once the looper has run.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void backStepsThroughHistoryOnly() {
        // Only one screen is checked here, so the back-key behavior of the other screens is
        // untested.
        SherlockActivity activity = start(Website239315.class, null).get();
        ShadowWebView web = shadowOf(webView(activity));
        // Two history entries give the shadow WebView something to step back to.
        web.pushEntryToHistory("file:///android_asset/Website239315/index.html");
        web.pushEntryToHistory("file:///android_asset/Website239315/second.html");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        // With no history left, the back key must not call goBack again (the count stays 1). Only
        // onBackPressed then finishes the activity.
        web.setCanGoBack(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, web.getGoBackInvocations());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeLeavesTheScreenAndOtherItemsAreNotTaken() {
        for (Class<?> screen : SCREENS) {
            SherlockActivity activity = start(screen, null).get();
            // handleMenuItem must leave unknown items such as share unhandled and must not finish
            // the activity.
            assertFalse(ActionBarHelper.handleMenuItem(activity, new MenuItemWrapper(new RoboMenuItem(R.id.share))));
            assertFalse(activity.isFinishing());
            // Home must be handled by finishing the screen without starting another activity.
            assertTrue(activity.onOptionsItemSelected(new MenuItemWrapper(new RoboMenuItem(android.R.id.home))));
            assertTrue(activity.isFinishing());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void geolocationPromptFollowsTheSetting() {
        // Reads the webView and geolocationEnabled fields directly, so they must stay visible to
        // this package.
        Website239319 activity = (Website239319) start(Website239319.class, null).get();
        // The array lets the anonymous callback hand back its answer. Staying null would mean the
        // callback never ran, so comparing with Boolean.FALSE tells a denial apart from no answer.
        final Boolean[] allowed = new Boolean[1];
        GeolocationPermissions.Callback callback = new GeolocationPermissions.Callback() {
            @Override
            public void invoke(String origin, boolean allow, boolean retain) {
                allowed[0] = allow;
            }
        };
        shadowOf(activity.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://x", callback);
        assertEquals(Boolean.FALSE, allowed[0]);
        // Flipping the setting on the same activity must change the answer for the next prompt.
        activity.geolocationEnabled = true;
        shadowOf(activity.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://x", callback);
        assertEquals(Boolean.TRUE, allowed[0]);
    }

    @Test
    public void downloadIsHandedToAViewer() {
        for (Class<?> screen : SCREENS) {
            SherlockActivity activity = start(screen, null).get();
            // Only the URL is checked afterwards. The other arguments are just there to complete
            // the call.
            shadowOf(webView(activity)).getDownloadListener().onDownloadStart("http://x/file.pdf", "agent", "", "application/pdf", 10L);
            // The download must be handed off as an ACTION_VIEW intent whose data is the download
            // URL.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals("http://x/file.pdf", started.getDataString());
        }
    }
}
