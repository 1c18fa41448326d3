/*
 * Keeps the inflated banner item view, the same object as itemView, in a public field.
 */
package com.galvafen.teacher.core.adapter.common;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ImageHolder extends RecyclerView.ViewHolder {
    public View view;
    public ImageHolder(@NonNull View view) {
        super(view);
        this.view = view;
    }
}
