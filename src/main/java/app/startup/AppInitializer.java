/*
 * Runs startup components named in manifest metadata. discoverAndInitialize collects each metadata
 * key whose value equals the startup string resource and whose class implements Initializer, then
 * initializes each one. doInitialize builds a component through its no-arg constructor after
 * initializing its dependencies depth-first. It caches each result by class, so a component is
 * created once per AppInitializer. A shared set of classes in progress detects dependency cycles.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.core.os.TraceCompat;
import androidx.startup.Initializer;
import androidx.startup.StartupException;

import com.zennolix.password.lockprivate.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppInitializer {
    public static final Object LOCK = new Object();
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    public static volatile AppInitializer sInstance;

    public final Set<Class<? extends Initializer<?>>> mDiscovered;
    public final Context mContext;
    public final Map<Class<?>, Object> mInitialized;

    /**
     * The unlocked check skips the lock once the instance exists, and the second check inside the
     * lock keeps two threads from both creating one. Later calls ignore their context argument.
     */
    @NonNull
    public static AppInitializer getInstance(@NonNull Context context) {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }

    public AppInitializer(@NonNull Context context) {
        // The application context is kept rather than the given one, so an activity passed in is
        // not held for the singleton's lifetime.
        mContext = context.getApplicationContext();
        mDiscovered = new HashSet<>();
        mInitialized = new HashMap<>();
    }

    @NonNull
    public final <T> T doInitialize(@NonNull Class<? extends Initializer<?>> component,
                                    @NonNull Set<Class<?>> initializing) {
        boolean tracingEnabled = TraceCompat.isEnabled();

        try {
            if (tracingEnabled) {
                Trace.beginSection(component.getSimpleName());
            }
            // Finding a component already in progress means a dependency path led back to it. For
            // example, if A depends on B and B on A: A is added, then B is added, B asks for A,
            // and A is found here.
            if (initializing.contains(component)) {
                String message = String.format("Cannot initialize %s. Cycle detected.",
                        component.getName());
                throw new IllegalStateException(message);
            }

            Object result = null;
            // A cached component returns its stored result without building a new instance.
            if (!mInitialized.containsKey(component)) {
                initializing.add(component);
                try {
                    Initializer<?> initializer = component.getDeclaredConstructor().newInstance();
                    List<Class<? extends Initializer<?>>> dependencies = initializer.dependencies();

                    if (!dependencies.isEmpty()) {
                        for (Class<? extends Initializer<?>> dependency : dependencies) {
                            if (!mInitialized.containsKey(dependency)) {
                                doInitialize(dependency, initializing);
                            }
                        }
                    }
                    result = initializer.create(mContext);
                    // The component leaves the in-progress set only after create succeeds.
                    // Results, including null, are cached by class because containsKey is used for
                    // lookups.
                    initializing.remove(component);
                    mInitialized.put(component, result);

                } catch (Throwable e) {
                    // Any failure from the constructor, a dependency or create is wrapped in
                    // StartupException. A cycle IllegalStateException raised inside a dependency
                    // also ends up wrapped.
                    throw new StartupException(e);
                }
            } else {
                result = mInitialized.get(component);
            }
            @SuppressWarnings("unchecked")
            T typedResult = (T) result;
            return typedResult;
        } finally {
            Trace.endSection();
        }
    }

    public void discoverAndInitialize(@Nullable Bundle metadata) {
        // Metadata entries must carry this resource's value to count as components.
        String startup = mContext.getString(R.string.androidx_startup);

        if (metadata != null) {
            try {
                Set<Class<?>> initializing = new HashSet<>();
                Set<String> keys = metadata.keySet();
                for (String key : keys) {
                    // Non-string or missing values read as null and never match.
                    String value = metadata.getString(key, null);
                    if (startup.equals(value)) {
                        Class<?> clazz = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            @SuppressWarnings("unchecked")
                            Class<? extends Initializer<?>> component =
                                    (Class<? extends Initializer<?>>) clazz;
                            mDiscovered.add(component);
                        }
                    }
                }

                // mDiscovered is a field, so components found by earlier calls are passed in again
                // here. Those already cached return at once.
                for (Class<? extends Initializer<?>> component : mDiscovered) {
                    doInitialize(component, initializing);
                }
            } catch (ClassNotFoundException e) {
                // Only a missing class is wrapped here; failures inside doInitialize already
                // arrive as StartupException.
                throw new StartupException(e);
            }
        }
    }
}
