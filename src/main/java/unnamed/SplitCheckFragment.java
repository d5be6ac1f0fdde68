/*
 * Splits a check total into shares, either by hand with a circular seek bar (shareType 3001) or
 * evenly by a part count picked in a spinner (3002). State lives in fields shared with the
 * listener classes: PercentSeekListener and SplitAnimationListener write progressPercent and
 * amountShare, chunkPercents holds the percent of each share added so far, and updatePieGraph
 * turns that list into pie slices. Each new share is also passed to
 * SplitCheckActivity.addSplitEntity. onCreateView restores the numbers before onActivityCreated
 * binds views and draws them.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sellaza.R;
import com.sellaza.SplitCheckActivity;
import com.sellaza.widget.CircularSeekBar;
import com.sellaza.widget.PieGraph;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;

public final class SplitCheckFragment extends BaseFragment
	implements View.OnClickListener
{

	@BundleKey
	double amountShare;
	TextView amountShareView;
	TextView percentageView;
	private TextView totalView;
	public TextView gatherView;
	public Spinner shareSpinner;
	@BundleKey
	public double total;
	@BundleKey
	public double remaining;
	/**
	 * Current share as a fraction of the total, from 0 to 1; 0.25 is a quarter.
	 */
	@BundleKey
	double progressPercent;
	/**
	 * Next index into ColorPalette.colors; it wraps to 0 at the palette length and is reset at
	 * each pie rebuild.
	 */
	public int colorIndex;
	/**
	 * 3001 shows the seek bar and add button; 3002 shows the spinner and hides both buttons and
	 * the seek bar.
	 */
	@BundleKey(key = "type_f")
	public int shareType = 3001;
	/**
	 * Part counts offered in the spinner, 2 through 15; spinner position p means chunkOptions[p]
	 * parts.
	 */
	final Integer chunkOptions[];
	public TextView remainingTotalView;
	public CircularSeekBar seekBar;
	/**
	 * Whole percent of each share added so far, in order; their sum against 100 decides the
	 * remainder slice and whether more shares can be added.
	 */
	@BundleKey
	public ArrayList<Integer> chunkPercents;
	public PieGraph pieGraph;

	public SplitCheckFragment()
	{
		colorIndex = 0;
		chunkOptions = (new Integer[] {
			Integer.valueOf(2), Integer.valueOf(3), Integer.valueOf(4), Integer.valueOf(5), Integer.valueOf(6), Integer.valueOf(7), Integer.valueOf(8), Integer.valueOf(9), Integer.valueOf(10), Integer.valueOf(11), 
			Integer.valueOf(12), Integer.valueOf(13), Integer.valueOf(14), Integer.valueOf(15)
		});
	}

	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.split_check, container, false);
		Bundle args = getArguments();
		// Saved state wins over arguments, so a recreated fragment keeps its progress instead of
		// starting again from the original total.
		if (savedInstanceState != null)
		{
			total = savedInstanceState.getDouble("total");
			remaining = savedInstanceState.getDouble("remaining");
			progressPercent = savedInstanceState.getDouble("progressPercent");
			amountShare = savedInstanceState.getDouble("amountShare");
			chunkPercents = savedInstanceState.getIntegerArrayList("chunkPercents");
			shareType = savedInstanceState.getInt("type_f");
		} else
		if (args != null)
		{
			shareType = args.getInt("type_f");
			total = args.getDouble("total");
			// A fresh split has the whole total still to cover.
			remaining = total;
		}
		return view;
	}

	public final void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		getView().findViewById(R.id.button_add).setOnClickListener(this);
		getView().findViewById(R.id.button_clear).setOnClickListener(this);
		percentageView = (TextView)getView().findViewById(R.id.textPercentageShare);
		remainingTotalView = (TextView)getView().findViewById(R.id.textRemainingTotal);
		amountShareView = (TextView)getView().findViewById(R.id.textAmountShare);
		gatherView = (TextView)getView().findViewById(R.id.textGather);
		gatherView.setText(R.string.gather);
		totalView = (TextView)getView().findViewById(R.id.textTotal);
		shareSpinner = (Spinner)getView().findViewById(R.id.spinnerShareBetween);
		// The spinner items are the Integer part counts, shown through their text form.
		ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.text_spinner, chunkOptions);
		shareSpinner.setAdapter(adapter);
		shareSpinner.setOnItemSelectedListener(new ShareSpinnerListener(this));
		seekBar = (CircularSeekBar)getView().findViewById(R.id.splitSeekBar);
		seekBar.setOnSeekBarChangeListener(new PercentSeekListener(this));
		pieGraph = (PieGraph)getView().findViewById(R.id.graph);
		// Null on a fresh start; a restored list is redrawn at once so the pie matches the saved
		// shares.
		if (chunkPercents == null)
		{
			chunkPercents = new ArrayList();
		} else
		{
			updatePieGraph();
		}
		// With no total there is nothing to price, so only a 0% label is shown.
		if (total > 0.0D)
		{
			remainingTotalView.setText(PriceFormatter.format(remaining));
			totalView.setText(PriceFormatter.format(total));
			amountShareView.setText(PriceFormatter.format(amountShare));
			percentageView.setText(NumberFormat.getPercentInstance().format(progressPercent));
		} else
		{
			percentageView.setText(NumberFormat.getPercentInstance().format(0L));
		}
		if (shareType == 3001)
		{
			shareSpinner.setVisibility(View.GONE);
			getView().findViewById(R.id.button_add).setVisibility(View.VISIBLE);
			return;
		}
		// Even mode starts with one grey slice covering all 100 until a part count is picked, and
		// shows 0 as remaining.
		if (shareType == 3002)
		{
			remainingTotalView.setText(PriceFormatter.format(0.0F));
			shareSpinner.setVisibility(View.VISIBLE);
			seekBar.setVisibility(View.GONE);
			getView().findViewById(R.id.button_add).setVisibility(View.GONE);
			getView().findViewById(R.id.button_clear).setVisibility(View.GONE);
			PieSlice slice = new PieSlice();
			slice.color = Color.parseColor("#777777");
			slice.value = 100F;
			pieGraph.addSlice(slice);
			return;
		}
	}

	public final void animateSplit(int position)
	{
		// position is the spinner position, not the part count.
		ObjectAnimator rotation = ObjectAnimator.ofFloat(pieGraph, "rotation", new float[] {
			0F, 360F
		});
		rotation.setDuration(getResources().getInteger(R.integer.animation_time_medium));
		ValueAnimator fade = ObjectAnimator.ofFloat(pieGraph, "alpha", new float[] {
			1.0F, 0.0F
		});
		// One repeat in reverse mode fades out and back in. SplitAnimationListener swaps the
		// contents at the faded-out repeat.
		fade.setRepeatCount(1);
		fade.setRepeatMode(ValueAnimator.REVERSE);
		fade.setDuration(getResources().getInteger(R.integer.animation_time));
		fade.addListener(new SplitAnimationListener(this, position));
		AnimatorSet animators = new AnimatorSet();
		animators.playTogether(new Animator[] {
			fade, rotation
		});
		animators.start();
	}

	/**
	 * Rebuilds the pie from chunkPercents: one palette-colored slice per share, plus a remainder
	 * slice when the shares sum below 100, and sets the buttons, seek bar and detail panel to
	 * match. Shares [40, 35] give slices 40 and 35 and a remainder of 25.
	 */
	final void updatePieGraph()
	{
		ArrayList slices = new ArrayList();
		colorIndex = 0;
		int sum = 0;
		Iterator iterator = chunkPercents.iterator();
		do
		{
			if (!iterator.hasNext())
			{
				break;
			}
			Integer percent = (Integer)iterator.next();
			PieSlice slice = new PieSlice();
			slice.color = Color.parseColor(ColorPalette.colors[colorIndex++]);
			slice.value = percent.intValue();
			slices.add(slice);
			sum += percent.intValue();
			if (colorIndex == ColorPalette.colors.length)
			{
				colorIndex = 0;
			}
		} while (true);
		// A remainder means more can be assigned; in manual mode it is grey and the add and clear
		// buttons stay visible, in even mode its color is 0, which is fully transparent as an
		// Android color int, so 3 parts of 33 leave an invisible 1.
		if (100 - sum > 0)
		{
			PieSlice remainder = new PieSlice();
			if (shareType == 3001)
			{
				remainder.color = Color.parseColor("#777777");
			} else
			{
				remainder.color = 0;
			}
			remainder.value = 100 - sum;
			slices.add(remainder);
			if (shareType == 3001)
			{
				getView().findViewById(R.id.button_clear).setVisibility(View.VISIBLE);
				getView().findViewById(R.id.button_add).setVisibility(View.VISIBLE);
				((SplitCheckActivity)getActivity()).setDetailPanelVisible(false);
			}
		} else
		{
			// Fully split: in manual mode adding is turned off, the detail panel is shown and the
			// seek bar hidden.
			if (shareType == 3001)
			{
				getView().findViewById(R.id.button_add).setVisibility(View.GONE);
				getView().findViewById(R.id.button_clear).setVisibility(View.VISIBLE);
			}
			if (getActivity() != null)
			{
				((SplitCheckActivity)getActivity()).setDetailPanelVisible(true);
			}
			seekBar.setVisibility(View.GONE);
		}
		pieGraph.setSlices(slices);
	}

	public final void onClick(View view)
	{
		switch (view.getId())
		{
		default:
			return;

		case R.id.button_add: 
			// Sums the shares already added.
			int sum = 0;
			Iterator iterator = chunkPercents.iterator();
			do
			{
				if (!iterator.hasNext())
				{
					break;
				}
				Integer percent = (Integer)iterator.next();
				sum += percent.intValue();
			} while (true);
			// A fully split check takes no more shares; the break leaves the switch with nothing
			// done.
			if (sum == 100)
			{
				break;
			}
			// The new share is the seek-bar percent minus what is already assigned, so the seek
			// bar marks a running position: progress 0.6 with shares [40] gives 20, while progress
			// 0.3 gives -10 and the failure toast.
			int chunk = (int)(100D * progressPercent) - sum;
			if (chunk <= 0)
			{
				Toast.makeText(getActivity(), getString(R.string.split_failed_message), Toast.LENGTH_LONG).show();
				return;
			}
			((SplitCheckActivity)getActivity()).addSplitEntity(chunk, (((double)chunk * total) / 100D), Color.parseColor(ColorPalette.colors[colorIndex]));
			// colorIndex was left by the last updatePieGraph at the slice count, wrapped to the
			// palette, so the entity added above gets the same color as the slice this share
			// receives.
			chunkPercents.add(Integer.valueOf(chunk));
			updatePieGraph();
			// amountShare is the running seek-bar amount, so total 80 with progress 0.6 leaves 32.
			remaining = total - amountShare;
			remainingTotalView.setText(PriceFormatter.format(remaining));
			return;

		// Resets the split: the reversing fade hides the pie while ResetAnimationListener removes
		// its slices at the transparent point, and the seek bar animates back to 0.
		case R.id.button_clear: 
			colorIndex = 0;
			ObjectAnimator rotation = ObjectAnimator.ofFloat(pieGraph, "rotation", new float[] {
				0.0F, 360F
			});
			rotation.setDuration(getResources().getInteger(R.integer.animation_time_long));
			ValueAnimator fade = ObjectAnimator.ofFloat(pieGraph, "alpha", new float[] {
				1.0F, 0.0F
			});
			fade.setRepeatCount(1);
			fade.setRepeatMode(ValueAnimator.REVERSE);
			fade.setDuration(getResources().getInteger(R.integer.animation_time_medium));
			fade.addListener(new ResetAnimationListener(this));
			AnimatorSet animators = new AnimatorSet();
			ObjectAnimator seekReset = ObjectAnimator.ofInt(seekBar, "progress", new int[] {
				0
			});
			seekReset.setDuration(getResources().getInteger(R.integer.animation_time_medium));
			animators.playTogether(new Animator[] {
				seekReset, fade, rotation
			});
			animators.start();
			if (shareType == 3001)
			{
				getView().findViewById(R.id.button_clear).setVisibility(View.GONE);
				getView().findViewById(R.id.button_add).setVisibility(View.VISIBLE);
			}
			// The share list and remaining text reset at once; only the pie redraw waits for the
			// animation.
			chunkPercents.clear();
			remainingTotalView.setText(PriceFormatter.format(total));
			((SplitCheckActivity)getActivity()).resetDetailPanel();
			return;
		}
	}

	/**
	 * Null args leave the fragment without arguments, so onCreateView keeps total at 0 and
	 * shareType at its 3001 default.
	 */
	public static SplitCheckFragment newInstance(Bundle args)
	{
		SplitCheckFragment fragment = new SplitCheckFragment();
		if (args != null)
		{
			fragment.setArguments(args);
		}
		return fragment;
	}
}
