/*
 * Builds the centred layout parameters for the splash screen's wifi search animation image. It
 * scales a 100 by 85 base size by a factor of 1 in portrait or 2 in landscape, so the image's
 * width-to-height ratio follows the device's two factors.
 */
package com.oblatro.tvaudio.config;

import android.widget.RelativeLayout;

public class PortingConfigForSplashScreen {
	
	public static RelativeLayout.LayoutParams getLayoutParamForWifiSearchAnimImage(
			Boolean isInLandscapeMode) {
		int layoutScaleFactor = 1;
		if (isInLandscapeMode)
			layoutScaleFactor = 2;
		float width = 100*ScreenDimensionChecker.getScaleFactorForCurrentDevice(true,
				layoutScaleFactor, false);
		float height = 85*ScreenDimensionChecker.getScaleFactorForCurrentDevice(false,
				layoutScaleFactor, false);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) width,
				(int) height);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		return layoutParams;
	}

}
