/*
 * Sets up the redeem-code UI, the payment library, the ad package and analytics once per app
 * start, reading ids and keys from Constants. Setup runs only in the main process, as decided by
 * isMain, because Android calls Application.onCreate again in every extra process the app starts.
 */
package com.ue.game;

import com.hx.gs.lib.StringFog;
import android.app.ActivityManager;
import android.app.Application;

import com.hx.ui.ExchangeUI;
import com.mi.pay.miClass;
import com.ue.ad.lib.api.AdPack;
import com.ue.ad.lib.api.param.AdParams;
import com.ue.mi.ad.MiAdCreator;
import com.um.counter.umengPack;
import com.umeng.commonsdk.UMConfigure;

import java.util.List;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        if(isMain(this)) {
            //初始化交换码
            ExchangeUI.init(this, StringFog.decrypt(""));

            miClass.initApp(this,Constants.MI_APP_ID,Constants.MI_APP_KEY,Constants.MI_APP_SECRET);

            //广告
            AdParams adParams = new AdParams.Builder()
                    .setAppId(StringFog.decrypt(""))
                    .setBannerPosIds(StringFog.decrypt(""))
                    .setInterstitialPosIds(StringFog.decrypt(""))
                    .setSplashPosId(StringFog.decrypt(""))
                    .setRewardVideoPosIds(StringFog.decrypt(""))
                    .setNativePosIds(StringFog.decrypt(""))
                    .build();
            AdPack.init(this, adParams, new MiAdCreator());

            umengPack.initSDK(this, Constants.umeng_key,StringFog.decrypt(""),UMConfigure.DEVICE_TYPE_PHONE, null);
        }
    }


    private boolean isMain(Application cxt){
        if(cxt == null){
            return false;
        }
        // Finds this pid among the running processes and compares that process's name with the
        // package name, which is the name the main process runs under.
        int pid = android.os.Process.myPid();
        String packageName = cxt.getPackageName();
        ActivityManager activityManager =
                (ActivityManager) cxt.getSystemService(StringFog.decrypt(""));
        String processName = "";
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> procInfos =
                    activityManager.getRunningAppProcesses();
            if(procInfos != null){
                for (ActivityManager.RunningAppProcessInfo appProcess : procInfos) {
                    if (appProcess.pid == pid) {
                        processName = appProcess.processName;
                        break;
                    }
                }
            }
        }

        // If the ActivityManager or the process list is null, or no entry matches the pid,
        // processName stays empty and the process counts as not main, so no SDK is set up.
        return processName.equals(packageName);
    }
}
