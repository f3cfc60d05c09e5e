/*
 * Hosts the native game inside a NativeActivity. The static block loads four native libraries when
 * the class loads, so they are in place before onCreate or any native call. onCreate first lets
 * NativeActivity start, then hands this activity to each helper singleton so the native side can
 * reach Android through them. It then pushes start-up data to native through cForjava: the files
 * directory, the touch flag and an optional command line. After that it starts the miClass,
 * umengPack and AdPack SDK calls. Later lifecycle events forward pause, resume and destroy to
 * VuAudioHelper, and activity results go to native.
 */
package com.ue.game;

import com.hx.gs.lib.StringFog;
import android.annotation.TargetApi;
import android.app.NativeActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.mi.pay.miClass;
import com.ue.ad.lib.api.AdPack;
import com.um.counter.umengPack;

import java.util.Timer;
import java.util.TimerTask;

public class Silver extends NativeActivity implements DialogInterface.OnDismissListener {
    private static String LOGTAG = StringFog.decrypt("");
    private boolean isAdPause=false;

    static {
        // A static initializer runs once, when the class is first loaded, so the libraries are
        // loaded before onCreate starts and before any native method is called.
        System.loadLibrary(StringFog.decrypt(""));
        System.loadLibrary(StringFog.decrypt(""));
        System.loadLibrary(StringFog.decrypt(""));
        System.loadLibrary(StringFog.decrypt(""));
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {

                // create various helpers after native activity is created
		super.onCreate(savedInstanceState);
                // Each helper stores this activity for its later methods, and those methods use
                // the stored activity, so initialize must run before any helper method is used;
                // super.onCreate comes first so the activity is fully created.
                VuSysHelper.getInstance().initialize(this);
                VuGamePadHelper.getInstance().initialize(this);
                VuCommunityHelper.getInstance().initialize(this);
                VuHttpHelper.getInstance().initialize(this);
                VuExpansionFileHelper.getInstance().initialize(this);
                VuAnalyticsHelper.getInstance().initialize(this);
                VuAudioHelper.getInstance().initialize(this);
                SDKHelper.getInstance().initialize(this);

                // send any start-up parameters to native side
                cForjava.JnativeSetInternalDataPath(getFilesDir().getAbsolutePath());
                // This gives native the same feature check that VuSysHelper.hasTouch makes, but
                // only once, at start-up.
                cForjava.JnativeSetHasTouch(getPackageManager().hasSystemFeature(StringFog.decrypt("")));
                Bundle extras = getIntent().getExtras();
                // getExtras returns null when the launching Intent carries no extras, as with the
                // plain Intent WelcomeActivity uses; the command line is sent only when its key is
                // present.
                if(null != extras){
                    if(extras.containsKey(StringFog.decrypt(""))){
                        cForjava.JnativeSetCmdLine(extras.getString(StringFog.decrypt("")));
                    }
                }

                // xiaomi
                umengPack.onEventByJudge(this, StringFog.decrypt(""));
                miClass.setImmersiveMode(this);
                // The value 5000 is passed as the delay argument to miClass; what the delay is
                // measured in is decided there.
                miClass.MiLoginWithDelay(this, 5000);

                // ue广告SDK
                AdPack.initAd(this, Gravity.CENTER,Gravity.TOP,0.8f,0.8f);

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onPause() {
                // call native first to process pause events
		super.onPause();

                // The audio helper is called after NativeActivity has handled the pause.
                VuAudioHelper.getInstance().onPause();
	}

	@Override
	protected void onResume() {
                // call native first to process resume events
		super.onResume();

                VuAudioHelper.getInstance().onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		// The superclass handles the result first; then the same code, result and data go to
		// native unchanged.
		super.onActivityResult(requestCode, resultCode, data);
                // notify native listener
                cForjava.JnativeOnActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// FMOD is closed before super.onDestroy, while the activity is still valid.
		VuAudioHelper.getInstance().onDestroy();
		super.onDestroy();
	}

	@Override
	public void onDismiss(DialogInterface di) {
	    
	}

    /**
     * 沉浸式
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private class ImmersiveStickyListener implements View.OnSystemUiVisibilityChangeListener {
        /*
         *  黏性：沉浸模式不是永久保持的，当用户在屏幕中扫动时，导航栏将显示且不会覆盖应用内容，
         *  两秒钟之后导航栏将再次隐藏。注意，它也会覆盖应用内容的边缘，这样也被视为扫动，而不是点击。
         */
        @SuppressWarnings("deprecation")
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            // All the immersive flags are set again on every visibility change, so the bars are
            // hidden again whenever the system shows them; STICKY lets a swipe show them only for
            // a moment.
            findViewById(android.R.id.content).getRootView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        }
    }

    /**
     * 沉浸式
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private class LowProfileListener implements View.OnSystemUiVisibilityChangeListener {
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            // Each change creates a new Timer whose single task fires after 3000 ms and dims the
            // system bars to low-profile.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The TimerTask runs on the Timer's background thread, and views may only be
                    // changed on the UI thread, so the update is posted there.
                    runOnUiThread(new Runnable() {
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void run() {
                                findViewById(android.R.id.content).getRootView()
                                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
                        }
                    });
                }
            }, 3000);
        }
    }
}
