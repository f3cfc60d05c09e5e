// Stand-in for the MiMo mediation ad SDK (an ad service, not rebuilt): the SDK's start options.
package com.xiaomi.ad.mediation.mimonew;

public class MIMOAdSdkConfig {
    boolean debug;

    public static class Builder {
        private final MIMOAdSdkConfig config = new MIMOAdSdkConfig();

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public MIMOAdSdkConfig build() {
            return config;
        }
    }
}
