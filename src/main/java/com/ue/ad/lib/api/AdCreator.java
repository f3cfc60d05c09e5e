/*
 * Process-wide factory that builds each ad type from a context, placement id and listener, reached
 * through a lock-guarded lazy singleton. AdManager.init installs a caller-supplied creator through
 * setInstance, so every later getInstance call returns that replacement. The base version only
 * logs when asked to start a store SDK, and it builds the plain instance classes.
 * isPreLoadInApplication decides whether ad pools are pre-filled during application init or later
 * in initAd.
 */
package com.ue.ad.lib.api;

import android.app.Application;
import android.content.Context;

import com.ue.ad.lib.api.instance.BannerAd;
import com.ue.ad.lib.api.instance.InterstitialAd;
import com.ue.ad.lib.api.instance.InterstitialVideoAd;
import com.ue.ad.lib.api.instance.NativeInterstitialAd;
import com.ue.ad.lib.api.instance.RewardVideoAd;
import com.ue.ad.lib.api.instance.SplashAd;
import com.ue.ad.lib.api.param.AdParams;
import com.ue.ad.lib.core.interfaces.GeneralAdListener;
import com.ue.ad.lib.core.interfaces.NativeAdListener;
import com.ue.ad.lib.core.interfaces.VideoAdListener;
import com.ue.link.core.util.Log;

public class AdCreator {

	/**
	 * Zero-length array used only as the monitor that guards instance.
	 */
	private final static byte[] mLock = new byte[0];
	private static AdCreator instance;

	protected AdCreator(){}
	
	public static AdCreator getInstance(){
		synchronized(mLock){
			if(instance == null){
				instance = new AdCreator();
			}
			return instance;
		}
	}

	/**
	 * Package-private, so only code in this package, such as AdManager.init, can swap the shared
	 * creator. Passing null makes the next getInstance build a fresh base creator.
	 */
	static void setInstance(AdCreator in){
		synchronized(mLock){
			instance = in;
		}
	}


	public void initStoreAdSdk(Application application, AdParams adParams) {
		Log.v("ueLog","can't use this empty creator to init app.");
	}
	public BannerAd newInstanceBannerAd(Context context, String posId, GeneralAdListener listener){
		return new BannerAd(context, posId, listener);
	}
	public InterstitialAd newInstanceInterstitialAd(Context context,String posId, GeneralAdListener listener){
		return new InterstitialAd(context, posId, listener);
	}
	public InterstitialVideoAd newInstanceInterstitialVideoAd(Context context,String posId, VideoAdListener listener){
		return new InterstitialVideoAd(context,posId, listener);
	}
	public NativeInterstitialAd newInstanceNativeInterstitialAd(Context context,String posId, NativeAdListener listener){
		return new NativeInterstitialAd(context,posId, listener);
	}

	public RewardVideoAd newInstanceRewardVideoAd(Context context,String posId, VideoAdListener listener){
		return new RewardVideoAd(context,posId, listener);
	}
	
	public SplashAd newInstanceSplashAd(Context context, String posId, GeneralAdListener listener){
		return new SplashAd(context, posId, listener);
	}
	
	/**
	 * Returning true makes AdManager pre-fill pools in init using the application context. A
	 * subclass returning false moves that work to initAd, which uses the activity.
	 */
	public boolean isPreLoadInApplication(){
		return true;
	}

}
