// Stand-in for the MoPub SDK.
package com.mopub.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class MoPub {

    /** Refuses an empty ad unit id; otherwise reports the end later on the main looper. */
    public static void initializeSdk(Context context, String adUnitId, Runnable onInitializationFinished) {
        if (TextUtils.isEmpty(adUnitId))
            throw new IllegalArgumentException("MoPub initialisation needs an ad unit id");
        new Handler(Looper.getMainLooper()).post(onInitializationFinished);
    }

    public static void onCreate(Activity activity) {
    }
}
