/*
 * Singleton for system queries and UI messages. It reads the app's version name once in
 * initialize, answers touch and keyboard queries, and delegates the ad check to SDKHelper. It can
 * show a non-cancelable alert whose button finishes the activity, or a long toast. UI work is
 * posted with runOnUiThread, so it can be called from non-UI threads.
 */
package com.ue.game;

import com.hx.gs.lib.StringFog;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

public class VuSysHelper
{
	// debug log tag
	private static final String LOGTAG = StringFog.decrypt("");

	// singleton for access
	private static VuSysHelper smInstance = new VuSysHelper();
	public static VuSysHelper getInstance() { return smInstance; }

	// context passed during initialization
	private Activity mActivity = null;
	/**
	 * This default stays in place if the package lookup in initialize throws.
	 */
	private String mVersion = StringFog.decrypt("");

	// initialization
	public void initialize(Activity activity)
	{
		mActivity = activity;
		try {
			mVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(),0).versionName;
		} catch (Exception e) {
		}
	}

	public String getVersion()
	{
		return mVersion;
	}

	public boolean hasTouch()
	{
		return mActivity.getPackageManager().hasSystemFeature(StringFog.decrypt(""));
	}

	public boolean hasKeyboard() { return true; }

	public void showAlert(final String title, final String text)
	{
		mActivity.runOnUiThread(
			new Runnable()
			{
				@Override
				public void run()
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
					builder.setTitle(title);
					builder.setMessage(text);
					// Pressing the only button finishes the activity, so the alert also ends this
					// screen.
					builder.setPositiveButton(StringFog.decrypt(""),new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							mActivity.finish();
						}
					});
					// The dialog cannot be cancelled, so back or outside taps don't dismiss it;
					// only the button closes it.
					builder.setCancelable(false);
					builder.show();
				}
			}
		);
	}

	public void showToast(final String msg)
	{
		mActivity.runOnUiThread(
			new Runnable()
			{
				@Override
				public void run()
				{
					Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
				}
			}
		);
	}

	public boolean canShowAd()
	{
		return SDKHelper.canShowAd();
	}
}
