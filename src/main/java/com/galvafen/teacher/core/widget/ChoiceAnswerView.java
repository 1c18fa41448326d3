/*
 * A compound view showing a text passed through HtmlUtils.parse, plus a separator view that can be
 * shown or removed. Every constructor chains to the three-argument one, which inflates the layout
 * into this view through init.
 */
package com.galvafen.teacher.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvafen.teacher.R;
import com.galvafen.teacher.util.HtmlUtils;

public class ChoiceAnswerView extends LinearLayout {

    private Context context;
    private TextView textView;
    private View line;

    public ChoiceAnswerView(Context context) {
        this(context, null);
    }

    public void init(Context context) {
        this.context = context;
        // Inflates with this view as root, so the layout's views become its children; calling init
        // again would add a second copy.
        LayoutInflater.from(context).inflate(2131558933, this);
        textView = findViewById(2131363126);
        line = findViewById(R.id.line);
    }

    public void setLineVisible(boolean visible) {
        if (visible) {
            line.setVisibility(View.VISIBLE);
        } else {
            // Uses GONE rather than INVISIBLE, so the hidden line takes no space.
            line.setVisibility(View.GONE);
        }
    }


    public void setText(String text) {
        textView.setText(HtmlUtils.parse(text));
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public ChoiceAnswerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChoiceAnswerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
