/*
 * Sets up app-wide services once per process: initialize starts the base library, the X5 web core,
 * the device id, crash reporting and logging, then registers the OSS plugin. The plugin gets a
 * provider lambda rather than a finished config. When the plugin calls it, buildOssConfig reads
 * the saved key data through OssKetDataHelper and turns it into an OssConfig with a map of
 * buckets.
 */
package com.galvafen.teacher.common.application

import android.app.Application
import android.content.Context
import com.google.gson.Gson
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.smtt.sdk.QbSdk
import com.galvafen.android.lib.base.AppBase
import com.galvafen.android.lib.base.log.core.AsyncLogEngine
import com.galvafen.android.lib.base.log.core.LogLevel
import com.galvafen.android.lib.base.log.core.PrettyLogEngine
import com.galvafen.android.lib.base.log.core.XyLog
import com.galvafen.teacher.core.model.bean.OssKetData
import com.galvafen.teacher.core.model.dao.task.OssKetDataHelper
import com.galvafen.teacher.util.AppUtils
import com.lanvinia.flutter_xyalioss_plugin.FlutterAliOssPlugin
import com.lanvinia.flutter_xyalioss_plugin.model.MainBucketDirs
import com.lanvinia.flutter_xyalioss_plugin.model.OssConfig

/**
 * Sets up app-wide SDKs: X5 web core, crash reporting, logging and the OSS plugin.
 */
class AppInitializer private constructor() {
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so every caller shares the one instance made on
         * first access, and the private constructor stops any other from being made.
         */
        val instance: AppInitializer by lazy { AppInitializer() }

        /**
         * Copies the refresh URL and endpoint from the saved key data onto a new OssConfig, adds
         * the bucket map and logs the whole config as JSON.
         */
        private fun buildOssConfig(appInitializer: AppInitializer): OssConfig {
            val entity = OssKetDataHelper.get()
            val bucketConfigs = appInitializer.buildBucketConfigs(entity)
            val ossConfig = OssConfig().apply {
                this.ossRefreshUrl = entity.ossRefreshUrl
                this.endPoint = entity.endpoint
                this.bucketConfigs = bucketConfigs
            }
            XyLog.info("OssConfig", "OssConfig:${Gson().toJson(ossConfig)}")
            return ossConfig
        }
    }

    /**
     * Fills three fixed keys, mainBucketName, answerInfoBucketName and answerMediaBucketName, all
     * with the same endpoint; only the main bucket gets a directory set.
     */
    private fun buildBucketConfigs(entity: OssKetData): MutableMap<String, OssConfig.BucketConfigsData> {
        val bucketMap: MutableMap<String, OssConfig.BucketConfigsData> = HashMap();
        val endpoint = entity.endpoint
        bucketMap["mainBucketName"] = OssConfig.BucketConfigsData(
            entity.mainBucketName, endpoint
        ).apply {
            val mainBucketDirs = entity.mainBucketDirs
            // The eight directories are passed by position, so their order must match the
            // MainBucketDirs constructor.
            this.paths = MainBucketDirs(
                mainBucketDirs.bugTraceLog,
                mainBucketDirs.feedbackLog,
                mainBucketDirs.feedbackImage,
                mainBucketDirs.headPhoto,
                mainBucketDirs.dubWorks,
                mainBucketDirs.dubWorksMedia,
                mainBucketDirs.dubHomeworkInfo,
                mainBucketDirs.dubHomeworkMedia
            )
        }
        bucketMap["answerInfoBucketName"] = OssConfig.BucketConfigsData(
            entity.answerInfoBucketName, endpoint
        )
        bucketMap["answerMediaBucketName"] = OssConfig.BucketConfigsData(
            entity.answerMediaBucketName, endpoint
        )
        return bucketMap
    }

    private fun initX5(context: Context) {
        // Lets the X5 core download over mobile data as well as Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true)
        QbSdk.initX5Environment(context, object : QbSdk.PreInitCallback {
            //x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
            override fun onViewInitFinished(b: Boolean) {}

            //x5内核初始化完成
            override fun onCoreInitFinished() {}
        })
    }

    fun initialize(appContext: Application) {
        AppBase.init(appContext).setDebugMode(true)

        initX5(appContext)
        AppUtils.initDeviceId()
        CrashReport.initCrashReport(appContext, "YOUR_BUGLY_APP_ID", false)

        val logger = PrettyLogEngine(LogLevel.DEBUG)
        XyLog.addEngine(logger)
        XyLog.replaceEngine(AsyncLogEngine(LogLevel.DEBUG).apply { warmUp() })
        FlutterAliOssPlugin.initPlugin(appContext)
        // The lambda is stored here, not run, so the config reflects whatever key data is saved
        // when the plugin asks for it.
        FlutterAliOssPlugin.setProvider {
            buildOssConfig(this)
        }
    }

}
