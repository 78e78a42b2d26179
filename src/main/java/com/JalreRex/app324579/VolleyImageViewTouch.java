package com.JalreRex.app324579;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Adds nothing to TouchImageView; this constructor lets layouts inflate it.
 */
public class VolleyImageViewTouch extends TouchImageView {

	public VolleyImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
