/*
 * Shows log entries from XyLog in one list, with a second list of hours beside it that scrolls the
 * log list to the first entry of each hour. onDataReady reads "param1" from the arguments, queries
 * XyLog with no filter and passes the result to setLogs, which fills both adapters. The query
 * button repeats the query with the trimmed text of et_log as filter. setLogs relies on initData
 * having run, because the lateinit adapters are created there. Tapping an entry opens a DialogLog
 * with it, and long-pressing copies its content to the clipboard.
 */
package com.galvafen.teacher.core.fragment.profile

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galvafen.android.lib.base.log.core.XyLog
import com.galvafen.android.lib.base.model.LogData
import com.galvafen.teacher.R
import com.galvafen.teacher.common.base.BaseFragmentNew
import com.galvafen.teacher.core.adapter.profile.LogAdapter
import com.galvafen.teacher.core.adapter.profile.LogTimeAdapter
import com.galvafen.teacher.core.dialog.DialogLog
import com.galvafen.teacher.core.model.bean.KeyValue
import com.galvafen.teacher.core.widget.DividerItemDecoration
import com.galvafen.teacher.util.DateUtils
import com.galvafen.teacher.util.KeyboardUtils
import com.galvafen.teacher.util.ListUtils
import com.galvafen.teacher.util.ToastUtils
import kotlinx.android.synthetic.main.log_fragment.*
import java.util.Calendar

/**
 * 日志列表，右侧按小时导航定位
 * */
class LogFragment : BaseFragmentNew() {
    private lateinit var logAdapter: LogAdapter
    private lateinit var logTimeAdapter: LogTimeAdapter
    /**
     * The Lazy is kept so the dialog is built only on the first tap; logDialog delegates to it, so
     * every later tap reuses that one instance.
     */
    private val dialogLazy = lazy { DialogLog() }
    private val logDialog by dialogLazy
    /**
     * Set in onDataReady from "param1", or 0 when the key is absent; onQueryClick reads it with
     * !!, so it relies on onDataReady having set it first.
     */
    private var paramValue: Int? = null

    private fun showLogDialog(
            adapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ) {
        val data = adapter.data[position] as LogData
        logDialog.setLogData(data)
        logDialog.show(childFragmentManager, "javaClass")
    }

    private fun scrollToTimeItem(
            adapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ) {
        val data = adapter.data[position] as KeyValue
        // valueStr holds the index of the first log of that hour, as built in setLogs; for example
        // "7" scrolls recycler_view to position 7.
        recycler_view.scrollToPosition(data.valueStr.toInt())
    }

    private fun onQueryClick(view: View) {
        val text = et_log.text.toString()
                .trim()
        val list: List<LogData>
        // Blank or whitespace-only input queries with null, which is the same unfiltered query
        // onDataReady makes.
        list = if (!TextUtils.isEmpty(text)) {
            XyLog.queryLogs(text, paramValue!!)
        } else {
            XyLog.queryLogs(null, paramValue!!)
        }
        setLogs(list)
        KeyboardUtils.hideSoftInputFromView(this.view)
    }

    companion object {
         fun newInstance(param1: Int): LogFragment {
            val fragment = LogFragment()
            val args = Bundle()
            args.putInt("param1", param1)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * On an empty list only logAdapter is updated, and the hour list keeps whatever items it had
     * before.
     */
    private fun setLogs(list: List<LogData>) {
        logAdapter.setNewData(list)
        if (ListUtils.isNotEmpty(list)) {
            val calendar = Calendar.getInstance()
            // 每个小时对应该小时第一条日志的位置
            val countMap: MutableMap<Int, Int> = LinkedHashMap()
            var index = 0
            // For example, entries at 09:05, 09:40 and 10:02 give {9=0, 10=2}, which become the
            // navigation items ("9", 0) and ("10", 2).
            for (data in list) {
                calendar.time = DateUtils.parseDateTime(
                        data.time
                )
                val hour = calendar[Calendar.HOUR_OF_DAY]
                val lastIndex = countMap[hour]
                // Only the first index seen for an hour is stored; later entries of the same hour
                // just advance index.
                if (lastIndex == null) {
                    countMap[hour] = index
                }
                index++
            }
            if (countMap.isNotEmpty()) {
                val list1: MutableList<KeyValue?> = ArrayList()
                for (hour in countMap.keys) {
                    list1.add(
                            KeyValue(hour.toString(), countMap[hour])
                    )
                }
                logTimeAdapter.setNewData(list1)
            }
        }
    }

 protected override fun initData() {
        recycler_view.layoutManager = LinearLayoutManager(context)
        val divider = DividerItemDecoration(
                1, ContextCompat.getColor(requireContext(), R.color.dividerLight))
        recycler_view.addItemDecoration(divider)
        logAdapter = LogAdapter(null)
        logAdapter.setOnItemLongClickListener { adapter, view, position ->
            copyLogContent(
                    adapter, view, position
            )
        }
        logAdapter.setOnItemClickListener { adapter, view, position ->
            showLogDialog(
                    adapter, view, position
            )
        }
        recycler_view.adapter = logAdapter
        rv_navigation.layoutManager =
            LinearLayoutManager(context)
        logTimeAdapter = LogTimeAdapter(null)
        logTimeAdapter.setOnItemClickListener { adapter, view, position ->
            scrollToTimeItem(
                    adapter, view, position
            )
        }
        rv_navigation.adapter = logTimeAdapter
        btn_query.setOnClickListener { view: View -> onQueryClick(view) }
    }

    private fun copyLogContent(
            adapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ): Boolean {
        // Reads from logAdapter itself rather than from the adapter parameter; both refer to the
        // same list here.
        val data = logAdapter.data
        val content = (data[position] as LogData).content
        val manager = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        //创建ClipData对象
        val clipData = ClipData.newPlainText(content, content)
        //添加ClipData对象到剪切板中
        manager.setPrimaryClip(clipData)
        ToastUtils.showToast("复制成功")
        // Returning true reports the long press as consumed.
        return true
    }

    protected override fun onDataReady() {
        // Without arguments it returns early, so paramValue stays null and both lists stay empty.
        val bundle = arguments ?: return
        paramValue = bundle.getInt("param1", 0)
        val logData = XyLog.queryLogs(null, paramValue!!)
        setLogs(logData)
    }

    override fun getLayoutId(): Int {
        return R.layout.log_fragment
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
