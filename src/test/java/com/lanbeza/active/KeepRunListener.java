package com.lanbeza.active;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.security.Permission;

/**
 * Surefire listener. The app's crash handler (BaseActivity installs ActivityExceptionHandler) restarts the app and
 * ends the process; in a test run that would end the whole run. While a test runs, System.exit is refused (the
 * crash is printed and the test goes on to fail on its own assertions); between tests the default handler only prints.
 */
public class KeepRunListener extends RunListener {
    private static final Thread.UncaughtExceptionHandler PRINT =
            (thread, e) -> System.err.println("uncaught in " + thread.getName() + ": " + e);

    @SuppressWarnings("removal")
    private static final SecurityManager NO_EXIT = new SecurityManager() {
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }

        @Override
        public void checkExit(int status) {
            throw new SecurityException("System.exit(" + status + ") refused during a test");
        }
    };

    @Override
    @SuppressWarnings("removal")
    public void testStarted(Description description) {
        Thread.setDefaultUncaughtExceptionHandler(PRINT);
        System.setSecurityManager(NO_EXIT);
    }

    @Override
    @SuppressWarnings("removal")
    public void testFinished(Description description) {
        System.setSecurityManager(null);
        Thread.setDefaultUncaughtExceptionHandler(PRINT);
    }
}
