package com.lanvinia.flutter_xybasemc_plugin.authority;

/**
 * 权限申请回调。
 */
public interface PermissionCallback {

    /**
     * @param result true 获取权限成功，false 获取权限失败。
     */
    void onResult(boolean result);
}
