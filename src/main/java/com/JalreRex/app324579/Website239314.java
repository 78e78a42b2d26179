/*
 * Shows one web page in a WebView under an ActionBarSherlock action bar. onCreate sets up the
 * action bar, the WebView's settings and its chrome, web and download clients, then loads an asset
 * page named by the intent, else the saved state, else a default URL from resources. Lifecycle
 * callbacks forward pause and resume to the WebView, stop and restart cookie syncing, and call
 * LifecycleTracker. The back key walks the WebView's history first, and the refresh menu item
 * reloads the page.
 */
package com.JalreRex.app324579;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Website239314 extends SherlockActivity
{
   /**
    * Assigned in onCreate; onKeyDown and onSaveInstanceState use it without a null check, so they
    * depend on onCreate having run first.
    */
   WebView webView;
   /**
    * Stays null until onCreateOptionsMenu finds the refresh item, so showProgress and hideProgress
    * do nothing before the menu is built.
    */
   private MenuItem refreshItem;
   /**
    * -1 marks the mode as unresolved; onCreate resolves it once through ActionBarHelper and
    * onStart reapplies it each time the screen starts.
    */
   int actionBarMode = -1;
   private static HomeAsUpHelper homeAsUpHelper = new HomeAsUpHelper();

   private int savedIndex = -1;

   boolean pendingFlag = false;
   /**
    * Package-visible; if true when the menu is created, the refresh item starts out showing the
    * progress view.
    */
   boolean progressPending = false;
   boolean geolocationEnabled = false;
   private boolean zoomEnabled = true;
   
   /**
    * Looks up a public no-argument WebView method by name and calls it; a null webView, a method
    * missing on the running platform, or an exception from the call all end silently with nothing
    * done.
    */
   private void invokeWebViewMethod(String method) {
        if (webView != null) {
            try {
                Method m = WebView.class.getMethod(method, new Class[0]);
                m.invoke(webView);
                return;
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }
    
    protected final void showProgress() {
        if (refreshItem != null) {
            refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
        }
    }
    
    protected final void hideProgress() {
        if (refreshItem != null) {
            refreshItem.setActionView(null);
        }
    }
	
	@Override
	public void onBackPressed() {
		LifecycleTracker.trackBackPress(this);
		super.onBackPressed();
	}
	
	@Override
	public void onCreate(Bundle savedState)
	{
		super.onCreate(savedState);
		this.setContentView(R.layout.website239314);
		AnalyticsHelper.initialize(this);
		
		if (actionBarMode == -1)
			actionBarMode = ActionBarHelper.getActionBarMode(this);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
		{
			ActionBarHelper.configureActionBar(actionBar, false, homeAsUpHelper.shouldUseHomeAsUp(this, "button_grid"));
			ActionBarHelper.applyActionBarMode(this, actionBar, actionBarMode);
		}
		
		// Must run before CookieSyncManager.getInstance in onPause and onResume, which throws
		// IllegalStateException if no instance exists yet.
		CookieSyncManager.createInstance(this);
		webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new Website239314ChromeClient(this, (byte) 0));
		if (geolocationEnabled)
			webView.getSettings().setGeolocationEnabled(true);
		webView.setWebViewClient(new Website239314WebClient(this, (byte) 0));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDatabaseEnabled(true);
		String databasePath = "/data/data/" + getPackageName() + "/databases/";
		webView.getSettings().setDatabasePath(databasePath);
		webView.getSettings().setDomStorageEnabled(true);
		// Later than ECLAIR_MR1 means API level 8 and up.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webView.getSettings().setSupportZoom(zoomEnabled);
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        webView.getSettings().setUseWideViewPort(zoomEnabled);
        webView.setDownloadListener(new Website239314DownloadListener(this));
        
        String url = "";
        
        // Load a specific page if the intent names one
		Intent intent = getIntent();
		if (intent != null)
		{
			url = intent.getStringExtra("com.JalreRex.app324579.NAVIGATION_PAGE");
		}
        if (url == null || url.equals("")) {
        	// Saved state is restored only when no page is named; a named page always loads fresh
        	// from the assets.
        	if (savedState != null) {
        		// Restore the page from the saved state
        		webView.restoreState(savedState);
        	} else {
        		// Load the default content
        		webView.loadUrl(getString(R.string.Website239314_webview_content));
        	}
        } else {
    		url = "file:///android_asset/" + "Website239314" + url;
    		webView.loadUrl(url);
        }
        
        LinearLayout contentLayout = (LinearLayout) this.findViewById(R.id.contentLayout);
		LifecycleTracker.setupAds(this, contentLayout, AdPlacement.NONE, false);
        StartupHelper.run(this);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		// Dialog id 0 comes from DialogHelper.create and is refreshed by DialogHelper.prepare in
		// onPrepareDialog; other ids fall through to the default handling.
		case 0:
			dialog = DialogHelper.create(this);
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}
	
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getSupportMenuInflater();
		inflater.inflate(R.menu.webview_options_menu, menu);
        ActionBarHelper.inflateMenuExtras(inflater, menu);
        refreshItem = menu.findItem(R.id.refresh);
        
        if (progressPending)
            showProgress();
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	protected void onDestroy() {
		LifecycleTracker.trackDestroy(this);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		
		// Back steps through the WebView history first; only when there is none does the key reach
		// the default handling, which can lead to onBackPressed.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
		{
			webView.goBack();
			handled = true;
		}
		else
		{
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled = false;
		switch (item.getItemId()) {
			case R.id.refresh:
				if (webView != null)
					webView.reload();
				handled = true;
				break;
			default:
				if (ActionBarHelper.handleMenuItem(this, item))
					handled = true;
				else
					handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

    @Override
    protected void onPause() {
        LifecycleTracker.trackPause(this);
        super.onPause();
        // The WebView pauses after the activity's own pause and cookie syncing stops last;
        // onResume restarts both after super.onResume.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
    }
    
    @Override
    protected void onPrepareDialog (int id, Dialog dialog) {
    	super.onPrepareDialog(id, dialog);
    	if (id == 0)
    		DialogHelper.prepare(dialog);
   	}
    
	@Override
	protected void onResume() {
		super.onResume();
		invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		LifecycleTracker.trackResume(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle out) {
		super.onSaveInstanceState(out);
		// Stores the WebView's history in the bundle so onCreate can restore it, though only when
		// the intent names no page.
		webView.saveState(out);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		LifecycleTracker.trackStart(this);
		ActionBar actionBar = this.getSupportActionBar();
		ActionBarHelper.setActionBarMode(actionBar, actionBarMode);
		AnalyticsHelper.trackScreen(this, "Website");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		LifecycleTracker.trackStop(this);
		AnalyticsHelper.endSession(this);
	}
}
