/*
 * Wrappers over android.util.Log under one fixed tag at info, debug and verbose levels, plus info
 * under a tag the caller passes.
 */
package com.belnoren.shoppingguide.util.log;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void logMsg(String msg) {
        Log.v(TAG, msg);
    }

    public static void logWithTag(String tag, String msg) {
        Log.i(tag, msg);
    }
}
