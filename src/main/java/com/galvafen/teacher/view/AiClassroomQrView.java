/*
 * Callbacks for a QR code screen, with separate paths for a code payload, missing permission with
 * helper data, failure and error messages, and a login step.
 */
package com.galvafen.teacher.view;

import com.galvafen.teacher.core.model.bean.AiClassroomQrBean;

public interface AiClassroomQrView extends BaseView {

    void onQRCodeFail(String msg);

    void onQRCodeSuccess(AiClassroomQrBean.Data.QrCodeMsg qrCodeMsg);

    void onQRCodeNoPermissions(AiClassroomQrBean.Data.HelperMsg helperMsg);

    void onLoginAiClassroom();

    void onQRCodeError(String s);
}
