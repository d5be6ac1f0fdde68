/*
 * Launches the package's launcher activity under Robolectric on a fixed 360x640dp xhdpi screen and
 * renders what it shows to PNG files. start gets the launcher class from the package manager's
 * launch intent, runs the activity through setup and the main looper, then takes one shot of the
 * resting screen and, when the layout has a drawer, a second with the drawer open. shoot measures
 * and lays out the window's root view before drawing it, so it needs an activity that is already
 * set up.
 */
package com.sellaza;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as Android would: the application, then the manifest's launcher activity; writes screenshots of
 * it to target/screenshots. Run with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertNotNull("no launcher activity in the manifest", launch);
		// The launch intent names the activity only by class name, so the class is loaded by name;
		// asSubclass throws ClassCastException if that name is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Runs work the activity posted to the main looper during create, start and resume, so the
		// first shot includes it.
		ShadowLooper.idleMainLooper();
		File dir = new File("target/screenshots");
		dir.mkdirs();
		shoot(activity, new File(dir, "main.png"));
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		// Layouts without a drawer_layout view give null here, and then only main.png is written.
		if (drawer != null) {
			// Opening without animation puts the drawer fully open at once, so one looper idle is
			// enough before the shot.
			drawer.openDrawer(GravityCompat.START, false);
			ShadowLooper.idleMainLooper();
			shoot(activity, new File(dir, "main-drawer.png"));
		}
		System.out.println("Screenshots written to " + dir.getAbsolutePath());
	}

	private static void shoot(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// A fresh measure and layout at the root view's current size applies changes made since
		// the last pass, such as the opened drawer, before drawing.
		root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
		root.layout(0, 0, root.getWidth(), root.getHeight());
		// createBitmap throws IllegalArgumentException when the width or height is 0, so the view
		// must already have a size from setup.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
