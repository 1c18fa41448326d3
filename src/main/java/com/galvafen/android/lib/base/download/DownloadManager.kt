/*
 * Wraps the FileDownloader library. init configures it once with an OkHttp builder and must run
 * before any download. download creates a task, attaches a library listener bound to that task and
 * starts it. Library events are forwarded to every registered DownloadListener whose url and path
 * match. Each dispatch holds the lock on the shared listener list, which addListener also takes.
 */
package com.galvafen.android.lib.base.download

import android.app.Application
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.galvafen.android.lib.base.download.filedownloader.DownloadTask
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class DownloadManager private constructor() {
    companion object {
        /**
         * Created with the class, on first getInstance; init configures the downloader but does not create
         * this object.
         */
        private val instance = DownloadManager()

        fun getInstance(): DownloadManager = instance

        fun init(application: Application) {
            // The builder itself, not a built client, goes to OkHttpSetup and to the connection
            // factory; connecting waits up to 30 seconds, reading and writing up to 300.
            val client = OkHttpClient.Builder()
                .readTimeout(300, TimeUnit.SECONDS)
                .writeTimeout(300, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)

            OkHttpSetup.configure(client)

            FileDownloader.setupOnApplicationOnCreate(application)
                .connectionCreator(OkHttpConnection.Factory(client))
                .commit()
        }
    }

    /**
     * Passed to setCallbackProgressTimes, which caps how many progress callbacks FileDownloader
     * sends for each task.
     */
    private val callbackProgressTimes = 500

    /**
     * Passed to setAutoRetryTimes, so a failing task is retried up to two more times before error
     * fires.
     */
    private val autoRetryTimes = 2

    private fun createTask(url: String, path: String): DownloadTask {
        val task = FileDownloader.getImpl().create(url)
            .setPath(path)
            .setCallbackProgressTimes(callbackProgressTimes)
            .setAutoRetryTimes(autoRetryTimes)

        return DownloadTask(task)
    }

    /**
     * Captures the request so that every library callback is routed by its url and path; paused
     * and warn are dropped, so listeners get no event for them.
     */
    private fun createListener(request: DownloadRequest): FileDownloadListener {
        return object : FileDownloadListener() {
            override fun connected(task: BaseDownloadTask, etag: String?, isContinue: Boolean, soFarBytes: Int, totalBytes: Int) {
                dispatchConnected(request, isContinue)
            }

            override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
            }

            override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                dispatchProgress(request, soFarBytes, totalBytes)
            }

            override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
                dispatchPending(request, soFarBytes, totalBytes)
            }

            override fun completed(task: BaseDownloadTask) {
                dispatchCompleted(request)
            }

            override fun warn(task: BaseDownloadTask) {
            }

            override fun error(task: BaseDownloadTask, e: Throwable) {
                // An IOException("timeout") yields "timeout", a newline, then
                // "java.io.IOException: timeout"; when the message is null, "Unknown error!" comes
                // first instead.
                dispatchError(request, (e.message ?: "Unknown error!") + '\n' + e)
            }
        }
    }

    private val listeners = ArrayList<DownloadListener>()

    /**
     * Each dispatch walks listeners in registration order and calls every match while the lock is
     * held; several listeners on one url and path all fire.
     */
    private fun dispatchConnected(request: DownloadRequest, resumed: Boolean) {
        synchronized(listeners) {
            for (listener in listeners) {
                if (listener.matches(request)) {
                    listener.onConnected(request, resumed)
                }
            }
        }
    }

    private fun dispatchError(request: DownloadRequest, message: String) {
        synchronized(listeners) {
            for (listener in listeners) {
                if (listener.matches(request)) {
                    listener.onError(request, message)
                }
            }
        }
    }

    private fun dispatchProgress(request: DownloadRequest, soFarBytes: Int, totalBytes: Int) {
        synchronized(listeners) {
            for (listener in listeners) {
                if (listener.matches(request)) {
                    listener.onProgress(request, soFarBytes, totalBytes)
                }
            }
        }
    }

    private fun dispatchPending(request: DownloadRequest, soFarBytes: Int, totalBytes: Int) {
        synchronized(listeners) {
            for (listener in listeners) {
                if (listener.matches(request)) {
                    listener.onPending(request, soFarBytes, totalBytes)
                }
            }
        }
    }

    private fun dispatchCompleted(request: DownloadRequest) {
        synchronized(listeners) {
            for (listener in listeners) {
                if (listener.matches(request)) {
                    listener.onCompleted(request)
                }
            }
        }
    }

    fun download(url: String, path: String) {
        val task = createTask(url, path)

        // The DownloadTask itself serves as the request, so its events carry this url and path for
        // matching.
        task.task.setListener(createListener(task))

        task.start()
    }

    /**
     * contains uses equals, which is identity unless a subclass overrides it, so adding the same
     * instance again does nothing.
     */
    fun addListener(listener: DownloadListener) {
        synchronized(listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener)
            }
        }
    }
}
