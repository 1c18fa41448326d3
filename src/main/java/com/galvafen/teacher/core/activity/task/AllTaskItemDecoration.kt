/*
 * Gives every row the same inset on top, left and right, and adds a bottom inset only under the
 * last item so the list ends with its own margin.
 */
package com.galvafen.teacher.core.activity.task

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class AllTaskItemDecoration(
    private val spacing: Int,
    private val bottomSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.top = spacing
        outRect.left = spacing
        outRect.right = spacing
        if (parent.getChildLayoutPosition(view) == state.itemCount - 1) {
            outRect.bottom = bottomSpacing
        }
    }
}
