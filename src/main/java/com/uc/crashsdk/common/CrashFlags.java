/*
 * Static helpers over an int bit set in which only bits 0x1, 0x10, 0x100 and 0x100000 are
 * recognised; merging and clearing keep results within that mask.
 */
package com.uc.crashsdk.common;

public class CrashFlags {

    public static int mergeFlags(int flags, int newFlags) {
        // Example: mergeFlags(0x1, 0x1010) gives 0x1011 & 0x100111 = 0x11, which drops the
        // unrecognised 0x1000 bit.
        return (flags | newFlags) & 0x100111;
    }

    public static boolean hasExtendedFlag(int flags) {
        return (flags & 0x100000) != 0;
    }

    public static boolean hasFlagBit4(int flags) {
        return (flags & 0x10) != 0;
    }

    public static boolean hasFlagBit0(int flags) {
        return (flags & 0x1) != 0;
    }

    public static boolean hasFlagBit8(int flags) {
        return (flags & 0x100) != 0;
    }

    public static int clearFlags(int flags, int clearMask) {
        // Bits outside the mask are never cleared: clearFlags(0x1011, 0x1001) removes only 0x1 and
        // returns 0x1010.
        return flags & (~(clearMask & 0x100111));
    }

}
