/*
 * Shows the privacy-policy text with one tappable range that opens the full policy in a web view,
 * plus a 5-second countdown on the agree button. initData binds the views and builds the linked
 * text. startCountdown writes to countdownView, so it relies on that view already being bound.
 * Each tick rewrites the button label and, at zero, enables the button. Agreeing stores the
 * agree_privacy flag through MmkvStore and moves on to login. Disagreeing closes the screen.
 */
package com.galvafen.teacher.core.activity.user;

import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.gyf.immersionbar.ImmersionBar;
import com.galvafen.teacher.R;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.MmkvStore;
import com.galvafen.teacher.util.StringUtils;

/**
 * @Description 隐私政策
 */
public class PrivacyPolicyActivity extends BaseActivityNew {

    /**
     * Seconds left on the countdown. Each tick decrements it, and the shown number is always its
     * current value.
     */
    private int countdownSeconds = 5;
    private TextView countdownView;

    private void startCountdown() {
        countdownView.setText(StringUtils.formatString(R.string.text_privacy_agree,
                StringUtils.toFormatArg(countdownSeconds + "")));
        // Created without a Looper argument, this Handler uses the current thread's looper, so the
        // ticks run on that thread.
        final Handler timerHandler = new Handler();
        Runnable timerRunnable = new Runnable() {
            @Override
            public void run() {
                // Starting from 5, successive ticks show 4, 3, 2 and 1. The fifth tick drops the
                // count to 0, enables the button, shows the label without a number and does not
                // repost, which ends the loop.
                countdownSeconds--;
                if (countdownSeconds < 1) {
                    countdownView.setEnabled(true);
                    countdownView.setText(StringUtils.getString(R.string.text_privacy_agree));
                } else {
                    countdownView.setText(StringUtils.formatString(R.string.text_privacy_agree,
                            StringUtils.toFormatArg(countdownSeconds + "")));
                    // 继续执行计时器
                    timerHandler.postDelayed(this, 1000);
                }
            }
        };
        timerHandler.postDelayed(timerRunnable, 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initViews() {
        startCountdown();
    }

    @Override
    protected void initData() {
        countdownView = findViewById(R.id.tv_agree);
        TextView disagreeView = findViewById(R.id.tv_disagree);
        countdownView.setOnClickListener(this);
        disagreeView.setOnClickListener(this);
        TextView policyText = findViewById(R.id.tv_policy_content);
        String policyContent = StringUtils.getString(R.string.text_private_content);
        // The clickable span covers characters 68 up to, but not including, 79 of the policy
        // string. These fixed offsets must be updated if that string resource changes.
        int start = 68;
        int end = 79;
        SpannableStringBuilder policyBuilder = new SpannableStringBuilder(policyContent);
        policyBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // A transparent highlight keeps the tapped range from being left with a coloured
                // background.
                policyText.setHighlightColor(Color.TRANSPARENT);
                ActivityNavigator.openWebView(PrivacyPolicyActivity.this,
                        "https://files.example/static_files/teachers/privacy_policy" +
                                ".html");
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what delivers taps to the ClickableSpan. Without it the linked
        // range would not respond.
        policyText.setMovementMethod(LinkMovementMethod.getInstance());
        policyText.setText(policyBuilder);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).titleBar(R.id.bottom_container).statusBarDarkFont(true, 0.3f).init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_agree:
                // Saved as a Boolean under agree_privacy. Login then opens and this screen
                // finishes, so pressing back does not return to it.
                MmkvStore.INSTANCE.putValue("agree_privacy", Boolean.TRUE);
                ActivityNavigator.startActivity(this, LoginActivity.class);
                finish();
                break;
            case R.id.tv_disagree:
                finish();
                break;
            default:
                break;
        }
    }
}
