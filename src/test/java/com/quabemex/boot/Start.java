package com.quabemex.boot;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as a user does (see README), then plays the game's part: each
 * request in -Dgame="name arg name arg ..." goes to the registered activity's onJniCall.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        SztyActivityTest.launch();
        String[] words = System.getProperty("game", "").trim().split("\\s+");
        for (int i = 0; i + 1 < words.length; i += 2) {
            ((SztyActivity) SztyNative.nxCallBack).onJniCall(words[i], words[i + 1]);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
