/*
 * Binds each KeyValue row by writing its key into the tv_name text view of the given item layout.
 */
package com.galvafen.teacher.core.adapter.common

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galvafen.teacher.R
import com.galvafen.teacher.core.model.bean.KeyValue

class ExecuteCommonAdapter(@LayoutRes layoutResId: Int, data: List<KeyValue?>?) : BaseQuickAdapter<KeyValue?, BaseViewHolder?>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: KeyValue?) {
        // A null item gives a null key, and a null holder skips the row.
        helper?.setText(R.id.tv_name, item?.key)
    }
}
