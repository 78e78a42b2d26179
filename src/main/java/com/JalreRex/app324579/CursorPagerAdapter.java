/*
 * Adapts a cursor to a fragment pager. The page count is the cursor's row count, and each page
 * moves the one shared cursor to its row before the subclass builds the fragment. Because the next
 * getItem moves that cursor again, createFragment must read the row's values at once and not keep
 * the cursor.
 */
package com.JalreRex.app324579;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * One page per cursor row; each page is the fragment createFragment makes for its row.
 */
public abstract class CursorPagerAdapter extends FragmentStatePagerAdapter
{

    public CursorPagerAdapter(Context context, FragmentManager fragmentmanager, Cursor cursor)
    {
        super(fragmentmanager);
        this.context = context;
        this.cursor = cursor;
    }

    /**
     * Called with the cursor moved to the page's row.
     */
    public abstract Fragment createFragment(Cursor cursor);

    @Override
    public Fragment getItem(int position)
    {
        cursor.moveToPosition(position);
        return createFragment(cursor);
    }

    @Override
    public int getCount()
    {
        // A null cursor gives an empty pager.
        return cursor == null ? 0 : cursor.getCount();
    }

    protected final Context context;
    protected final Cursor cursor;
}
