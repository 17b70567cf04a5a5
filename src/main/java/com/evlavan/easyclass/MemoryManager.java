/*
 * Static helpers that report heap sizes in whole megabytes, log each result under one tag while a
 * shared static flag is on, and end the calling process.
 */
package com.evlavan.easyclass;

import android.os.Debug;
import android.os.Process;
import android.util.Log;

/**
 * 处理APP内存的工具类
 *
 */
public class MemoryManager {

    /**
     * TAG
     */
    private final static String TAG = "MemoryManager";

    /**
     * 是否输出内存日志
     */
    private static boolean enable = true;


    /**
     * 开启或关闭内存日志输出
     *
     * @param enable 是否输出日志
     */
    public static void enableLog(boolean enable) {
        // The flag is static, so this switches logging for every later call from any caller.
        MemoryManager.enable = enable;
    }

    /**
     * 输出当前内存使用情况
     *
     * @return 返回当前使用内存
     */
    public static int getUsedMemory() {
        // Measures the native heap, not the Java heap; long division truncates, so 1,572,864 bytes
        // gives 1.
        int usedMemory = (int) (Debug.getNativeHeapAllocatedSize() / (1024 * 1024));
        if (enable) Log.i(TAG, "usedMemory: " + usedMemory + "MB");
        return usedMemory;
    }

    /**
     * 输出当前内存使用情况
     *
     * @param text 输出内存的同时附加文字
     * @return 返回当前使用内存
     */
    public static int getUsedMemory(String text) {
        int usedMemory = (int) (Debug.getNativeHeapAllocatedSize() / (1024 * 1024));
        if (enable) Log.i(TAG, text + " usedMemory: " + usedMemory + "MB");
        return usedMemory;
    }

    /**
     * 获取虚拟机最大可用内存
     *
     * @return 返回最大可用内存(MB)
     */
    public static int getMemoryAmounts() {
        // Java heap ceiling from the runtime, truncated to whole MB; it is logged without a unit.
        int MAX_MEMORY = (int) (Runtime.getRuntime().maxMemory() / (1024 * 1024));
        if (enable) Log.i(TAG, "MemoryAmounts: " + MAX_MEMORY);
        return MAX_MEMORY;
    }

    /**
     * 强制关闭程序
     */
    public static void killProcess() {
        // Ends the calling process at once, with no cleanup.
        Process.killProcess(Process.myPid());
    }
}
