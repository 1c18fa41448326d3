/*
 * Shows a centered agreement prompt. Its body text comes from a string resource, and two character
 * ranges in it become colored, non-underlined clickable spans that open web views at fixed
 * addresses. Agree reports true and disagree reports false to the nested PolicyListener, and both
 * then dismiss. The body TextView needs LinkMovementMethod so the spans receive taps, and the
 * listener must be set before a choice is made for the result to arrive.
 */
package com.galvafen.teacher.core.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.galvafen.teacher.common.base.BaseDialogFragment;
import com.galvafen.teacher.core.widget.PlainClickableSpan;
import com.galvafen.teacher.util.ActivityNavigator;

import java.util.Objects;

public class DialogPrivacyPolicy extends BaseDialogFragment {

    /**
     * May stay null; both handlers then skip the callback but still dismiss.
     */
    private PolicyListener listener;

    private void onAgreeClick(View v) {
        if (listener != null) {
            listener.onResult(true);
        }
        dismiss();
    }

    private void onDisagreeClick(View v) {
        if (listener != null) {
            listener.onResult(false);
        }
        dismiss();
    }

    public void setListener(PolicyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 2131886464);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(2131558590, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Width is 85% of the display width, truncated by the int cast; the animation style
            // and the size take effect through the setAttributes call that follows.
            layoutParams.width = (int) (displayMetrics.widthPixels * 0.85);
            window.setWindowAnimations(2131886367);
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        final TextView content = (TextView) view.findViewById(2131363126);
        // 让内容中的链接支持点击事件。
        content.setMovementMethod(LinkMovementMethod.getInstance());
        // The span offsets below index into this resource's text, so editing the string means the
        // offsets must be updated too.
        SpannableStringBuilder ssb = new SpannableStringBuilder(getString(2131820885));
        // The first link covers characters 69 up to but not including 73, which is four
        // characters. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the
        // span.
        ssb.setSpan(new PlainClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                // Objects.requireNonNull and requireContext both throw if the fragment is detached
                // when the span is drawn.
                ds.setColor(ContextCompat.getColor(Objects.requireNonNull(getContext()), 2131099704));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Clearing the highlight color stops the TextView from tinting the tapped range
                // while the web view opens.
                content.setHighlightColor(Color.TRANSPARENT);
                ActivityNavigator.openWebView(getContext(), "https://files.example/static_files/teachers/agreement_teacher.html");
            }
        }, 69, 73, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second link covers 74 up to 78 exclusive, leaving the single character at 73 between
        // the two links as plain text.
        ssb.setSpan(new PlainClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(requireContext(), 2131099704));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                content.setHighlightColor(Color.TRANSPARENT);
                ActivityNavigator.openWebView(getContext(), "https://files.example/static_files/teachers/private_policy.html");
            }
        }, 74, 78, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The text is set after both spans are attached, so the TextView receives the finished
        // Spannable.
        content.setText(ssb);
        TextView tvDialogPrivacyPolicyAgree = view.findViewById(2131363054);
        tvDialogPrivacyPolicyAgree.setOnClickListener(v -> onAgreeClick(v));
        view.findViewById(2131363274).setOnClickListener(v -> onDisagreeClick(v));
    }

    /**
     * Receives true for agree and false for disagree. Being nested, it is a different type from
     * the identically shaped interface in DialogPrivacyPolicyUpdate.
     */
    public interface PolicyListener {
        void onResult(boolean isAgree);
    }


}
