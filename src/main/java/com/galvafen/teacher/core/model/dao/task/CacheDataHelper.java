/*
 * Keeps cached data in a table that holds at most one CacheData row: saving removes whatever was
 * there, and lookup is by type.
 */
package com.galvafen.teacher.core.model.dao.task;

import com.galvafen.teacher.core.model.bean.CacheData;
import com.galvafen.teacher.core.model.dao.CacheDataDao;
import com.galvafen.teacher.core.model.dao.DaoManager;

/**
 * 缓存数据信息操作
 */
public class CacheDataHelper {
    private static CacheDataDao cacheDataDao = DaoManager.getCacheDataDao();

    public static void save(CacheData dataBean) {
        if (dataBean == null)
            return;
        // Every earlier row is deleted, so after saving type A, getByType for any other type
        // returns null.
        cacheDataDao.deleteAll();
        cacheDataDao.insert(dataBean);
    }

    public static CacheData getByType(String type) {
        // An empty table returns null without running the typed query.
        if (cacheDataDao.queryBuilder() != null && cacheDataDao.queryBuilder().count() != 0) {
            return cacheDataDao.queryBuilder().where(CacheDataDao.Properties.Type.eq(type)).build().unique();
        }
        return null;
    }
}
