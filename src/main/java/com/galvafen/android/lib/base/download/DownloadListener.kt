/*
 * Receives download events for one url and path pair. DownloadManager calls matches before each
 * callback, so a listener hears only requests whose url and path both equal its own exactly.
 */
package com.galvafen.android.lib.base.download

abstract class DownloadListener(private val url: String, private val path: String) {
    fun matches(request: DownloadRequest): Boolean {
        return request.getUrl() == url && request.getPath() == path
    }

    abstract fun onConnected(request: DownloadRequest, resumed: Boolean)

    abstract fun onError(request: DownloadRequest, message: String)

    abstract fun onProgress(request: DownloadRequest, soFarBytes: Int, totalBytes: Int)
    abstract fun onPending(request: DownloadRequest, soFarBytes: Int, totalBytes: Int)

    abstract fun onCompleted(request: DownloadRequest)
}
