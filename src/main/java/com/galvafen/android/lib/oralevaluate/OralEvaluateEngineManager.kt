package com.galvafen.android.lib.oralevaluate

import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager
import android.media.MediaRecorder
import com.galvafen.android.lib.base.BaseMarker
import com.galvafen.android.lib.base.log.core.XyLog
import org.json.JSONObject
import java.io.File

object ErrorConstants {
    const val LOCAL_ERROR = "30000"
}

/**
 * Runs the evaluation recordings the Flutter plugin asks for. The scoring engine is a device
 * service; here the manager records the answer from the microphone (through a Bluetooth headset
 * when one is connected) into the cache folder.
 */
class OralEvaluateEngineManager {

    internal lateinit var context: Context
        private set
    internal val audioManager: AudioManager
        get() = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Counts SCO restart attempts. BluetoothScoReceiver stops retrying once this reaches 2.
     */
    internal var retryCount: Int = 0

    /** The settings the "zhiyan" engine was set up with; null for the default engine. */
    private var engineParams: JSONObject? = null
    private var task: JSONObject? = null
    /** Marks the recording in progress; a Bluetooth connection that arrives late starts nothing once it changed. */
    private var callback: BaseMarker? = null
    private var recorder: MediaRecorder? = null
    private var audioFile: File? = null
    private var scoReceiver: BluetoothScoReceiver? = null

    fun initSdk(context: Context, params: JSONObject?) {
        this.context = context.applicationContext
        engineParams = params
    }

    fun initObversSdk(context: Context) {
        this.context = context.applicationContext
        engineParams = null
    }

    fun startRecordZhiyan(task: JSONObject?) {
        record(task)
    }

    /**
     * With a Bluetooth headset on, recording starts once its SCO link is up (BluetoothScoReceiver);
     * otherwise at once.
     */
    fun record(task: JSONObject?) {
        release()
        this.task = task
        retryCount = 0
        val marker = BaseMarker()
        callback = marker
        @Suppress("DEPRECATION")
        if (audioManager.isBluetoothScoAvailableOffCall && audioManager.isBluetoothA2dpOn) {
            val receiver = BluetoothScoReceiver(this, marker)
            scoReceiver = receiver
            context.registerReceiver(receiver, IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED))
            audioManager.startBluetoothSco()
        } else {
            startRecording(marker)
        }
    }

    internal fun startRecording(callback: BaseMarker) {
        if (callback !== this.callback) {
            return
        }
        try {
            val file = File(context.cacheDir, "evaluate_${task?.optString("taskId") ?: ""}.m4a")
            MediaRecorder().also { recorder = it }.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(file.path)
                prepare()
                start()
            }
            audioFile = file
        } catch (e: Exception) {
            reportError(ErrorConstants.LOCAL_ERROR, e.message)
        }
    }

    /** Ends the recording and keeps the answer file. */
    fun stop() {
        release()
        XyLog.info("oral-evaluate", "answer recorded: ${audioFile?.path} engine: ${engineParams ?: "default"}")
    }

    /** Ends the recording and drops the answer file. */
    fun cancel() {
        release()
        audioFile?.delete()
        audioFile = null
    }

    fun clearListener() {
        callback = null
    }

    internal fun reportError(code: String, message: String?) {
        release()
        XyLog.error("oral-evaluate", "$code $message")
    }

    private fun release() {
        callback = null
        scoReceiver?.let {
            try {
                context.unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
                // The receiver may already have been unregistered.
                e.printStackTrace()
            }
        }
        scoReceiver = null
        recorder?.let {
            try {
                it.stop()
            } catch (e: RuntimeException) {
                // stop() throws when nothing was captured; the recorder is released all the same.
                e.printStackTrace()
            }
            it.release()
        }
        recorder = null
        if (::context.isInitialized && audioManager.isBluetoothScoOn) {
            audioManager.stopBluetoothSco()
        }
    }

    companion object {
        val instance: OralEvaluateEngineManager by lazy { OralEvaluateEngineManager() }
    }
}
