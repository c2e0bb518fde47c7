/*
 * A Glide bitmap transformation that repaints an image with rounded corners, either all four or a
 * chosen subset. transform hands each source bitmap to roundBitmap, which draws it through a
 * BitmapShader into a same-size ARGB bitmap using the shape helper that shapeType selects. equals,
 * hashCode and updateDiskCacheKey all derive from roundRadius and shapeType, so Glide's memory and
 * disk caches keep results for different radii or shapes apart.
 */
package com.brarotro.AutoAllDiscounts.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class GlideRoundTransUtils  extends BitmapTransformation {
    public static int shapeCode = 347120;
    /**
     * Fixed prefix fed into the disk cache key before the radius and the shape.
     */
    private final byte[] idBytes = "com. bumptech.glide.transformations.FillSpace".getBytes(Key.CHARSET);
    private int roundRadius = 0; // 圆角半径
    /**
     * Selects the corner pattern in roundBitmap. The default value matches no specific branch, so
     * all four corners are rounded.
     */
    private int shapeType = 347120;

    public GlideRoundTransUtils(Context context) {
        this(context, 4);
    }

    public GlideRoundTransUtils(Context context, int dp) {
        // The radius is converted from dp to pixels with the system display density and truncated;
        // the default 4 dp at density 3 gives 12 px.
        roundRadius = (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public GlideRoundTransUtils(Context context, int dp, int type) {
        roundRadius = (int) (dp * Resources.getSystem().getDisplayMetrics().density);
        shapeType = type;
    }

    private static void drawRoundRect(Canvas canvas, Paint paint, int radius, int viewWidth, int viewHeight) {
        RectF round;
        round = new RectF(0, 0, viewWidth, viewHeight);
        canvas.drawRoundRect(round, radius, radius, paint);
    }

    /**
     * Each helper paints the straight-edged part with a plain rect and the rounded part with a
     * shape twice the radius deep, so the overlapping plain rect hides the corners that must stay
     * square. Here a 100×100 image with radius 12 gets the rect 0,0–100,88 and the rounded rect
     * 0,76–100,100.
     */
    private static void drawBottomRoundCorners(Canvas canvas, Paint paint, int radius, int viewWidth, int viewHeight) {
        //先画长方形
        Rect top = new Rect(0, 0, viewWidth, viewHeight - radius);
        canvas.drawRect(top, paint);
        //在画圆角
        RectF bottom;
        bottom = new RectF(0, viewHeight - radius * 2, viewWidth, viewHeight);
        canvas.drawRoundRect(bottom, radius, radius, paint);
    }


    private static void drawLeftRoundCorners(Canvas canvas, Paint paint, int radius, int viewWidth, int viewHeight) {
        Rect bottom = new Rect(radius, 0, viewWidth, viewHeight);
        canvas.drawRect(bottom, paint);

        //在画圆角
        RectF bottomRect;
        bottomRect = new RectF(0, 0, radius * 2, viewHeight);
        canvas.drawRoundRect(bottomRect, radius, radius, paint);
    }

    /**
     * The two overlapping rects leave only the top-left and bottom-right radius-sized squares
     * unpainted, and circles centred one radius in from those corners fill them. With 100×100 and
     * radius 10, the circles sit at 10,10 and 90,90.
     */
    private static void drawTopLeftBottomRightRound(Canvas canvas, Paint paint, int radius, int viewWidth, int viewHeight) {

        Rect bottom = new Rect(radius, 0, viewWidth, viewHeight - radius);
        canvas.drawRect(bottom, paint);
        Rect right = new Rect(0, radius, viewWidth - radius, viewHeight);
        canvas.drawRect(right, paint);

        //在画圆角
        canvas.drawCircle(radius, radius, radius, paint);
        canvas.drawCircle(viewWidth - radius, viewHeight - radius, radius, paint);
    }

    private static void drawRightRoundCorners(Canvas canvas, Paint paint, int radius, int viewWidth, int viewHeight) {
        //先画长方形
        Rect top = new Rect(0, 0, viewWidth - radius, viewHeight);
        canvas.drawRect(top, paint);

        //在画圆角
        RectF bottomRect;
        bottomRect = new RectF(viewWidth - radius * 2, 0, viewWidth, viewHeight);
        canvas.drawRoundRect(bottomRect, radius, radius, paint);
    }

    /**
     * Mirrors the previous helper: the rects leave the top-right and bottom-left squares open, and
     * circles at (width−radius, radius) and (radius, height−radius) round them.
     */
    private static void drawTopRightBottomLeftRound(Canvas canvas, Paint paint, int radius, int viewWidth, int viewHeight) {
        Rect bottom = new Rect(0, 0, viewWidth - radius, viewHeight - radius);
        canvas.drawRect(bottom, paint);
        Rect right = new Rect(radius, radius, viewWidth, viewHeight);
        canvas.drawRect(right, paint);

        //在画圆角
        canvas.drawCircle(viewWidth - radius, radius, radius, paint);
        canvas.drawCircle(radius, viewHeight - radius, radius, paint);
    }

    private static void drawTopRoundCorners(Canvas canvas, Paint paint, int radius, int viewWidth, int viewHeight) {
        //先画长方形
        Rect top = new Rect(0, radius, viewWidth, viewHeight);
        canvas.drawRect(top, paint);

        //在画圆角
        RectF bottomRect;
        bottomRect = new RectF(0, 0, viewWidth, radius * 2);
        canvas.drawRoundRect(bottomRect, radius, radius, paint);
    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        // A reusable bitmap of the same size is taken from Glide's pool when one is available.
        // ARGB_8888 keeps an alpha channel, so the corners outside the drawn shape stay
        // transparent.
        Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP shaders paint source pixels at the same coordinates, so each helper's shapes act
        // as a mask over the original image.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        int viewWidth = bitmap.getWidth();
        int viewHeight = bitmap.getHeight();
        // 547120 rounds the top edge, 647120 the left, 747120 the right and 847120 the bottom. 291
        // and 547 round diagonal corner pairs, and any other value rounds all four corners.
        if (547120 == shapeType) {
            drawTopRoundCorners(canvas, paint, roundRadius, viewWidth, viewHeight);
        }
        else if (647120 == shapeType) {
            drawLeftRoundCorners(canvas, paint, roundRadius, viewWidth, viewHeight);
        }
        else if (747120 == shapeType) {
            drawRightRoundCorners(canvas, paint, roundRadius, viewWidth, viewHeight);
        }
        else if (847120 == shapeType) {
            drawBottomRoundCorners(canvas, paint, roundRadius, viewWidth, viewHeight);
        }
        else if (291 == shapeType) {
            drawTopLeftBottomRightRound(canvas, paint, roundRadius, viewWidth, viewHeight);
        }
        else if (547 == shapeType) {
            drawTopRightBottomLeftRound(canvas, paint, roundRadius, viewWidth, viewHeight);
        }
        else {
            drawRoundRect(canvas, paint, roundRadius, viewWidth, viewHeight);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GlideRoundTransUtils) {
            GlideRoundTransUtils other = (GlideRoundTransUtils) o;
            return roundRadius == other.roundRadius && shapeType == other.shapeType;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the two fields that equals compares, so equal transformations hash alike, as
        // Glide's cache keys require.
        return Util.hashCode(-853012345, Util.hashCode(roundRadius, Util.hashCode(shapeType)));
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, toTransform);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest digest) {
        // The disk cache key is the fixed id bytes followed by the radius and the shape type,
        // each as 4 big-endian bytes.
        digest.update(idBytes);
        byte[] radiusDataBye = ByteBuffer.allocate(4).putInt(roundRadius).array();
        digest.update(radiusDataBye);
        digest.update(ByteBuffer.allocate(4).putInt(shapeType).array());
    }
}
