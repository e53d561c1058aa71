/*
 * Exercises each screen end to end under Robolectric against one ChannelServer for the whole
 * class, serving a temporary folder into which helpers write the channel list, coupon list, stream
 * and images before a screen is built. DataList, DBManager and ScreenDimensionChecker keep static
 * state, so resetState rebuilds it before every test. Background work is awaited with waitFor,
 * which alternates real sleeps with idling the main looper, and drawables are compared by the
 * resource ID they came from.
 */
package com.oblatro.tvaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.demansoltech.tvaudio.R;
import com.oblatro.tvaudio.config.PortingConfigForChannelScreen;
import com.oblatro.tvaudio.config.ScreenDimensionChecker;
import com.oblatro.tvaudio.db.DBManager;
import com.oblatro.tvaudio.model.DataList;

import example.channels.ChannelServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * What each screen of TV Audio does, run against the channel server replacement serving files
 * that the tests write.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/**
	 * Base URL in the lists the tests write; the file for SERVER + X is written at tvaudio/X in
	 * the served folder, e.g. coupons.json at tvaudio/coupons.json.
	 */
	static final String SERVER = "http://channels.example/tvaudio/";

	/**
	 * A class rule, so one folder lives through all tests and the server started in startServer
	 * keeps serving it; files written by one test remain for later ones.
	 */
	@ClassRule
	public static TemporaryFolder served = new TemporaryFolder();

	private static ChannelServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = ChannelServer.start(served.getRoot());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void resetState() throws Exception {
		DataList.getInstance().setCouponUrl(null);
		DataList.getInstance().setChannels(null);
		DataList.getInstance().setCouponApiModels(null);
		DataList.getInstance().setCouponImageUrls(null);
		// The state that SplashScreen leaves for the other screens.
		ScreenDimensionChecker.check(Robolectric.buildActivity(Activity.class).setup().get());
		DBManager.initializeSharedPreference(RuntimeEnvironment.getApplication());
		serve("tvaudio/streams/short.wav", new byte[2048]);
	}

	static void serve(String path, byte[] content) throws Exception {
		File file = new File(served.getRoot(), path);
		// Parent folders are created so a path such as tvaudio/streams/short.wav can be written
		// into a fresh root.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content);
	}

	/** A channel list of count channels; the first plays short.wav, the rest are not served. */
	static String channelList(int count) {
		// For count 2 this yields two entries, Channel 1 at SERVER + streams/short.wav and Channel
		// 2 at SERVER + streams/missing2.wav, joined by a comma with none before the first.
		StringBuilder json = new StringBuilder("{\"coupons\": \"" + SERVER + "coupons.json\", \"channels\": [");
		for (int i = 1; i <= count; i++)
			json.append(i > 1 ? "," : "").append("{\"name\": \"Channel ").append(i).append("\", \"url\": \"")
					.append(SERVER).append(i == 1 ? "streams/short.wav" : "streams/missing" + i + ".wav").append("\"}");
		return json.append("]}").toString();
	}

	/**
	 * Polls up to 400 times at 25 ms, about 10 s of real time, idling the main looper between
	 * checks so results posted from background threads run; a condition still false at the end
	 * fails the test.
	 */
	static void waitFor(BooleanSupplier done) throws Exception {
		boolean isDone = done.getAsBoolean();
		for (int i = 0; i < 400 && !isDone; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
			isDone = done.getAsBoolean();
		}
		assertTrue(isDone);
	}

	static Intent nextStarted(Activity activity) throws Exception {
		// A one-element array lets the lambda hand out the intent; getNextStartedActivity removes
		// it from the queue, so the first non-null one must be kept.
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	static void setConnected(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Passing false makes the active network a Wi-Fi one in the DISCONNECTED state, which the
		// app's connectivity checks then see.
		shadowOf(cm).setActiveNetworkInfo(connected ? cm.getActiveNetworkInfo()
				: ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
	}

	static int resIdOf(Drawable drawable) {
		// Robolectric records which resource a drawable was created from, so drawables are
		// compared by resource ID.
		return shadowOf(drawable).getCreatedFromResId();
	}

	static String latestDialogMessage() {
		// Reads the most recently created alert, so call it right after the action that should
		// raise one.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	static ChannelScreen channelScreen(int channels) {
		// With zero channels nothing is saved, leaving whatever DBManager already holds.
		if (channels > 0)
			DBManager.saveCuponsAndChannelObj(channelList(channels));
		return Robolectric.buildActivity(ChannelScreen.class).setup().get();
	}

	/** The page at position, as the screen's pager adapter builds it. */
	static View page(ChannelScreen screen, int position) {
		ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_channel_pager);
		// instantiateItem builds a fresh page into a throwaway parent, so any page can be
		// inspected without scrolling the pager.
		return (View) pager.getAdapter().instantiateItem(new FrameLayout(screen), position);
	}

	static ImageView slot(View page, int index) {
		// Index 0 to 5 maps to the six channel image views of a page; any other index throws
		// ArrayIndexOutOfBoundsException.
		int[] ids = { R.id.iv_channel_1_image, R.id.iv_channel_2_image, R.id.iv_channel_3_image, R.id.iv_channel_4_image,
				R.id.iv_channel_5_image, R.id.iv_channel_6_image };
		return (ImageView) page.findViewById(ids[index]);
	}

	static int playButtonImage(Activity screen) {
		// The play button shows its state in its background: pause while playing, play otherwise.
		return resIdOf(screen.findViewById(R.id.bt_play).getBackground());
	}

	/**
	 * A real PNG of the given width and height 10, so a loaded bitmap's width tells which coupon
	 * image arrived.
	 */
	static byte[] png(int width) throws Exception {
		File file = File.createTempFile("coupon", ".png");
		ImageIO.write(new BufferedImage(width, 10, BufferedImage.TYPE_INT_RGB), "png", file);
		return Files.readAllBytes(file.toPath());
	}

	/** A coupon screen that has fetched coupons expired, current, unparsable and current. */
	static CouponScreen couponScreen() throws Exception {
		// Only coupons 2 and 4, the ones expected on screen, get images, 20 and 40 pixels wide so
		// each can be told apart.
		serve("tvaudio/coupons.json", ("[" + coupon(1, "2020-01-31T23:59:59") + "," + coupon(2, "2099-01-31T23:59:59") + ","
				+ coupon(3, "31.01.2099") + "," + coupon(4, "2098-05-01T10:00:00") + "]").getBytes());
		serve("tvaudio/coupon2.png", png(20));
		serve("tvaudio/coupon4.png", png(40));
		DataList.getInstance().setCouponUrl(SERVER + "coupons.json");
		CouponScreen screen = Robolectric.buildActivity(CouponScreen.class).setup().get();
		// The list adapter is taken as the sign that loading has finished.
		waitFor(() -> ((ListView) screen.findViewById(R.id.coupons_list_view)).getAdapter() != null);
		return screen;
	}

	static String coupon(int id, String expiry) {
		return "{\"CouponId\": " + id + ", \"CouponName\": \"C" + id + "\", \"CouponDescription\": \"D\", \"CouponImage\": \"" + SERVER + "coupon"
				+ id + ".png\", \"ExpireDate\": \"" + expiry + "\", \"Disclaimer\": \"none\"}";
	}

	static int loadedWidth(ImageView image) throws Exception {
		// Images arrive from ImageLoader's thread pool, so wait for a drawable; its width, 20 or
		// 40, identifies the coupon.
		waitFor(() -> image.getDrawable() != null);
		return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
	}

	// Also a splash left by Back before its fetch, and a later fetch answered with an error
	@Test
	public void splashAnimatesThenFetchesChannelListAndOpensChannelScreen() throws Exception {
		String list = channelList(7);
		serve("tvaudio/tvaudio.json", list.getBytes());
		// This splash gets Back right after setup; the last check on it shows it never starts the
		// channel screen.
		SplashScreen left = Robolectric.buildActivity(SplashScreen.class).setup().get();
		left.onBackPressed();
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		AnimationDrawable anim = (AnimationDrawable) splash.findViewById(R.id.wifi_anim_image).getBackground();
		assertEquals(4, anim.getNumberOfFrames());
		assertTrue(anim.isRunning());

		// At 1.9 s of looper time nothing has been fetched; the next 100 ms reach 2 s, after which
		// nextStarted waits for the fetch and the next screen.
		shadowOf(Looper.getMainLooper()).idleFor(1900, TimeUnit.MILLISECONDS);
		assertNull(DBManager.getSavedChannelAndCouponsJson());
		shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		Intent next = nextStarted(splash);

		assertEquals(ChannelScreen.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// The fetched list is saved verbatim, and its coupon URL and seven channels are loaded
		// into DataList.
		assertEquals(list, DBManager.getSavedChannelAndCouponsJson());
		assertEquals(SERVER + "coupons.json", DataList.getInstance().getCouponUrl());
		assertEquals(7, DataList.getInstance().getChannels().size());
		assertEquals("Channel 7", DataList.getInstance().getChannels().get(6).getName());
		assertNull(shadowOf(left).getNextStartedActivity());

		// With the list file removed, the next fetch fails, yet the splash still moves on and the
		// list saved before is kept.
		new File(served.getRoot(), "tvaudio/tvaudio.json").delete();
		SplashScreen again = Robolectric.buildActivity(SplashScreen.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
		nextStarted(again);
		assertEquals(list, DBManager.getSavedChannelAndCouponsJson());
	}

	@Test
	public void splashWithoutNetworkShowsAlertAndFetchesNothing() throws Exception {
		serve("tvaudio/tvaudio.json", channelList(2).getBytes());
		// The network is down before setup, so the alert already shows once setup returns.
		setConnected(false);
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		assertEquals(string(R.string.nointernentconnection), latestDialogMessage());

		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After OK and 3 s of looper time the splash has finished without starting a screen or
		// saving a list.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertNull(DBManager.getSavedChannelAndCouponsJson());
	}

	@Test
	public void channelScreenShowsSixSlotsAPage() throws Exception {
		ChannelScreen screen = channelScreen(7);
		assertEquals(2, ((ViewPager) screen.findViewById(R.id.vp_channel_pager)).getAdapter().getCount());
		View first = page(screen, 0), second = page(screen, 1);
		for (int i = 0; i < 6; i++) {
			assertEquals(R.drawable.channel_enabled, resIdOf(slot(first, i).getDrawable()));
			assertTrue(slot(first, i).hasOnClickListeners());
		}
		assertEquals(R.drawable.channel_enabled, resIdOf(slot(second, 0).getDrawable()));
		// Page two holds Channel 7 in slot 0; slot 1 has no channel, so it shows the disabled
		// image and takes no taps.
		assertEquals(R.drawable.channel_disabled, resIdOf(slot(second, 1).getDrawable()));
		assertFalse(slot(second, 1).hasOnClickListeners());
		// Labels number the slot within its page, not the channel: slot 2 of page two reads CH2.
		assertEquals("CH2", ((TextView) second.findViewById(R.id.tv_channel_2_label)).getText().toString());

		// With no saved list the screen builds six pages whose slots take no taps.
		DBManager.saveCuponsAndChannelObj(null);
		ChannelScreen empty = channelScreen(0);
		assertEquals(6, ((ViewPager) empty.findViewById(R.id.vp_channel_pager)).getAdapter().getCount());
		assertFalse(slot(page(empty, 5), 0).hasOnClickListeners());
	}

	@Test
	public void selectingAChannelSavesItAndPlaysIt() throws Exception {
		ChannelScreen screen = channelScreen(7);
		// Slot 1 of page 0 is Channel 2, whose stream is not served; the selection is saved and
		// playback shown regardless.
		slot(page(screen, 0), 1).performClick();

		assertEquals("Channel 2", DBManager.getSavedSelectedChannelName());
		assertEquals(SERVER + "streams/missing2.wav", DBManager.getSavedSelectedChannelUrl());
		assertNotNull(screen.findViewById(R.id.ll_temp).getAnimation());
		assertEquals(R.drawable.pause, playButtonImage(screen));
		// A freshly built page already marks the saved selection, and only that slot.
		assertEquals(R.drawable.selected_channel, resIdOf(slot(page(screen, 0), 1).getDrawable()));
		assertEquals(R.drawable.channel_enabled, resIdOf(slot(page(screen, 0), 0).getDrawable()));

		// Once offline, tapping another channel raises the Wi-Fi lost alert.
		setConnected(false);
		slot(page(screen, 0), 2).performClick();
		assertEquals(string(R.string.wifi_connectivity_lost), latestDialogMessage());
	}

	@Test
	public void playButtonTogglesThePlayer() throws Exception {
		ChannelScreen screen = channelScreen(7);
		View play = screen.findViewById(R.id.bt_play);
		play.performClick();
		// Play before any channel is chosen only raises the no-channel alert.
		assertEquals(string(R.string.no_channel_selected), latestDialogMessage());

		slot(page(screen, 0), 2).performClick();
		// With a channel chosen, each press toggles the image: pause to play, then back to pause.
		play.performClick();
		assertEquals(R.drawable.play, playButtonImage(screen));
		play.performClick();
		assertEquals(R.drawable.pause, playButtonImage(screen));

		setConnected(false);
		// Offline, the press leaves the image as it was and raises an alert whose text contains
		// Wifi.
		play.performClick();
		assertEquals(R.drawable.pause, playButtonImage(screen));
		assertTrue(latestDialogMessage().contains("Wifi"));
	}

	@Test
	public void endOfStreamPutsThePlayImageBack() throws Exception {
		ChannelScreen screen = channelScreen(7);
		slot(page(screen, 0), 0).performClick();
		assertEquals(R.drawable.pause, playButtonImage(screen));
		// Channel 1 plays the 2048-byte short.wav, which ends within the wait, and its end brings
		// back the play image.
		waitFor(() -> playButtonImage(screen) == R.drawable.play);
	}

	@Test
	public void connectionLostStopsShowingPlayback() throws Exception {
		ChannelScreen screen = channelScreen(7);
		slot(page(screen, 0), 2).performClick();
		Intent lost = new Intent("android.net.conn.CONNECTIVITY_CHANGE");
		lost.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		// The broadcast carries a disconnected Wi-Fi info as its extra; idle delivers it to the
		// screen.
		screen.sendBroadcast(lost);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(R.drawable.play, playButtonImage(screen));
		assertEquals(string(R.string.wifi_connectivity_lost), latestDialogMessage());
		// The playing flag is cleared: the next press plays again rather than releasing.
		screen.findViewById(R.id.bt_play).performClick();
		assertEquals(R.drawable.pause, playButtonImage(screen));
	}

	@Test
	public void seekBarAndVolumeKeysSetTheMusicVolume() throws Exception {
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		ChannelScreen screen = channelScreen(7);
		SeekBar seekBar = (SeekBar) screen.findViewById(R.id.sb_volume_control);
		// The seek bar spans the music stream's whole volume range, and its progress sets the
		// volume directly.
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), seekBar.getMax());
		seekBar.setProgress(3);
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// Gives CouponDetailsScreen an image URL list to read; none.png is not served.
		DataList.getInstance().setCouponImageUrls(new ArrayList<String>(Arrays.asList(SERVER + "none.png")));
		Activity[] screens = { screen, Robolectric.buildActivity(CouponScreen.class).setup().get(),
				Robolectric.buildActivity(CouponDetailsScreen.class).setup().get() };
		// On each of the three screens, volume up and down move the music volume one step from 3
		// and back.
		for (Activity each : screens) {
			each.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
			assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
			each.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
			assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		}
	}

	@Test
	public void backReleasesThePlayerAndFinishes() throws Exception {
		ChannelScreen screen = channelScreen(7);
		slot(page(screen, 0), 2).performClick();
		// Back stops playback, seen as the play image, and finishes the screen.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(R.drawable.play, playButtonImage(screen));
		assertTrue(screen.isFinishing());
	}

	// The player playing when the button is released is released at destroy
	@Test
	public void couponsButtonOpensTheCouponScreenOnRelease() throws Exception {
		DBManager.saveCuponsAndChannelObj(channelList(7));
		ActivityController<ChannelScreen> controller = Robolectric.buildActivity(ChannelScreen.class).setup();
		ChannelScreen screen = controller.get();
		slot(page(screen, 0), 2).performClick();
		View button = screen.findViewById(R.id.rl_coupons_button);
		long now = SystemClock.uptimeMillis();
		// Raw touches at (5, 5) are sent because the button reacts to touch: its background
		// changes on down, and the coupon screen opens only on up.
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(R.drawable.couponsbutton_pressed, resIdOf(button.getBackground()));
		assertNull(shadowOf(screen).getNextStartedActivity());

		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
		assertEquals(R.drawable.couponsbuttons, resIdOf(button.getBackground()));
		assertTrue(screen.isFinishing());
		assertEquals(CouponScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// Driving pause, stop and destroy through the controller runs the lifecycle callbacks;
		// only after destroy does the button show play.
		controller.pause().stop().destroy();
		assertEquals(R.drawable.play, playButtonImage(screen));
	}

	// Coupons expired, current, with an unparsable date and current
	@Test
	public void couponScreenListsUnexpiredCouponsInServerOrder() throws Exception {
		CouponScreen screen = couponScreen();
		ListView list = (ListView) screen.findViewById(R.id.coupons_list_view);

		// Only coupons 2 and 4 remain, in the server's order: coupon 1 has expired and coupon 3's
		// date cannot be read.
		assertEquals(Arrays.asList(SERVER + "coupon2.png", SERVER + "coupon4.png"), DataList.getInstance().getCouponImageUrls());
		assertEquals(2, list.getAdapter().getCount());
		// Row 1 is coupon 4, so its image loads 40 pixels wide.
		assertEquals(40, loadedWidth((ImageView) list.getAdapter().getView(1, null, list)));
		assertEquals(View.GONE, screen.findViewById(R.id.coupon_screen_progress_bar).getVisibility());

		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(ChannelScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void couponScreenWithoutCouponUrlAlertsAndGoesBack() throws Exception {
		// resetState left DataList without a coupon URL, so the screen alerts that no coupons were
		// found; OK then finishes it and reopens ChannelScreen.
		CouponScreen screen = Robolectric.buildActivity(CouponScreen.class).setup().get();
		assertEquals(string(R.string.nocouponsfound), latestDialogMessage());
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
		assertEquals(ChannelScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void couponScreenGivesUpOnAStalledServer() throws Exception {
		// A loopback socket with backlog 1 that never accepts: the connection queues but gets no
		// reply, so the progress bar can only be hidden once the screen gives up on the request
		// within waitFor's 10 s.
		try (ServerSocket stalled = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			DataList.getInstance().setCouponUrl("http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + stalled.getLocalPort() + "/");
			CouponScreen screen = Robolectric.buildActivity(CouponScreen.class).setup().get();
			waitFor(() -> screen.findViewById(R.id.coupon_screen_progress_bar).getVisibility() == View.GONE);
		}
	}

	@Test
	public void tappingACouponShowsItsDetails() throws Exception {
		CouponScreen screen = couponScreen();
		ListView list = (ListView) screen.findViewById(R.id.coupons_list_view);
		// Tapping row 1, coupon 4, finishes the list and starts the details screen, which is built
		// from that very intent so it gets its extras.
		list.performItemClick(null, 1, 1);
		assertTrue(screen.isFinishing());

		Intent details = shadowOf(screen).getNextStartedActivity();
		CouponDetailsScreen detailsScreen = Robolectric.buildActivity(CouponDetailsScreen.class, details).setup().get();
		// A 40-pixel-wide image shows the intent carried coupon 4.
		assertEquals(40, loadedWidth((ImageView) detailsScreen.findViewById(R.id.coupon_image)));

		detailsScreen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(detailsScreen.isFinishing());
		assertEquals(CouponScreen.class.getName(), shadowOf(detailsScreen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	@Config(qualifiers = "w400dp-h700dp-port")
	public void channelScreenScalesItsViewsToTheScreen() throws Exception {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// At 400dp by 700dp each size is its base times width / 480, truncated to int: 100 for the
		// Wi-Fi animation, 200 for the coupons button and a slot height of 60.
		int width = splash.getResources().getDisplayMetrics().widthPixels;
		assertEquals((int) (100 * width / 480f), splash.findViewById(R.id.wifi_anim_image).getLayoutParams().width);
		ChannelScreen screen = channelScreen(7);
		assertEquals((int) (200 * width / 480f), screen.findViewById(R.id.rl_coupons_button).getLayoutParams().width);
		assertEquals((int) (60 * width / 480f), slot(page(screen, 0), 0).getLayoutParams().height);
	}
}
