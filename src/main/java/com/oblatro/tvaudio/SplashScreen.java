package com.oblatro.tvaudio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;

import com.oblatro.tvaudio.commonutil.CommonUtil;
import com.oblatro.tvaudio.config.PortingConfigForSplashScreen;
import com.oblatro.tvaudio.config.ScreenDimensionChecker;
import com.oblatro.tvaudio.db.DBManager;
import com.oblatro.tvaudio.webservices.WebServices;
import com.demansoltech.tvaudio.R;

import java.util.ArrayList;

/**
 * Activity for splash screen.
 */
public class SplashScreen extends Activity {

	private final String TAG = SplashScreen.class.getSimpleName();

	private ImageView mIvWifiSearching;

	private ArrayList<Integer> drawableIdsForFrames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		Log.d(TAG, "Inside OnCreate()");
		ScreenDimensionChecker.check(this);
		DBManager.initializeSharedPreference(this);
		initViews();

		// The channel fetch starts 2000 ms after creation, so the splash animation runs for at
		// least that long, unless the splash was left by then. With no internet only the alert
		// appears, and nothing else is started.
		if (CommonUtil.isInternetAvailable(this)) {

			// getting channel details from server.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (!isFinishing())
						getChannelListTask("http://channels.example/tvaudio/tvaudio.json");
				}
			}, 2000L);
		} else {
			showAlertDialogBox(this, getResources().getString(R.string.nointernentconnection), getResources().getString(R.string.app_name));
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "Inside OnResume()");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d(TAG, "Inside OnPause()");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "Inside OnDestroy()");
	}

	/**
	 * Method for initializing views.
	 */
	private void initViews() {
		// Frames are added from searching4 down to searching1. At 500 ms each, one loop lasts 4 ×
		// 500 = 2000 ms.
		drawableIdsForFrames = new ArrayList<Integer>();
		drawableIdsForFrames.add(R.drawable.searching4);
		drawableIdsForFrames.add(R.drawable.searching3);
		drawableIdsForFrames.add(R.drawable.searching2);
		drawableIdsForFrames.add(R.drawable.searching1);
		mIvWifiSearching = (ImageView) findViewById(R.id.wifi_anim_image);
		mIvWifiSearching.setLayoutParams(PortingConfigForSplashScreen.getLayoutParamForWifiSearchAnimImage(ScreenDimensionChecker.isInLandscapeMode(this)));
		doWifiSearchAnimation();
	}

	/**
	 * Method for doing wifi search animation.
	 */
	private void doWifiSearchAnimation() {
		Log.d(TAG, "Inside doWifiSearchAnimation()");
		// Any failure while building or starting the animation is only logged, and the splash
		// continues without it.
		try {
			AnimationDrawable anim = getAnimation(drawableIdsForFrames);
			mIvWifiSearching.setBackgroundDrawable(anim);
			anim.start();
		} catch (Exception e) {
			Log.e(TAG, "Exception Caught while animating....");
		}
	}

	/**
	 * Method for load image on each frames.
	 * 
	 * @param drawableIdsOfFrames
	 *            :array of frames.
	 */
	private AnimationDrawable getAnimation(ArrayList<Integer> drawableIdsOfFrames) {
		Log.d(TAG, "getAnimation() , drawableIdsOfFrames.size() :" + drawableIdsOfFrames.size());
		AnimationDrawable anim = new AnimationDrawable();
		for (int i = 0; i < drawableIdsOfFrames.size(); i++) {
			// Each frame resource must be a bitmap. Any other drawable type throws
			// ClassCastException, which doWifiSearchAnimation catches.
			BitmapDrawable frame = (BitmapDrawable) getResources().getDrawable(drawableIdsOfFrames.get(i));
			anim.addFrame(frame, 500);
		}
		anim.setOneShot(false);
		return anim;
	}

	/**
	 * Method for starting Channel Screen.
	 */
	private void startChannelScreen() {
		Log.e(TAG, "Inside startChannelScreen()");
		finish();
		overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
		Intent intent = new Intent(this, ChannelScreen.class);
		startActivity(intent);
	}

	/**
	 * Method to do channel list getting as task after checking for network connection.
	 * 
	 * @param url
	 *            : url to get channels from server
	 */
	private void getChannelListTask(final String url) {
		Log.d(TAG, "Inside getChannelListTask():" + url);
		AsyncTask<String, Void, Void> gettingChannelsTask = new AsyncTask<String, Void, Void>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Void doInBackground(String... params) {
				// Connectivity is checked again on the background thread. If it fails, nothing is
				// fetched, but onPostExecute still opens the channel screen.
				if (WebServices.isConnectedToNetwork(SplashScreen.this)) {
					Log.d(TAG, "isConnected..true");
					WebServices.getChannelDetailsFromServer(WebServices.webServiceCall(url));
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				// Runs whatever the fetch outcome, so the channel screen opens even when no
				// channel data arrived, unless the splash was left meanwhile.
				if (!isFinishing())
					startChannelScreen();
			}
		};
		gettingChannelsTask.execute();
	}

	/**
	 * Alert window to show messages like Network error
	 * @param context : SplashScreen Context
	 * @param msg : message to be displayed.
	 * @param title : title of the dialog.
	 */
	public void showAlertDialogBox(final Context context, String msg, String title) {
		final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setIcon(context.getResources().getDrawable(R.drawable.icon_25));
		alertDialog.setMessage(msg);
		alertDialog.setTitle(title);
		alertDialog.setCancelable(false);
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.dismiss();
				// Closes the splash without starting any other screen.
				SplashScreen.this.finish();
			}
		});

		try {
			alertDialog.show();
		} catch (WindowManager.BadTokenException e) {
		}

	}

}
