/*
 * Static wrappers that pass activity results, the internal data path, the touch flag and the
 * launch command line unchanged to the native method of the same name without the J prefix. Silver
 * calls them in onCreate and onActivityResult. The native methods depend on the libraries that
 * Silver loads in its static block.
 */
package com.ue.game;

import android.app.Activity;
import android.content.Intent;

public class cForjava {
	public static void JnativeOnActivityResult(Activity Jactivity, int JrequestCode, int JresultCode, Intent Jdata){
		nativeOnActivityResult(Jactivity,JrequestCode,JresultCode,Jdata);
	}
	public static void JnativeSetInternalDataPath(String Jpath){
		nativeSetInternalDataPath(Jpath);
	}
	public static void JnativeSetHasTouch(boolean JhasTouch){
		nativeSetHasTouch(JhasTouch);
	}
	public static void JnativeSetCmdLine(String JcmdLine){
		nativeSetCmdLine(JcmdLine);
	}
	public native static void nativeOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
	public native static void nativeSetInternalDataPath(String path);
	public native static void nativeSetHasTouch(boolean hasTouch);
	public native static void nativeSetCmdLine(String cmdLine);

}
