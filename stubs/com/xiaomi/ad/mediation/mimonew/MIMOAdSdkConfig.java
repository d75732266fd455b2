package com.xiaomi.ad.mediation.mimonew;

/** Stand-in for the Xiaomi MiMo ad SDK's settings (the SDK can't be had here); it keeps none. */
public class MIMOAdSdkConfig {
    public static class Builder {
        public Builder setDebug(boolean debug) {
            return this;
        }

        public Builder setStaging(boolean staging) {
            return this;
        }

        public MIMOAdSdkConfig build() {
            return new MIMOAdSdkConfig();
        }
    }
}
