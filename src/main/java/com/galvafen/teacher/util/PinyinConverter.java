package com.galvafen.teacher.util;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinConverter {
    private HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    public PinyinConverter() {
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /**
     * 获取字符串中各字拼音的首字母
     *
     * @param separator    分隔符
     * @param caseTypeFlag 大小写标记 111大写 其他小写 333首字母大写
     */
    public String toPinyin(String str, String separator, int caseTypeFlag)
            throws BadHanyuPinyinOutputFormatCombination {
        return convert(str, separator, "", caseTypeFlag);
    }

    public String convert(String str, String separator, String specials, int caseTypeFlag)
            throws BadHanyuPinyinOutputFormatCombination {
        if (str == null || str.trim().length() == 0) {
            return "";
        }
        // Only 111 gives uppercase; any other flag, 333 included, reads lowercase, and 333 then
        // raises just the first letter, so its initial comes out uppercase anyway.
        if (caseTypeFlag == 111) {
            format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        } else {
            format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        }
        StringBuilder pinyin = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // 如果是英文
            if (c <= '\u0080') {
                pinyin.append(c);
                continue;
            }

            String[] result = PinyinHelper.toHanyuPinyinStringArray(c, format);
            if (result == null) {
                pinyin.append(c);
                continue;
            }
            String s = result[0];
            // With specials set, the first reading that starts with it replaces the default first
            // reading; if none matches, the first reading stays.
            if (!TextUtils.isEmpty(specials)) {
                for (String item : result) {
                    if (item.startsWith(specials)) {
                        s = item;
                        break;
                    }
                }
            }
            if (caseTypeFlag == 333) {
                s = s.toUpperCase().charAt(0) + s.substring(1);
            }
            if (s.length() >= 1) {
                s = s.substring(0, 1);
            }
            pinyin.append(s);
            // A separator follows each converted character except the string's last: "张三" with "-"
            // and 111 gives "Z-S", while passed-through characters get none.
            pinyin.append(i == str.length() - 1 ? "" : separator);
        }
        return pinyin.toString().trim();
    }

    /**
     * 获取大写的拼音首字母
     */
    public String toUpperPinyin(String str)
            throws BadHanyuPinyinOutputFormatCombination {
        return toPinyin(str, "", 111);
    }

    /**
     * 获取首字母
     */
    public String getFirstLetter(String str) throws BadHanyuPinyinOutputFormatCombination {
        String pin = toUpperPinyin(str);
        String letter = null;
        // Longer results keep only their first letter, so "ZS" gives "Z"; an empty or one-letter
        // result is returned as is.
        if (pin.length() > 1) {
            letter = pin.substring(0, 1);
        }
        if (pin.length() > 1) {
            return letter;
        }
        return pin;
    }

}
