/* Stand-in for an obfuscated Universal Image Loader class: hands on to universal-image-loader 1.9.5. */
package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.decode.ImageDecoder;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.util.concurrent.Executor;

/**
 * ImageLoaderConfiguration.Builder with its fields open: b context, c/d task executors, e/f
 * custom-executor flags, g thread pool size, h thread priority, i deny multiple sizes in memory,
 * j queue processing type, k memory cache size, l disk cache size, m disk file count, n memory
 * cache, o disk cache, p file name generator, q downloader, r decoder, s default display options,
 * t write logs. Unset values keep the library's defaults.
 */
public class aht {
    public Context b;
    public Executor c;
    public Executor d;
    public boolean e;
    public boolean f;
    public int g = 3;
    public int h = Thread.NORM_PRIORITY - 2;
    public boolean i;
    public QueueProcessingType j = QueueProcessingType.FIFO;
    public int k;
    public int l;
    public int m;
    public MemoryCache n;
    public aha o;
    public ahh p;
    public ImageDownloader q;
    public ImageDecoder r;
    public ahp s;
    public boolean t;

    public aht(Context context) {
        b = context.getApplicationContext();
    }
}
