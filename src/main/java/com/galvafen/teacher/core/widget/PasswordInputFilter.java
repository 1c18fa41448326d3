package com.galvafen.teacher.core.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Password field filter: only digits, ASCII letters and the symbols *._#@$%&-+! get in. Other
 * characters are dropped, and the listener is told with false so the screen can say which are
 * allowed.
 */
public class PasswordInputFilter implements InputFilter {
    private static final String SYMBOLS = "*._#@$%&-+!";
    private final LengthLimitListener listener;

    public interface LengthLimitListener {
        /**
         * @param valid false when the typed text held characters that were dropped
         */
        void onSpecialCharFind(boolean valid);
    }

    public PasswordInputFilter(LengthLimitListener listener) {
        this.listener = listener;
    }

    private static boolean allowed(char c) {
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || SYMBOLS.indexOf(c) >= 0;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (allowed(c)) {
                kept.append(c);
            }
        }
        if (kept.length() == end - start) {
            return null;
        }
        if (listener != null) {
            listener.onSpecialCharFind(false);
        }
        return kept;
    }
}
