/*
 * Lists the app stores a build can target, each with an int code; detect() returns the first
 * constant whose code is 0 and otherwise falls back to GOOGLE_PLAY.
 */
package com.JalreRex.app324579;

public enum AppStore
{
    GOOGLE_PLAY(0),
    AMAZON_APP_STORE(1),
    SAMSUNG_APP_STORE(2);

    public static AppStore detect()
    {
        if (GOOGLE_PLAY.value == 0)
            return GOOGLE_PLAY;
        if (AMAZON_APP_STORE.value == 0)
            return AMAZON_APP_STORE;
        if (SAMSUNG_APP_STORE.value == 0)
            return SAMSUNG_APP_STORE;
        else
            return GOOGLE_PLAY;
    }

    private AppStore(int i)
    {
        value = i;
    }

    private final int value;
}
