package com.ue.game;

import android.app.Activity;

import java.util.TreeMap;

public class VuAnalyticsHelper
{
	// singleton for access
	private static VuAnalyticsHelper smInstance = new VuAnalyticsHelper();
	public static VuAnalyticsHelper getInstance() { return smInstance; }

	// context passed during initialization
	private Activity mActivity = null;

	// initialization
	public void initialize(Activity activity)
	{
		mActivity = activity;
	}

	// used to pass custom event parameters
	private TreeMap<String,String> mEventParams;

	public void startParams()
	{
		mEventParams = new TreeMap<String,String>();
	}

	public void addParam(String key, String value)
	{
		mEventParams.put(key, value);
	}

	public void logEvent(String eventId)
	{
		// events are not reported; just drop the collected parameters
		mEventParams = null;
	}
}
