// Stand-in for the MiMo mediation ad SDK (an ad service, not rebuilt): an ad image's address.
package com.xiaomi.ad.mediation;

public class MMAdImage {
    private final String url;

    public MMAdImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
