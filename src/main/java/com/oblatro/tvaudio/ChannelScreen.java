/*
 * Shows the saved channels in pages of six slots, plays the chosen channel's stream URL through
 * LibVLC, and lets the user set the music volume. onCreate reads the saved channels-and-coupons
 * JSON from DBManager and parses it with Gson into mChannelsList. ChannelPagerAdapter then builds
 * pages from that list and attaches a CustomChannelClickListener to each filled slot. A tap stores
 * the channel, restarts the player and rebuilds the adapter so the highlight follows the
 * selection. createPlayer and releasePlayer share mLibVLC, isAudioPlaying and the play button
 * image, while MyHandler receives LibVLC events and a connectivity receiver flags network loss
 * while the screen is resumed.
 */
package com.oblatro.tvaudio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.oblatro.tvaudio.commonutil.CommonUtil;
import com.oblatro.tvaudio.config.PortingConfigForChannelScreen;
import com.oblatro.tvaudio.config.ScreenDimensionChecker;
import com.oblatro.tvaudio.db.DBManager;
import com.oblatro.tvaudio.model.Channel;
import com.oblatro.tvaudio.model.CouponAndChannel;
import com.demansoltech.tvaudio.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

import org.videolan.libvlc.EventHandler;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcException;

/**
 * The suppression covers the coupons button touch listener, which acts on ACTION_UP itself rather
 * than going through a click listener.
 */
@SuppressLint("ClickableViewAccessibility")
public class ChannelScreen extends Activity {

	private final String			TAG																	= ChannelScreen.class.getSimpleName();
	private LibVLC					mLibVLC;
	private Channel					mChannelSelected;
	/**
	 * URL of the last tapped channel. While it is empty, handlePlayPause shows the no-channel
	 * dialog instead of playing.
	 */
	private String					Selected_URL														= "";
	private ViewPager				mVpChannelPager;
	private ChannelPagerAdapter		mChannelPagerAdapter;
	private AudioManager			audioManager;
	private SeekBar					mSbVolumeControl;
	/**
	 * Play/stop toggle state. createPlayer sets it to true, and releasePlayer and the connectivity
	 * receiver clear it. handlePlayPause reads it to decide whether to start or stop.
	 */
	private boolean					isAudioPlaying;
	private RelativeLayout			mRlUpperBar, mRlCouponsButton, mRlLowerBar;
	private ImageView				mIvAppLogo, mIVSoundOff, mIVSoundOn;
	private LinearLayout			mLlSongProgressBar, mLlVolumeControlLayout;
	private Button					mBtMusicPlay;
	private WifiCheckBroadCastReceiver	mBroadCastReceiver;
	/**
	 * Stays null when no JSON was saved; the adapter then shows only disabled slots.
	 */
	private ArrayList<Channel>		mChannelsList;
	private LinearLayout			mLlTemp;
	private CouponAndChannel		mCouponsAndChannelObj;
	/**
	 * selectedChannelName is the last tapped name and currentChannelName is the name playback was
	 * last started for. Comparing the two decides whether a tap restarts playback.
	 */
	private String					selectedChannelName, currentChannelName;
	/**
	 * Passed to LibVLC as the :codec media option in createPlayer.
	 */
	private static final String		DEFAULT_CODEC_LIST													= "mediacodec,iomx,all";
	/**
	 * MyHandler ignores messages with this what value and reads every other message as a LibVLC
	 * event bundle.
	 */
	private static final int		VideoSizeChanged													= -1;

