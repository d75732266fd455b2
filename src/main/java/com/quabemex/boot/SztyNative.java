package com.quabemex.boot;

import android.app.Activity;

/** Holds the activity whose onJniCall the game's requests reach. */
public class SztyNative {
    public static Activity nxCallBack;

    public static void registerNxCallBack(Activity activity) {
        nxCallBack = activity;
    }
}
