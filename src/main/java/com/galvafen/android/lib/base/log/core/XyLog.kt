/*
 * Sends each log call to every registered engine: the public methods build an optional stack text,
 * then dispatch stamps the time and has each engine print the entry, by default on a dedicated
 * Handler thread. One main engine, set by replaceEngine, also answers getLogs and queryLogs and
 * handles clearLogs; until one is set these return empty lists or do nothing. In debugAt, infoAt
 * and errorAt, depth and count choose which call-stack frames go into the stack text.
 */
package com.galvafen.android.lib.base.log.core

import android.os.Handler
import android.os.HandlerThread
import com.galvafen.android.lib.base.model.LogData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.min

@Suppress("unused")
class XyLog {

    companion object {

        /**
         * Every engine in this list gets each entry, in the order the engines were added.
         */
        private val engines = arrayListOf<LogEngine>()

        /**
         * Built on first use; the thread starts before its looper is read, and posted entries
         * print one at a time in posting order.
         */
        private val handler by lazy {
            val handlerThread = HandlerThread("thread-xy-log")
            handlerThread.start()
            Handler(handlerThread.looper)
        }

        /**
         * Main engine for reads and clears; null until replaceEngine runs.
         */
        private var engine: LogEngine? = null

        private var stackDepth = 3

        internal fun addEngine(logEngine: LogEngine) {
            engines.add(logEngine)
        }

        fun debug(tag: String, log: String) {
            // Depth trace: debug passes 1, debugAt adds 1, logWithCaller adds 1 and
            // buildStackTrace adds 3, so the text starts at index 6 of a new Throwable's frames
            // and keeps one frame.
            debugAt(tag, log, 1, 1)
        }

        fun debugAt(tag: String, log: String, depth: Int, count: Int) {
            logWithCaller(LogLevel.DEBUG, tag, log, depth + 1, count)
        }

        @JvmStatic
        fun clearLogs() {
            engine?.deleteLogs(-1)
        }

        @JvmStatic
        fun error(tag: String, log: String) {
            errorAt(tag, log, 1, 1)
        }

        fun errorAt(tag: String, log: String, depth: Int, count: Int) {
            logWithCaller(LogLevel.ERROR, tag, log, depth + 1, count)
        }

        @JvmStatic
        fun errorWithThrowable(tag: String, log: String, throwable: Throwable) {
            // Uses the throwable's whole trace from frame 0, led by its message when it has one.
            val stack = formatStackTrace(
                throwable,
                0, throwable.stackTrace.size
            )
            dispatch(LogLevel.ERROR, tag, log, stack)
        }

        @JvmStatic
        fun errorThrowable(tag: String, throwable: Throwable) {
            errorWithThrowable(tag, "", throwable)
        }

        @JvmStatic
        fun info(tag: String, log: String) {
            infoAt(tag, log, 1, 1)
        }

        fun infoAt(tag: String, log: String, depth: Int, count: Int) {
            logWithCaller(LogLevel.INFO, tag, log, depth + 1, count)
        }

        fun logByLevel(levelLabel: String, tag: String, log: String) {
            logByLevelWithStack(levelLabel, tag, log, "")
        }

        fun logByLevelWithStack(levelLabel: String, tag: String, log: String, stack: String?) {
            // Unknown labels are dropped silently: "W" logs at WARN, while "w" logs nothing.
            val level = LogLevel.fromLabel(levelLabel) ?: return
            dispatch(level, tag, log, stack)
        }

        @JvmStatic
        fun getLogs(count: Int): List<LogData> {
            return engine?.getLogs(count) ?: emptyList()
        }

        fun queryLogs(tag: String?, count: Int): List<LogData> {
            return engine?.queryLogs(tag, count) ?: emptyList()
        }

        internal fun replaceEngine(logEngine: LogEngine) {
            engine?.takeIf { engines.contains(it) }?.let {
                engines.remove(it)
            }
            engine = logEngine
            // An engine already listed, for example through addEngine, is not added again, so it
            // does not print each entry twice.
            if (!engines.contains(logEngine)) {
                engines.add(logEngine)
            }
        }

        private fun logWithCaller(
            level: LogLevel,
            tag: String,
            log: String,
            depth: Int,
            count: Int,
            post: Boolean = true
        ) {
            val stack = buildStackTrace(depth + 1, count)
            dispatch(level, tag, log, stack, post)
        }

        // Skips the logger's own frames so the trace starts at the caller.
        private fun buildStackTrace(depth: Int, count: Int): String {
            // A new Throwable records the current stack here and has a null message, so only
            // frames are written.
            val current = Throwable()
            return formatStackTrace(current, depth + 3, count)
        }

        private fun formatStackTrace(throwable: Throwable?, depth: Int, count: Int): String {
            throwable ?: return ""
            val stringBuffer = StringBuffer()
            throwable.message?.takeIf { it.isNotEmpty() }?.let {
                stringBuffer.append("$it\n")
            }
            // When depth is at or past the end of the trace, no frames are written.
            val trace = throwable.stackTrace.takeIf { throwable.stackTrace.size > depth }
            trace?.apply {
                // Example: 10 frames, depth 6, count 1 gives steps 7, so only frame 6 is written;
                // with count 10, steps is capped at 10 and frames 6 to 9 are written.
                val steps = min(this.size, count + depth)
                (depth until steps).forEach {
                    val traceElement = this[it]
                    if (it > depth) {
                        stringBuffer.append("\n")
                    }
                    stringBuffer.append(traceElement.toString())
                }
            }
            return stringBuffer.toString()
        }

        @Suppress("SimpleDateFormat")
        private fun write(
            level: LogLevel,
            tag: String,
            log: String,
            stack: String?,
            post: Boolean
        ) {
            // The time is taken on the calling thread before posting, so it marks the log call; a
            // new formatter per call means none is shared across threads.
            val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINESE).format(Date())

            val deal: () -> Unit = {
                engines.forEach { it.print(time, level, tag, log, stack) }
            }

            // Every call in this class leaves post true, so engines print on the handler thread
            // rather than the caller's.
            if (post) {
                handler.post { deal.invoke() }
            } else {
                deal.invoke()
            }

        }

        private fun dispatch(
            level: LogLevel,
            tag: String,
            log: String,
            stack: String?,
            post: Boolean = true
        ) {
            write(level, tag, log, stack, post)
        }

    }

}
