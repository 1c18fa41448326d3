// Stand-in for Huawei ScanKit: a decoded code.
package com.huawei.hms.ml.scan;

public class HmsScan {
    /** The code's raw content. */
    public String originalValue;
    /** The content as shown to the user. */
    public String showResult;
}
