/*
 * Orders version strings by the integer built from all their digits and falls back to plain string
 * order on a tie. "1.10" gives 110 and "1.9" gives 19, so 1.10 sorts after 1.9, and "2.0" (20)
 * sorts before "1.10"; a string with no digits counts as zero.
 */
package com.galvafen.teacher.util;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigInteger;

public class VersionName implements Serializable, Comparable<VersionName> {
    private String version;

    public VersionName(String version) {
        this.version = version;
    }

    private BigInteger extractNumber(String s) {
        s = s.replaceAll("[^\\d]", "");
        if (!TextUtils.isEmpty(s)) {
            // BigInteger keeps long digit runs from overflowing.
            return new BigInteger(s);
        } else {
            return BigInteger.ZERO;
        }
    }

    public String getVersion() {
        return version;
    }

    @Override
    public int compareTo(VersionName o) {
        String name1 = getVersion();
        String name2 = o.getVersion();
        BigInteger bigInteger1 = extractNumber(name1);
        BigInteger bigInteger2 = extractNumber(name2);
        if (bigInteger1.compareTo(bigInteger2) == 0) {
            return name1.compareTo(name2);
        }
        return bigInteger1.compareTo(bigInteger2);
    }
}
