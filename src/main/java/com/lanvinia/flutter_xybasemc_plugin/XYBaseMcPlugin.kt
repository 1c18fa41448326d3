/*
 * Hosts the shared method channel and answers a fixed set of calls: a camera permission check, app
 * info, toasts, logging and a key-value cache. The channel uses JSONMethodCodec, so map arguments
 * arrive as org.json JSONObject values. Unrecognized methods are offered to FlutterMethodHandler
 * listeners in the companion map, and the first that returns true owns the reply. Other plugins
 * register on the lazily created instance, while the engine attaches its own object.
 */
package com.lanvinia.flutter_xybasemc_plugin

import android.app.Activity
import android.content.Context
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.galvafen.android.lib.base.AppBase
import com.galvafen.android.lib.base.log.core.XyLog
import com.lanvinia.flutter_xybasemc_plugin.authority.PermissionUtils
import com.lanvinia.flutter_xybasemc_plugin.authority.PermissionsActivity
import com.lanvinia.flutter_xybasemc_plugin.utils.SdkInitializer
import com.lanvinia.flutter_xybasemc_plugin.utils.ToastUtils
import com.lanvinia.flutter_xybasemc_plugin.model.NativeData
import app.storage.KeyValueStore as Store
import app.storage.StoreProvider
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import io.flutter.plugin.common.JSONMethodCodec
import org.json.JSONException
import org.json.JSONObject

class XYBaseMcPlugin : FlutterPlugin, MethodCallHandler, ActivityAware {
  private var context: Context? = null
  private var activity: Activity? = null

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    // channel lives in the companion object and is lateinit, so it has to be assigned here before
    // onDetachedFromEngine reads it.
    channel = MethodChannel(flutterPluginBinding.flutterEngine.dartExecutor, "flutter_xyBaseMC_plugin", JSONMethodCodec.INSTANCE)
    channel.setMethodCallHandler(this)
    context = flutterPluginBinding.applicationContext
    MMKV.initialize(context)
    SdkInitializer.init(context)
  }

  override fun onDetachedFromActivityForConfigChanges() {
    activity = null
  }

  override fun onDetachedFromActivity() {
    activity = null
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
  }

  private fun replyBoolean(result: Result, value: Boolean) {
    if (value) {
      result.success(true)
    } else {
      result.success(false)
    }
  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    onAttachedToActivity(binding)
  }

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    activity = binding.activity
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    when (call.method) {
      "getPlatformVersion" -> result.success("asdasdasdasd")

      "authorityCamera" -> if (PermissionUtils.hasCameraPermission(context)) {
        result.success(true)
      } else {
        PermissionsActivity.start(activity, true) { value: Boolean -> replyBoolean(result, value) }
      }
      "getAppInfoData" -> {
        val info = AppBase.getInstance().appBaseInfo

        val json = Gson().toJson(info)
        XyLog.info("info:", json)

        // info is serialized once for the log line, then wrapped in NativeData and serialized
        // again for the reply.
        replyWithData(result, true, info)
      }
      "allKey" -> result.success(StoreProvider.store.getAllKeys())
      "toast" -> {
        // Any failure, such as a non-string argument, is only printed, and the call still replies
        // success.
        try {
          val message = call.arguments as String?
          ToastUtils.show(context, message)
        } catch (e: Exception) {
          e.printStackTrace()
        }
        replySuccess(result, true)
      }
      "SendLog" -> {
        try {
          val jsonObj = call.arguments as JSONObject?
          val tag = jsonObj?.optString("tag")
          // tag and logType fall back to "" through optString, but a missing "log" throws
          // JSONException. The call replies success either way, and empty log text is not written.
          val logContent = jsonObj?.getString("log")
          val logType = jsonObj?.optString("logType")
          if (logContent != null && logContent.isNotEmpty()) {
            XyLog.logByLevel(logType?:"",tag?:"",logContent)
          }
        } catch (e: JSONException) {
          e.printStackTrace()
        }
        replySuccess(result, true)
      }
      "Cache" -> try {
        val jsonObj = call.arguments as JSONObject?
        if (jsonObj != null) {

          val cacheType = jsonObj.getString("cache")
          val key = jsonObj.getString("key")
          if ("get" == cacheType) {
            val store: Store = StoreProvider.store
            result.success(store.getStringOrEmpty(key))
          } else {
            if (jsonObj.has("value")) {
              val value = jsonObj.getString("value");
              XyLog.info("Cache", "value:$value")
              val store: Store = StoreProvider.store
              store.put(key, value)
              result.success(true)
            } else {
              val store: Store = StoreProvider.store
              store.remove(key)
              result.success(null)
            }
          }
        }
      } catch (e: JSONException) {
        e.printStackTrace()
        replyWithData(result, false, e.toString())
      }
      else -> {
        // LinkedHashMap keeps registration order, so earlier listeners get the first chance at a
        // method name.
        for ((key, value) in listeners) {
          if (value.handleMethodCall(call, result)) {
            return
          }
        }
        replyWithData(result, false, "找不到对应调用方法")
      }
    }
  }

  private fun replySuccess(result: Result?, isSuccess: Boolean) {
    replyWithData(result, isSuccess, null)
  }

  /**
   * Failures are also sent through result.success, as NativeData(false, error) with code 0 and the
   * stringified data as the message. So Dart never gets a platform error from this helper.
   */
  private fun replyWithData(result: Result?, isSuccess: Boolean, data: Any?) {
    if (isSuccess) {
      if (null != result) {
        if (data != null) {
          result.success(Gson().toJson(NativeData(data)))
        } else {
          val r = Gson().toJson(NativeData(true))
          result.success(r)
        }
      }
    } else {
      val error = NativeData.Error()
      error.code = 0
      error.message = "$data"
      val rtData: NativeData = NativeData(false, error)
      val r: String = Gson().toJson(rtData)
      result?.success(r)
    }
  }

  /**
   * 注册
   * @param listener
   */
  fun registerListener(listener: FlutterMethodHandler) {
    // A second listener with the same key replaces the first but keeps the original position in
    // iteration order.
    listeners[listener.listenerKey] = listener
  }

  companion object {
    lateinit var channel: MethodChannel

    val instance: XYBaseMcPlugin by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      XYBaseMcPlugin()
    }

    // Shared by every instance, so listeners registered on the singleton are seen by the engine-created one.
    private val listeners: MutableMap<String, FlutterMethodHandler> = LinkedHashMap()
  }
}
