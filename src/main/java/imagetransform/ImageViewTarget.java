/*
 * A Glide bitmap transformation that resizes a loaded bitmap to one width while keeping its aspect
 * ratio, reading that width from the ImageView it holds. Every instance compares equal and writes
 * the same cache key, so Glide treats them as one transformation whichever view each holds.
 */
package imagetransform;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 按 ImageView 的宽度等比缩放图片（View 还没量出宽度时用 Glide 给的目标宽度）。
 */
public class ImageViewTarget extends BitmapTransformation {

    private static final String ID = "imagetransform.ImageViewTarget";

    private final ImageView imageView;

    public ImageViewTarget(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = imageView.getWidth() > 0 ? imageView.getWidth() : outWidth;
        // Returning the input as is when the width is unknown or already matches avoids making
        // another bitmap.
        if (width <= 0 || width == toTransform.getWidth()) {
            return toTransform;
        }
        // Height follows the same ratio: a 1000x500 bitmap for a 300-wide view gives 300/1000 =
        // 0.3, so height is round(150.0) = 150.
        int height = Math.round(toTransform.getHeight() * (width / (float) toTransform.getWidth()));
        // Math.max keeps the height at least 1, because a very wide, short bitmap can round to 0
        // and createScaledBitmap rejects a zero size.
        return Bitmap.createScaledBitmap(toTransform, width, Math.max(height, 1), true);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageViewTarget;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
