/*
 * Splits a check into parts and returns the shares to the caller. Tablets show three panels side
 * by side, each found by tag: options, the split panel and the detail list. On phones the split
 * panel and the detail list are reached as pager pages 1 and 2. onSplitModeSelected writes the
 * split type and readyToPay into the shared extras and resets the split panel. addSplitEntity
 * appends rows to the detail list, and finishWithEntities returns the type and the entities as the
 * result. The split type survives recreation through BundleSaver under the key type_f.
 */
package com.sellaza;

import android.animation.ObjectAnimator;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.sellaza.entity.SplitEntity;
import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;

import unnamed.AppSettings;
import unnamed.BundleKey;
import unnamed.BundleSaver;
import unnamed.ClearAnimationListener;
import unnamed.PriceFormatter;
import unnamed.PieSlice;
import unnamed.SplitCheckFragment;
import unnamed.SplitCheckPageListener;
import unnamed.SplitCheckPagerAdapter;
import unnamed.SplitDetailFragment;
import unnamed.SplitEntityAdapter;
import unnamed.SplitOptionsFragment;
import unnamed.SwipeHintAnimator;

public class SplitCheckActivity extends BaseActivity {
    /**
     * BundleSaver saves this field under the key type_f, and onCreate reads it back, so the mode
     * survives recreation.
     */
    @BundleKey(key = "type_f")
    int splitType;

    private ViewPager pager;

    private SplitCheckPagerAdapter pagerAdapter;

    private boolean helpShown;

    /**
     * Intent extras shared by every panel built here. The current type_f and readyToPay values are
     * written into it before new panels are created.
     */
    public Bundle extras;

    /**
     * Posts the swipe hint on the main thread after a delay.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.split_check_main);
        setTitle(R.string.split_check);

        Intent intent = getIntent();
        extras = intent.getExtras();

        // A fresh start uses 3001, the same type that splitParts selects.
        if (savedInstanceState != null) {
            splitType = savedInstanceState.getInt("type_f");
        } else {
            splitType = 3001;
        }

        // Written before any panel is created, so each newInstance call sees the current type.
        extras.putInt("type_f", splitType);

        if (isTablet()) {
            SplitOptionsFragment fragment = (SplitOptionsFragment) getFragmentManager().findFragmentByTag("split_panel_options");
            // Panels are added only when absent, because after recreation the fragment manager
            // already holds them under these tags.
            if (fragment == null) {
                addFragment(SplitOptionsFragment.newInstance(extras), R.id.main_frame, "split_panel_options");
            }

            SplitCheckFragment buttonsFragment = (SplitCheckFragment) getFragmentManager().findFragmentByTag("split_panel");
            if (buttonsFragment == null) {
                addFragment(SplitCheckFragment.newInstance(extras), R.id.sub_main_frame, "split_panel");
            }

            SplitDetailFragment detailFragment = (SplitDetailFragment) getFragmentManager().findFragmentByTag("split_panel_detail");
            if (detailFragment == null) {
                addFragment(SplitDetailFragment.newInstance(extras), R.id.third_main_frame, "split_panel_detail");
            }
        } else {
            pager = (ViewPager) findViewById(R.id.pager);
            // Keeps neighbouring pages alive, so swiping does not tear down their fragments.
            pager.setOffscreenPageLimit(3);

            pagerAdapter = new SplitCheckPagerAdapter(this, getFragmentManager());

            pager.setAdapter(pagerAdapter);
        }

        if (!isTablet()) {
            UnderlinePageIndicator indicator = (UnderlinePageIndicator) findViewById(R.id.titles);
            indicator.setViewPager(pager);

            // The hint is posted after 3 s whatever the flag says. The page listener is attached
            // only while the help flag is still set.
            helpShown = AppSettings.getInstance().getBooleanSetting("help_split_1", true);
            handler.postDelayed(new SwipeHintAnimator(this), 3000);

            if (helpShown) {
                indicator.setOnPageChangeListener(new SplitCheckPageListener(this));
            }
        }
    }

    public final void onSplitModeSelected(int itemId) {
        // splitParts maps to 3001. Any other item, splitPartsEvenly included, maps to 3002, and
        // only splitPartsEvenly sets readyToPay.
        splitType = (itemId == R.id.splitParts) ? 3001 : 3002;

        extras.putInt("type_f", splitType);

        boolean readyToPay = itemId == R.id.splitPartsEvenly;
        extras.putBoolean("readyToPay", readyToPay);

        if (isTablet()) {
            FragmentTransaction transaction;
            // On tablets the two panels are rebuilt from the updated extras. Other item ids change
            // only the extras.
            if (R.id.splitParts == itemId || R.id.splitPartsEvenly == itemId) {
                transaction = getFragmentManager().beginTransaction();
                transaction.replace(R.id.sub_main_frame, SplitCheckFragment.newInstance(extras), "split_panel");
                transaction.replace(R.id.third_main_frame, SplitDetailFragment.newInstance(extras), "split_panel_detail");
                transaction.commit();
            }
        } else {
            // On phones the existing split panel at page 1 is reset in place instead of being
            // replaced.
            SplitCheckFragment fragment = (SplitCheckFragment) pagerAdapter.getFragment(1);
            int type = this.splitType;
            // Reset the split panel for the newly selected mode
            fragment.shareType = type;
            fragment.chunkPercents.clear();
            fragment.pieGraph.removeSlices();
            ((SplitCheckActivity) fragment.getActivity()).hideDetailPanel(false);
            fragment.colorIndex = 0;
            fragment.remaining = fragment.total;
            // Type 3001 starts with the whole total remaining and a zeroed seek bar. Type 3002
            // hides the add and clear buttons, shows the share spinner and a remaining total of
            // zero, and draws one grey slice worth 100 as a full pie.
            if (type == 3001) {
                fragment.remainingTotalView.setText(PriceFormatter.format(fragment.remaining));
                fragment.seekBar.setProgress(0);
                fragment.seekBar.setVisibility(View.VISIBLE);
                fragment.shareSpinner.setVisibility(View.GONE);
                fragment.gatherView.setText(R.string.gather);
                fragment.getView().findViewById(R.id.button_add).setVisibility(View.VISIBLE);
            } else if (type == 3002) {
                fragment.remainingTotalView.setText(PriceFormatter.format(0.0f));
                fragment.shareSpinner.setVisibility(View.VISIBLE);
                fragment.seekBar.setVisibility(View.GONE);
                fragment.getView().findViewById(R.id.button_add).setVisibility(View.GONE);
                fragment.getView().findViewById(R.id.button_clear).setVisibility(View.GONE);
                PieSlice slice = new PieSlice();
                slice.color = Color.parseColor("#777777");
                slice.value = 100.0f;
                fragment.pieGraph.addSlice(slice);
                fragment.animateSplit(0);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        BundleSaver.getInstance().saveFields(this, outState);
        super.onSaveInstanceState(outState);
    }

    public static SplitCheckPagerAdapter getPagerAdapter(
            SplitCheckActivity activity) {
        return activity.pagerAdapter;
    }

    public static boolean isHelpShown(SplitCheckActivity activity) {
        return activity.helpShown;
    }

    // Clears the help flag and returns its new value
    public static boolean dismissHelp(SplitCheckActivity activity) {
        activity.helpShown = false;
        return false;
    }

    /**
     * Returns the split type with the shares to the calling activity, then closes this one.
     */
    public final void finishWithEntities(ArrayList<SplitEntity> sharedEntities) {
        Intent intent = new Intent();
        intent.putExtra("type_f", splitType);
        intent.putParcelableArrayListExtra("entities", sharedEntities);
        setResult(RESULT_OK, intent);
        finish();
    }

