package com.sellaza;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.HashMap;

import unnamed.AnalyticsApplication;
import unnamed.AppSettings;
import unnamed.TippingManager;
import unnamed.TrackerType;
import unnamed.aha;
import unnamed.ahe;
import unnamed.ahf;
import unnamed.ahg;
import unnamed.ahh;
import unnamed.ahi;
import unnamed.ahk;
import unnamed.ahl;
import unnamed.ahm;
import unnamed.ahp;
import unnamed.ahq;
import unnamed.ahr;
import unnamed.ahs;
import unnamed.aht;
import unnamed.ain;
import unnamed.aiz;
import unnamed.ajg;
import unnamed.ajw;
import unnamed.AnalyticsService;
import unnamed.ScreenViewHitBuilder;
import unnamed.EventHitBuilder;
import unnamed.AnalyticsTracker;

/**
 * BaseActivity casts getApplication() to AnalyticsApplication, so the application class in use
 * must implement it.
 */
public class KitchApplication extends Application implements AnalyticsApplication {
	
	private AppSettings settings;
	
	@Override
	public void onCreate(){
		super.onCreate();
		// build the image loader configuration, filling unset values with defaults
		ahq optionsBuilder = new ahq();
		optionsBuilder.h = true;
		optionsBuilder.i = true;
		ahp options = optionsBuilder.a();
		aht config = new aht(this);
		config.s = options;
		// A value that was already supplied is kept and flagged. Only a missing one gets the
		// default built here.
		if (config.c == null) {
			config.c = ahm.a(config.g, config.h, config.j);
		} else {
			config.e = true;
		}
		if (config.d == null) {
			config.d = ahm.a(config.g, config.h, config.j);
		} else {
			config.f = true;
		}
		if (config.o == null) {
			if (config.p == null) {
				config.p = new ahi();
			}
			Context context = config.b;
			ahh nameGenerator = config.p;
			int sizeLimit = config.l;
			int countLimit = config.m;
			aha diskCache;
			// A positive size limit takes precedence over a count limit. When neither is positive,
			// the cache is built without a limit, using a different cache directory call.
			if (sizeLimit > 0) {
				File cacheDir = ajw.a(context);
				diskCache = new ahf(cacheDir, nameGenerator, sizeLimit);
			} else if (countLimit > 0) {
				File cacheDir = ajw.a(context);
				diskCache = new ahe(cacheDir, nameGenerator, countLimit);
			} else {
				File cacheDir = ajw.a(context, true);
				diskCache = new ahg(cacheDir, nameGenerator);
			}
			config.o = diskCache;
		}
		if (config.n == null) {
			int memoryCacheSize = config.k;
			// 0 means one eighth of the maximum heap. A 256 MB heap gives 32 MB.
			int size = memoryCacheSize == 0 ? (int) (Runtime.getRuntime().maxMemory() / 8L) : memoryCacheSize;
			config.n = new ahl(size);
		}
		// Runs after the default is filled in, so it wraps a supplied memory cache as well as a
		// built one.
		if (config.i) {
			config.n = new ahk(config.n, new ain());
		}
		if (config.q == null) {
			Context context = config.b;
			config.q = new ajg(context);
		}
		if (config.r == null) {
			boolean flag = config.t;
			config.r = new aiz(flag);
		}
		if (config.s == null) {
			config.s = new ahq().a();
		}
		ahs configuration = new ahs(config, (byte) 0);
		ahr.a().a(configuration);
		// settings must be assigned here, before any tracker is requested, because getTracker
		// reads the tracking id from it.
		settings = AppSettings.create(PreferenceManager.getDefaultSharedPreferences(this));
		AppSettings.is10Tablet = getResources().getBoolean(R.bool.is_10tablet);
		AppSettings.is7Tablet = getResources().getBoolean(R.bool.is_7tablet);
		AppSettings.isTablet = getResources().getBoolean(R.bool.is_tablet);

		AppSettings.limitWeight = getResources().getInteger(R.integer.limit_weight);
		// layout flags: list/detail panes side by side on a 10-inch tablet, phone-or-tablet paths otherwise
		AppSettings.dualPane = AppSettings.singleChoice = AppSettings.tenInchLayout = AppSettings.is10Tablet;
		AppSettings.isDualPane = AppSettings.isTwoPane = AppSettings.tabletLayout = AppSettings.isTablet;
		AppSettings.showTitle = AppSettings.showTakeOrderPanel = AppSettings.hintsDisabled = AppSettings.isTablet;
		AppSettings.hideTitle = !AppSettings.isTablet;
		
		// module defaults, applied once until module customization has been seen
		
		if (!AppSettings.getInstance().getBoolean("seen_module_customization", false)) {
			AppSettings.getInstance().putBoolean("images_module_enabled", false);
			AppSettings.getInstance().putBoolean("tax_module_enabled", true);
			AppSettings.getInstance().putBoolean("seen_module_customization", true);
		}
		
		// Checked on every launch, so tipping is switched off whenever the module is disabled.
		if (!AppSettings.getInstance().isEnabled("tipping_module_enabled")) {
			TippingManager.getInstance(this).setTippingEnabled(false);
		}
	}
	
	HashMap trackers = new HashMap();
	/**
	 * Synchronized because several callers may request a tracker. Each TrackerType gets one lazily
	 * created tracker, and all types use the same tracking id.
	 */
	private synchronized AnalyticsTracker getTracker(TrackerType trackerId) {
		if (!trackers.containsKey(trackerId)) {
			AnalyticsService analytics = AnalyticsService.getInstance(this);
			AnalyticsTracker t = analytics.newTracker(settings.getTrackingId());
			trackers.put(trackerId, t);
		}
		return (AnalyticsTracker) trackers.get(trackerId);
	}
	
	@Override
	public final void trackScreen(String name) {
		AnalyticsTracker tracker = getTracker(TrackerType.APP_TRACKER);
		// The screen name gets a leading slash. "itemactivity" becomes "/itemactivity".
		tracker.set("&cd", "/" + name);
		tracker.send(new ScreenViewHitBuilder().build());
	}
	
	@Override
	public final void trackEvent(String category, String action) {
		AnalyticsTracker tracker = getTracker(TrackerType.APP_TRACKER);
		EventHitBuilder builder = new EventHitBuilder();
		builder.set("&ec", category);
		// "&ea" is fixed to "click" for every event. The action argument goes under "&el" instead.
		builder.set("&ea", "click");
		builder.set("&el", action);
		tracker.send(builder.build());
	}
	
	
}
