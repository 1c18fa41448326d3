/*
 * Bridges Flutter method calls to OssManager for initialisation, uploads, text downloads and
 * object copies, and replies to Dart with Gson-encoded NativeData. Calls arrive through
 * onMethodCall or, once onAttachedToEngine has registered the plugin with XYBaseMcPlugin, through
 * handleMethodCall. Both routes go to handleMethodCall2, which stores the Result in callbacks
 * under the method name and starts the work. Asynchronous callbacks from OssManager or
 * UrlDownloader then call finishCall, which looks up the Result by method name, sends the reply
 * and removes the entry. The companion object holds an application Context and forwards setup to
 * OssManager.
 */
package com.lanvinia.flutter_xyalioss_plugin

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.lanvinia.flutter_xyalioss_plugin.model.BucketPathBean
import com.lanvinia.flutter_xybasemc_plugin.XYBaseMcPlugin
import com.lanvinia.flutter_xybasemc_plugin.FlutterMethodHandler
import com.lanvinia.flutter_xybasemc_plugin.model.NativeData
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import org.json.JSONObject

class FlutterAliOssPlugin : FlutterMethodHandler(),
        FlutterPlugin, MethodCallHandler {
  private var context: Context? = null
  /**
   * Pending replies are keyed only by method name, so only one Result per method is kept. A second
   * call of the same method before the first finishes replaces the stored Result.
   */
  private val callbacks = LinkedHashMap<String, Result>()

  @Suppress("UNCHECKED_CAST")
  private fun handleMethodCall2(call: MethodCall, result: Result): Boolean {
    // The Result is stored before dispatch so that both synchronous replies and later asynchronous
    // callbacks can find it through finishCall.
    callbacks[call.method] = result
    var arguments: JSONObject?
    when (call.method) {
      "Init" -> {
        arguments = call.arguments()
        // Without a config provider, Init fails at once. If OssManager is already ready, it
        // replies with ossConfig and skips initialisation.
        return if (OssManager.getInstance().hasConfigProvider()) {
          val configProvider = OssManager.getInstance().configProvider!!
          val ossConfig = configProvider.ossConfig
          val refreshUrl = ossConfig.ossRefreshUrl
          val endPoint = ossConfig.endPoint
          if (OssManager.getInstance().isReady) {
            finishCall(call.method, true, ossConfig)
            return true
          }
          // The OSS parameters and bucket configs are applied only when both the refresh URL and
          // the endpoint are present, followed by reset(). Otherwise initAsync runs with whatever
          // state OssManager already has.
          if (refreshUrl != null && endPoint != null) {
            OssManager.getInstance().setOssParams(refreshUrl, endPoint)
            //配置桶
            OssManager.getInstance().setBucketConfigs(ossConfig.bucketConfigs)
            OssManager.getInstance().reset()
          }
          OssManager.getInstance().initAsync("flutter-manual", object : OssManager.InitCallback {
            override fun onSuccess2() {
              finishCall(call.method, true, ossConfig)
            }

            override fun onError2(msg: String) {
              finishCall(call.method, false, "文件服务器初始化失败")
            }
          })
          // The value of this if expression is what the branch returns; true tells the caller the
          // method was handled.
          true
        } else {
          finishCall(call.method, false, "获取配置信息失败")
          true
        }
      }

      "isInited" -> {
        return if (OssManager.getInstance().isReady) {
          finishWithoutData(call.method, true)
          true
        } else {
          finishCall(call.method, false, "文件服务器初始化失败")
          true
        }
      }

      "cleanAuthConfiguration" -> {
        OssManager.getInstance().reset()
        finishWithoutData(call.method, true)
        return true
      }

      "uploadFile" -> {
        // getJSONObject and getString throw JSONException when "bucket" or "filePath" is missing,
        // and nothing in this branch catches it.
        arguments = call.arguments()
        if (arguments != null) {
          val bucketJson = arguments.getJSONObject("bucket")
          val filePath = arguments.getString("filePath")
          val bean = Gson().fromJson(bucketJson.toString(), BucketPathBean::class.java)
          //fileSuffix
          val fileSuffix = if (!arguments.isNull("fileSuffix")) {
            arguments.getString("fileSuffix")
          } else {
            ""
          }
          //fileName
          var fileName = if (!arguments.isNull("fileName")) {
            arguments.getString("fileName")
          } else {
            ""
          }
          // If no name is given, the name is what follows the last "/" in filePath.
          // For example, "cache/x.jpg" gives "x.jpg" and "/data/a.png" gives "a.png"; with
          // no slash the name stays "".
          if (fileName == "") {
            //如果没有指定名字，从文件路径中的 / 处截取上传名字
            val index = filePath.lastIndexOf("/")
            if (index != -1) {
              fileName = filePath.substring(index + 1, filePath.length)
            }
          }
          //如果前面没有
          var objectKey = fileName
          // The path is joined to the name with no separator, so a path of "img/" and a name of
          // "x.jpg" give "img/x.jpg". The path must therefore carry its own trailing slash.
          if (!TextUtils.isEmpty(bean.path)) {
            objectKey = bean.path + fileName
          }
          OssManager.getInstance().uploadFileAsync(filePath,
              objectKey, bean.bucketName, bean.ossDomain, fileSuffix,object : OssManager.UploadCallback {
            override fun onUploadSuccess(url: String?) {
              finishCall(call.method, true, url)
            }

            override fun onUploadFailed(code: String?) {
              finishCall(call.method, false, "上传失败")
            }

            override fun onNotReady() {
              finishCall(call.method, false, "文件管理器初始化失败")
            }
          })
        }
        return true
      }

      "uploadData" -> {
        arguments = call.arguments()
        if (arguments != null) {
          val bucketJson = arguments.getJSONObject("bucket")
          val fileName = arguments.getString("fileName")
          val data = arguments.getString("data")
          //fileSuffix
          val fileSuffix = if (!arguments.isNull("fileSuffix")) {
            arguments.getString("fileSuffix")
          } else {
            ""
          }
          val bean = Gson().fromJson(bucketJson.toString(), BucketPathBean::class.java)
          // Empty content is rejected with a failure reply before any upload starts.
          if (TextUtils.isEmpty(data)) {
            finishCall(call.method, false, "上次内容不能为空")
            return true
          }
          //如果前面没有
          var objectKey = fileName
          if (!TextUtils.isEmpty(bean.path)) {
            objectKey = bean.path + fileName
          }
          OssManager.getInstance().uploadContentAsync(data, objectKey,
              bean.bucketName, bean.ossDomain,fileSuffix, object : OssManager.UploadCallback {
            override fun onUploadSuccess(objectKey: String?) {
              finishCall(call.method, true, objectKey)
            }

            override fun onUploadFailed(objectKey: String?) {
              finishCall(call.method, false, "上传失败")
            }

            override fun onNotReady() {
              finishCall(call.method, false, "文件管理器初始化失败")
            }
          })
        }
        return true
      }

      "loadDataText" -> {
        arguments = call.arguments()
        var objectKey: String? = null
        if (arguments != null) {
          objectKey = arguments.getString("objectKey")
        }
        var bucketJson: JSONObject? = null
        if (arguments != null) {
          bucketJson = arguments.getJSONObject("bucket")
        }
        val bean = Gson().fromJson(bucketJson.toString(), BucketPathBean::class.java)
        Logger.e(bean.toString())
        // A non-empty bean.url takes priority: that URL is downloaded directly and the bucket and
        // objectKey are ignored. Otherwise objectKey gets the path prefix and is fetched from the
        // bucket.
        if (!TextUtils.isEmpty(bean.url)) {
          UrlDownloader.download(bean.url, object : OssManager.DownloadCallback {
            override fun onDownloadSuccess(content: String?) {
              finishCall(call.method, true, content)
            }

            override fun onDownloadFailed(note: String) {
              finishCall(call.method, false, "下载失败")
            }

            override fun onNoAnswer() {
              finishCall(call.method, false, "文件管理器初始化失败")
            }
          },)
          return true
        } else if (!TextUtils.isEmpty(bean.path)) {
          objectKey = bean.path + objectKey
        }

        OssManager.getInstance().downloadAnswerAsync(objectKey, bean.bucketName, object : OssManager.DownloadCallback {
          override fun onDownloadSuccess(content: String?) {
            finishCall(call.method, true, content)
          }

          override fun onDownloadFailed(note: String) {
            finishCall(call.method, false, "下载失败")
          }

          override fun onNoAnswer() {
            finishCall(call.method, false, "文件管理器初始化失败")
          }
        })
        return true
      }

      "copyObject" -> {
        arguments = call.arguments()
        if (arguments != null) {
          // The catch covers argument parsing and the copyObject call itself, and answers any
          // exception with a failure reply.
          try {
            val sourceBucketJson = arguments.getJSONObject("sourceBucket")
            val targetBucketJson = arguments.getJSONObject("targetBucket")
            val sourceObject = arguments.getString("sourceObject")
            val targetObject = arguments.getString("targetObject")
            val sourceBucketBean = Gson().fromJson(sourceBucketJson.toString(), BucketPathBean::class.java)
            val targetBucketBean = Gson().fromJson(targetBucketJson.toString(), BucketPathBean::class.java)
            //如果前面没有
            var sourceObjectPath = sourceObject
            var targetObjectPath = targetObject
            // The source and target prefixes are applied independently, each from its own bucket's
            // path.
            if (!TextUtils.isEmpty(sourceBucketBean.path)) {
              sourceObjectPath = sourceBucketBean.path + sourceObject
            }
            if (!TextUtils.isEmpty(targetBucketBean.path)) {
              targetObjectPath = targetBucketBean.path + targetObject
            }
            OssManager.getInstance().copyObject(sourceBucketBean, sourceObjectPath,
                targetBucketBean, targetObjectPath, object : OssManager.UploadCallback {
              override fun onUploadSuccess(url: String?) {
                finishCall(call.method, true, url)
              }

              override fun onUploadFailed(code: String?) {
                finishCall(call.method, false, "上传失败，请重试")
              }

              override fun onNotReady() {
                finishCall(call.method, false, "文件管理器初始化失败")
              }
            })
          } catch (e: Exception) {
            e.printStackTrace()
            finishCall(call.method, false, "上传失败，请重试")
          }
        }
        return true
      }

      else -> return false
    }
  }

  private fun finishWithoutData(method: String, success: Boolean) {
    finishCall(method, success, null)
  }


  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    context = flutterPluginBinding.applicationContext
    XYBaseMcPlugin.instance.registerListener(this)
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}
  override fun handleMethodCall(call: MethodCall, result: Result): Boolean {
    return handleMethodCall2(call, result)
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    handleMethodCall2(call, result)
  }

  /**
   * Every outcome, failure included, is sent through result.success, so Dart tells success from
   * failure by the NativeData payload. A success without data sends NativeData(true). A failure
   * sends an Error with code 0 whose message is data.toString(). If no Result is stored for the
   * method, nothing is sent.
   */
  private fun finishCall(method: String, success: Boolean, data: Any?) {
    val result: Result? = callbacks[method]
    if (result != null) {
      if (success) {
        if (data != null) {
          result.success(Gson().toJson(data.let { NativeData(it) }))
        } else {
          val json = Gson().toJson(NativeData(true))
          result.success(json)
        }
      } else {
        val error = NativeData.Error().apply { code = 0; message = data.toString() }
        result.success(Gson().toJson(NativeData(false, error)))
      }
      callbacks.remove(method)
    }
  }

  override fun getListenerKey(): String = "FlutterXYAliOSSPlugin"

  companion object {
    //Application 全局的上下文
    private var appContext: Context? = null

    fun getContext(): Context? {
      return appContext
    }

    //初始化插件
    fun initPlugin(applicationContext: Context) {
      // The context is stored before OssManager.init runs.
      setContext(applicationContext)
      OssManager.init(applicationContext)
    }

    fun setContext(context: Context?) {
      appContext = context
    }

    /**
     * Init checks hasConfigProvider, so a provider must be set here before Dart calls Init;
     * otherwise Init answers with a failure.
     */
    fun setProvider(provider: OssConfigProvider) {
      OssManager.getInstance().setConfigProvider(provider)
    }
  }
}
