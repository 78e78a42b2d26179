/*
 * Holds an ad switch whose isEnabled always returns false, plus two shared mutable counters
 * starting at 0.
 */
package com.JalreRex.app324579;

public final class AdFlags {
    public static boolean isEnabled() {
        return false;
    }

    public static int primaryCounter = 0;
    public static int secondaryCounter = 0;
}
