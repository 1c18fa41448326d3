/*
 * A compound view pairing an optional image with a text passed through HtmlUtils.parse. Both views
 * come from a layout that init inflates from the three-argument constructor, to which the other
 * constructors chain.
 */
package com.galvafen.teacher.core.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvafen.teacher.image.ImageLoader;
import com.galvafen.teacher.util.HtmlUtils;

public class ChoiceView extends LinearLayout {

    private Context context;
    private CustomImageView imageView;
    private TextView textView;

    public ChoiceView(Context context) {
        this(context, null);
    }

    public void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(2131558932, this);
        imageView = findViewById(2131362409);
        textView = findViewById(2131363126);
    }

    /**
     * An empty or null URL changes nothing, so the image view keeps whatever visibility it had,
     * including one set by an earlier call.
     */
    public void loadImage(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context, imageUrl, imageView);
        }
    }

    public void setText(String text) {
        textView.setText(HtmlUtils.parse(text));
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public ChoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
