/*
 * Builds what the teacher screens show. It makes an HTML page that draws a word cloud from error
 * counts, and H5 page URLs that carry the signed-in user's token, device details and caller
 * parameters. It also sorts and trims student lists for an adapter, and runs a homework check that
 * shows a dialog and returns whether submitting may go on. The URL builders read UserDataHelper
 * and the Retrofit base URL at call time, and they use the returned user data without a null
 * check. Every method is static, and no state is kept between calls.
 */
package com.galvafen.teacher.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.android.lib.base.log.core.XyLog;
import com.galvafen.teacher.config.RetrofitClient;
import com.galvafen.teacher.core.model.bean.ErrorWordBean;
import com.galvafen.teacher.core.model.bean.StudentList;
import com.galvafen.teacher.core.model.bean.UserData;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PracticeUtils {
    /**
     * The page loads jquery.min.js and wordcloud2.js by relative path, so it must be loaded with a
     * base URL where those scripts are. Each word gets a size step from a four-entry table, picked
     * by its count relative to the largest count. The list must not be empty: with no entries, the
     * substring that trims the last separator gets a negative end and throws.
     */
    public static String buildWordCloudHtml(List<ErrorWordBean.ErrorWordData> data) {
        // Sum of all error counts. Each word's share below is divided by it.
        int maxBrightnessDenominator=0;
        // brightNumerator tracks the smallest count and brightCount the largest, and both start at
        // 1. So the largest is at least 1 and the smallest at most 1. A count is tested against
        // the largest only when it is not below the smallest.
        int brightNumerator = 1, brightCount = 1;
        for (ErrorWordBean.ErrorWordData datum : data) {
            int errorCount = datum.getErrorCount();
            maxBrightnessDenominator += errorCount;
            if (errorCount < brightNumerator) {
                brightNumerator = errorCount;
            } else if (errorCount > brightCount) {
                brightCount = errorCount;
            }
        }
        // The largest count's share of the total. Dividing each word's share by it gives that
        // word's count over the largest count, so the top word scores 1.0.
        double maxBrightness = (double) brightCount / maxBrightnessDenominator;
        double brightness;
        // The gap between the largest and smallest counts picks the size table. A gap of at most 1
        // uses 3,4,5,5. A gap of at most 3 uses 2,3,4,5 for up to five words, or 4,5,6,7 for more.
        // Wider gaps keep the 4,6,8,10 set below.
        int limit = brightCount - brightNumerator;
        List<Integer> list = new ArrayList<>();
        list.add(4);
        list.add(6);
        list.add(8);
        list.add(10);
        if (limit <= 1) {
            list.clear();
            list.add(3);
            list.add(4);
            list.add(5);
            list.add(5);
        } else if (limit <= 3) {
            if (data.size() <= 5) {
                list.clear();
                list.add(2);
                list.add(3);
                list.add(4);
                list.add(5);
            } else {
                list.clear();
                list.add(4);
                list.add(5);
                list.add(6);
                list.add(7);
            }
        }
        StringBuilder builder = new StringBuilder();
        for (ErrorWordBean.ErrorWordData datum : data) {
            String equalStr = datum.getWordName();
            builder.append("[\"");
            builder.append(escapeJsString(equalStr));
            builder.append("\",");
            // Example: counts 1, 2 and 4 give total 7, largest 4, gap 3 and three words, so the
            // table is 2,3,4,5. Brightness comes out as 0.25, 0.5 and 1.0, which map to sizes 2, 2
            // and 5.
            brightness=((double) datum.getErrorCount() / maxBrightnessDenominator) / maxBrightness;
            int result;
            // Bands: up to 0.5 takes the first entry, up to 0.7 the second, up to 0.9 the third,
            // and anything above takes the fourth.
            if (brightness <= 0.5) {
                result = list.get(0);
            } else if (brightness <= 0.7) {
                result = list.get(1);
            } else {
                result = brightness <= 0.9 ? list.get(2) : list.get(3);
            }
            builder.append(result);
            builder.append("],\n");
        }
        // Drops the comma and newline left after the last row and wraps all rows in an array
        // literal.
        String listString = "[" + builder.substring(0, builder.length() - 2) + "]";
        double weightFactor;
        // The canvas grows 130 px for each 30 words past the first 30, so 60 words give d = 2 and
        // height 430. Lists of ten or fewer words use weight factor 10 and a canvas 80 px shorter,
        // so eight words give height 220.
        double d = data.size() / 30.0;
        double height = 300.0;
        if (0.0 < d - 1.0) {
            height += (d - 1) * 130;
        }
        if (data.size() > 10) {
            weightFactor = 5;
        } else {
            weightFactor = 10;
            height -= 80;
        }
        String html = "<!DOCTYPE html>\n" +
                "    <html lang=\"en\">\n" +
                "    <head>\n" +
                "        <meta charset=\"UTF-8\">\n" +
                "        <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n" +
                "        <meta http-equiv=\"X-UA-Compatible\" content=\"ie=edge\">\n" +
                "        <title>Document</title>\n" +
                "        <script src=\"jquery.min.js\"></script>\n" +
                "        <script src=\"wordcloud2.js\"></script>\n" +
                "    </head>\n" +
                "    <body>\n" +
                "        <div id=\"canvas-container\" align=\"center\">\n" +
                "            <canvas id=\"canvas\" width=\"WIDTHpx\" height=\"HEIGHTpx\"></canvas>\n" +
                "        </div>\n" +
                "    </body>\n" +
                "    </html>\n" +
                "    <script>\n" +
                "        var options = eval({\n" +
                "            \"list\": WORDLIST,\n" +
                "            \"gridSize\": 10, // size of the grid in pixels\n" +
                "            \"weightFactor\": WEIGHTFACTOR, // number to multiply for size of each word in the list\n" +
                "            \"fontWeight\": 'normal', // 'normal', 'bold' or a callback\n" +
                "            \"fontFamily\": 'PingFangSC-Regular, sans-serif', // font to use\n" +
                "            \"color\": 'random-dark', // 'random-dark' or 'random-light'\n" +
                "            \"backgroundColor\": 'BACKGROUNDCOLOR', // the color of canvas\n" +
                "            \"rotateRatio\": 0.5 // probability for the word to rotate. 1 means always rotate\n" +
                "        });\n" +
                "        var canvas = document.getElementById('canvas');\n" +
                "        WordCloud(canvas, options);\n" +
                "    </script>";
        // The word list is substituted last, so word text is never searched for the WIDTH or
        // HEIGHT placeholders. It goes in with literal replace because the escaped words contain
        // backslashes, which replaceAll would treat as replacement syntax. String.valueOf(344.0)
        // gives 344.0, so the canvas width becomes 344.0px.
        html = html.replaceAll("WEIGHTFACTOR", String.valueOf(weightFactor))
                .replaceAll("BACKGROUNDCOLOR", "#fff")
                .replaceAll("WIDTH", String.valueOf(344.0))
                .replaceAll("HEIGHT", String.valueOf(height))
                .replace("WORDLIST", listString);
        return html;
    }

    /**
     * Makes a word safe inside the double-quoted JavaScript string of the word list, which sits in
     * an inline script. Null becomes an empty string.
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Backslash and both kinds of quote get a backslash in front, so a"b becomes a\"b and
            // its quote stays as text.
            if (c == '\\' || c == '"' || c == '\'') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == '<' || c == '>' || c == '&' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns host + url + query. Caller entries are added after the defaults, so a caller key
     * such as time replaces the default value.
     */
    public static String buildH5Url(Map<String, String> stringStringMap, String url) {
        Map<String, String> data = new HashMap<>();
        UserData userData = UserDataHelper.getUserData();
        StringBuilder builder = new StringBuilder();
        // The base URL must match exactly. Any other value, including the production URL with a
        // trailing slash, selects the staging host.
        boolean online = RetrofitClient.getTeacherBaseUrl().equals("https://teacher.edu-app.example");
        if (online) {
            builder.append("https://h5-teacher.edu-app.example/");
        } else {
            builder.append("https://stg-h5-teacher.edu-staging.example/");
        }
        data.put("apps", "2");
        data.put("authToken", userData.getAuthToken());
        data.put("release", AppUtils.getVersionName());
        data.put("machine", AppUtils.getDeviceModel());
        data.put("device", "android");
        data.put("udid", AppUtils.getDeviceId());
        data.put("teacherId", userData.getId());
        data.put("thirdTypeId", "1");
        data.put("time", String.valueOf(System.currentTimeMillis()));
        // A null or empty caller map adds nothing.
        if (null != stringStringMap && !stringStringMap.isEmpty()) {
            data.putAll(stringStringMap);
        }
        try {
            builder.append(url);
            boolean isFirst = true;
            // Parameter order follows HashMap iteration order, so it can vary between calls.
            // Entries with a null or empty value are skipped. The first entry written gets ? and
            // the rest get &.
            for (String key : data.keySet()) {
                if (!TextUtils.isEmpty(data.get(key))) {
                    builder.append(isFirst ? "?" : "&")
                            .append(key)
                            .append("=")
                            .append(URLEncoder.encode(data.get(key), "UTF-8"));
                    isFirst = false;
                }
            }
        } catch (UnsupportedEncodingException e) {
            XyLog.errorThrowable("practice-utils", e);
        }
        return builder.toString();
    }

    /**
     * Builds the same query as buildH5Url, with the fixed phonetic-symbol path and bagId added as
     * one more parameter. A null or empty bagId is simply left out of the query.
     */
    public static String buildPhoneticSymbolUrl(String bagId) {
        Map<String, String> bag = new HashMap<>();
        bag.put("bagId", bagId);
        Map<String, String> data = new HashMap<>();
        UserData userData = UserDataHelper.getUserData();
        StringBuilder builder = new StringBuilder();
        boolean online = RetrofitClient.getTeacherBaseUrl().equals("https://teacher.edu-app.example");
        if (online) {
            builder.append("https://h5-teacher.edu-app.example/");
        } else {
            builder.append("https://stg-h5-teacher.edu-staging.example/");
        }
        data.put("apps", "2");
        data.put("authToken", userData.getAuthToken());
        data.put("release", AppUtils.getVersionName());
        data.put("machine", AppUtils.getDeviceModel());
        data.put("device", "android");
        data.put("udid", AppUtils.getDeviceId());
        data.put("teacherId", userData.getId());
        data.put("thirdTypeId", "1");
        data.put("time", String.valueOf(System.currentTimeMillis()));
        data.putAll(bag);
        try {
            builder.append("phonetic-symbol");
            boolean isFirst = true;
            for (String key : data.keySet()) {
                if (!TextUtils.isEmpty(data.get(key))) {
                    builder.append(isFirst ? "?" : "&")
                            .append(key)
                            .append("=")
                            .append(URLEncoder.encode(data.get(key), "UTF-8"));
                    isFirst = false;
                }
            }
        } catch (UnsupportedEncodingException e) {
            XyLog.errorThrowable("practice-utils", e);
        }
        return builder.toString();
    }

    /**
     * Works like buildH5Url, but isStudent picks the student H5 host instead of the teacher one,
     * in production and staging alike. The query still carries the teacher's token and teacherId.
     */
    public static String buildH5UrlForRole(Map<String, String> stringStringMap, String url, boolean isStudent) {
        Map<String, String> data = new HashMap<>();
        UserData userData = UserDataHelper.getUserData();
        StringBuilder builder = new StringBuilder();
        boolean online = RetrofitClient.getTeacherBaseUrl().equals("https://teacher.edu-app.example");
        if (online) {
            if (isStudent) {
                builder.append("https://h5-student.edu-app.example/");
            } else {
                builder.append("https://h5-teacher.edu-app.example/");
            }
        } else {
            if (isStudent) {
                builder.append("https://stg-h5-student.edu-staging.example/");
            } else {
                builder.append("https://stg-h5-teacher.edu-staging.example/");
            }
        }
        data.put("apps", "2");
        data.put("authToken", userData.getAuthToken());
        data.put("release", AppUtils.getVersionName());
        data.put("machine", AppUtils.getDeviceModel());
        data.put("device", "android");
        data.put("udid", AppUtils.getDeviceId());
        data.put("teacherId", userData.getId());
        data.put("thirdTypeId", "1");
        data.put("time", String.valueOf(System.currentTimeMillis()));
        if (null != stringStringMap && !stringStringMap.isEmpty()) {
            data.putAll(stringStringMap);
        }
        try {
            builder.append(url);
            boolean isFirst = true;
            for (String key : data.keySet()) {
                if (!TextUtils.isEmpty(data.get(key))) {
                    builder.append(isFirst ? "?" : "&")
                            .append(key)
                            .append("=")
                            .append(URLEncoder.encode(data.get(key), "UTF-8"));
                    isFirst = false;
                }
            }
        } catch (UnsupportedEncodingException e) {
            XyLog.errorThrowable("practice-utils", e);
        }
        return builder.toString();
    }

    /**
     * Works like buildH5Url, but the path comes from type instead of a caller-given url.
     */
    public static String buildContentReviewReportUrl(Map<String, String> stringStringMap, String type) {
        Map<String, String> data = new HashMap<>();
        UserData userData = UserDataHelper.getUserData();
        StringBuilder builder = new StringBuilder();
        boolean online = RetrofitClient.getTeacherBaseUrl().equals("https://teacher.edu-app.example");
        if (online) {
            builder.append("https://h5-teacher.edu-app.example/");
        } else {
            builder.append("https://stg-h5-teacher.edu-staging.example/");
        }
        data.put("apps", "2");
        data.put("authToken", userData.getAuthToken());
        data.put("release", AppUtils.getVersionName());
        data.put("machine", AppUtils.getDeviceModel());
        data.put("device", "android");
        data.put("udid", AppUtils.getDeviceId());
        data.put("teacherId", userData.getId());
        data.put("thirdTypeId", "1");
        data.put("time", String.valueOf(System.currentTimeMillis()));
        if (null != stringStringMap && !stringStringMap.isEmpty()) {
            data.putAll(stringStringMap);
        }
        try {
            boolean isFirst = true;
            // Type "24" selects the text report page and "9" the word report page. Any other type
            // adds no path, so the query follows the host directly.
            if ("24".equals(type)) {
                builder.append("text-content-review-report");
            } else if ("9".equals(type)) {
                builder.append("word-content-review-report");
            }
            for (String key : data.keySet()) {
                if (!TextUtils.isEmpty(data.get(key))) {
                    builder.append(isFirst ? "?" : "&")
                            .append(key)
                            .append("=")
                            .append(URLEncoder.encode(data.get(key), "UTF-8"));
                    isFirst = false;
                }
            }
        } catch (UnsupportedEncodingException e) {
            XyLog.errorThrowable("practice-utils", e);
        }
        return builder.toString();
    }

    /**
     * Builds the review page link the same way as the report link. Its defaults leave out
     * teacherId and time, so those two appear only when the caller map supplies them.
     */
    public static String buildContentReviewUrl(Map<String, String> stringStringMap, String type) {
        Map<String, String> data = new HashMap<>();
        UserData userData = UserDataHelper.getUserData();
        StringBuilder builder = new StringBuilder();
        boolean online = RetrofitClient.getTeacherBaseUrl().equals("https://teacher.edu-app.example");
        if (online) {
            builder.append("https://h5-teacher.edu-app.example/");
        } else {
            builder.append("https://stg-h5-teacher.edu-staging.example/");
        }
        data.put("apps", "2");
        data.put("authToken", userData.getAuthToken());
        data.put("release", AppUtils.getVersionName());
        data.put("machine", AppUtils.getDeviceModel());
        data.put("device", "android");
        data.put("udid", AppUtils.getDeviceId());
        data.put("thirdTypeId", "1");
        if (null != stringStringMap && !stringStringMap.isEmpty()) {
            data.putAll(stringStringMap);
        }
        try {
            boolean isFirst = true;
            // Same path rule as the report link: "24" and "9" pick a page, and any other type adds
            // no path.
            if ("24".equals(type)) {
                builder.append("text-content-review");
            } else if ("9".equals(type)) {
                builder.append("word-content-review");
            }
            for (String key : data.keySet()) {
                if (!TextUtils.isEmpty(data.get(key))) {
                    builder.append(isFirst ? "?" : "&")
                            .append(key)
                            .append("=")
                            .append(URLEncoder.encode(data.get(key), "UTF-8"));
                    isFirst = false;
                }
            }
        } catch (UnsupportedEncodingException e) {
            XyLog.errorThrowable("practice-utils", e);
        }
        return builder.toString();
    }

    /**
     * Shows at most number students. A null or empty list leaves the adapter's current data as it
     * is. For a longer list, the adapter gets a subList view of the first number items and
     * tvShowMore becomes visible; 12 students with number 10 show 10. Visibility is not changed in
     * any other case.
     */
    public static void setLimitedListData(List<StudentList> list, BaseQuickAdapter mAdapter, TextView tvShowMore, int number) {
        if (ListUtils.isNotEmpty(list)) {
            if (list.size() > number) {
                mAdapter.setNewData(list.subList(0, number));
                tvShowMore.setVisibility(View.VISIBLE);
            } else {
                mAdapter.setNewData(list);
            }
        }
    }

    /**
     * Sorts the given list in place, then returns a copy of it. A null or empty list comes back
     * unchanged. sortingType 1 orders by rank, 2 by finish, and any other value by score rate.
     * sortingStatus "2" sorts that field descending. Under types 2 and above, "0" sorts by rank
     * ascending instead. Any other status sorts the field ascending.
     */
    public static List<StudentList> sortStudents(List<StudentList> list, String sortingStatus, int sortingType) {
        if (ListUtils.isNotEmpty(list)) {
            if (1 == sortingType) {//排名
                if ("2".equals(sortingStatus)) {
                    // Each comparator returns 0 for equal values, and Collections.sort is stable,
                    // so tied students keep their incoming order.
                    Collections.sort(list, (o1, o2) -> {
                        if (o2.getRank() == o1.getRank()) {
                            return 0;
                        }
                        return o2.getRank() > o1.getRank() ? 1 : -1;
                    });
                } else {
                    Collections.sort(list, (o1, o2) -> {
                        if (o2.getRank() == o1.getRank()) {
                            return 0;
                        }
                        //升序
                        return o2.getRank() < o1.getRank() ? 1 : -1;
                    });
                }
            } else if (2 == sortingType) {//完成情况
                if ("2".equals(sortingStatus)) {
                    Collections.sort(list, (o1, o2) -> {
                        if (o2.getFinish() == o1.getFinish()) {
                            return 0;
                        }
                        return o2.getFinish() > o1.getFinish() ? 1 : -1;
                    });
                } else if ("0".equals(sortingStatus)) {
                    Collections.sort(list, (o1, o2) -> {
                        if (o2.getRank() == o1.getRank()) {
                            return 0;
                        }
                        return o2.getRank() < o1.getRank() ? 1 : -1;
                    });
                } else {
                    Collections.sort(list, (o1, o2) -> {
                        if (o2.getFinish() == o1.getFinish()) {
                            return 0;
                        }//升序
                        return o2.getFinish() < o1.getFinish() ? 1 : -1;
                    });
                }
            } else {//分数
                if ("2".equals(sortingStatus)) {
                    Collections.sort(list, (o1, o2) -> {
                        if (o2.getScoreRate() == o1.getScoreRate()) {
                            return 0;
                        }
                        return o2.getScoreRate() > o1.getScoreRate() ? 1 : -1;
                    });
                } else if ("0".equals(sortingStatus)) {
                    Collections.sort(list, (o1, o2) -> {
                        if (o2.getRank() == o1.getRank()) {
                            return 0;
                        }
                        return o2.getRank() < o1.getRank() ? 1 : -1;
                    });
                } else {
                    Collections.sort(list, (o1, o2) -> {
                        if (o2.getScoreRate() == o1.getScoreRate()) {
                            return 0;
                        }//升序
                        return o2.getScoreRate() < o1.getScoreRate() ? 1 : -1;
                    });
                }
            }
            // Because this is a copy, later changes to the returned list do not reorder the
            // caller's list, although both hold the same student objects.
            return new ArrayList<>(list);
        }
        return list;
    }

    /**
     * 检查作业是否可以提交
     */
    public static boolean checkHomeworkSubmittable(Activity context, String businessType, String isReSubmit, String isFinish, String submitAllow) {
        // Returns false and shows a dialog when the settings forbid the attempt, and true
        // otherwise. Each flag is compared with the constant first, so a null argument just fails
        // to match. For businessType "2" with submitAllow "1", only isFinish "2" blocks.
        if ("2".equals(businessType)) {
            if ("1".equals(submitAllow)) {
                if ("2".equals(isFinish)) {
                    showMessage(context, "\u5f53\u524d\u4f5c\u4e1a\u5df2\u7ed3\u675f\u4e14\u4e0d\u5141\u8bb8\u8865\u4ea4\uff0c\u8bf7\u4fee\u6539\u8bbe\u7f6e\u540e\u518d\u8fdb\u884c\u6b64\u64cd\u4f5c");
                    return false;
                }
            } else {
                // For businessType "2" with any other submitAllow, isReSubmit "1" together with
                // isFinish "2" blocks with the same message as above. isReSubmit "2" blocks
                // whatever isFinish is.
                if ("1".equals(isReSubmit) && "2".equals(isFinish)) {
                    showMessage(context, "\u5f53\u524d\u4f5c\u4e1a\u5df2\u7ed3\u675f\u4e14\u4e0d\u5141\u8bb8\u8865\u4ea4\uff0c\u8bf7\u4fee\u6539\u8bbe\u7f6e\u540e\u518d\u8fdb\u884c\u6b64\u64cd\u4f5c");
                    return false;
                }
                if ("2".equals(isReSubmit)) {
                    showMessage(context, "\u5f53\u524d\u4f5c\u4e1a\u4e0d\u5141\u8bb8\u91cd\u590d\u4f5c\u7b54\uff0c\u8bf7\u4fee\u6539\u8bbe\u7f6e\u540e\u518d\u8fdb\u884c\u6b64\u64cd\u4f5c");
                    return false;
                }
            }
        } else {
            // Any other businessType is blocked only when submitAllow is "3" and isReSubmit is
            // "2". For example, submitAllow "1" with isReSubmit "2" passes.
            if ("3".equals(submitAllow) && "2".equals(isReSubmit)) {
                showMessage(context, "\u5f53\u524d\u4f5c\u4e1a\u4e0d\u5141\u8bb8\u91cd\u590d\u4f5c\u7b54\uff0c\u8bf7\u4fee\u6539\u8bbe\u7f6e\u540e\u518d\u8fdb\u884c\u6b64\u64cd\u4f5c");
                return false;
            }
        }
        return true;
    }

    private static void showMessage(Activity context, String message) {
        // All of the check's dialogs go through here to DialogUtils, using the activity the caller
        // passed.
        DialogUtils.showMessage(context, message);
    }
}
