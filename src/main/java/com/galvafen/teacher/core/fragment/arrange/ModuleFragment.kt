/*
 * Shows one module's paper types in a horizontal list. onDataReady builds a
 * ModuleContentPresenter, reads paper_type, module_path, module_name and module_id from the
 * arguments, and asks the presenter for that module's content. The presenter answers through
 * onGetModuleListSuccess, which appends the results to moduleList and shows the first module. The
 * adapter created in initData must exist before that callback, because it is lateinit.
 */
package com.galvafen.teacher.core.fragment.arrange

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galvafen.teacher.R
import com.galvafen.teacher.common.base.BaseFragmentNew
import com.galvafen.teacher.core.adapter.arrange.PaperTypeAdapter
import com.galvafen.teacher.core.model.bean.ModuleData
import com.galvafen.teacher.presenter.ModuleContentPresenter
import com.galvafen.teacher.view.ModuleListView
import kotlinx.android.synthetic.main.fragment_module.*

class ModuleFragment : BaseFragmentNew(), ModuleListView {

    private var paperType: String? = null
    private var modulePath: String? = null
    private var moduleName: String? = null
    private var moduleId: String? = null
    private lateinit var presenter: ModuleContentPresenter
    private var selectedModuleId: String? = null
    private lateinit var adapter: PaperTypeAdapter

    private var moduleList = mutableListOf<ModuleData>()

    private val fragmentTransaction by lazy {
        mActivity.supportFragmentManager.beginTransaction()
    }

    override fun onDataReady() {
        presenter = ModuleContentPresenter(this)
        // Without arguments nothing is requested, so the list stays empty.
        arguments?.let { bundle ->
            paperType = bundle.getString("paper_type")
            modulePath = bundle.getString("module_path")
            moduleName = bundle.getString("module_name")
            moduleId = bundle.getString("module_id")
            presenter.loadModuleContent(moduleId)
        }
    }

    override fun initData() {
        // The adapter starts with no data; rows arrive only when the presenter succeeds.
        rv_paper_type.layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
        adapter = PaperTypeAdapter(null)
        rv_paper_type.adapter = adapter
    }

    override fun onGetModuleListSuccess(data: List<ModuleData>?) {
        // A null or empty result leaves the name, selected id and list unchanged.
        if (!data.isNullOrEmpty()) {
            // Results are appended, so index 0 stays the first module ever loaded.
            moduleList.addAll(data)
            val moduleData = moduleList[0]
            tv_module_list.text = moduleData.name
            selectedModuleId = moduleData.id
            bindModuleName(moduleData.name)
            // Only the first module's paper list is shown, even when several modules were
            // returned.
            adapter.setNewData(moduleData.paperModuleList)
        }
    }

    private fun bindModuleName(name: String) {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_module
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
    }
}
