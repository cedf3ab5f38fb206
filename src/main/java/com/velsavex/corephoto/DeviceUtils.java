/*
 * Reads device facts through an activity: screen width and height in pixels from its display
 * metrics, and the system's low-memory flag from ActivityManager memory info.
 */
package com.velsavex.corephoto;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

public class DeviceUtils {

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isTrimMem(Activity activity) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // lowMemory is the system's own verdict, filled in by getMemoryInfo, and no threshold is
        // applied here.
        return info.lowMemory;
    }
}
