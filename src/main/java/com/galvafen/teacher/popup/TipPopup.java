/*
 * Shows a focusable, content-sized popup with one message in the popup_mess layout, reached
 * through either of two constructors. getHeight is overridden to return a height measured from the
 * inflated view when the popup is built, not the window's WRAP_CONTENT setting.
 */
package com.galvafen.teacher.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galvafen.teacher.R;
import com.galvafen.teacher.util.WriteLibRenderer;

public class TipPopup extends PopupWindow {

    /**
     * Taken once in initView from element 3 of WriteLibRenderer.getLocationAndSize. It is not
     * re-measured when setMessage changes the text.
     */
    private int height = 0;
    private TextView messageView;


    public TipPopup(Context context, String message) {
        super(context);
        initView(context, message, 60);
    }

    private void initView(Context context, String message, int height) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_mess, null);
        setContentView(view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.popup_list_shape));
        setFocusable(true);
        messageView = view.findViewById(R.id.popup_item_tv);
        messageView.setText(message);
        this.height = WriteLibRenderer.getLocationAndSize(view)[3]; //popup高度
    }


    public void setMessage(String message){
        messageView.setText(message);
    }

    /**
     * Without this override, PopupWindow would return the value given to setHeight, which is
     * WRAP_CONTENT (-2) here.
     */
    @Override
    public int getHeight() {
        return height;
    }

    public TipPopup(Context context, String message, int height1) {
        super(context);
        initView(context, message, height1);
    }
}
