/*
 * Configures the global image loader at startup, filling each unset ImageLoaderConfigBuilder field
 * with a default before building and installing the configuration. It then creates the app
 * settings from the default shared preferences, copies device-class resource flags into static
 * AppSettings fields, applies module defaults on first launch, and turns tipping off when its
 * module is disabled. As the AnalyticsApplication, trackScreen and trackEvent both send through
 * one tracker per TrackerType, created on first use and kept in a map guarded by a synchronized
 * getter.
 */
package com.sellaza;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.FuzzyKeyMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import unnamed.AnalyticsApplication;
import unnamed.AppSettings;
import unnamed.TippingManager;
import unnamed.TrackerType;
import unnamed.ImageLoaderConfigBuilder;
import unnamed.AnalyticsService;
import unnamed.ScreenViewHitBuilder;
import unnamed.EventHitBuilder;
import unnamed.AnalyticsTracker;

public class KitchApplication extends Application implements AnalyticsApplication {
	
	private AppSettings settings;
	
	@Override
	public void onCreate(){
		super.onCreate();
		// build the image loader configuration, filling unset values with defaults
		DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
		// Every display request without its own options will cache images both in memory and on
		// disk.
		optionsBuilder.cacheInMemory(true);
		optionsBuilder.cacheOnDisk(true);
		DisplayImageOptions options = optionsBuilder.build();
		ImageLoaderConfigBuilder config = new ImageLoaderConfigBuilder(this);
		config.defaultDisplayImageOptions = options;
		// Each field below follows one rule: a value already set on the builder is kept, and
		// executors are then flagged custom; null fields get a default. The two executors are
		// separate pools built from the same size, priority and processing type.
		if (config.taskExecutor == null) {
			config.taskExecutor = DefaultConfigurationFactory.createExecutor(config.threadPoolSize, config.threadPriority, config.tasksProcessingType);
		} else {
			config.customExecutor = true;
		}
		if (config.taskExecutorForCachedImages == null) {
			config.taskExecutorForCachedImages = DefaultConfigurationFactory.createExecutor(config.threadPoolSize, config.threadPriority, config.tasksProcessingType);
		} else {
			config.customExecutorForCachedImages = true;
		}
		// A size limit wins over a file-count limit; with neither set, an unlimited cache is used.
		// E.g. a positive diskCacheSize gives a byte-capped LRU cache, while size 0 with count 100
		// caps it at 100 files.
		if (config.diskCache == null) {
			if (config.diskCacheFileNameGenerator == null) {
				// File names are derived from hash codes of the cache keys.
				config.diskCacheFileNameGenerator = new HashCodeFileNameGenerator();
			}
			Context context = config.context;
			FileNameGenerator nameGenerator = config.diskCacheFileNameGenerator;
			int sizeLimit = config.diskCacheSize;
			int countLimit = config.diskCacheFileCount;
			DiskCache diskCache;
			if (sizeLimit > 0) {
				File cacheDir = StorageUtils.getIndividualCacheDirectory(context);
				try {
					diskCache = new LruDiskCache(cacheDir, nameGenerator, sizeLimit);
				} catch (IOException e) {
					// A failure to open the cache directory is rethrown unchecked, which aborts
					// application startup.
					throw new IllegalStateException(e);
				}
			} else if (countLimit > 0) {
				File cacheDir = StorageUtils.getIndividualCacheDirectory(context);
				try {
					diskCache = new LruDiskCache(cacheDir, null, nameGenerator, 0, countLimit);
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
			} else {
				// The second argument prefers external storage for the unlimited cache directory.
				File cacheDir = StorageUtils.getCacheDirectory(context, true);
				diskCache = new UnlimitedDiskCache(cacheDir, null, nameGenerator);
			}
			config.diskCache = diskCache;
		}
		if (config.memoryCache == null) {
			int memoryCacheSize = config.memoryCacheSize;
			// A size of 0 means one eighth of the maximum heap, e.g. a 256 MB heap gives a 32 MB
			// memory cache.
			int size = memoryCacheSize == 0 ? (int) (Runtime.getRuntime().maxMemory() / 8L) : memoryCacheSize;
			config.memoryCache = new LruMemoryCache(size);
		}
		if (config.denyCacheImageMultipleSizesInMemory) {
			// Wrapping with the fuzzy key comparator keeps one in-memory bitmap per image URI,
			// dropping cached entries of other sizes when a new one is stored.
			config.memoryCache = new FuzzyKeyMemoryCache(config.memoryCache, MemoryCacheUtils.createFuzzyKeyComparator());
		}
		if (config.downloader == null) {
			Context context = config.context;
			config.downloader = new BaseImageDownloader(context);
		}
		if (config.decoder == null) {
			boolean flag = config.writeLogs;
			config.decoder = new BaseImageDecoder(flag);
		}
		if (config.defaultDisplayImageOptions == null) {
			config.defaultDisplayImageOptions = new DisplayImageOptions.Builder().build();
		}
		ImageLoaderConfiguration configuration = config.build();
		// Installed once on the ImageLoader singleton, before any screen loads images.
		ImageLoader.getInstance().init(configuration);
		// The settings object is created before the getInstance reads below and is kept for the
		// tracking id.
		settings = AppSettings.create(PreferenceManager.getDefaultSharedPreferences(this));
		// These resource booleans vary with the device's screen-size resource qualifiers and are
		// stored in static fields for global reads.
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
			// Written last, so the images-off and tax-on defaults apply on first launch only and
			// later user choices are not overwritten.
			AppSettings.getInstance().putBoolean("seen_module_customization", true);
		}
		
		// This only ever turns tipping off; nothing here turns it back on.
		if (!AppSettings.getInstance().isEnabled("tipping_module_enabled")) {
			TippingManager.getInstance(this).setTippingEnabled(false);
		}
	}
	
	/**
	 * Keyed by TrackerType; the raw HashMap is only touched inside the synchronized getTracker.
	 */
	HashMap trackers = new HashMap();
	/**
	 * synchronized so concurrent callers cannot create two trackers for one type; each tracker
	 * uses the tracking id from settings, so settings must be set in onCreate before any tracking
	 * call.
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
		// The screen name is prefixed with a slash, e.g. "itemactivity" becomes "/itemactivity".
		tracker.set("&cd", "/" + name);
		tracker.send(new ScreenViewHitBuilder().build());
	}
	
	@Override
	public final void trackEvent(String category, String action) {
		AnalyticsTracker tracker = getTracker(TrackerType.APP_TRACKER);
		EventHitBuilder builder = new EventHitBuilder();
		builder.set("&ec", category);
		// The event action is always "click", and the caller's action goes into the label, e.g.
		// ("sidebar-main", "report") sends category sidebar-main, action click, label report.
		builder.set("&ea", "click");
		builder.set("&el", action);
		tracker.send(builder.build());
	}
	
	
}
