/*
 * Static settings for Fresco image loading. getImagePipelineConfig builds the pipeline config once
 * and caches it: a bitmap memory cache capped at a quarter of the maximum heap, and two disk
 * caches under the StorageHelper cache directory with 50MB normal limits and lower limits when
 * disk space runs low. The other helpers build rounding, drawee hierarchy, request and decode
 * options on each call. Because cacheDir is read when this class loads, StorageHelper must be
 * initialised first.
 */
package com.poly.caragentsales.caragentsales.config;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.interfaces.SimpleDraweeControllerBuilder;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.rl01.lib.util.StorageHelper;

import java.io.File;

public class FrescoConfig {

    public static final String DISK_CACHE_NAME = "fresco_cache";

    /**
     * Sizes are in bytes, for example 5 * 1024 * 1024 = 5242880.
     */
    public static final int SIZE_5MB = 5 * 1024 * 1024;

    public static final int SIZE_50MB = 50 * 1024 * 1024;

    public static final int SIZE_30MB = 30 * 1024 * 1024;

    public static final int SIZE_20MB = 20 * 1024 * 1024;

    public static final int SIZE_10MB = 10 * 1024 * 1024;

    public static final int SIZE_10MB_DEFAULT = 10 * 1024 * 1024;

    /**
     * Never assigned in this class; buildHierarchy reads whatever they hold when it is called.
     */
    public static Drawable placeholderDrawable;

    public static Drawable failureDrawable;

    /**
     * Fresco 配置类
     */
    private static ImagePipelineConfig imagePipelineConfig;

    private static final int maxMemoryBytes = (int) Runtime.getRuntime().maxMemory();

    /**
     * For example a 256MB maximum heap gives 268435456 / 4 = 67108864 bytes, or 64MB, of bitmap
     * cache.
     */
    public static final int memoryCacheSize = maxMemoryBytes / 4;

    /**
     * 磁盘缓存位置
     */
    public static final String cacheDir = StorageHelper.getInstance().getCacheDir();

    private FrescoConfig() {

    }

    public static ImagePipelineConfig getImagePipelineConfig(Context context) {
        // Built on the first call only, from that call's context; later calls return the same
        // object whatever context they pass.
        if (imagePipelineConfig == null) {
            imagePipelineConfig = buildImagePipelineConfig(context);
        }
        return imagePipelineConfig;
    }

    /**
     * The memory cache and its eviction queue are both capped at memoryCacheSize bytes, while
     * entry counts and single-image size are left at Integer.MAX_VALUE, so only total bytes bound
     * it. Both disk caches share one base directory and differ by name and low-space limits, so
     * each keeps its own files.
     */
    private static ImagePipelineConfig buildImagePipelineConfig(Context context) {
        //设定memory缓存大小
        MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(memoryCacheSize, // 内存缓存中总图片的最大大小,以字节为单位。
                Integer.MAX_VALUE,                    // 内存缓存中图片的最大数量。
                memoryCacheSize,                      // 内存缓存中准备清除但尚未被删除的总图片的最大大小,以字节为单位。
                Integer.MAX_VALUE,                    // 内存缓存中准备清除的总图片的最大数量。
                Integer.MAX_VALUE);                   // 内存缓存中单个图片的最大大小。

        //内存缓存参数
        MemoryCacheSupplier mSupplierMemoryCacheParams = new MemoryCacheSupplier(bitmapCacheParams);

        //渐进式JPEG解码配置
        EmptyProgressiveJpegConfig mProgressiveJpegConfig = new EmptyProgressiveJpegConfig();

        //小图的磁盘缓存配置
        DiskCacheConfig smallDiskCacheConfig = DiskCacheConfig.newBuilder()
                .setBaseDirectoryPath(new File(cacheDir))
                .setBaseDirectoryName(DISK_CACHE_NAME + "_small")//缓存目录名
                .setMaxCacheSize(SIZE_50MB) // 缓存限额50mb
                .setMaxCacheSizeOnLowDiskSpace(SIZE_10MB) // 低磁盘空间缓存限额10mb
                .setMaxCacheSizeOnVeryLowDiskSpace(SIZE_5MB)  // 非常低磁盘空间缓存限额5mb
                .build();

        //默认的磁盘缓存配置
        DiskCacheConfig defaultDiskCacheConfig = DiskCacheConfig.newBuilder()
                .setBaseDirectoryPath(new File(cacheDir))
                .setBaseDirectoryName(DISK_CACHE_NAME)//缓存目录名
                .setMaxCacheSize(SIZE_50MB) // 缓存限额50mb
                .setMaxCacheSizeOnLowDiskSpace(SIZE_30MB) // 低磁盘空间缓存限额30mb
                .setMaxCacheSizeOnVeryLowDiskSpace(SIZE_10MB) // 非常低磁盘空间缓存限额10mb
                .build();

        //缓存图片基础配置
        ImagePipelineConfig pipelineConfig = ImagePipelineConfig.newBuilder(context)
                .setBitmapMemoryCacheParamsSupplier(mSupplierMemoryCacheParams)
                .setMainDiskCacheConfig(defaultDiskCacheConfig)
                .setProgressiveJpegConfig(mProgressiveJpegConfig)
                .setSmallImageDiskCacheConfig(smallDiskCacheConfig)
                .build();

        return pipelineConfig;
    }

    public static RoundingParams getRoundingParams() {
        // Returns a new instance on each call with a 7 corner radius; buildHierarchy does not use
        // it and rounds images as circles instead.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(7F);
        return roundingParams;
    }

    /**
     * 创建一个 GenericDraweeHierarchy
     */
    public static GenericDraweeHierarchy buildHierarchy(Context context) {
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources())
                .setFailureImage(failureDrawable)
                .setPlaceholderImage(placeholderDrawable)
                .setProgressBarImage(new ProgressBarDrawable())
                .setRoundingParams(RoundingParams.asCircle());
        GenericDraweeHierarchy hierarchy = builder.build();
        return hierarchy;
    }

    public static SimpleDraweeControllerBuilder applyRequest(
            SimpleDraweeControllerBuilder controllerBuilder, Uri uri, Object callerContext
            , DraweeController oldController) {
        // Sets the uri, caller context and old controller on the builder passed in and returns
        // that builder, so the caller still has to build it.
        return controllerBuilder.setUri(uri)
                .setCallerContext(callerContext)
                .setOldController(oldController);
    }

    /**
     * 图片的解码选项。
     */
    public static ImageDecodeOptions getDecodeOptions() {
        // Asks the decoder to decode preview frames; a new options object is built on each call.
        ImageDecodeOptions imageDecodeOptions = ImageDecodeOptions
                .newBuilder()
                .setDecodePreviewFrame(true)
                .build();
        return imageDecodeOptions;
    }
}
