package com.galvafen.teacher.util;

/**
 * 使用方法:
 * if (!ClickGuard.isClickAllowed()) return;
 * <p>
 * 单击事件防抖, 500毫秒内的重复点击返回false, true代表允许
 */
public class ClickGuard {
    /**
     * One shared timestamp: a click anywhere blocks all clicks for 500 ms. Only accepted clicks
     * restart the window.
     */
    private static long lastClickTime;

    //快速点击
    public static boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        boolean deltaTime1 = currentTime - lastClickTime >= 500;
        if (deltaTime1) {
            lastClickTime = currentTime;
        }
        return deltaTime1;
    }
}
