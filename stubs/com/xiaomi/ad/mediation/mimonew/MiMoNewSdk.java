package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

/** Stand-in for the Xiaomi MiMo ad SDK's start (the SDK can't be had here): an app id is enough. */
public class MiMoNewSdk {
    public static void init(Context context, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        if (appId == null || appId.isEmpty()) listener.onFailed(-1);
        else listener.onSuccess();
    }
}
