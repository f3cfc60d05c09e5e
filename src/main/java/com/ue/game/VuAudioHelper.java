/*
 * Singleton that links FMOD's Java side to the activity. initialize passes the activity to
 * FMOD.init and onDestroy calls FMOD.close. Pause and resume only reach debugLog, which does
 * nothing. The Dolby queries always report unsupported and disabled.
 */
package com.ue.game;

import com.hx.gs.lib.StringFog;
import android.app.Activity;

import org.fmod.FMOD;

public class VuAudioHelper
{
	// singleton for access
	private static VuAudioHelper smInstance = new VuAudioHelper();
	public static VuAudioHelper getInstance() { return smInstance; }

	// context passed during initialization
	private Activity mActivity = null;

	// initialization
	public void initialize(Activity activity)
	{
		mActivity = activity;
		FMOD.init(mActivity);
	}

	public void onResume()
	{
		debugLog(StringFog.decrypt(""));
	}

	public void onPause()
	{
		debugLog(StringFog.decrypt(""));
	}

	public void onDestroy()
	{
		debugLog(StringFog.decrypt(""));

		// close FMOD
		FMOD.close();
	}

	public boolean isDolbyAudioProcessingSupported() { return false; }
	public boolean isDolbyAudioProcessingEnabled() { return false; }
	public void setDolbyAudioProcessingEnabled(boolean enabled) {}

	protected void debugLog(String text) {}
}