	/**
	 * Built during field initialization with this activity. createPlayer registers it with the
	 * LibVLC EventHandler, and it keeps only a weak reference to the activity.
	 */
	private Handler					mHandler															= new MyHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "Inside onCreate()");
		setContentView(R.layout.activity_channel_screen);
		// Only logs; the LibVLC instance is created on demand in createPlayer.
		initVlcPlayer();

		// Must run before initViews, because the adapter set up there reads mChannelsList for the
		// page count and the slot contents.
		processChannelResponse();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "Inside onResume()");
		// A fresh receiver is registered on every resume for connectivity change broadcasts;
		// onPause unregisters it.
		mBroadCastReceiver = new WifiCheckBroadCastReceiver();
		this.registerReceiver(mBroadCastReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d(TAG, "Inside onPause()");
		if (mBroadCastReceiver != null) {
			unregisterReceiver(mBroadCastReceiver);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "Inside onDestroy()");
		// Stops and frees any LibVLC instance still alive, including after startCouponsScreen
		// finishes this screen.
		releasePlayer();
	}

	/**
	 * Parses the saved JSON into a CouponAndChannel object and takes its channel list. For an
	 * empty string nothing is parsed, and both mCouponsAndChannelObj and mChannelsList remain
	 * null.
	 */
	private void processChannelResponse() {
		String couponsChannelJson = DBManager.getSavedChannelAndCouponsJson();
		Log.d(TAG, "processChannelResponse(), couponsChannelJson:" + couponsChannelJson);
		if (!CommonUtil.isEmptyString(couponsChannelJson)) {
			Gson gson = new Gson();
			// The anonymous TypeToken subclass gives Gson the target type to deserialize into.
			Type couponAndChannelType = new TypeToken<CouponAndChannel>() {
			}.getType();
			mCouponsAndChannelObj = gson.fromJson(couponsChannelJson, couponAndChannelType);
			mChannelsList = mCouponsAndChannelObj.getChannels();
		}
	}

	/**
	 * Finishes this screen before starting CouponScreen, so the player is not stopped here but in
	 * onDestroy.
	 */
	private void startCouponsScreen() {
		finish();
		overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
		Intent intent = new Intent(ChannelScreen.this, CouponScreen.class);
		startActivity(intent);
	}

	private void initViews() {
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		mChannelPagerAdapter = new ChannelPagerAdapter(this);
		mVpChannelPager = (ViewPager) findViewById(R.id.vp_channel_pager);
		mVpChannelPager.setAdapter(mChannelPagerAdapter);
		mSbVolumeControl = (SeekBar) findViewById(R.id.sb_volume_control);
		mSbVolumeControl.setSecondaryProgress(88);
		mRlUpperBar = (RelativeLayout) findViewById(R.id.rl_upper_bar);
		mRlLowerBar = (RelativeLayout) findViewById(R.id.rl_lower_bar);
		// setOnClickListener marks a view clickable even with a null listener, so the bars consume
		// taps instead of letting them reach the views underneath.
		mRlUpperBar.setOnClickListener(null);
		mRlLowerBar.setOnClickListener(null);
		mRlCouponsButton = (RelativeLayout) findViewById(R.id.rl_coupons_button);
		mRlCouponsButton.setOnTouchListener(couponsBtnTouchListener);
		mLlSongProgressBar = (LinearLayout) findViewById(R.id.ll_song_pb_layout);
		mLlVolumeControlLayout = (LinearLayout) findViewById(R.id.ll_volume_control_holder);
		mLlTemp = (LinearLayout) findViewById(R.id.ll_temp);
		mBtMusicPlay = (Button) findViewById(R.id.bt_play);
		mBtMusicPlay.setOnClickListener(playClickListener);
		mIvAppLogo = (ImageView) findViewById(R.id.iv_app_logo);
		mIVSoundOff = (ImageView) findViewById(R.id.iv_soundoff_icon);
		mIVSoundOn = (ImageView) findViewById(R.id.iv_soundon_icon);
		// Both calls need the views found above, so they must stay after the findViewById lookups.
		scaleViews();
		adjustDeviceVolumeBySeekBar();
	}

	/**
	 * Replaces each view's layout params with the ones PortingConfigForChannelScreen gives for the
	 * current orientation. Orientation is checked once per view.
	 */
	private void scaleViews() {
		mRlCouponsButton.setLayoutParams(PortingConfigForChannelScreen.getLayoutParamForCouponsButton(ScreenDimensionChecker.isInLandscapeMode(this)));
		mLlSongProgressBar.setLayoutParams(PortingConfigForChannelScreen.getLayoutParamForSongPrepareProgressbarLayout(ScreenDimensionChecker.isInLandscapeMode(this)));
		mRlUpperBar.setLayoutParams(PortingConfigForChannelScreen.getLayoutParamForUpperBar(ScreenDimensionChecker.isInLandscapeMode(this)));
		mIvAppLogo.setLayoutParams(PortingConfigForChannelScreen.getLayoutParamForApplogo(ScreenDimensionChecker.isInLandscapeMode(this)));
		mRlLowerBar.setLayoutParams(PortingConfigForChannelScreen.getLayoutParamForLowerBar(ScreenDimensionChecker.isInLandscapeMode(this)));
		mBtMusicPlay.setLayoutParams(PortingConfigForChannelScreen.getLayoutParamForPlayButton(ScreenDimensionChecker.isInLandscapeMode(this)));
		mLlVolumeControlLayout.setLayoutParams(PortingConfigForChannelScreen.getLayoutParamForVolumeControlsLayout(ScreenDimensionChecker.isInLandscapeMode(this)));
		mIVSoundOff.setLayoutParams(PortingConfigForChannelScreen.getLayoutParamForSoundOffButton(ScreenDimensionChecker.isInLandscapeMode(this)));
		mIVSoundOn.setLayoutParams(PortingConfigForChannelScreen.getLayoutParamForSoundOnButton(ScreenDimensionChecker.isInLandscapeMode(this)));
	}

	/**
	 * Maps the seek bar one-to-one onto STREAM_MUSIC steps. Max is the stream's maximum step count
	 * and progress is its current step, so dragging to progress 7 sets volume step 7. Any
	 * exception is only logged, leaving the bar unconfigured.
	 */
	private void adjustDeviceVolumeBySeekBar() {
		Log.d(TAG, "Inside adjustDeviceVolumeBySeekBar()");
		try {
			mSbVolumeControl.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			mSbVolumeControl.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
			mSbVolumeControl.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// Flag 0 changes the volume without showing the system volume panel. This also
					// runs for programmatic setProgress calls made after the listener is set.
					audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
				}
			});
		} catch (Exception e) {
			Log.e(TAG, "Caught Exception While adjusting volume :" + e);
		}
	}

	/**
	 * Returns true for every key, so all keys are consumed. Back releases the player and finishes,
	 * the volume keys step the music stream with the system panel shown, and any other key does
	 * nothing.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				closeChannelsScreen();
				break;
			case KeyEvent.KEYCODE_VOLUME_UP:
				audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
				break;
		}
		return true;
	}

	private void closeChannelsScreen() {
		Log.d(TAG, "Inside closeChannelsScreen()");
		releasePlayer();
		finish();
	}

	private View.OnClickListener	playClickListener	= new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														Log.d(TAG, "Play Clicked....");
														handlePlayPause("play onClick()");
													}
												};

	/**
	 * Shows the pressed drawable on ACTION_DOWN, then restores the normal drawable and opens the
	 * coupons screen on ACTION_UP. Returning true for ACTION_DOWN is what keeps the later
	 * ACTION_UP arriving here.
	 */
	private View.OnTouchListener	couponsBtnTouchListener	= new View.OnTouchListener() {

														@Override
														public boolean onTouch(View v, MotionEvent event) {
															switch (event.getAction()) {
																case MotionEvent.ACTION_DOWN:
																	mRlCouponsButton.setBackgroundResource(R.drawable.couponsbutton_pressed);
																	break;
																case MotionEvent.ACTION_UP:
																	mRlCouponsButton.setBackgroundResource(R.drawable.couponsbuttons);
																	startCouponsScreen();
																	break;
															}
															return true;
														}
													};

	/**
	 * Checks run in order: a channel must have been selected, then the network must be available,
	 * and only then does isAudioPlaying choose between starting a new player and releasing the
	 * current one.
	 */
	private void handlePlayPause(String calledFrom) {
		Log.d(TAG, "Inside handlePlayPause() , calledFrom :" + calledFrom);
		Log.d(TAG, "Inside handlePlayPause() , Selected_URL :" + Selected_URL);
		Log.d(TAG, "Inside handlePlayPause() , isAudioPlaying :" + isAudioPlaying);
		if (!CommonUtil.isEmptyString(Selected_URL)) {
			if (CommonUtil.isInternetAvailable(this)) {
				if (!isAudioPlaying) {
					createPlayer(Selected_URL);
				} else {
					releasePlayer();
				}
			} else {
				CommonUtil.showDialogBox(this, "Oops Wifi Connetity lost , check connection then play",
						getResources().getString(R.string.app_name));
			}
		} else {
			CommonUtil.showDialogBox(this, getResources().getString(R.string.no_channel_selected),
					getResources().getString(R.string.app_name));
		}
	}

	/**
	 * One instance is created per filled slot and bound to that slot's channel when the page is
	 * built.
	 */
	private class CustomChannelClickListener implements View.OnClickListener {

		Channel	mChannel;

		public CustomChannelClickListener(Channel channel) {
			this.mChannel = channel;
		}

		@Override
		public void onClick(View v) {
			if (mChannel != null) {
				Log.d(TAG, "onClick() , Selected channel name :" + mChannel.getName());
				Log.d(TAG, "onClick() , Selected channel  url :" + mChannel.getUrl());
			}
			// The selection is kept in fields for this screen and also saved through DBManager.
			mChannelSelected = mChannel;
			Selected_URL = mChannel.getUrl();
			DBManager.saveSelectedChannelUrl(Selected_URL);
			DBManager.saveSelectedChannelName(mChannel.getName());
			selectedChannelName = mChannel.getName();
			// Marquee that starts at half the screen width and slides left to minus the width
			// minus 100, repeating every 7 seconds. For a width of 1080, it moves from 540 to
			// -1180.
			TranslateAnimation mAnimationMarqueeText = new TranslateAnimation(ScreenDimensionChecker.getDeviceScreenWidth(false) / 2.0F, -ScreenDimensionChecker.getDeviceScreenWidth(false) - 100, 0, 0);
			mAnimationMarqueeText.setDuration(7000);
			mAnimationMarqueeText.setRepeatCount(Animation.INFINITE);
			mLlTemp.startAnimation(mAnimationMarqueeText);
			Log.d(TAG, "Selected_URL :" + Selected_URL);
			Log.d(TAG, "selectedChannelName :" + selectedChannelName);
			Log.d(TAG, "currentChannelName : " + currentChannelName);
			// Playback restarts only when the two names are not the same String reference;
			// currentChannelName then takes the new value. createPlayer releases again itself, so
			// at most one instance remains.
			if (selectedChannelName != currentChannelName) {
				currentChannelName = selectedChannelName;
				if (CommonUtil.isInternetAvailable(ChannelScreen.this)) {
					releasePlayer();
					createPlayer(Selected_URL);
				} else {
					CommonUtil.showDialogBox(ChannelScreen.this, getResources().getString(R.string.wifi_connectivity_lost),
							getResources().getString(R.string.app_name));
				}
			}
			// A new adapter rebuilds every page so that the selected drawable moves to the tapped
			// channel.
			mChannelPagerAdapter = new ChannelPagerAdapter(ChannelScreen.this);
			mVpChannelPager.setAdapter(mChannelPagerAdapter);
			mChannelPagerAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * Builds one page per six channels from mChannelsList and reads mChannelSelected to choose
	 * each slot's image.
	 */
	class ChannelPagerAdapter extends PagerAdapter {
		Context			mContext;
		LayoutInflater	mLayoutInflater;

		public ChannelPagerAdapter(Context context) {
			mContext = context;
			mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// Page count is size / 6 rounded up, with six slots per page. For example, 5 or 6
			// channels give 1 page and 13 give 3. A null or empty list still yields 6 pages of
			// disabled slots.
			return mChannelsList != null && mChannelsList.size() > 0 ? (mChannelsList.size() + 5) / 6 : 6;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The inflated page root must be a RelativeLayout, or the cast in destroyItem throws.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflated without attaching; instantiateItem adds it to the container itself before
			// returning it as the page key.
			View itemView = mLayoutInflater.inflate(R.layout.channells_holder, container, false);
			ImageView[] channel_image = new ImageView[6];
			TextView[] channel_label = new TextView[6];
			LinearLayout[] channel_holders = new LinearLayout[6];
			channel_holders[0] = (LinearLayout) itemView.findViewById(R.id.ll_channels_1_holder);
			channel_holders[1] = (LinearLayout) itemView.findViewById(R.id.ll_channels_2_holder);
			channel_holders[2] = (LinearLayout) itemView.findViewById(R.id.ll_channels_3_holder);
			channel_holders[3] = (LinearLayout) itemView.findViewById(R.id.ll_channels_4_holder);
			channel_holders[4] = (LinearLayout) itemView.findViewById(R.id.ll_channels_5_holder);
			channel_holders[5] = (LinearLayout) itemView.findViewById(R.id.ll_channels_6_holder);
			channel_image[0] = (ImageView) itemView.findViewById(R.id.iv_channel_1_image);
			channel_image[1] = (ImageView) itemView.findViewById(R.id.iv_channel_2_image);
			channel_image[2] = (ImageView) itemView.findViewById(R.id.iv_channel_3_image);
			channel_image[3] = (ImageView) itemView.findViewById(R.id.iv_channel_4_image);
			channel_image[4] = (ImageView) itemView.findViewById(R.id.iv_channel_5_image);
			channel_image[5] = (ImageView) itemView.findViewById(R.id.iv_channel_6_image);
			channel_label[0] = (TextView) itemView.findViewById(R.id.tv_channel_1_label);
			channel_label[1] = (TextView) itemView.findViewById(R.id.tv_channel_2_label);
			channel_label[2] = (TextView) itemView.findViewById(R.id.tv_channel_3_label);
			channel_label[3] = (TextView) itemView.findViewById(R.id.tv_channel_4_label);
			channel_label[4] = (TextView) itemView.findViewById(R.id.tv_channel_5_label);
			channel_label[5] = (TextView) itemView.findViewById(R.id.tv_channel_6_label);
			for (int index = 0; index < 6; index++) {
				Channel channel = getChannelAt(index, position);
				// Slots past the end of the list get the disabled image and no click listener.
				if (channel == null) {
					channel_image[index].setImageResource(R.drawable.channel_disabled);
					channel_image[index].setLayoutParams(PortingConfigForChannelScreen.getLayoutParamForChannelImage(ScreenDimensionChecker.isInLandscapeMode(ChannelScreen.this)));
					channel_label[index].setLayoutParams(PortingConfigForChannelScreen.getLayoutParamForChannelLabel(ScreenDimensionChecker.isInLandscapeMode(ChannelScreen.this)));
				} else {
					// The match is case-insensitive by name, so channels whose names differ only
					// in case are all highlighted.
					if ((mChannelSelected != null) && (mChannelSelected.getName() != null) && mChannelSelected.getName().equalsIgnoreCase(channel.getName())) {
						channel_image[index].setImageResource(R.drawable.selected_channel);
					} else {
						channel_image[index].setImageResource(R.drawable.channel_enabled);
					}
					channel_image[index].setLayoutParams(PortingConfigForChannelScreen.getLayoutParamForChannelImage(ScreenDimensionChecker.isInLandscapeMode(ChannelScreen.this)));
					channel_label[index].setLayoutParams(PortingConfigForChannelScreen.getLayoutParamForChannelLabel(ScreenDimensionChecker.isInLandscapeMode(ChannelScreen.this)));
					channel_image[index].setOnClickListener(new CustomChannelClickListener(channel));
				}
				// Labels run CH1 to CH6 by slot on every page, so the first slot of page 1 (list
				// index 6) also reads CH1.
				channel_label[index].setText("CH" + (index + 1));
				channel_holders[index].setLayoutParams(PortingConfigForChannelScreen.getLayoutParamForChannelHolder(ScreenDimensionChecker.isInLandscapeMode(ChannelScreen.this)));
			}
			container.addView(itemView);
			return itemView;
		}

		/**
		 * Maps a page and slot to a list index as pagePos * 6 + index; for example, page 2, slot 3
		 * gives index 15. Returns null when the list is null or the index is beyond its end.
		 */
		public Channel getChannelAt(int index, int pagePos) {
			Channel channel = null;
			if (mChannelsList != null) {
				Log.d(TAG, "Inside getChannelAt() , channels.SIZE :" + mChannelsList.size());
				int indexInList = pagePos * 6 + index;
				if (indexInList < mChannelsList.size())
					channel = mChannelsList.get(indexInList);
			}
			return channel;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The cast relies on the page root being a RelativeLayout.
			container.removeView((RelativeLayout) object);
		}

	}

	private void initVlcPlayer() {
		Log.d(TAG, "Inside initVlcPlayer()");
	}

	public void createPlayer(String media) {
		Log.d(TAG, "Inside CreatePlayer() , media :" + media);
		// Releasing first keeps at most one LibVLC instance alive. isAudioPlaying is set before
		// init, and a failed init releases the player again.
		releasePlayer();
		isAudioPlaying = true;
		mBtMusicPlay.setBackgroundResource(R.drawable.pause);
		try {
			mLibVLC = new LibVLC();
			// The handler is added before init so that events from this instance reach MyHandler;
			// releasePlayer removes it again.
			EventHandler.getInstance().addHandler(mHandler);
			mLibVLC.init(this);
			mLibVLC.setAout(0);
			mLibVLC.setVout(0);
			mLibVLC.setHardwareAcceleration(LibVLC.HW_ACCELERATION_FULL);
			mLibVLC.setAudioDelay(0);

		} catch (LibVlcException e) {
			CommonUtil.showDialogBox(this, getResources().getString(R.string.error_in_initializing_vlc), getResources().getString(R.string.app_name));
			releasePlayer();
			return;
		}
		// Zero file and network caching plus the codec preference list are passed as per-media
		// options to playMRL.
		ArrayList<String> options = new ArrayList<String>();
		options.add(":file-caching=0");
		options.add(":network-caching=0");
		options.add(":codec=" + DEFAULT_CODEC_LIST);
		mLibVLC.playMRL(media, options.toArray(new String[options.size()]));
		Log.d(TAG, " Media Options :" + Arrays.toString(mLibVLC.getMediaOptions(false, false)));
		Log.d(TAG, "mLibVLC.getNetworkCaching() :" + mLibVLC.getNetworkCaching());
	}

	/**
	 * Always clears isAudioPlaying; the teardown runs only when an instance exists. Calling it
	 * with no instance therefore only resets the flag, which lets createPlayer and the tap handler
	 * call it unconditionally.
	 */
	public void releasePlayer() {
		isAudioPlaying = false;
		if (mLibVLC != null) {
			EventHandler.getInstance().removeHandler(mHandler);
			mLibVLC.stop();
			mLibVLC.detachSurface();
			mLibVLC.destroy();
			mLibVLC = null;
			mBtMusicPlay.setBackgroundResource(R.drawable.play);
		}
	}

	/**
	 * Receives LibVLC events through the handler registered in createPlayer. A weak reference lets
	 * the activity be collected while events are pending.
	 */
	private class MyHandler extends Handler {
		private WeakReference<ChannelScreen>	mOwner;

		public MyHandler(ChannelScreen owner) {
			mOwner = new WeakReference<ChannelScreen>(owner);
		}

		@Override
		public void handleMessage(Message msg) {
			ChannelScreen player = mOwner.get();

			switch (msg.what) {

			case VideoSizeChanged:
				break;

			default:
				Bundle b = msg.getData();
				Log.d("mHandler", "Bundle :" + b);

				// LibVLC puts the event code in the message bundle under the key "event".
				int event = b.getInt("event");
				Log.d("mHandler", "Event :" + event);

				switch (event) {

				// When the stream ends, the player is released, which also resets the play button.
				case EventHandler.MediaPlayerEndReached:
					Log.d("mHandler", "MediaPlayerEndReached");
					player.releasePlayer();
					break;

				case EventHandler.MediaPlayerEncounteredError:
					Log.d("mHandler", "MediaPlayerEncounteredError");
					break;

				// Playing, paused and stopped events are only logged.
				case EventHandler.MediaPlayerPlaying:
				case EventHandler.MediaPlayerPaused:
				case EventHandler.MediaPlayerStopped:
					Log.d("mHandler", "Media Stopped");
					break;

				default:
					break;
				}
				break;
			}
		}
	}

	/**
	 * Reads the network info from the broadcast. On disconnection it resets the play state and
	 * button and shows a dialog, but leaves the LibVLC instance running until the next
	 * createPlayer or releasePlayer call.
	 */
	private class WifiCheckBroadCastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			NetworkInfo currentNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
			if (!currentNetworkInfo.isConnected()) {
				isAudioPlaying = false;
				mBtMusicPlay.setBackgroundResource(R.drawable.play);
				CommonUtil.showDialogBox(ChannelScreen.this, getResources().getString(R.string.wifi_connectivity_lost), getResources().getString(R.string.app_name));
			}
		}
	}
}
