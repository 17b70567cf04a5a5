package com.lanbeza.active.utils;

import java.nio.ByteBuffer;

public class UnsignedUtil {
    /**
     * The next two bytes of the buffer, in its byte order, as 0..65535.
     */
    public static int getUnsignedShort(ByteBuffer buffer) {
        return buffer.getShort() & 0xFFFF;
    }

}
