/*
 * Bridges the game to the MAR SDK. init registers one listener that logs in once initialisation
 * reports back and again after logout, sets a logged-in flag, and routes ad-finished and ad-closed
 * codes to AdControl. Each lifecycle, activity-result, new-intent and permission method only
 * forwards to the matching MARSDK call, so the host activity must call them for the SDK to see
 * those events. Banner and interstitial calls go through MARGgPlatform, with static flags guarding
 * repeated banner shows. Leaderboard, score and video methods return fixed values or do nothing,
 * and exit hands control to the SDK's exit flow.
 */
package com.dravaro.lostminercn.playservices;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.dravaro.lostminercn.LostMiner;
import com.dravaro.lostminercn.R;
import com.dravaro.lostminercn.globalvalues.Textos;
import com.dravaro.lostminercn.menus.ads.AdControl;
import com.dravaro.lostminercn.utils.ClassContainer;
import com.dravaro.lostminercn.utils.ClassePonte;
import com.mar.sdk.MARSDK;
import com.mar.sdk.gg.MARGgPlatform;
import com.mar.sdk.gg.control.MggControl;
import com.mar.sdk.platform.MARExitListener;
import com.mar.sdk.platform.MARInitListener;
import com.mar.sdk.platform.MARPlatform;
import com.mar.sdk.verify.UToken;

public class PlayServicesAux   {

	public static PlayServicesAux playaux;




	public int RC_SIGN_IN = 9001;
	public int RC_LB = 123;

	public int RESULT_RECONNECT_REQUIRED = 10001;
	private boolean mResolvingConnectionFailure = false;
	private boolean mExplicitSignOut = false;
	private boolean mInSignInFlow = false;
	
	private boolean logined = false;
	
	public PlayServicesAux(){
		// The most recently constructed instance becomes the static playaux.
		playaux = this;
	}
	
	public void reconect(){
	}
	
	public void init(final LostMiner main, SharedPreferences preferences) {
		MARPlatform.getInstance().init(main, new MARInitListener() {
			@Override
			public void onInitResult(int code, String msg) {
				Log.d("MARSDK", "init result.code:" + code + ";msg:" + msg);
				// Login starts right after initialisation reports, whatever code it returns.
				login(main);
			}

			@Override
			public void onLoginResult(int code, UToken uToken) {
				// Only code 4 sets logined; code 5 is logged as a failure and any other code is
				// ignored.
				if (code != 4) {
					if (code == 5) {
						Log.d("MARSDK", "login failed from sdk.");
					}
				} else {
					logined = true;
					// ad control info is only requested for game types 1 and 3 without the free flag
					if ((MARSDK.getInstance().getGameType() == 1 || MARSDK.getInstance().getGameType() == 3)
							&& !MggControl.getInstance().getFreeFlag()) {
						MggControl.getInstance().reqAdControlInfo();
					}
				}
			}

			@Override
			public void onLogout() {
				// Logout immediately starts a new login.
				login(main);
			}

			@Override
			public void onPayResult(int code, String msg) {
				Log.d("MARSDK", "pay result result.code:" + code + ";msg:" + msg);
			}

			@Override
			public void onRedeemResult(String msg) {
				Log.d("MARSDK", "redeem result result msg:" + msg);
			}

			public void onResourceResult(String msg) {
				Log.d("MARSDK", "resource result msg:" + msg);
			}

			@Override
			public void onResult(int code, String msg) {
				Log.d("MARSDK", "onResult result.code:" + code + ";msg:" + msg);
				// Code 100 carries a finished flag in msg ("1" means finished) before the ad is
				// closed; code 101 only closes the ad.
				if (100 == code && AdControl.adcontrol != null) {
					boolean finished = "1".equals(msg);
					AdControl.adcontrol.onVideoFinished(finished);
					AdControl.adcontrol.onCloseAd();
				}
				if (101 == code && AdControl.adcontrol != null) {
					AdControl.adcontrol.onCloseAd();
				}
			}

			@Override
			public void onSwitchAccount(UToken uToken) {
				// A non-null token is enough to count the account as logged in.
				if (uToken != null) {
					logined = true;
				}
			}
		});
	}

	public void login(LostMiner main) {
		MARPlatform.getInstance().login(main);
	}
	
		private boolean checkPlayServices() {
			return false;
		}
	
	
	
	

	public boolean conectadoGS() {
		
		return false;
		
	}


	public void submitScore(String id,long tempo) {


		
	}


	public String getMyName() {
		
		return "UNKNOWN";
		
	}

	public void showLeaderBoard(String id) {
		
	}


	public void showVideo() {
		
	}



	/**
	 * Always true, so callers always treat a video as available.
	 */
	public boolean hasVideo() {
		return true;
	}

   public void onStart(){

		Log.d("MARSDK","onStart");

		MARSDK.getInstance().onStart();



	}
	
	

