/*
 * Opens dialogs through three kinds of static helpers: DialogTipCommon tips, MaterialDialog input
 * and list pickers, and EasyProgressDialog loading and progress windows. The tip helpers form a
 * chain of overloads that fill in defaults and end in one of two methods. showDialogCore builds a
 * tip that cannot be cancelled, while showDialogTip also takes a negative label, cancelability and
 * a mode. Both return early when ClickGuard.isClickAllowed() refuses, and show the fragment
 * through the support FragmentManager of the calling activity. The MaterialDialog and
 * EasyProgressDialog helpers return the dialog they showed, so the caller can keep it and close it
 * later.
 */
package com.galvafen.teacher.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.ArrayRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.dialog.DialogTipCommon;
import com.galvafen.teacher.core.widget.EasyProgressDialog;

public class DialogUtils {

    /**
     * 直接弹出Dialog
     *
     * @param content 给定内容
     */

    public static void showMessage(Activity activity, String content) {
        // A null title makes showDialogCore skip setTitle, so only the message is set on top of
        // DialogTipCommon's own defaults.
        showTitledMessage(activity, null, content);
    }

    /**
     * 直接弹出Dialog，点击回调确认
     *
     * @param content 给定内容
     */
    public static void showMessageWithCallback(Activity activity, String content, DialogTipCommon.ResultListener listener) {
        // This takes the same untitled path, but the listener is attached to the dialog.
        showTitledMessageWithCallback(activity, null, content, listener);
    }


    public static void showTitledMessage(Activity activity, String title, String content) {
        // A null listener is skipped in showDialogCore, so the dialog still appears but no
        // listener is attached.
        showTitledMessageWithCallback(activity, title, content, null);

    }

    public static void showTitledMessageWithCallback(Activity activity, String title, String content, DialogTipCommon.ResultListener listener) {
        // A null positive label leaves DialogTipCommon's own button text in place.
        showDialogCore(activity, title, content, null, listener);
    }

