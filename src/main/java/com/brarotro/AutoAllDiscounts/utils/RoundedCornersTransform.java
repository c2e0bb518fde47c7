/*
 * Center-crops a Glide bitmap to the shape of the requested output size and draws it with rounded
 * corners, then squares off any corner not chosen through setCorners. The constructor takes
 * Glide's shared bitmap pool and turns the dp radius into pixels. transform picks the crop size,
 * gets a canvas bitmap from the pool, and paints the source through a shader shifted to the
 * center. It returns the result wrapped so that Glide can recycle it into the same pool.
 */
package com.brarotro.AutoAllDiscounts.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

/**
 * @ClassName: RoundedCornersTransform
 * @Description: 实现Transformation接口进行glide图片圆角处理
 */
public class RoundedCornersTransform implements Transformation<Bitmap> {

    /**
     * Output bitmaps are taken from this pool and handed back to it through the BitmapResource
     * that transform returns.
     */
    private BitmapPool bitmapPool;
    /**
     * Radius in output pixels, e.g. 8 dp × density 3.0 = 24.
     */
    private float radius;
    /**
     * 圆角位置
     **/
    private boolean cornerTopLeft;
    /**
     * All four corner flags default to false, so until setCorners is called transform paints every
     * corner square.
     */
    private boolean cornerTopRight;
    private boolean cornerBottomLeft;
    private boolean cornerBottomRight;

    public RoundedCornersTransform(Context context, float radius) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
        // Uses the system display density, not the density of the passed context.
        this.radius = radius * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * 自定义圆角位置
     *
     * @param topLeft     左上角
     * @param topRight    右上角
     * @param bottomLeft  左下角
     * @param bottomRight 右下角
     */
    public void setCorners(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        // transform reads these flags on each call: true keeps that corner round, false paints a
        // square patch over it.
        this.cornerTopLeft = topLeft;
        this.cornerTopRight = topRight;
        this.cornerBottomLeft = bottomLeft;
        this.cornerBottomRight = bottomRight;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width, height;
        // Landscape target, e.g. 400×200 gives ratio 0.5. A 1000×800 source crops to 1000×500. A
        // 1000×400 source would need height 500 > 400, so it becomes 800×400 instead.
        if (outWidth > outHeight) {//横图
            float ratio = (float) outHeight / (float) outWidth;
            width = source.getWidth();
            height = (int) ((float) source.getWidth() * ratio);
            if (height > source.getHeight()) {
                height = source.getHeight();
                width = (int) ((float) source.getHeight() * ((float) outWidth / (float) outHeight));
            }
        } else if (outWidth < outHeight) {//竖图
            // Portrait target mirrors the landscape case: keep the full source height first, then
            // fall back to the full width if the crop would be too wide.
            float ratio = (float) outWidth / (float) outHeight;
            height = source.getHeight();
            width = (int) ((float) source.getHeight() * ratio);
            if (width > source.getWidth()) {
                width = source.getWidth();
                height = (int) ((float) source.getWidth() * ((float) outHeight / (float) outWidth));
            }
        } else {//方图
            // A square target takes the source's shorter side for both sides.
            width = Math.min(source.getWidth(), source.getHeight());
            height = width;
        }
        // Rescales the radius from output pixels to crop pixels, e.g. 24 × 600/200 = 72. The field
        // keeps the output radius for the next image.
        float radius = this.radius * ((float) height / (float) outHeight);

        // The null check falls back to a freshly created bitmap of the same size and config.
        Bitmap bitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // CLAMP repeats edge pixels if the shader is sampled beyond the source bounds.
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);

        //居中裁剪
        int dx = (source.getWidth() - width) / 2;
        // Halves the leftover so the crop is centered, e.g. 1000×800 cropped to 1000×500 gives dx
        // 0, dy 150. The source is then shifted up 150 pixels.
        int dy = (source.getHeight() - height) / 2;
        // With no offset the shader's identity matrix already aligns source and canvas.
        if (dx != 0 || dy != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx, -dy);
            shader.setLocalMatrix(matrix);
        }

        paint.setShader(shader);
        // Anti-aliasing smooths the curved corner edges.
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // Each square patch is radius × radius and uses the same shader paint, so it fills the
        // rounded-off area with the image's own pixels.
        if (!cornerTopLeft) {//不显示左上角圆角
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (!cornerTopRight) {//不显示右上角圆角
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }
        if (!cornerBottomLeft) {//不显示左下角圆角
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }
        if (!cornerBottomRight) {//不显示右下角圆角
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }
        // Wrapping with the pool lets Glide return the bitmap to it when the resource is released.
        return BitmapResource.obtain(bitmap, bitmapPool);
    }
}
