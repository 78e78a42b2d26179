/*
 * Returns the one shared transparent placeholder for each image Html.fromHtml meets, so inline
 * images in titles load nothing and draw nothing.
 */
package com.JalreRex.app324579;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class PlaceholderImageGetter
    implements Html.ImageGetter
{

    PlaceholderImageGetter()
    {
    }

    @Override
    public final Drawable getDrawable(String src)
    {
        return RssEntryAdapter.placeholderDrawable;
    }
}
