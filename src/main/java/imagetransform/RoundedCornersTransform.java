/*
 * A Glide transformation that center-crops a bitmap to a size and then rounds its corners, doing
 * both steps with Glide's TransformationUtils and the given BitmapPool. Equality, hash and disk
 * cache key all depend on radius and never on the ImageView, so loads with different radii are
 * cached apart, while the same radius shares one entry across views.
 */
package imagetransform;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 按 ImageView 的尺寸居中裁剪（View 还没量出尺寸时用 Glide 给的目标尺寸），再切 radius 像素的圆角。
 */
public class RoundedCornersTransform extends BitmapTransformation {

    private static final String ID = "imagetransform.RoundedCornersTransform";

    private final float radius;
    private final ImageView imageView;

    public RoundedCornersTransform(float radius, ImageView imageView) {
        this.radius = radius;
        this.imageView = imageView;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = imageView.getWidth() > 0 ? imageView.getWidth() : outWidth;
        int height = imageView.getHeight() > 0 ? imageView.getHeight() : outHeight;
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, width, height);
        // The float radius is cut to whole pixels here, so 12.7f rounds the corners by 12 px,
        // while the cache key below still uses the full float.
        return TransformationUtils.roundedCorners(pool, cropped, (int) radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        // The four bytes of the float's bit pattern follow ID, so transformations with different
        // radii write different keys.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Mixing radius into the hash puts transformations with different radii in different
        // buckets.
        return ID.hashCode() + Float.floatToIntBits(radius);
    }
}
