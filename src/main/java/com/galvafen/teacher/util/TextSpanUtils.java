/*
 * Builds styled text by joining two or three strings into one SpannableStringBuilder and giving
 * each segment its own color, absolute size or bold span. Segment bounds are running sums of the
 * string lengths: the first covers [0, len1), the second [len1, len1+len2), and the third starts
 * at len1+len2. Every span uses SPAN_EXCLUSIVE_EXCLUSIVE, so text later inserted at a segment's
 * edge does not take its style. appendClickableSuffix instead changes a caller's builder, adds an
 * inline icon that can be clickable, and sets the result on a TextView.
 */
package com.galvafen.teacher.util;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.galvafen.teacher.callback.StringCallback;
import com.galvafen.teacher.core.widget.CenteredImageSpan;

/**
 * 文本Span相关辅助工具
 */
public class TextSpanUtils {

    /**
     * 构造两个字符串颜色不同的SpannableStringBuilder
     */
    public static SpannableStringBuilder buildColorSpannable(@NonNull String s1, @NonNull String s2, @ColorInt int color1, @ColorInt int color2) {
        // For example, s1 "Total: " (7 chars) and s2 "12" give color1 on 0..7 and color2 on 7..9.
        // An empty string gives an empty range.
        int len1 = s1.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(s1 + s2);
        setForegroundColor(builder, color1, 0, len1);
        setForegroundColor(builder, color2, len1, len1 + s2.length());
        return builder;
    }

    /**
     * 构造两个字符串颜色、字号不同的SpannableStringBuilder
     */
    public static SpannableStringBuilder buildSizedColorSpannable(@NonNull String s1, @NonNull String s2, @ColorInt int color1, @ColorInt int color2, int altSize1, int altSize2){
        int len1 = s1.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(s1 + s2);
        setForegroundColor(builder, color1, 0, len1);
        setForegroundColor(builder, color2, len1, len1 + s2.length());
        // Sizes are in dp because setAbsoluteSize passes dip as true.
        setAbsoluteSize(builder, altSize1, 0, len1);
        setAbsoluteSize(builder, altSize2, len1, len1 + s2.length());
        return builder;
    }

    /**
     * 构造三个字符串颜色不同的SpannableStringBuilder
     */
    public static SpannableStringBuilder buildThreeColorSpannable(
            @NonNull String s1, @NonNull String s2, @NonNull String s3,
            @ColorInt int color1, @ColorInt int color2, @ColorInt int color3) {
        int len1 = s1.length();
        int len2 = s2.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(s1 + s2 + s3);
        setForegroundColor(builder, color1, 0, len1);
        setForegroundColor(builder, color2, len1, len1 + s2.length());
        // The third range is shifted by both earlier lengths.
        setForegroundColor(builder, color3, len1 + len2, len1 + len2 + s3.length());
        return builder;
    }

    /**
     * 构造三个字符串颜色不同的SpannableStringBuilder
     * @param s1 文本1
     * @param s2 文本2
     * @param s3 文本3
     * @param color1 文本1的颜色
     * @param color2 文本2的颜色
     * @param color3 文本3的颜色
     * @param altSize1 文本1的字号大小（相对dp）
     * @param altSize2 文本2的字号大小（相对dp）
     * @param altSize3 文本3的字号大小（相对dp）
     */
    public static SpannableStringBuilder buildThreeColorSizedSpannable(
            @NonNull String s1, @NonNull String s2, @NonNull String s3,
            @ColorInt int color1, @ColorInt int color2, @ColorInt int color3,
            int altSize1, int altSize2, int altSize3) {
        int len1 = s1.length();
        int len2 = s2.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(s1 + s2 + s3);
        // 设置颜色
        setForegroundColor(builder, color1, 0, len1);
        setForegroundColor(builder, color2, len1, len1 + s2.length());
        setForegroundColor(builder, color3, len1 + len2, len1 + len2 + s3.length());
        // 设置字号大小
        setAbsoluteSize(builder, altSize1, 0, len1);
        setAbsoluteSize(builder, altSize2, len1, len1 + s2.length());
        setAbsoluteSize(builder, altSize3, len1 + len2, len1 + len2 + s3.length());
        return builder;
    }

    /**
     * 构造两个字符串字号不同（可分别加粗）的SpannableStringBuilder
     */
    public static SpannableStringBuilder buildSizedSpannable(@NonNull String s1, @NonNull String s2, int altSize1, int altSize2, boolean isBold1, boolean isBold2) {
        int len1 = s1.length();
        SpannableStringBuilder builder = new SpannableStringBuilder(s1 + s2);
        setAbsoluteSize(builder, altSize1, 0, len1);
        setAbsoluteSize(builder, altSize2, len1, len1 + s2.length());
        // Each range needs its own StyleSpan, because setting an already attached span object
        // again moves it instead of adding a second one.
        if(isBold1) {
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            builder.setSpan(boldSpan, 0, len1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if(isBold2){
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            builder.setSpan(boldSpan, len1, len1 + s2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * 设置绝对字号大小, AbsoluteSize表示按字号大小设置，与RelativeSizeSpan另外一种大小指定方式区分开来
     * @param builder Spannable对象
     * @param altSize 字号大小
     * @param start 作用开始位置
     * @param end 作用结束位置
     */
    private static void setAbsoluteSize(@NonNull SpannableStringBuilder builder, int altSize, int start, int end){
        int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        // With dip set to true, altSize is scaled by screen density, so 16 becomes 32 pixels at
        // density 2.0.
        boolean dip = true;
        setAbsoluteSizeSpan(builder, altSize, dip, start, end, flag);
    }

    private static void setAbsoluteSizeSpan(@NonNull SpannableStringBuilder builder, int altSize, boolean dip, int start, int end, int flag) {
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(altSize, dip);
        builder.setSpan(sizeSpan, start, end, flag);
    }

    /**
     * 设置字符颜色
     */
    public static void setForegroundColor(@NonNull SpannableStringBuilder builder, @ColorInt int color, int start, int end){
        // This method is public so callers can also color any range of their own builders.
        setForegroundColorSpan(builder, color, start,  end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private static void setForegroundColorSpan(@NonNull SpannableStringBuilder builder, @ColorInt int color, int start, int end, int flag) {
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        builder.setSpan(colorSpan, start, end, flag);
    }

    /**
     * 在末尾追加图标（占位文本 "pp"），value 非空时图标可点击并回调 value
     */
    public static void appendClickableSuffix(SpannableStringBuilder builder, String value, TextView textView, @DrawableRes int iconResId, StringCallback callback) {
        // The leading space separates the icon from the existing text. The image span covers
        // indices 1 to 3, the two "pp" placeholder characters, so they draw as the icon.
        SpannableStringBuilder _builder = new SpannableStringBuilder(" pp");
        CenteredImageSpan imageSpan = new CenteredImageSpan(textView.getContext(), iconResId);
        _builder.setSpan(imageSpan, 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(_builder);

        // After the append, the icon is the last two characters, so mark - 2 to mark covers
        // exactly the icon.
        int mark = builder.length();
        // With a null or empty value the icon is still appended, but nothing is clickable.
        if (!TextUtils.isEmpty(value)) {
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // The callback is checked only when the icon is clicked, so a null callback
                    // makes the click do nothing.
                    if (callback != null) {
                        callback.onResult(value);
                    }
                }
            };
            builder.setSpan(clickableSpan, mark - 2, mark, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
        // LinkMovementMethod passes touches to the ClickableSpan, and without it the icon would
        // not respond. It is set even when no clickable span was added.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
