/*
 * Stand-in for ML Kit's component registry MlKitContext (not served): getInstance() is the
 * shared instance, get(cls) the one component of that class, made with its no-argument
 * constructor.
 */
package com.google.mlkit.common.sdkinternal;

import java.util.HashMap;
import java.util.Map;

public class MlKitContext {
    private static final MlKitContext instance = new MlKitContext();
    private final Map<Class<?>, Object> components = new HashMap<>();

    public static MlKitContext getInstance() {
        return instance;
    }

    public synchronized <T> T get(Class<T> cls) {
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
