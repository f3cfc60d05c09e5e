/*
 * Splash activity meant to be subclassed: the layout IDs, the mode flags, the privacy text and
 * startMainActivity are hooks with placeholder bodies. onCreate goes fullscreen, starts the
 * holiday fetch and fades the logo in. It then runs privacy consent, then the permission step,
 * then after 3 seconds fades the logo out and calls startMainActivity. In forced mode, the
 * default, a permission dialog is shown while a poll checks every second for grants. Otherwise a
 * system request may be made once, and onResume continues the flow after it. Guard flags make the
 * fade-out and the main start happen once each.
 */
package com.ue.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import com.ue.hipermission.HiPermission;
import com.ue.hipermission.PermissionCallback;
import com.ue.hipermission.PermissionItem;
import com.ue.hipermission.R;
import com.ue.privacy.util.PrivacyPolicyUtil;
import com.ue.v4.app.ActivityCompat;
import com.um.counter.umengPack;

import java.util.ArrayList;
import java.util.List;

public class _WelcomeActivity extends Activity {
	/**
	 * Set before the main start so repeated end callbacks do nothing.
	 */
	public boolean isMainActStarted = false;
	private int checkCount;
	//动画
	private ImageView imgLogin;
	/**
	 * Lets the fade-out be scheduled once, even though the dialog, the poll and the Back key can
	 * all call startJumpCheck.
	 */
	private boolean isEndAnimationStarted = false;
	public boolean isPrivacyConfirmed=false;
	/**
	 * Matched in onRequestPermissionsResult to record only this activity's requests.
	 */
	private int REQUEST_CODE = 112266;
	/**
	 * Set before the system request so it is made once, and so onResume knows to resume the flow
	 * afterwards.
	 */
	private boolean isPermissionsShowOnce=false;
	private int STARTAnimation=1;
	/**
	 * Only STARTAnimation is tested when building the fade; any other value fades out.
	 */
	private int ENDAnimation=2;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Runnable mRunnable;
	{
		// Empty placeholder so the first removeCallbacks in PermissionRunCheck has a target.
		mRunnable = new Runnable() {
			@Override
			public void run() {
			}
		};
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setImmersiveMode(this);

		// Starts the holiday fetch early; later calls in the same process return at once.
		HolidayCalendarUtil.init(this);

		// getViewID returns 1 for "not provided". Without a layout the steps run without the fade.
		if(getViewID("setContentView")!=1){
			setContentView(getViewID("setContentView"));
			// The background is applied only when both the logo view and the background resource
			// are provided.
			if(!(getViewID("imgLogin")==1||getViewID("imgBackground")==1)){
				//支持配置imgLogin与imgBackground，显示出logo背景
				findViewById(getViewID("imgLogin")).setBackgroundResource(getViewID("imgBackground"));
			}
		}
		// If imgLogin is not provided, startAndEndAnimation calls back at once, without the fade.
		startAndEndAnimation(STARTAnimation, new AnimationCallBack() {
			@Override
			public void onEnd() {
				PrivacyCheck();
			}
		});
	}

	/**
	 * Passes the company name and URL on before the dialog is shown. Confirm continues to the
	 * permission step; cancel exits the process.
	 */
	private void PrivacyCheck(){
		PrivacyPolicyUtil.setCompanyName(getCompanyName());
		PrivacyPolicyUtil.setPrivacyUrl(getPrivacyUrl());
		if(isNeedShowPrivacy()){
			new PrivacyPolicyUtil(this, new PrivacyPolicyUtil.OnResult() {
				@Override
				public void onConfirm() {
					isPrivacyConfirmed=true;
					onPrivacyConfirm();
					GoPermissionsCheck();
					umengPack.confirmInit(_WelcomeActivity.this);
				}

				@Override
				public void onCancel() {
					finish();
					System.exit(0);
				}
			}).check();
		}else{
			GoPermissionsCheck();
		}

	}
	private void GoPermissionsCheck(){
		// Forced mode applies only above API 20. The dialog and the poll both run, and whichever
		// sees the grants first continues; the second call to startJumpCheck does nothing.
		if(isNeedForcePermissions()&&Build.VERSION.SDK_INT>20){
			permissionsCheck();
			PermissionRunCheck();
		}else{
			// Outside forced mode, the system request is made only if required permissions are
			// missing, ask-once mode is on, no request was made yet and some permission is under
			// its limit; otherwise the flow goes straight on.
			if(!hasNecessaryGranted(this)){//权限未完全授权
				//检测是否要自动弹出权限申请框
				if(!isNeedForcePermissions()
						&&isNeedShowPermissionsAtLeastOnce()
						&&!isPermissionsShowOnce){
					isPermissionsShowOnce=true;//请求一次权限，之后再通过后续onResume来控制逻辑是否继续
					//一次性申请所有权限，不分组
					String[] permissions = getRequestPermissions();
					if(permissions.length>0){
						ActivityCompat.requestPermissions(_WelcomeActivity.this,permissions,REQUEST_CODE);
						return;
					}
				}
			}
			startJumpCheck();
		}
	}

