/*
 * Sends share requests from the app to WeChat, QQ and the WorkChat app. Each WeChat helper creates
 * an IWXAPI, stops with a toast when WeChat is not installed, and wraps a file, webpage or text
 * object in a WXMediaMessage. It then sends that message in a SendMessageToWX.Req aimed at a chat
 * session. The QQ helpers fill a Bundle with QQShare keys and pass it to Tencent.shareToQQ along
 * with a QqAuthListener. The WorkChat helper keeps a single lazily registered WorkChatApi in a
 * static field and sends a link message through it.
 */
package com.galvafen.teacher.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import thirdparty.workchat.sdk.api.WorkChatApi;
import thirdparty.workchat.sdk.api.WorkChatApiFactory;
import thirdparty.workchat.sdk.api.model.WorkChatLinkMessage;

import com.galvafen.teacher.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.galvafen.teacher.callback.QqAuthListener;

import java.io.File;

/**
 * 分享到第三方（微信，qq）的工具类
 */
public class SocialShareUtils {

    /**
     * These type prefixes are passed to appendTimestamp to build transaction ids.
     */
    public static String TYPE_TEXT="text";
    public static String TYPE_URL="url";
    public static String TYPE_FILE="file";

    /**
     * These app ids are used when the WeChat and QQ clients are created.
     */
    public static String WX_APP_ID="YOUR_WX_APP_ID";
    public static String QQ_APP_ID="YOUR_QQ_APP_ID";

    /**
     * 初始化一个请求事务
     * @param type 事物类型
     * @return 返回事物的唯一标识
     */
    public static String appendTimestamp(String type){
        // The id is the type followed by the current epoch milliseconds, so two requests of one
        // type in the same millisecond get equal ids.
        return type + System.currentTimeMillis();
    }

