package com.lanbeza.active.bleplugin;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Byte helpers shared by the BBCP channels and the setting channel.
 *
 * Choices made once for this app and the device it talks to:
 * - a setting frame ends with a checksum byte: the sum of every byte before it, modulo 256
 *   ({@link #calChecksum}); {@link #encodeCmd} fills that last byte in;
 * - multi-byte numbers on the setting channel are little-endian ({@link #toUShort}, {@link #toUInt});
 * - BBCP header bits are numbered from the most significant bit ({@link #getBitByByte});
 * - a file id is the ride's local start time in seconds since 1970, and its file name is that
 *   time written as yyyyMMddHHmmss ({@link #fileIdToFormatString}).
 */
public class ParserUtil {

    private static final String FILE_NAME_PATTERN = "yyyyMMddHHmmss";

    public static int getUnsignedByte(byte b) {
        return b & 0xFF;
    }

    public static int byte2Int(byte b) {
        return b & 0xFF;
    }

    public static byte[] joinByteArray(byte[] first, byte[] second) {
        if (first == null) {
            first = new byte[0];
        }
        if (second == null) {
            second = new byte[0];
        }
        byte[] joined = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, joined, first.length, second.length);
        return joined;
    }

    /**
     * Checksum of a setting frame: the sum of every byte except the last one (the checksum slot),
     * modulo 256.
     */
    public static int calChecksum(byte[] data) {
        int sum = 0;
        if (data != null) {
            for (int i = 0; i < data.length - 1; i++) {
                sum += data[i] & 0xFF;
            }
        }
        return sum & 0xFF;
    }

    /**
     * Returns a copy of the frame with its last byte set to the checksum. An empty frame stays
     * empty (nothing is sent for it).
     */
    public static byte[] encodeCmd(byte[] data) {
        if (data == null || data.length == 0) {
            return new byte[0];
        }
        byte[] out = Arrays.copyOf(data, data.length);
        out[out.length - 1] = (byte) calChecksum(out);
        return out;
    }

    /** Little-endian unsigned 16-bit value of the first two bytes. */
    public static int toUShort(byte[] data) {
        return ByteBuffer.wrap(Arrays.copyOf(data, 2)).order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xFFFF;
    }

    /** Little-endian unsigned 32-bit value of the first four bytes. */
    public static long toUInt(byte[] data) {
        return ByteBuffer.wrap(Arrays.copyOf(data, 4)).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xFFFFFFFFL;
    }

    /**
     * Value of the bits from start to end (inclusive) of a byte, bit 0 being the most significant
     * one. A header "010sss00" thus gives type = bits 0..2, seqNo = bits 3..5, rsv = bits 6..7.
     */
    public static int getBitByByte(byte b, int start, int end) {
        int value = b & 0xFF;
        int width = end - start + 1;
        int shift = 7 - end;
        return (value >> shift) & ((1 << width) - 1);
    }

    /** Binary digits of value, left-padded with zeros to length digits (low bits kept). */
    public static String intToBinaryString(int value, int length) {
        StringBuilder builder = new StringBuilder();
        for (int i = length - 1; i >= 0; i--) {
            builder.append(((value >> i) & 1) == 1 ? '1' : '0');
        }
        return builder.toString();
    }

    /** length bytes of buf from offset. */
    public static byte[] bufToDataPkg(byte[] buf, int offset, int length) {
        return Arrays.copyOfRange(buf, offset, offset + length);
    }

    /**
     * File name of a get-file-range (cmd 17) or get-file (cmd 12) request: the file id sits in
     * bytes 2..5, big-endian (see DataUtil.requestDataCmd).
     */
    public static String fitNameToFormatName(byte[] command) {
        if (command == null || command.length < 6) {
            return "";
        }
        long fileId = ByteBuffer.wrap(command, 2, 4).getInt() & 0xFFFFFFFFL;
        return fileIdToFormatString(fileId);
    }

    /** yyyyMMddHHmmss of a file id (local start time in seconds since 1970). */
    public static String fileIdToFormatString(long fileId) {
        SimpleDateFormat format = new SimpleDateFormat(FILE_NAME_PATTERN, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(fileId * 1000L));
    }
}
