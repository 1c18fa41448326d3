/*
 * Shows a focusable popup that sizes itself to its content and displays one message string in the
 * popup_smpllest_mess layout. The TextView found during setup is kept so setMessage can replace
 * the text after construction.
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

public class MessagePopup extends PopupWindow {

    /**
     * Set once in initView. setMessage depends on it and would throw NullPointerException if
     * called before setup.
     */
    private TextView messageView;


    public MessagePopup(Context context, String message) {
        super(context);
        initView(context, message);
    }

    private void initView(Context context, String message) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_smpllest_mess, null);
        setContentView(view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.popup_list_bg));
        setFocusable(true);
        messageView = view.findViewById(R.id.popup_item_tv);
        messageView.setText(message);
    }


    public void setMessage(String message){
        messageView.setText(message);
    }


}
