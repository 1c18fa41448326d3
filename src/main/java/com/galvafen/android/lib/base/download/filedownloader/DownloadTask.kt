package com.galvafen.android.lib.base.download.filedownloader

import com.liulishuo.filedownloader.a
import com.galvafen.android.lib.base.download.DownloadRequest

/**
 * Passes task's url and A() to DownloadRequest; start only forwards to task.
 */
internal class DownloadTask(val task: a) : DownloadRequest(task.url, task.A()) {

    override fun start() {
        task.start()
    }
}
