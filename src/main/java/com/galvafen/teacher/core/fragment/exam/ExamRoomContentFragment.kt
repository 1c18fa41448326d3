/*
 * Holds a fragment that inflates its own layout and, in onCreate, copies "param1" and "param2"
 * from its arguments into fields; initData and onDestroyView add nothing beyond the base class.
 */
package com.galvafen.teacher.core.fragment.exam

import android.os.Bundle
import com.galvafen.teacher.R
import com.galvafen.teacher.common.base.BaseFragmentNew

class ExamRoomContentFragment : BaseFragmentNew() {
    companion object {

    }

    /**
     * Both stay null when the fragment has no arguments.
     */
    private  var firstParam: String? = null
    private  var secondParam: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            firstParam = it.getString("param1")
            secondParam = it.getString("param2")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_exam_room_content
    }

    override fun initData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
