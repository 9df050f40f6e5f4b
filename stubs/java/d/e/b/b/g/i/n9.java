/*
 * Stand-in for ML Kit's event logging task (not served): run() writes the event to the log
 * instead of sending it.
 */
package d.e.b.b.g.i;

import android.util.Log;

public class n9 implements Runnable {
    public final p9 a;
    public final s9 b;
    public final r6 c;
    public final String d;

    public n9(p9 logger, s9 event, r6 type, String appId) {
        this.a = logger;
        this.b = event;
        this.c = type;
        this.d = appId;
    }

    @Override
    public void run() {
        String model = b.a != null ? b.a.c : null;
        Log.d("MlKitLanguageId", c + " app=" + d + " model=" + model + " count=" + b.b);
    }
}
