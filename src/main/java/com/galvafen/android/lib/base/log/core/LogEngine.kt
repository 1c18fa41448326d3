/*
 * Base for log outputs: print hands an entry to the subclass's write only if its level is at least
 * the engine's minimum, INFO by default, and reads and deletes default to empty results or
 * nothing.
 */
package com.galvafen.android.lib.base.log.core

import com.galvafen.android.lib.base.model.LogData

internal abstract class LogEngine constructor(private val level: LogLevel = LogLevel.INFO) {

    fun print(time: String, level: LogLevel, tag: String, log: String, stack: String?) {
        if (level.value >= this.level.value) {
            write(time, level, tag, log, stack)
        }
    }

    protected abstract fun write(
        time: String,
        level: LogLevel,
        tag: String,
        log: String,
        stack: String?
    )

    open fun getLogs(count: Int): List<LogData> = mutableListOf()

    open fun queryLogs(tag: String?, count: Int): List<LogData> = mutableListOf()

    open fun deleteLogs(days: Int) {
    }

}
