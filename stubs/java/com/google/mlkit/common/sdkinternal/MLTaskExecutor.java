/*
 * Stand-in for ML Kit's MLTaskExecutor (not served): getInstance() gives one with c, a Handler on
 * the main looper.
 */
package com.google.mlkit.common.sdkinternal;

import android.os.Handler;
import android.os.Looper;

public class MLTaskExecutor {
    public final Handler c = new Handler(Looper.getMainLooper());

    public static MLTaskExecutor getInstance() {
        // A new instance per call, unlike ML Kit's singleton.
        return new MLTaskExecutor();
    }
}
