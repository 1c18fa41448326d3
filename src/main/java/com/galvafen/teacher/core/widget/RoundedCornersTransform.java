package com.galvafen.teacher.core.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import c.a.a.n.o.x.e_2;
import c.a.a.n.q.c.h_2;
import c.a.a.n.q.c.s;

import java.security.MessageDigest;

/**
 * Calls s.b with the requested output size, then redraws that bitmap through a rounded-rectangle
 * mask of the given radius.
 */
public class RoundedCornersTransform extends h_2 {
  private float radius = 0f;

  /**
   * The int radius is stored as a float and passed directly to drawRoundRect, so it is in bitmap
   * pixels.
   */
  public RoundedCornersTransform(int mRadius) {
    super();
    radius = mRadius;
  }

  /**
   * Null input returns null. The result matches the source size and falls back to a new bitmap
   * when the pool returns null. ARGB_4444 keeps an alpha channel, so the corners outside the
   * rounded rectangle can stay transparent.
   */
  private Bitmap roundBitmap(e_2 pool, Bitmap source) {
    if (source == null) {
      return null;
    }

    Bitmap result = pool.c(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);
    if (result == null) {
      result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_4444);
    }

    Canvas canvas = new Canvas(result);
    Paint paint = new Paint();
    paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
    paint.setAntiAlias(true);
    RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
    canvas.drawRoundRect(rectF, radius, radius, paint);
    return result;
  }

  @Override
  protected Bitmap c(e_2 pool, Bitmap toTransform, int outWidth, int outHeight) {
    Bitmap toTransformEd = s.b(pool, toTransform,
            outWidth,
            outHeight);

    final Bitmap toReuse = toTransformEd;
    final Bitmap transformed = roundBitmap(pool, toReuse);
    return transformed;
  }

  @Override
  public void a(@NonNull MessageDigest messageDigest) {

  }
}
