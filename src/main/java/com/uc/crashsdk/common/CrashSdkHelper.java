/*
 * Declares an empty class with no fields or methods.
 */
package com.uc.crashsdk.common;

public class CrashSdkHelper {
}
