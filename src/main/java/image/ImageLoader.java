package image;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * Images into Fresco's SimpleDraweeView: by URL, optionally decoded at a given size, or from a
 * local file. init() starts Fresco with its disk cache in cacheDir/ImgCache, and fetched bytes in Java buffers
 * (its native memory needs its native library, which Robolectric lacks).
 */
public class ImageLoader {

    /** Kept for init's caller; Fresco's default fetcher reports no byte counts to it. */
    public interface ProgressListener {
        void onProgress(long downloaded, long total);
    }

    public static final String CACHE_DIR_NAME = "ImgCache";

    private static ProgressListener progressListener;

    public static void init(Context context, String cacheDir, ProgressListener listener) {
        progressListener = listener;
        DiskCacheConfig diskCache = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(new File(cacheDir))
                .setBaseDirectoryName(CACHE_DIR_NAME)
                .build();
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(context)
                .setMainDiskCacheConfig(diskCache)
                .setDownsampleEnabled(true)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .build();
        Fresco.initialize(context, config);
    }

    public static void loadImage(SimpleDraweeView view, String url) {
        if (view != null) {
            view.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
        }
    }

    /** Decodes the image at about width x height pixels (no resize when either is 0). */
    public static void loadImage(SimpleDraweeView view, String url, int width, int height) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(url) || width <= 0 || height <= 0) {
            loadImage(view, url);
            return;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .build());
    }

    /** A square image width pixels wide, for the given screen. */
    public static void loadImage(SimpleDraweeView view, String url, int width, Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        loadImage(view, url, width, width);
    }

    public static void loadImageResized(SimpleDraweeView view, String url, int width, int height) {
        loadImage(view, url, width, height);
    }

    public static void load(SimpleDraweeView view, String url, int width, int height) {
        loadImage(view, url, width, height);
    }

    public static void display(SimpleDraweeView view, String url, int width, int height) {
        loadImage(view, url, width, height);
    }

    /** A local path (or a URL, which is loaded as is). */
    public static void loadFile(SimpleDraweeView view, String path) {
        if (!TextUtils.isEmpty(path) && path.startsWith("/")) {
            loadImage(view, Uri.fromFile(new File(path)).toString());
        } else {
            loadImage(view, path);
        }
    }
}
