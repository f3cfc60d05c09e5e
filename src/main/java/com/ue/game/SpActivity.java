/*
 * Splash activity on LinkSpActivity: it names WelcomeActivity as the activity to open next, gives
 * an ad callback that ignores every result, and never skips the splash.
 */
package com.ue.game;

import com.ue.ad.lib.api.AdCallback;
import com.ue.ad.lib.api.AdResult;
import com.ue.ad.lib.api.LinkSpActivity;

public class SpActivity extends LinkSpActivity {
    @Override
    public String getMainActivityName() {
        return WelcomeActivity.class.getName();
    }

    @Override
    public AdCallback getAdCallback() {
        return new AdCallback() {
            @Override
            public void result(AdResult code, String msg) {
            }
        };
    }

    @Override
    public boolean isPassSplash() {
        return false;
    }

}
