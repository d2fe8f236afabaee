package com.xckj.stat.sdk.agent;

import android.content.Context;
import android.util.Log;

/** Stand-in for the statistics service's agent: it logs each call instead of reporting it. */
public final class StatAgent {
    private static final String TAG = "StatAgent";
    private static String page;

    private StatAgent() {
    }

    public static void onPageStart(String pageName) {
        page = pageName;
        Log.d(TAG, "onPageStart " + pageName);
    }

    public static void onPageEnd() {
        Log.d(TAG, "onPageEnd " + page);
        page = null;
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "onEvent " + eventId + " " + label);
    }
}
