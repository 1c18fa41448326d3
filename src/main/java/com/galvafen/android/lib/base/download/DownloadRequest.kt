/*
 * Identifies a download by url and target path, is serializable, and leaves start to subclasses.
 */
package com.galvafen.android.lib.base.download

import java.io.Serializable

abstract class DownloadRequest(private val url: String, private val path: String) : Serializable {
    fun getPath(): String {
        return path
    }

    fun getUrl(): String {
        return url
    }

    abstract fun start()
}
