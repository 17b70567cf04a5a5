package com.lanbeza.active.utils;

import java.io.File;

/**
 * Paths of the route junction processing (the native library "main"): the folder it works in
 * (format with the files dir), the device track it writes for a route there, name + ".dat" (format
 * with the files dir and the route name), and the map tiles it is given, one file per "z-x-y"
 * tile (format with the files dir and the tile name).
 */
public class PlantripJniUtil {
    public static final String baseFolderPath = "%s" + File.separator + "plantrip";
    public static final String basePlanTripDataFilePath = baseFolderPath + File.separator + "%s.dat";
    public static final String baseFilePathWithName = baseFolderPath + File.separator + "tiles" + File.separator + "%s.pbf";
}
