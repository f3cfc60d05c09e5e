/*
 * Runs HTTP requests for native code and streams the results back. A caller opens a connection
 * with openConnection, sets headers and timeouts on it, then calls sendRequest with a numeric id.
 * sendRequest posts to the UI thread, which starts an AsyncTask. The task writes the body, passes
 * the response to native in chunks of up to 4096 bytes through onDataReceived, and onPostExecute
 * then reports onSuccess or onFailure. The id is the only link between these callbacks and the
 * caller's request.
 */
package com.ue.game;

import com.hx.gs.lib.StringFog;
import android.app.Activity;
import android.os.AsyncTask;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VuHttpHelper
{
	// debug log tag
	private static final String LOGTAG = StringFog.decrypt("");

	// singleton for access
	private static VuHttpHelper smInstance = new VuHttpHelper();
	public static VuHttpHelper getInstance() { return smInstance; }

	// context passed during initialization
	private Activity mActivity = null;

	// initialization
	public void initialize(Activity activity)
	{
		mActivity = activity;
	}

	/**
	 * Returns null when the URL is malformed or opening fails, so callers must check before using
	 * the other methods; caching is off and input is enabled.
	 */
	public HttpURLConnection openConnection(String strUrl)
	{
		HttpURLConnection conn = null;
		try {
			URL url = new URL(strUrl);
			conn = (HttpURLConnection)url.openConnection();
			conn.setUseCaches(false);
			conn.setDoInput(true);
		}
		catch(Exception e)
		{
			conn = null;
		}
		return conn;
	}

	public void setRequestProperty(HttpURLConnection connection, String key, String value)
	{
		connection.setRequestProperty(key,value);
	}

	/**
	 * One value sets both the connect timeout and the read timeout.
	 */
	public void setTimeoutMS(HttpURLConnection connection, int timeoutMS)
	{
		connection.setConnectTimeout(timeoutMS);
		connection.setReadTimeout(timeoutMS);
	}

	public void sendRequest(final HttpURLConnection connection, final String method, final byte[] data, final long id)
	{
		// AsyncTask instances are meant to be created and executed on the UI thread, so the task
		// is built inside runOnUiThread, while the network work runs in doInBackground.
		mActivity.runOnUiThread(
			new Runnable()
			{
				@Override
				public void run()
				{
					AsyncHttpRequest r = new AsyncHttpRequest(connection,method,data,id);
					r.execute();
				}
			}
		);
	}

	private class AsyncHttpRequest extends AsyncTask<Void, Void, Boolean>
	{
		private HttpURLConnection mConnection = null;
		private String mMethod = null;
		private byte[] mData = null;
		private long mId;

		public AsyncHttpRequest(HttpURLConnection connection, String method, byte[] data, long id)
		{
			mConnection = connection;
			mMethod = method;
			mData = data;
			mId = id;
		}

		@Override
		protected Boolean doInBackground(Void... params)
		{
			boolean success = false;
			try
			{
	            // apply HTTP verb (POST, GET, etc.)
	            mConnection.setRequestMethod(mMethod);
	            
	            // write payload
				if (mData.length > 0)
				{
	                // setDoOutput must be set before getOutputStream; an empty payload skips
	                // writing entirely.
	                mConnection.setDoOutput(true);
	                OutputStream os = mConnection.getOutputStream();
	                os.write(mData,0,mData.length);
	                os.flush();
	                os.close();
				}
				
				// read response payload in chunks
	            byte[] buffer = new byte[4096];
	            int offset = 0;
	            InputStream is = mConnection.getInputStream();
	            int result = 0;
	            // Reads fill the buffer from offset and flush it to native only when it is full. A
	            // 10000-byte body gives callbacks of 4096 and 4096, then 1808 after end of stream.
	            // The same array is reused, so only the first size bytes of each callback are
	            // valid.
	            while ((result=is.read(buffer,offset,buffer.length-offset))!=-1)
	            {
	            	offset += result;
	            	if (offset==buffer.length)
	            	{
	            		onDataReceived(mId,buffer,offset);
	            		offset = 0;
	            	}
	            }
	            if (offset>0)
	            	onDataReceived(mId,buffer,offset);

	            // detect success
	            if (mConnection.getResponseCode()/100==2)
	            	success = true;
		    }
			catch (Exception x)
			{
		    }
			finally
			{
				// The connection is disconnected in every outcome, so it cannot be reused after
				// sendRequest.
				if (mConnection!=null)
	                mConnection.disconnect();
			}
			return success;
		}

		@Override
		protected void onPostExecute(Boolean success)
		{
			// onPostExecute runs on the UI thread after every onDataReceived call, and sends
			// exactly one of onSuccess or onFailure for the id.
			if (success)
				onSuccess(mId);
			else
				onFailure(mId);
		}
	}

	public native static void onDataReceived(long id, byte[] data, int size);
	public native static void onFailure(long id);
	public native static void onSuccess(long id);
}
