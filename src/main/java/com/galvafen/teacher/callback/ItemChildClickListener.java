/*
 * Callback for a child click that reports the item position, the quick adapter, the clicked view
 * and the child position.
 */
package com.galvafen.teacher.callback;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface ItemChildClickListener {

    void success(int position, BaseQuickAdapter adapter, View view,int childPosition);
}
