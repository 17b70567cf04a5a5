package com.lanbeza.active.map;

/**
 * Told when {@link MapCenter#loadMap(MapCallback)} has finished looking for the offline map, on
 * the main thread.
 */
public interface MapCallback {
    void onReady();
}
