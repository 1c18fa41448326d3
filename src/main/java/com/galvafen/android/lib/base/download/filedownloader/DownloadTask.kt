package com.galvafen.android.lib.base.download.filedownloader

import com.liulishuo.filedownloader.BaseDownloadTask
import com.galvafen.android.lib.base.download.DownloadRequest

/**
 * Passes task's url and path to DownloadRequest; start only forwards to task.
 */
internal class DownloadTask(val task: BaseDownloadTask) : DownloadRequest(task.url, task.path) {

    override fun start() {
        task.start()
    }
}
