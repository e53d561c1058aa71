/*
 * Shows one coupon image full screen. onCreate reads the list position sent by CouponScreen and
 * looks up that entry in the shared DataList coupon image URL list. It then hands the URL to an
 * ImageLoader that is created on first use. Volume keys change the music stream volume. Back
 * finishes this screen and starts a new CouponScreen, which fetches the coupons again.
 */
package com.oblatro.tvaudio;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.oblatro.tvaudio.model.DataList;
import com.oblatro.tvaudio.util.ImageLoader;
import com.demansoltech.tvaudio.R;

public class CouponDetailsScreen extends Activity {

	private final String TAG = CouponDetailsScreen.class.getSimpleName();

	private ImageLoader mImageLoader;

	private AudioManager audioManager;

	private ImageView couponImageView;

	private int selectedCouponPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_details);
		Log.d(TAG, "Inside onCreate()");
		initViews();
		// Defaults to 0 when the extra is absent; the value indexes the same URL list that
		// CouponScreen built its adapter from.
		selectedCouponPosition = getIntent().getIntExtra("selectedPosition", 0);
		loadImage(DataList.getInstance().getCouponImageUrls()
				.get(selectedCouponPosition), couponImageView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "Inside onResume()");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d(TAG, "Inside onPause()");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "Inside onDestroy()");
	}

	private void loadImage(String url, ImageView imageView) {
		Log.d(TAG, "Inside loadImage() , url :" + url);
		// The loader is created on first use and then kept, so later calls reuse it and its cache;
		// resetImageLoader clears that cache and drops the loader.
		if (mImageLoader == null)
			mImageLoader = new ImageLoader(this);
		mImageLoader.DisplayImage(url, imageView);
	}

	@SuppressWarnings("unused")
	private void resetImageLoader() {
		if (mImageLoader != null)
			mImageLoader.clearCache();
		mImageLoader = null;
	}

	/**
	 * Method For initializing views.
	 */
	private void initViews() {
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		couponImageView = (ImageView) findViewById(R.id.coupon_image);

	}

	/**
	 * Method for closing Coupon Details Screen.
	 */
	private void closeCouponDetailsScreen() {
		Log.d(TAG, "Inside closeCouponDetailsScreen()");
		finish();
		// Called after finish() so the reverse animation is used for leaving this screen.
		overridePendingTransition(R.anim.reverse_activity_in,
				R.anim.reverse_activity_out);
		startActivity(new Intent(this, CouponScreen.class));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
			break;
		case KeyEvent.KEYCODE_BACK:
			closeCouponDetailsScreen();
			break;
		default:
			break;
		}
		// Every key is reported as handled, so the Activity's default Back handling never runs;
		// Back leaves only through closeCouponDetailsScreen.
		return true;
	}
}
