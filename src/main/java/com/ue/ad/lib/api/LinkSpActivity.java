/*
 * Splash-screen activity that shows a splash ad and then launches the game's main activity by
 * class name. onCreate goes straight to the main activity when ads are not permitted or a payment
 * is recorded. Otherwise it draws the background and the app icon-and-label slogan, and after 500
 * ms it builds a SplashAd through the current AdCreator. The activity is that ad's listener: a
 * ready ad is shown, while close, error or a 5 s timeout call jump. hasPaused and isMainActStarted
 * keep the main activity from starting twice or while the splash is stopped.
 */
package com.ue.ad.lib.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ue.ad.lib.R;
import com.ue.ad.lib.api.instance.SplashAd;
import com.ue.ad.lib.api.param.AdParams;
import com.ue.ad.lib.core.data.PayRecord;
import com.ue.ad.lib.core.interfaces.GeneralAdListener;
import com.ue.ad.lib.util.AdaptUtil;
import com.ue.link.core.util.Log;

public class LinkSpActivity extends Activity implements GeneralAdListener {

    /**
     * Time in milliseconds, counted from the load call, for the ad to appear before the timeout
     * message fires.
     */
    private static final int AD_TIMEOUT = 1000*5;
    private static final int MSG_AD_TIMEOUT = 1001;

    /**
     * Guards startMainActivity so it launches and finishes only once, even if several paths reach
     * it.
     */
    private boolean isMainActStarted = false;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set in onStop and by jump itself, so jump does nothing while the screen is stopped.
     * onRestart clears it and tries again.
     */
    private boolean hasPaused = false;

    /**
     * Null until loadAd runs; onDestroy and onAdReady check for that.
     */
    SplashAd splashAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdaptUtil.setImmersiveMode(this);
        setContentView(R.layout.activity_splash);
        //不允许展示广告时跳过闪屏
        if(!AdManager.getInstance().isAdPermitted()){
            Log.v("ueLog","Ad UnPermitted,Splash Passed");
            startMainActivity();
            // Returning here skips the background, slogan, ad load and timeout.
            return;
        }
        initBackground();
        initSlogan();
        if(isPassSplash()){
            Log.v("ueLog","Splash Passed");
            jump();
        }else{
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadAd();
                }
            },500);
        }
    }


    private void initBackground(){
        RelativeLayout sp_background = findViewById(R.id.sp_background);
        // The base getResourceId returns 0, so the layout's background stays unless a subclass
        // returns a positive id.
        int resourceId = getResourceId("sp_background");
        if (resourceId > 0) {
            sp_background.setBackgroundResource(resourceId);
        }
    }



    private void initSlogan(){
        ImageView slogan_icon = findViewById(R.id.slogan_icon);
        TextView slogan_title = findViewById(R.id.slogan_title);
        // The icon and label come from the package's ApplicationInfo, so the slogan needs no extra
        // resources.
        slogan_icon.setBackground(this.getApplicationInfo().loadIcon(this.getPackageManager()));//set icon
        slogan_title.setText(this.getApplicationInfo().loadLabel(this.getPackageManager()));//set title
        if(isHideSlogan()){
            findViewById(R.id.slogan).setVisibility(View.GONE);
        }
        Log.v("ueLog","isHideSlogan:"+isHideSlogan());
    }


    private void jump() {
        // Setting the flag before starting means a second trigger from close, error or timeout
        // does nothing.
        if(!hasPaused){
            hasPaused = true;
            startMainActivity();
        }
    }

    public void startMainActivity(){
        if(!isMainActStarted){
            isMainActStarted = true;
            Intent intent = new Intent();
            // The target is resolved by name at run time; override getMainActivityName to change
            // it.
            intent.setClassName(LinkSpActivity.this, getMainActivityName());
            startActivity(intent);
            // finish removes the splash so Back does not return to it.
            finish();
        }
    }


    @Override
    protected void onStop() {
        // Stopping cancels the timeout so it cannot fire while the screen is hidden.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        hasPaused = true;
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back clears the stop flag and leaves the splash at once, without waiting for the
        // ad.
        hasPaused = false;
        jump();
    }

    @Override
    protected void onDestroy() {
        // A load still waiting for its 500 ms delay is dropped with the screen.
        mHandler.removeCallbacksAndMessages(null);
        if(splashAd!=null)splashAd.destroyAd();
        super.onDestroy();
    }

    private void loadAd(){
        // Built through the current AdCreator, so a creator given to AdPack.init controls the
        // splash ad type.
        splashAd = AdCreator.getInstance().newInstanceSplashAd(LinkSpActivity.this, getPosId(), LinkSpActivity.this);
        splashAd.setContainer(findViewById(R.id.splash_ad_view));
        splashAd.loadAd();
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        // The timeout restarts with each load, and onAdShow removes it once the ad appears.
        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT,AD_TIMEOUT);
    }

    /**
     * Returns a fresh no-op callback on each call; a subclass can override it to observe splash
     * results passed through callBack.
     */
    public AdCallback getAdCallback(){
        return new AdCallback() {
            @Override
            public void result(AdResult result, String message) {

            }
        };
    }



    public String getPosId(){
        return AdParams.getInstance().getSplashPosId();
    }



    public boolean isPassSplash(){
        if(!PayRecord.isPayEmpty()){
            Log.v("ueLog","PassSplashByPay");
            return true;
        }
        return false;
    }

    public boolean isHideSlogan(){
        Configuration configuration = this.getResources().getConfiguration();
        // Defaults to landscape, so a null configuration also hides the slogan.
        int orientation = Configuration.ORIENTATION_LANDSCAPE;
        if(configuration!=null){
            orientation = configuration.orientation;
        }
        if(orientation== Configuration.ORIENTATION_LANDSCAPE){
            return true;
        }
        return false;
    }

    /**
     * Built without an explicit Looper, so it binds to the thread that creates the activity.
     */
    private final Handler timeoutHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            //timeout
            if (hasWindowFocus()) {
                // Without window focus the timeout does nothing, and the splash waits for close or
                // error.
                jump();
            }
            return false;
        }
    });

    @Override
    public void onAdClose() {
        callBack(AdResult.CLOSE,"onAdDismissed");
        jump();
    }

    @Override
    public void onAdShow() {
        callBack(AdResult.OPEN,"onAdShow");
        // A shown ad cancels the timeout, leaving close or error to end the splash.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
    }

    @Override
    public void onAdClick() {
        callBack(AdResult.CLICK,"onAdClick");
    }

    @Override
    public void onAdError(String errorMsg) {
        callBack(AdResult.ERROR,"onAdFailed,msg:"+errorMsg);
        jump();
    }

    @Override
    public void onAdReady() {
        callBack(AdResult.COMPLETE,"onAdReady");
        // A ready ad is shown at once.
        if(splashAd!=null)splashAd.showAd();
    }

    @Override
    public void onAdReward() {
        callBack(AdResult.REWARD,"onAdReward");
    }

    @Override
    public void onDownload(int percent, String message) {

    }

    @Override
    public void onAdImpression() {

    }

    private void callBack(AdResult result,String msg){
        Log.v("ueLog",getClass().getSimpleName()+" callBack,AdResult:"+result+",msg:"+msg);
        AdCallback callback = getAdCallback();
        if(callback!=null){
            callback.result(result, msg);
        }
    }

    public String getMainActivityName(){
        // Default target class; a subclass overrides this for a different entry activity.
        return "com.ue.game.MainActivity";
    }

    public int getResourceId(String name){
        // Always 0 here, so initBackground changes nothing unless a subclass overrides this.
        return 0;
    }
}
