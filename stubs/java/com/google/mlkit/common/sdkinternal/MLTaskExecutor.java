/*
 * Stand-in for ML Kit's MLTaskExecutor (not served): getInstance() gives one with c, a Handler on
 * the main looper; the static a is its lock object.
 */
package com.google.mlkit.common.sdkinternal;

import android.os.Handler;
import android.os.Looper;

public class MLTaskExecutor {
    public static final Object a = new Object();

    public final Handler c = new Handler(Looper.getMainLooper());

    public static MLTaskExecutor getInstance() {
        return new MLTaskExecutor();
    }
}
