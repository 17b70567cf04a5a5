package com.lanbeza.active;

/**
 * Build settings. Android's build would generate this class; here it is written by hand, with the values of a
 * release build: debug toasts, test modes and forced menu items are off, and the features the code gates are on.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.lanbeza.active";
    /** Shows debug-only toasts (handshake timing). */
    public static final boolean DEBUG_MODE = false;
    /** Shows the contact-support row whatever the device. */
    public static final boolean FORCE_SHOW_CONTACT_SUPPORT = false;
    /** Keeps the live-track settings on the server. */
    public static final boolean LIVE_TRACK_REMEMBER_SUPPORT = true;
    /** Uses the third-party services' test accounts for route and workout sync. */
    public static final boolean PLANTRIP_WORKOUT_SYNC_USE_TEST_MODE = false;
    /** The profile is synced to the device and server by the second-phase flow. */
    public static final boolean PROFILE_SYNC_PHASE_2 = true;
    /** Turns the USB sync screen into a file read/write test. */
    public static final boolean TEST_USB_OPEN = false;

    private BuildConfig() {
    }
}
