/*
 * Stores and returns answer data for calls passed on by the base plugin. On engine attach it
 * initializes DaoManager and registers itself as a listener on XYBaseMcPlugin.instance. handleCall
 * maps the JSONObject arguments to AnswerDataManager save, delete or query, keyed by an id plus
 * userId. Every reply, failures included, goes out through result.success as a Gson-encoded
 * NativeData string. Returning true marks the call as consumed.
 */
package com.lanvinia.flutter_xyanswerpaper_plugin

import android.content.Context
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.lanvinia.flutter_xyanswerpaper_plugin.dao.AnswerDataManager
import com.lanvinia.flutter_xyanswerpaper_plugin.dao.DaoManager
import com.lanvinia.flutter_xyanswerpaper_plugin.model.AnswerData
import com.lanvinia.flutter_xybasemc_plugin.FlutterMethodHandler
import com.lanvinia.flutter_xybasemc_plugin.XYBaseMcPlugin
import com.lanvinia.flutter_xybasemc_plugin.model.NativeData
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import org.json.JSONObject

class AnswerPaperPlugin : FlutterMethodHandler(), FlutterPlugin, MethodCallHandler {
  private lateinit var context: Context

  override fun handleMethodCall(call: MethodCall, result: Result): Boolean {
    return handleCall(call, result)
  }

  /**
   * The arguments are cast to JSONObject. getString throws JSONException on a missing key, and
   * each branch's catch turns that into a failure reply carrying the exception text.
   */
  private fun handleCall(call: MethodCall, result: Result): Boolean {
    when (call.method) {
      "AnswerData" -> {
        try {
          val jsonObj = call.arguments as JSONObject?
          val type = jsonObj?.getString("type")
          val answerId = jsonObj?.getString("answerId")
          val userId = jsonObj?.getString("userId")
          // For "save", an absent "data" key or a data value equal to "null" deletes the record
          // for answerId and userId instead of writing one. Both paths then reply plain success.
          if ("save" == type) {
            if (!jsonObj!!.has("data")) {
              AnswerDataManager.delete(answerId, userId)
            } else {
              val data = jsonObj["data"]
              Logger.e("data:$data")
              if ("null" == data) {
                AnswerDataManager.delete(answerId, userId)
              } else {
                val answerData = AnswerData()
                answerData.type = type
                answerData.answerId = answerId
                answerData.userId = userId
                // String templating stores the value's text form, so a nested JSONObject or
                // JSONArray is kept as its JSON string.
                answerData.data = "$data"
                AnswerDataManager.save(answerData)
              }
            }
            replySuccess(result, true)
          } else if ("select" == type) {
            val answerData = AnswerDataManager.query(answerId, userId)
            if (null == answerData) {
              replyResult(result, false, "获取答案为空")
            } else {
              val data1 = answerData.data
              replyResult(result, true, data1)
            }
          } else {
            // Any other type value, or a null argument object, ends here as a failure.
            replyResult(result, false, "获取答案失败")
          }
        } catch (e: Exception) {
          e.printStackTrace()
          replyResult(result, false, e.toString())
        }
        return true
      }
      "setDataByInfoURL" -> {
        try {
          val jsonObj = call.arguments as JSONObject?
          val infoURL = jsonObj?.getString("infoUrl")
          val userId = jsonObj?.getString("userId")
          // Unlike the "AnswerData" save path, a missing "data" key throws here and becomes a
          // failure reply. infoUrl is stored as answerId with no type, so these records share
          // lookup keys with "AnswerData" calls.
          val data = jsonObj?.get("data")
          if ("null" == data) {
            AnswerDataManager.delete(infoURL, userId)
          } else {
            val answerData = AnswerData()
            answerData.answerId = infoURL
            answerData.userId = userId
            answerData.data = "$data"
            AnswerDataManager.save(answerData)
          }
          replySuccess(result, true)
        } catch (e: Exception) {
          e.printStackTrace()
          replyResult(result, false, e.toString())
        }
        return true
      }
      "getDataByInfoURL" -> {
        try {
          val jsonObj = call.arguments as JSONObject?
          val infoURL = jsonObj?.getString("infoUrl")
          val userId = jsonObj?.getString("userId")
          val answerData = AnswerDataManager.query(infoURL, userId)
          if (null == answerData) {
            replyResult(result, false, "获取答案为空")
          } else {
            val data1 = answerData.data

            replyResult(result, true, data1)
          }
        } catch (e: Exception) {
          e.printStackTrace()
          replyResult(result, false, e.toString())
        }
        return true
      }
    }
    // Returning false for an unknown method lets the dispatcher offer the call to the next
    // listener.
    return false
  }

  private fun replySuccess(result: Result?, success: Boolean) {
    replyResult(result, success, null)
  }

  /**
   * On success the payload is data wrapped in NativeData, or NativeData(true) when data is null.
   * On failure, data is stringified into an Error with code 0.
   */
  private fun replyResult(result: Result?, success: Boolean, data: Any?) {
    if (success) {
      if (null != result) {
        var r: String? = null
        if (data != null) {
          r = Gson().toJson(NativeData(data))
        } else {
          r = Gson().toJson(NativeData(true))
        }
        result.success(r)
      }
    } else {
      val error = NativeData.Error()
      error.code = 0
      error.message = "$data"
      var rtData: NativeData = NativeData(false, error)
      val r = Gson().toJson(rtData)
      result?.success(r)
    }
  }

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    context = flutterPluginBinding.applicationContext
    DaoManager.init(context)
    XYBaseMcPlugin.instance.registerListener(this)
  }

  /**
   * Uses the same dispatch as handleMethodCall. For an unknown method name, nothing is sent to
   * result.
   */
  override fun onMethodCall(call: MethodCall, result: Result) {
    if (handleCall(call, result)) {
      return
    }
  }

  /**
   * registerListener stores this handler under this key, so registering again under the same key
   * replaces the earlier entry.
   */
  override fun getListenerKey(): String {
    return "FlutterXYAnswerPaperPlugin"
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {

  }
}