	/**
	 * Drops any of the three permissions already over the refusal limit; if all are dropped, the
	 * empty array makes GoPermissionsCheck skip the request.
	 */
	private String[] getRequestPermissions(){
		int permissionLength = 3;
		String[] permissions = new String[]{
				Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE
		};
		List<String> request=new ArrayList<String>();
		for(int i=0;i<permissionLength;i++){
			String p = permissions[i];
			if(!PermissionsData.isOverRefuseTimes(this,p)){
				request.add(p);
			}
		}
		if(request.size()>0){
			return request.toArray(new String[request.size()]);
		}
		return new String[]{
		};
	}

	/**
	 * START fades from 0.1 to 1 and END from 1 to 0, each over 2000 ms; without a logo view the
	 * callback runs at once.
	 */
	private void startAndEndAnimation(final int startOrEnd, final AnimationCallBack callBack){
		if(getViewID("imgLogin")==1){
			callBack.onEnd();
			return;
		}
		imgLogin=findViewById(getViewID("imgLogin"));
		imgLogin.clearAnimation();
		AlphaAnimation animation=new AlphaAnimation(1, 0);
		if(startOrEnd==STARTAnimation){
			animation=new AlphaAnimation(0.1f, 1);
		}
		animation.setDuration(2000);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if(startOrEnd==ENDAnimation){
					//结束的时候，隐藏原来存在的View
					imgLogin.setAlpha(0f);
				}
				callBack.onEnd();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		imgLogin.startAnimation(animation);//开始动画

	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent returning the latest intent.
		setIntent(intent);
	}

	public void startJumpCheck(){
		startEndAnimation();
	}

