/*
 * Helpers for map marker images. They draw a text label into a bitmap, decode bitmaps from a file
 * path or a content Uri, and write bitmaps as JPEG files into the cache directory. Read and write
 * failures are logged through LogUtils and returned as null instead of being thrown. getImagePath
 * names the single camera output file under App.cameraDir.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;

import com.cyvetix.app.app.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 地图标记文字图和图片文件的读写。
 */
public class MarkerBitmapUtils {

    private static final String TAG = "MarkerBitmapUtils";

    /**
     * 白底圆角框里的一行文字，用作地图标记。
     */
    public static Bitmap createTextBitmap(Context context, String text) {
        // Sizes scale with density so the label keeps its physical size; for example, density 2
        // gives 26 px text, 16 px padding and 8 px corner radii.
        float density = context.getResources().getDisplayMetrics().density;
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(13 * density);
        float padding = 8 * density;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        int width = (int) (textPaint.measureText(text) + padding * 2);
        // Height is the font's full line, descent minus the negative ascent, plus padding above
        // and below.
        int height = (int) (metrics.descent - metrics.ascent + padding * 2);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
        background.setColor(Color.WHITE);
        canvas.drawRoundRect(new RectF(0, 0, width, height), 4 * density, 4 * density, background);
        // Putting the baseline at padding minus ascent places the top of the font's ascent exactly
        // at the top padding.
        canvas.drawText(text, padding, padding - metrics.ascent, textPaint);
        return bitmap;
    }

    public static Bitmap createMarkerBitmap(Context context, String text) {
        return createTextBitmap(context, text);
    }

    public static Bitmap loadBitmap(String path) {
        // Returns null when the file is missing or can't be decoded.
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap loadBitmapFromUri(Context context, Uri uri) {
        // try-with-resources closes the stream; a missing Uri target throws FileNotFoundException,
        // an IOException, and ends as null.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            LogUtils.logErrorWithTag(TAG, "loadBitmapFromUri " + uri + ": " + e);
            return null;
        }
    }

    /**
     * 拍照输出文件的固定路径（相机写入，之后从这里读取上传）。
     */
    public static String getImagePath() {
        // Every capture writes this same file, overwriting the previous picture.
        return new File(App.cameraDir, "camera.jpg").getAbsolutePath();
    }

    /**
     * 存为缓存目录下的 JPEG，返回路径，失败时为 null。compress 为 true 时质量 70，否则 100；recycle 为 true 时存完回收 bitmap。
     */
    public static String compressBitmap(Context context, Bitmap bitmap, boolean recycle, boolean compress) {
        if (bitmap == null) {
            return null;
        }
        // The file is named after the current millisecond time in the app cache directory.
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, compress ? 70 : 100, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            LogUtils.logErrorWithTag(TAG, "compressBitmap: " + e);
            return null;
        } finally {
            // finally recycles the bitmap even when writing failed, so a caller that passes
            // recycle=true must not use the bitmap afterwards.
            if (recycle) {
                bitmap.recycle();
            }
        }
    }

    public static String saveBitmapToFile(Context context, Bitmap bitmap, boolean recycle, boolean compress) {
        return compressBitmap(context, bitmap, recycle, compress);
    }
}
