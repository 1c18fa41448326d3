/*
 * Test fixtures that write rows into the shared backend state for the home tests: teachers with a
 * school, classes, students, homework bags with items and results, and home modules. Every builder
 * turns alternating key and value arguments into an ordered map with record, hands it to
 * server().insert, and returns the stored map so later builders can read its "id" and other
 * fields. Calls must follow the data's links: a class needs its teacher, a bag its class, an item
 * its bag, and a result its item and student. Times are set relative to the clock when the call
 * runs.
 */
package com.galvafen.teacher.home;

import com.galvafen.teacher.BackendHostedApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import standin.backend.BackendState;

/** What the server holds for the home tests: an account with a school, its classes, bags and home content. */
final class HomeSteps {
    /**
     * Milliseconds in one day, 24 × 3600 × 1000 = 86,400,000. The 24L makes the product a long, so
     * multiples such as 7 * DAY stay in long arithmetic.
     */
    static final long DAY = 24L * 3600 * 1000;

    private HomeSteps() {
    }

    /**
     * Every builder writes through this one state, so rows made by different helpers can see each
     * other.
     */
    static BackendState server() {
        return BackendHostedApp.backend.state();
    }

    /** An approved teacher of section "7" (junior) at First School. */
    static Map<String, Object> teacher(String phone, String password, String name) {
        Map<String, Object> teacher = server().addTeacher(phone, password);
        // The school id "501" is the same schoolId that clazz writes, so the teacher and their
        // classes belong to one school.
        server().setSchool(teacher, name, "501", "First School");
        teacher.put("section", "7");
        return teacher;
    }

    static Map<String, Object> clazz(Map<String, Object> teacher, String name) {
        // Grade, year, sequence and school are fixed, and the class is always created now. The
        // teacherId links the class to the teacher map passed in.
        return server().insert("classes", record("name", name, "gradeId", "7", "year", "2026",
                "enrollmentYear", 2026, "sequence", "100200", "allowJoin", "1", "teacherId", teacher.get("id"),
                "schoolId", "501", "createAt", time(0)));
    }

    static Map<String, Object> student(Map<String, Object> clazz, String realName) {
        return server().insert("students", record("clazzId", clazz.get("id"), "realName", realName,
                "name", realName, "status", 1));
    }

    /** A bag arranged for the class, running from start to end (milliseconds from now). */
    static Map<String, Object> bag(Map<String, Object> clazz, String name, long start, long end) {
        // Status is "0" when the bag starts in the future (start > 0) and "1" otherwise. For
        // example, bag(clazz, "Unit 1", -60_000, DAY) started a minute ago and gets "1". itemNum
        // starts at 0, and item raises it by one for each item.
        return server().insert("homeworkBags", record("teacherId", clazz.get("teacherId"),
                "clazzId", clazz.get("id"), "clazzName", clazz.get("name"), "name", name, "category", "1",
                "dateStart", time(start), "dateEnd", time(end), "status", start > 0 ? "0" : "1", "itemIds", "",
                "itemNum", 0, "studentIds", "", "createAt", time(0), "updateAt", time(0)));
    }

    /** A sub-homework of the bag. */
    static Map<String, Object> item(Map<String, Object> bag, String name) {
        // The item copies its bag's class, teacher, dates and status, so an item always agrees
        // with the bag it was made for.
        Map<String, Object> item = server().insert("homeworkItems", record("bagId", bag.get("id"),
                "clazzId", bag.get("clazzId"), "clazzName", bag.get("clazzName"), "teacherId", bag.get("teacherId"),
                "name", name, "type", "questionList", "flag", "1", "dateStart", bag.get("dateStart"),
                "dateEnd", bag.get("dateEnd"), "status", bag.get("status"), "createAt", time(0)));
        // "itemId" repeats the generated "id" under a second key.
        item.put("itemId", item.get("id"));
        // The cast expects an Integer in "itemNum", which bag() stores as 0. Each call adds one,
        // so after two items the bag holds 2.
        bag.put("itemNum", (int) bag.get("itemNum") + 1);
        return item;
    }

    static void result(Map<String, Object> item, Map<String, Object> student, double finish, double scoreRate) {
        // The result links the item, its bag, its class and the student, and stores finish and
        // scoreRate exactly as given.
        server().insert("homeworkResults", record("itemId", item.get("id"), "bagId", item.get("bagId"),
                "clazzId", item.get("clazzId"), "studentId", student.get("id"), "finish", finish,
                "scoreRate", scoreRate, "submitAt", time(0)));
    }

    static Map<String, Object> module(String channelKey, String name, int classify, Integer contentType, int seq) {
        Map<String, Object> module = record("name", name, "channelKey", channelKey, "moduleClassify", classify,
                "seq", seq, "mainPhoto", "", "gradeId", 0);
        // When contentType is null the key is left out of the map, rather than being stored with a
        // null value.
        if (contentType != null) {
            module.put("moduleContentType", contentType);
        }
        return server().insert("homeModules", module);
    }

    /**
     * The time is formatted as "yyyy-MM-dd HH:mm:ss" in the default time zone. A negative fromNow
     * gives a past time, so time(-60_000) is one minute ago.
     */
    static String time(long fromNow) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                .format(new Date(System.currentTimeMillis() + fromNow));
    }

    /**
     * Even positions hold the keys, which must be Strings or the cast throws. An odd number of
     * arguments throws ArrayIndexOutOfBoundsException on the last key. LinkedHashMap keeps the
     * fields in the order they were given.
     */
    static Map<String, Object> record(Object... pairs) {
        Map<String, Object> record = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            record.put((String) pairs[i], pairs[i + 1]);
        }
        return record;
    }
}
