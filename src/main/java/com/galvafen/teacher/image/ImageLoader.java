package com.galvafen.teacher.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import c.a.a.c_2;
import c.a.a.i;
import c.a.a.n.m;
import c.a.a.q.d_2;

import com.galvafen.teacher.common.application.TeacherApp;

/**
 * Static helpers that send every image load through one request path built from the given context.
 */
public class ImageLoader {


    private static i<Drawable> buildRequest(Context context, String url) {
        return c_2.r(context).q(url);
    }


    /**
     * Acts only when the current drawable is a running c.a.a.n.q.g.c_2; any other drawable, or a
     * stopped one, is left on the view.
     */
    public static void resetGif(@DrawableRes int placeholderResId, ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof c.a.a.n.q.g.c_2) {
            c.a.a.n.q.g.c_2 drawable1 = (c.a.a.n.q.g.c_2) drawable;
            if (drawable1.isRunning()) {
                drawable1.stop();
                imageView.setImageResource(placeholderResId);
            }

        }
    }


    /**
     * Uses a fixed placeholder resource and no fade-in.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView, 2131231346);
    }


    public static void loadImage(Context context, String url, ImageView imageView, @DrawableRes int placeHolder) {
        loadImage(context, url, imageView, placeHolder, false);
    }


    public static void loadImage(Context context, String url, ImageView imageView, @DrawableRes int placeHolder, m<Bitmap> transformation) {
        loadImageInternal(context, url, imageView, placeHolder, false, transformation);
    }


    public static void loadImage(Context context, String url, ImageView imageView, @DrawableRes int placeHolder, boolean fadeIn) {
        loadImageInternal(context, url, imageView, placeHolder, fadeIn, null);
    }

    /**
     * A null context returns at once, so the view keeps whatever it already shows. The same
     * placeholder id is passed to both m and Y, and j is applied only when fadeIn is true.
     */
    public static void loadImageInternal(Context context, String url, ImageView imageView, @DrawableRes int placeHolder, boolean fadeIn, m<Bitmap> transformation) {
        if (context == null) {
            return;
        }
        d_2 requestOptions = new d_2()
                .m(placeHolder)
                .Y(placeHolder);
        if (transformation != null) {
            requestOptions.U(transformation);
        }
        if (fadeIn) {
            requestOptions.j();
        }
        buildRequest(context, url).a(requestOptions).g(imageView);
    }


    public static void loadResource(Context context, ImageView imageView, @DrawableRes int resourceId) {
        // Loads through TeacherApp's instance rather than the context argument.
        c_2.r(com.galvafen.teacher.common.application.TeacherApp.getInstance()).l().j(resourceId).g(imageView);
    }
}
