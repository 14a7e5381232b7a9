/*
 * Stand-in for the Unity engine's player, a host program that is not rebuilt here: the game's
 * current activity, which Unity sets and the plugin helpers read. Under test, the test sets it.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
