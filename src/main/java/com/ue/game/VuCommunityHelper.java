package com.ue.game;

import com.hx.gs.lib.StringFog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class VuCommunityHelper
{
	// debug log tag
	private static final String LOGTAG = StringFog.decrypt("");

	// singleton for access
	private static VuCommunityHelper smInstance = new VuCommunityHelper();
	public static VuCommunityHelper getInstance() { return smInstance; }

	// context passed during initialization
	private Context mContext = null;

	// initialization
	public void initialize(Context context)
	{
		mContext = context;
	}

	//
	// Community utilities
	//

	// Display a web page
	public void showWebPage(String url)
	{
		mContext.startActivity(new Intent(StringFog.decrypt(""),Uri.parse(url)));
	}
	
	// Display publisher's game catalog
	public void showMoreGames(String packageName, String publisherName)
	{
	    // try the first target, fall back to the second if it can't be opened
	    try {
            mContext.startActivity(new Intent(StringFog.decrypt(""),Uri.parse(StringFog.decrypt("")+publisherName)));
	    } catch(Exception e) {
            mContext.startActivity(new Intent(StringFog.decrypt(""),Uri.parse(StringFog.decrypt("")+publisherName)));
	    }
	}	

	// Display twitter page
	public void showTwitterPage(String userName)
	{
	    // try the first target, fall back to the second if it can't be opened
	    try {
            mContext.startActivity(new Intent(StringFog.decrypt(""),Uri.parse(StringFog.decrypt("")+userName)));
	    } catch(Exception e) {
            mContext.startActivity(new Intent(StringFog.decrypt(""),Uri.parse(StringFog.decrypt("")+userName)));
	    }
	}

	// Display facebook page
	public void showFacebookPage(String id, String userName)
	{
	    // try the first target, fall back to the second if it can't be opened
	    try {
            mContext.startActivity(new Intent(StringFog.decrypt(""),Uri.parse(StringFog.decrypt("")+id)));
	    } catch(Exception e) {
            mContext.startActivity(new Intent(StringFog.decrypt(""),Uri.parse(StringFog.decrypt("")+userName)));
	    }
	}
	
	// Display G+ page
	public void showGooglePlusPage(String id)
	{
	    // try the first target, fall back to the second if it can't be opened
	    try {
            Intent intent = new Intent(StringFog.decrypt(""));
            intent.setClassName(StringFog.decrypt(""), StringFog.decrypt(""));
            intent.putExtra(StringFog.decrypt(""), id);
            mContext.startActivity(intent);
	    } catch(Exception e) {
            mContext.startActivity(new Intent(StringFog.decrypt(""),Uri.parse(StringFog.decrypt("")+id)));
	    }
	}

	// Rate game page
	public void rateGame(String packageName)
	{
	    // try the first target, fall back to the second if it can't be opened
	    try {
            mContext.startActivity(new Intent(StringFog.decrypt(""),Uri.parse(StringFog.decrypt("") + packageName)));
	    } catch(Exception e) {
            mContext.startActivity(new Intent(StringFog.decrypt(""),Uri.parse(StringFog.decrypt("") + packageName)));
	    }		
	}
}