	public void onRestart(){
		Log.d("MARSDK", "onReStart");

		MARSDK.getInstance().onRestart();
	}


	public void onStop()
	{

		Log.d("MARSDK","onStop");

		MARSDK.getInstance().onStop();
	}

	public void onDestroy()
	{
		Log.d("MARSDK","onDestroy");

		MARSDK.getInstance().onDestroy();
	}


	public void onResume()
	{
		Log.d("MARSDK","onResume");



		MARSDK.getInstance().onResume();
	}

	public void onPause()
	{
		Log.d("MARSDK","onPause");
		MARSDK.getInstance().onPause();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		MARSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public void onNewIntent(Intent newIntent) {
		MARSDK.getInstance().onNewIntent(newIntent);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		MARSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
	}

	public void resultOk(Intent data) {
		signIn();
	}

	public void signIn() {
		ClassePonte.showtoast("signIn");
	}

	public void signInError() {
		// Marks the sign-in as abandoned by the user and ends the flow.
		mExplicitSignOut = true;
		mInSignInFlow = false;
	}

	public void signOut() {
		ClassePonte.showtoast("signOut");
	}




	public void showInter() {
		
	}
	/**
	 * Always true, so callers never skip an interstitial on availability.
	 */
	public boolean hasInter() {
		return true;
	}

	/**
	 * bannertop is the next position used by the alternating path; showebanner blocks repeated
	 * shows until hideBanner clears it.
	 */
	private static boolean bannertop = false;
	private static boolean showebanner = false;
	public static void showBanner(int quem){
		showBanner(false,quem);
	}
	public static void showBanner(boolean viaachs, int quem)
	{
		if(!showebanner) {
			showebanner = true;
			if(viaachs)
			{
				// alternates the banner position on each call
				MARGgPlatform.getInstance().showBanner(bannertop?1:0);
				bannertop = !bannertop;
			}
			else
				MARGgPlatform.getInstance().showBanner(0);
		}
	}
	public static void hideBanner(){
		if(showebanner) {
			showebanner = false;
			MARGgPlatform.getInstance().hideBanner();
		}
	}

	public static void showPopup(int quem) {
	// Only shown when the platform's interstitial flag is set.
	if(MARGgPlatform.getInstance().getIntersFlag()) {
		if(AdControl.adcontrol!=null)
		{
			// Records whether the game was paused by the player, not by death, before the ad
			// covers it.
			AdControl.adcontrol.waspaused = ClassContainer.renderer.pause && !ClassContainer.renderer.morreu;
		}
			MARGgPlatform.getInstance().showInters();
	}
	}

	public void goToEmail() {
		// Intents are started on the UI thread through ClassePonte.runOnUI.
		ClassePonte.runOnUI(new Runnable() {
			@Override
			public void run() {
				String recipient = "contact@mail.example";
				String subject = Textos.getString(R.string.app_name);
					Intent intent = new Intent(Intent.ACTION_SENDTO);
					intent.setData(Uri.parse("mailto:")); // only email apps should handle this
					intent.putExtra(Intent.EXTRA_EMAIL, new String[]{ recipient });
					intent.putExtra(Intent.EXTRA_SUBJECT, subject);
					ClassContainer.main.startActivity(Intent.createChooser(intent, ""));
			}
		});
	}


	public void goToUser() {
		ClassePonte.runOnUI(new Runnable() {
			@Override
			public void run() {
				Uri uri = Uri.parse("http://terms.example/user.html");
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				ClassContainer.main.startActivity(intent);
			}
		});
	}

	public void goToPrivacy() {
		ClassePonte.runOnUI(new Runnable() {
			@Override
			public void run() {
		Uri uri = Uri.parse("https://policy.example/privacy.html");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		ClassContainer.main.startActivity(intent);
			}});
	}
    ///close game
	public void exit() {
				// The result of isSupportExit is not used; exitSDK always runs.
				MARPlatform.getInstance().isSupportExit();
			MARPlatform.getInstance().exitSDK(new MARExitListener() {
				@Override
				public void onGameExit() {

					// The positive button only dismisses the dialog. The neutral one finishes the
					// activity and ends the process with System.exit(0).
					AlertDialog.Builder builder = new AlertDialog.Builder(ClassContainer.main);
					builder.setTitle("退出确认");
					builder.setMessage("主公，现在还早，要不要再玩一会？");
					builder.setCancelable(true);
					builder.setPositiveButton("好吧", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
					builder.setNeutralButton("一会再玩", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							ClassContainer.main.finish();
							System.exit(0);
						}
					});
					builder.show();

				}
			});
	}


	public void loginFora() {
		// Logs in using the main activity held in ClassContainer, for callers without a LostMiner
		// reference.
		login(ClassContainer.main);
	}

}
