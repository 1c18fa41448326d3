package com.galvafen.teacher.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.galvafen.teacher.R;
import com.galvafen.teacher.common.application.TeacherApp;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Resource strings and the text steps that prepare server content for HtmlUtils.parse. The
 * string resources hold plain words; a value is joined to them, not formatted into them.
 */
public class StringUtils {

    private static final Pattern BLANK = Pattern.compile("<t>.*?</t>", Pattern.DOTALL);

    public static String getString(@StringRes int resId) {
        return TeacherApp.getInstance().getString(resId);
    }

    /** A value followed by its resource word, e.g. 59 and "s" give "59s". */
    public static String format(int value, @StringRes int resId) {
        return value + getString(resId);
    }

    /** The resource word followed by arg, e.g. "同意" and "(5s)" give "同意(5s)". */
    public static String formatString(@StringRes int resId, String arg) {
        return getString(resId) + nullToEmpty(arg);
    }

    /** A countdown value as it follows a label: "5" gives "(5s)". */
    public static String toFormatArg(String seconds) {
        return "(" + nullToEmpty(seconds) + "s)";
    }

    public static String joinString(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(nullToEmpty(part));
        }
        return builder.toString();
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    /** 8 to 25 characters are checked by the callers; here it may hold digits, letters and *._#@$%&-+! only. */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("[A-Za-z\\d*._#@$%&\\-+!]+");
    }

    public static boolean isLetter(String s) {
        return !TextUtils.isEmpty(s) && s.matches("[A-Za-z]+");
    }

    public static void deleteLastChar(StringBuilder builder) {
        if (builder != null && builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
    }

    /** The first occurrence of keyword in text, coloured. */
    public static CharSequence highlightKeyword(Context context, String text, String keyword) {
        SpannableStringBuilder builder = new SpannableStringBuilder(nullToEmpty(text));
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return builder;
        }
        int start = text.indexOf(keyword);
        if (start != -1) {
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_0088ff)),
                    start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public static String joinTranslateAndParaphrase(String translate, String paraphrase) {
        if (TextUtils.isEmpty(translate)) {
            return nullToEmpty(paraphrase);
        }
        if (TextUtils.isEmpty(paraphrase)) {
            return translate;
        }
        return translate + " " + paraphrase;
    }

    /** The report time ranges: 1 the last week, 2 the last month, 0 a custom range. */
    public static String getDataTypeName(int dataType) {
        switch (dataType) {
            case 1:
                return "近一周";
            case 2:
                return "近一个月";
            case 0:
                return "自定义";
            default:
                return "";
        }
    }

    /** A question's text after its number: 3 and "text" give "3. text". */
    public static String withIndex(String text, int index) {
        return index + ". " + nullToEmpty(text);
    }

    /** The content with every blank emptied, "<t>x</t>" to "<t></t>"; "" when it has no blank. */
    public static String parseContent(String content) {
        if (TextUtils.isEmpty(content) || !BLANK.matcher(content).find()) {
            return "";
        }
        return BLANK.matcher(content).replaceAll("<t></t>");
    }

    /** Puts the i-th number into the i-th blank; blanks past the end of the list stay empty. */
    public static String fillIndexes(String content, List<String> indexes) {
        Matcher matcher = BLANK.matcher(content);
        StringBuffer buffer = new StringBuffer();
        int i = 0;
        while (matcher.find()) {
            String index = indexes != null && i < indexes.size() ? indexes.get(i) : "";
            matcher.appendReplacement(buffer, Matcher.quoteReplacement("<t>" + index + "</t>"));
            i++;
        }
        matcher.appendTail(buffer);
        return buffer.toString();
    }

    /** Line breaks to "\n" and non-breaking spaces to plain ones. */
    public static String normalizeText(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("\r\n", "\n")
                .replaceAll("(?i)<br\\s*/?>", "\n")
                .replace("&nbsp;", " ")
                .replace('\u00A0', ' ');
    }

    /** Reading text laid out as paragraphs: each line trimmed, runs of empty lines made one. */
    public static String formatText(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        boolean gap = false;
        for (String line : s.split("\n")) {
            String trimmed = line.trim();
            if (trimmed.isEmpty()) {
                gap = builder.length() > 0;
                continue;
            }
            if (builder.length() > 0) {
                builder.append(gap ? "\n\n" : "\n");
            }
            builder.append(trimmed);
            gap = false;
        }
        return builder.toString();
    }

    public static String trimText(String s) {
        return s == null ? "" : s.trim();
    }

    /** Editor markup turned into the tags HtmlUtils.parse reads; paragraphs become lines. */
    public static String formatHtml(String s) {
        if (s == null) {
            return "";
        }
        return s.replaceAll("(?i)<br\\s*/?>", "\n")
                .replaceAll("(?i)</p>", "\n")
                .replaceAll("(?i)<strong>", "<b>").replaceAll("(?i)</strong>", "</b>")
                .replaceAll("(?i)<em>", "<i>").replaceAll("(?i)</em>", "</i>")
                .replaceAll("(?i)</?(p|span|div|font)(\\s[^>]*)?>", "")
                .replace("&nbsp;", " ")
                .replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&")
                .trim();
    }

    /** Editor tags (p, span, div, font) dropped and the text trimmed; "" when no text or image is left. */
    public static String cleanText(String s) {
        if (s == null) {
            return "";
        }
        String text = s.replace("\r", "").replaceAll("(?i)</?(p|span|div|font)(\\s[^>]*)?>", "")
                .replace("&nbsp;", " ").replace('\u00A0', ' ').trim();
        if (!text.contains("<image>") && text.replaceAll("<[^>]*>", "").trim().isEmpty()) {
            return "";
        }
        return text;
    }
}
