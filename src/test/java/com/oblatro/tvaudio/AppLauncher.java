/*
 * Runs the app as a loop of show and next: show idles the main looper, lists the visible texts and
 * tappable images and writes a PNG of the window, and next waits for the current screen to start
 * another activity and builds that one. The loop ends when a screen starts nothing within the
 * wait, and the server is stopped even if a step throws.
 */
package com.oblatro.tvaudio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import example.channels.ChannelServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would, under Robolectric: the channel server replacement serves
 * stubs/sample, SplashScreen is launched, and each activity the app asks for is started in turn.
 * Prints each screen and saves it as target/screens/NAME.png. Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		ChannelServer server = ChannelServer.start(new File("stubs/sample"));
		try {
			Activity screen = Robolectric.buildActivity(SplashScreen.class).setup().get();
			while (screen != null) {
				show(screen);
				screen = next(screen);
			}
		} finally {
			server.stop();
		}
	}

	/** Runs the screen's main looper for up to 10 s until it asks for another activity. */
	private static Activity next(Activity screen) throws Exception {
		// Each of the 100 rounds gives 100 ms of looper time and then 100 ms of real sleep, so
		// work on background threads, such as network fetches, can finish before the next check.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
			Intent intent = shadowOf(screen).getNextStartedActivity();
			if (intent != null)
				return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
			Thread.sleep(100);
		}
		return null;
	}

	private static void show(Activity screen) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		List<String> shown = new ArrayList<String>();
		describe(screen.getWindow().getDecorView(), shown);
		System.out.println("Screen up: " + screen.getClass().getSimpleName() + " " + shown);
		View decor = screen.getWindow().getDecorView();
		// Sized from the decor view once idle has laid it out; a zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File png = new File("target/screens/" + screen.getClass().getSimpleName() + ".png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void describe(View view, List<String> shown) {
		// Hidden views and their children are skipped, so only what is on screen is listed; a
		// TextView with text is listed by its text, otherwise an ImageView with a click listener
		// as a tappable image.
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			shown.add("'" + ((TextView) view).getText() + "'");
		else if (view instanceof ImageView && view.hasOnClickListeners())
			shown.add("[tappable image]");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				describe(((ViewGroup) view).getChildAt(i), shown);
	}
}
