/*
 * Applies a Glide bitmap transformation. transform crops first, so roundBitmap only masks a bitmap
 * that already has the output dimensions. The radius comes from the constructor's int and is used
 * for both corner axes.
 */
package com.galvafen.teacher.core.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Calls TransformationUtils.centerCrop with the requested output size, then redraws that bitmap through a rounded-rectangle
 * mask of the given radius.
 */
public class RoundedCornersTransform extends BitmapTransformation {
  private float radius = 0f;

  public RoundedCornersTransform(int mRadius) {
    super();
    radius = mRadius;
  }

  private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
    if (source == null) {
      return null;
    }

    // Reuses a pooled bitmap of the source's size when the pool supplies one, else allocates one,
    // so the result always matches the source's dimensions.
    Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);
    if (result == null) {
      result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);
    }

    Canvas canvas = new Canvas(result);
    Paint paint = new Paint();
    // The CLAMP shader paints source pixels at the same coordinates, and drawRoundRect over the
    // full bounds draws only the rounded area, leaving the corners outside it undrawn.
    paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
    paint.setAntiAlias(true);
    RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
    canvas.drawRoundRect(rectF, radius, radius, paint);
    return result;
  }

  @Override
  protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    Bitmap toTransformEd = TransformationUtils.centerCrop(pool, toTransform,
            outWidth,
            outHeight);

    final Bitmap toReuse = toTransformEd;
    final Bitmap transformed = roundBitmap(pool, toReuse);
    return transformed;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

  }
}
