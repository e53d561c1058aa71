/*
 * Builds the channel screen's layout parameters in code, sizing each view from a base number
 * multiplied by a factor from ScreenDimensionChecker. Each method takes the orientation flag.
 * Where a method sizes the view itself, it picks a layout factor of 1 in portrait or 2 in
 * landscape; margins always pass 2. Widths and left or right margins ask for the horizontal
 * factor, while heights and top or bottom margins ask for the vertical one. Results are truncated
 * to whole pixels. RelativeLayout results anchor to sibling ids such as the upper bar, the lower
 * bar and the volume holder.
 */
package com.oblatro.tvaudio.config;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.demansoltech.tvaudio.R;

public class PortingConfigForChannelScreen {

	public static LinearLayout.LayoutParams getLayoutParamForSoundOffButton(
			Boolean isInLandscapeMode) {
		// The flag is a boxed Boolean, so passing null throws a NullPointerException when it is
		// unboxed in this test.
		int layoutScaleFactor = 1;
		if (isInLandscapeMode)
			layoutScaleFactor = 2;
		// The base size is 30 on each side. For example, a factor of 1.5 gives 45, while 1.33
		// gives 39.9, which the int cast below truncates to 39.
		float width = 30*ScreenDimensionChecker.getScaleFactorForCurrentDevice(
				true, layoutScaleFactor, false);
		float height = 30*ScreenDimensionChecker.getScaleFactorForCurrentDevice(false,
				layoutScaleFactor, false);
		// The margin factor argument is fixed at 2 and is not switched by the orientation flag.
		float marginRight = 10*ScreenDimensionChecker.getScaleFactorForCurrentDevice(true,
				2, false);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) width,
				(int) height);
		layoutParams.rightMargin = (int) marginRight;
		return layoutParams;
	}

	public static LinearLayout.LayoutParams getLayoutParamForSoundOnButton(
			Boolean isInLandscapeMode) {

		int layoutScaleFactor = 1;
		if (isInLandscapeMode)
			layoutScaleFactor = 2;
		float width = 30*ScreenDimensionChecker.getScaleFactorForCurrentDevice(true,
				layoutScaleFactor, false);
		float height = 30*ScreenDimensionChecker.getScaleFactorForCurrentDevice(false,
				layoutScaleFactor, false);
		float marginLeft = 10*ScreenDimensionChecker.getScaleFactorForCurrentDevice(true,
				2, false);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) width,
				(int) height);
		// Mirrors the sound-off button but puts the gap on the left instead of the right.
		layoutParams.leftMargin = (int) marginLeft;
		return layoutParams;
	}

	public static LinearLayout.LayoutParams getLayoutParamForChannelImage(
			Boolean isInLandscapeMode) {
		int layoutScaleFactor = 1;
		if (isInLandscapeMode)
			layoutScaleFactor = 2;
		// With a factor of 1.5 the width is 90, and the height below becomes 90 / 60 * 60 = 90.
		float width = 60*ScreenDimensionChecker.getScaleFactorForCurrentDevice(true,
				layoutScaleFactor, false);
		float height = 60;

		// keep the image square, scaled by the width factor
		height = (width / 60) * height;

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) width,
				(int) height);

		return layoutParams;
	}

	public static LinearLayout.LayoutParams getLayoutParamForChannelHolder(
			Boolean isInLandscapeMode) {
		// Ignores the orientation flag. The holder wraps its content, with the left and right
		// margins taken from the horizontal factor and the top and bottom margins from the
		// vertical one.
		float marginLeftRight = 10 * ScreenDimensionChecker.getScaleFactorForCurrentDevice(true,
				2, false);
		float marginTopBottom = 10*ScreenDimensionChecker.getScaleFactorForCurrentDevice(false,
				2,false);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins((int) marginLeftRight,
				(int) marginTopBottom, (int) marginLeftRight,
				(int) marginTopBottom);

		return layoutParams;
	}

	public static LinearLayout.LayoutParams getLayoutParamForChannelLabel(
			Boolean isInLandscapeMode) {
		float marginTop = 6 * ScreenDimensionChecker.getScaleFactorForCurrentDevice(false,
				2,false);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = (int) marginTop;
		// Centres the label horizontally within its LinearLayout parent, which a vertical
		// LinearLayout honours.
		layoutParams.gravity=Gravity.CENTER_HORIZONTAL;

		return layoutParams;
	}

	public static RelativeLayout.LayoutParams getLayoutParamForPlayButton(
			Boolean isInLandscapeMode) {
		int layoutScaleFactor = 1;
		if (isInLandscapeMode)
			layoutScaleFactor = 2;
		float width = 50*ScreenDimensionChecker.getScaleFactorForCurrentDevice(true,
				layoutScaleFactor, false);
		float height = 50;
		// The height copies the width, so the button stays square. A factor of 2 gives 100 by 100.
		height = (width / 50) * height;
		float marginBottom = 5*ScreenDimensionChecker.getScaleFactorForCurrentDevice(false,
				2, false);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) width,
				(int) height);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Places the button above the volume control holder, which must be a sibling in the same
		// RelativeLayout for the rule to apply.
		layoutParams.addRule(RelativeLayout.ABOVE, R.id.ll_volume_control_holder);
		layoutParams.bottomMargin = (int) marginBottom;
		return layoutParams;
	}

	public static RelativeLayout.LayoutParams getLayoutParamForUpperBar(
			Boolean isInLandscapeMode) {
		int layoutScaleFactor = 1;
		if (isInLandscapeMode)
			layoutScaleFactor = 2;
		// Only the height scales; the bar spans the full parent width.
		float height = 100*ScreenDimensionChecker.getScaleFactorForCurrentDevice(false,
				layoutScaleFactor, false);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, (int) height);
		return layoutParams;
	}

	public static RelativeLayout.LayoutParams getLayoutParamForLowerBar(
			Boolean isInLandscapeMode) {
		int layoutScaleFactor = 1;
		if (isInLandscapeMode)
			layoutScaleFactor = 2;
		float height =100*ScreenDimensionChecker.getScaleFactorForCurrentDevice(false,
				layoutScaleFactor, false);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, (int) height);
		// Same height as the upper bar, but pinned to the parent's bottom edge.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		return layoutParams;
	}

	public static RelativeLayout.LayoutParams getLayoutParamForApplogo(
			Boolean isInLandscapeMode) {
		int layoutScaleFactor = 1;
		if (isInLandscapeMode)
			layoutScaleFactor = 2;
		// Width and height scale separately from bases of 100 and 72, so the logo's proportions
		// change when the two factors differ.
		float width = 100*ScreenDimensionChecker.getScaleFactorForCurrentDevice(true,
				layoutScaleFactor, false);
		float height = 72*ScreenDimensionChecker.getScaleFactorForCurrentDevice(false,
				layoutScaleFactor, false);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) width,
				(int) height);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		return layoutParams;
	}
	
	
	public static RelativeLayout.LayoutParams getLayoutParamForVolumeControlsLayout(
			Boolean isInLandscapeMode) {
		// Ignores the orientation flag. The layout wraps its content and sits at the bottom centre
		// of the parent.
		float marginBottom = 8*ScreenDimensionChecker.getScaleFactorForCurrentDevice(false,
				2, false);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.bottomMargin = (int)marginBottom;

		return layoutParams;
	}
	public static RelativeLayout.LayoutParams getLayoutParamForSelectedChannelMarqueeTextview(
			Boolean isInLandscapeMode) {
		int layoutScaleFactor = 1;
		if (isInLandscapeMode)
			layoutScaleFactor = 2;
		float width = 200*ScreenDimensionChecker.getScaleFactorForCurrentDevice(true,
				layoutScaleFactor, false);
		float marginBottom = 10*ScreenDimensionChecker.getScaleFactorForCurrentDevice(false,
				2, false);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Stacks the marquee text above the lower bar, offset by the scaled bottom margin.
		layoutParams.addRule(RelativeLayout.ABOVE, R.id.rl_lower_bar);
		layoutParams.bottomMargin = (int)marginBottom;

		return layoutParams;
	}
	
	public static RelativeLayout.LayoutParams getLayoutParamForSongPrepareProgressbarLayout(
			Boolean isInLandscapeMode) {
	
		// Uses the same anchor as the marquee text, above the lower bar, with a base margin of 20
		// instead of 10, and ignores the orientation flag.
		float marginBottom = 20*ScreenDimensionChecker.getScaleFactorForCurrentDevice(false,
				2, false);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		layoutParams.addRule(RelativeLayout.ABOVE, R.id.rl_lower_bar);
		layoutParams.bottomMargin = (int)marginBottom;

		return layoutParams;
	}
	
	public static RelativeLayout.LayoutParams getLayoutParamForCouponsButton(
			Boolean isInLandscapeMode) {
		int layoutScaleFactor = 1;
		if (isInLandscapeMode)
			layoutScaleFactor = 2;
	
		// A 200 by 30 base box. With horizontal and vertical factors of 1.5 and 2, it becomes 300
		// by 60.
		float width = 200*ScreenDimensionChecker.getScaleFactorForCurrentDevice(true,
				layoutScaleFactor, false);
		float height = 30*ScreenDimensionChecker.getScaleFactorForCurrentDevice(false,
				layoutScaleFactor, false);
		
		float marginTop = 6*ScreenDimensionChecker.getScaleFactorForCurrentDevice(false,
				2, false);

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int)width,(int)height);
		
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Hangs the button just below the upper bar, centred, with a small scaled gap.
		layoutParams.addRule(RelativeLayout.BELOW,R.id.rl_upper_bar);
		layoutParams.topMargin = (int)marginTop;

		return layoutParams;
	}

}
