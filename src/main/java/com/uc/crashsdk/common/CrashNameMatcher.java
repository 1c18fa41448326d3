/*
 * A single-method predicate over two strings; implementers decide what a match means.
 */
package com.uc.crashsdk.common;

public interface CrashNameMatcher {

    boolean matches(String first, String second);

}
