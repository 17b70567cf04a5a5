/*
 * Pins the byte layouts that ParserUtil and DataUtil read and write. These cover command
 * checksums, bit fields read from the top of a byte, little-endian unsigned reads, file-range
 * requests, the file list and device info readers, and notification frames cut to their size
 * limit. Each test builds bytes by hand and compares the decoded fields.
 */
package com.lanbeza.active.bleplugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/** The byte layouts fixed for the app and the simulated device. */
public class ParserUtilTest {

    @Test
    public void settingFrameChecksumIsTheByteSum() {
        // the plan trip name frame BbcpUtil writes as it is: its last byte is 96
        byte[] frame = {49, 1, 49, 49, 48, 53, 95, -25, -103, -69, -27, -79, -79, -24, -73, -81, -25, -73, -102, 0};
        // The last byte encodeCmd appends must equal calChecksum over the encoded frame.
        byte[] encoded = ParserUtil.encodeCmd(frame);
        assertEquals(96, encoded[encoded.length - 1]);
        assertEquals(96, ParserUtil.calChecksum(encoded));
        // Empty input gives an empty result, with no checksum byte added.
        assertEquals(0, ParserUtil.encodeCmd(new byte[0]).length);
    }

    @Test
    public void headerBitsCountFromTheTop() {
        // "010" + "101" + "00" is 01010100, i.e. 84; bit 0 is the most significant bit.
        byte action = Byte.parseByte("010" + ParserUtil.intToBinaryString(5, 3) + "00", 2);
        // Ranges are inclusive: bits 0–2 read 010 = 2, bits 3–5 read 101 = 5 and bits 6–7 read 0.
        assertEquals(2, ParserUtil.getBitByByte(action, 0, 2));
        assertEquals(5, ParserUtil.getBitByByte(action, 3, 5));
        assertEquals(0, ParserUtil.getBitByByte(action, 6, 7));
        // The low byte comes first, so EF BE reads as 0xBEEF.
        assertEquals(0xBEEF, ParserUtil.toUShort(new byte[]{(byte) 0xEF, (byte) 0xBE}));
        // toUInt returns a long, so FE FF FF FF stays positive at 0xFFFFFFFE instead of wrapping
        // to -2.
        assertEquals(0xFFFFFFFEL, ParserUtil.toUInt(new byte[]{(byte) 0xFE, -1, -1, -1}));
    }

    @Test
    public void fileRangeRequestCarriesTheFileName() {
        byte[] command = DataUtil.getInstance().requestDataCmd(17, 3, (byte) 0, 1709367300, 0, 4, "");
        assertEquals(15, command.length);
        assertEquals(0, command[6]);
        // fitNameToFormatName reads the file name back out of the request bytes and renders it as
        // a 14-digit timestamp string.
        assertEquals("20240302081500", ParserUtil.fitNameToFormatName(command));
    }

    @Test
    public void fileListAndDeviceInfoAreRead() throws Exception {
        // ByteBuffer writes big-endian: two 9-byte records (4-byte file id, 1 byte, 4-byte size)
        // and then 4 more bytes, too short to be read as a third file.
        byte[] list = ByteBuffer.allocate(9 * 2 + 4).putInt(1709367300).put((byte) 0).putInt(39413)
                .putInt(1710006000).put((byte) 0).putInt(24000).putInt(7).array();
        JSONArray files = new JSONObject(DataUtil.getFileListResult(list)).getJSONArray("result");
        assertEquals(2, files.length());
        assertEquals(1710006000L, files.getJSONObject(1).getLong("fileId"));
        assertEquals(39413, files.getJSONObject(0).getInt("size"));

        // Each line is KEY=VALUE and becomes a [key, value] pair; the line without '=' is dropped,
        // and a value keeps its comma.
        JSONArray info = DataUtil.readDeviceInfoFormat("CP=A3F,1\nUD=4E2D\nbroken\n".getBytes(StandardCharsets.UTF_8)).getJSONArray("result");
        assertEquals(2, info.length());
        assertEquals("A3F,1", info.getJSONArray(0).getString(1));
    }

    @Test
    public void longNotificationIsCutOnACharacterBoundary() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 100; i++) {
            // 100 of these make 200 bytes in UTF-8.
            text.append('\u00e9');   // two bytes each
        }
        byte[] frame = DataUtil.getInstance().smartNotifyApp(1, 2, text.toString());
        assertEquals(DataUtil.MAX_NOTIFY_FRAME - 1, frame.length);
        // If the cut split a two-byte character, decoding would yield U+FFFD, which re-encodes to
        // 3 bytes, so the arrays below would differ.
        String body = new String(frame, 3, frame.length - 3, StandardCharsets.UTF_8);
        assertArrayEquals(body.getBytes(StandardCharsets.UTF_8), java.util.Arrays.copyOfRange(frame, 3, frame.length));
    }
}
