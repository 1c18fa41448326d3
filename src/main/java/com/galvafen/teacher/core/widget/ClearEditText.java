/*
 * An EditText that shows a clear icon as its right compound drawable while it has focus and holds
 * text, and empties itself when that icon is tapped. Focus and text-change callbacks both drive
 * setClearIconVisible, and onTouchEvent hit-tests the icon's area on release.
 */
package com.galvafen.teacher.core.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 绘制前确保对应的Drawable已经设置到对应的位置
 * TextView（单行）的设置drawableLeft等方法进行设置就能保证drawable可以在绘制之前进行设置。
 */

public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    private Drawable clearIcon;
    private boolean hasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    private void init() {
        clearIcon = getResources().getDrawable(2131231026);
        // Bounds must be set by hand because setCompoundDrawables uses them as given; a drawable's
        // default bounds are empty.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        // Registers itself as the focus listener. A listener set later from outside replaces it,
        // and the icon then no longer follows focus.
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // Only the right slot changes; the left, top and bottom drawables are passed back
        // unchanged.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                right,
                getCompoundDrawables()[3]);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text changes made while unfocused, such as setText from code, leave the icon as it was.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The hit area is the strip between the drawable's left edge and the right
                // padding. With width 600, right padding 20 and total right padding 80, releases
                // with 520 < x < 580 clear the text.
                boolean tappedX = event.getX() > (getWidth() - getTotalPaddingRight()) &&
                        (event.getX() < ((getWidth() - getPaddingRight())));
                if (tappedX) {
                    // While focused, clearing fires onTextChanged, which hides the icon again.
                    setText("");
                }
            }
        }
        // The event still reaches EditText, so cursor placement and focus handling run as usual.
        return super.onTouchEvent(event);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Passes the platform editTextStyle, so the default EditText look applies when no style is
        // given.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