	public void startEndAnimation(){
		if(isEndAnimationStarted) return;
		isEndAnimationStarted=true;
		// Waits 3000 ms before the fade-out and the main start.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startAndEndAnimation(ENDAnimation, new AnimationCallBack() {
					@Override
					public void onEnd() {
						startMainActivity();
					}
				});
			}
		}, 3000);
	}
	public void startMainActivity(){
		if(isMainActStarted) return;
		isMainActStarted = true;
		// Placeholder that only logs.
		Log.w("ueLog","Should overwrite this method to start your real MainActivity.");
	}
	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Lists the three permissions in a dialog. On close or finish it rechecks the two required
	 * ones, and until both are granted it shows a toast and opens the dialog again.
	 */
	public void permissionsCheck(){
		List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
		permissionItems.add(new PermissionItem(Manifest.permission.READ_PHONE_STATE, getString(R.string.permission_phone), R.drawable.permission_ic_phone));
		permissionItems.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.permission_read_storage), R.drawable.permission_ic_storage));
		permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_write_storage), R.drawable.permission_ic_storage));
		HiPermission.create(this)
				.title(getString(R.string.permission_dear_friend))
				.permissions(permissionItems)
				.filterColor(getColor(getResources(),R.color.permissionColorGreen,getTheme()))
				.msg(getString(R.string.permission_content))
				.style(R.style.PermissionDefaultNormalStyle)
				.checkMutiPermission(new PermissionCallback() {
					@Override
					public void onClose() {
						if(!hasNecessaryGranted(_WelcomeActivity.this)){
							Toast.makeText(_WelcomeActivity.this,getString(R.string.permission_incomplete),Toast.LENGTH_LONG).show();
							permissionsCheck();
						}else{
							startJumpCheck();
						}
					}

					@Override
					public void onFinish() {
						if(!hasNecessaryGranted(_WelcomeActivity.this)){
							Toast.makeText(_WelcomeActivity.this,getString(R.string.permission_incomplete),Toast.LENGTH_LONG).show();
							permissionsCheck();
						}else{
							startJumpCheck();
						}
					}

					@Override
					public void onDeny(String permission, int position) {
					}

					@Override
					public void onGuarantee(String permission, int position) {
					}
				});
	}


	/**
	 * Only phone state and write storage are required; read storage is asked for but not checked.
	 */
	private boolean hasNecessaryGranted(Context context){


		return ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
				&& ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	public void onResume() {
		super.onResume();
		//非强制模式，且是权限提示一次模式，才需要处理权限申请。
		if(!isNeedForcePermissions()&&isNeedShowPermissionsAtLeastOnce()){
			if(isPermissionsShowOnce){//自动弹出了权限申请框
				GoPermissionsCheck();
				return;
			}
		}
	}


	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Back key release re-drives whichever step is incomplete: privacy, then permissions, then the
	 * end step.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if(isNeedShowPrivacy()&&!isPrivacyConfirmed){
				PrivacyCheck();
			}else if(!hasNecessaryGranted(this)){
				if(isNeedForcePermissions()){
					Toast.makeText(this,getString(R.string.permission_incomplete),Toast.LENGTH_LONG).show();
				}
				GoPermissionsCheck();
			}else{
				startJumpCheck();
			}
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// Drops the pending fade-out and the permission poll so they cannot run after the activity
		// is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	/**
	 * First check after 5000 ms, then every 1000 ms. It stops on a grant, which continues the
	 * flow, or after the 121st check, about 125 seconds in; after that, only the dialog callbacks
	 * continue the flow.
	 */
	private void PermissionRunCheck() {
		checkCount=0;
		mHandler.removeCallbacks(mRunnable);
		mHandler.postDelayed(mRunnable = new Runnable() {
			@Override
			public void run() {
				checkCount++;
				if(hasNecessaryGranted(_WelcomeActivity.this)){
					mHandler.removeCallbacks(this);//权限检测成功，停止检查
					checkCount=0;
					startJumpCheck();
					return;
				}
				if(checkCount>120){//最多检测120次
					mHandler.removeCallbacks(this);
					checkCount=0;
					return;
				}
				mHandler.postDelayed(this,1000);

			}
		}, 5000);
	}

	interface AnimationCallBack{
		void onEnd();
	}

	/**
	 * Returning 1 means no resource is provided, which every caller checks for.
	 */
	public int getViewID(String aKey){
		Log.w("ueLog","Should overwrite this method to give your real viewID:"+aKey+".");
		return 1;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if(requestCode==REQUEST_CODE){
			// Only records the counts; the flow continues from onResume.
			PermissionsData.savePermissionsData(this,permissions,grantResults);
		}
	}
	public void setImmersiveMode(Activity activity) {
		if(activity == null) {
			return;
		}
		final View decorView = activity.getWindow().getDecorView();

		// API 12 to 18 hide the navigation and status bars. API 19 and up use sticky immersive
		// mode and set it again whenever the visibility value changes.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {//SDK12-18
			decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//SDK19以上
			final int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_IMMERSIVE
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			decorView.setSystemUiVisibility(uiOptions);
			decorView.setOnSystemUiVisibilityChangeListener (new View.OnSystemUiVisibilityChangeListener() {
				@Override
				public void onSystemUiVisibilityChange(int visibility) {
					if (visibility != uiOptions) {
						decorView.setSystemUiVisibility(uiOptions);
					}
				}
			});
		}
		//适配刘海屏
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			lp.layoutInDisplayCutoutMode |= WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
			activity.getWindow().setAttributes(lp);
		}

	}
	public static String getAndroidId(Context context){
		return Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

	}
	/**
	 * Uses the themed overload from API 23 on.
	 */
	public static int getColor(Resources res, int id, Resources.Theme theme) throws Resources.NotFoundException{
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			return res.getColor(id,theme);
		}else{
			return res.getColor(id);
		}
	}
	public String getCompanyName(){
		return "";
	}
	public String getPrivacyUrl(){
		return "";
	}

	/**
	 * Hook defaults: no privacy dialog, forced permissions and no ask-once request.
	 */
	public boolean isNeedShowPrivacy(){
		return false;
	}
	public boolean isNeedForcePermissions(){
		return true;
	}
	public boolean isNeedShowPermissionsAtLeastOnce(){
		return false;
	}
	public void onPrivacyConfirm(){

	}
}
