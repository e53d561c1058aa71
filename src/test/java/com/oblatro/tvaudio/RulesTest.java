/*
 * Checks the parsing and arithmetic the screens depend on, building a ChannelScreen only to reach
 * its pager adapter. Because DataList, ScreenDimensionChecker and DBManager hold static state,
 * resetState clears the lists and records the screen size and preferences again before every test,
 * so no test sees what another left.
 */
package com.oblatro.tvaudio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.demansoltech.tvaudio.R;

import com.oblatro.tvaudio.config.ScreenDimensionChecker;
import com.oblatro.tvaudio.db.DBManager;
import com.oblatro.tvaudio.model.Channel;
import com.oblatro.tvaudio.model.DataList;
import com.oblatro.tvaudio.webservices.WebServices;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The rules the screens rest on: parsing the server's lists, the channel pages and the screen scale
 * factors.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Before
	public void resetState() {
		DataList.getInstance().setChannels(null);
		DataList.getInstance().setCouponApiModels(null);
		ScreenDimensionChecker.check(Robolectric.buildActivity(Activity.class).setup().get());
		DBManager.initializeSharedPreference(RuntimeEnvironment.getApplication());
	}

	@Test
	public void channelListParsing() {
		// Empty input yields null and, as the next assertion shows, saves nothing.
		assertNull(WebServices.getChannelDetailsFromServer(""));
		assertNull(DBManager.getSavedChannelAndCouponsJson());

		// A channel without "url" stops the loop; DataList keeps no partial list.
		String response = "{\"coupons\": \"http://c/\", \"channels\": [{\"name\": \"A\", \"url\": \"http://a/\"}, {\"name\": \"B\"}, {\"name\": \"C\", \"url\": \"http://c/\"}]}";
		// Besides returning only channel A, the parser still records the coupon URL and saves the
		// whole response, channels B and C included.
		ArrayList<Channel> channels = WebServices.getChannelDetailsFromServer(response);
		assertEquals(1, channels.size());
		assertEquals("A", channels.get(0).getName());
		assertNull(DataList.getInstance().getChannels());
		assertEquals("http://c/", DataList.getInstance().getCouponUrl());
		assertEquals(response, DBManager.getSavedChannelAndCouponsJson());
	}

	@Test
	public void couponWithoutAFieldDiscardsTheBatch() {
		String whole = "{\"CouponId\": 1, \"CouponName\": \"N\", \"CouponDescription\": \"D\", \"CouponImage\": \"http://i/\", \"ExpireDate\": \"2099-01-01T00:00:00\", \"Disclaimer\": \"X\"}";
		// The second coupon lacks Disclaimer, so the list stays null; the same complete coupon on
		// its own is then kept.
		WebServices.parseCouponsResponse("[" + whole + "," + whole.replace(", \"Disclaimer\": \"X\"", "") + "]");
		assertNull(DataList.getInstance().getCouponApiModels());

		WebServices.parseCouponsResponse("[" + whole + "]");
		assertEquals("http://i/", DataList.getInstance().getCouponApiModels().get(0).getCouponImage());
	}

	@Test
	public void channelPagesCountAndSlotMapping() {
		// Six slots a page: 5 and 6 channels fit on one page, and 13 need ceil(13 / 6) = 3.
		assertEquals(1, pages(5));
		assertEquals(1, pages(6));
		assertEquals(3, pages(13));

		ChannelScreen.ChannelPagerAdapter adapter = adapter(13);
		// Arguments are slot then page: slot 2 of page 1 is index 1 * 6 + 2 = 8, Channel 9; slot 0
		// of page 2 is index 12, Channel 13; slot 1 of page 2 would be index 13, past the end, so
		// null.
		assertEquals("Channel 9", adapter.getChannelAt(2, 1).getName());
		assertEquals("Channel 13", adapter.getChannelAt(0, 2).getName());
		assertNull(adapter.getChannelAt(1, 2));
	}

	private static int pages(int channels) {
		return adapter(channels).getCount();
	}

	private static ChannelScreen.ChannelPagerAdapter adapter(int channels) {
		// ScreensTest saves a list of that many channels before building the screen.
		ViewPager pager = (ViewPager) ScreensTest.channelScreen(channels).findViewById(R.id.vp_channel_pager);
		return (ChannelScreen.ChannelPagerAdapter) pager.getAdapter();
	}

	@Test
	@Config(qualifiers = "w480dp-h800dp-port-mdpi")
	public void scaleFactorsFollowOrientation() {
		// Width and height are read back from the display rather than assumed from the qualifiers.
		int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
		int height = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
		assertFalse(ScreenDimensionChecker.isInLandscapeMode(RuntimeEnvironment.getApplication()));
		// With the portrait reference the width is divided by 480 and the height by 800; factor 2
		// divides the width by 800 instead.
		assertEquals(width / 480f, ScreenDimensionChecker.getScaleFactorForCurrentDevice(true, 1, false), 0.001);
		assertEquals(height / 800f, ScreenDimensionChecker.getScaleFactorForCurrentDevice(false, 1, false), 0.001);
		assertEquals(width / 800f, ScreenDimensionChecker.getScaleFactorForCurrentDevice(true, 2, false), 0.001);
		assertEquals(width, ScreenDimensionChecker.getDeviceScreenWidth(false));

		// The land qualifier swaps the reported sides, so check runs again on a new activity; the
		// landscape reference then gives height / 800 for width and width / 480 for height, the
		// portrait values crossed over.
		RuntimeEnvironment.setQualifiers("+land");
		Activity landscape = Robolectric.buildActivity(Activity.class).setup().get();
		ScreenDimensionChecker.check(landscape);
		assertTrue(ScreenDimensionChecker.isInLandscapeMode(landscape));
		assertEquals(height, ScreenDimensionChecker.getDeviceScreenWidth(false));
		assertEquals(height / 800f, ScreenDimensionChecker.getScaleFactorForCurrentDevice(true, 2, false), 0.001);
		assertEquals(width / 480f, ScreenDimensionChecker.getScaleFactorForCurrentDevice(false, 2, false), 0.001);
	}
}
