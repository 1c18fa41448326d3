/*
 * Tracks live activities and the current one by receiving the Application's activity lifecycle
 * callbacks once init registers it. Activities are stored in a map keyed by class name plus hex
 * hashCode. The current key moves on create, start and resume, and it is cleared when that
 * activity is destroyed. The pause/resume and start/stop counters only feed log lines about
 * foreground and visibility state. getInstance returns null until init has run.
 */
package com.galvafen.teacher.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.orhanobut.logger.Logger;

import java.util.HashMap;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {


    private static ActivityTracker instance;

    private HashMap<String, Activity> activities = new HashMap<>();
    private int resumeCount;
    private int pauseCount;
    private int startCount;
    private int stopCount;
    private String currentKey;
    private String activityName;

    private ActivityTracker(Application application) {
        application.registerActivityLifecycleCallbacks(this);

    }

    public static ActivityTracker getInstance() {
        return instance;
    }

    private static String keyOf(Object o) {
        return o.getClass().getName() + Integer.toHexString(o.hashCode());
    }

    public static void init(Application instance) {
        ActivityTracker.instance = new ActivityTracker(instance);
    }

    public void finishOtherActivities(Class<? extends Activity> cls) {
        // Copies the keys first so entries can be removed inside the loop without a
        // ConcurrentModificationException.
        String[] keyArray = activities.keySet().toArray(new String[0]);
        for (String key : keyArray) {
            Activity activity = activities.get(key);
            // The comparison is on exact classes, so a subclass of cls counts as another class and
            // gets finished.
            if (activity != null && !activity.isFinishing() && activity.getClass() != cls) {
                Logger.e("finish alive activity : " + activity.getClass().getSimpleName());
                activity.finish();
                activities.remove(key);
            }
        }
    }

    public void finishActivities(Class<? extends Activity> cls) {
        String[] keyArray = activities.keySet().toArray(new String[0]);
        for (String key : keyArray) {
            Activity activity = activities.get(key);
            if (activity != null && !activity.isFinishing() && activity.getClass() == cls) {
                Logger.e("finish alive activity : " + activity.getClass().getSimpleName());
                activity.finish();
                activities.remove(key);
            }
        }
    }

    /**
     * Returns null when no key is current, for example after the current activity has been
     * destroyed.
     */
    public Activity getCurrentActivity() {
        return activities.get(currentKey);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentKey = keyOf(activity);
        activities.put(currentKey, activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(keyOf(activity));
        // The key is cleared only if the destroyed activity was the current one, so another
        // activity's current key is kept.
        if (keyOf(activity).equals(currentKey)) {
            currentKey = null;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        ++pauseCount;

        Logger.w("application is in foreground: " + (resumeCount > pauseCount));
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ++resumeCount;
        currentKey = keyOf(activity);
        activityName = activity.getClass().getSimpleName();
        Logger.e("Current activity name is " + activityName);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentKey = keyOf(activity);
        ++startCount;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        ++stopCount;
        Logger.w("application is visible: " + (startCount > stopCount));
    }
}
