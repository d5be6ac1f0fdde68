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

/**
 * Draws the split as a pie of whole-percent chunks. With shareType 3001 the seek bar and add
 * button are used. With 3002 the parts spinner is used instead.
 */
public final class SplitCheckFragment extends BaseFragment
	implements android.view.View.OnClickListener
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
	@BundleKey
	double progressPercent;
	public int colorIndex;
	@BundleKey(key = "type_f")
	public int shareType = 3001;
	/**
	 * Spinner position p stands for p + 2 parts, covering 2 to 15 parts.
	 */
	final Integer chunkOptions[];
	public TextView remainingTotalView;
	public CircularSeekBar seekBar;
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

	public final View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
	{
		View view = layoutinflater.inflate(R.layout.split_check, viewgroup, false);
		Bundle bundle1 = getArguments();
		// Saved state wins over arguments. A fresh start sets remaining to the full total.
		if (bundle != null)
		{
			total = bundle.getDouble("total");
			remaining = bundle.getDouble("remaining");
			progressPercent = bundle.getDouble("progressPercent");
			amountShare = bundle.getDouble("amountShare");
			chunkPercents = bundle.getIntegerArrayList("chunkPercents");
			shareType = bundle.getInt("type_f");
		} else
		if (bundle1 != null)
		{
			shareType = bundle1.getInt("type_f");
			total = bundle1.getDouble("total");
			remaining = total;
		}
		return view;
	}

	public final void onActivityCreated(Bundle bundle)
	{
		super.onActivityCreated(bundle);
		getView().findViewById(R.id.button_add).setOnClickListener(this);
		getView().findViewById(R.id.button_clear).setOnClickListener(this);
		percentageView = (TextView)getView().findViewById(R.id.textPercentageShare);
		remainingTotalView = (TextView)getView().findViewById(R.id.textRemainingTotal);
		amountShareView = (TextView)getView().findViewById(R.id.textAmountShare);
		gatherView = (TextView)getView().findViewById(R.id.textGather);
		gatherView.setText(R.string.gather);
		totalView = (TextView)getView().findViewById(R.id.textTotal);
		shareSpinner = (Spinner)getView().findViewById(R.id.spinnerShareBetween);
		android.widget.ArrayAdapter arrayadapter = new android.widget.ArrayAdapter(getActivity(), R.layout.text_spinner, chunkOptions);
		shareSpinner.setAdapter(arrayadapter);
		shareSpinner.setOnItemSelectedListener(new ShareSpinnerListener(this));
		seekBar = (CircularSeekBar)getView().findViewById(R.id.splitSeekBar);
		seekBar.setOnSeekBarChangeListener(new PercentSeekListener(this));
		pieGraph = (PieGraph)getView().findViewById(R.id.graph);
		// A null list means a fresh start. A restored list is redrawn at once.
		if (chunkPercents == null)
		{
			chunkPercents = new ArrayList();
		} else
		{
			updatePieGraph();
		}
		// progressPercent is a fraction, so 0.25 is shown as "25%".
		if (total > 0.0D)
		{
			remainingTotalView.setText(PriceFormatter.format(remaining));
			totalView.setText(PriceFormatter.format(total));
			amountShareView.setText(PriceFormatter.format(amountShare));
			(new StringBuilder("percent ")).append(progressPercent);
			percentageView.setText(NumberFormat.getPercentInstance().format(progressPercent));
		} else
		{
			percentageView.setText(NumberFormat.getPercentInstance().format(0L));
		}
		if (shareType == 3001)
		{
			shareSpinner.setVisibility(8);
			getView().findViewById(R.id.button_add).setVisibility(0);
			return;
		}
		if (shareType == 3002)
		{
			// Even-split mode starts with one full grey placeholder slice.
			remainingTotalView.setText(PriceFormatter.format(0.0F));
			shareSpinner.setVisibility(0);
			seekBar.setVisibility(8);
			getView().findViewById(R.id.button_add).setVisibility(8);
			getView().findViewById(R.id.button_clear).setVisibility(8);
			PieSlice pieslice = new PieSlice();
			pieslice.color = Color.parseColor("#777777");
			pieslice.value = 100F;
			pieGraph.addSlice(pieslice);
			return;
		}
	}

	public final void animateSplit(int i)
	{
		// i is the spinner position, not the part count.
		ObjectAnimator objectanimator = ObjectAnimator.ofFloat(pieGraph, "rotation", new float[] {
			0F, 360F
		});
		objectanimator.setDuration(getResources().getInteger(R.integer.animation_time_medium));
		ValueAnimator valueanimator = ObjectAnimator.ofFloat(pieGraph, "alpha", new float[] {
			1.0F, 0.0F
		});
		// One repeat in reverse mode (2) fades out and back in. SplitAnimationListener swaps the
		// contents at the faded-out repeat.
		valueanimator.setRepeatCount(1);
		valueanimator.setRepeatMode(2);
		valueanimator.setDuration(getResources().getInteger(R.integer.animation_time));
		valueanimator.addListener(new SplitAnimationListener(this, i));
		AnimatorSet animatorset = new AnimatorSet();
		animatorset.playTogether(new Animator[] {
			valueanimator, objectanimator
		});
		animatorset.start();
	}

	/**
	 * Builds one slice per chunk, cycling through the palette. A sum under 100 adds a remainder
	 * slice. For example, chunks 30 and 25 give a 45 remainder. At 100, add is hidden, the detail
	 * panel shown and the seek bar hidden.
	 */
	final void updatePieGraph()
	{
		ArrayList arraylist = new ArrayList();
		// Colors restart from the palette start on each redraw. colorIndex ends at the index the
		// next chunk's slice gets, and onClick uses that index for the new entity's color.
		colorIndex = 0;
		int i = 0;
		Iterator iterator = chunkPercents.iterator();
		do
		{
			if (!iterator.hasNext())
			{
				break;
			}
			Integer integer = (Integer)iterator.next();
			(new Object[] {
				integer
			})[0] = integer;
			PieSlice pieslice = new PieSlice();
			pieslice.color = Color.parseColor(ColorPalette.colors[colorIndex++]);
			pieslice.value = integer.intValue();
			arraylist.add(pieslice);
			i += integer.intValue();
			if (colorIndex == ColorPalette.colors.length)
			{
				colorIndex = 0;
			}
		} while (true);
		if (100 - i > 0)
		{
			Object[] sizeAndSum = new Object[] {
				Integer.valueOf(arraylist.size()), Integer.valueOf(i)
			};
			PieSlice pieslice1 = new PieSlice();
			if (shareType == 3001)
			{
				pieslice1.color = Color.parseColor("#777777");
			} else
			{
				// Outside mode 3001 the remainder slice gets color 0, which is fully transparent.
				pieslice1.color = 0;
			}
			pieslice1.value = 100 - i;
			(new Object[] {
				Float.valueOf(pieslice1.value)
			})[0] = Float.valueOf(pieslice1.value);
			arraylist.add(pieslice1);
			(new Object[] {
				Integer.valueOf(pieGraph.slices.size())
			})[0] = Integer.valueOf(pieGraph.slices.size());
			if (shareType == 3001)
			{
				getView().findViewById(R.id.button_clear).setVisibility(0);
				getView().findViewById(R.id.button_add).setVisibility(0);
				((SplitCheckActivity)getActivity()).setDetailPanelVisible(false);
			}
		} else
		{
			if (shareType == 3001)
			{
				getView().findViewById(R.id.button_add).setVisibility(8);
				getView().findViewById(R.id.button_clear).setVisibility(0);
			}
			if (getActivity() != null)
			{
				((SplitCheckActivity)getActivity()).setDetailPanelVisible(true);
			}
			seekBar.setVisibility(8);
		}
		pieGraph.setSlices(arraylist);
	}

	public final void onClick(View view)
	{
		switch (view.getId())
		{
		default:
			return;

		// The seek bar position is cumulative, so the new chunk is the seek percent minus the
		// chunks already added.
		case R.id.button_add: 
			int i = 0;
			Iterator iterator1 = chunkPercents.iterator();
			do
			{
				if (!iterator1.hasNext())
				{
					break;
				}
				Integer integer = (Integer)iterator1.next();
				i += integer.intValue();
			} while (true);
			// A full pie adds nothing.
			if (i == 100)
			{
				break;
			}
			// The cast truncates. With seek 0.555 and existing chunks of 30, the new chunk is 55 -
			// 30 = 25.
			int i1 = (int)(100D * progressPercent) - i;
			// A seek position at or below the chunks already added shows a message instead of
			// adding.
			if (i1 <= 0)
			{
				Toast.makeText(getActivity(), getString(R.string.split_failed_message), 1).show();
				return;
			}
			((SplitCheckActivity)getActivity()).addSplitEntity(i1, (((double)i1 * total) / 100D), Color.parseColor(ColorPalette.colors[colorIndex]));
			(new Object[] {
				Integer.valueOf(i)
			})[0] = Integer.valueOf(i);
			(new Object[] {
				Integer.valueOf(i1)
			})[0] = Integer.valueOf(i1);
			(new Object[] {
				Integer.valueOf(i1)
			})[0] = chunkPercents;
			chunkPercents.add(Integer.valueOf(i1));
			updatePieGraph();
			// amountShare is the cumulative seek amount. With total 80 and seek 60%, amountShare
			// is 48 and remaining is 32.
			remaining = total - amountShare;
			remainingTotalView.setText(PriceFormatter.format(remaining));
			return;

		// The chunks and the remaining text reset at once. The pie and the seek bar reset at the
		// faded-out point in ResetAnimationListener.
		case R.id.button_clear: 
			colorIndex = 0;
			ObjectAnimator objectanimator = ObjectAnimator.ofFloat(pieGraph, "rotation", new float[] {
				0.0F, 360F
			});
			objectanimator.setDuration(getResources().getInteger(R.integer.animation_time_long));
			ValueAnimator valueanimator = ObjectAnimator.ofFloat(pieGraph, "alpha", new float[] {
				1.0F, 0.0F
			});
			valueanimator.setRepeatCount(1);
			valueanimator.setRepeatMode(2);
			valueanimator.setDuration(getResources().getInteger(R.integer.animation_time_medium));
			valueanimator.addListener(new ResetAnimationListener(this));
			AnimatorSet animatorset = new AnimatorSet();
			ObjectAnimator objectanimator1 = ObjectAnimator.ofInt(seekBar, "progress", new int[] {
				0
			});
			objectanimator1.setDuration(getResources().getInteger(R.integer.animation_time_medium));
			animatorset.playTogether(new Animator[] {
				objectanimator1, valueanimator, objectanimator
			});
			animatorset.start();
			if (shareType == 3001)
			{
				getView().findViewById(R.id.button_clear).setVisibility(8);
				getView().findViewById(R.id.button_add).setVisibility(0);
			}
			chunkPercents.clear();
			remainingTotalView.setText(PriceFormatter.format(total));
			((SplitCheckActivity)getActivity()).resetDetailPanel();
			return;
		}
	}

	public static SplitCheckFragment newInstance(Bundle bundle)
	{
		SplitCheckFragment splitcheckfragment = new SplitCheckFragment();
		if (bundle != null)
		{
			splitcheckfragment.setArguments(bundle);
		}
		return splitcheckfragment;
	}
}
