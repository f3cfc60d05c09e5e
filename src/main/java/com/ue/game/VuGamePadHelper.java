/*
 * Singleton that checks whether an input device id is connected by scanning the system's current
 * device id list; vibration requests are accepted and ignored.
 */
package com.ue.game;

import com.hx.gs.lib.StringFog;
import android.app.Activity;
import android.view.InputDevice;

public class VuGamePadHelper
{
	// debug log tag
	private static final String LOGTAG = StringFog.decrypt("");

	// singleton for access
	private static VuGamePadHelper smInstance = new VuGamePadHelper();
	public static VuGamePadHelper getInstance() { return smInstance; }

	// context passed during initialization
	private Activity mActivity = null;

	// initialization
	public void initialize(Activity activity)
	{
		mActivity = activity;
	}

	public boolean isDeviceConnected(int deviceId)
	{
		// This is a linear scan that returns true on the first match. For example, id 7 with
		// devices [2, 5] falls through to false.
		for (int i = 0; i < InputDevice.getDeviceIds().length; i++) {
		    if (InputDevice.getDeviceIds()[i] == deviceId) {
		        return true;
		    }   
		}
		return false;
	}

	public void playVibration(int effect) {}
}
