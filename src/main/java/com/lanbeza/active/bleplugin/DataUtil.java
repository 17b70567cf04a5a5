package com.lanbeza.active.bleplugin;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bodies of the BBCP commands and phone notifications, and the formats of what the device sends
 * back. The layouts are not given by the device code elsewhere in the app, so they are fixed here
 * once (the simulated bike computer speaks the same):
 *
 * Commands on the COMMAND channel: {@code [cmdId, header, body...]}, header = "000" + seqNo(3 bits)
 * + "00" (type 0 = command).
 * - 6 read device info, 11 file list: no body.
 * - 12 get file: fileId (4 bytes BE), fileType (1 byte) [, file name UTF-8].
 * - 17 get file range: fileId (4 BE), fileType (1), offset (4 BE), length (4 BE) [, file name].
 * - 15 request data: sub command (1 byte).
 * - 16 post data: content type (1 byte).
 *
 * Phone notifications on the NOTIFY channel: {@code [kind, header, item, UTF-8 text...]}, kind 1
 * text, 2 mail, 3 call, 4 application; item is the part (call: 0 name, 1 number, 2 cancel;
 * application: 0 id, 1 title, 2 message). The text is cut so a frame fits one write.
 *
 * Device information (cmd 6 data): UTF-8 lines "ID=value", e.g. "CP=A1F", "UD=uuid", "IV=1.2.3",
 * "MN=model name".
 *
 * File list (cmd 11 data): one 9-byte entry per file: fileId (4 BE), fileType (1), size (4 BE).
 */
public class DataUtil {
    /** Longest notification frame: MTU 153 less the 3-byte ATT header. */
    public static final int MAX_NOTIFY_FRAME = 150;
    public static final int FILE_LIST_ENTRY_SIZE = 9;

    private static DataUtil sInstance;

    public static synchronized DataUtil getInstance() {
        if (sInstance == null) {
            sInstance = new DataUtil();
        }
        return sInstance;
    }

    private static byte commandHeader(int seqNo) {
        return Byte.parseByte("000" + ParserUtil.intToBinaryString(seqNo, 3) + "00", 2);
    }

    public byte[] requestDataCmd(int cmdId, int seqNo) {
        return new byte[]{(byte) cmdId, commandHeader(seqNo)};
    }

    public byte[] requestDataCmd(int cmdId, int seqNo, int value) {
        return new byte[]{(byte) cmdId, commandHeader(seqNo), (byte) value};
    }

    public byte[] requestDataCmd(int cmdId, int seqNo, byte fileType, int fileId, String fileName) {
        ByteBuffer buffer = ByteBuffer.allocate(7);
        buffer.put((byte) cmdId).put(commandHeader(seqNo)).putInt(fileId).put(fileType);
        return appendName(buffer.array(), fileName);
    }

    public byte[] requestDataCmd(int cmdId, int seqNo, byte fileType, int fileId, int offset, int length, String fileName) {
        ByteBuffer buffer = ByteBuffer.allocate(15);
        buffer.put((byte) cmdId).put(commandHeader(seqNo)).putInt(fileId).put(fileType).putInt(offset).putInt(length);
        return appendName(buffer.array(), fileName);
    }

    private static byte[] appendName(byte[] command, String fileName) {
        if (fileName == null || fileName.isEmpty()) {
            return command;
        }
        return ParserUtil.joinByteArray(command, fileName.getBytes(StandardCharsets.UTF_8));
    }

    public byte[] smartNotifyText(int seqNo) {
        return notifyFrame(1, seqNo, 0, "");
    }

    public byte[] smartNotifyMail(int seqNo) {
        return notifyFrame(2, seqNo, 0, "");
    }

    public byte[] smartNotifyPhone(int seqNo, int item, String text) {
        return notifyFrame(3, seqNo, item, text);
    }

    public byte[] smartNotifyApp(int seqNo, int item, String text) {
        return notifyFrame(4, seqNo, item, text);
    }

    private static byte[] notifyFrame(int kind, int seqNo, int item, String text) {
        byte[] head = new byte[]{(byte) kind, commandHeader(seqNo), (byte) item};
        byte[] body = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        int room = MAX_NOTIFY_FRAME - head.length;
        if (body.length > room) {
            // cut on a character boundary so the device never gets half a UTF-8 sequence
            int cut = room;
            while (cut > 0 && (body[cut] & 0xC0) == 0x80) {
                cut--;
            }
            body = Arrays.copyOf(body, cut);
        }
        return ParserUtil.joinByteArray(head, body);
    }

    /** {"result":[["CP","A1F"],["UD","..."],...]} from the device information bytes. */
    public static JSONObject readDeviceInfoFormat(byte[] data) {
        JSONObject resultObj = new JSONObject();
        JSONArray result = new JSONArray();
        if (data != null) {
            String text = new String(data, StandardCharsets.UTF_8);
            for (String line : text.split("\n")) {
                int eq = line.indexOf('=');
                if (eq <= 0) {
                    continue;
                }
                JSONArray entry = new JSONArray();
                entry.put(line.substring(0, eq).trim());
                entry.put(line.substring(eq + 1).trim());
                result.put(entry);
            }
        }
        try {
            resultObj.put("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultObj;
    }

    /**
     * JSON text {"result":[{"fileId":..,"fileType":..,"size":..},...]} of the file list bytes; an
     * incomplete trailing entry is ignored.
     */
    public static String getFileListResult(byte[] data) {
        JSONObject resultObj = new JSONObject();
        JSONArray result = new JSONArray();
        try {
            if (data != null) {
                ByteBuffer buffer = ByteBuffer.wrap(data);
                while (buffer.remaining() >= FILE_LIST_ENTRY_SIZE) {
                    long fileId = buffer.getInt() & 0xFFFFFFFFL;
                    int fileType = buffer.get() & 0xFF;
                    long size = buffer.getInt() & 0xFFFFFFFFL;
                    JSONObject file = new JSONObject();
                    file.put("fileId", fileId);
                    file.put("fileType", fileType);
                    file.put("size", size);
                    result.put(file);
                }
            }
            resultObj.put("result", result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultObj.toString();
    }

    /** {"size":n,"data":[unsigned bytes...]} of a raw transfer. */
    public static JSONObject requestDataResult(byte[] data) {
        JSONObject resultObj = new JSONObject();
        JSONArray bytes = new JSONArray();
        if (data != null) {
            for (byte b : data) {
                bytes.put(b & 0xFF);
            }
        }
        try {
            resultObj.put("size", data == null ? 0 : data.length);
            resultObj.put("data", bytes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultObj;
    }
}
