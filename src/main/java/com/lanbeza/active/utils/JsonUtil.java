package com.lanbeza.active.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class JsonUtil {

    /** The text of a JSON file; "" when it is missing or unreadable. */
    public static String readJsonFile(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        try {
            String text = FileUtil.convertStreamToString(new FileInputStream(file));
            return text == null ? "" : text;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** The text of a raw resource (res/raw); "" when it cannot be read. */
    public static String readJsonFile(int rawResId) {
        try {
            InputStream in = AppContextUtil.get().getResources().openRawResource(rawResId);
            String text = FileUtil.convertStreamToString(in);
            return text == null ? "" : text;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return "";
        }
    }
}
