/*
 * Glide transformation that redraws a loaded bitmap with rounded corners. The constructor converts
 * the radius from dp to pixels once. transform then paints the source through a shader into a
 * same-sized ARGB_8888 bitmap, taken from Glide's pool when the pool has one.
 */
package com.zalrolix.vip.user.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 圆角变换，圆角半径以 dp 计
 */
public class RoundCornerTransform extends BitmapTransformation {
    private final float radius;

    public RoundCornerTransform(Context context, int radiusDp) {
        super(context);
        // Converts dp to pixels: 8 dp at density 2.0 gives a 16 px radius.
        radius = radiusDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The radius is part of the cache key, so bitmaps rounded with different radii are cached
        // separately.
        return "RoundCornerTransform" + radius;
    }
}
