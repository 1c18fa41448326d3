package com.galvafen.android.lib.oralevaluate

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import com.galvafen.android.lib.base.BaseMarker

internal class BluetoothScoReceiver(
    private val engine: OralEvaluateEngineManager,
    private val callback: BaseMarker
) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent == null) {
            return
        }
        // Only the connected state starts recording. The receiver unregisters itself first so
        // later SCO state broadcasts cannot start recording a second time.
        if (AudioManager.SCO_AUDIO_STATE_CONNECTED == intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1)) {
            engine.context.unregisterReceiver(this)
            engine.startRecording(callback)
            return
        }
        if (isInitialStickyBroadcast ||
            AudioManager.SCO_AUDIO_STATE_CONNECTING == intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1)) {
            return
        }

        try {
            // Any other SCO state, except the initial sticky broadcast and the connecting state,
            // retries on the engine's shared counter, which this class never
            // resets. It allows two retries with a 500 ms wait each, then gives up with
            // LOCAL_ERROR.
            if (engine.retryCount < 2) {
                engine.retryCount += 1
                android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
                    engine.audioManager.startBluetoothSco()
                }, 500)
            } else {
                engine.context.unregisterReceiver(this)
                engine.reportError(ErrorConstants.LOCAL_ERROR, "录音失败，蓝牙连接失败，请关掉蓝牙重新录音")
            }
        } catch (e: Exception) {
            // Every failing path unregisters, so no more SCO broadcasts reach this receiver.
            e.printStackTrace()
            engine.context.unregisterReceiver(this)
            engine.reportError(ErrorConstants.LOCAL_ERROR, e.message)
        }
    }
}
