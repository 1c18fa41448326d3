/*
 * Converts between grade names and the numeric grade codes 0 to 8, classifies codes as high school
 * or junior school stage, builds lists pairing grades with years, and wraps files as OkHttp
 * multipart parts for upload. The two grade lists share one school-year rule. The current calendar
 * year is reduced by one when DateUtils.diffFromNow returns a positive value for August 1 of that
 * year, and each grade is then paired with that year minus its offset. The methods keep no state
 * of their own and only read UserDataHelper and the clock.
 */
package com.galvafen.teacher.util;

import android.text.TextUtils;

import com.galvafen.teacher.core.model.bean.KeyValue;
import com.galvafen.teacher.core.model.bean.UserData;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class GradeUtil {

    /**
     * This is the exact inverse of gradeCodeToName over the same nine pairs. Null, empty or
     * unknown names give an empty string; for example 高二 gives 5 and 初中 gives 7.
     */
    public static String gradeNameToCode(String gradeName) {
        String gradeCode = "";
        if (TextUtils.isEmpty(gradeName)) {
            return gradeCode;
        }
        switch (gradeName) {
            case "高二":
                gradeCode = "5";
                break;
            case "高一":
                gradeCode = "4";
                break;
            case "高三":
                gradeCode = "6";
                break;
            case "初中":
                gradeCode = "7";
                break;
            case "高中":
                gradeCode = "8";
                break;
            case "九年级":
                gradeCode = "3";
                break;
            case "八年级":
                gradeCode = "2";
                break;
            case "七年级":
                gradeCode = "1";
                break;
            case "六年级":
                gradeCode = "0";
                break;
        }
        return gradeCode;
    }

    /**
     * Unknown codes fall through the switch and return the empty string, as null and empty codes
     * do.
     */
    public static String gradeCodeToName(String gradeCode) {
        String gradeName = "";
        if (TextUtils.isEmpty(gradeCode)) {
            return gradeName;
        }
        switch (gradeCode) {
            case "5":
                gradeName = "高二";
                break;
            case "4":
                gradeName = "高一";
                break;
            case "6":
                gradeName = "高三";
                break;
            case "7":
                gradeName = "初中";
                break;
            case "8":
                gradeName = "高中";
                break;
            case "3":
                gradeName = "九年级";
                break;
            case "2":
                gradeName = "八年级";
                break;
            case "1":
                gradeName = "七年级";
                break;
            case "0":
                gradeName = "六年级";
                break;
        }
        return gradeName;
    }


    /**
     * High school codes 4, 5, 6 and 8 map to 8, the code of 高中. Every other input, including empty
     * or unknown codes, maps to 7, the code of 初中.
     */
    public static String getSchoolStageCode(String gradeCode) {
        if (isHighSchoolStage(gradeCode)) {
            return "8";
        }
        return "7";
    }

    /**
     * The form field name is key and the filename is the last path segment of filePath. The part
     * is sent with the multipart/form-data media type.
     */
    public static MultipartBody.Part createFilePart(String filePath, String key) {
        File file = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData(key, file.getName(), requestFile);
    }

    /**
     * This works like createFilePart, with the field name fixed to imgFile.
     */
    public static MultipartBody.Part createImagePart(String filePath) {
        File file = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData("imgFile", file.getName(), requestFile);
    }

    /**
     * Returns an empty list when no UserData is stored. Each KeyValue holds the year first and the
     * grade name second, oldest grade first. With year Y, a junior school with year system 1 gets
     * Y-3 九年级 down to Y 六年级, and any other year system gets three junior grades. Any section other
     * than 1 gets 高三 Y-2, 高二 Y-1 and 高一 Y.
     */
    public static List<KeyValue> getAvailableGrades() {
        List<KeyValue> gradeList = new ArrayList<>();
        UserData userData = UserDataHelper.getUserData();
        if (userData != null) {
            int year = Calendar.getInstance().get(Calendar.YEAR);
            if (DateUtils.diffFromNow(year + "-08-01 00:00:00") > 0) {
                year -= 1;
            }
            if ("1".equals(userData.getSchoolSection())) { // 初中
                if ("1".equals(userData.getYearSystem())) {
                    gradeList.add(new KeyValue(String.valueOf(year - 3), "九年级"));
                    gradeList.add(new KeyValue(String.valueOf(year - 2), "八年级"));
                    gradeList.add(new KeyValue(String.valueOf(year - 1), "七年级"));
                    gradeList.add(new KeyValue(String.valueOf(year), "六年级"));
                } else {
                    gradeList.add(new KeyValue(String.valueOf(year - 2), "九年级"));
                    gradeList.add(new KeyValue(String.valueOf(year - 1), "八年级"));
                    gradeList.add(new KeyValue(String.valueOf(year), "七年级"));
                }
            } else {
                gradeList.add(new KeyValue(String.valueOf(year - 2), "高三"));
                gradeList.add(new KeyValue(String.valueOf(year - 1), "高二"));
                gradeList.add(new KeyValue(String.valueOf(year), "高一"));
            }
        }
        return gradeList;
    }

    /**
     * Builds the same grades as getAvailableGrades, but from explicit arguments. The pair is
     * reversed, with the grade name first and the year second, and the youngest grade comes first.
     * Stage 1 selects junior grades and any other stage selects high school grades.
     */
    public static List<KeyValue> getGradeOptions(int stage, String yearSystem) {
        List<KeyValue> gradeList = new ArrayList<>();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        if (DateUtils.diffFromNow(year + "-08-01 00:00:00") > 0) {
            year -= 1;
        }
        if (1 == stage) { // 初中
            if ("1".equals(yearSystem)) {
                gradeList.add(new KeyValue("六年级", String.valueOf(year)));
                gradeList.add(new KeyValue("七年级", String.valueOf(year - 1)));
                gradeList.add(new KeyValue("八年级", String.valueOf(year - 2)));
                gradeList.add(new KeyValue("九年级", String.valueOf(year - 3)));
            } else {
                gradeList.add(new KeyValue("七年级", String.valueOf(year)));
                gradeList.add(new KeyValue("八年级", String.valueOf(year - 1)));
                gradeList.add(new KeyValue("九年级", String.valueOf(year - 2)));
            }
        } else {
            gradeList.add(new KeyValue("高一", String.valueOf(year)));
            gradeList.add(new KeyValue("高二", String.valueOf(year - 1)));
            gradeList.add(new KeyValue("高三", String.valueOf(year - 2)));
        }
        return gradeList;
    }


    /**
     * Codes 4, 5 and 6 (高一 to 高三) and 8 (高中) count as high school; 7 and 0 to 3 do not.
     */
    public static boolean isHighSchoolStage(String gradeCode) {
        if (TextUtils.isEmpty(gradeCode)) {
            return false;
        }
        return "4".equals(gradeCode) || "5".equals(gradeCode)
                || "6".equals(gradeCode) || "8".equals(gradeCode);
    }


}
