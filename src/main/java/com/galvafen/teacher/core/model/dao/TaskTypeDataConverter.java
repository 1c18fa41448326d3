/*
 * Stores a task's list of TaskTypeData as one JSON text column for greenDAO, turning the list into
 * a Gson JSON array on write and back into an ArrayList on read.
 */
package com.galvafen.teacher.core.model.dao;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galvafen.teacher.core.model.bean.TaskTypeData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * 对象转换（Json）: a task's sub-type list kept in one text column.
 */
public class TaskTypeDataConverter implements PropertyConverter<List<TaskTypeData>, String> {
    @Override
    public List<TaskTypeData> convertToEntityProperty(String databaseValue) {
        // A null or empty column reads as a null list, not an empty one.
        if (!TextUtils.isEmpty(databaseValue)) {
            // The TypeToken keeps the element type past generic erasure, so Gson builds
            // TaskTypeData objects rather than generic maps.
            return new Gson().fromJson(databaseValue, new TypeToken<ArrayList<TaskTypeData>>() {
            }.getType());
        }
        return null;
    }

    @Override
    public String convertToDatabaseValue(List<TaskTypeData> entityProperty) {
        // A null list is stored as NULL, while an empty list is stored as "[]" and reads back as
        // an empty list.
        if (entityProperty != null) {
            return new Gson().toJson(entityProperty);
        }
        return null;
    }
}
