/*
 * Sign-in screen whose background image pans slowly behind the login buttons. onCreate picks a
 * scroll axis from the orientation and posts InitialScaleRunnable. animateBackground then maps the
 * drawable's bounds through imageMatrix and animates the offset along that axis, either toward the
 * image's far edge or back to zero. The public static accessors let helper listeners and runnables
 * read and change this activity's private axis and orientation state; scrollAxis, imageMatrix and
 * backgroundImage are the state they share.
 */
package com.sellaza;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import unnamed.ImageTranslateListener;
import unnamed.InitialScaleRunnable;
import unnamed.SlideAnimationEndListener;

public class CreateAccountActivity extends BaseActivity implements View.OnClickListener {

	ValueAnimator animator;

	public float scale;

	public ImageView backgroundImage;

	// 1 scrolls the background vertically, 2 horizontally
	private int scrollAxis;

	private int resultState;

	private static final int NOTHING = 0;

	private static final int SIGN_IN = 1;

	public final Matrix imageMatrix = new Matrix();

	private RectF imageBounds = new RectF();

	/**
	 * Returns the value it stores, so callers can assign and use it in one expression.
	 */
	public static int setScrollAxis(CreateAccountActivity activity, int scrollAxis) {
		activity.scrollAxis = scrollAxis;
		return scrollAxis;
	}

	public static boolean isLandscapeActivity(CreateAccountActivity activity) {
		return activity.isLandscape();
	}

	/**
	 * Scrolls the background image along the current axis, either to its far
	 * edge or back to the start.
	 */
	public static void animateBackground(CreateAccountActivity activity) {
		// Starts from the drawable's intrinsic size; mapRect then turns it into the rectangle
		// actually displayed after the matrix's scale and translation.
		activity.imageBounds.set(0.0F, 0.0F, activity.backgroundImage.getDrawable().getIntrinsicWidth(),
				activity.backgroundImage.getDrawable().getIntrinsicHeight());
		activity.imageMatrix.mapRect(activity.imageBounds);
		if (activity.isLandscape()) {
			// Landscape with axis 1 scrolls up until the image bottom meets the view bottom, e.g.
			// top 0, bottom 1500, view height 1000 gives an end offset of -500; otherwise it
			// scrolls back to 0.
			if (activity.scrollAxis == 1) {
				activity.startScrolling(activity.imageBounds.top,
						activity.imageBounds.top - (activity.imageBounds.bottom - activity.backgroundImage.getHeight()));
			} else {
				activity.startScrolling(activity.imageBounds.top, 0.0F);
			}
		} else if (activity.scrollAxis == 2) {
			// Portrait with axis 2 works the same way horizontally, e.g. left 0, right 1800, view
			// width 1080 ends at -720; any other axis returns to 0.
			activity.startScrolling(activity.imageBounds.left,
					activity.imageBounds.left - (activity.imageBounds.right - activity.backgroundImage.getWidth()));
		} else {
			activity.startScrolling(activity.imageBounds.left, 0.0F);
		}
	}

	public static int getScrollAxis(CreateAccountActivity activity) {
		return activity.scrollAxis;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getActionBar().setDisplayHomeAsUpEnabled(true);

		// Portrait starts on axis 2 (horizontal) and landscape on axis 1 (vertical).
		scrollAxis = !isLandscape() ? 2 : 1;

		setContentView(R.layout.create_account);

		setTitle(R.string.sign_in);
		backgroundImage = (ImageView) findViewById(R.id.background_imageview);

		// Posted instead of run directly, so it runs later on the UI thread, after onCreate has
		// returned and the view has been laid out.
		backgroundImage.post(new InitialScaleRunnable(this));
		findViewById(R.id.facebook_login).setOnClickListener(this);
		findViewById(R.id.gplus_login).setOnClickListener(this);
	}

	private boolean isLandscape() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	private void startScrolling(float initialOffset, float endValue) {
		animator = ValueAnimator.ofFloat(initialOffset, endValue);
		animator.addUpdateListener(new ImageTranslateListener(this));
		// A full pass takes 30 seconds in landscape and 60 seconds in portrait.
		animator.setDuration(isLandscape() ? 30000 : 60000);
		animator.addListener(new SlideAnimationEndListener(this));
		animator.start();
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		// Only request code 0 changes resultState: RESULT_OK gives SIGN_IN and any other response
		// NOTHING. Other request codes leave it unchanged.
		if (requestCode != 132 && requestCode == 0) {
			if (responseCode == RESULT_OK) {
				resultState = SIGN_IN;
			} else {
				resultState = NOTHING;
			}
		}
	}
}
