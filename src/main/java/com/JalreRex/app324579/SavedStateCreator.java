/*
 * Parcelable creator that rebuilds SlidingPanel.SavedState objects from a parcel and allocates
 * arrays of that type when the framework unmarshals them.
 */
package com.JalreRex.app324579;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SavedStateCreator
 * Creates SlidingPanel saved states from parcels.
 */
final class SavedStateCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {

        return spawnState(source);
    }


    @Override
    public final Object[] newArray(int size) {

        return spawnStateArray(size);
    }


    private static SlidingPanel.SavedState spawnState(Parcel from) {

        // Passes 0 as the byte argument to pick the two-argument SavedState constructor.
        return new SlidingPanel.SavedState(from, (byte) 0);
    }


    private static SlidingPanel.SavedState[] spawnStateArray(int size) {

        // The slots start null; the caller fills them.
        return new SlidingPanel.SavedState[size];
    }
}
