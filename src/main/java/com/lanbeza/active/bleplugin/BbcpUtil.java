/*
 * Runs a command and data protocol with a BLE device over three GATT characteristics: command,
 * data and notify. Request methods build command frames through DataUtil and queue them on
 * CommandBbcpQueueUtil, whose write and change callbacks come back into the onCharacteristic*
 * methods here. Command-channel responses are answered with action frames. The data channel
 * carries fragmented transfers: a start fragment, indexed content fragments, and an end fragment
 * holding a byte-sum CRC. Downloads are rebuilt and published as Intent broadcasts, while posts
 * (command 16) are sent in fragments that pause every flowCtrl fragments. All transfer state sits
 * in instance fields shared by these callbacks, so only one transfer can be in progress at a time.
 */
package com.lanbeza.active.bleplugin;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lanbeza.active.base.App;
import com.welie.blessed.BluetoothPeripheral;
import com.welie.blessed.WriteType;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the protocol state for one connection. The transfer fields below are shared between the
 * public request methods and the GATT callbacks, and only the isCmdResponse blocks synchronize on
 * this instance.
 */
public class BbcpUtil {
    private final static String TAG = "BbcpUtil";

    Context mContext;
    BluetoothGatt mBluetoothGatt;
    BluetoothPeripheral mPeripheral;
    /**
     * Local FIFO that processCommands drains one entry at a time, with bleProcessing marking a
     * write in flight. queueWrite sends through commandQueueUtil instead of this queue.
     */
    private ConcurrentLinkedQueue<BLECommandBbcp> commandQueue = new ConcurrentLinkedQueue<BLECommandBbcp>();

    private boolean bleProcessing = false;
    /**
     * Shared write queue used by queueWrite, the continue helpers and the onCharacteristicWrite*
     * callbacks. Those callbacks call its commandCompleted so its next write can go out. Only the
     * three-argument constructor sets it; with the other constructors queueWrite sends nothing.
     */
    private CommandBbcpQueueUtil commandQueueUtil;

    //----- 依 BLE device 設定參數 Start -----
    int dataChannelWriteType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE;
    /**
     * Bytes per data-channel packet including the 2-byte fragment index, so each fragment carries
     * payload - 2 content bytes (20 gives 18).
     */
    int payload = 20;
    /**
     * Number of content fragments between continue handshakes. It is also sent to the device
     * inside SET_NUM_OF_PACKAGE action frames as a big-endian short.
     */
    int flowCtrl = 10;
    /**
     * Chunk size for phase-2 file-range downloads; setConfig copies it into CMD_17_CHUNK_SIZE.
     */
    int chunkSizeRx = 990;
    /**
     * Post chunk size before the 8 bytes subtracted for DOWNLOAD_SIZE (6930 gives 6922).
     */
    int chunkSizeTx = 6930;
    //----- 依 BLE device 設定參數 End -----

    int OLD_DEVICE_PAYLOAD_SIZE = payload - 2;
    /**
     * Field initializers run in declaration order, so the values derived from payload and
     * chunkSizeTx see the defaults above. setConfig recomputes all of them, and
     * NEW_DEVICE_PAYLOAD_SIZE and PAYLOAD_SIZE then drop from 148 to payload - 2.
     */
    int NEW_DEVICE_PAYLOAD_SIZE = 148;
    int CMD_17_CHUNK_SIZE = 39600;
    int DOWNLOAD_SIZE = chunkSizeTx - 8;
    int PAYLOAD_SIZE = 148;

    /**
     * Content bytes per fragment used to size device-info, file-list, grid and log downloads.
     * File-range sizing uses NEW_DEVICE_PAYLOAD_SIZE instead.
     */
    int dataPayload = OLD_DEVICE_PAYLOAD_SIZE;
    /**
     * Download state taken from the start fragment: expected total, last fragment's content size
     * and fragment count. onChangeDataCrcCount is the running sum of every received content byte,
     * compared with the end fragment's CRC.
     */
    int onChangeDataTotalSize = 0;
    int onChangeDataLastFragSize = 0;
    int onChangeDataFragNum = 0;
    int onChangeDataCrcCount = 0;
    /**
     * Command id byte of the download in progress. Content and end fragments are routed on it
     * because they carry only their index.
     */
    int nowOnChangeDataCommandId = 0;
    List onChangeDataByteList;
    byte[] onChangeDataByteArray;
    /**
     * Received fragment contents keyed by fragment index. It is a TreeMap, so the payload is
     * rebuilt in index order whatever the arrival order, and a repeated index replaces the earlier
     * slice.
     */
    Map<Integer, byte[]> onChangeDataMap;
    /**
     * Bytes received in the current transfer; reset at each start fragment and shown by
     * getRxProgress outside ftp mode.
     */
    int receiveDataSizeCount = 0;
    /**
     * File id, type byte and formatted name of the current file-range transfer.
     * cmd17FirstGetFileSize stays true while the 4-byte size probe (offset 0, chunk 4) is
     * outstanding.
     */
    int cmd17FileId = 0;
	byte cmd17FileType = 0;
    String cmd17FileName ="";
    boolean cmd17FirstGetFileSize = true;
    /**
     * Phase-2 chunk plan: index of the next chunk to request, byte offset of the chunk in flight,
     * and that chunk's size. The offset is advanced only after a chunk passes its CRC.
     */
    int getFileRangeIndex = 0;
    int getFileRangeOffset = 0;
    int getFileRangeChunkSize = 0;
    /**
     * Whole-file totals for phase 2: file size from the probe, bytes received across all chunks,
     * chunk count and size of the final chunk. The received count is not reset per chunk, unlike
     * receiveDataSizeCount.
     */
    int fileRangeDataSize = 0;
    int fileRangeReceiveDataSizeCount = 0;
    int fileRangeCount = 0;
    int fileRangeLastChunkSize = 0;

    private static long CMD_CHECK_DEVICE_BUSY_TIMEOUT = 1000 * 5;

    /**
     * Content type and bytes of the pending post. prepareIniOrAltitude and
     * preparePlanTripOrWorkout read the array, so postData must have run before the upload starts.
     */
    int cmd16ContentType = 0;
    byte[] cmd16ContentArray = null; // 要 POST DATA 的 CONTENT
    /**
     * Chunks of cmd16ContentArray for the chunked post; each is sent as its own fragmented
     * transfer, and sendPlanTripIndex selects the current one.
     */
    byte[][] fileArr;

    /**
     * Sequence number placed in the three sequence bits of each header; progressCmdSeq advances it
     * before every new request.
     */
    int cmdSeqNo = 0;
    /**
     * Set when the device sends ACTION_CODE_CONTINUE for the post, letting
     * IniOrAltitudeDataPackage cross one flow-control boundary.
     */
    boolean openSysIniFlag = false;
    /**
     * Post progress: next fragment index (0 means the start fragment is not yet sent) and content
     * offset already sent. systemIniFragSize and systemIniLastDataSize are the fragment count and
     * final fragment size fixed when the post starts.
     */
    int decideSystemIniIndex = 0;
    int decideSystemIniOffset = 0;
    int systemIniFragSize = 0;
    int systemIniLastDataSize = 0;
    /**
     * Byte sum of the posted content, written into the end fragment as its CRC, and the post's
     * total length used by getTxProgress.
     */
    int sendFileCrcCount = 0;
    int sendFileOriginDataSize = 0;
    /**
     * Concatenation of the phase-2 chunks received so far; published through
     * App.fitUploadByteArray once every chunk has arrived.
     */
    byte[] phase2GetFileRangeTotalArray;

    /**
     * Leaves commandQueueUtil and the peripheral unset; queueCleanup empties only the local queue.
     */
    public BbcpUtil(Context context) {
        this.mContext = context;
        cmdSeqNo = 0;
        queueCleanup();
    }

    /**
     * Keeps the raw GATT handle that disconnect, isDeviceBusy and refreshGatt act on;
     * commandQueueUtil stays unset here too.
     */
    public BbcpUtil(Context context, BluetoothGatt gatt) {
        this.mContext = context;
        this.mBluetoothGatt = gatt;
        cmdSeqNo = 0;
        queueCleanup();
    }

    /**
     * Writes go through commandQueueUtil to the peripheral. Any entries already waiting in that
     * queue are dropped before first use.
     */
    public BbcpUtil(Context context, BluetoothPeripheral peripheral, CommandBbcpQueueUtil commandQueueUtil) {
        this.mContext = context;
        this.mPeripheral = peripheral;
        this.cmdSeqNo = 0;
        this.commandQueueUtil = commandQueueUtil;
        this.commandQueueUtil.queueCleanup();
    }

    /**
     * Acts only when a raw BluetoothGatt was supplied. The cache refresh has to come before close,
     * since the handle cannot be used afterwards. The field is nulled, so a second call does
     * nothing.
     */
    public void disconnect() {
        if (mBluetoothGatt != null) {
            refreshGatt();
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
            mBluetoothGatt = null;
        }
    }

    /**
     * Percent of the current download received. It uses the single transfer's counters normally
     * and the whole-file phase-2 counters when DeviceInfo.ftp is set. In ftp mode it reports 0
     * until the first byte arrives, and a zero total always gives 0. Example: 495 of 990 bytes
     * gives 50; overshoot is clamped to 100.
     */
    public float getRxProgress() {
        int total = onChangeDataTotalSize;
        int current = receiveDataSizeCount;

        if (DeviceInfo.ftp) {
            total = fileRangeDataSize;
            current = fileRangeReceiveDataSizeCount;
        }

        float percent = 0;
        if (total != 0 && (current != 0 || !DeviceInfo.ftp)) {
            percent = (float) current * 100 / (float) total;
            if (DeviceInfo.ftp) {
                Log.d(TAG, "注意看! getRxProgress(getFileRange): " + fileRangeReceiveDataSizeCount + "/" + fileRangeDataSize + ", percent: " + percent);
            } else {
                Log.d(TAG, "注意看! getRxProgress(getFile): " + receiveDataSizeCount + "/" + onChangeDataTotalSize + ", percent: " + percent);
            }
        }

        if (percent > 100) {
            percent = 100;
        }

        return percent;
    }

