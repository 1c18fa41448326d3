/*
 * Prints each entry that passes the level filter through the Logger library, picking the call by
 * level and joining tag, message and stack into one text.
 */
package com.galvafen.android.lib.base.log.core

import com.orhanobut.logger.Logger

internal class PrettyLogEngine(level: LogLevel) : LogEngine(level) {

    override fun write(time: String, level: LogLevel, tag: String, log: String, stack: String?) {
        when (level.value) {
            // A null stack is appended as the text "null".
            LogLevel.DEBUG.value -> Logger.d("$tag:" + log + "\n" + stack)
            LogLevel.INFO.value -> Logger.i("$tag:" + log + "\n" + stack)
            LogLevel.WARN.value -> Logger.w("$tag:" + log + "\n" + stack)
            LogLevel.ERROR.value -> Logger.e("$tag:" + log + "\n" + stack)
        }
    }

}
