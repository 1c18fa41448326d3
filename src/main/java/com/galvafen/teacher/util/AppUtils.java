/*
 * Static helpers shared across the app for device identity, screen metrics, opening files and
 * main-thread dispatch. init must run first: it stores the Application in a static field that most
 * other methods read, and copies density and screen size from the display metrics. initDeviceId
 * then reloads an id cached in MmkvStore, or hashes build, Wi-Fi and Android ID data into a new
 * one and caches it. Opening a path goes from string to File, through an existence check, to a
 * view intent started from the application.
 */
package com.galvafen.teacher.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.galvafen.teacher.common.application.TeacherApp;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * App相关工具类
 */
public class AppUtils {
    /**
     * Set only by init; the methods that reach the system through it throw NullPointerException if
     * called before then.
     */
    public static Application app;
    /**
     * density and the two screen sizes are filled by initScreenMetrics during init and not
     * refreshed afterwards; until then all three are zero.
     */
    public static float density;
    public static int screenHeight;
    public static int screenWidth;
    public static String deviceId;

    public static int dpToPx(int dp) {
        // Scales by density and truncates toward zero: with density 2.75, 10 dp gives 27.5 and
        // returns 27.
        return (int) (dp * density);
    }

    public static void killApp() {
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceModel() {
        // Joins brand and model with a hyphen, so brand "Br" and model "M1" give "Br-M1".
        return Build.BRAND + "-" + Build.MODEL;
    }

    private static File toFile(String s) {
        // Null, empty or whitespace-only paths map to null, which openFile then treats as a
        // missing file.
        return isBlank(s) ? null : new File(s);
    }

    public static String getDeviceId() {
        return deviceId;
    }

    /**
     * The phone as the privacy list shows it, e.g. "Xiaomi-MI 9，Android 11".
     */
    public static String getDeviceInfo() {
        return getDeviceModel() + "，Android " + getOsVersion();
    }

    public static String getOsVersion() {
        // Concatenating with an empty string turns a null release string into the text "null".
        return Build.VERSION.RELEASE + "";
    }

    private static String getBuildInfo() {
        // Each property length is reduced modulo 10 to one digit, so the result is the fixed
        // prefix plus thirteen digits; a length of 12 contributes 2.
        int length = Build.BOARD.length() % 10;
        int length2 = Build.BRAND.length() % 10;
        int length3 = Build.CPU_ABI.length() % 10;
        int length4 = Build.DEVICE.length() % 10;
        int length5 = Build.DISPLAY.length() % 10;
        int length6 = Build.HOST.length() % 10;
        int length7 = Build.ID.length() % 10;
        int length8 = Build.MANUFACTURER.length() % 10;
        int length9 = Build.MODEL.length() % 10;
        int length10 = Build.PRODUCT.length() % 10;
        int length11 = Build.TAGS.length() % 10;
        int length12 = Build.TYPE.length() % 10;
        int length13 = Build.USER.length() % 10;
        return "35" + length + length2 + length3 + length4 + length5 + length6 + length7 +
                length8 + length9 + length10 + length11 + length12 + length13;
    }

    public static String computeDeviceMd5() {
        StringBuilder sb;
        StringBuilder buildInfo = new StringBuilder();
        // The hash input is the build digits, then the Wi-Fi MAC string, then the Android ID;
        // StringBuilder appends a null part as the text "null".
        buildInfo.append(getBuildInfo()).append(getMacAddress2()).append(getAndroidId());
        String mStrRet = "";
        try {
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            // 摘要长度按字符数计算
            mDigest.update(buildInfo.toString().getBytes(), 0, buildInfo.length());
            byte[] btResult = mDigest.digest();
            sb = new StringBuilder(mStrRet);
            for (int i = 0; i < btResult.length; i++) {
                // Masking with 0xff turns a signed byte into 0 to 255, so -1 becomes 255 and
                // prints as ff.
                int btValue = btResult[i] & 0xff;
                // Values 0 to 15 would give a single hex digit, so a leading 0 keeps each byte at
                // two characters: 10 prints as 0a, and the 16 bytes give 32 characters.
                if (btValue <= 0xF) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(btValue));
            }
            mStrRet = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // If MD5 is unavailable the empty starting string is returned; otherwise the hex digits
        // are uppercased, so 0a becomes 0A.
        return mStrRet.toUpperCase();
    }


    public static String getVersionName() {
        PackageManager manager = app.getPackageManager();
        try {
            PackageInfo packageInfo = manager.getPackageInfo(app.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }


    private static String getMacAddress2() {
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }

    public static void init(Application app) {
        // app is stored before initScreenMetrics because that method reads resources through it.
        AppUtils.app = app;
        initScreenMetrics();
    }

    public static void initDeviceId() {
        // Reusing the value cached under "mac_id" keeps the id the same across launches even if
        // the hashed inputs change; a missing or empty value triggers a fresh hash.
        String id = MmkvStore.INSTANCE.getString("mac_id");
        if (TextUtils.isEmpty(id)) {
            deviceId = computeDeviceMd5();
            // Cached as computed, so if hashing failed the empty string is stored and the next
            // launch hashes again.
            MmkvStore.INSTANCE.putValue("mac_id", deviceId);
        } else {
            deviceId = id;
        }
    }

    private static void initScreenMetrics() {
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        density = metrics.density;
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
    }

    public static void openFileSafely(String filePath) {
        try {
            // Any exception from resolving the path or starting the activity, such as
            // ActivityNotFoundException when nothing can open the file, is printed and swallowed.
            openFileByPath(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openFile(File file) {
        // Null or nonexistent files are ignored silently; the caller gets no error.
        if (!isFileExisting(file)) {
            return;
        }
        Intent intent = IntentUtils.getOpenFileIntent(file, true);
        // Started from the application instance rather than an activity; how the intent is built
        // is left to IntentUtils.
        TeacherApp.getInstance().startActivity(intent);
    }

    public static void openFileByPath(String fileName) {
        openFile(toFile(fileName));
    }

    private static boolean isFileExisting(File file) {
        return file != null && file.exists();
    }

    private static boolean isBlank(String s) {
        // Null, empty and all-whitespace strings count as blank: two spaces return true, " a"
        // returns false.
        if (s == null) {
            return true;
        }
        for (int i = 0, n = s.length(); i < n; i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Created when the class loads and bound to the main looper, so posts from any thread run on
     * the main thread in posting order.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * 如果在主线程，立即执行，否则放到主线程执行
     */
    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable finishes before this method returns; from other threads
        // it is only queued and the caller continues at once.
        if (isMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
