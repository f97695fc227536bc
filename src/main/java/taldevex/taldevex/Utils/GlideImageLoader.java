/*
 * Static helpers that load images into ImageViews through Glide, each returning early when the
 * view, and for some helpers the source, is absent. The @GlideModule annotation on this
 * AppGlideModule subclass lets Glide's annotation processor produce the GlideApp entry point that
 * several helpers use; the other helpers call Glide directly. Each call starts an asynchronous
 * request tied to the given Context, so the image is set on the view later. loadIntoUseFitWidth
 * also resizes the view's height once the drawable is ready.
 */
package taldevex.taldevex.Utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.io.File;

import taldevex.taldevex.View.GlideRoundTransform;

@GlideModule
public final class GlideImageLoader extends AppGlideModule {
    /**
     * imageView 或 imgUrl 为 null 时不加载
     *
     * @param imageView
     * @param imgUrl
     */

    public static void loadImage(Context context, ImageView imageView, String imgUrl) {
        // A null URL returns before any Glide call, so the view keeps whatever image it already
        // showed.
        if (imageView == null || imgUrl == null) return;
        RequestOptions mRequestOptions = new RequestOptions();
        GlideApp.with(context).load(imgUrl).apply(mRequestOptions).into(imageView);
    }
    public static void loadImage(Context context, ImageView imageView, int error, String imgUrl) {
        if (imageView == null || imgUrl == null) return;
        // The int named error is used as the placeholder shown while loading. centerCrop fills the
        // view and crops the parts of the image that overflow it.
        GlideApp.with(context).load(imgUrl).placeholder(error).centerCrop().into(imageView);
    }
    /**
     * 圆角
     */
    public static void loadRoundCorner(Context context, ImageView img, int error, String url) {
        if (img == null) return;
        RequestOptions mRequestOptions = new RequestOptions()
                .centerCrop()
                .transform(new GlideRoundTransform(context, 11));
        GlideApp.with(context).load(url).apply(mRequestOptions).into(img);
    }
    /**
     * 圆形图片
     */
    public static void loadRoundImg(Context context, ImageView img, int error, String url) {
        if (img == null) return;
        RequestOptions mRequestOptions;
        // An error of 0 means no placeholder; any other value is used as a placeholder resource.
        // DiskCacheStrategy.ALL caches both the fetched data and the transformed result, so a
        // repeat load can skip both.
        if (error == 0)
            mRequestOptions = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
        else
            mRequestOptions = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(error);
        GlideApp.with(context).load(url).apply(mRequestOptions).into(img);
    }
    /**
     * 圆形图片
     */
    public static void loadRoundImgByte(Context context, ImageView img, int error, byte[] url) {
        if (img == null) return;
        RequestOptions mRequestOptions;
        // Uses the same options as loadRoundImg, but the model is a byte array of encoded image
        // data instead of a URL string.
        if (error == 0)
            mRequestOptions = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
        else
            mRequestOptions = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(error);
        GlideApp.with(context).load(url).apply(mRequestOptions).into(img);
    }
    public interface OnLoadImageListener {
    }

    public static void loadImageListener(Context context, String url, final OnLoadImageListener listener) {
    }


    /***
     * 根据资源ID加载图片
     *
     * @param context
     * @param view
     * @param resourceId
     */

    public static void loadResourcePhoto(Context context, ImageView view, int resourceId) {
        if (view == null) return;
        // Loads through plain Glide rather than GlideApp, with no extra options.
        Glide.with(context).load(resourceId).into(view);
    }

    /**
     * 根据本地路径显示图片
     *
     * @param context
     * @param view
     * @param path
     */

    public static void loadLocalPhoto(Context context, ImageView view, String path) {
        // A null or empty path is skipped. The path is wrapped in a File, so it must be a
        // filesystem path rather than a URL.
        if (view == null || TextUtils.isEmpty(path)) return;
        Glide.with(context).load(new File(path)).into(view);
    }


    /**
     * Loads the URL, then sets the view's height so the image keeps its aspect ratio at the view's
     * current inner width.
     */
    public static void loadIntoUseFitWidth(Context context, final String imageUrl,
                                           final ImageView imageView) {
        Glide.with(context)
                .load(imageUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide carry on with its normal failure handling for
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (imageView == null) {
                            return false;
                        }
                        // FIT_XY stretches the drawable to the view's bounds. Because the height
                        // is then set to match the image's aspect ratio, the stretch does not
                        // distort it.
                        if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        // Example: a view 400 wide with 10 padding on each side gives vw 380. A
                        // 190x100 drawable then gives scale 2.0 and vh 200, so the height becomes
                        // 200 plus the top and bottom padding.
                        int vw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                        float scale = (float) vw / (float) resource.getIntrinsicWidth();
                        int vh = Math.round(resource.getIntrinsicHeight() * scale);
                        params.height = vh + imageView.getPaddingTop() + imageView.getPaddingBottom();
                        imageView.setLayoutParams(params);
                        // Returning false lets Glide set the drawable on the target itself;
                        // returning true would leave that step to this listener.
                        return false;
                    }


                }).into(imageView);

    }


}
