/*
 * A Glide transformation that centre-crops the bitmap to the target size and then rounds its
 * corners. equals, hashCode and updateDiskCacheKey all depend only on the class id and the pixel
 * radius. Glide's memory and disk caches can therefore share results for one radius and keep
 * different radii apart.
 */
package taldevex.taldevex.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Description: Glide圆角图片
 * Crops the picture to fill the target (as centerCrop, which a transform set after it would
 * otherwise replace) and rounds its corners with a radius given in dp.
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "taldevex.taldevex.View.GlideRoundTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final int radius;

    /**
     * @param dp the corner radius in dp.
     */
    public GlideRoundTransform(Context context, int dp) {
        // The radius is stored in pixels: density 3 and 5 dp give 15 px. Two instances that round
        // to the same pixel radius count as equal.
        radius = Math.round(context.getResources().getDisplayMetrics().density * dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // centerCrop may return toTransform itself when it is already the requested size, hence
        // the identity checks below.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        Bitmap rounded = TransformationUtils.roundedCorners(pool, cropped, radius);
        if (cropped != toTransform && cropped != rounded) {
            // The crop in between goes back to the pool; Glide returns toTransform itself.
            pool.put(cropped);
        }
        return rounded;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius follows the id as four big-endian bytes, so each radius gets a different disk
        // cache key.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
