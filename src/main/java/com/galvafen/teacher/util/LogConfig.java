/*
 * A lazily created singleton that holds logging settings: method count 3, thread count 3, INFO
 * level and disabled. Only threadCount has a getter.
 */
package com.galvafen.teacher.util;

import com.galvafen.android.lib.base.log.core.LogLevel;

public class LogConfig {
    private static LogConfig instance;
    private int methodCount = 3;
    private int threadCount = 3;
    private LogLevel logLevel = LogLevel.INFO;
    private boolean enabled = false;

    private LogConfig() {
    }

    public static LogConfig getInstance() {

        if (instance == null) {
            instance = new LogConfig();
        }
        return instance;
    }

    public int getThreadCount() {
        return threadCount;
    }


}
