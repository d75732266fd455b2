package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the Xiaomi game centre (the SDK can't be had here): a plain exit dialog, and a login
 * that lets every player in as a guest.
 */
public class MiCommplatform {
    public interface OnLoginListener {
        void finishLogin(int code);
    }

    private static final MiCommplatform instance = new MiCommplatform();

    public static MiCommplatform getInstance() {
        return instance;
    }

    /** Answers 0: logged in. */
    public void miLogin(Activity activity, OnLoginListener listener) {
        listener.finishLogin(0);
    }

    /** Exit answers 10001, cancel 10002. */
    public void miAppExit(Activity activity, OnExitListner listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (d, w) -> listener.onExit(10001))
                .setNegativeButton("Cancel", (d, w) -> listener.onExit(10002))
                .show();
    }
}