    public final void addSplitEntity(int percent, double amount, int color) {
        SplitDetailFragment splitDetailFragment;
        if (isTablet()) {
            splitDetailFragment = (SplitDetailFragment) getFragmentManager()
                    .findFragmentByTag("split_panel_detail");
        } else {
            splitDetailFragment = (SplitDetailFragment) pagerAdapter
                    .getFragment(2);
        }

        // If the detail panel is not found, the share is dropped.
        if (splitDetailFragment != null) {
            SplitEntity entity = new SplitEntity(percent, amount, color);
            SplitEntityAdapter adapter = splitDetailFragment.adapter;
            adapter.entities.add(entity);
            adapter.notifyDataSetChanged();
            splitDetailFragment.updateListVisibility();
        }
    }

    public final void resetDetailPanel() {
        // Fades the list out, then hides the pay controls.
        hideDetailPanel(true);
        setDetailPanelVisible(false);
    }

    public final void hideDetailPanel(boolean animate) {
        SplitDetailFragment splitDetailFragment;
        if (isTablet()) {
            splitDetailFragment = (SplitDetailFragment) getFragmentManager()
                    .findFragmentByTag("split_panel_detail");
        } else {
            splitDetailFragment = (SplitDetailFragment) pagerAdapter
                    .getFragment(2);
        }

        if (splitDetailFragment != null) {
            // An animated hide fades the list from opaque to clear over animation_time_medium and
            // passes the fragment to ClearAnimationListener. The unanimated path empties the
            // entities at once.
            if (animate) {
                ObjectAnimator animator = ObjectAnimator
                        .ofFloat(splitDetailFragment.listView, "alpha", 1.0f,
                                0.0f);
                animator.setDuration(splitDetailFragment.getResources()
                        .getInteger(R.integer.animation_time_medium));
                ClearAnimationListener listener = new ClearAnimationListener(
                        splitDetailFragment);
                animator.addListener(listener);
                animator.start();
            } else {
                splitDetailFragment.adapter.entities.clear();
                splitDetailFragment.updateListVisibility();
            }
        }
    }

    public final void setDetailPanelVisible(boolean visible) {
        SplitDetailFragment splitDetailFragment;
        if (isTablet()) {
            splitDetailFragment = (SplitDetailFragment) getFragmentManager()
                    .findFragmentByTag("split_panel_detail");
        } else {
            splitDetailFragment = (SplitDetailFragment) pagerAdapter
                    .getFragment(2);
        }

        if (splitDetailFragment != null) {
            // readyToPay is set even when the fragment is detached. The menu refresh and the pay
            // button change need an attached activity.
            splitDetailFragment.readyToPay = visible;
            if (splitDetailFragment.getActivity() != null) {
                // Asks for the options menu to be rebuilt so it reflects the new state.
                splitDetailFragment.getActivity().invalidateOptionsMenu();
                if (splitDetailFragment.payButton != null) {
                    splitDetailFragment.payButton.setVisibility(visible ? View.VISIBLE: View.GONE);
                }
            }
        }
    }
}