    /**
     * The share, 0 to 100, of the file being posted (cmd 16) that has gone out on the data channel.
     */
    public float getTxProgress() {
        if (sendFileOriginDataSize == 0) {
            return 0;
        }
        return Math.min(100f, (float) decideSystemIniOffset * 100 / (float) sendFileOriginDataSize);
    }

    /**
     * Write type for every data-channel fragment of a post; command-channel frames always use
     * WRITE_TYPE_DEFAULT. Any value other than WRITE_TYPE_DEFAULT is logged as no-response.
     */
    public void setDataChannelWriteType(int writeType) {
        dataChannelWriteType = writeType;
        Log.d(TAG, "setDataChannelWriteType() -> writeType = "
                + (dataChannelWriteType == BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT ? "WRITE_TYPE_DEFAULT" : "WRITE_TYPE_NO_RESPONSE"));
    }

    /**
     * Call before a transfer starts, because the derived sizes are recomputed only here. Example:
     * payload 20, chunkSizeRx 990 and chunkSizeTx 6930 give 18 content bytes per fragment for both
     * payload sizes, 990-byte file-range chunks and 6922-byte post chunks.
     */
    public void setConfig(int payload, int flowCtrl, int chunkSizeRx, int chunkSizeTx) {
        this.payload = payload;
        this.flowCtrl = flowCtrl;
        this.chunkSizeRx = chunkSizeRx;
        this.chunkSizeTx = chunkSizeTx;

        Log.d(TAG, "setConfig() -> payload = " + payload
                + ", flowCtrl = " + flowCtrl
                + ", chunkSizeRx = " + chunkSizeRx
                + ", chunkSizeTx = " + chunkSizeTx);

        OLD_DEVICE_PAYLOAD_SIZE = payload - 2;
        dataPayload = OLD_DEVICE_PAYLOAD_SIZE;
        NEW_DEVICE_PAYLOAD_SIZE = payload - 2;
        CMD_17_CHUNK_SIZE = chunkSizeRx;
        DOWNLOAD_SIZE = chunkSizeTx - 8;
        PAYLOAD_SIZE = NEW_DEVICE_PAYLOAD_SIZE;
    }

    /**
     * Cycles cmdSeqNo through 1..7 and then 0, so it always fits in three bits: 6 becomes 7, and 7
     * becomes 8, which wraps to 0.
     */
    private void progressCmdSeq() {
        cmdSeqNo += 1;
        cmdSeqNo = (cmdSeqNo % 8 == 0) ? 0 : cmdSeqNo;
    }

