/*
 * Shows a centered prompt for an updated agreement. It is built the same way as
 * DialogPrivacyPolicy but uses its own layout, its own string resource and different span offsets.
 * Two ranges of the body text become colored, non-underlined links that open web views at fixed
 * addresses. The agree and disagree views report true or false to the nested PolicyListener before
 * dismissing.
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

public class DialogPrivacyPolicyUpdate extends BaseDialogFragment {

    /**
     * Optional; with no listener set, a choice still closes the dialog.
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
        return inflater.inflate(2131558591, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // A transparent window background leaves only the inflated layout's background
            // visible.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // 0.85 of widthPixels, cast to int: a 1440 px wide display gives a 1224 px wide
            // dialog.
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
        // The offsets in both spans refer to this resource's text, so any change to the string has
        // to keep the linked words at the same positions.
        SpannableStringBuilder ssb = new SpannableStringBuilder(getString(2131820886));
        // The first link covers characters 43 through 48; the end value 49 is exclusive, so the
        // link is six characters long.
        ssb.setSpan(new PlainClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                // requireContext throws IllegalStateException if the fragment is detached when the
                // text is redrawn.
                ds.setColor(ContextCompat.getColor(requireContext(), 2131099704));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // A transparent highlight hides the tap tint on the linked range before the web
                // view opens.
                content.setHighlightColor(Color.TRANSPARENT);
                ActivityNavigator.openWebView(getContext(), "https://files.example/static_files/teachers/agreement_teacher.html");
            }
        }, 43, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second link spans characters 50 to 55 inclusive, leaving character 49 between the
        // two links as plain text.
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
        }, 50, 56, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The Spannable is applied only after both spans are in place.
        content.setText(ssb);
        TextView tvDialogPrivacyPolicyAgree = view.findViewById(2131363054);
        tvDialogPrivacyPolicyAgree.setOnClickListener(v -> onAgreeClick(v));
        view.findViewById(2131363274).setOnClickListener(v -> onDisagreeClick(v));
    }

    /**
     * true means agreed and false means declined; each path dismisses the dialog right after
     * calling it.
     */
    public interface PolicyListener {
        void onResult(boolean isAgree);
    }


}
