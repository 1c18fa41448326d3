/*
 * Supplies the OssConfig that OssManager falls back to when it has no stored parameters.
 */
package com.lanvinia.flutter_xyalioss_plugin;

import com.lanvinia.flutter_xyalioss_plugin.model.OssConfig;

public interface OssConfigProvider {

    OssConfig getOssConfig();
}
