/*
 * Starts CreateAccountActivity under Robolectric and checks its title and login button, that its
 * background image pans as the clock moves, and that a LoginFragment added to it builds a view.
 */
package com.sellaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Matrix;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;


import unnamed.LoginFragment;

@RunWith(RobolectricTestRunner.class)
public class CreateAccountActivityTest {

	@Test
	public void opensWithItsLayoutsAndPansTheBackground() {
		// The pan restarts itself when it ends: frames must follow the clock.
		ShadowChoreographer.setPaused(true);
		CreateAccountActivity activity = Robolectric.buildActivity(CreateAccountActivity.class).setup().get();
		assertEquals("Sign in", activity.getTitle().toString());
		assertNotNull(activity.findViewById(R.id.facebook_login));
		ImageView background = (ImageView) activity.findViewById(R.id.background_imageview);
		// Runs the tasks already posted to the main looper, so the pan begins before the start
		// matrix is read.
		ShadowLooper.idleMainLooper();
		// A copy keeps the values of this moment for the later comparison.
		Matrix start = new Matrix(background.getImageMatrix());
		// Moves the clock 20 seconds and runs what falls due, so the matrix should differ from its
		// start.
		ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.SECONDS);
		assertNotEquals(start, background.getImageMatrix());

		LoginFragment login = new LoginFragment();
		// commitNow adds the fragment at once, so its view exists when the next line checks it.
		activity.getFragmentManager().beginTransaction().add(android.R.id.content, login).commitNow();
		assertNotNull(login.getView());
	}
}
