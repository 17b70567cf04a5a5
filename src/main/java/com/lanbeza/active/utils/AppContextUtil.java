package com.lanbeza.active.utils;

import android.annotation.SuppressLint;
import android.app.Application;

import java.lang.reflect.Method;

/**
 * The application context for the helpers that are reached statically (ProfileUtil,
 * DeviceRepository.getInstance() and the other repositories) without a context argument. It is the
 * process's current Application, whichever Application class is running.
 */
public class AppContextUtil {

    @SuppressLint({"PrivateApi", "DiscouragedPrivateApi"})
    public static Application get() {
        try {
            Method currentApplication = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            Application app = (Application) currentApplication.invoke(null);
            if (app != null) {
                return app;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application yet", e);
        }
        throw new IllegalStateException("No application yet");
    }
}
