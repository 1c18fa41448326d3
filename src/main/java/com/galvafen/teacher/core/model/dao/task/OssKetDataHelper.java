/*
 * Keeps a single OssKetData row: save deletes any existing row before it inserts, and get returns
 * that row, or null if none was saved.
 */
package com.galvafen.teacher.core.model.dao.task;

import com.galvafen.teacher.core.model.bean.OssKetData;
import com.galvafen.teacher.core.model.dao.DaoManager;
import com.galvafen.teacher.core.model.dao.OssKetDataDao;

/**
 * OssKey信息操作
 */
public class OssKetDataHelper {
    private static OssKetDataDao ossKetDataDao = DaoManager.getOssKetDataDao();

    public static void save(OssKetData dataBean) {
        // A null bean leaves the stored row in place.
        if (dataBean == null)
            return;
        ossKetDataDao.deleteAll();
        ossKetDataDao.insert(dataBean);
    }

    public static OssKetData get() {
        return ossKetDataDao.queryBuilder().unique();
    }
}
