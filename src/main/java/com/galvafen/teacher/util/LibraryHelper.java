/*
 * Offers release as a single static entry point that calls d_2.d().e().
 */
package com.galvafen.teacher.util;

import c.b.a.a.d_2;

public class LibraryHelper {

    public static void release() {
        d_2.d().e();
    }
}
