/*
 * Bridges the Dart channel "flutter_evaluate_plugin" to the shared OralEvaluateEngineManager: each
 * method call from Dart picks an engine action by name, reads its JSON arguments and answers
 * through sendResult with a Gson-encoded NativeData string. The channel uses JSONMethodCodec, so
 * arguments arrive as org.json objects, and a missing or mistyped key raises a JSONException that
 * most branches turn into a false status. The expected order is initSDK, then start, then end or
 * cancel. The manager keeps the recording state between those calls, while the plugin holds only
 * the channel, the application context and the current activity for permission prompts.
 */
package com.galvafen.flutter_evaluate_plugin

import android.app.Activity
import android.content.Context
import androidx.annotation.NonNull
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.galvafen.android.lib.base.log.core.XyLog
import com.galvafen.android.lib.oralevaluate.OralEvaluateEngineManager
import com.lanvinia.flutter_xybasemc_plugin.authority.PermissionUtils
import com.lanvinia.flutter_xybasemc_plugin.authority.PermissionsActivity
import com.lanvinia.flutter_xybasemc_plugin.model.NativeData
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import org.json.JSONException
import org.json.JSONObject

/** FlutterEvaluatePlugin */
class FlutterEvaluatePlugin: FlutterPlugin, MethodCallHandler, ActivityAware {
    private lateinit var channel : MethodChannel
    /**
     * Set from the task's taskId on each start, end and cancel call; a call without a task
     * argument sets it to null.
     */
    private var taskId: String? = null
    /**
     * Non-null only between onAttachedToActivity and the detach callbacks, so during a
     * configuration change a permission request gets a null activity.
     */
    private var activity: Activity? = null
    private lateinit var context: Context

    override fun onAttachedToEngine(@NonNull flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.flutterEngine.dartExecutor, "flutter_evaluate_plugin", JSONMethodCodec.INSTANCE)
        channel.setMethodCallHandler(this)
        // The application context outlives activity recreation, which is why the manager is
        // initialized with it rather than with the activity.
        context = flutterPluginBinding.applicationContext
    }

    override fun onMethodCall(@NonNull call: MethodCall, @NonNull result: Result) {
        Logger.i("FlutterEvaluatePlugin.onMethodCall:" + call.method)
        when (call.method) {
            "initSDK" -> {
                try {
                    // A null argument skips the engineType check and selects the default engine. A
                    // JSONObject without engineType makes getString throw, which replies false.
                    // Only the exact value "zhiyan" passes the settings on to initSdk.
                    val params = call.arguments as JSONObject?
                    if("zhiyan" == params?.getString("engineType"))
                    {
                        OralEvaluateEngineManager.instance.initSdk(context, params)
                    }
                    else{
                        OralEvaluateEngineManager.instance.initObversSdk(context)
                    }
                    sendStatus(result, true)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    sendStatus(result, false)
                }
            }
            "authorityRecord" -> {
                 // Answers at once when both permissions are held; otherwise the reply waits for
                 // PermissionsActivity's callback, so the Dart call stays pending until the user
                 // decides.
                 if(PermissionUtils.hasAudioAndStoragePermissions(this.context)){
                     sendStatus(result,  true)
                 }else{
                     PermissionsActivity.start(activity) { status: Boolean ->
                         if (status) {
                             sendStatus(result, true)
                         } else {
                             sendStatus(result, false)
                         }
                     }
                 }
            }
            "initListener" -> {
                sendStatus(result, true)
            }
            "clearListener" -> {
                // Drops the manager's marker for the running recording, so a Bluetooth SCO link
                // that connects afterwards no longer starts the recorder.
                OralEvaluateEngineManager.instance.clearListener();
                sendStatus(result, true)
            }
            "start" -> {
                //开始录音
                try {
                    val params = call.arguments as JSONObject?
                    val taskParams = if(params == null) null else params.getJSONObject("task")
                    // getString throws when the task has no taskId, so such a start takes the
                    // error reply below and records nothing.
                    taskId = taskParams?.getString("taskId")
                    // Both branches end in the manager's record(), which first releases any
                    // earlier recording and Bluetooth receiver.
                    if("zhiyan" == taskParams?.getString("engineType")){
                        OralEvaluateEngineManager.instance.startRecordZhiyan(taskParams)
                    } else{
                        OralEvaluateEngineManager.instance.record(taskParams)
                    }
                    // Success is sent once recording is requested; with a Bluetooth headset the
                    // recorder starts only after the SCO link is up, and failures from then on go
                    // to the manager's log, not to this result.
                    sendStatus(result, true)

                } catch (e: JSONException) {
                    e.printStackTrace()
                    sendResult(result, false, "开启评测失败："+e.message)
                }
            }
            "end" ->{
                // The task is parsed before stop(), so an end call whose task lacks taskId replies
                // false and leaves the recording running.
                try {
                    val params = call.arguments as JSONObject?
                    val taskParams = if(params == null) null else params.getJSONObject("task")
                    taskId = taskParams?.getString("taskId")
                    OralEvaluateEngineManager.instance.stop()
                    sendStatus(result, true)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    sendStatus(result, false)
                }
            }
            "cancel" ->
            {
                try {
                    val params = call.arguments as JSONObject?
                    val taskParams = if(params == null) null else params.getJSONObject("task")
                    taskId = taskParams?.getString("taskId")
                    // Unlike end, cancel also deletes the recorded answer file.
                    OralEvaluateEngineManager.instance.cancel()
                    sendStatus(result, true)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    sendStatus(result, false)
                }
            }
            "release"->{
                try {
                    val params = call.arguments as JSONObject?
                    val taskParams = if(params == null) null else params.getJSONObject("task")
                    // Replies true without calling the manager; it replies false only when
                    // arguments exist but "task" is missing or not an object.
                    sendStatus(result, true)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    sendStatus(result, false)
                }
            }
            else -> result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(@NonNull binding: FlutterPlugin.FlutterPluginBinding) {
        // Only the channel is detached; the manager singleton keeps any recording state.
        channel.setMethodCallHandler(null)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onDetachedFromActivityForConfigChanges() {
        activity = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        onAttachedToActivity(binding)
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    /**
     * A false status passes null data, so the error message sent to Dart is the string "null".
     */
    fun sendStatus(result: Result?, data: Boolean){
        sendResult(result, data, null)
    }

    private fun sendResult(result: Result?, status: Boolean, data: Any?) {
        try {
            if(result != null)
            {
                if (status) {
                    // Both outcomes go through result.success as a JSON string, so Dart tells
                    // success from failure by the NativeData contents; the error code is always 0.
                    var json: String = if (data != null) {
                        Gson().toJson(NativeData(data))
                    } else {
                        Gson().toJson(NativeData(true))
                    }
                    result.success(json)
                } else {
                    val error = NativeData.Error()
                    error.code = 0
                    error.message = data.toString()
                    val nativeData = NativeData(false, error)
                    val json: String = Gson().toJson(nativeData)
                    result.success(json)
                }
            }
        } catch (exception: Exception) {
            // An encoding failure is only logged, and the result then gets no reply at all.
            exception.printStackTrace()
            XyLog.error("setResult", exception.toString())
        }

    }
}