    /**
     * Requests device info. Its data arrives as a fragmented transfer on the data channel and is
     * broadcast as ACTION_READ_DEVICE_INFO, either raw with the peripheral address or as a parsed
     * string.
     */
    public void readDeviceInfo() {
        progressCmdSeq();
        byte[] command = DataUtil.getInstance().requestDataCmd(6, cmdSeqNo);
        queueWrite(SampleGattAttributes.COMMAND_AND_DATA_SERVICE_UUID, SampleGattAttributes.COMMAND_CHANNEL_UUID, command, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
    }

    /**
     * Requests the file list. The result is broadcast as ACTION_GET_FILE_LIST, or as a zero-length
     * array when the device answers STATUS_NO_NEED_SYNC.
     */
    public void getFileList() {
        progressCmdSeq();
        byte[] command = DataUtil.getInstance().requestDataCmd(11, cmdSeqNo);
        queueWrite(SampleGattAttributes.COMMAND_AND_DATA_SERVICE_UUID, SampleGattAttributes.COMMAND_CHANNEL_UUID, command, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
    }

    /**
     * Requests a whole file with an empty name. Its fragments trigger a continue action every
     * flowCtrl fragments, and the result is broadcast as ACTION_GET_FILE.
     */
    public void getFile(int fileId, byte fileType) {
        progressCmdSeq();
        Log.d(TAG, "enter getFile() -> fileId = " + fileId + ", fileType = " + fileType);
        byte[] command = DataUtil.getInstance().requestDataCmd(12, cmdSeqNo, fileType, fileId, "");
        queueWrite(SampleGattAttributes.COMMAND_AND_DATA_SERVICE_UUID, SampleGattAttributes.COMMAND_CHANNEL_UUID, command, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
    }

    /**
     * Requests chunkSize bytes of a file starting at offset. Offset 0 with chunk 4 is the phase-2
     * size probe and restarts the chunk plan. decideGetFileRange broadcasts the offset and size of
     * each later chunk as ACTION_GET_FILE_RANGE_PART_TWO instead of calling here itself.
     */
    public void getFileRange(int fileId, byte fileType, int offset, int chunkSize) {
        if (offset == 0 && chunkSize == 4) {
            cmd17FirstGetFileSize = true;
            getFileRangeIndex = 0;
            getFileRangeOffset = 0;
        }
        // Kept so a CRC retry and the chunk broadcasts reuse the same id. The type is stored only
        // when the command write completes in phase 2.
        cmd17FileId = fileId;
        progressCmdSeq();
        Log.d(TAG, "enter getFileRange() -> fileId = " + fileId + ", fileType = " + fileType + ", offset = " + offset + ", chunkSize = " + chunkSize);
        byte[] command = DataUtil.getInstance().requestDataCmd(17, cmdSeqNo, fileType, fileId, offset, chunkSize, "");
        queueWrite(SampleGattAttributes.COMMAND_AND_DATA_SERVICE_UUID, SampleGattAttributes.COMMAND_CHANNEL_UUID, command, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
    }

    public void requestData() {
        requestData(0);
    }

    /**
     * Sends command 15 with a sub-command id; the data-channel result is broadcast as
     * ACTION_REQUEST_DATA.
     */
    public void requestData(int subCommandId) {
        progressCmdSeq();
        byte[] command = DataUtil.getInstance().requestDataCmd(15, cmdSeqNo, subCommandId);
        queueWrite(SampleGattAttributes.COMMAND_AND_DATA_SERVICE_UUID, SampleGattAttributes.COMMAND_CHANNEL_UUID, command, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
    }

    /**
     * Starts a post; only the request frame goes out here. The content is held until an action
     * frame for the send-file command has been written. onCharacteristicWriteCommandChannel then
     * sends the start fragment and the first batch of content fragments.
     */
    public void postData(int contentType, byte[] contentArray) {
        cmd16ContentType = contentType;

        cmd16ContentArray = contentArray;
        // Zeroed so getTxProgress reads 0 until prepareIniOrAltitude records the real length.
        sendFileOriginDataSize = 0;
        progressCmdSeq();
        byte[] command = DataUtil.getInstance().requestDataCmd(16, cmdSeqNo, contentType);
        queueWrite(SampleGattAttributes.COMMAND_AND_DATA_SERVICE_UUID, SampleGattAttributes.COMMAND_CHANNEL_UUID, command, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
    }

    /**
     * Notify-channel writes are acknowledged in onCharacteristicWriteNotifyChannel, which
     * broadcasts ACTION_ANDROID_NOTIFY for each one.
     */
    public void notifyIncomingText() {
        progressCmdSeq();
        byte[] command = DataUtil.getInstance().smartNotifyText(cmdSeqNo);
        queueWrite(SampleGattAttributes.NOTIFY_SERVICE_UUID, SampleGattAttributes.NOTIFY_CHANNEL_UUID, command, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
    }

    public void notifyIncomingEmail() {
        progressCmdSeq();
        byte[] command = DataUtil.getInstance().smartNotifyMail(cmdSeqNo);
        queueWrite(SampleGattAttributes.NOTIFY_SERVICE_UUID, SampleGattAttributes.NOTIFY_CHANNEL_UUID, command, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
    }

    /**
     * Sends the name and number as two frames with data types 0 and 1, each taking its own
     * sequence number.
     */
    public void notifyIncomingCall(String callerName, String callerPhone) {
        progressCmdSeq();

        // Caller Name
        byte[] command = DataUtil.getInstance().smartNotifyPhone(cmdSeqNo, 0, callerName);
        queueWrite(SampleGattAttributes.NOTIFY_SERVICE_UUID, SampleGattAttributes.NOTIFY_CHANNEL_UUID, command, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        progressCmdSeq();

        // Caller Phone
        command = DataUtil.getInstance().smartNotifyPhone(cmdSeqNo, 1, callerPhone);
        queueWrite(SampleGattAttributes.NOTIFY_SERVICE_UUID, SampleGattAttributes.NOTIFY_CHANNEL_UUID, command, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
    }

    /**
     * Sends data type 2 with an empty string as a single frame.
     */
    public void notifyIncomingCallCancel() {
        progressCmdSeq();
        int dataType = 2;
        byte[] command = DataUtil.getInstance().smartNotifyPhone(cmdSeqNo, dataType, "");
        queueWrite(SampleGattAttributes.NOTIFY_SERVICE_UUID, SampleGattAttributes.NOTIFY_CHANNEL_UUID, command, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
    }

    /**
     * Three frames with data types 0, 1 and 2 carry the application id, title and message. They
     * are queued in that order, each with the next sequence number.
     */
    public void notifyApplication(String Id, String title, String msg) {
        progressCmdSeq();

        // Application Id
        byte[] command = DataUtil.getInstance().smartNotifyApp(cmdSeqNo, 0, Id);
        queueWrite(SampleGattAttributes.NOTIFY_SERVICE_UUID, SampleGattAttributes.NOTIFY_CHANNEL_UUID, command, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        progressCmdSeq();

        // String title
        command = DataUtil.getInstance().smartNotifyApp(cmdSeqNo, 1, title);
        queueWrite(SampleGattAttributes.NOTIFY_SERVICE_UUID, SampleGattAttributes.NOTIFY_CHANNEL_UUID, command, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        progressCmdSeq();

        // String msg
        command = DataUtil.getInstance().smartNotifyApp(cmdSeqNo, 2, msg);
        queueWrite(SampleGattAttributes.NOTIFY_SERVICE_UUID, SampleGattAttributes.NOTIFY_CHANNEL_UUID, command, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
    }

    // ============================ Response Test ====================================//
    Handler mMainHandler1;
    Handler mMainHandler2;
    /**
     * Set by waitForCmdResponse and cleared by setCommandTimeout. Both Handlers post to the main
     * looper, so their runnables run on the main thread.
     */
    boolean isCmdResponse;

    /**
     * Schedules waitForCmdResponse 6000 ms later. A new Handler is created on each call, and
     * earlier posts are not removed.
     */
    public void checkResponse() {
        Log.d(TAG, "enter checkResponse()");
        synchronized (this) {
            Log.d(TAG, "enter checkResponse() -> synchronized");
            mMainHandler2 = new Handler(Looper.getMainLooper());
            mMainHandler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    waitForCmdResponse();
                }
            }, 6000);
        }
    }

    /**
     * Marks the pending command as answered, so a timeout check that fires later logs instead of
     * broadcasting an error.
     */
    public void waitForCmdResponse() {
        Log.d(TAG, "enter waitForCmdResponse()");
        synchronized (this) {
            Log.d(TAG, "enter waitForCmdResponse() -> synchronized");
            isCmdResponse = true;
        }
    }

    /**
     * After 5000 ms, broadcasts ACTION_TIMEOUT_ERROR with cmdId unless isCmdResponse was set in
     * the meantime. The flag is read on the main thread outside the synchronized block.
     */
    public void setCommandTimeout(final int cmdId) {
        Log.d(TAG, "Command " + cmdId + " enter setCommandTimeout");

        synchronized (this) {
            isCmdResponse = false;
            Log.d(TAG, "Command " + cmdId + " enter setCommandTimeout");
            mMainHandler1 = new Handler(Looper.getMainLooper());
            mMainHandler1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isCmdResponse) {
                        Log.d(TAG, "Command " + cmdId + " 還沒 Response");
                        broadcastUpdate("com.example.bluetooth.le.ACTION_TIMEOUT_ERROR", cmdId, "timeout");
                    }
                    else {
                        Log.d(TAG, "Command " + cmdId + " 已經 Response");
                    }
                }
            }, 5000);
        }
    }

    // ============================ Response Test End ====================================//

    public void onCharacteristicWriteCommandChannel(BluetoothGattCharacteristic characteristic) {
        // Runs when a command-channel write finishes. The written frame is read as a command id
        // followed by a header byte. getBitByByte takes the type from bits 0-2 and the sequence
        // from bits 3-5, so a non-empty value must hold at least two bytes.
        byte[] dataArray = characteristic.getValue();
        if (dataArray != null && dataArray.length > 0) {
            int cmdId = ParserUtil.getUnsignedByte(dataArray[0]);
            byte headerByte = dataArray[1];
            int type = ParserUtil.getBitByByte(headerByte, 0, 2);
            int seqNo = ParserUtil.getBitByByte(headerByte, 3, 5);
            int rsv = ParserUtil.getBitByByte(headerByte, 6, 7);

            int size = dataArray.length;

            String original = "";
            for (int i = 0; i < size; i++) {
                int data = ParserUtil.getUnsignedByte(dataArray[i]);
                original = original + data + ", ";
            }

            // A file-range request was written. If its formatted name differs from cmd17FileName,
            // the start time is broadcast. In phase 2 the name and the type byte at offset 6
            // become the current file, so later chunk requests for that file do not rebroadcast
            // the time.
            if (type == SampleGattAttributes.TYPE_CODE_COMMAND) {
                if (cmdId == SampleGattAttributes.CMD_GET_FILE_RANGE) {
                    String fileName = ParserUtil.fitNameToFormatName(dataArray);
                    if (!fileName.equals(cmd17FileName)) {
                        // 算從 App 送出 file name 到 Device data transfer to phone 之間所花的時間
                        broadcastUpdate("com.example.bluetooth.le.ACTION_GET_FILE_RANGE_START_TIME", new Date().getTime());
                    }
                    if (SampleGattAttributes.isGetFileRangePhase2) {
                        cmd17FileName = ParserUtil.fitNameToFormatName(dataArray);
                        cmd17FileType = dataArray[6];
                    }
                }
            }
            else if (type == SampleGattAttributes.TYPE_CODE_ACTION) {
                // An action frame for the send-file command was written, so the post restarts at
                // fragment 0. This sends the start fragment and data up to the first flow-control
                // pause.
                if (cmdId == SampleGattAttributes.CMD_SEND_FILE_TO_DEVICE) {
                    decideSystemIniIndex = 0;
                    prepareIniOrAltitude(seqNo);
                }
            }

        }
        // Reached on every path, including an empty value, so the shared queue always moves on to
        // its next write.
        commandQueueUtil.commandCompleted();
    }

    public void onCharacteristicWriteDataChannel(BluetoothGattCharacteristic characteristic) {
        // Each data-fragment write completion releases the queue for the next one.
        commandQueueUtil.commandCompleted();
    }

    public void onCharacteristicWriteNotifyChannel(BluetoothGattCharacteristic characteristic) {
        broadcastUpdate("com.example.bluetooth.le.ACTION_ANDROID_NOTIFY", "OK");
        commandQueueUtil.commandCompleted();
    }

    /**
     * Handles frames the device sends on the command channel. A STATUS_OK response is answered
     * with an action frame echoing its command id and sequence: SET_NUM_OF_PACKAGE with flowCtrl
     * for the transfers using flow control, SUCCESSFUL for the others. Other statuses are
     * broadcast as errors. Action frames from the device drive the post.
     */
    public void onCharacteristicChangedCommandChannel(BluetoothGattCharacteristic characteristic) {
        byte[] dataArray = characteristic.getValue();
        if (dataArray != null && dataArray.length > 0) {
            int cmdId = ParserUtil.getUnsignedByte(dataArray[0]);
            byte headerByte = dataArray[1];
            int type = ParserUtil.getBitByByte(headerByte, 0, 2);
            int seqNo = ParserUtil.getBitByByte(headerByte, 3, 5);
            int rsv = ParserUtil.getBitByByte(headerByte, 6, 7);
            if (type == SampleGattAttributes.TYPE_CODE_RESPONSE) {
                int size = dataArray.length;
                // The status byte follows the header, so a response must be at least three bytes.
                int statusCode = ParserUtil.getUnsignedByte(dataArray[2]);
                if (statusCode == SampleGattAttributes.STATUS_OK) {
                    byte[] command = null;
                    if (cmdId == SampleGattAttributes.CMD_GET_FILE_RANGE) {
                        command = generateActionData(cmdId, seqNo, SampleGattAttributes.ACTION_CODE_SET_NUM_OF_PACKAGE);
                    } else if (cmdId == SampleGattAttributes.CMD_SEND_FILE_TO_DEVICE) {
                        command = generateActionData(cmdId, seqNo, SampleGattAttributes.ACTION_CODE_SET_NUM_OF_PACKAGE);
                    } else if (cmdId == SampleGattAttributes.CMD_READ_DEVICE_INFO) {
                        command = generateActionData(cmdId, seqNo, SampleGattAttributes.ACTION_CODE_SUCCESSFUL);
                    } else if (cmdId == SampleGattAttributes.CMD_GET_LOG_FILE) {
                        command = generateActionData(cmdId, seqNo, SampleGattAttributes.ACTION_CODE_SET_NUM_OF_PACKAGE);
                    } else if (cmdId == SampleGattAttributes.CMD_READ_GRID) {
                        command = generateActionData(cmdId, seqNo, SampleGattAttributes.ACTION_CODE_SUCCESSFUL);
                    } else if (cmdId == SampleGattAttributes.CMD_GET_FILE_LIST) {
                        command = generateActionData(cmdId, seqNo, SampleGattAttributes.ACTION_CODE_SUCCESSFUL);
                    } else if (cmdId == SampleGattAttributes.CMD_SEND_USER_ADDRESS) {
                        // The user-address acknowledgement needs no reply frame, only the
                        // broadcast.
                        broadcastUpdate("com.example.bluetooth.le.ACTION_SEND_USER_ADDRESS", "OK");
                    } else {
                        // Commands not listed above are reported with their raw bytes as unsigned
                        // decimals, for the receiver to interpret.
                        String original = "";
                        for (int i = 0; i < size; i++) {
                            original = original + ParserUtil.getUnsignedByte(dataArray[i]) + ", ";
                        }
                        broadcastUpdate("com.example.bluetooth.le.ACTION_RUN_RESULT", "cmdId = " + cmdId + ", [type = " + type + ", seqNo = " + seqNo + ", rsv = " + rsv + "], statusCode = " + statusCode + ", (原始) -> " + original);
                    }

                    // Only the branches that built an action frame send anything, and it goes
                    // through the shared queue like any request.
                    if (command != null && command.length > 0) {
                        queueWrite(SampleGattAttributes.COMMAND_AND_DATA_SERVICE_UUID, SampleGattAttributes.COMMAND_CHANNEL_UUID, command, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                    }
                } else if (statusCode == SampleGattAttributes.STATUS_NO_NEED_SYNC) {
                    // For the file list, STATUS_NO_NEED_SYNC is reported as an empty list; for any
                    // other command this status is not reported.
                    if (cmdId == SampleGattAttributes.CMD_GET_FILE_LIST) {
                        broadcastUpdate("com.example.bluetooth.le.ACTION_GET_FILE_LIST", new byte[0]);
                    }
                } else {
                    // File-range errors carry a JSON body with msg, method and code, so receivers
                    // can tell them apart from other status errors that arrive as plain text.
                    if (cmdId == SampleGattAttributes.CMD_GET_FILE_RANGE) {
                        JSONObject responseJson = new JSONObject();
                        try {
                            responseJson.put("msg", SampleGattAttributes.statusCodeMsg.get(statusCode));
                            responseJson.put("method", "getFileRange");
                            responseJson.put("code", statusCode);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        broadcastUpdate("com.example.bluetooth.le.ACTION_STATUS_CODE_ERROR", cmdId, responseJson.toString());
                    } else {
                        broadcastUpdate("com.example.bluetooth.le.ACTION_STATUS_CODE_ERROR", cmdId, "status code = " + statusCode + " -> " + SampleGattAttributes.statusCodeMsg.get(statusCode));
                    }
                }
            } else if (type == SampleGattAttributes.TYPE_CODE_ACTION) {
                // Actions the device sends for the post. CONTINUE opens the next flow-control
                // window and resumes sending, and SUCCESSFUL reports the post done. CRC_ERROR and
                // any other code are only broadcast; nothing is resent.
                int actionCode = ParserUtil.byte2Int(dataArray[2]);
                if (cmdId == SampleGattAttributes.CMD_SEND_FILE_TO_DEVICE) {
                    if (actionCode == SampleGattAttributes.ACTION_CODE_CONTINUE) {
                        Log.d(TAG, "CMD_SEND_FILE_TO_DEVICE ACTION_CODE_CONTINUE ------////-----");
                        // Must be set before the call so IniOrAltitudeDataPackage passes the
                        // boundary where it stopped. The seqNo argument matters only while
                        // decideSystemIniIndex is 0.
                        openSysIniFlag = true;
                        prepareIniOrAltitude(seqNo);
                    } else if (actionCode == SampleGattAttributes.ACTION_CODE_SUCCESSFUL) {
                        broadcastUpdate("com.example.bluetooth.le.ACTION_POST_DATA", cmd16ContentType, "OK");
                    } else if (actionCode == SampleGattAttributes.ACTION_CODE_CRC_ERROR) {
                        broadcastUpdate("com.example.bluetooth.le.ACTION_CRC_ERROR", cmdId);
                    } else {
                        broadcastUpdate("com.example.bluetooth.le.ACTION_ACTION_CODE_ERROR", cmdId, "action code = " + actionCode + " error");
                    }
                }
            }
        }
    }

    /**
     * Rebuilds a fragmented download. Every packet starts with a 2-byte big-endian signed index.
     * Index 0 is the start fragment; 1 to the count are content; count + 1 is the 7-byte end
     * fragment with the byte-sum CRC. Start-fragment values are kept in fields because later
     * packets carry only an index and content.
     */
    public void onCharacteristicChangedDataChannel(BluetoothPeripheral peripheral, BluetoothGattCharacteristic characteristic) {
        byte[] dataArray = characteristic.getValue();
        if (dataArray != null && dataArray.length > 0) {
            int index = 0;
            BigInteger bigInt = null;
            byte[] seqArray = new byte[2];
            seqArray[0] = dataArray[0];
            seqArray[1] = dataArray[1];
            bigInt = new BigInteger(seqArray);
            index = bigInt.intValue();
            int size = dataArray.length;
            String original = "";
            for (int i = 0; i < size; i++) {
                int data = ParserUtil.getUnsignedByte(dataArray[i]);
                original = original + data + ", ";
            }

            // Start fragment: clears the CRC sum, map and counters for a new transfer. Bytes 2-3
            // are the fragment count as a big-endian short, byte 4 is the last fragment's content
            // size and byte 5 is the command id.
            if (index == 0) {
                Log.d(TAG, "onCharacteristicChanged (data channel) flowCtrl = " + flowCtrl);
                onChangeDataCrcCount = 0;
                byte[] scratch = new byte[2];
                scratch[0] = dataArray[2];
                scratch[1] = dataArray[3];
                onChangeDataFragNum = ByteBuffer.wrap(scratch).getShort();
                int lastFragSize = ParserUtil.getUnsignedByte(dataArray[4]);
                onChangeDataLastFragSize = lastFragSize;
                Log.d(TAG, "onCharacteristicChanged (data channel) 呼叫 onChangeDataFragNum = " + onChangeDataFragNum + ", onChangeDataLastFragSize = " + onChangeDataLastFragSize);
                int commandId = ParserUtil.getUnsignedByte(dataArray[5]);
                nowOnChangeDataCommandId = commandId;
                int dataTotalSize = 0;
                onChangeDataByteList = new ArrayList<Byte>();
                onChangeDataMap = new TreeMap<>();
                receiveDataSizeCount = 0;
                // A count of zero or less ends the transfer at once: grid reads report an empty
                // ACTION_REQUEST_DATA, and other commands report ACTION_EMPTY_DATA.
                if (onChangeDataFragNum <= 0) {
                    if (commandId == SampleGattAttributes.CMD_READ_GRID) {
                        broadcastUpdate("com.example.bluetooth.le.ACTION_REQUEST_DATA", new byte[0]);
                    } else {
                        broadcastUpdate("com.example.bluetooth.le.ACTION_EMPTY_DATA", commandId);
                    }
                    return;
                }

                // The expected total is (count - 1) full fragments plus the last one. Example: 5
                // fragments of 18 bytes with a last size of 7 give 4 * 18 + 7 = 79. It feeds
                // getRxProgress until the end fragment rebuilds the payload.
                if (commandId == SampleGattAttributes.CMD_READ_DEVICE_INFO) {
                    index = 6;
                    int idxByteValue = ParserUtil.byte2Int(dataArray[index++]);

                    dataTotalSize = (onChangeDataFragNum - 1) * dataPayload + onChangeDataLastFragSize;
                    onChangeDataByteArray = new byte[dataTotalSize];
                    onChangeDataTotalSize = dataTotalSize;
                } else if (commandId == SampleGattAttributes.CMD_GET_FILE_LIST) {
                    index = 6;
                    int idxByteValue = ParserUtil.byte2Int(dataArray[index++]);
                    byte[] sizeBytes = new byte[2];
                    sizeBytes[0] = dataArray[index++];
                    sizeBytes[1] = dataArray[index++];
                    // The size field is a big-endian signed short, and a negative value (top bit
                    // set) ends the transfer as empty. The expected total is twice dataPayload per
                    // unit of that field: 3 with 18-byte fragments gives 108.
                    int dataSize = new BigInteger(sizeBytes).intValue();
                    if (dataSize < 0) {
                        broadcastUpdate("com.example.bluetooth.le.ACTION_EMPTY_DATA", commandId);
                        return;
                    }
                    onChangeDataByteArray = new byte[dataPayload * 2 * dataSize];
                    onChangeDataTotalSize = dataPayload * 2 * dataSize;
                } else if (commandId == SampleGattAttributes.CMD_READ_GRID) {
                    index = 6;
                    int idxByteValue = ParserUtil.byte2Int(dataArray[index++]);
                    byte[] sizeBytes = new byte[2];
                    sizeBytes[0] = dataArray[index++];
                    sizeBytes[1] = dataArray[index++];
                    int dataSize = new BigInteger(sizeBytes).intValue();
                    dataTotalSize = (onChangeDataFragNum - 1) * dataPayload + onChangeDataLastFragSize;
                    onChangeDataByteArray = new byte[dataTotalSize];
                    onChangeDataTotalSize = dataTotalSize;
                } else if (commandId == SampleGattAttributes.CMD_GET_LOG_FILE) {
                    // Same sizing as device info, after skipping the two header bytes that follow
                    // the command id.
                    index = 6;
                    int idxByteValue = ParserUtil.byte2Int(dataArray[index++]);
                    idxByteValue = ParserUtil.byte2Int(dataArray[index++]);
                    dataTotalSize = (onChangeDataFragNum - 1) * dataPayload + onChangeDataLastFragSize;
                    onChangeDataByteArray = new byte[dataTotalSize];
                    onChangeDataTotalSize = dataTotalSize;

                    Log.d(TAG, "注意看 Start fragment(CMD_GET_LOG_FILE): receiveDataSizeCount -> " + receiveDataSizeCount + ", onChangeDataTotalSize -> " + onChangeDataTotalSize);

                } else if (commandId == SampleGattAttributes.CMD_GET_FILE_RANGE) {
                    // Sized with NEW_DEVICE_PAYLOAD_SIZE instead of dataPayload. Both equal
                    // payload - 2 after setConfig, but with the defaults they differ (148 against
                    // 18).
                    index = 6;
                    int idxByteValue = ParserUtil.byte2Int(dataArray[index++]);
                    idxByteValue = ParserUtil.byte2Int(dataArray[index++]);
                    dataTotalSize = (onChangeDataFragNum - 1) * NEW_DEVICE_PAYLOAD_SIZE + onChangeDataLastFragSize;
                    onChangeDataByteArray = new byte[dataTotalSize];
                    onChangeDataTotalSize = dataTotalSize;

                    if (SampleGattAttributes.isGetFileRangePhase2) {
                        if (cmd17FirstGetFileSize) {
                            dataTotalSize = (onChangeDataFragNum - 1) * NEW_DEVICE_PAYLOAD_SIZE + onChangeDataLastFragSize;
                            onChangeDataByteArray = new byte[dataTotalSize];
                            onChangeDataTotalSize = dataTotalSize;

                            Log.d(TAG, "注意看 Start fragment(CMD_GET_FILE_RANGE): receiveDataSizeCount -> " + receiveDataSizeCount + ", onChangeDataTotalSize -> " + onChangeDataTotalSize);
                        }
                    }
                }
            } else if (index <= onChangeDataFragNum) {
                // Content fragment, any index from 1 to the count. Every byte after the 2-byte
                // index is added to the CRC sum, and that slice is stored under its index.
                for (int i = 2; i < dataArray.length; i++) {
                    onChangeDataCrcCount += ParserUtil.getUnsignedByte(dataArray[i]);
                    if (nowOnChangeDataCommandId == 6) {
                        try {
                            onChangeDataByteList.add(dataArray[i]);
                        } catch (Exception e) {

                        }
                    } else if (nowOnChangeDataCommandId == 11) {
                        try {
                            onChangeDataByteList.add(dataArray[i]);
                        } catch (Exception e) {

                        }
                    } else if (nowOnChangeDataCommandId == 15) {
                        try {
                            onChangeDataByteList.add(dataArray[i]);
                        } catch (Exception e) {

                        }
                    } else if (nowOnChangeDataCommandId == 12) {
                        try {
                            onChangeDataByteList.add(dataArray[i]);
                        } catch (Exception e) {

                        }
                    } else if (nowOnChangeDataCommandId == 17) {
                        try {
                            onChangeDataByteList.add(dataArray[i]);
                        } catch (Exception e) {

                        }
                    }
                }
                byte[] slice = Arrays.copyOfRange(dataArray, 2, dataArray.length);
                Log.d(TAG, "onChangeDataMap 呼叫 -> slice size = " + slice.length + ", seqNo = " + index);
                onChangeDataMap.put(index, slice);
                // receiveDataSizeCount counts this transfer, while fileRangeReceiveDataSizeCount
                // counts the whole phase-2 file across chunks.
                receiveDataSizeCount += slice.length;
                fileRangeReceiveDataSizeCount += slice.length;

                // For whole-file and file-range downloads, a CONTINUE action is queued on the
                // command channel at each flow-control boundary. With flowCtrl 10 that happens
                // after indices 9, 19, 29 and so on.
                if (nowOnChangeDataCommandId == 12) {
                    if ((index % flowCtrl) == (flowCtrl - 1)) {
                        checkGetLogFileContinue();
                    }
                } else if (nowOnChangeDataCommandId == 17) {
                    if ((index % flowCtrl) == (flowCtrl - 1)) {
                        checkGetFileRangeContinue();
                    }
                }

            } else if (index > onChangeDataFragNum) {
                // Past the count, so this is the end fragment: index, one byte, then a 4-byte
                // big-endian CRC, 7 bytes in all. Any other length is reported as empty data.
                if (dataArray.length != 7) {
                    broadcastUpdate("com.example.bluetooth.le.ACTION_EMPTY_DATA", nowOnChangeDataCommandId);
                } else {
                    int idxByteValue = ParserUtil.byte2Int(dataArray[2]);
                    byte[] crcBytes = new byte[4];
                    for (int i = 3; i < dataArray.length; i++) {
                        crcBytes[i - 3] = dataArray[i];
                    }
                    int crcResult = new BigInteger(crcBytes).intValue();
                    // On a byte-sum mismatch, file-range transfers are retried and other commands
                    // only broadcast ACTION_CRC_ERROR.
                    if (crcResult != onChangeDataCrcCount) {
                        if (nowOnChangeDataCommandId == 17) {
                            // A failed size probe is simply requested again.
                            if (SampleGattAttributes.isGetFileRangePhase2 && cmd17FirstGetFileSize) {
                                getFileRange(cmd17FileId, cmd17FileType, 0, 4);
                                return;
                            }
                            // decideGetFileRange advances the index after each request. Stepping
                            // back one while keeping getFileRangeOffset therefore re-requests the
                            // same chunk. Example: the chunk at offset 39600 fails with the index
                            // at 2; it drops to 1, offset 39600 is asked for again, and progress
                            // rewinds to that offset.
                            if (getFileRangeIndex > 0) {
                                getFileRangeIndex--;
                            }
                            fileRangeReceiveDataSizeCount = getFileRangeOffset;
                            Log.d("Dbg1111", "*********************CRC ERROR retry idx->" + getFileRangeIndex);
                            decideGetFileRange();
                        } else {
                            broadcastUpdate("com.example.bluetooth.le.ACTION_CRC_ERROR", nowOnChangeDataCommandId);
                        }
                        return;
                    }
                    // The payload is rebuilt from the map in index order, not from the bytes
                    // appended as they arrived.
                    onChangeDataByteList = new ArrayList<Byte>();
                    Iterator iter = onChangeDataMap.keySet().iterator();
                    while (iter.hasNext()) {
                        Object key = iter.next();
                        for (int i = 0; i < onChangeDataMap.get(key).length; i++) {
                            onChangeDataByteList.add(onChangeDataMap.get(key)[i]);
                        }
                    }
                    Log.d(TAG, "onChangeDataMap -> onChangeDataByteList size:" + onChangeDataByteList.size());

                    if (onChangeDataByteList != null && onChangeDataByteList.size() > 0) {
                        onChangeDataByteArray = new byte[onChangeDataByteList.size()];
                        for (int i = 0; i < onChangeDataByteList.size(); i++) {
                            onChangeDataByteArray[i] = (Byte) onChangeDataByteList.get(i);
                        }
                        // Zeroing the total makes getRxProgress report 0 outside ftp mode until
                        // the next start fragment.
                        onChangeDataTotalSize = 0;
                        onChangeDataByteList.clear();
                        // isNewBroadcastFormat chooses raw bytes or a string parsed by DataUtil,
                        // so receivers must expect the matching type in EXTRA_DATA.
                        if (nowOnChangeDataCommandId == 6) {
                            if (SampleGattAttributes.isNewBroadcastFormat) {
                                broadcastUpdate("com.example.bluetooth.le.ACTION_READ_DEVICE_INFO", onChangeDataByteArray, peripheral.getAddress());
                            } else {
                                broadcastUpdate("com.example.bluetooth.le.ACTION_READ_DEVICE_INFO", DataUtil.readDeviceInfoFormat(onChangeDataByteArray).toString());
                            }
                        } else if (nowOnChangeDataCommandId == 11) {
                            if (SampleGattAttributes.isNewBroadcastFormat) {
                                broadcastUpdate("com.example.bluetooth.le.ACTION_GET_FILE_LIST", onChangeDataByteArray);
                            } else {
                                broadcastUpdate("com.example.bluetooth.le.ACTION_GET_FILE_LIST", DataUtil.getFileListResult(onChangeDataByteArray));
                            }
                        } else if (nowOnChangeDataCommandId == 15) {
                            if (SampleGattAttributes.isNewBroadcastFormat) {
                                broadcastUpdate("com.example.bluetooth.le.ACTION_REQUEST_DATA", onChangeDataByteArray);
                            } else {
                                broadcastUpdate("com.example.bluetooth.le.ACTION_REQUEST_DATA", DataUtil.requestDataResult(onChangeDataByteArray).toString());
                            }
                        } else if (nowOnChangeDataCommandId == 12) {
                            if (SampleGattAttributes.isNewBroadcastFormat) {
                                broadcastUpdate("com.example.bluetooth.le.ACTION_GET_FILE", onChangeDataByteArray);
                            } else {
                                broadcastUpdate("com.example.bluetooth.le.ACTION_GET_FILE", DataUtil.requestDataResult(onChangeDataByteArray).toString());
                            }
                        } else if (nowOnChangeDataCommandId == 17) {
                            // Phase 2 fetches a file as a size probe followed by chunks. Without
                            // phase 2 the single range is handed over in App.fitUploadByteArray,
                            // and the broadcast carries an empty array.
                            if (SampleGattAttributes.isGetFileRangePhase2) {
                                if (cmd17FirstGetFileSize) { // 判斷是否為 first file range
                                    if (onChangeDataByteArray.length < 4) {
                                        broadcastUpdate("com.example.bluetooth.le.ACTION_EMPTY_DATA", nowOnChangeDataCommandId);
                                        return;
                                    }
                                    // The first four bytes are the file size as a big-endian int,
                                    // and a negative value ends the transfer as empty.
                                    byte[] fileSizeByteArray = new byte[4];
                                    fileSizeByteArray[0] = onChangeDataByteArray[0];
                                    fileSizeByteArray[1] = onChangeDataByteArray[1];
                                    fileSizeByteArray[2] = onChangeDataByteArray[2];
                                    fileSizeByteArray[3] = onChangeDataByteArray[3];
                                    ByteBuffer wrapped = ByteBuffer.wrap(fileSizeByteArray);
                                    int totalDataSize = wrapped.getInt();
                                    if (totalDataSize < 0) {
                                        broadcastUpdate("com.example.bluetooth.le.ACTION_EMPTY_DATA", nowOnChangeDataCommandId);
                                        return;
                                    }
                                    broadcastUpdateDataSize("com.example.bluetooth.le.ACTION_GET_FILE_RANGE_DATA_SIZE", totalDataSize);
                                    String fileSizeByteString = fileSizeByteArray[0] + ", " + fileSizeByteArray[1] + ", " + fileSizeByteArray[2] + ", " + fileSizeByteArray[3];
                                    Log.d(TAG, "onCharacteristicChanged (data channel) CommandId == 17 Total dataSize = " + totalDataSize + "[" + fileSizeByteString + "]");

                                    phase2GetFileRangeTotalArray = new byte[0];
                                    fileRangeDataSize = totalDataSize;
                                    // The chunk count rounds up, and the last chunk takes the
                                    // remainder. Example with 39600-byte chunks: 100000 bytes give
                                    // 3 chunks, the last 20800; 79200 bytes give 2 chunks, the
                                    // last a full 39600.
                                    fileRangeCount = ((fileRangeDataSize % CMD_17_CHUNK_SIZE) == 0) ? fileRangeDataSize / CMD_17_CHUNK_SIZE : fileRangeDataSize / CMD_17_CHUNK_SIZE + 1;
                                    fileRangeLastChunkSize = ((fileRangeDataSize % CMD_17_CHUNK_SIZE) != 0) ? fileRangeDataSize % CMD_17_CHUNK_SIZE : CMD_17_CHUNK_SIZE;
                                    fileRangeReceiveDataSizeCount = 0;
                                    Log.d(TAG, "注意看 End fragment[GetFileSize](CMD_GET_FILE_RANGE): getFileRangeIndex -> " + getFileRangeIndex + ", fileRangeCount -> " + fileRangeCount);

                                    onChangeDataByteArray = new byte[totalDataSize];
                                    // Clearing the flag before decideGetFileRange makes the next
                                    // end fragment count as a chunk, not as another probe.
                                    cmd17FirstGetFileSize = false;
                                    decideGetFileRange();
                                } else {
                                    Log.d(TAG, "注意看 End fragment(CMD_GET_FILE_RANGE): getFileRangeIndex -> " + getFileRangeIndex + ", fileRangeCount -> " + fileRangeCount);
                                    // The offset advances only here, after the chunk passed its
                                    // CRC, so a retry reuses the old offset.
                                    getFileRangeOffset += getFileRangeChunkSize;

                                    // Chunks are appended in the order they complete, which
                                    // matches offset order because only one chunk is requested at
                                    // a time.
                                    phase2GetFileRangeTotalArray = ParserUtil.joinByteArray(phase2GetFileRangeTotalArray, onChangeDataByteArray);
                                    Log.d(TAG, "GetFileRangePhase2: total = " + phase2GetFileRangeTotalArray.length + ", changData = " + onChangeDataByteArray.length);
                                    decideGetFileRange();
                                }
                            } else {
                                if (SampleGattAttributes.isNewBroadcastFormat) {
                                    App.fitUploadByteArray = onChangeDataByteArray;
                                    broadcastUpdate("com.example.bluetooth.le.ACTION_GET_FILE_RANGE", new byte[0]);
                                } else {
                                    broadcastUpdate("com.example.bluetooth.le.ACTION_GET_FILE_RANGE", DataUtil.requestDataResult(onChangeDataByteArray).toString());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * GET_FILE_RANGE 分段確認:
     */
    public void decideGetFileRange() {
        // While chunks remain, the next one is requested by broadcast, with the final chunk using
        // fileRangeLastChunkSize. Once all fileRangeCount chunks are in, the joined bytes go to
        // App.fitUploadByteArray and ACTION_GET_FILE_RANGE is sent with an empty array. The CRC
        // retry depends on the index advancing after the request.
        if (getFileRangeIndex < fileRangeCount) {
            getFileRangeChunkSize = (getFileRangeIndex == fileRangeCount - 1) ? fileRangeLastChunkSize : CMD_17_CHUNK_SIZE;
            Log.d(TAG, "decideGetFileRange: 第" + getFileRangeIndex + "段，共" + fileRangeCount + "段getFileRangeOffset = " + getFileRangeOffset + ", getFileRangeChunkSize = " + getFileRangeChunkSize + ", cmd17FileId: " + cmd17FileId);
            getFileRangePartTwo(getFileRangeOffset, getFileRangeChunkSize);
            ++getFileRangeIndex;
        } else {
            Log.d(TAG, "decideGetFileRange 全部收完: onChangeDataByteArray size = " + phase2GetFileRangeTotalArray.length + ", cmd17FileId: " + cmd17FileId);
            App.fitUploadByteArray = phase2GetFileRangeTotalArray;
            broadcastUpdate("com.example.bluetooth.le.ACTION_GET_FILE_RANGE", new byte[0]);
        }
    }

    /**
     * 為了讓 GET_FILE_RANGE 2段確認
     */
    public void getFileRangePartTwo(int offset, int chunkSize) {
        // Hands the chunk parameters to a receiver instead of writing a command here.
        broadcastUpdate("com.example.bluetooth.le.ACTION_GET_FILE_RANGE_PART_TWO", cmd17FileId, cmd17FileType, offset, chunkSize);
    }

    /**
     * Action Data Block (Status Data Block)
     */
    public byte[] generateActionData(int commandId, int seqNo, int actionCode) {
        // Builds an action frame: command id, header, action code, plus two flowCtrl bytes for
        // SET_NUM_OF_PACKAGE. The header is the bit string 010, then the sequence in three bits,
        // then 00; seqNo 5 gives 01010100, which is 84. The leading 0 keeps it inside
        // Byte.parseByte's signed range.
        byte[] outputArray = null;
        if (actionCode == SampleGattAttributes.ACTION_CODE_SET_NUM_OF_PACKAGE) {
            outputArray = new byte[5];
        } else {
            outputArray = new byte[3];
        }

        outputArray[0] = (byte) commandId;
        outputArray[1] = Byte.parseByte("010" + ParserUtil.intToBinaryString(seqNo, 3) + "00", 2);
        outputArray[2] = (byte) actionCode;

        if (actionCode == SampleGattAttributes.ACTION_CODE_SET_NUM_OF_PACKAGE) {
            // flow control value
            byte[] scratch = ByteBuffer.allocate(2).putShort((short)flowCtrl).array();
            outputArray[3] = scratch[0];
            outputArray[4] = scratch[1];
        }

        return outputArray;
    }

    /**
     * Uses the current cmdSeqNo rather than the incoming transfer's sequence. It is written with
     * response through commandQueueUtil, and nothing is sent when that is unset.
     */
    public void checkGetLogFileContinue() {
        byte[] outputArray = generateActionData(SampleGattAttributes.CMD_GET_LOG_FILE, cmdSeqNo, SampleGattAttributes.ACTION_CODE_CONTINUE);
        if (outputArray != null && outputArray.length > 0) {
            if (this.commandQueueUtil != null) {
                this.commandQueueUtil.queueWriteForBbcp(SampleGattAttributes.COMMAND_AND_DATA_SERVICE_UUID, SampleGattAttributes.COMMAND_CHANNEL_UUID, outputArray, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            }
        }
    }

    /**
     * Same as checkGetLogFileContinue, but for the file-range command.
     */
    public void checkGetFileRangeContinue() {
        byte[] outputArray = generateActionData(SampleGattAttributes.CMD_GET_FILE_RANGE, cmdSeqNo, SampleGattAttributes.ACTION_CODE_CONTINUE);
        if (outputArray != null && outputArray.length > 0) {
            if (this.commandQueueUtil != null) {
                this.commandQueueUtil.queueWriteForBbcp(SampleGattAttributes.COMMAND_AND_DATA_SERVICE_UUID, SampleGattAttributes.COMMAND_CHANNEL_UUID, outputArray, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            }
        }
    }

    /** Start CMD 16 file 作業 Start ------////------ */

    public void prepareIniOrAltitude(int seqNo) {
        // When the post is just starting, records its length, clears the CRC sum and plans
        // fragments of payload - 2 bytes. Example with 18 bytes: 40 bytes give 3 fragments with a
        // last of 4, and 36 bytes give 2 with a last of 18. cmd16ContentArray must be non-null
        // here.
        if (decideSystemIniIndex == 0) {
            sendFileOriginDataSize = cmd16ContentArray.length;
            sendFileCrcCount = 0;
            int size = payload - 2;
            // calculate send count
            systemIniFragSize = (cmd16ContentArray.length % size == 0)
                    ? cmd16ContentArray.length / size
                    : cmd16ContentArray.length / size + 1;

            systemIniLastDataSize = (cmd16ContentArray.length % size != 0)
                            ? cmd16ContentArray.length % size
                            : size;
            iniOrAltitudeStartFragment(seqNo);
        }

        // Then sends content fragments until the next flow-control pause or the end of the data.
        IniOrAltitudeDataPackage(systemIniFragSize, systemIniLastDataSize);
    }

    /**
     * Initial start fragment
     */
    public void iniOrAltitudeStartFragment(int seqNo) {
        // Layout: index 0 in two bytes, the fragment count as a big-endian short, the last size as
        // one byte, the command id 16, then a header. The last size must fit in one byte. The
        // header is 000, the 3-bit sequence, then 00; seqNo 3 gives 00001100, which is 12.
        byte [] sysStartArray = new byte [7] ;
        int index = 0 ;
        sysStartArray [index++] = 0 ;
        sysStartArray [index++] = 0 ;

        byte[] scratch = ByteBuffer.allocate(2).putShort((short)systemIniFragSize).array();

        sysStartArray[index++] = scratch[0];
        sysStartArray[index++] = scratch[1];
        sysStartArray[index++] = (byte)systemIniLastDataSize;
        sysStartArray[index++] = 16;

        sysStartArray [index++] = Byte.parseByte("000" + ParserUtil.intToBinaryString(seqNo, 3) + "00", 2);

        queueWrite(SampleGattAttributes.COMMAND_AND_DATA_SERVICE_UUID, SampleGattAttributes.DATA_CHANNEL_UUID, sysStartArray, dataChannelWriteType);

        // Content fragments start at index 1 and offset 0.
        decideSystemIniOffset = 0;
        decideSystemIniIndex++;
    }

    /**
     * Initial data package
     */
    public void IniOrAltitudeDataPackage(int sysIniFragSize, int sysIniLastDataSize) {
        // Sends fragments from decideSystemIniIndex up to sysIniFragSize. It stops at the first
        // index that is a multiple of flowCtrl unless a CONTINUE has just opened the window.
        // Example with flowCtrl 10 and 25 fragments: 1-9 go first, 10-19 after one CONTINUE, then
        // 20-25 and the end fragment after another.
        byte[] dataPackageByteArray;
        int index = 0 ;
        int size = payload - 2;
        for (int i = decideSystemIniIndex; i <= sysIniFragSize; i++) {
            // pause at each flow control boundary until the device asks to continue
            if (!openSysIniFlag && (decideSystemIniIndex % flowCtrl == 0)) {
                break;
            }
            // Cleared after the first fragment, so each CONTINUE lets only one boundary be
            // crossed.
            openSysIniFlag = false; // 要設回來

            // The final fragment carries only the remaining bytes and is followed at once by the
            // end fragment.
            if (i == sysIniFragSize) {
                byte[] lastDataPackage = new byte[sysIniLastDataSize + 2] ;
                index = 0 ;
                byte[] scratch = ByteBuffer.allocate(2).putShort((short) i).array();
                // Fragment index
                lastDataPackage[index++] = scratch[0];
                lastDataPackage[index++] = scratch[1];
                for(int len = 2;len<lastDataPackage.length;len++) {
                    lastDataPackage[index++] = cmd16ContentArray[decideSystemIniOffset + len - 2];
                    sendFileCrcCount += ParserUtil.getUnsignedByte(lastDataPackage[len]);
                }
                decideSystemIniIndex++;
                decideSystemIniOffset += sysIniLastDataSize;

                // Blocks the calling thread 5 ms before each fragment is queued.
                try {
                    Thread.sleep(5L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                queueWrite(SampleGattAttributes.COMMAND_AND_DATA_SERVICE_UUID, SampleGattAttributes.DATA_CHANNEL_UUID, lastDataPackage, dataChannelWriteType);
                IniOrAltitudeEndFragment();
            } else {
                dataPackageByteArray = new byte[size + 2] ;
                index = 0 ;
                byte[] scratch = ByteBuffer.allocate(2).putShort((short) i).array();
                // Fragment index
                dataPackageByteArray[index++] = scratch[0];
                dataPackageByteArray[index++] = scratch[1];
                for (int len = 2; len < dataPackageByteArray.length; len++) {
                    dataPackageByteArray[index++] = cmd16ContentArray[decideSystemIniOffset + len - 2];
                    sendFileCrcCount += ParserUtil.getUnsignedByte(dataPackageByteArray[len]);
                }

                decideSystemIniIndex++;
                decideSystemIniOffset += size;
                try {
                    Thread.sleep(5L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                queueWrite(SampleGattAttributes.COMMAND_AND_DATA_SERVICE_UUID, SampleGattAttributes.DATA_CHANNEL_UUID, dataPackageByteArray, dataChannelWriteType);
            }
        }
    }

    /**
     * Initial end fragment
     */
    public void IniOrAltitudeEndFragment() {
        // The end fragment's index is the fragment count + 1 (3 fragments give 4), then a zero
        // byte. The last four bytes are the byte sum of all content sent, as a big-endian int,
        // matching the check the download path makes.
        byte [] endFragmentArray = new byte [7] ;
        int index = 0 ;
        byte[] scratch = ByteBuffer.allocate(2).putShort((short)(systemIniFragSize + 1)).array();

        endFragmentArray[index++] = scratch[0];
        endFragmentArray [index++] = scratch[1];
        endFragmentArray [index++] = 0 ;

        ByteBuffer buf = ByteBuffer.allocate(4).putInt(sendFileCrcCount);
        byte[] crcResultByteArray = buf.array();

        for (int i = 0; i < crcResultByteArray.length; i++) {
            endFragmentArray[index + i] = crcResultByteArray[i];
        }

        try {
            Thread.sleep(5L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        queueWrite(SampleGattAttributes.COMMAND_AND_DATA_SERVICE_UUID, SampleGattAttributes.DATA_CHANNEL_UUID, endFragmentArray, dataChannelWriteType);
    }

    // 此為便於在 code 區分 plan trip & upload custom workout 用
    public void decidePlanTripOrWorkout(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int seqNo) {
        // While chunks remain after the current one, advances sendPlanTripIndex and writes another
        // send-file request straight to the given characteristic, bypassing the queue. After the
        // last chunk it reports the post done and resets the index. Content type 11 also queues a
        // fixed frame on the setting channel.
        if (fileArr != null && (sendPlanTripIndex < fileArr.length - 1)) {
            sendPlanTripIndex++;
            byte[] command = DataUtil.getInstance().requestDataCmd(16, seqNo, cmd16ContentType);
            writeCommand(gatt, characteristic, command, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        } else {
            broadcastUpdate("com.example.bluetooth.le.ACTION_POST_DATA", "OK");
            if (cmd16ContentType == 11) {
                byte[] command = new byte[]{49, 1, 49, 49, 48, 53, 95, -25, -103, -69, -27, -79, -79, -24, -73, -81, -25, -73, -102, 96};
                queueWrite(SampleGattAttributes.SETTING_SERVICE_UUID, SampleGattAttributes.SETTING_CHANNEL_UUID, command, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            }
            sendPlanTripIndex = 0;
        }
    }

    /**
     * Index into fileArr of the chunk being posted; 0 also tells preparePlanTripOrWorkout to split
     * the content afresh.
     */
    int sendPlanTripIndex = 0;

    /**
     * On the first chunk, splits the post into DOWNLOAD_SIZE pieces, then sends the current piece
     * as a complete fragmented transfer. Example with 6922-byte pieces: 10000 bytes give 2 pieces
     * of 6922 and 3078.
     */
    private void preparePlanTripOrWorkout(int seqNo) {
        if (sendPlanTripIndex == 0) {
            sendFileOriginDataSize = cmd16ContentArray.length;
            int lastSize = 0;
            int fdSize = 0;

            if ((fdSize = cmd16ContentArray.length % DOWNLOAD_SIZE) > 0) {
                lastSize = fdSize;
            } else {
                lastSize = DOWNLOAD_SIZE;
            }
            int fileDataSize = cmd16ContentArray.length / DOWNLOAD_SIZE + 1 ;

            fileArr = new byte[fileDataSize][];

            int sptr = 0;
            for (int i = 0; i < fileDataSize - 1; i++) {
                fileArr[i] = ParserUtil.bufToDataPkg(cmd16ContentArray, sptr, DOWNLOAD_SIZE);
                sptr += DOWNLOAD_SIZE;
            }
            fileArr[fileDataSize - 1] = ParserUtil.bufToDataPkg(cmd16ContentArray, sptr, lastSize);
        }

        checkPlanTripOrWorkoutToSend(seqNo);
    }

    /**
     * Sends nothing once the index is past the last chunk.
     */
    private void checkPlanTripOrWorkoutToSend(int seqNo) {
        if ((fileArr != null) && (fileArr.length > sendPlanTripIndex)) {
            Log.d(TAG, "Plan Trip 傳檔 fileArr[sendPlanTripIndex] sendPlanTripIndex -> " + sendPlanTripIndex);
            processingPlanTripOrWorkout(fileArr[sendPlanTripIndex], seqNo);
        }
    }

    /**
     * Sends one chunk as a start fragment, content fragments of PAYLOAD_SIZE and an end fragment
     * with the chunk's own byte sum. All of them are queued at once, with no flow-control pauses.
     * Example with 148-byte fragments: 3078 bytes give 21 fragments, the last holding 118.
     */
    private void processingPlanTripOrWorkout(byte[] outputArray, int seqNo) {
        int i;
        int j;
        int k;
        int l;
        byte[] contexByteArray;
        byte[] tempBuf;
        int index = 0 ;
        int size = PAYLOAD_SIZE;
        int crc_count = 0;
        int fileDataSize = (outputArray.length % size == 0) ? outputArray.length / size : outputArray.length / size + 1;
        int lastDataSize = (outputArray.length % size == 0) ? size : outputArray.length % size;

        byte[] startFragmentArray = new byte[7] ;
        startFragmentArray[index++] = 0;
        startFragmentArray[index++] = 0;

        tempBuf = ByteBuffer.allocate(2).putShort((short)fileDataSize).array();

        startFragmentArray[index++] = tempBuf[0];
        startFragmentArray[index++] = tempBuf[1];
        startFragmentArray[index++] = (byte)lastDataSize;
        startFragmentArray[index++] = 16;

        // The header byte is laid out as in iniOrAltitudeStartFragment.
        startFragmentArray[index++] = Byte.parseByte("000" + ParserUtil.intToBinaryString(seqNo, 3) + "00", 2);

        queueWrite(SampleGattAttributes.COMMAND_AND_DATA_SERVICE_UUID, SampleGattAttributes.DATA_CHANNEL_UUID, startFragmentArray, dataChannelWriteType);

        int ptr = 0;
        for(i = 1;i<=fileDataSize;i++){
            if (i == fileDataSize) {
                byte[] lastDataPackage = new byte[lastDataSize + 2] ;
                index = 0 ;
                // The last fragment's index is the fragment count, which equals i in this branch.
                tempBuf = ByteBuffer.allocate(2).putShort((short)fileDataSize).array();
                lastDataPackage[index++] = tempBuf[0];
                lastDataPackage[index++] = tempBuf[1];

                for(k = 2;k<lastDataPackage.length;k++){
                    lastDataPackage[index++] = outputArray[ptr + k - 2];
                    crc_count += ParserUtil.getUnsignedByte(lastDataPackage[k]);
                }

                ptr += size;
                queueWrite(SampleGattAttributes.COMMAND_AND_DATA_SERVICE_UUID, SampleGattAttributes.DATA_CHANNEL_UUID, lastDataPackage, dataChannelWriteType);
            }else{
                contexByteArray = new byte[size + 2] ;
                index = 0 ;
                tempBuf = ByteBuffer.allocate(2).putShort((short)i).array();

                contexByteArray[index++] = tempBuf[0];
                contexByteArray[index++] = tempBuf[1];

                for(l = 2;l<contexByteArray.length;l++){
                    contexByteArray[index++] = outputArray[ptr + l - 2];
                    crc_count += ParserUtil.getUnsignedByte(contexByteArray[l]);
                }

                ptr += size;
                queueWrite(SampleGattAttributes.COMMAND_AND_DATA_SERVICE_UUID, SampleGattAttributes.DATA_CHANNEL_UUID, contexByteArray, dataChannelWriteType);
            }
        }

        // The end fragment's index is the count + 1, followed by a zero byte and the chunk's byte
        // sum as a big-endian int.
        byte[] endFragmentArray = new byte [7] ;
        index = 0 ;
        tempBuf = ByteBuffer.allocate(2).putShort((short)(fileDataSize + 1)).array();

        endFragmentArray[index++] = tempBuf[0];
        endFragmentArray[index++] = tempBuf[1];
        endFragmentArray[index++] = 0;

        ByteBuffer buf = ByteBuffer.allocate(4).putInt(crc_count);
        byte[] crcResultByteArray = buf.array();

        for(j = 0; j < crcResultByteArray.length;j++){
            endFragmentArray[index + j] = crcResultByteArray[j];
        }

        queueWrite(SampleGattAttributes.COMMAND_AND_DATA_SERVICE_UUID, SampleGattAttributes.DATA_CHANNEL_UUID, endFragmentArray, dataChannelWriteType);
    }

    /** End CMD 16 file 作業 End ------////------ */

    /** ---------- Common function Start ---------- */

    private BluetoothGattCharacteristic findWritableCharacteristic(BluetoothGattService service, UUID characteristicUUID, int writeType) {
        // Prefers the first characteristic with this UUID whose properties allow the requested
        // write type. Otherwise it falls back to any characteristic with the UUID, which may be
        // null.
        BluetoothGattCharacteristic characteristic = null;

        // get write type
        int writeProperty = writeType == BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE ? BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE : BluetoothGattCharacteristic.PROPERTY_WRITE;

        // look for characteristic
        for (BluetoothGattCharacteristic c: service.getCharacteristics()) {
            if ((c.getProperties() & writeProperty) != 0 && characteristicUUID.equals(c.getUuid())) {
                characteristic = c;
                break;
            }
        }

        // fall back to the characteristic by UUID if none with the write property was found
        if (characteristic == null) {

            characteristic = service.getCharacteristic(characteristicUUID) ;
        }

        return characteristic;
    }

    /**
     * Writes through the given GATT handle outside any queue; a null characteristic sends nothing.
     */
    private void writeCommand(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, final byte[] value, int writeType) {
        if (characteristic != null) {
            // set value to send, set write type and send it
            characteristic.setValue(value);
            characteristic.setWriteType(writeType);
            gatt.writeCharacteristic(characteristic);
        }
    }

    /**
     * Each broadcastUpdate overload fills a fixed set of extra keys, so receivers must read the
     * keys of the overload the sender used. This one adds the device address beside the raw bytes.
     */
    private void broadcastUpdate(final String action, final byte[] data, String macAddress) {
        final Intent intent = new Intent(action);
        intent.putExtra("com.example.bluetooth.le.EXTRA_DATA", data);
        intent.putExtra("com.example.bluetooth.le.EXTRA_DATA_MAC_ADDRESS", macAddress);
        mContext.sendBroadcast(intent);
    }

    /**
     * Chunk parameters for ACTION_GET_FILE_RANGE_PART_TWO; the type goes in as a byte extra.
     */
    private void broadcastUpdate(final String action, int fileId, byte type, int offset, int chunkSize) {
        Intent intent = new Intent(action);
        intent.putExtra("com.example.bluetooth.le.GET_FILE_RANGE_PARA_FILE_ID", fileId);
        intent.putExtra("com.example.bluetooth.le.GET_FILE_RANGE_PARA_FILE_TYPE", type);
        intent.putExtra("com.example.bluetooth.le.GET_FILE_RANGE_PARA_OFFSET", offset);
        intent.putExtra("com.example.bluetooth.le.GET_FILE_RANGE_PARA_CHUNK_SIZE", chunkSize);
        mContext.sendBroadcast(intent);
    }

    private void broadcastUpdate(final String action, final byte[] data) {
        final Intent intent = new Intent(action);
        intent.putExtra("com.example.bluetooth.le.EXTRA_DATA", data);
        mContext.sendBroadcast(intent);
    }

    private void broadcastUpdate(final String action, final String result) {
        final Intent intent = new Intent(action);
        intent.putExtra("com.example.bluetooth.le.EXTRA_DATA", result);
        mContext.sendBroadcast(intent);
    }

    /**
     * Puts only the command id under EXTRA_DATA_CMD_ID; used for empty-data and CRC-error reports.
     */
    private void broadcastUpdate(final String action, final int cmdId) {
        final Intent intent = new Intent(action);
        intent.putExtra("com.example.bluetooth.le.EXTRA_DATA_CMD_ID", cmdId);
        mContext.sendBroadcast(intent);
    }

    private void broadcastUpdate(final String action, final int cmdId, String msg) {
        final Intent intent = new Intent(action);
        intent.putExtra("com.example.bluetooth.le.EXTRA_DATA_CMD_ID", cmdId);
        intent.putExtra("com.example.bluetooth.le.EXTRA_DATA", msg);
        mContext.sendBroadcast(intent);
    }

    /**
     * The long timestamp selects this overload; an int argument would resolve to the command-id
     * overload instead.
     */
    private void broadcastUpdate(final String action, long startTimeStamp) {
        final Intent intent = new Intent(action);
        intent.putExtra("com.example.bluetooth.le.ACTION_GET_FILE_RANGE_START_TIME_EXTRA", startTimeStamp);
        mContext.sendBroadcast(intent);
    }

    /**
     * Has its own name because a (String, int) overload already exists for command ids.
     */
    private void broadcastUpdateDataSize(final String action, int dataSize) {
        final Intent intent = new Intent(action);
        intent.putExtra("com.example.bluetooth.le.ACTION_GET_FILE_RANGE_DATA_SIZE_EXTRA", dataSize);
        mContext.sendBroadcast(intent);
    }

    /** ---------- Common function (過溝通) Start ---------- */
    public void queueWrite(UUID serviceUUID, UUID characteristicUUID, byte[] value, int writeType) {
        if (this.commandQueueUtil != null) {
            this.commandQueueUtil.queueWriteForBbcp(serviceUUID, characteristicUUID, value, writeType);
        }
    }

    /**
     * Drains the local queue by polling until it is empty, and clears the in-flight flag.
     */
    private void queueCleanup() {
        bleProcessing = false;

        // Clear the queue
        BLECommandBbcp bbcpCmd;
        while ( (bbcpCmd = commandQueue.poll()) != null) ;
    }

    /**
     * Appends the command and starts processing only if no write is in flight; otherwise
     * commandCompleted picks it up.
     */
    private void queueCommand(BLECommandBbcp bleCommand) {
        commandQueue.add(bleCommand);
        if (!bleProcessing) {
            processCommands();
        }
    }

    /**
     * Clears the in-flight flag and sends the next queued write, so each write must lead to
     * exactly one call here.
     */
    private void commandCompleted() {
        Log.d(TAG, "Processing Complete");
        bleProcessing = false;
        processCommands();
    }

    /**
     * Sends at most one write and holds bleProcessing until completion. Both write types wait for
     * completion the same way, and any other type throws.
     */
    private void processCommands() {
        Log.d(TAG, "Processing Commands");
        if (bleProcessing) {
            return;
        }

        BLECommandBbcp bleCommand = commandQueue.poll();
        if (bleCommand != null) {
            if (bleCommand.getType() == BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT) {
                Log.d(TAG, "Write " + bleCommand.getCharacteristicUUID());
                bleProcessing = true;
                writeCharacteristic(bleCommand.getServiceUUID(), bleCommand.getCharacteristicUUID(), bleCommand.getData(), bleCommand.getType());
            } else if (bleCommand.getType() == BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE) {
                Log.d(TAG, "Write No Response " + bleCommand.getCharacteristicUUID());
                bleProcessing = true;
                writeCharacteristic(bleCommand.getServiceUUID(), bleCommand.getCharacteristicUUID(), bleCommand.getData(), bleCommand.getType());
            } else {
                throw new RuntimeException("Unexpected BLE Command type " + bleCommand.getType());
            }
        } else {
            Log.d(TAG, "Command Queue is empty.");
        }
    }

    /**
     * Maps the platform write type to the peripheral's WriteType. A write the peripheral refuses
     * immediately calls commandCompleted so the queue keeps moving; accepted writes complete
     * through a callback.
     */
    private void writeCharacteristic(UUID serviceUUID, UUID characteristicUUID, byte[] value, int writeType) {
        boolean success = false;
        if (writeType == BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT) {
            success = mPeripheral.writeCharacteristic(serviceUUID, characteristicUUID, value, WriteType.WITH_RESPONSE);
        } else {
            success = mPeripheral.writeCharacteristic(serviceUUID, characteristicUUID, value, WriteType.WITHOUT_RESPONSE);
        }

        Log.d(TAG, "writeCharacteristic 要呼叫 -> commandCompleted(), success = " + success);
        if (!success) {
            commandCompleted();
        }
    }
    /** ---------- Common function End ---------- */

    private boolean isDeviceBusy() {
        // Reads the non-public mDeviceBusy field of the GATT object by reflection. A missing or
        // inaccessible field yields false, and mBluetoothGatt must be set.
        boolean isBusy = false;
        try {
            isBusy = (boolean) readField(mBluetoothGatt, "mDeviceBusy");
            Log.e("dbg123", "isDeviceBusy:" + isBusy + ", mBluetoothGatt = " + mBluetoothGatt);
        } catch (IllegalAccessException iae) {
            iae.printStackTrace();
        } catch (NoSuchFieldException nse) {
            nse.printStackTrace();
        }
        return isBusy;
    }
    private Object readField(Object target, String fieldName) throws IllegalAccessException,
            NoSuchFieldException {
        // getDeclaredField searches only the runtime class itself, not its superclasses.
        Field field = target.getClass().getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(target);
    }
    /**
     * Calls BluetoothGatt's non-public refresh method through reflection. Any failure, including
     * the method not existing, is logged and ignored.
     */
    private void refreshGatt() {
        try {
            Log.e("dbg123", "refreshGatt()");
            Method refresh = mBluetoothGatt.getClass().getMethod("refresh");
            if(refresh != null) {
                refresh.invoke(mBluetoothGatt);
            }
        } catch (Exception e) {
            Log.e("dbg123", "refreshGatt error:" + e);
        }
    }
}
