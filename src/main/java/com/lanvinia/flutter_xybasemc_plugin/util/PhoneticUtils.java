package com.lanvinia.flutter_xybasemc_plugin.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Phonemes as the speech evaluation reports them (ARPAbet letters, stress digits allowed) shown as
 * the IPA symbols of the textbooks.
 */
public class PhoneticUtils {
    private static final Map<String, String> SYMBOLS = new HashMap<>();

    static {
        String[] pairs = {
                "aa", "ɑː", "ae", "æ", "ah", "ʌ", "ao", "ɔː", "aw", "aʊ", "ax", "ə", "ay", "aɪ",
                "eh", "e", "er", "ɜː", "ey", "eɪ", "ih", "ɪ", "iy", "iː", "ow", "əʊ", "oy", "ɔɪ",
                "uh", "ʊ", "uw", "uː", "b", "b", "ch", "tʃ", "d", "d", "dh", "ð", "f", "f", "g", "g",
                "hh", "h", "jh", "dʒ", "k", "k", "l", "l", "m", "m", "n", "n", "ng", "ŋ", "p", "p",
                "r", "r", "s", "s", "sh", "ʃ", "t", "t", "th", "θ", "v", "v", "w", "w", "y", "j",
                "z", "z", "zh", "ʒ", "dr", "dr", "tr", "tr", "ts", "ts", "dz", "dz"
        };
        for (int i = 0; i < pairs.length; i += 2) {
            SYMBOLS.put(pairs[i], pairs[i + 1]);
        }
    }

    /**
     * "AE1" and "ae" give "æ"; a phoneme not in the table comes back as given.
     */
    public static String toSymbol(String phoneme) {
        if (phoneme == null) {
            return "";
        }
        String key = phoneme.trim().toLowerCase(Locale.ROOT).replaceAll("[0-9]", "");
        String symbol = SYMBOLS.get(key);
        return symbol != null ? symbol : phoneme;
    }
}
