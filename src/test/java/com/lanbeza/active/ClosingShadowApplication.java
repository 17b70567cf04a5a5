package com.lanbeza.active;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Robolectric's Application shadow for the tests (named in robolectric.properties): when a test ends, Robolectric
 * terminates the application but leaves its screens running, and a screen still started would go on observing
 * the shared repositories and database during the next test. This closes every screen the test left open, the
 * way Android would: paused, stopped and destroyed.
 */
@Implements(Application.class)
public class ClosingShadowApplication extends ShadowApplication {

    @Implementation
    protected void onTerminate() {
        Map<?, ?> records = ReflectionHelpers.getField(RuntimeEnvironment.getActivityThread(), "mActivities");
        List<Activity> open = new ArrayList<>();
        for (Object record : records.values()) {
            Activity activity = ReflectionHelpers.getField(record, "activity");
            if (activity != null && !activity.isDestroyed()) open.add(activity);
        }
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Activity activity : open) {
            Lifecycle.State state = activity instanceof LifecycleOwner
                    ? ((LifecycleOwner) activity).getLifecycle().getCurrentState() : Lifecycle.State.CREATED;
            if (state.isAtLeast(Lifecycle.State.RESUMED)) instrumentation.callActivityOnPause(activity);
            if (state.isAtLeast(Lifecycle.State.STARTED)) instrumentation.callActivityOnStop(activity);
            instrumentation.callActivityOnDestroy(activity);
        }
    }
}
