package com.galvafen.teacher.core.activity.profile;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galvafen.teacher.R;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.DateUtils;
import com.galvafen.teacher.util.MmkvStore;
import com.galvafen.teacher.util.TextSpanUtils;
import com.galvafen.teacher.util.StringUtils;
import com.galvafen.teacher.util.ToastUtils;
import com.galvafen.teacher.common.base.BaseActivityNew;

public class AboutActivity extends BaseActivityNew {

    /**
     * The count only grows or resets to 1, and nothing lowers it once it reaches five, so every
     * later tap in the same activity instance writes the flag again.
     */
    private int tapCount = 0;
    private long firstTapTime = 0;
    private long lastTapTime = 0;

    @Override
    protected void initData() {
        titleView.setText(2131820584);

        TextView appNameLabel = findViewById(2131363430);
        // Hands TextSpanUtils the app name, a version string formatted from
        // AppUtils.getVersionName(), two colors and the sizes 16 and 14 to build one label of
        // mixed style.
        CharSequence appNameLabelSpan = TextSpanUtils.buildSizedColorSpannable(getString(R.string.app_name),
                StringUtils.formatString(2131820941, AppUtils.getVersionName()),
                ContextCompat.getColor(this, 2131099730),
                ContextCompat.getColor(this, 2131099751),
                16, 14);
        appNameLabel.setText(appNameLabelSpan);

        TextView copyrightLabel = findViewById(2131363113);
        String copyrightText = "示例教育版权所有\nCopyright © 2018-" + DateUtils.formatCurrentYear() + " All Rights Reserved";
        copyrightLabel.setText(copyrightText);

        findViewById(2131363113).setOnClickListener(this::onVersionTap);
    }

    // Quick successive taps (less than a second apart) on the copyright line turn on developer mode
    private void onVersionTap(View view) {
        if (tapCount >= 5) {
            ToastUtils.showToast("你已处于开发者模式");
            MmkvStore.INSTANCE.putValue("debug", true);
        } else {
            if (lastTapTime == 0) {
                firstTapTime = System.currentTimeMillis();
                lastTapTime = System.currentTimeMillis();
                tapCount += 1;
            } else {
                lastTapTime = System.currentTimeMillis();
                // firstTapTime is overwritten with the current tap at the end of this branch, so
                // the gap is measured from the previous tap, not from the first tap of the run.
                // Taps at 0, 400, 800, 1200 and 1600 ms give counts 1 to 5, and the sixth tap
                // writes the flag. A gap of 1000 ms or more resets the count to 1.
                if (lastTapTime - firstTapTime < 1000) {
                    tapCount += 1;
                } else {
                    tapCount = 1;
                }
                firstTapTime = lastTapTime;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return 2131558436;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void initViews() {

    }
}
