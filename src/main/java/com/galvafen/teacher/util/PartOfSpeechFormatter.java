/*
 * Turns a numeric part-of-speech code, held as a string, into a short English abbreviation with a
 * trailing space, ready to put in front of a word's meaning.
 */
package com.galvafen.teacher.util;

import android.text.TextUtils;

public class PartOfSpeechFormatter {
     public static String getPartOfSpeechLabel(String partOfSpeech) {
        String partOfSpeechs = "";
        // Null or empty input is returned unchanged, so null stays null instead of becoming an
        // empty label.
        if (TextUtils.isEmpty(partOfSpeech)) {
            return partOfSpeech;
        }
        // Codes run from "0" to "19" and must match exactly as strings, so "05" or " 5" fall
        // through; for example "19" gives "vt. & vi. ".
        switch (partOfSpeech) {
            case "0":
                partOfSpeechs = "n. ";
                break;
            case "1":
                partOfSpeechs = "v. ";
                break;
            case "2":
                partOfSpeechs = "vt. ";
                break;
            case "3":
                partOfSpeechs = "vi. ";
                break;
            case "4":
                partOfSpeechs = "adj. ";
                break;
            case "5":
                partOfSpeechs = "adv. ";
                break;
            case "6":
                partOfSpeechs = "prep. ";
                break;
            case "7":
                partOfSpeechs = "pron. ";
                break;
            case "8":
                partOfSpeechs = "conj. ";
                break;
            case "9":
                partOfSpeechs = "art. ";
                break;
            case "10":
                partOfSpeechs = "num. ";
                break;
            case "11":
                partOfSpeechs = "pl. ";
                break;
            case "12":
                partOfSpeechs = "modal v. ";
                break;
            case "13":
                partOfSpeechs = "aux.v. ";
                break;
            case "14":
                partOfSpeechs = "interj. ";
                break;
            case "15":
                partOfSpeechs = "det. ";
                break;
            case "16":
                partOfSpeechs = "abbr. ";
                break;
            case "17":
                partOfSpeechs = "pt. ";
                break;
            case "18":
                partOfSpeechs = "pp. ";
                break;
            case "19":
                partOfSpeechs = "vt. & vi. ";
                break;
        }
        // Any code not listed leaves the initial empty string, so callers get "" rather than null.
        return partOfSpeechs;
    }
}
