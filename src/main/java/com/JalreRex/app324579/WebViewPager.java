/*
 * A ViewPager whose canScroll, for an ExtendedWebView child, uses that view's scrollBy(-dx) result
 * to decide whether the drag stays inside it; other views get the default check.
 */
package com.JalreRex.app324579;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class WebViewPager extends ViewPager {

	public WebViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected final boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		if (v instanceof ExtendedWebView)
			return ((ExtendedWebView)v).scrollBy(-dx);
		else
			return super.canScroll(v, checkV, dx, x, y);
	}

}
