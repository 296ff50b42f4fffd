/*
 * Wraps the Fresco image pipeline for loading, caching, blurring and animating images in
 * SimpleDraweeViews. init must run first: it sets up Fresco with an OkHttp client and with disk
 * and memory cache limits, sets resPrefix, and registers a new instance as the memory trimmable
 * registry. Because the trimmables list is static, whatever Fresco registers through that instance
 * is what trimMemory later walks. The display helpers either install a fresh hierarchy or build a
 * new controller. Bitmap loading delivers a copy through a callback.
 */
package com.brirovio.sina.libcommon.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.brirovio.sina.libcommon.utils.web.OKGoClient;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class FrescoUtil implements MemoryTrimmableRegistry {
    static String resPrefix;
    /**
     * Shared by all instances, so registrations made through the instance handed to Fresco are
     * visible to the static trimMemory. The list is created on first registration and accepts
     * duplicates.
     */
    static ArrayList<MemoryTrimmable> trimmables;

    @Override
    public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
        if (trimmables == null) {
            trimmables = new ArrayList<MemoryTrimmable>();
        }
        trimmables.add(trimmable);
    }

    @Override
    public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
        if (trimmables != null) {
            // Removes one matching entry. Unregistering before any registration does nothing.
            trimmables.remove(trimmable);
        }
    }

    public static void clearCaches() {
        Fresco.getImagePipeline().clearCaches();
    }

    public static void displayImage(Context ctx, Uri uri, SimpleDraweeView view, ScalingUtils.ScaleType st) {
        displayImage(ctx, uri, view, st, 0);
    }

    public static void displayImage(Context ctx, String uri, SimpleDraweeView view, ScalingUtils.ScaleType st) {
        displayImage(ctx, Uri.parse(uri), view, st);
    }

    /**
     * Installs a new hierarchy on every call, with no fade and the given scale type. A non-zero
     * failureImage serves as both the placeholder and the failure drawable, while 0 leaves both
     * unset.
     */
    public static void displayImage(Context ctx, Uri uri, SimpleDraweeView view, ScalingUtils.ScaleType st, int failureImage) {
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(ctx.getResources());
        builder.setFadeDuration(0);
        builder.setActualImageScaleType(st);
        GenericDraweeHierarchy hierarchy = builder.build();
        if (failureImage != 0) {
            hierarchy.setPlaceholderImage(failureImage);
            hierarchy.setFailureImage(failureImage);
        }
        view.setHierarchy(hierarchy);
        view.setImageURI(uri);
    }

    public static void evictFromMemory(Uri uri) {
        Fresco.getImagePipeline().evictFromMemoryCache(uri);
    }

    public static void evictFromDisk(Uri uri) {
        Fresco.getImagePipeline().evictFromDiskCache(uri);
    }

    /**
     * Drops the URI from both the memory and disk caches, so the next display fetches it again.
     */
    public static void evictImage(String uri) {
        evictFromMemory(Uri.parse(uri));
        evictFromDisk(Uri.parse(uri));
    }


    /**
     * Uses default decode options. FULL_FETCH allows going to the network, and images are rotated
     * according to their orientation metadata. With progressive rendering off, the subscriber sees
     * a single final result. Callbacks run on the UI thread through
     * UiThreadImmediateExecutorService.
     */
    public static void fetchDecodedBitmap(Context ctx, Uri uri, BaseBitmapDataSubscriber subscriber) {
        ImageDecodeOptions imgdop = ImageDecodeOptions
                .newBuilder()
                .build();

        ImageRequestBuilder irb = ImageRequestBuilder.newBuilderWithSource(uri);

        irb.setImageDecodeOptions(imgdop);
        irb.setAutoRotateEnabled(true);
        irb.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH);
        irb.setProgressiveRenderingEnabled(false);
        ImageRequest imgrq = irb.build();
        Fresco.getImagePipeline().fetchDecodedImage(imgrq, ctx).subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
    }

    public interface FrescoBitmapCallback<T> {
        void onBitmapLoaded(Uri url, T bitmap);
    }

    /**
     * An empty or null url returns without any callback, and the callback is never called on
     * failure.
     */
    public static void loadBitmap(Context ctx, final String url, final FrescoBitmapCallback<Bitmap> callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        fetchDecodedBitmap(ctx, Uri.parse(url), new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    // The bitmap Fresco passes here is only valid during this method, so an
                    // RGB_565 copy is handed over instead, and the callback owns that copy.
                    callback.onBitmapLoaded(Uri.parse(url), bitmap.copy(Bitmap.Config.RGB_565, false));
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {

            }
        });
    }

    public static void setResourceImage(int resid, SimpleDraweeView view, boolean autoPlay) {
        Uri uri = Uri.parse(resPrefix + resid);
        AbstractDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setUri(uri);
        builder.setAutoPlayAnimations(autoPlay);
        // Fresco.newDraweeControllerBuilder returns a PipelineDraweeControllerBuilder, so the cast
        // holds. autoPlay starts animated images as soon as they load.
        DraweeController dc = ((PipelineDraweeControllerBuilder) builder).build();
        view.setController(dc);
    }

    /**
     * cacheNameres is a string resource naming the disk cache folder inside the internal cache
     * directory.
     */
    public static void init(Context context, int cacheNameres) {
        Set<RequestListener> requestListeners = new HashSet<>();
        requestListeners.add(new RequestLoggingListener());

        resPrefix = "res://" + context.getPackageName() + "/";
        DiskCacheConfig.Builder builder = DiskCacheConfig.newBuilder(context);
        builder.setBaseDirectoryPath(context.getCacheDir());
        builder.setBaseDirectoryName(context.getString(cacheNameres));

        // Disk cache limits are 100 MiB normally, 50 MiB on low disk space and 30 MiB on very low
        // disk space.
        builder.setMaxCacheSize(104857600L);
        builder.setMaxCacheSizeOnLowDiskSpace(52428800L);
        builder.setMaxCacheSizeOnVeryLowDiskSpace(31457280L);
        DiskCacheConfig diskcacheConf = builder.build();

        OkHttpClient.Builder okbuilder = new OkHttpClient.Builder();
        // Image downloads give up after 3 s without connecting, or after 2 s without data while
        // reading.
        okbuilder.readTimeout(2000, TimeUnit.MILLISECONDS);
        okbuilder.connectTimeout(3000, TimeUnit.MILLISECONDS);

        OkHttpClient okclient = okbuilder.build();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ImagePipelineConfig.Builder ibuilder = OkHttpImagePipelineConfigFactory.newBuilder(context, okclient);
        ibuilder.setDownsampleEnabled(true);
        ibuilder.setResizeAndRotateEnabledForNetwork(true);
        ibuilder.setRequestListeners(requestListeners);
        ibuilder.setMainDiskCacheConfig(diskcacheConf);
        // RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888. This halves decoded bitmap
        // memory but drops alpha.
        ibuilder.setBitmapsConfig(Bitmap.Config.RGB_565);
        // A new instance is enough, since every registration lands in the static trimmables list.
        ibuilder.setMemoryTrimmableRegistry(new FrescoUtil());
        ibuilder.setBitmapMemoryCacheParamsSupplier(new MyBitmapMemoryCacheParamsSupplier(
                activityManager));
        ImagePipelineConfig imipc = ibuilder.build();
        Fresco.initialize(context, imipc);
    }

    /**
     * Does nothing when the view, controller or animatable is null. start and stop are called only
     * when the running state differs from the one requested.
     */
    public static void setAnimationPlaying(SimpleDraweeView mSimpleDraweeView, boolean play) {
        if (mSimpleDraweeView == null) {
            return;
        }
        DraweeController dc = mSimpleDraweeView.getController();
        if (dc == null) {
            return;
        }
        Animatable anim = dc.getAnimatable();
        if (play) {
            if (anim != null && !anim.isRunning()) {
                anim.start();
            }
        } else {
            if (anim != null && anim.isRunning()) {
                anim.stop();
            }
        }
    }

    public static void displayImage(String uri, SimpleDraweeView view) {
        displayImage(uri, view, true);
    }

    /**
     * Unlike the Context overloads, this keeps the view's current hierarchy and only replaces the
     * controller.
     */
    public static void displayImage(String uri, SimpleDraweeView view, boolean autoPlay) {
        Uri nuri = Uri.parse(uri);
        AbstractDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setUri(nuri);
        builder.setAutoPlayAnimations(autoPlay);
        DraweeController dc = ((PipelineDraweeControllerBuilder) builder).build();
        view.setController(dc);
    }

    public static void stopAnimation(SimpleDraweeView iv) {
        if (iv == null)
            return;
        DraweeController animatableIcon = iv.getController();
        if (animatableIcon != null) {
            Animatable anim = animatableIcon.getAnimatable();
            if (anim != null && anim.isRunning()) {
                anim.stop();
            }
        }
    }

    public static void blurImage(SimpleDraweeView sdv, String imageUrl,
                                 int iterations, int blurRadius) {
        try {
            ImageRequestBuilder irb = ImageRequestBuilder.newBuilderWithSource(
                    Uri.parse(imageUrl));
            // The post-processor runs the given number of box-blur passes with blurRadius over the
            // decoded image before it is shown.
            irb.setPostprocessor(new IterativeBoxBlurPostProcessor(
                    iterations, blurRadius));
            ImageRequest request = irb.build();

            AbstractDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            // Passing the old controller lets Fresco reuse it rather than allocate a new one.
            builder.setOldController(sdv.getController());
            builder.setImageRequest(request);
            sdv.setController(((PipelineDraweeControllerBuilder) builder).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trimMemory() {
        if (trimmables == null)
            return;
        for (MemoryTrimmable mem : trimmables) {
            // Asks every registered trimmable to trim as it would for low memory while the app is
            // in the background. Nothing happens before the first registration.
            mem.trim(MemoryTrimType.OnSystemLowMemoryWhileAppInBackground);
        }
    }
}
