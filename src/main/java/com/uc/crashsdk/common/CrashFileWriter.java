/*
 * Declares callbacks an implementer supplies: reporting a message with two codes, file handling,
 * key lookup and an enabled switch.
 */
package com.uc.crashsdk.common;

import java.io.File;

public interface CrashFileWriter {

    void report(String message, int code, int extra);

    File resolveFile(File file);

    void processFile(String name, File file, String extra);

    void appendToFile(File file, String text);

    String resolveValue(String key, boolean flag);

    void setEnabled(boolean enabled);

}
