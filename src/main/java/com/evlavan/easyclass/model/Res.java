package com.evlavan.easyclass.model;

/**
 * Built-in texts of the library's own dialogs. They are plain strings, so an app may replace them
 * (for example with translated texts) before showing a dialog.
 */
public class Res {

    public static class string {
        public static String dialog_internet_title = "Network";
        public static String dialog_internet_message = "No network connection. Please check your network settings and try again.";
        public static String dialog_confirm_button = "OK";
    }
}
