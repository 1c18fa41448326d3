/*
 * Lists the written questions of a material in a RecyclerView and opens a detail screen for a
 * tapped item. initData sets up the list, and onDataReady reads the ids and asks
 * WriteTaskPresenter for the details. The presenter answers through onGetWriteDetails, the
 * WriteDetailListView callback. That callback installs the adapter, then requests results from the
 * presenter and parses each one into writeAnswerList, which the click handler passes to
 * filterWrittenAnswers for the tapped item.
 */
package com.galvafen.teacher.core.fragment.check

import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.galvafen.teacher.R
import com.galvafen.teacher.util.ActivityNavigator
import com.galvafen.teacher.util.AppUtils
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.common.base.BaseFragmentNew
import com.galvafen.teacher.core.activity.arrange.ArrangeWriteDetailActivity
import com.galvafen.teacher.core.adapter.arrange.WriteContentAdapter
import com.galvafen.teacher.core.model.bean.WriteAnswerBean
import com.galvafen.teacher.core.model.bean.WriteDetailData
import com.galvafen.teacher.core.widget.DividerItemDecoration
import com.galvafen.teacher.presenter.WriteTaskPresenter
import com.galvafen.teacher.view.WriteDetailListView
import java.io.Serializable

class MaterialWriteFragment : BaseFragmentNew(), WriteDetailListView {

    override fun getLayoutId(): Int {
        return R.layout.fragment_material_write
    }

    /**
     * Reads the same keys that newInstance writes; an id missing from the bundle stays null and
     * reaches the presenter as null.
     */
    override fun onDataReady() {
        val arguments = arguments
        if (arguments != null) {
            taskId = arguments.getString("task_id")
            classId = arguments.getString("class_id")
            materialId = arguments.getString("arg_materialId")

        }
        presenter.loadWriteTaskDetail(taskId,classId,materialId)
    }

    /**
     * Created on first use in onDataReady, with this fragment as its WriteDetailListView.
     */
    private val presenter: WriteTaskPresenter by lazy {
        WriteTaskPresenter(this)
    }

    private var taskId: String? = null
    private var classId: String? = null
    private var materialId: String? = null

    private lateinit var recyclerView: RecyclerView

    /**
     * Only prepares the list; the adapter is set later in onGetWriteDetails, which relies on
     * recyclerView having been assigned here.
     */
    override fun initData() {

        recyclerView = findView(R.id.rv_write)
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                AppUtils.dpToPx(10),
                ContextCompat.getColor(mActivity, R.color.color_F2F2F2)
            )
        )
    }

    /**
     * A null or empty list changes nothing, so any earlier adapter stays in place.
     */
    override fun onGetWriteDetails(writeDetails: List<WriteDetailData?>?) {
        if (ListUtils.isNotEmpty(writeDetails)) {
            val list = writeDetails

            // Shared by the result callback below, which fills it, and the click handler, which
            // reads it; a tap sees only the answers added by that time.
            val writeAnswerList: ArrayList<WriteAnswerBean> = ArrayList()

            val adapter = WriteContentAdapter(list)
            adapter.setHideTitle(false)
            // Only the statistics-detail and expand-info views open the detail screen. position picks
            // the question group and childIndex the written item within it.
            adapter.setChildClickListener { position, _, childView, childIndex ->
                if (childView!!.id == R.id.tv_statistics_detail || childView.id == R.id.tv_expand_info) {
                    val writeContent = list!![position]!!
                    val mAnswerBeans = presenter.filterWrittenAnswers(
                        writeAnswerList,
                        writeContent.id,
                        writeContent.writtenList[childIndex].id
                    )
                    // The tapped written item and its answers are passed to the detail screen as
                    // Serializable extras.
                    val bundle = Bundle()
                    bundle.putString("task_id", taskId)
                    bundle.putSerializable("write_content", writeContent.writtenList[childIndex])
                    bundle.putString("title", writeContent.questionsTypeName)
                    bundle.putString("class_id", classId)
                    bundle.putString("paper_question_ids", writeContent.id)
                    bundle.putSerializable("write_answer", mAnswerBeans as Serializable?)
                    ActivityNavigator.startActivityWithBundle(
                        mActivity, ArrangeWriteDetailActivity::class.java, bundle
                    )
                }
            }
            recyclerView.adapter = adapter

            // Each result with a non-empty info string is parsed as WriteAnswerBean JSON and given
            // the result's realName as its name. A string that fails to parse is printed and
            // skipped, so one bad entry does not drop the others.
            presenter.submitAnswer(
                taskId,
                materialId,
                classId,
                "30"
            ) { results ->
                if (ListUtils.isNotEmpty(results)) {
                    val gson =
                        Gson()
                    for (resultBean in results!!) {
                        if (!TextUtils.isEmpty(resultBean.info)) {
                            try {
                                val writeAnswerBean =
                                    gson.fromJson(resultBean.info, WriteAnswerBean::class.java)
                                writeAnswerBean.name = resultBean.realName
                                writeAnswerList.add(writeAnswerBean)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The parameter order is taskId, materialId, classId, unlike
         * MaterialHearFragment.newInstance, so callers must not swap classId and materialId.
         */
        fun newInstance(taskId: String?, materialId: String?, classId: String?,) =
        MaterialWriteFragment().apply {
            arguments = Bundle().apply {
                putString("task_id", taskId)
                putString("class_id", classId)
                putString("arg_materialId",materialId)
            }
        }
    }
}
