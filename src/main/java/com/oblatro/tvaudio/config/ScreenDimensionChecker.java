package com.oblatro.tvaudio.config;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * Records the screen size in pixels and gives the factors that scale the base sizes of the
 * PortingConfigFor* classes, against a reference screen of 480 by 800 pixels in portrait.
 */
public class ScreenDimensionChecker {

	private static final float REFERENCE_SHORT_SIDE = 480f;
	private static final float REFERENCE_LONG_SIDE = 800f;

	private static int mScreenWidth;
	private static int mScreenHeight;

	public static void check(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		mScreenWidth = metrics.widthPixels;
		mScreenHeight = metrics.heightPixels;
	}

	public static boolean isInLandscapeMode(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * The recorded width or height against the reference screen's: with layoutScaleFactor 1 the
	 * portrait reference (480 wide, 800 high), with 2 the landscape one (800 wide, 480 high).
	 */
	public static float getScaleFactorForCurrentDevice(boolean forWidth, int layoutScaleFactor,
			boolean unused) {
		boolean landscapeReference = layoutScaleFactor == 2;
		float reference = forWidth == landscapeReference ? REFERENCE_LONG_SIDE : REFERENCE_SHORT_SIDE;
		return (forWidth ? mScreenWidth : mScreenHeight) / reference;
	}

	public static int getDeviceScreenWidth(boolean unused) {
		return mScreenWidth;
	}
}
