/*
 * Converts a list of WrittenListBean to and from a JSON string for a greenDAO column using Gson,
 * creating a new Gson on each call.
 */
package com.galvafen.teacher.core.model.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvafen.teacher.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

public class WriteListConverent implements PropertyConverter<List<WrittenListBean>, String> {

    @Override
    public List<WrittenListBean> convertToEntityProperty(String databaseValue) {
        // Null or empty text gives null, not an empty list. The TypeToken supplies the element
        // type that erasure would drop, so Gson builds WrittenListBean objects.
        if (!TextUtils.isEmpty(databaseValue)) {
            return new Gson().fromJson(databaseValue, new TypeToken<ArrayList<WrittenListBean>>() {
            }.getType());
        }
        return null;
    }

    @Override
    public String convertToDatabaseValue(List<WrittenListBean> entityProperty) {
        // A null or empty list is stored as null, so a list saved as [] reads back as null, not as
        // an empty list.
        if (ListUtils.isNotEmpty(entityProperty)) {
            return new Gson().toJson(entityProperty);
        }
        return null;
    }
}
