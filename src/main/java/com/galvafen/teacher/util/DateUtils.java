/*
 * Parses, formats, compares and shifts dates, mostly in the "yyyy-MM-dd HH:mm:ss" shape. String
 * inputs go through parseDate, which first turns every "T" into a space, so one pattern also reads
 * values like "...T13:20:10". Each formatter comes from newFormat, and all comparisons reduce to
 * compareDates on epoch milliseconds. On failure each helper prints the stack trace and falls
 * back: most string formatters return their input, Date formatters return "", the lenient parsers
 * and day shifters return null, and comparisons return -1 or false. Calendar and formatter work
 * uses the default time zone.
 */
package com.galvafen.teacher.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {


    /**
     * 比较当前时间是否在给定范围内
     *
     * @param start yyyy-MM-dd HH:mm:ss
     * @param end   yyyy-MM-dd HH:mm:ss
     * @return true 表示在范围内，否则 false
     */
    public static boolean isInRange(String start, String end) {
        // A null or empty bound, or a bound that fails to parse, makes the result false.
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            try {
                Date current = new Date();
                Date startDate = parseDate(start, "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                Date endDate = parseDate(end, "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                // The window is half-open: now equal to start counts as inside, now equal to end
                // does not, so a range whose start equals its end never contains now.
                return compareDates(current, startDate) >= 0 && compareDates(endDate, current) > 0;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 判断两个日期是否相隔超过180天
     */
    public static boolean isOverDays180(Date sdate, Date edate) {
        // Null on either side returns false before any Calendar work.
        boolean ret = false;
        if (sdate == null || edate == null)
            return ret;
        Calendar dateOne = Calendar.getInstance(), dateTwo = Calendar.getInstance();
        dateOne.setTime(sdate);
        dateTwo.setTime(edate);
        // Swapping puts the earlier date in dateOne, so the argument order does not matter.
        if (dateOne.after(dateTwo)) {
            Calendar temp = dateOne;
            dateOne = dateTwo;
            dateTwo = temp;
        }
        int day = 0;
        // The loop steps one calendar day at a time until dateOne reaches or passes dateTwo, so a
        // partial last day counts as a whole day. Dates exactly 180 days apart give 180 (false),
        // and 180 days plus one hour give 181 (true). The loop runs once per day of the gap.
        while (dateOne.before(dateTwo)) {
            day++;
            dateOne.add(Calendar.DATE, 1);
        }
        if (day > 180)
            ret = true;
        return ret;
    }

    /**
     * 比较当前时间距给定时间的相差时间
     *
     * @param datetime yyyy-MM-dd HH:mm:ss
     * @return 表示给定时间大于当前时间，反之小于
     */
    public static int diffFromNow(String datetime) {
        // The "T" form is also accepted because the separator is replaced first. The result is
        // positive when the value is later than now, zero when equal, and negative when earlier;
        // an unparsable value also gives -1.
        String pattern = "yyyy-MM-dd HH:mm:ss";
        datetime = replaceTSeparator(datetime);
        return diffFromNowWithPattern(pattern, datetime);
    }

    /**
     * Unlike diffFromNow, this method does not replace "T" before diffWithDate parses the string,
     * so the pattern must match the string as given.
     */
    public static int diffFromNowWithPattern(String pattern, String datetime) {
        Date current = new Date();
        return diffWithDate(pattern, datetime, current);
    }

    /**
     * Both strings use the same pattern in Locale.ENGLISH. The result has the sign of start minus
     * end, and -1 also comes back when either parse throws.
     */
    public static int diffBetween(String pattern, String startTime, String endTime) {
        try {
            Date start = newFormat(pattern, Locale.ENGLISH).parse(startTime);
            Date end = newFormat(pattern, Locale.ENGLISH).parse(endTime);
            return compareDates(start, end);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The result is positive when datetime is after date, zero when equal, and negative when
     * before; any exception while parsing returns -1.
     */
    public static int diffWithDate(String pattern, String datetime, Date date) {
        try {
            Date dateTime = newFormat(pattern, Locale.ENGLISH).parse(datetime);
            return compareDates(dateTime, date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static int compareDates(Date startTime, Date endTime) {
        // Long.compare on the epoch milliseconds gives -1, 0 or 1; getTime is called on both
        // arguments, so neither may be null.
        return Long.compare(startTime.getTime() , endTime.getTime());
    }

    public static String formatChineseDateWithWeek(String dateTimeStr) {
        try {
            // The standard form, or the "T" form, is rendered with the Chinese year, month and day
            // characters plus the short weekday name in Locale.CHINA; any failure returns the
            // original string.
            Date day = parseDate(dateTimeStr, "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            return newFormat("yyyy年MM月dd日 HH:mm EEE", Locale.CHINA).format(day);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateTimeStr;
    }

    /**
     * 将2019-08-23T15:00:57格式的日期转成 yyyy-MM-dd HH:mm:ss 格式
     */
    public static String formatDateTime(String dateTimeStr) {
        try {
            // This round-trip through the standard pattern leaves a valid value unchanged apart
            // from "T" becoming a space and any text after the seconds being dropped.
            Date day = parseDate(dateTimeStr, "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            return newFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(day);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateTimeStr;
    }

    /**
     * 将2017-10-09 08:20:03 格式的日期转成 yyyy年MM月dd日 HH:mm 格式
     */
    public static String formatChineseDateTime(String dateTimeStr) {
        try {
            // The output keeps minutes but drops seconds. A null input throws inside the try, so
            // null is returned.
            Date day = parseDate(dateTimeStr.replace("T", " "), "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            return newFormat("yyyy年MM月dd日 HH:mm", Locale.ENGLISH).format(day);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateTimeStr;
    }

    /**
     * 将日期字符串转成指定格式
     */
    public static String formatDateWithPattern(String dateTimeStr, String pattern) {
        // A null or empty input returns "" rather than the input, while other failures return the
        // input unchanged. The pattern uses Locale.ENGLISH, so text fields such as month names
        // come out in English.
        if (TextUtils.isEmpty(dateTimeStr)) {
            return "";
        }
        try {
            Date day = parseDate(replaceTSeparator(dateTimeStr), "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            return newFormat(pattern, Locale.ENGLISH).format(day);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateTimeStr;
    }

    /**
     * 格式化成 MM-dd HH:mm 短日期时间段
     */
    public static String formatShortDateTime(String dateTimeStr) {
        if (TextUtils.isEmpty(dateTimeStr)) return "";
        try {
            Date day = parseDate(replaceTSeparator(dateTimeStr), "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            // Year and seconds are dropped, so a value whose time is 08:20:03 shows as month-day
            // followed by 08:20.
            return newFormat("MM-dd HH:mm", Locale.CHINA).format(day);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateTimeStr;
    }

    /**
     * The same pattern parses and formats, so this normalizes a value instead of converting it to
     * another shape. parseDate still turns every "T" into a space first, so the pattern must
     * expect a space wherever the input had a T.
     */
    public static String formatDateWithGivenPattern(String dateTimeStr, String pattern){
        if (TextUtils.isEmpty(dateTimeStr)) return "";
        try {
            Date day = parseDate(dateTimeStr, pattern, Locale.ENGLISH);
            return newFormat(pattern, Locale.CHINA).format(day);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateTimeStr;
    }

    /**
     * 将2017-10-09 08:20:03 格式的日期转成 yyyy年MM月dd日 HH:mm:ss 格式
     */
    public static String formatChineseDateTimeSeconds(String dateTimeStr) {
        try {
            Date day = parseDate(dateTimeStr, "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            // This is the same standard-form parse as the other formatters, but seconds are kept
            // in the Chinese-character output.
            return newFormat("yyyy年MM月dd日 HH:mm:ss", Locale.ENGLISH).format(day);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateTimeStr;
    }

    /**
     * 格式化时长 eg.01:30:11
     */
    public static String formatDuration(long duration) {
        // Milliseconds split into whole hours, minutes within the hour and seconds within the
        // minute, and leftover milliseconds are cut off. For example 5411000 gives h 1, m 30, r
        // 11000 and s 11, so the text is "1:30:11". Hours are not zero-padded and are left out
        // below one hour: 309000 gives "05:09".
        long h = duration / 3600000;
        long m = duration % 3600000 / 60000;
        long r = duration % 60000;
        long s = r / 1000;
        String second = r / 1000 < 10 ? "0" + (s) : "" + (s);
        String minute = (m < 10) ? "0" + m : "" + m;
        String time;
        if (h != 0) {
            time = h + ":" + minute + ":" + second;
        } else {
            time = minute + ":" + second;
        }
        return time;
    }


    /**
     * 替换来自服务器的时间格式：T作为分隔符 转成空格分隔符
     *
     * @param datetime eg.2020-10-15T13:20:10
     * @return eg.2020-10-15 13:20:10
     */
    private static String replaceTSeparator(String datetime) {
        // Null or empty input comes back as is; otherwise every "T" in the string becomes a space,
        // not only the date-time separator.
        if (!TextUtils.isEmpty(datetime)) {
            datetime = datetime.replace("T", " ");
        }
        return datetime;
    }

    public static String formatDateTimeDefault(Date date) {
        try {
            // Any exception while formatting, including a bad input, returns "" instead of
            // propagating.
            return newFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 按指定格式格式化日期
     */
    public static String formatDateWithPattern(Date date, String pattern) {
        try {
            // An invalid pattern makes the SimpleDateFormat constructor throw; that exception is
            // caught and "" is returned.
            return newFormat(pattern, Locale.ENGLISH).format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * @return 返回 "yyyy-MM-dd HH:mm" 格式的时间字符串
     */
    public static String formatMinute(Date date) {
        try {
            return newFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);//这里如果date对象，不设置也可以，默认就是当前时间
        // Adding to DAY_OF_MONTH rolls over into the next month or year, and the time of day is
        // kept.
        calendar.add(Calendar.DAY_OF_MONTH, days);// int days 可以为-1等负数。
        return calendar.getTime();
    }

    public static String formatCurrentYear(){
        try {
            // The year is read from the current moment in the default time zone.
            return newFormat("yyyy", Locale.ENGLISH).format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 格式化成以下格式 yyyyMMdd
     */
    public static String formatCompactDate(Date date) {
        try {
            // Without separators, the results for four-digit years sort as plain strings in date
            // order.
            return newFormat("yyyyMMdd", Locale.ENGLISH).format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 将日期字符串parse成指定格式 yyyy-MM-dd HH:mm:ss
     */
    public static Date parseDateTime(String date) {
        try {
            // The method returns null instead of throwing when the string does not match, so
            // callers must check for null.
            return parseDate(date, "yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将日期字符串parse成指定格式
     * @param date 日期字符串
     * @param pattern 日期格式
     */
    public static Date parseDate(String date, String pattern) {
        try {
            return parseDate(date, pattern, Locale.ENGLISH);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将日期字符串parse成指定格式
     */
    public static Date parseDate(String date, String pattern, Locale locale) throws ParseException {
        // DateFormat.parse reads from the start of the string and ignores trailing text, so
        // characters after a full match, such as fractional seconds, still parse.
        date = replaceTSeparator(date);
        return newFormat(pattern, locale).parse(date);
    }


    /**
     * Whole days from today to the day of the given date: yesterday -1, today 0, tomorrow 1. The
     * time of day is ignored; an unparsable date counts as today.
     */
    public static int getDayOffset(String dateTimeStr) {
        // Null, empty or strings shorter than "yyyy-MM-dd" give 0, and only the first ten
        // characters are read, so any time part is ignored.
        if (TextUtils.isEmpty(dateTimeStr) || dateTimeStr.length() < 10) return 0;
        Date day = parseDate(dateTimeStr.substring(0, 10), "yyyy-MM-dd");
        // Formatting now as a date and parsing it back gives today's local midnight, so both
        // values sit at midnight and their gap is whole days.
        Date today = parseDate(formatDateWithPattern(new Date(), "yyyy-MM-dd"), "yyyy-MM-dd");
        if (day == null || today == null) return 0;
        // Rounding instead of truncating absorbs days that last 23 or 25 hours across
        // daylight-saving changes: a 23-hour gap divides to about 0.96 and still rounds to 1.
        return (int) Math.round((day.getTime() - today.getTime()) / 86400000.0);
    }

    public static String minusDays(Date date, int days) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // The count is negated, so a positive days value moves back and a negative one moves
            // forward. Only the date part is returned, and any exception returns null.
            calendar.add(Calendar.DAY_OF_MONTH, -days);
            return formatDateWithPattern(calendar.getTime(), "yyyy-MM-dd");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 日历时间运算
     *
     * @param currentDate currentDate
     * @param inc         inc的单位由field来决定，要加减的字段
     */
    public static String addCalendarField(Date currentDate, int field, int inc) {
        try {
            Calendar calendar = Calendar.getInstance();
            // The field is a Calendar constant such as Calendar.MONTH. Adding months to a day that
            // does not exist in the target month clamps to that month's last day. The output keeps
            // only the date, and any exception returns null.
            calendar.setTime(currentDate);
            calendar.add(field, inc);
            return formatDateWithPattern(calendar.getTime(), "yyyy-MM-dd");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取当前时间向下取整到 5 分钟的时间点（秒清零）
     */
    public static Date currentRoundedTime() {
        Calendar c = Calendar.getInstance();
        int minutes = c.get(Calendar.MINUTE);
        // Integer division floors the minute, for example 47 / 5 * 5 = 45, and hours stay
        // unchanged, so the result is never later than the moment it was read.
        c.set(Calendar.MINUTE, (minutes / 5) * 5); // 5 = number of minutes to round to
        c.set(Calendar.SECOND, 0);
        return c.getTime();
    }

    public static SimpleDateFormat newFormat(String pattern, Locale locale) {
        // A new formatter per call keeps callers from sharing one SimpleDateFormat, whose parse
        // and format change internal state without synchronization.
        return new SimpleDateFormat(pattern, locale);
    }

}
