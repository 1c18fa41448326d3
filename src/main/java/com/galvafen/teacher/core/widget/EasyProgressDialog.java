package com.galvafen.teacher.core.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Progress dialog with a message: a spinner by default, or in icon mode 1 a horizontal bar that
 * setProgress fills from 0 to 100.
 */
public class EasyProgressDialog extends ProgressDialog {

    public EasyProgressDialog(Context context) {
        super(context);
    }

    public EasyProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Must be called before the dialog is first shown.
     */
    public void setIconMode(int mode) {
        boolean bar = mode == 1;
        setProgressStyle(bar ? STYLE_HORIZONTAL : STYLE_SPINNER);
        setIndeterminate(!bar);
        setMax(100);
    }
}
