/*
 * Stores two kinds of cache as files: the province area list as Gson JSON at one fixed path, and
 * string values keyed per user under the temp directory. Writes run on the RxJava io scheduler, so
 * the call returns before the file exists. Reads run on the calling thread and return null when
 * anything fails. A value written under one user id can only be read back while the same user id
 * is current.
 */
package com.galvafen.teacher.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvafen.teacher.core.model.bean.AllAreaBean;
import com.galvafen.teacher.core.model.dao.task.UserDataHelper;
import com.galvafen.teacher.observer.BaseObserver;

import io.reactivex.Observable;

import java.util.List;

public class AreaCacheUtils {

    public static void saveAreaCache(List<AllAreaBean.ProvinceData> areaData) {
        // A null or empty list writes nothing, so any earlier area file stays in place.
        if (ListUtils.isNotEmpty(areaData)) {
            // The work runs in the subscribe body on an io thread. It emits no item and only
            // completes, so the onNext override never runs.
            Observable.<String>create(observer -> {
                String json = new Gson().toJson(areaData);
                FileUtils.writeFile(AppDirectories.crashDir + "area", json);
                observer.onComplete();
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new BaseObserver<String>() {
                @Override
                public void onNext(String s) {

                }
            });
        }
    }

    public static void writeCache(String key, String value) {
        // A null or empty value is skipped, which leaves any earlier file for that key unchanged.
        if (!TextUtils.isEmpty(value))
            Observable.<String>create(observer -> {
                FileUtils.writeFile(getFilePath(key), value);
                observer.onComplete();
            }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(new BaseObserver<String>() {
                @Override
                public void onNext(String s) {

                }
            });
    }

    public static List<AllAreaBean.ProvinceData> loadAreaCache() {
        try {
            // Reads the same path that saveAreaCache writes. A missing, unreadable or malformed
            // file is printed and turned into null, so callers must handle null.
            String json = FileUtils.readFile(AppDirectories.crashDir + "area", "utf8");
            return new Gson().fromJson(json, new TypeToken<List<AllAreaBean.ProvinceData>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String readCache(String key) {
        try {
            // The path is built the same way as in writeCache, so the current user id must match
            // the one used when writing.
            return FileUtils.readFile(getFilePath(key), "utf8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Prefixes the current user id so each account keeps its own entries. User 42 and key "grade"
     * give tempFilesDir + "42_grade_".
     */
    private static String getFilePath(String key) {
        return AppDirectories.tempFilesDir
                + UserDataHelper.getUserId() + "_" + key + "_";
    }
}
