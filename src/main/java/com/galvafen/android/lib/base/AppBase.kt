/*
 * Holds process-wide app state in one eagerly built AppBase. init must run first, typically from
 * the Application. It records the application, derives the page-history key and fills appBaseInfo
 * from package and device data. It then initialises the database and download managers in that
 * order. setDebugMode toggles logging and returns the same object so calls can be chained.
 */
package com.galvafen.android.lib.base

import android.app.Application
import android.os.Build
import com.galvafen.android.lib.base.log.config.LogConfig
import com.galvafen.android.lib.base.dao.DatabaseManager
import com.galvafen.android.lib.base.download.DownloadManager

class AppBase private constructor() {
    private var application: Application? = null

    private var pageHistoryKey: String? = null
    /**
     * Reading this before init throws UninitializedPropertyAccessException, and each init call
     * replaces it with a fresh object.
     */
    lateinit var appBaseInfo: AppBaseInfo
        private set

    fun setDebugMode(debug: Boolean): AppBase {
        LogConfig.getInstance().setEnabled(debug)
        return this
    }

    companion object {
        private val instance: AppBase = AppBase()

        fun getInstance(): AppBase = instance

        fun init(application: Application): AppBase {
            getInstance().application = application
            // For package com.foo.app the key becomes com.foo.app.page_histories.
            getInstance().pageHistoryKey = application.packageName + ".page_histories"
            // What this app and device are, as the Flutter side asks for them (getAppInfoData).
            getInstance().appBaseInfo = AppBaseInfo().apply {
                // A null versionName becomes an empty string, as do the Build fields below.
                appVersion = application.packageManager.getPackageInfo(application.packageName, 0).versionName ?: ""
                platform = "android"
                osVersion = Build.VERSION.RELEASE ?: ""
                brand = Build.BRAND ?: ""
                company = Build.MANUFACTURER ?: ""
                product = Build.MODEL ?: ""
                appClientName = application.applicationInfo.loadLabel(application.packageManager).toString()
            }

            DatabaseManager.init(application)
            DownloadManager.init(application)

            return getInstance()
        }
    }
}
