/*
 * Builds one RSSContentFragment for each cursor row shown by a pager in RSSClassicContentActivity,
 * filling it with the row's title, link and content, a publication date relative to now and the
 * activity's content options.
 */
package com.JalreRex.app324579;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.Date;

public final class RssContentPagerAdapter extends CursorPagerAdapter
{

    public RssContentPagerAdapter(RSSClassicContentActivity rssclassiccontentactivity, Context context, FragmentManager fragmentmanager, Cursor cursor)
    {
        super(context, fragmentmanager, cursor);
        activity = rssclassiccontentactivity;
    }

    @Override
    public final Fragment createFragment(Cursor cursor)
    {
        // Each call reads the row the cursor is on; getColumnIndexOrThrow throws
        // IllegalArgumentException if the query lacks a column.
        String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
        String content = RSSClassicContentActivity.getContent(cursor);
        String dateString = "";
        String strDate = cursor.getString(cursor.getColumnIndexOrThrow("pubdate"));
        // A null or empty pubdate, or one that DateFormatUtils.parseDate cannot read (it returns
        // null), leaves the date text empty.
        if(strDate != null && !strDate.equals(""))
        {
            Date date = DateFormatUtils.parseDate(strDate);
            // Now is taken once per fragment, and the date reaches the fragment as a string, so
            // the relative text is fixed when the fragment is built.
            Date todayDt = new Date();
            if(date != null)
                dateString = DateFormatUtils.formatRelativeDate(date, todayDt);
            else
                dateString = "";
        }
        // contentOptions is read from the activity at each call, so a changed value reaches the
        // fragments built after it.
        return RSSContentFragment.newInstance(title, link, content, dateString, activity.contentOptions);
    }

    final RSSClassicContentActivity activity;
}
