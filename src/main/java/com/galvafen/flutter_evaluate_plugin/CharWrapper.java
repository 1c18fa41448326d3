/*
 * Holds a string that Gson maps from the JSON key "char", with two nested classes mapping that
 * same key.
 */
package com.galvafen.flutter_evaluate_plugin;

import com.google.gson.annotations.SerializedName;

public class CharWrapper {
    @SerializedName("char")
    private String character;

    public static class CharEntry {
        @SerializedName("char")
        private String character;

    }

    public static class CharItem {
        @SerializedName("char")
        private String character;
    }
}
