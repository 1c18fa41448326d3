package com.galvafen.android.lib.oralevaluate

import android.content.Context
import android.media.AudioManager
import com.galvafen.android.lib.base.BaseMarker

object ErrorConstants {
    const val LOCAL_ERROR = "30000"
}

class OralEvaluateEngineManager {

    internal val context: Context get() = TODO()
    internal val audioManager: AudioManager get() = TODO()
    /**
     * Counts SCO restart attempts. BluetoothScoReceiver stops retrying once this reaches 2.
     */
    internal var retryCount: Int = 0

    internal fun startRecording(callback: BaseMarker) = Unit

    internal fun reportError(code: String, message: String?) = Unit

    companion object {
        /**
         * Reading this before it is assigned throws, because it is lateinit. The private setter
         * keeps assignment inside this class.
         */
        lateinit var instance: OralEvaluateEngineManager
            private set
    }
}
