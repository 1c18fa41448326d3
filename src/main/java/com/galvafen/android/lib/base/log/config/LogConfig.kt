/*
 * Keeps one shared logging configuration, reached through getInstance: an enabled flag that starts
 * false and one Policy object per level; setEnabled returns the same instance so calls can be
 * chained.
 */
package com.galvafen.android.lib.base.log.config

internal class LogConfig {

    private var isEnabled = false
    private var debugPolicy: Policy = DebugPolicy()
    private var infoPolicy: Policy = InfoPolicy()
    private var warnPolicy: Policy = WarnPolicy()
    private var errorPolicy: Policy = ErrorPolicy()

    companion object {

        private val instance = LogConfig()

        fun getInstance() = instance

    }

    fun setEnabled(enabled: Boolean): LogConfig {
        isEnabled = enabled
        return this
    }

}

internal class InfoPolicy : Policy

internal class ErrorPolicy : Policy

internal class DebugPolicy : Policy

internal class WarnPolicy : Policy
