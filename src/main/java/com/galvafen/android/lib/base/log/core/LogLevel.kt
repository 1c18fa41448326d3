/*
 * Ranks log severities by number, DEBUG lowest, each with a one-letter label; fromLabel maps a
 * label back to its level and returns null for any other string.
 */
package com.galvafen.android.lib.base.log.core

enum class LogLevel(val value: Int, val label: String) {

    DEBUG(1, "D"),
    INFO(2, "I"),
    WARN(3, "W"),
    ERROR(4, "E");

    companion object {
        fun fromLabel(stringValue: String): LogLevel? {
            return when (stringValue) {
                DEBUG.label -> DEBUG
                INFO.label -> INFO
                WARN.label -> WARN
                ERROR.label -> ERROR
                else -> null
            }
        }
    }

}
