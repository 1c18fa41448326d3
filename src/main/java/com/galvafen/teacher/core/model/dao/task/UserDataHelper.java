package com.galvafen.teacher.core.model.dao.task;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galvafen.teacher.core.model.bean.UserData;
import com.galvafen.teacher.core.model.dao.DaoManager;
import com.galvafen.teacher.core.model.dao.UserDataDao;

import app.storage.StoreProvider;

/**
 * 个人信息操作
 */
public class UserDataHelper {
    private static final UserDataDao userDataDao = DaoManager.getUserDataDao();
    private static UserData userData = null;

    /**
     * The stored JSON is read only while no user is cached. Once set, the cached object wins until
     * clear(). A parse failure is logged and leaves the user null.
     */
    private static synchronized void loadFromPreferences() {
        String userDataJson = StoreProvider.getInstance().getStringOrEmpty("UserData_Student_GalvaFen");
        if (userData == null && !TextUtils.isEmpty(userDataJson)) {
            try {
                userData = new Gson().fromJson(userDataJson, UserData.class);
            } catch (Exception e) {
                LogDataHelper.saveLog("用户信息解析失败：" + e.getMessage());
            }
        }
    }

    /**
     * Clears the memory cache, the table and the stored JSON, so the next lookup cannot reload the
     * old user. Lookups share its lock, so one on another thread (a request's signer) cannot
     * reload it halfway through either.
     */
    public static synchronized void clear() {
        userData = null;
        userDataDao.deleteAll();
        StoreProvider.getInstance().remove("UserData_Student_GalvaFen");
    }

    /**
     * Token, year system and school section missing from the new data are kept from the current
     * user. This way a partial update keeps isLoggedIn true.
     */
    public static void save(UserData dataBean) {
        if (dataBean == null)
            return;
        UserData userData1 = getUserData();
        if (userData1 != null) {
            if (TextUtils.isEmpty(dataBean.getAuthToken())) {
                dataBean.setAuthToken(userData1.getAuthToken());
            }
            if (TextUtils.isEmpty(dataBean.getYearSystem())) {
                dataBean.setYearSystem(userData1.getYearSystem());
            }
            if (TextUtils.isEmpty(dataBean.getSchoolSection())) {
                dataBean.setSchoolSection(userData1.getSchoolSection());
            }
            // The table holds one user. It is cleared only when a current user exists.
            userDataDao.deleteAll();
        }
        userDataDao.insert(dataBean);
        StoreProvider.getInstance().put("UserData_Student_GalvaFen", new Gson().toJson(dataBean));
        userData = dataBean;
    }

    /**
     * Drops the cached user so that it is read again from the stored JSON.
     */
    public static void refresh() {
        userData = null;
        loadFromPreferences();
    }

    /**
     * A teacher whose account has not passed review (any status but "2", as checkApproval reads
     * it) only sees the guest layout; so does a missing user.
     */
    public static boolean isGuest() {
        loadFromPreferences();
        return userData == null || !"2".equals(userData.getApprovalStatus());
    }

    public static boolean isSection8() {
        String section = getSection();
        return !TextUtils.isEmpty(section) && "8".equals(section);
    }

    public static boolean isLoggedIn() {
        loadFromPreferences();
        return userData != null && !TextUtils.isEmpty(userData.getAuthToken());
    }

    public static boolean isApproved() {
        loadFromPreferences();
        return userData != null && !TextUtils.isEmpty(userData.getApprovalStatus()) && "1".equals(userData.getApprovalStatus());
    }

    public static boolean isRoleTwo() {
        loadFromPreferences();
        return userData != null && !TextUtils.isEmpty(userData.getRoleType()) && "2".equals(userData.getRoleType());
    }

    public static UserData getUserData() {
        loadFromPreferences();
        return userData;
    }

    public static String getSection() {
        loadFromPreferences();
        return userData != null ? userData.getSection() : null;
    }

    public static String getPhone() {
        loadFromPreferences();
        return userData != null ? userData.getPhone() : null;
    }

    public static String getSchoolId() {
        loadFromPreferences();
        return userData != null ? userData.getSchoolId() : null;
    }

    public static String getAuthToken() {
        loadFromPreferences();
        return userData != null ? userData.getAuthToken() : null;
    }

    public static String getUserId() {
        loadFromPreferences();
        return userData != null ? userData.getId() : null;
    }

}
