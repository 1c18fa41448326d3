/*
 * Immutable holder: all four values are fixed in the constructor and exposed only through getters,
 * so a tab's icon resource, title, tag and fragment class cannot change after it is built.
 */
package com.galvafen.teacher.core.widget;

/**
 * One tab of the main screen: its icon, title, tag and fragment class.
 */
public class TabItem {
    private final int iconRes;
    private final String title;
    private final String tag;
    private final Class<?> fragmentClass;

    public TabItem(int iconRes, String title, String tag, Class<?> fragmentClass) {
        this.iconRes = iconRes;
        this.title = title;
        this.tag = tag;
        this.fragmentClass = fragmentClass;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public String getTag() {
        return tag;
    }

    public Class<?> getFragmentClass() {
        return fragmentClass;
    }
}