    public static void showDialogCore(Activity activity,
                                      String title,
                                      String text,
                                      String positiveString,
                                      DialogTipCommon.ResultListener listener) {
        // ClickGuard is checked before anything is built. When it refuses, the call returns
        // silently, no dialog appears and the listener is never attached.
        if (!ClickGuard.isClickAllowed()) return;
        DialogTipCommon oneBtnDialog = new DialogTipCommon();
        oneBtnDialog.setMessage(text);
        // Cancellation is always turned off here, whatever the caller wants; showDialogTip lets
        // hasCancel decide instead.
        oneBtnDialog.setCancelable(false);
        // Title and positive label are set only when non-empty, so an empty string acts like null
        // and the defaults stay.
        if (!TextUtils.isEmpty(title)) {
            oneBtnDialog.setTitle(title);
        }
        if (!TextUtils.isEmpty(positiveString)) {
            oneBtnDialog.setPositiveText(positiveString);
        }
        if (listener != null) {
            oneBtnDialog.setListener(listener);
        }
        // BaseActivityNew is checked first. An activity of neither type skips both branches and no
        // dialog appears. The fragment tag is the activity's class name, so all tips shown from
        // one activity share a tag.
        if (activity instanceof BaseActivityNew) {
            BaseActivityNew baseActivity = (BaseActivityNew) activity;
            oneBtnDialog.show(baseActivity.getSupportFragmentManager(), baseActivity.getClass().getName());
        } else if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            oneBtnDialog.show(fragmentActivity.getSupportFragmentManager(), fragmentActivity.getClass().getName());
        }
    }

    /**
     * 直接弹出Dialog，点击回调确认
     *
     * @param positiveString 确认按钮
     */
    public static void showDialogTip(Activity activity,
                                     String title,
                                     String text,
                                     String positiveString,
                                     String negativeString,
                                     boolean hasCancel,
                                     int mode,
                                     DialogTipCommon.ResultListener listener) {
        // This is the same ClickGuard gate as in showDialogCore, so a refused call shows nothing.
        if (!ClickGuard.isClickAllowed()) return;
        DialogTipCommon twoBtnDialog = new DialogTipCommon();
        if (!TextUtils.isEmpty(title)) {
            twoBtnDialog.setTitle(title);
        }
        twoBtnDialog.setMessage(text);
        // Empty labels are skipped rather than set, which leaves DialogTipCommon's defaults in
        // place.
        if (!TextUtils.isEmpty(positiveString)) {
            twoBtnDialog.setPositiveText(positiveString);
        }
        if (!TextUtils.isEmpty(negativeString)) {
            twoBtnDialog.setNegativeText(negativeString);
        }
        // The mode is passed through unchanged, and its meaning is defined by DialogTipCommon.
        twoBtnDialog.setMode(mode);
        // Unlike showDialogCore, cancelability here follows hasCancel directly.
        twoBtnDialog.setCancelable(hasCancel);
        if (listener != null) {
            twoBtnDialog.setListener(listener);
        }
        if (activity instanceof BaseActivityNew) {
            BaseActivityNew baseActivity = (BaseActivityNew) activity;
            twoBtnDialog.show(baseActivity.getSupportFragmentManager(), baseActivity.getClass().getName());
        } else if (activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            twoBtnDialog.show(fragmentActivity.getSupportFragmentManager(), fragmentActivity.getClass().getName());
        }
    }

    /**
     * 弹出不可取消、指定模式的Dialog
     */
    public static void showTipWithCode(Activity activity,
                                       String content,
                                       String confirmText,
                                       int code,
                                       DialogTipCommon.ResultListener listener) {
        // The dialog has no title and no negative label, cannot be cancelled, and the caller's
        // code becomes the mode.
        showDialogTip(activity, null, content, confirmText, null, false, code, listener);
    }

    /**
     * 直接弹出可取消的Dialog
     *
     * @param positiveString 确定文字
     */
    public static void showConfirmTip(Activity activity, String content, String positiveString, DialogTipCommon.ResultListener listener) {
        // This behaves like showCancelableTip with hasCancel fixed to true.
        showCancelableTip(activity, content, positiveString, true, listener);
    }

    /**
     * 直接弹出Dialog
     *
     * @param positiveString 确定文字
     */
    public static void showTipWithButtons(Activity activity,
                                          String title,
                                          String text,
                                          String positiveString,
                                          String negativeString,
                                          boolean hasCancel,
                                          DialogTipCommon.ResultListener listener) {
        // Each helper that reaches this method uses the fixed mode 2, while showTipWithCode lets
        // the caller choose the mode.
        showDialogTip(activity, title, text, positiveString, negativeString, hasCancel, 2, listener);
    }

    public static void showTipWithSubtitle(Activity activity, String content, String positiveString, String negativeString, boolean hasCancel, DialogTipCommon.ResultListener listener) {
        // The title is always null on this path.
        showTipWithButtons(activity, null, content, positiveString, negativeString, hasCancel, listener);
    }

    /**
     * 直接弹出Dialog
     *
     * @param content        提示内容
     * @param positiveString 确定文字
     * @param hasCancel      是否有取消功能
     * @param listener       点击后回调
     */
    public static void showCancelableTip(Activity activity, String content, String positiveString, boolean hasCancel, DialogTipCommon.ResultListener listener) {
        // A null negative label is passed, so only the positive text can be customised here. The
        // call continues through showTipWithSubtitle and showTipWithButtons to showDialogTip.
        showTipWithSubtitle(activity, content, positiveString, null, hasCancel, listener);
    }

    /**
     * 直接弹出Dialog
     *
     * @param content   提示内容
     * @param hasCancle 是否有取消功能
     * @param listener  点击后回调
     */
    public static void showSimpleTip(Activity activity, String content, boolean hasCancle, DialogTipCommon.ResultListener listener) {
        // A null positive label is passed, so both buttons keep DialogTipCommon's default text.
        showCancelableTip(activity, content, null, hasCancle, listener);
    }


    /**
     * 直接加载一个showInputDialog
     *
     * @param editor  InputEditText
     * @param title   提示
     * @param canback 是否返回按钮dismiss dialog
     * @param callback 回调
     */
    public static MaterialDialog showInputDialog(Context context, EditText editor, String title, boolean canback, @NonNull MaterialDialog.SingleButtonCallback callback) {
        // The EditText becomes the custom view without a scroll wrapper, so callers read its text
        // inside the callback. The callback is attached only to the positive button, whose label
        // is the platform's android.R.string.ok; the negative label and the colors come from
        // resource ids.
        return new MaterialDialog.Builder(context)
                .title(title)
                .cancelable(canback)
                .negativeText(2131820605)
                .contentColor(ContextCompat.getColor(context, 2131099733))
                .negativeColorRes(2131099744)
                .positiveColorRes(2131099704)
                .positiveText(android.R.string.ok)
                .onPositive(callback)
                .customView(editor, false)
                .show();
    }

    /**
     * 直接加载一个showList
     *
     * @param itemsSources 数据源
     * @param listener     选中监听
     */
    public static MaterialDialog showListDialog(Context context, MaterialDialog.ListCallback listener, @ArrayRes int itemsSources) {
        // Items come from the array resource, and the listener is called with the chosen item.
        return new MaterialDialog.Builder(context)
                .itemsColor(ContextCompat.getColor(context, 2131099730))
                .items(itemsSources)
                .itemsCallback(listener)
                .show();
    }

    /**
     * 直接加载一个loading
     *
     * @param positiveText 提示文字
     * @param cancelable   是否可取消
     */
    public static EasyProgressDialog showLoadingDialog(Context context, String positiveText, boolean cancelable) {
        // Tapping outside never closes this dialog, because canceledOnTouchOutside is fixed to
        // false. The cancelable flag still decides whether the back key closes it.
        return showLoadingDialogWithTouch(context, positiveText, cancelable, false);
    }

    public static EasyProgressDialog showLoadingDialogWithTouch(Context context, String positiveText, boolean cancelable, boolean canceledOnTouchOutside) {
        // The same style resource is used by every EasyProgressDialog helper here. All options are
        // set before show().
        EasyProgressDialog progressDialog = new EasyProgressDialog(context, 2131886093);
        progressDialog.setMessage(positiveText);
        progressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * 直接弹出带按钮的进度Dialog，点击回调
     *
     * @param title      标题
     * @param message    内容
     * @param buttonText 按钮文字
     * @param hasCancel  是否可取消
     * @param listener   点击回调
     */

    public static EasyProgressDialog showProgressWithButton(Context context, String title, String message, String buttonText, boolean hasCancel, DialogInterface.OnClickListener listener) {
        EasyProgressDialog progressDialog = new EasyProgressDialog(context, 2131886093);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        // The only button goes in the BUTTON_NEGATIVE slot, and the listener receives its clicks.
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, buttonText, listener);
        progressDialog.setCancelable(hasCancel);
        progressDialog.show();
        // getButton runs only after show(). In AlertDialog-style dialogs the button view is
        // created during show, so calling this earlier can return null.
        progressDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, 2131099704));
        return progressDialog;
    }

    /**
     * 直接弹出Dialog
     *
     * @param iconRes    图标模式
     * @param title      标题
     * @param message    内容
     * @param buttonText 按钮文字
     * @param listener   点击回调
     */

    public static EasyProgressDialog showProgressWithIcon(Context context, int iconRes, String title, String message, String buttonText, DialogInterface.OnClickListener listener) {
        EasyProgressDialog progressDialog = new EasyProgressDialog(context, 2131886093);
        // Unlike showProgressWithButton, cancelability is never set here, so the dialog keeps its
        // default.
        progressDialog.setIconMode(iconRes);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, buttonText, listener);
        progressDialog.show();
        progressDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, 2131099704));
        return progressDialog;
    }

    /**
     * 直接弹出一个带有按钮的Dialog
     *
     * @param message    内容
     * @param buttonText 按钮文字
     */
    public static EasyProgressDialog showProgressDefault(Context context, String title, String message, String buttonText, DialogInterface.OnClickListener listener) {
        // The icon mode is fixed to 1, and everything else is passed through.
        return showProgressWithIcon(context, 1, title, message, buttonText, listener);
    }

    /**
     * 关闭Dialog
     */
    public static void dismissDialog(EasyProgressDialog dialog) {
        // The null check lets callers pass a dialog reference that was never assigned.
        if (null != dialog) {
            dialog.dismiss();
        }
    }
}
