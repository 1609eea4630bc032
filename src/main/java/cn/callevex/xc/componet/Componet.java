/*
 * Hosts a Cocos2d-x game in an Android activity and gives the game static Java helpers for
 * analytics, vibration, an exit dialog, device info, network status and payment. onCreate stores
 * the activity in the static thisActivity and initialises the payment and analytics SDKs; every
 * static helper reads thisActivity, so none may run before onCreate. A payment goes from payCode
 * through a Message to jniHandler, then to EPayF.pay, and success is reported back through the
 * native smsok.
 */
package cn.callevex.xc.componet;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.paysdkF.EPayF;

import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Componet extends Cocos2dxActivity {
	static {
		// The native library must be loaded before any native method here (ExitGame, smsok,
		// smsCancel) is called.
		System.loadLibrary("cocos2dcpp");
	}
	static int GameId;
	static HashMap<String, String> payParams = new HashMap<String, String>();
	static int ChannelId, VersionCode, AndroidOsVersionInt;
	static String BaseInfo, Version, AndroidOSVersion, IMEI, IMSI, PhoneNumber;
	static Activity thisActivity;
	public static native void ExitGame();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the SDK init calls so that anything reaching the static helpers during init
		// already sees this activity.
		thisActivity = this;
		EPayF.init(this, 5115708);
		UMGameAgent.init(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		UMGameAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		UMGameAgent.onPause(this);
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Requests RGB565 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}
	/**
	 * The same "level" + n key is used by start, fail and finish, so level 3 is always reported as
	 * "level3".
	 */
	public static void startLevel(int level) {
		System.out.println("start:level" + level);
		UMGameAgent.startLevel("level" + level);
	}
	public static void failLevel(int level) {
		System.out.println("fail:level" + level);
		UMGameAgent.failLevel("level" + level);
	}
	public static void finishLevel(int level) {
		System.out.println("finish:level" + level);
		UMGameAgent.finishLevel("level" + level);
	}
	/**
	 * Vibrates for 3000 ms through the system vibrator service.
	 */
	static void Vibrator() {
		((Vibrator) thisActivity.getSystemService(Context.VIBRATOR_SERVICE))
				.vibrate(3000);

	}
	static void exitGame()
	{
		System.out.println("injava==exitGame==exitGame==exitGame");
		// An AlertDialog has to be built and shown on the UI thread, so the work is posted through
		// runOnUiThread.
		thisActivity.runOnUiThread(new Runnable(){
			public void run() {
				new AlertDialog.Builder(thisActivity)
						.setTitle("是否要退出游戏？")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								ExitGame();
						}
						})
						.setNegativeButton("返回",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								// Returns at once; the dialog closes and the game goes on.
								return;
							}
						}).show();
		}});
	}
	/**
	 * Fills the static version, OS and telephony fields, builds a query string from them, and also
	 * refreshes IsOnLine before returning.
	 */
	public static String getBaseInfo() {
		TelephonyManager telManager = (TelephonyManager) thisActivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		PackageManager packageManager = thisActivity.getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(
					thisActivity.getPackageName(), 0);
			Version = packageInfo.versionName;
			VersionCode = packageInfo.versionCode;
			AndroidOSVersion = android.os.Build.VERSION.RELEASE;
			AndroidOsVersionInt=android.os.Build.VERSION.SDK_INT;
			IMEI = telManager.getDeviceId();
			IMSI = telManager.getSubscriberId();
			PhoneNumber = telManager.getLine1Number();
			// A missing IMSI or IMEI is stored as the literal text "null".
			if (IMSI == null)
				IMSI = "null";
			if (IMEI == null)
				IMEI = "null";
		} catch (NameNotFoundException e) {
			// If the package lookup fails, the version falls back to "1.0.0" and code 0, and the
			// telephony fields are not read.
			Version = "1.0.0";
			VersionCode = 0;
		}
		ChannelId = 0;
		try {
			ApplicationInfo aInfo = thisActivity.getPackageManager()
					.getApplicationInfo(thisActivity.getPackageName(),
							PackageManager.GET_META_DATA);
			// The channel comes from the manifest meta-data key EGAME_CHANNEL and defaults to 0
			// when that key is absent.
			ChannelId = aInfo.metaData.getInt("EGAME_CHANNEL", 0);
		} catch (NameNotFoundException e) {

			ChannelId = 0;
		}
		BaseInfo = "gameid=" + GameId + "&imei=" + IMEI + "&imsi=" + IMSI
				+ "&appver=" + Version + "&appcode=" + VersionCode + "&osver="
				+ AndroidOSVersion + "&channelid=" + ChannelId;
		System.out.println("baseInfo:" + BaseInfo);
		UpdateDeviceNetworkStatus();
		return BaseInfo;
	}
	public native static void smsok();

	public native static void smsCancel();
	private static ConnectivityManager connManager;
	private static NetworkInfo networkInfo;
	public static boolean IsOnLine = false;
	/**
	 * IsOnLine is true only when an active network exists and reports itself available; on an
	 * exception the previous value stays.
	 */
	public static void UpdateDeviceNetworkStatus() {
		try {
			connManager = (ConnectivityManager) thisActivity
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			networkInfo = connManager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable())
				IsOnLine = true;
			else
				IsOnLine = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Wraps the code in a Message so the payment runs on jniHandler's thread and not on the
	 * caller's thread.
	 */
	static void payCode(int payCode)
	{
		Message msg = Message.obtain();
		msg.what =STATUS_PAYBYSMS;
		msg.arg1=payCode;
		jniHandler.sendMessage(msg);
	}
	public static final int STATUS_PAYBYSMS = 1;

	/**
	 * The no-argument Handler binds to the Looper of the thread on which this class is
	 * initialised.
	 */
	private static Handler jniHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STATUS_PAYBYSMS: {
				System.out.println("kid==enter EpayF");
				// Copied into a final local so the anonymous listener can log it on cancel.
				final int payIndex = msg.arg1;
				// payParams is a shared static map, so this alias overwrites the value left by any
				// earlier call.
				payParams.put("toolsAlias", "5436519");
				
				EPayF.pay(thisActivity, payParams, new EgamePayListener() {
					@Override
					public void paySuccess(Map<String, String> params) {
						System.out.println("paySuccess");
						// Only success calls back into native code; failure and cancel are just
						// logged.
						smsok();
					}
					@Override
					public void payFailed(Map<String, String> params, int errorInt) {
						System.out.println("errorInt" + errorInt);
					}
					@Override
					public void payCancel(Map<String, String> params) {
						System.out.println("error" + payIndex);
					}
				});
			}
				break;
			}
		}
	};
}