    /**
     * 检查微信是否安装
     */
    private static boolean checkWxInstalled(IWXAPI api) {
        // This method shows the toast itself, so callers only need to return when it gives false.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast("您还没有安装微信");
            return false;
        }
        return true;
    }

    public static String getFileUri(Context context, String path) {
        // FileProvider turns the file into a content URI under the "com.galvafen.teacher.provider"
        // authority, which must match a provider in the manifest. getUriForFile throws
        // IllegalArgumentException for files outside that provider's configured paths. Read
        // permission is then granted to the WeChat package so it can open the URI.
        File file = new File(path);
        Uri uri = FileProvider.getUriForFile(context, "com.galvafen.teacher.provider", file);
        context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uri.toString();
    }

    /**
     * 分享文件到微信
     */
    public static void shareFileToWx(Context context, String title, String filePath) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        if (!checkWxInstalled(api)) {
            return;
        }
        String uri = getFileUri(context, filePath);
        WXFileObject item = new WXFileObject();
        // The limit is 10 * 1024 * 1024 = 10485760 bytes.
        item.setContentLengthLimit(10*1024*1024);
        // filePath gets the content URI string from getFileUri, not the raw filesystem path.
        item.filePath = uri;

        WXMediaMessage msg = new WXMediaMessage();
        msg.title = title;
        msg.mediaObject = item;

        msg.setThumbImage(BitmapFactory.decodeResource(context.getResources(), 2131231237));

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id starts with "file" and the message goes to a chat session.
        req.transaction = appendTimestamp(TYPE_FILE);
        req.message = msg;
        req.scene =SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * 微信 分享 链接
     */
    public static void shareWebpageToWx(Context context, String title, String url, String content) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        if (!checkWxInstalled(api)) {
            return;
        }
        WXWebpageObject item = new WXWebpageObject();
        item.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = item;
        msg.title = title;
        msg.description = content;

        msg.setThumbImage(BitmapFactory.decodeResource(context.getResources(), 2131231237));

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id starts with "url", so replies can be matched to webpage shares.
        req.transaction = appendTimestamp(TYPE_URL);
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * qq 分享 链接
     */
    public static void shareWebpageToQq(Activity activity, String title, String targetUrl, String summary) {
        //qq的分享
        com.tencent.tauth.Tencent tencent = com.tencent.tauth.Tencent.createInstance(QQ_APP_ID, activity);
        // The permission flag is set before the share bundle is built.
        com.tencent.tauth.Tencent.setIsPermissionGranted(true);

        Bundle mTencentBundle = new Bundle();
        mTencentBundle.putInt(com.tencent.connect.share.QQShare.SHARE_TO_QQ_KEY_TYPE, com.tencent.connect.share.QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        mTencentBundle.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_TITLE, title);
        mTencentBundle.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_SUMMARY, summary);
        mTencentBundle.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_TARGET_URL, targetUrl);
        // The link share carries the title, summary and target URL, plus the app name as an
        // optional field.
        mTencentBundle.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_IMAGE_URL, "");

        //选填
        mTencentBundle.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_APP_NAME, activity.getString(R.string.app_name));
        tencent.shareToQQ(activity, mTencentBundle, new QqAuthListener());
    }

    /**
     * 将信息分享到微信好友
     */
    public static void shareTextToWx(Context context, String shareText) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        if (!checkWxInstalled(api)) {
            return;
        }
        WXTextObject txtObj = new WXTextObject();
        txtObj.text=shareText;

        WXMediaMessage msg =new WXMediaMessage();
        msg.mediaObject=txtObj;
        msg.description="未完成名单";

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Unlike the other WeChat helpers, every text share uses the same fixed transaction
        // "textshare" instead of an appendTimestamp id, and the description is a fixed label.
        req.transaction="textshare";
        req.message=msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * qq 分享 文字
     */
    public static void shareSummaryToQq(Activity activity, String shareText) {
        //qq的分享
        com.tencent.tauth.Tencent mTencent = com.tencent.tauth.Tencent.createInstance(QQ_APP_ID, activity);
        com.tencent.tauth.Tencent.setIsPermissionGranted(true);

        Bundle mTencentBundle = new Bundle();
        mTencentBundle.putInt(com.tencent.connect.share.QQShare.SHARE_TO_QQ_KEY_TYPE, com.tencent.connect.share.QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        mTencentBundle.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_SUMMARY, shareText);
        mTencentBundle.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_IMAGE_URL, "");

        //选填
        mTencentBundle.putString(com.tencent.connect.share.QQShare.SHARE_TO_QQ_APP_NAME, activity.getString(R.string.app_name));
        // This follows the same flow as shareWebpageToQq but without a title or target URL.
        mTencent.shareToQQ(activity, mTencentBundle, new QqAuthListener());
    }

    /**
     * 分享到企业微信
     */
    private static WorkChatApi weWorkApi;
    public static void shareToWeWork(Context context, String url, String title, String subtitle) {
        // The API is created from the first caller's context and registered once; later calls
        // reuse it, whatever context they pass.
        if (weWorkApi == null) {
            weWorkApi = WorkChatApiFactory.createApi(context);
            weWorkApi.registerApp("YOUR_WORKCHAT_SCHEMA");
        }
        // Installation is checked on every call, even when the cached API already exists.
        if (!weWorkApi.isAppInstalled()) {
            ToastUtils.showToast("您还没有安装企业微信");
            return;
        }
        // The link message carries the thumbnail, title, subtitle and URL, plus fields that
        // identify the sending app.
        WorkChatLinkMessage workMessage = new WorkChatLinkMessage();
        workMessage.thumbUrl = "https://assets.example/students/feedback/img/1742796963804.jpg";
        workMessage.title = title;
        workMessage.description = subtitle;
        workMessage.webpageUrl = url;
        workMessage.appPackage = "com.galvafen.teacher";
        workMessage.appName = context.getString(R.string.app_name);
        workMessage.appId = "YOUR_WORKCHAT_CORP_ID";
        workMessage.agentId = "YOUR_WORKCHAT_AGENT_ID";
        weWorkApi.sendMessage(workMessage);
    }
}
