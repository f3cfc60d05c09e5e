/*
 * Welcome screen built on _WelcomeActivity. It supplies the privacy URL and the layout and logo
 * ids. When the user confirms privacy, it records consent with miClass and permits ads through
 * AdPack. startMainActivity opens Silver at most once and finishes itself. The flags ask for the
 * privacy prompt but no permission prompt.
 */
package com.ue.game;

import com.hx.gs.lib.StringFog;
import android.app.Activity;
import android.content.Intent;

import com.mi.pay.miClass;
import com.ue.ad.lib.api.AdPack;
import com.ue.util._WelcomeActivity;

public class WelcomeActivity extends _WelcomeActivity {
    @Override
    public String getPrivacyUrl(){
        return StringFog.decrypt("");
    }
    @Override
    public void onPrivacyConfirm(){
        miClass.onUserAgreed(this);
        AdPack.permitAd(this,true);
    }
    @Override
    public void startMainActivity() {
        // The isMainActStarted flag makes repeated calls start Silver only once; finishing removes
        // the welcome screen from the back stack.
        if(!isMainActStarted) {
            isMainActStarted = true;
            Intent intent = new Intent(WelcomeActivity.this,
                    Silver.class);
            startActivity(intent);
            WelcomeActivity.this.finish();
        }
    }
    @Override
    public int getViewID(String name){
        if(StringFog.decrypt("").equals(name)) {
            return R.layout.welcome;
        }else if(StringFog.decrypt("").equals(name)) {
            return R.id.loginImg;//初始界面LOGO
        }
        // Any name that matches neither key returns 1.
        return 1;
    }


    @Override
    public void setImmersiveMode(Activity activity) {
        super.setImmersiveMode(activity);
    }

    @Override
    public boolean isNeedShowPermissionsAtLeastOnce(){
        return false;
    }
    @Override
    public boolean isNeedForcePermissions(){
        return false;
    }
    @Override
    public boolean isNeedShowPrivacy(){
        return true;
    }
}
