/*
 * Stand-in for ML Kit's MLTaskExecutor (not served): a() gives one with c, a Handler on the main
 * looper; the static a is its lock object.
 */
package d.e.f.a.d;

import android.os.Handler;
import android.os.Looper;

public class f_2 {
    public static final Object a = new Object();

    public final Handler c = new Handler(Looper.getMainLooper());

    public static f_2 a() {
        return new f_2();
    }
}
