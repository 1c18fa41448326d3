/*
 * Rounds decimals half-up with BigDecimal, trims trailing zeros through string handling, and maps
 * score percentages and levels to display colors and labels. The rounding helpers set the scale,
 * then pass the result through stripTrailingZeros, which drops zeros after a decimal point. The
 * three color methods share the same bands: below 60 low, 60 up to 85 middle, and everything else,
 * including negatives and values over 100, falls to the high color.
 */
package com.galvafen.teacher.util;

import com.galvafen.teacher.R;

import java.math.BigDecimal;

public class NumberUtils {

    /**
     * 保留小数点后两位(四舍五入), 并去掉多余的0
     */
    public static double roundToTwoDecimals(double d) {
        // BigDecimal.valueOf(double) takes the shortest decimal form of the value, so 2.675
        // rounds to 2.68.
        d = BigDecimal.valueOf(d).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        // Round-trips through text only to trim zeros, so the double keeps its value.
        d = normalizeDouble(d);
        return d;
    }

    /**
     * 保留小数点后一位(四舍五入), 并去掉多余的0
     */
    public static double roundToOneDecimal(double d) {
        d = BigDecimal.valueOf(d).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
        d = normalizeDouble(d);
        return d;
    }

    /**
     * 保留小数点后一位(四舍五入), 并去掉多余的0
     */
    public static String formatOneDecimal(double d) {
        // Keeps the text form: 2.25 gives "2.3", and 3.04 gives "3.0" and then "3".
        String s = BigDecimal.valueOf(d).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
        return stripTrailingZeros(s);
    }

    /**
     * 保留小数点后一位(四舍五入), 并去掉多余的0
     */

    public static String formatDecimalString(String s) {
        // new BigDecimal throws NumberFormatException for text that is not a number, such as
        // "abc".
        String formatString = new BigDecimal(s).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
        return stripTrailingZeros(formatString);
    }

    private static double normalizeDouble(double d) {
        String strDouble = String.valueOf(d);
        strDouble = stripTrailingZeros(strDouble);
        return Double.parseDouble(strDouble);
    }


    public static String stripTrailingZeros(String strDouble) {
        // String.valueOf turns a null argument into the text "null", which has no dot and is
        // returned as is.
        strDouble = String.valueOf(strDouble);
        // Only strings with a dot after the first character are trimmed, so "100" keeps its zeros
        // and ".50" is left alone.
        if (strDouble.indexOf(".") > 0) {
            // The whole trailing zero run goes, then a bare dot: "2.500" becomes "2.5" and "3.0"
            // becomes "3".
            strDouble = strDouble.replaceAll("0+?$", "");//去掉多余的0
            strDouble = strDouble.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return strDouble;
    }

    public static String formatDouble(double d) {
        return stripTrailingZeros(String.valueOf(d));
    }

    public static String getScoreColor(double scoreRate) {
        String color = "#1DC060";
        // A negative rate fails the first two tests and takes the third branch; a rate over 100,
        // or NaN, matches none and keeps the default.
        if (scoreRate < 60 && scoreRate >= 0) {
            //低
            color = "#FF3C30";
        } else if (scoreRate >= 60 && scoreRate < 85) {
            //中
            color = "#FFB032";
        } else if (scoreRate < 100) {
            color = "#1DC060";
        } else if (scoreRate == 100) {
            //高
            color = "#1DC060";
        }
        return color;
    }

    public static int getScoreColorRes(double scoreRate) {
        int color = R.color.revision_color_1DC060;
        if (scoreRate < 60 && scoreRate >= 0) {
            //低
            color = R.color.common_color_F6424F;
        } else if (scoreRate >= 60 && scoreRate < 85) {
            //中
            color = R.color.revision_color_FFB112;
        } else if (scoreRate < 100) {
            //高
            color = R.color.revision_color_1DC060;
        } else if (scoreRate == 100) {
            //高
            color = R.color.revision_color_1DC060;
        }
        return color;
    }

    public static int getRateColorRes(double scoreRate, double question_score) {
        // Turns a raw score into a percentage of the full score: 7 of 10 gives 70 and the middle
        // color; a full score of 0 yields infinity or NaN, which keeps the default.
        scoreRate = (double) (scoreRate * 100.0 / question_score);

        int color = R.color.revision_color_1DC060;
        if (scoreRate < 60 && scoreRate >= 0) {
            //低
            color = R.color.common_color_F6424F;
        } else if (scoreRate >= 60 && scoreRate < 85) {
            //中
            color = R.color.revision_color_FFB112;
        } else if (scoreRate < 100) {
            //高
            color = R.color.revision_color_1DC060;
        } else if (scoreRate == 100) {
            //高
            color = R.color.revision_color_1DC060;
        }
        return color;
    }

    public static String getLevelLabel(int level) {
        // Levels up to 2 are low, 3 and 4 middle, and 5 and above high.
        return level <= 2 ? "低" : level <= 4 ? "中" : "高";
    }

}
