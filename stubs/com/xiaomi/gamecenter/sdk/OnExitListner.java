package com.xiaomi.gamecenter.sdk;

/** Stand-in for the Xiaomi game centre's exit callback (the SDK can't be had here). */
public interface OnExitListner {
    void onExit(int code);
}
