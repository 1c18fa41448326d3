/*
 * Provides static list helpers: a serialization-based deep copy, splitting of pipe-separated
 * strings, null-safe emptiness checks, a filter for image file names, and order-preserving
 * de-duplication.
 */
package com.galvafen.teacher.util;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ListUtils {
    /**
     * Copies the list by writing it through Java serialization and reading it back, so every
     * element must be Serializable. On failure it returns null instead of throwing.
     */
    public static <T> List<T> deepCopy(List<T> src) {
        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(byteOut);
            out.writeObject(src);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
            ObjectInputStream in = new ObjectInputStream(byteIn);
            return (List<T>) in.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 以ixxx|ixxx切割构建数组列表
     */
    public static List<String> splitToList(String info) {
        // Returns null, not an empty list, for null or empty input. For example, "a|b" gives [a,
        // b] and "a" gives [a]; trailing empty pieces are dropped by split.
        if (TextUtils.isEmpty(info)) return null;
        List<String> idList = new ArrayList<>();
        if (info.contains("|")) {
            String[] strings = info.split("\\|");
            idList.addAll(Arrays.asList(strings));
        } else {
            idList.add(info);
        }
        return idList;
    }


    public static boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }

    public static List<String> filterImages(List<String> list) {

        List<String> strings = new ArrayList<>();
        if (ListUtils.isNotEmpty(list)) {
            for (String s : list) {

                // Matches on suffix only and is case-sensitive, so "x.jpg" passes but "x.JPG" and
                // "x.jpeg" do not. A null entry throws.
                if (s.trim().endsWith("jpg") || s.trim().endsWith("png")) {
                    strings.add(s);
                }
            }
        }

        return strings;
    }

    public static boolean isNotEmpty(List homeWorkList) {
        return homeWorkList != null && homeWorkList.size() > 0;
    }


    /**
     * Keeps the first of each group of equal elements in their original order, using equals
     * through contains, so the cost grows quadratically. A null origin throws.
     */
    public static <T> List<T> distinct(List<T> origin) {
        List<T> dest = new ArrayList<>();
        for (T t : origin) {
            if (!dest.contains(t)) {
                dest.add(t);
            }
        }
        return dest;
    }
}
