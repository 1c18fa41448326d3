/*
 * Puts versions that contain a digit first, in VersionName order, and digit-free ones after them
 * in string order; a new list is returned unless ListUtils.isEmpty reports the input empty, in
 * which case the same list comes back.
 */
package com.galvafen.teacher.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VersionSorter {

    public static <T extends VersionName> List<T> sortByVersion(List<T> collect) {
        if (ListUtils.isEmpty(collect)) {
            return collect;
        }
        List<T> num = new ArrayList<>();
        List<T> letter = new ArrayList<>();
        for (T s : collect) {
            String replace = s.getVersion().replaceAll("[^\\d]", "");
            if (TextUtils.isEmpty(replace)) {
                letter.add(s);
            } else {
                num.add(s);
            }
        }
        Collections.sort(num);
        Collections.sort(letter);
        num.addAll(letter);
        return num;
    }
}
