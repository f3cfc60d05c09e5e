/*
 * Singleton stand-alone expansion-file handler: startDownload reports a result to native at once
 * through onDownloadResult without downloading anything, and the file methods report failure
 * (openFile, seekFile return false; readFile returns 0 bytes).
 */
package com.ue.game;

import com.hx.gs.lib.StringFog;
import android.app.Activity;

public class VuExpansionFileHelper
{

	// singleton for access
	private static VuExpansionFileHelper smInstance = new VuExpansionFileHelper();
	public static VuExpansionFileHelper getInstance() { return smInstance; }

	// context passed during initialization
	private Activity mActivity = null;

	// initialization
	public void initialize(Activity activity)
	{
		mActivity = activity;
	}

	public void startDownload()
	{
		onDownloadResult(StringFog.decrypt(""));
	}

	public void closeFile()
	{
	}

	public boolean openFile()
	{
		return false;
	}
	
	public boolean seekFile(int pos)
	{
		return false;
	}

	public int readFile(byte[] bytes)
	{
		return 0;
	}

	/**
	 * Both callbacks are implemented in the native libraries that Silver loads.
	 */
	public static native void onDownloadProgress(long numBytesWritten, long numBytesTotal);
	public static native void onDownloadResult(String filenameOnSuccess);

	protected void debugLog(String text) {}
}
