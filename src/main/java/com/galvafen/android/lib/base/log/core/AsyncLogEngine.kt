/*
 * Sends log inserts and deletions through one background thread so callers don't wait on storage,
 * while reads query the data manager on the calling thread and turn a null result into an empty
 * list.
 */
package com.galvafen.android.lib.base.log.core

import com.galvafen.android.lib.base.dao.LogDataManager
import com.galvafen.android.lib.base.model.LogData
import java.util.concurrent.Executors

internal class AsyncLogEngine(level: LogLevel) : LogEngine(level) {

    /**
     * One thread runs queued tasks in the order they were submitted, so inserts and deletes keep
     * their call order.
     */
    private val executor = Executors.newSingleThreadExecutor()

    override fun deleteLogs(days: Int) {
        executor.execute {
            LogDataManager.getInstance().deleteLogsBefore(days)
        }
    }

    override fun write(time: String, level: LogLevel, tag: String, log: String, stack: String?) {
        executor.execute {
            LogDataManager.getInstance().insertLog(time, level.label, tag, log, stack)
        }
    }

    override fun getLogs(count: Int): List<LogData> {
        return LogDataManager.getInstance().queryRecentLogs(count) ?: arrayListOf()
    }

    override fun queryLogs(tag: String?, count: Int): List<LogData> {
        return LogDataManager.getInstance().queryLogs(tag, count) ?: arrayListOf()
    }

    /**
     * Queues a getInstance call on the worker thread so whatever it does on first use runs there,
     * ahead of later queued work.
     */
    fun warmUp() {
        executor.execute { LogDataManager.getInstance() }
    }

}
