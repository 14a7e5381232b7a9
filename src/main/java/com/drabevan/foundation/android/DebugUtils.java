/*
 * Throws an unchecked RuntimeException on demand so that crash handling can be exercised.
 */
package com.drabevan.foundation.android;

public class DebugUtils {
    public static void SimulateCrash() {
        throw new RuntimeException("test crash");
    }
}
