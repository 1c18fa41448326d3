/*
 * Lets greenDAO keep a MainBucketDirsData property in one JSON text column. A new Gson writes the
 * object out on save and parses it back on load, so a round trip goes object to JSON string to
 * object.
 */
package com.galvafen.teacher.core.model.dao;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galvafen.teacher.core.model.bean.MainBucketDirsData;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 对象转换（Json）
 */
public class MainBucketDirsDataConverter implements PropertyConverter<MainBucketDirsData, String> {
    @Override
    public MainBucketDirsData convertToEntityProperty(String databaseValue) {
        // Null or empty column text becomes a null property, so Gson is never handed an empty
        // string.
        if (!TextUtils.isEmpty(databaseValue)) {
            return new Gson().fromJson(databaseValue, MainBucketDirsData.class);
        }
        return null;
    }

    @Override
    public String convertToDatabaseValue(MainBucketDirsData entityProperty) {
        // A null property is stored as a null column rather than as the JSON text for null.
        if (entityProperty != null) {
            return new Gson().toJson(entityProperty);
        }
        return null;
    }
}
