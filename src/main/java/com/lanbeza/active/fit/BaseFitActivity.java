package com.lanbeza.active.fit;

import android.util.Log;

/**
 * Base of the FIT activity codecs. A FIT activity is decoded wholly into memory, so a decoder asks
 * getMemUsage() first and refuses the file when too little heap is left.
 */
public class BaseFitActivity
{
    private static final String TAG = "BaseFitActivity";

    /**
     * Share of the heap limit now in use, from 0 to 1: memory taken by the heap minus its free part,
     * over the most the heap may grow to. fileName only names the file in the log.
     */
    public double getMemUsage(String fileName)
    {
        Runtime runtime = Runtime.getRuntime();
        long used = runtime.totalMemory() - runtime.freeMemory();
        double usage = (double) used / runtime.maxMemory();
        Log.d(TAG, "memory before decoding " + fileName + ": " + (used / 1024) + " KB used, "
                + (runtime.maxMemory() / 1024) + " KB max, usage " + usage);
        return usage;
    }
}
