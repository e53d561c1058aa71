/*
 * Lists the coupons that have not yet expired and opens the details screen for a chosen one. On
 * creation it starts a background fetch of the coupon URL held in DataList, or shows a dialog
 * leading back to the channel screen when that URL is empty. The fetch keeps the image URL of each
 * unexpired coupon, stores that list in DataList and binds it to the ListView. CouponDetailsScreen
 * later reads the same list by the clicked position.
 */
package com.oblatro.tvaudio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.oblatro.tvaudio.adapter.CouponsAdapter;
import com.oblatro.tvaudio.commonutil.CommonUtil;
import com.oblatro.tvaudio.model.CouponApiModel;
import com.oblatro.tvaudio.model.DataList;
import com.oblatro.tvaudio.webservices.WebServices;
import com.demansoltech.tvaudio.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CouponScreen extends Activity {

	private final String TAG = CouponScreen.class.getSimpleName();

	private AudioManager audioManager;

	private ListView couponListView;

	private ProgressBar mProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);
		Log.d(TAG, "Inside onCreate()");
		initViews();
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
			closeCouponScreen();
			break;
		default:
			break;
		}
		// True for every key, so the Activity's default Back handling never runs; Back instead
		// finishes this screen and opens ChannelScreen.
		return true;
	}

	/**
	 * Method for initializing views.
	 */
	private void initViews() {
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		couponListView = (ListView) findViewById(R.id.coupons_list_view);
		mProgressBar = (ProgressBar) findViewById(R.id.coupon_screen_progress_bar);
		if (!CommonUtil
				.isEmptyString(DataList.getInstance().getCouponUrl())) {
			getData();
		} else {
			showAlertDialogBox();
		}
		couponListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// This screen finishes before the details screen starts, so returning from details
				// creates a new CouponScreen that fetches again.
				finish();
				overridePendingTransition(R.anim.activity_in,
						R.anim.activity_out);
				Intent couponDetailsIntent = new Intent(CouponScreen.this,
						CouponDetailsScreen.class);
				// The row position is the index of the coupon's URL in DataList's image URL list,
				// which the adapter was built from.
				couponDetailsIntent.putExtra("selectedPosition", position);
				startActivity(couponDetailsIntent);
			}
		});

	}

	/**
	 * Method for to check for coupon expiry date with current date
	 * 
	 * @param expiryDate
	 *            :Coupon expiry date got from websevice.
	 * @return boolean : returns true if the coupon date is valid else returns
	 *         false.
	 * 
	 */
	private boolean checkForExpiry(String expiryDate) {
		// For example, 2030-01-31T23:59:00 becomes 2030-01-31 23:59:00, which the pattern below
		// reads in the default time zone; true comes back only if that instant is after now.
		String exp = expiryDate.replace("T", " ");

		Date today = new Date();

		Date expiry = null;
		try {
			// parse(String) need not consume the whole text, so anything after the seconds field,
			// such as fractional seconds, is ignored.
			expiry = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(exp);
			Log.d(TAG, "parsed successfully...");
		} catch (ParseException pe) {
			Log.d(TAG, "Error Parsing..");
			pe.printStackTrace();
		}
		// an unparsable date counts as not valid
		return (expiry != null && expiry.after(today));
	}

	/**
	 * Method to get data from server
	 */
	private void getData() {
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

			@Override
			protected void onPreExecute() {
				mProgressBar.setVisibility(View.VISIBLE);
			}

			@Override
			protected Void doInBackground(Void... params) {
				String couponResponse = WebServices
						.webServiceCall(DataList.getInstance()
								.getCouponUrl());
				WebServices.parseCouponsResponse(couponResponse);
				// With null or empty models the stored image URL list is left unchanged, so a list
				// from an earlier fetch stays in use.
				if (DataList.getInstance()
						.getCouponApiModels() != null
						&& DataList.getInstance()
								.getCouponApiModels().size() > 0) {
					ArrayList<String> imageUrls = new ArrayList<String>();
					for (int i = 0; i < DataList.getInstance()
							.getCouponApiModels().size(); i++) {
						// Null entries are skipped, and kept URLs follow the model order: with
						// models A (expired), B and C, the list is [B, C].
						if (DataList.getInstance()
								.getCouponApiModels().get(i) != null) {
							if (checkForExpiry(DataList.getInstance()
									.getCouponApiModels().get(i)
									.getExpireDate())) {
								imageUrls.add(DataList
										.getInstance()
										.getCouponApiModels().get(i)
										.getCouponImage());
							}
						}
					}
					DataList.getInstance()
							.setCouponImageUrls(imageUrls);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				mProgressBar.setVisibility(View.GONE);
				Log.d(TAG, "DataList.getInstance().getCouponImageUrls() :"
						+ DataList.getInstance()
								.getCouponImageUrls());
				// Runs on the UI thread; an empty but non-null list still gets an adapter, which
				// shows no rows.
				if (DataList.getInstance()
						.getCouponImageUrls() != null) {
					CouponsAdapter adapter = new CouponsAdapter(
							CouponScreen.this, DataList.getInstance()
									.getCouponImageUrls());
					couponListView.setAdapter(adapter);
				}
			}
		};
		task.execute();
	}

	/**
	 * Alert window to show messages like No coupons found
	 */
	private void showAlertDialogBox() {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setIcon(getResources().getDrawable(R.drawable.icon_25));
		alertDialog.setMessage(getResources().getString(R.string.nocouponsfound));
		alertDialog.setTitle(getResources().getString(R.string.app_name));
		// Neither Back nor an outside touch dismisses the dialog, so OK is the only way out and it
		// leads to ChannelScreen.
		alertDialog.setCancelable(false);
		alertDialog.setCanceledOnTouchOutside(false);

		alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();
						closeCouponScreen();
					}
				});

		// show() throws BadTokenException when the activity's window token is no longer valid; it
		// is caught, so no dialog appears.
		try {
			alertDialog.show();
		} catch (WindowManager.BadTokenException e) {
		}
	}

	/**
	 * Method for closing Coupon Screen.
	 */
	private void closeCouponScreen() {
		Log.d(TAG, "Inside closeCouponScreen()");
		// Called before the transition override so the reverse animation applies to this screen's
		// exit.
		finish();
		overridePendingTransition(R.anim.reverse_activity_in,
				R.anim.reverse_activity_out);
		startActivity(new Intent(this, ChannelScreen.class));
	}
}
