/* Settings for universal-image-loader 1.9.5, built into its ImageLoaderConfiguration. */
package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.concurrent.Executor;

/**
 * ImageLoaderConfiguration.Builder with its fields open, so the caller can fill unset values
 * itself. Unset values keep the library's defaults.
 */
public class ImageLoaderConfigBuilder {
    public Context context;
    public Executor taskExecutor;
    public Executor taskExecutorForCachedImages;
    public boolean customExecutor;
    public boolean customExecutorForCachedImages;
    public int threadPoolSize = 3;
    public int threadPriority = Thread.NORM_PRIORITY - 2;
    public boolean denyCacheImageMultipleSizesInMemory;
    public QueueProcessingType tasksProcessingType = QueueProcessingType.FIFO;
    public int memoryCacheSize;
    public int diskCacheSize;
    public int diskCacheFileCount;
    public MemoryCache memoryCache;
    public DiskCache diskCache;
    public FileNameGenerator diskCacheFileNameGenerator;
    public ImageDownloader downloader;
    public ImageDecoder decoder;
    public DisplayImageOptions defaultDisplayImageOptions;
    public boolean writeLogs;

    public ImageLoaderConfigBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Builds the configuration with the real builder from these fields. */
    public ImageLoaderConfiguration build() {
        // Only the executors, processing order, memory and disk caches, downloader, decoder,
        // display options and the log flag reach the library's builder. threadPoolSize,
        // threadPriority, denyCacheImageMultipleSizesInMemory, the cache sizes,
        // diskCacheFileCount, diskCacheFileNameGenerator and the customExecutor flags are never
        // passed on, so setting them has no effect, unlike the library builder's own setters.
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(context)
                .taskExecutor(taskExecutor)
                .taskExecutorForCachedImages(taskExecutorForCachedImages)
                .tasksProcessingOrder(tasksProcessingType)
                .memoryCache(memoryCache)
                .diskCache(diskCache)
                .imageDownloader(downloader)
                .imageDecoder(decoder)
                .defaultDisplayImageOptions(defaultDisplayImageOptions);
        if (writeLogs) {
            builder.writeDebugLogs();
        }
        return builder.build();
    }
}
