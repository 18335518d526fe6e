/*
 * Wraps Glide request chains that load an image from a resource id, Uri, File, URL string or
 * Bitmap into an ImageView. Each static method builds a fresh ImageRequestOptions, passes it to
 * apply() and then calls into(imageView). The methods differ only in whether a default placeholder
 * and error drawable, a transform and a disk cache strategy are set. No state is kept between
 * calls.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.cyvetix.app.R;
import com.bumptech.glide.Glide;

import java.io.File;

import diskcache.CacheStrategy;
import imageoptions.ImageRequestOptions;
import imagetransform.ImageViewTarget;
import imagetransform.RoundedCornersTransform;

/**
 * 图片加载工具类
 */
public class ImageLoader {

    /**
     * Resource, Uri, File and URL loads share one recipe: the default drawable while loading and
     * on failure, an ImageViewTarget transform bound to the same view, and CacheStrategy.ALL.
     */
    public static void loadResourceImage(Context context, int resourceId, ImageView imageView) {
        // Glide.with(context) ties the request to that context's lifecycle, so a request started
        // from an Activity stops with it.
        Glide.with(context)
                .load(resourceId)
                .apply(new ImageRequestOptions()
                        .placeholder(R.drawable.icon_default_img)
                        .error(R.drawable.icon_default_img)
                        .transform(new ImageViewTarget(imageView))
                        .diskCacheStrategy(CacheStrategy.ALL))
                .into(imageView);
    }

    public static void loadUriImage(Context context, Uri uri, ImageView imageView) {
        Glide.with(context)
                .load(uri)
                .apply(new ImageRequestOptions()
                        .placeholder(R.drawable.icon_default_img)
                        .error(R.drawable.icon_default_img)
                        .transform(new ImageViewTarget(imageView))
                        .diskCacheStrategy(CacheStrategy.ALL))
                .into(imageView);
    }

    public static void loadFileImage(Context context, File imageFile, ImageView imageView) {
        Glide.with(context)
                .load(imageFile)
                .apply(new ImageRequestOptions()
                        .placeholder(R.drawable.icon_default_img)
                        .error(R.drawable.icon_default_img)
                        .transform(new ImageViewTarget(imageView))
                        .diskCacheStrategy(CacheStrategy.ALL))
                .into(imageView);
    }

    public static void loadUrlImage(Context context, String imageUrl, ImageView imageView) {
        Glide.with(context)
                .load(imageUrl)
                .apply(new ImageRequestOptions()
                        .placeholder(R.drawable.icon_default_img)
                        .error(R.drawable.icon_default_img)
                        .transform(new ImageViewTarget(imageView))
                        .diskCacheStrategy(CacheStrategy.ALL))
                .into(imageView);
    }

    /**
     * Same as loadUrlImage but without placeholder or error drawables, so no default drawable is
     * set for loading or failure.
     */
    public static void loadUrlImageWithTarget(Context context, String imageUrl, ImageView imageView) {
        Glide.with(context)
                .load(imageUrl)
                .apply(new ImageRequestOptions()
                        .transform(new ImageViewTarget(imageView))
                        .diskCacheStrategy(CacheStrategy.ALL))
                .into(imageView);
    }

    /**
     * Applies an empty ImageRequestOptions, so no placeholder, transform or cache strategy is set
     * here.
     */
    public static void loadUrlImageSimple(Context context, String imageUrl, ImageView imageView) {
        Glide.with(context)
                .load(imageUrl)
                .apply(new ImageRequestOptions())
                .into(imageView);
    }

    /**
     * A Bitmap is loaded with the default drawables but without the ImageViewTarget transform.
     */
    public static void loadBitmapImage(Context context, Bitmap bitmap, ImageView imageView) {
        Glide.with(context)
                .load(bitmap)
                .apply(new ImageRequestOptions()
                        .placeholder(R.drawable.icon_default_img)
                        .error(R.drawable.icon_default_img)
                        .diskCacheStrategy(CacheStrategy.ALL))
                .into(imageView);
    }

    /**
     * The three WithPlaceholder variants match loadUriImage, loadFileImage and loadUrlImage except
     * that no transform is applied.
     */
    public static void loadUriWithPlaceholder(Context context, Uri uri, ImageView imageView) {
        Glide.with(context)
                .load(uri)
                .apply(new ImageRequestOptions()
                        .placeholder(R.drawable.icon_default_img)
                        .error(R.drawable.icon_default_img)
                        .diskCacheStrategy(CacheStrategy.ALL))
                .into(imageView);
    }

    public static void loadFileWithPlaceholder(Context context, File imageFile, ImageView imageView) {
        Glide.with(context)
                .load(imageFile)
                .apply(new ImageRequestOptions()
                        .placeholder(R.drawable.icon_default_img)
                        .error(R.drawable.icon_default_img)
                        .diskCacheStrategy(CacheStrategy.ALL))
                .into(imageView);
    }

    public static void loadUrlWithPlaceholder(Context context, String imageUrl, ImageView imageView) {
        Glide.with(context)
                .load(imageUrl)
                .apply(new ImageRequestOptions()
                        .placeholder(R.drawable.icon_default_img)
                        .error(R.drawable.icon_default_img)
                        .diskCacheStrategy(CacheStrategy.ALL))
                .into(imageView);
    }

    /**
     * The only variant that turns disk caching off with CacheStrategy.NONE; the radius and the
     * view are passed to RoundedCornersTransform.
     */
    public static void loadRoundedUrlImage(Context context, String imageUrl, ImageView imageView, float radius) {
        Glide.with(context)
                .load(imageUrl)
                .apply(new ImageRequestOptions()
                        .placeholder(R.drawable.icon_default_img)
                        .error(R.drawable.icon_default_img)
                        .transform(new RoundedCornersTransform(radius, imageView))
                        .diskCacheStrategy(CacheStrategy.NONE))
                .into(imageView);
    }
}
