/*
 * Loads images into ImageViews through Glide. The loadImage overloads fill in defaults (a fixed
 * drawable id as placeholder, no fade, no transformation) and all end in loadImageInternal. That
 * method builds RequestOptions and starts the request through buildRequest. resetGif swaps a
 * running GIF for a placeholder, and loadResource loads a drawable resource id.
 */
package com.galvafen.teacher.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

import com.galvafen.teacher.common.application.TeacherApp;

public class ImageLoader {


    /**
     * Glide.with ties the request to the lifecycle of the given context.
     */
    private static RequestBuilder<Drawable> buildRequest(Context context, String url) {
        return Glide.with(context).load(url);
    }


    /**
     * Acts only when the current drawable is a running GifDrawable; any other drawable, or a
     * stopped one, is left on the view.
     */
    public static void resetGif(@DrawableRes int placeholderResId, ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
            com.bumptech.glide.load.resource.gif.GifDrawable drawable1 = (com.bumptech.glide.load.resource.gif.GifDrawable) drawable;
            if (drawable1.isRunning()) {
                drawable1.stop();
                imageView.setImageResource(placeholderResId);
            }

        }
    }


    /**
     * Uses a fixed drawable id as the placeholder and turns fading off.
     */
    public static void loadImage(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView, 2131231346);
    }


    public static void loadImage(Context context, String url, ImageView imageView, @DrawableRes int placeHolder) {
        loadImage(context, url, imageView, placeHolder, false);
    }


    /**
     * Fading is off for transformed loads, because loadImageInternal gets false for fadeIn.
     */
    public static void loadImage(Context context, String url, ImageView imageView, @DrawableRes int placeHolder, Transformation<Bitmap> transformation) {
        loadImageInternal(context, url, imageView, placeHolder, false, transformation);
    }


    public static void loadImage(Context context, String url, ImageView imageView, @DrawableRes int placeHolder, boolean fadeIn) {
        loadImageInternal(context, url, imageView, placeHolder, fadeIn, null);
    }

    /**
     * A null context returns at once, so the view keeps whatever it already shows. The same
     * placeholder id is passed to both error and placeholder, and dontAnimate is applied only when fadeIn is false.
     */
    public static void loadImageInternal(Context context, String url, ImageView imageView, @DrawableRes int placeHolder, boolean fadeIn, Transformation<Bitmap> transformation) {
        if (context == null) {
            return;
        }
        RequestOptions requestOptions = new RequestOptions()
                .error(placeHolder)
                .placeholder(placeHolder);
        if (transformation != null) {
            // Applied in place on requestOptions, so the transformation is included in the apply
            // call below.
            requestOptions.transform(transformation);
        }
        if (!fadeIn) {
            requestOptions.dontAnimate();
        }
        buildRequest(context, url).apply(requestOptions).into(imageView);
    }


    public static void loadResource(Context context, ImageView imageView, @DrawableRes int resourceId) {
        // Loads with the TeacherApp instance instead of the context argument, so this request
        // follows the application's lifecycle rather than a screen's.
        Glide.with(com.galvafen.teacher.common.application.TeacherApp.getInstance()).asDrawable().load(resourceId).into(imageView);
    }
}
