/* Stand-in for an obfuscated Universal Image Loader class: hands on to universal-image-loader 1.9.5. */
package unnamed;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** ImageLoaderConfiguration, built with the real builder from the fields of an aht. */
public class ahs {
    public final ImageLoaderConfiguration configuration;

    public ahs(aht config, byte ignored) {
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(config.b)
                .taskExecutor(config.c)
                .taskExecutorForCachedImages(config.d)
                .tasksProcessingOrder(config.j)
                .memoryCache(config.n)
                .diskCache(config.o.cache)
                .imageDownloader(config.q)
                .imageDecoder(config.r)
                .defaultDisplayImageOptions(config.s.options);
        if (config.t) {
            builder.writeDebugLogs();
        }
        configuration = builder.build();
    }
}
