/*
 * Turns text marked with a small tag set (<c>, <l>, <r>, <b>, <i>, <u>, <u2>, <blockquote>) into a
 * SpannableStringBuilder. parse strips <xmp> wrappers. applyStyles then records each tag pair as a
 * LabelStyle holding raw indices and a numeric type, and the score helpers add type-7 colour
 * ranges. applyToBuilder sets spans at the raw positions, deletes the tag text back to front, and
 * applies the colours last. The types are 1 italic, 2 bold, 3 left, 4 right, 5 center, 6
 * blockquote, 7 colour, 8 underline, 9 custom underline and 11 image.
 */
package com.galvafen.teacher.util;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import com.galvafen.teacher.core.model.bean.LabelStyle;
import com.galvafen.teacher.core.model.bean.ReadingAnswerBean;
import com.galvafen.teacher.core.model.bean.ResultMarkBean;
import com.galvafen.teacher.core.widget.MyUnderLineSpan;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HtmlUtils {

    /**
     * Each tag kind is scanned independently, so nested tags each yield their own LabelStyle. All
     * positions are indices into the line with its tags still present.
     */
    private static void applyStyles(List<LabelStyle> list, String line, int start) {
        if (line.contains("<c>")) {
            addCenterStyles(list, line, start);
        }
        if (line.contains("<l>")) {
            addLeftStyles(list, line, start);
        }
        if (line.contains("<r>")) {
            addRightStyles(list, line, start);
        }

        if (line.contains("<b>")) {
            addBoldStyles(list, line, start);
        }

        if (line.contains("<i>")) {
            addItalicStyles(list, line, start);
        }

        if (line.contains("<blockquote>")) {
            addBlockquoteStyles(list, line, start);
        }

        if (line.contains("<u>")) {
            addUnderlineStyles(list, line, start);
        }
        if (line.contains("<u2>")) {
            addUnderline2Styles(list, line, start);
        }
    }


    /**
     * Adds a type-7 colour range for each detail's text. The search runs left to right from the
     * end of the previous match, so repeated characters map to successive occurrences. For
     * example, with line "abab" and details "a", "b", "a", the matches are at 0, 1 and 2. A detail
     * that is not found is skipped without moving the cursor. applyToBuilder applies type 7 after
     * deleting tags, so line should be the tag-free text.
     */
    public static void addScoreStyles(ResultMarkBean.ResultBean resultBean, String line, List<LabelStyle> list) {

        if (TextUtils.isEmpty(line)) return;
        List<ResultMarkBean.ResultBean.DetailsBean> details = resultBean.getDetails();
        if (TextUtils.isEmpty(line) || ListUtils.isEmpty(details)) return;
        int scoreStart = 0;
        int start;
        for (ResultMarkBean.ResultBean.DetailsBean charX : details) {
            // An exception from one entry is caught and logged, so the remaining details are still
            // processed.
            try {
                start = line.indexOf(charX.getCharX(), scoreStart);
                if (start == -1) continue;
                String scoreColor = NumberUtils.getScoreColor(charX.getScore());
                LabelStyle back = new LabelStyle();
                back.setStart(start);
                back.setEnd(start + charX.getCharX().length());
                back.setType(7);
                back.setColor(scoreColor);
                scoreStart = charX.getCharX().length();
                // The next search starts just after this match, at start plus the matched length.
                scoreStart = +start + scoreStart;
                list.add(back);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Uses the same cursor-based matching as addScoreStyles, keyed on word names. Here the score
     * arrives as a string and is parsed as a double, and a parse failure skips only that word.
     */
    public static void addReadingScoreStyles(List<ReadingAnswerBean.ReadingAnswerData.ListBean> details, String line, List<LabelStyle> list) {

        if (TextUtils.isEmpty(line)) return;
        if (TextUtils.isEmpty(line) || ListUtils.isEmpty(details)) return;
        int scoreStart = 0;
        int start;
        for (ReadingAnswerBean.ReadingAnswerData.ListBean charX : details) {
            try {
                start = line.indexOf(charX.getWordName(), scoreStart);
                if (start == -1) continue;
                String scoreColor = NumberUtils.getScoreColor(Double.parseDouble(charX.getScore()));
                LabelStyle back = new LabelStyle();
                back.setStart(start);
                back.setEnd(start + charX.getWordName().length());
                back.setType(7);
                back.setColor(scoreColor);
                scoreStart = charX.getWordName().length();
                scoreStart = +start + scoreStart;
                list.add(back);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finds the first open tag and the first close tag at or after start, and records the range
     * [open, close) as type 6. It then recurses from 13 characters past the close tag, the length
     * of "</blockquote>". It stops once either tag is missing.
     */
    private static void addBlockquoteStyles(List<LabelStyle> list, String line, int start) {
        if (line.contains("<blockquote>")) {
            int s = line.indexOf("<blockquote>", start);
            int e = line.indexOf("</blockquote>", start);
            if (s != -1 && e != -1) {
                LabelStyle back = new LabelStyle();
                back.setStart(s);
                back.setEnd(e);
                back.setType(6);
                list.add(back);
                e = e + 13;
                addBlockquoteStyles(list, line, e);
            }
        }
    }

    /**
     * Works the same way for bold (type 2). For example, in "a<b>x</b>y<b>z</b>" the first pass
     * records 1..5 and restarts at 9, the second records 10..14 and restarts at 18, and the third
     * finds nothing.
     */
    private static void addBoldStyles(List<LabelStyle> list, String line, int start) {
        if (line.contains("<b>")) {
            int s = line.indexOf("<b>", start);
            int e = line.indexOf("</b>", start);
            if (s != -1 && e != -1) {
                LabelStyle back = new LabelStyle();
                back.setStart(s);
                back.setEnd(e);
                back.setType(2);
                list.add(back);
                e = e + 4;
                addBoldStyles(list, line, e);
            }
        }
    }

    /**
     * Records a type 5 center range and restarts 4 characters past the close tag, the length of
     * "</c>".
     */
    private static void addCenterStyles(List<LabelStyle> list, String line, int start) {
        if (line.contains("<c>")) {
            int s = line.indexOf("<c>", start);
            int e = line.indexOf("</c>", start);
            if (s != -1 && e != -1) {
                LabelStyle back = new LabelStyle();
                back.setStart(s);
                back.setEnd(e);
                back.setType(5);
                list.add(back);
                e = e + 4;
                addCenterStyles(list, line, e);
            }
        }
    }

    /**
     * Records each <image> as type 11 with only a start index and no end. applyStyles does not
     * call this, so callers add these entries themselves before applyToBuilder. The restart 4
     * characters in lands inside the tag but past its '<', so the same tag is not matched again.
     */
    public static void addImageStyles(List<LabelStyle> list, String line, int start) {
        if (line.contains("<image>")) {
            int s = line.indexOf("<image>", start);
            if (s == -1) {
                return;
            }
            LabelStyle back = new LabelStyle();
            back.setStart(s);
            back.setType(11);
            list.add(back);
            s = s + 4;
            addImageStyles(list, line, s);

        }
    }

    /**
     * Records a type 1 italic range and restarts 4 characters past "</i>".
     */
    private static void addItalicStyles(List<LabelStyle> list, String line, int start) {
        if (line.contains("<i>")) {
            int s = line.indexOf("<i>", start);
            int e = line.indexOf("</i>", start);
            if (s != -1 && e != -1) {
                LabelStyle back = new LabelStyle();
                back.setStart(s);
                back.setEnd(e);
                back.setType(1);
                list.add(back);
                e = e + 4;
                addItalicStyles(list, line, e);
            }
        }
    }

    /**
     * Records a type 3 left-alignment range and restarts 4 characters past "</l>".
     */
    private static void addLeftStyles(List<LabelStyle> list, String line, int start) {
        if (line.contains("<l>")) {
            int s = line.indexOf("<l>", start);
            int e = line.indexOf("</l>", start);
            if (s != -1 && e != -1) {
                LabelStyle back = new LabelStyle();
                back.setStart(s);
                back.setEnd(e);
                back.setType(3);
                list.add(back);
                e = e + 4;
                addLeftStyles(list, line, e);
            }
        }
    }

    /**
     * Records a type 4 right-alignment range (ALIGN_OPPOSITE) and restarts 4 characters past
     * "</r>".
     */
    private static void addRightStyles(List<LabelStyle> list, String line, int start) {
        if (line.contains("<r>")) {
            int s = line.indexOf("<r>", start);
            int e = line.indexOf("</r>", start);
            if (s != -1 && e != -1) {
                LabelStyle back = new LabelStyle();
                back.setStart(s);
                back.setEnd(e);
                back.setType(4);
                list.add(back);
                e = e + 4;
                addRightStyles(list, line, e);
            }
        }
    }

    /**
     * Records a type 9 custom-underline range and restarts 5 characters past "</u2>".
     */
    private static void addUnderline2Styles(List<LabelStyle> list, String line, int start) {
        if (line.contains("<u2>")) {
            int s = line.indexOf("<u2>", start);
            int e = line.indexOf("</u2>", start);
            if (s != -1 && e != -1) {
                LabelStyle back = new LabelStyle();
                back.setStart(s);
                back.setEnd(e);
                back.setType(9);
                list.add(back);
                e = e + 5;
                addUnderline2Styles(list, line, e);
            }
        }
    }

    /**
     * Records a type 8 underline range and restarts 4 characters past "</u>".
     */
    private static void addUnderlineStyles(List<LabelStyle> list, String line, int start) {
        if (line.contains("<u>")) {
            int s = line.indexOf("<u>", start);
            int e = line.indexOf("</u>", start);
            if (s != -1 && e != -1) {
                LabelStyle back = new LabelStyle();
                back.setStart(s);
                back.setEnd(e);
                back.setType(8);
                list.add(back);
                e = e + 4;
                addUnderlineStyles(list, line, e);
            }
        }
    }

    /**
     * Expects indices into the builder's current text with its tags still present. Spans are set
     * before the deletions so that each deletion shifts the spans along with the text. A failing
     * setSpan, such as one with an index past the end, is caught so the other styles still apply.
     */
    public static SpannableStringBuilder applyToBuilder(SpannableStringBuilder spannableStringBuilder, List<LabelStyle> list) {
        if (ListUtils.isEmpty(list)) return spannableStringBuilder;
        for (LabelStyle labelStyle : list) {
            try {
                switch (labelStyle.getType()) {
                    case 1:
                        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), labelStyle.getStart(), labelStyle.getEnd(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        break;
                    case 2:
                        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), labelStyle.getStart(), labelStyle.getEnd(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        break;
                    case 3:
                        spannableStringBuilder.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_NORMAL), labelStyle.getStart(), labelStyle.getEnd(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        break;
                    case 4:
                        spannableStringBuilder.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE), labelStyle.getStart(), labelStyle.getEnd(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        break;
                    case 5:
                        spannableStringBuilder.setSpan(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER), labelStyle.getStart(), labelStyle.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case 6:
                        // Indents the first line of each paragraph by 80 pixels and the following
                        // lines by 0.
                        spannableStringBuilder.setSpan(new LeadingMarginSpan.Standard(80, 0), labelStyle.getStart(), labelStyle.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        break;
                    case 8:
                        spannableStringBuilder.setSpan(new UnderlineSpan(), labelStyle.getStart(), labelStyle.getEnd(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        break;
                    case 9:
                        spannableStringBuilder.setSpan(new MyUnderLineSpan(), labelStyle.getStart(), labelStyle.getEnd(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        break;

                    // Types 7 and 11 get no span here; type 7 is coloured after the tags are
                    // removed.
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Tag lengths to strip: opening tag at start, closing tag at end
        Map<Integer, Integer> map = new HashMap<Integer, Integer>();
        // Positions are map keys, so if two tags share an index only the last length written is
        // deleted.
        for (LabelStyle labelStyle : list) {
            if (7 == labelStyle.getType()) {
                continue;
            }
            if (6 == labelStyle.getType()) {
                // 12 and 13 are the lengths of "<blockquote>" and "</blockquote>".
                map.put(labelStyle.getStart(), 12);
                map.put(labelStyle.getEnd(), 13);
                continue;
            }
            if (9 == labelStyle.getType()) {
                // 4 and 5 are the lengths of "<u2>" and "</u2>".
                map.put(labelStyle.getStart(), 4);
                map.put(labelStyle.getEnd(), 5);
                continue;
            }
            if (11 == labelStyle.getType()) {
                // 7 is the length of "<image>", which has no closing tag.
                map.put(labelStyle.getStart(), 7);
                continue;
            }
            // Every remaining type uses a one-letter tag, so the open tag "<x>" is 3 characters
            // and the close tag "</x>" is 4.
            map.put(labelStyle.getStart(), 3);
            map.put(labelStyle.getEnd(), 4);
        }

        // Delete from the back so earlier positions stay valid
        List<Map.Entry<Integer, Integer>> infoIds = new ArrayList<>(map.entrySet());
        Collections.sort(infoIds, (o1, o2) -> (o2.getKey()).compareTo(o1.getKey()));
        for (Map.Entry<Integer, Integer> id : infoIds) {
            System.out.println("Key=" + id.getKey() + ", Value=" + id.getValue());
            // For example, "a<b>x</b>" has keys 1 and 5. Deleting 5..9 first leaves index 1 valid,
            // and deleting 1..4 then leaves "ax".
            spannableStringBuilder.delete(id.getKey(), id.getKey() + id.getValue());
        }
        // Colour spans go on last, at positions in the stripped text. An invalid colour string
        // makes parseColor throw out of this method.
        for (LabelStyle labelStyle : list) {
            if (labelStyle.getType() == 7) {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(labelStyle.getColor())), labelStyle.getStart(), labelStyle.getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableStringBuilder;
    }


    /**
     * Null becomes an empty string. Legacy mode separates block-level elements with blank lines.
     */
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static SpannableStringBuilder parse(String string) {
        return parse(string, new ArrayList<>());
    }

    /**
     * Returns an empty builder for null or empty input. Entries already in list, such as score or
     * image styles, are applied together with the tag styles found here.
     */
    public static SpannableStringBuilder parse(String string, List<LabelStyle> list) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        if (!TextUtils.isEmpty(string)) {
            // The <xmp> wrappers are removed before scanning, so every position is relative to the
            // text without them.
            String line = string.replaceAll("<xmp>", "").replaceAll("</xmp>", "");
            builder.append(line);
            if (list == null) {
                list = new ArrayList<>();
            }
            applyStyles(list, line, 0);
            builder = applyToBuilder(builder, list);
        }
        return builder;
    }


}
