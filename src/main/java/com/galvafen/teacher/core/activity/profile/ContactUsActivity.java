/*
 * Offers two contact options, each behind a clickable view. One shows a customer-service phone
 * dialog that can open the dialer, and the other shows a QQ dialog that can copy a number to the
 * clipboard. Both use the same DialogTipCommon instance, created lazily and fully reconfigured on
 * every open, so its title, message, button text and confirm listener match the option tapped
 * last.
 */
package com.galvafen.teacher.core.activity.profile;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.util.WriteLibRenderer;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.activity.user.LoginActivity;
import com.galvafen.teacher.core.dialog.DialogTipCommon;

public class ContactUsActivity extends BaseActivityNew {

    private DialogTipCommon tipDialog;

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        titleView.setText(2131820631);
        // The two contact rows are passed to WriteLibRenderer together with this activity, and
        // onClick below dispatches on the same two ids.
        WriteLibRenderer.setClickableWithBackground(findViewById(2131361998), this);
        WriteLibRenderer.setClickableWithBackground(findViewById(2131361999), this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131361998:
                showCustomerServiceDialog();
                break;
            case 2131361999:
                showQqDialog();
                break;
        }
    }

    private void showCustomerServiceDialog() {
        if (null == tipDialog) {
            tipDialog = new DialogTipCommon();
        }
        tipDialog.setTitle("联系客服");
        tipDialog.setMessage("客服电话：400-000-0000\n服务时间：周一至周日9:30-22:00");
        tipDialog.setMode(2);
        tipDialog.setPositiveText(getString(2131820604));
        tipDialog.setListener(isConfirm -> callCustomerService(isConfirm));
        // Showing a DialogFragment that is already added would fail, so a tap while the dialog is
        // still attached skips the show call.
        if (!tipDialog.isAdded()) {
            tipDialog.show(getSupportFragmentManager(), LoginActivity.class.getName());
        }
    }

    private void callCustomerService(boolean isConfirm) {
        // Runs only on confirm; dismissing the dialog does nothing.
        if (isConfirm) {
            try {
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call. Any failure to start it, such as no app handling the intent, is caught
                // and only logged.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:4000000000");
                intent.setData(data);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showQqDialog() {
        if (null == tipDialog) {
            tipDialog = new DialogTipCommon();
        }
        tipDialog.setTitle("客服QQ");
        tipDialog.setMessage(StringUtils.getString(2131820636)
                + "\n" + StringUtils.getString(2131820637));
        tipDialog.setMode(2);
        tipDialog.setPositiveText(getString(2131820632));
        tipDialog.setListener(isConfirm -> copyQqNumber(isConfirm));
        if (!tipDialog.isAdded()) {
            tipDialog.show(getSupportFragmentManager(), LoginActivity.class.getName());
        }
    }

    private void copyQqNumber(boolean isConfirm) {
        // Runs only on confirm; dismissing the dialog leaves the clipboard untouched, and the
        // toast follows the clipboard write.
        if (isConfirm) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("123456789", "123456789");
            cmb.setPrimaryClip(clipData);
            ToastUtils.showToast("复制成功");
        }
    }


    @Override
    protected int getLayoutId() {
        return 2131558478;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }
}
