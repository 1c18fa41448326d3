/*
 * Shows a placeholder image in text until a remote bitmap arrives, then swaps it in. While loaded
 * is false, getDrawable asks Glide for the url. The callback scales the bitmap to the screen width
 * less an inset, times scale, and writes it into ImageSpan's private drawable through reflection.
 * It then clears DynamicDrawableSpan's cached reference and re-sets the TextView's text so that
 * layout fetches the new drawable.
 */
package com.galvafen.teacher.core.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.galvafen.teacher.util.AppUtils;

import java.lang.reflect.Field;

/**
 * 加载网络图片, 按屏幕宽度缩放后替换占位图
 */
public class RemoteImageSpan extends ImageSpan {

  public RemoteImageSpan(Context context, String url, TextView textView, double scale) {
    super(context, 2131230826);
    this.url = url;
    this.textView = textView;
    this.context = context;
    this.scale = scale;
  }

  private double scale;
  private Context context;

  private TextView textView;
  private boolean loaded;
  private String url;

  /**
   * Scales by newWidth / width on both axes so the aspect ratio holds: 400x300 with newWidth 800
   * gives a factor of 2 and an 800x600 filtered bitmap.
   */
  public static Bitmap scaleBitmap(@NonNull Bitmap origin, int newWidth) {
    int height = origin.getHeight();
    int width = origin.getWidth();
    float scaleWidth = ((float) newWidth / width);
    Matrix matrix = new Matrix();
    matrix.postScale(scaleWidth, scaleWidth);
    Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    return newBM;
  }

  @Override
  public Drawable getDrawable() {
    if (!loaded) {
      Glide.with(textView.getContext())
          .asBitmap()
          .load(url)
          .into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
              Resources resources = textView.getContext().getResources();
              int width = resources.getDisplayMetrics().widthPixels - AppUtils.dpToPx(28);
              // The compound assignment truncates back to int: a usable width of 1001 with scale
              // 0.5 gives 500.
              width *= scale;
              // 1. resize bitmap
              resource = scaleBitmap(resource, width);
              // 2. modify image span
              BitmapDrawable d = new BitmapDrawable(resources, resource);
              d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
              try {
                Field f = ImageSpan.class.getDeclaredField("mDrawable");
                f.setAccessible(true);
                f.set(RemoteImageSpan.this, d);

                Field f2 = DynamicDrawableSpan.class.getDeclaredField("mDrawableRef");
                f2.setAccessible(true);
                // DynamicDrawableSpan caches the drawable in this reference; clearing it makes the
                // next lookup call getDrawable and pick up the new mDrawable.
                f2.set(RemoteImageSpan.this, null);
                // Set only after both fields are written, so a reflection failure keeps the
                // placeholder and lets a later call retry.
                loaded = true;

                // Re-setting the same text forces a new layout, which reads the drawable through
                // the cleared cache.
                textView.setText(textView.getText());
              } catch (IllegalAccessException ex) {
                ex.printStackTrace();
              } catch (NoSuchFieldException ex) {
                ex.printStackTrace();
              }
            }
          });
    }
    return super.getDrawable();
  }
}
