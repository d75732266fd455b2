package com.xiaomi.ad.mediation.internal.config;

/** Stand-in for the Xiaomi MiMo ad SDK's init callback (the SDK can't be had here). */
public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int code);
}
