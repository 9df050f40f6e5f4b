/*
 * Stand-in for ML Kit's component registry (MlKitContext, not served): c() is the shared
 * instance, a(cls) the one component of that class, made with its no-argument constructor.
 */
package d.e.f.a.d;

import java.util.HashMap;
import java.util.Map;

public class g_2 {
    private static final g_2 instance = new g_2();
    private final Map<Class<?>, Object> components = new HashMap<>();

    public static g_2 c() {
        return instance;
    }

    public synchronized <T> T a(Class<T> cls) {
        Object component = components.get(cls);
        if (component == null) {
            try {
                component = cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            components.put(cls, component);
        }
        return cls.cast(component);
    }
}
