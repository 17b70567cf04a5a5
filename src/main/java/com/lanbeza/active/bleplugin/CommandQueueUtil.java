/*
 * Serializes BLE work for one peripheral. Callers put BleCommandSetting entries into a priority
 * queue. processCommands then peeks the head, sets bleProcessing, and either writes it to a
 * characteristic, switches notifications on or off, or passes it to
 * NewSettingUtil.checkDeviceCapability. While bleProcessing is set, processCommands returns at
 * once; commandCompleted clears the flag and pulls the next entry. Setting-channel entries get
 * extra gating: duplicates are dropped, and nowRunCmdAction and isRunningSettingLongCmd decide
 * whether the head runs now or waits for a later call. setNewSettingUtil must be called before any
 * entry reaches a checkDeviceCapability branch, because newSettingUtil is used without a null
 * check.
 */
package com.lanbeza.active.bleplugin;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import com.welie.blessed.BluetoothPeripheral;
import com.welie.blessed.WriteType;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.UUID;
import java.util.concurrent.PriorityBlockingQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommandQueueUtil {
    private static final String TAG = "CommandQueueUtil";

    /**
     * Pending commands, ordered by BleCommandSetting's own comparison. processCommands peeks first
     * and removes only once it has decided to run the head, so a deferred head stays at the front
     * until the queue is processed again.
     */
    private PriorityBlockingQueue<BleCommandSetting> commandQueue;
    /**
     * Busy flag guarding processCommands. It is set when a command starts and cleared by
     * commandCompleted, by queueCleanup, or by a deferral branch in processCommands; it is a plain
     * field with no synchronization.
     */
    private boolean bleProcessing = false;
    Context mContext;
    BluetoothPeripheral mPeripheral;
    /**
     * Used for notification registration and the busy probe; both notify helpers return early when
     * it is null.
     */
    BluetoothGatt mBluetoothGatt;
    NewSettingUtil newSettingUtil;

    //紀錄現在執行的 cmd id，都為0就是 Idle
    public int nowRunCmdId = 0;
    /**
     * Busy-check timeout in milliseconds (1 * 1000 = 1000 ms).
     */
    private static long CMD_CHECK_DEVICE_BUSY_TIMEOUT = 1 * 1000;
    /**
     * When true, a setting-channel write only proceeds if its cmdType is 0; any other head is left
     * queued.
     */
    public boolean isRunningSettingLongCmd = false;
    /**
     * Holds "<cmdId>-4" while a cmdType 4 data command owns the setting channel, for example
     * "60-4"; an empty string means no such command is recorded.
     */
    public String nowRunCmdAction = "";


    /**
     * While true, processCommands applies the nowRunCmdAction checks before running
     * setting-channel work; when false those checks are skipped.
     */
    public boolean isRunOneCmdFinish = true;

    /**
     * 紀錄放棄執行的 cmd
     */
    public Map<String, Object> abortMap = new HashMap<>();

    /**
     * Starts with an empty queue and bleProcessing false; mBluetoothGatt and newSettingUtil are
     * not set here.
     */
    public CommandQueueUtil(Context mContext, BluetoothPeripheral mPeripheral) {
        this.mContext = mContext;
        this.mPeripheral = mPeripheral;
        this.commandQueue = new PriorityBlockingQueue<>();
    }

    /**
     * Records an action only while commands are pending, so nothing builds up when idle; the whole
     * map is cleared as soon as processCommands finds the queue empty. A second call with the same
     * action replaces the earlier object.
     */
    public void putInAbortMap(String action, JSONObject object) {
        if (commandQueue == null || commandQueue.isEmpty()) {
            Log.d(TAG, "putInAbortMap: commandQueue 空的，不需要加入這個 abort -> " + action);
            return;
        }

        abortMap.put(action, object);
        Log.d(TAG, "putInAbortMap: 加入這個 abort -> " + action);
    }

    public void setNewSettingUtil(NewSettingUtil newSettingUtil) {
        this.newSettingUtil = newSettingUtil;
    }

    /**
     * Queues a report that came from the device, with isFromDevice true, so processCommands routes
     * it to checkDeviceCapability instead of writing it.
     */
    public void queueWriteFromDevice(int cmdId, int cmdType, String cmdAction, UUID serviceUUID, UUID characteristicUUID, byte[] data, int writeType) {
        if (SampleGattAttributes.commandQueueUtilLog) Log.d(TAG, "queueWriteFromDevice:  cmdId = " + cmdId + ", cmdAction = " + cmdAction);
        int priority = decideCmdPriority(cmdId, cmdType);
        queueCommand(new BleCommandSetting(priority, cmdId, cmdType, true, cmdAction, null, serviceUUID, characteristicUUID, data, writeType));
    }

    /**
     * Host-originated write with no action name or parameters; the priority comes from
     * decideCmdPriority.
     */
    public void queueWrite(int cmdId, int cmdType, UUID serviceUUID, UUID characteristicUUID, byte[] data, int writeType) {
        int priority = decideCmdPriority(cmdId, cmdType);
        queueCommand(new BleCommandSetting(priority, cmdId, cmdType, false, null, null, serviceUUID, characteristicUUID, data, writeType));
    }

    //cmdId 有 raw data
    public void queueWrite(int cmdId, int cmdType, String cmdAction, JSONArray paramArray, UUID serviceUUID, UUID characteristicUUID, byte[] data, int writeType) {
        // Same as the plain write, but it carries the action string and parameter array that
        // checkDeviceCapability needs when the entry has no data.
        int priority = decideCmdPriority(cmdId, cmdType);
        queueCommand(new BleCommandSetting(priority, cmdId, cmdType, false, cmdAction, paramArray, serviceUUID, characteristicUUID, data, writeType));
    }

    /**
     * Derives a cmdId only for non-empty data on the command channel, reading data[0] as unsigned,
     * so a first byte of 0xFF gives 255 instead of -1. Any other input keeps cmdId -1. Priority is
     * the fixed value 80, not derived through decideCmdPriority.
     */
    public void queueWriteForBbcp(UUID serviceUUID, UUID characteristicUUID,  byte[] data, int writeType) {
        int cmdId = -1;
        // characteristicUUID must be non-null, because equals is called on it.
        if (characteristicUUID.equals(SampleGattAttributes.COMMAND_CHANNEL_UUID) && data != null && data.length > 0) {
            cmdId = ParserUtil.getUnsignedByte(data[0]);
        }
        queueCommand(new BleCommandSetting(80, cmdId, -1, false, serviceUUID, characteristicUUID, data, writeType));
    }

    /**
     * Clears the busy flag before draining, so the next queueCommand starts processing
     * immediately. An in-flight operation is not cancelled by this.
     */
    public void queueCleanup() {
        bleProcessing = false;

        // Polls until null to empty the queue one element at a time.
        BleCommandSetting command;
        while ((command = commandQueue.poll()) != null) ;
    }

    /**
     * Duplicate test applied only to the setting channel; other channels may hold repeats. Two
     * entries match when priority, cmdId and cmdType are all equal. For example, two
     * queueWrite(24, 1, ...) calls both get priority 282, so the second is rejected while the
     * first is still queued.
     */
    private boolean isCommandRepeat(BleCommandSetting addCommand) {
        boolean isRepeat = false;
        // getCharacteristicUUID must not be null, or this comparison throws before anything is
        // queued.
        if (addCommand.getCharacteristicUUID().equals(SampleGattAttributes.SETTING_CHANNEL_UUID)) {
            for (BleCommandSetting command2 : commandQueue) {
                if (command2.getPriority() == addCommand.getPriority() && command2.getCmdId() == addCommand.getCmdId()
                        && command2.getCmdType() == addCommand.getCmdType()) {
                    isRepeat = true;
                    break;
                }
            }
        }
        return isRepeat;
    }

    /**
     * Adds the command unless it is a duplicate, then kicks processing when idle. The kick happens
     * even for a rejected duplicate, which lets an idle queue restart after a deferral.
     */
    public void queueCommand(BleCommandSetting command) {
        //不要加入重複的 cmdId
        boolean isRepeat = isCommandRepeat(command);

        // Builds a one-line description for logging only: notify type and UUID, the bytes as
        // unsigned values with a marker for device-originated entries, or the cmdId and action
        // when there is no data.
        String showCmdLog = "";
        if (command.getType() == BleCommandSetting.REGISTER_NOTIFY){
            showCmdLog = "REGISTER_NOTIFY: " + command.getCharacteristicUUID();
        } else if (command.getType() == BleCommandSetting.REMOVE_NOTIFY) {
            showCmdLog = "REMOVE_NOTIFY: " + command.getCharacteristicUUID();
        } else if (command.getData() != null) {
            if (command.isFromDevice()) {
                showCmdLog = "從device 來的 -> ";
            }
            for (int i = 0; i < command.getData().length; i++) {
                showCmdLog += ParserUtil.getUnsignedByte(command.getData()[i]) + ", ";
            }
        } else {
            showCmdLog = "沒有 data 的 command: " + command.getCmdId() + ", ";
            showCmdLog += "CmdAction: " + command.getCmdAction();
        }

        if (!isRepeat) {
            if (SampleGattAttributes.commandQueueUtilLog) {
                // Entries for cmdId 24 and 39 are logged only when settingLogFromDevice is also
                // on, which keeps frequent reports out of the log.
                if (command.getCmdId() == 24 || command.getCmdId() == 39) {
                    if (SampleGattAttributes.settingLogFromDevice) {
                        Log.d(TAG, "queue) add command -> " + showCmdLog);
                    }
                } else {
                    Log.d(TAG, "queue) add command -> " + showCmdLog);
                }
            }
            this.commandQueue.add(command);

            if (SampleGattAttributes.commandQueueUtilLog) {
                String detailLog = "";
                // Logs one line per queued entry; detailLog is rebuilt for each element, so an
                // entry with neither action nor data repeats the previous line's text.
                for (BleCommandSetting command2 : commandQueue) {
                    if (command2.getCmdAction() != null) {
                        detailLog = "cmdId [" + command2.getCmdId() + "] cmdAction [" + command2.getCmdAction() + "] priority [" + command2.getPriority() + "] ,";
                    } else if (command2.getData() != null) {
                        String data = "";
                        for (int i = 0; i < command2.getData().length; i++) {
                            data += ParserUtil.getUnsignedByte(command2.getData()[i]) + ", ";
                        }
                        detailLog = " data [" + data + "] priority [" + command2.getPriority() + "] ,";
                    }
                    Log.d(TAG, "queueCommand: 目前queue 有 -> " + detailLog);
                }
            }
        } else {
            Log.d(TAG, "queue) queue 中已有重複 not add command -> " + showCmdLog);
        }


        //於第一次加入時才有用，後續等隊列消化完成後會自動呼叫
        //如果還沒有準備好，我還是處理我的隊列
        if (!bleProcessing) {
            // Only the first enqueue after idle needs this; while a command runs, commandCompleted
            // drives the next one.
            this.processCommands();
        }
    }

    /**
     * Releases the busy flag and resets nowRunCmdId, then immediately tries the next entry. This
     * is the only path that continues the queue after a successful write or notify registration,
     * so each started operation needs a matching call.
     */
    public void commandCompleted() {
        this.nowRunCmdId = 0;
        bleProcessing = false;
        try {
            // Blocks the calling thread for 5 ms between operations; an interrupt is logged and
            // processing continues.
            Thread.sleep(5);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Recursion path: the from-device and checkDeviceCapability branches call commandCompleted
        // synchronously, which calls back into processCommands, so a run of such entries is
        // consumed in nested calls.
        this.processCommands();
    }

    /**
     * Looks at the head and decides per type and channel whether to run it now, defer it, or
     * dispatch it without BLE I/O. Deferral clears bleProcessing but leaves the entry queued, so
     * it only runs on a later queueCommand or commandCompleted.
     */
    public void processCommands() {
        //已經有人在執行了，我先離開，之後再執行
        if (bleProcessing) {
            return;
        }

        // peek, not poll: the entry is removed only inside the branch that commits to running it.
        BleCommandSetting command = commandQueue.peek();

        if (SampleGattAttributes.commandQueueUtilLog && command != null) {
            String data = "";
            if (command.getData() != null) {
                for (int i = 0; i < command.getData().length; i++) {
                    data += ParserUtil.getUnsignedByte(command.getData()[i]) + ", ";
                }
            }
            try {
                Log.d(TAG, "processCommands: 現在從queue 取出 cmdId = " + command.getCmdId()
                        + (command.getCmdAction() != null ? ", CmdAction = " + command.getCmdAction() : "")
                        + (command.getParamArray() != null ? ", ParamArray = " + command.getParamArray().toString() : "")
                        + (command.getData() != null ? ", raw = " + data : ""));
            } catch (Exception e) {

            }

        }

        // An empty queue falls through to clearing abortMap.
        if (command != null) {
            //要寫入資料
            if (command.getType() == 2) {
                //標記我要開始執行了，其他人在這個什麼事也不能做
                bleProcessing = true;
                // Type 2 entries on any channel other than the setting channel skip all ordering
                // checks and are written at once.
                if (!command.getCharacteristicUUID().equals(SampleGattAttributes.SETTING_CHANNEL_UUID)) {
                    //其他channel 直接執行，不用判斷要一個一個執行
                    //完成就移除
                    commandQueue.remove();
                    writeCharacteristic(command.getServiceUUID(), command.getCharacteristicUUID(), command.getData(), command.getType());
                } else if (isRunningSettingLongCmd) {
                    //正在執行 long cmd，且要執行的這個 command 也是 long cmd，可以執行
                    if (command.getCmdType() == 0) {
                        //完成就移除
                        commandQueue.remove();
                        // Under a long setting command, only cmdType 0 entries may interleave; the
                        // others release the flag and wait.
                        writeCharacteristic(command.getServiceUUID(), command.getCharacteristicUUID(), command.getData(), command.getType());
                    } else {
                        //先離開等之後執行
                        bleProcessing = false;
                    }

                } else if (command.isFromDevice()) {

                    //從裝置接回來, 彙報
                    //要通知的 cmd

                    Log.d(TAG, "queue) 處理 command 是 device 來的");

                    // A device report waits while a cmdType 4 action is recorded.
                    if (isRunOneCmdFinish) {
                        Log.d(TAG, "command 是 device 來的 現在的 nowRunCmdAction -> " + nowRunCmdAction);

                        // The split takes the part after the first hyphen: "60-4" gives "4", so
                        // the check is true. For "" the split yields one element, index 1 throws,
                        // and the catch leaves the value false.
                        boolean checkSameSendCommand = false;
                        try {
                            checkSameSendCommand = nowRunCmdAction.split("-")[1].equals("4");
                        } catch (Exception e) {
                        }
                        if (!nowRunCmdAction.equals("") && checkSameSendCommand) {
                            bleProcessing = false;
                            Log.d(TAG, "queue) 檢查  有正在執行的 command -> " + nowRunCmdAction + ", 欲執行 command 是 device 來的-> " + command.getCmdAction());
                            return;
                        }
                    }

                    //其餘的先 bypass 直接執行
                    commandQueue.remove();
                    // Dispatch by cmdId. 24, 39 and 52 use fixed action names; the other listed
                    // ids pass the command's own action through. Unknown ids are only logged, but
                    // are still removed.
                    if (command.getCmdId() == 24) {
                        if (SampleGattAttributes.settingLogFromDevice) Log.d(TAG, "queue) 顯示 -> showDeviceBattery");
                        Log.d(TAG, "queue) 顯示 -> CMD-24 checkDeviceCapability");
                        newSettingUtil.checkDeviceCapability(command.getCmdId(), "set.battery", command.getParamArray(), command.isFromDevice(), command.getData());
                    } else if (command.getCmdId() == 39) {
                        if (SampleGattAttributes.settingLogFromDevice) Log.d(TAG, "queue) 顯示 -> show DEV_NOTIFY");
                        newSettingUtil.checkDeviceCapability(command.getCmdId(),
                                "set.dev.notify", command.getParamArray(), command.isFromDevice(), command.getData());
                    } else if (command.getCmdId() == 52) {
                        Log.d(TAG, "queue) 顯示 -> show BT_HANDSHAKE_PAYLOAD");
                        newSettingUtil.checkDeviceCapability(command.getCmdId(),
                                "set.handshake_payload", command.getParamArray(), command.isFromDevice(), command.getData());
                    } else if (command.getCmdId() == 23) {
                        Log.d(TAG, "queue) 顯示 -> show CMD_WIFI");
                        newSettingUtil.checkDeviceCapability(command.getCmdId(),
                                command.getCmdAction(), command.getParamArray(), command.isFromDevice(), command.getData());
                    } else if (command.getCmdId() == 32) {
                        Log.d(TAG, "queue) 顯示 -> show CMD_MAP");
                        newSettingUtil.checkDeviceCapability(command.getCmdId(), command.getCmdAction(), command.getParamArray(), command.isFromDevice(), command.getData());
                    } else if (command.getCmdId() == 63) {
                        Log.d(TAG, "queue) 顯示 -> show CMD_DEV_INFORM");
                        newSettingUtil.checkDeviceCapability(command.getCmdId(), command.getCmdAction(),
                                command.getParamArray(), command.isFromDevice(), command.getData());
                    } else if (command.getCmdId() == 31) {
                        Log.d(TAG, "queue) 顯示 -> show CMD_BIKE");
                        newSettingUtil.checkDeviceCapability(command.getCmdId(),
                                command.getCmdAction(), command.getParamArray(), command.isFromDevice(), command.getData());
                    } else if (command.getCmdId() == 37) {
                        Log.d(TAG, "queue) 顯示 -> show CMD_SERVEREE");
                        newSettingUtil.checkDeviceCapability(command.getCmdId(),
                                command.getCmdAction(), command.getParamArray(), command.isFromDevice(), command.getData());
                    } else if (command.getCmdId() == 59) {
                        Log.d(TAG, "queue) 顯示 -> show CMD_SPEECH_TO_TEXT");
                        newSettingUtil.checkDeviceCapability(command.getCmdId(), command.getCmdAction(),
                                command.getParamArray(), command.isFromDevice(), command.getData());
                    } else if (command.getCmdId() == 60) {
                        Log.d(TAG, "queue) 處理 command 是 device 來的 ->  CMD_PLAN_TRIP action = " + command.getCmdAction());
                        newSettingUtil.checkDeviceCapability(command.getCmdId(), command.getCmdAction(),
                                command.getParamArray(), command.isFromDevice(), command.getData());
                    } else if (command.getCmdId() == 68) {
                        Log.d(TAG, "queue) 顯示 -> CMD_SURPRISE_ME_DISTANCE");
                        newSettingUtil.checkDeviceCapability(command.getCmdId(), command.getCmdAction(),
                                command.getParamArray(), command.isFromDevice(), command.getData());
                    } else if (command.getCmdId() == 69) {
                        Log.d(TAG, "queue) 顯示 -> CMD_SURPRISE_ME_SELECT_ID");
                        newSettingUtil.checkDeviceCapability(command.getCmdId(), command.getCmdAction(),
                                command.getParamArray(), command.isFromDevice(), command.getData());
                    } else if (command.getCmdId() == 73) {
                        Log.d(TAG, "queue) 顯示 -> CMD_LIVE_TRACKING_INFO");
                        newSettingUtil.checkDeviceCapability(command.getCmdId(), command.getCmdAction(),
                                command.getParamArray(), command.isFromDevice(), command.getData());
                    } else if (command.getCmdId() == 75) {
                        Log.d(TAG, "queue) 顯示 -> CMD_GROUP_RIDE_INFO");
                        newSettingUtil.checkDeviceCapability(command.getCmdId(), command.getCmdAction(),
                                command.getParamArray(), command.isFromDevice(), command.getData());
                    } else if (command.getCmdId() == 76) {
                        Log.d(TAG, "queue) 顯示 -> CMD_GROUP_RIDE_MSG_ID");
                        newSettingUtil.checkDeviceCapability(command.getCmdId(), command.getCmdAction(),
                                command.getParamArray(), command.isFromDevice(), command.getData());
                    } else if (command.getCmdId() == 41) { //裝置 log 狀態
                        Log.d(TAG, "queue) 顯示 -> CMD_LOG_STATE");
                        newSettingUtil.checkDeviceCapability(command.getCmdId(), command.getCmdAction(),
                                command.getParamArray(), command.isFromDevice(), command.getData());
                    } else {
                        Log.e(TAG, "processCommands: 有其他是機器主動打來的CMD = " + command.getCmdId() + ", action = " + command.getCmdAction());
                    }
                    // No BLE write was started for a device report, so completion is signalled
                    // here to move on to the next entry.
                    commandCompleted();
                } else if (command.getData() != null) {

                    // A cmdType 4 data command claims the channel: it runs if nothing is recorded
                    // or the record is its own id. For example, with "23-4" recorded, cmdId 60
                    // defers; with "" it records "60-4" and proceeds.
                    if (isRunOneCmdFinish && command.getCmdType() == 4) {
                        Log.d(TAG, "action 現在的 nowRunCmdAction -> " + nowRunCmdAction);
                        if (!nowRunCmdAction.equals("") && !nowRunCmdAction.equals(String.valueOf(command.getCmdId()) + "-4")) {
                            bleProcessing = false;
                            Log.d(TAG, "queue) 檢查  有正在執行的 command -> " + nowRunCmdAction + ", 欲執行 -> " + command.getCmdAction());
                            return;
                        }

                        nowRunCmdAction = String.valueOf(command.getCmdId()) + "-4";

                        Log.d(TAG, "queue) 現在執行 (有data) command -> " + nowRunCmdAction + ", isFromDevice = " + command.isFromDevice());
                    }

                    //其餘的先 bypass 直接執行
                    //完成就移除
                    commandQueue.remove();
                    // Unlike the device-report branch, this leaves bleProcessing set until
                    // commandCompleted is called, unless the write fails immediately.
                    writeCharacteristic(command.getServiceUUID(), command.getCharacteristicUUID(), command.getData(), command.getType());

                } else if (command.getCmdType() == 0 || command.getCmdType() == 4) {
                    // This branch is reached only when getData() is null, so the logged data
                    // string stays empty.
                    if (SampleGattAttributes.commandQueueUtilLog) {

                        String data = "";
                        if (command.getData() != null) {
                            for (int i = 0; i < command.getData().length; i++) {
                                data += ParserUtil.getUnsignedByte(command.getData()[i]) + ", ";
                            }
                        }

                        Log.d(TAG, "queue) 其餘狀況執行 command -> " + data + "isFromDevice = " + command.isFromDevice());
                    }
                    //移除掉，要送了
                    commandQueue.remove();
                    // Written with null data, since a non-null payload would have taken the
                    // previous branch.
                    writeCharacteristic(command.getServiceUUID(), command.getCharacteristicUUID(), command.getData(), command.getType());

                } else {

                    //要一個一個執行，預防卡住所以放棄
                    if (isRunOneCmdFinish) {
                        // Entries with no data and a cmdType other than 0 or 4 get the same "-4"
                        // wait check as device reports.
                        Log.d(TAG, "action 現在的 nowRunCmdAction -> " + nowRunCmdAction);
                        boolean checkSameSendCommand = false;
                        try {
                            checkSameSendCommand = nowRunCmdAction.split("-")[1].equals("4");
                        } catch (Exception e) {
                        }
                        if (!nowRunCmdAction.equals("") && checkSameSendCommand) {
                            bleProcessing = false;
                            Log.d(TAG, "queue) 檢查  有正在執行的 command -> " + nowRunCmdAction + ", 欲執行 -> " + command.getCmdAction());
                            return;
                        }
                    }
                    // The remove sits inside the try; an empty queue at this point throws
                    // NoSuchElementException, which is logged, and processing still continues
                    // through commandCompleted.
                    try {
                        //完成就移除
                        commandQueue.remove();
                        //其餘的直接執行
                        newSettingUtil.checkDeviceCapability(command.getCmdId(), command.getCmdAction(),
                                command.getParamArray(), command.isFromDevice(), command.getData());
                    } catch (NoSuchElementException e) {
                        e.printStackTrace();
                    }
                    // checkDeviceCapability is called synchronously, so the next entry starts
                    // right after it returns.
                    commandCompleted();
                }

            } else if (command.getType() == 1) {
                // Type 1 entries are written without any channel or ordering checks.
                bleProcessing = true;
                commandQueue.remove();
                writeCharacteristic(command.getServiceUUID(), command.getCharacteristicUUID(), command.getData(), command.getType());
            } else if (command.getType() == BleCommandSetting.REGISTER_NOTIFY) {
                //註冊通知的
                Log.d(TAG, "Register Notify " + command.getCharacteristicUUID());
                // bleProcessing stays set after a successful registration, so the queue waits for
                // commandCompleted after the descriptor write.
                bleProcessing = true;

                //完成就移除
                commandQueue.remove();
                registerNotifyCallback(command.getServiceUUID(), command.getCharacteristicUUID());
            } else if (command.getType() == BleCommandSetting.REMOVE_NOTIFY) {
                Log.d(TAG, "Remove Notify " + command.getCharacteristicUUID());
                // The removal helper always calls commandCompleted itself, except when
                // mBluetoothGatt is null.
                bleProcessing = true;

                //完成就移除
                commandQueue.remove();
                removeNotifyCallback(command.getServiceUUID(), command.getCharacteristicUUID());
            } else {
                // An unknown type is thrown before it is removed and before bleProcessing is set.
                throw new RuntimeException("Unexpected BLE Command type " + command.getType());
            }
        } else {
            // An empty queue also drops every recorded abort.
            abortMap.clear();
        }
    }


    /**
     * Enables local notification, then writes the client configuration descriptor with the notify
     * value, or the indicate value when only indication is supported. Any failure along the way
     * (no characteristic, enable refused, no descriptor, write refused) calls commandCompleted so
     * the queue does not stall.
     */
    private void registerNotifyCallback(UUID serviceUUID, UUID characteristicUUID) {
        if (mBluetoothGatt == null) {
            return;
        }

        // getService may return null; findNotifyCharacteristic handles that by returning null.
        BluetoothGattService service = mBluetoothGatt.getService(serviceUUID);
        BluetoothGattCharacteristic notifyCharacteristic = findNotifyCharacteristic(service, characteristicUUID);
        boolean success = false;
        if (notifyCharacteristic != null) {
            success = mBluetoothGatt.setCharacteristicNotification(notifyCharacteristic, true);
            if (success) {
                BluetoothGattDescriptor descriptor = notifyCharacteristic.getDescriptor(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIGURATION_UUID);
                if (descriptor != null) {
                    // Notify is preferred when both bits are set. With neither bit set, only a
                    // warning is logged and the descriptor is still written with whatever value it
                    // already holds.
                    if ((notifyCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    } else if ((notifyCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                    } else {
                        Log.w(TAG, "Characteristic " + characteristicUUID + " does not have NOTIFY or INDICATE property set");
                    }
                    // A true result here means the write was started; completion of the queue step
                    // is left to commandCompleted.
                    success = mBluetoothGatt.writeDescriptor(descriptor);
                } else {
                    success = false;
                }
            }
        }

        if (!success) {
            commandCompleted();
        }
    }

    /**
     * Disables local notification. The descriptor lookup result is not used, and commandCompleted
     * runs whether or not any step succeeded.
     */
    private void removeNotifyCallback(UUID serviceUUID, UUID characteristicUUID) {
        if (mBluetoothGatt == null) {
            return;
        }

        BluetoothGattService service = mBluetoothGatt.getService(serviceUUID);
        BluetoothGattCharacteristic notifyCharacteristic = findNotifyCharacteristic(service, characteristicUUID);
        boolean success = false;
        if (notifyCharacteristic != null) {
            success = mBluetoothGatt.setCharacteristicNotification(notifyCharacteristic, false);
            if (success) {
                notifyCharacteristic.getDescriptor(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIGURATION_UUID);
            }
        }

        commandCompleted();

    }

    /**
     * Always writes with response through the peripheral, whatever writeType is passed. A false
     * return means the write did not start, so the queue is advanced here. A true return leaves
     * bleProcessing set.
     */
    private void writeCharacteristic(UUID serviceUUID, UUID characteristicUUID, byte[] data, int writeType) {
        boolean success;

        success = this.mPeripheral.writeCharacteristic(serviceUUID, characteristicUUID, data, WriteType.WITH_RESPONSE);

        if (!success) {
            commandCompleted();
        }
    }

    /**
     * Three-step lookup for a characteristic with this UUID: first one that can notify, else one
     * that can indicate, else whatever getCharacteristic returns, which may be null. This picks
     * the right one when a service lists duplicate UUIDs.
     */
    private BluetoothGattCharacteristic findNotifyCharacteristic(BluetoothGattService service, UUID characteristicUUID) {
        BluetoothGattCharacteristic characteristic = null;

        if (service == null) {
            Log.d(TAG, "BluetoothGattService is null");
            return null;
        }

        List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();

        // Loop through available characteristics to find the one with the given UUID and try to find the right one in the event of duplicates
        for (BluetoothGattCharacteristic c : characteristics) {
            // In each loop, the first match in list order wins.
            if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0 && characteristicUUID.equals(c.getUuid())) {
                characteristic = c;
                break;
            }
        }

        // Check for characteristic with INDICATE property set
        if (characteristic == null) {
            // Loop through available characteristics to find the one with the given UUID and try to find the right one in the event of duplicates
            for (BluetoothGattCharacteristic c : characteristics) {
                if ((c.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0 && characteristicUUID.equals(c.getUuid())) {
                    characteristic = c;
                    break;
                }
            }
        }

        // As a last resort, try and find ANY characteristic with this UUID, even if it doesn't have the correct properties
        if (characteristic == null) {
            // Last resort may return a characteristic without notify or indicate properties, or
            // null.
            characteristic = service.getCharacteristic(characteristicUUID);
        }

        return characteristic;
    }

    /**
     * Picks the first characteristic with this UUID that supports the requested write mode:
     * writeType 1 maps to write-without-response, and any other value to plain write. Otherwise it
     * falls back to getCharacteristic. service must be non-null.
     */
    private BluetoothGattCharacteristic findWritableCharacteristic(BluetoothGattService service, UUID characteristicUUID, int writeType) {
        BluetoothGattCharacteristic characteristic = null;

        // get write property
        int writeProperty = BluetoothGattCharacteristic.PROPERTY_WRITE;
        if (writeType == 1) {
            writeProperty = BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
        }

        List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
        Iterator<BluetoothGattCharacteristic> iterator = characteristics.iterator();

        while (iterator.hasNext()) {
            BluetoothGattCharacteristic c = iterator.next();
            if ((c.getProperties() & writeProperty) != 0 && characteristicUUID.equals(c.getUuid())) {
                characteristic = c;
                break;
            }
        }

        if (characteristic == null) {
            characteristic = service.getCharacteristic(characteristicUUID);
        }

        return characteristic;
    }


    /**
     * Reads the private mDeviceBusy flag of the BluetoothGatt instance by reflection. A missing or
     * inaccessible field is logged and reported as not busy; a null mBluetoothGatt or a null field
     * value is not caught.
     */
    private boolean isDeviceBusy() {
        boolean isBusy = false;
        try {
            // The unboxing cast needs the field to hold a Boolean.
            isBusy = (Boolean) readField(mBluetoothGatt, "mDeviceBusy");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return isBusy;
    }

    /**
     * Looks only at fields declared on the object's runtime class, not on its superclasses, and
     * lifts access checks before reading.
     */
    private Object readField(Object object, String fieldName) throws IllegalAccessException, NoSuchFieldException {
        Field f = object.getClass().getDeclaredField(fieldName);
        f.setAccessible(true);
        return f.get(object);
    }

    /**
     * cmdType 0 always gives 0, whatever the id. Otherwise each listed cmdId has a base value,
     * with 300 for all others, and calCmdPriorityByType adds the type offset. Examples: cmdId 24,
     * type 2 gives 280 + 3 = 283; cmdId 99, type 5 gives 300 + 1 = 301. Which end of the queue a
     * value lands at depends on BleCommandSetting's ordering.
     */
    private int decideCmdPriority(int cmdId, int cmdType) {
        if (cmdType == 0) {
            return 0;
        }
        int priority = 0;
        switch (cmdId) {
            case 20:
                priority = calCmdPriorityByType(150, cmdType);
                break;
            case 37:
                priority = calCmdPriorityByType(200, cmdType);
                break;
            case 39:
                priority = calCmdPriorityByType(170, cmdType);
                break;
            case 41:
                priority = calCmdPriorityByType(250, cmdType);
                break;
            case 47:
                priority = calCmdPriorityByType(100, cmdType);
                break;
            case 52:
                priority = calCmdPriorityByType(110, cmdType);
                break;
            case 57:
                priority = calCmdPriorityByType(190, cmdType);
                break;
            case 63:
                priority = calCmdPriorityByType(260, cmdType);
                break;
            case 65:
                priority = calCmdPriorityByType(160, cmdType);
                break;
            case 71:
                priority = calCmdPriorityByType(120, cmdType);
                break;
            case 23:
                priority = calCmdPriorityByType(154, cmdType);
                break;
            case 24:
                priority = calCmdPriorityByType(280, cmdType);
                break;
            case 29:
                priority = calCmdPriorityByType(180, cmdType);
                break;
            case 30:
                priority = calCmdPriorityByType(270, cmdType);
                break;
            default:
                priority = calCmdPriorityByType(300, cmdType);
                break;
        }
        return priority;
    }

    /**
     * Offsets are +2 for type 1, +3 for type 2, 0 for type 4 and +1 for type 5; any other type
     * leaves the base unchanged, so type 3 on cmdId 20 stays 150.
     */
    private int calCmdPriorityByType(int priority, int cmdType) {
        switch (cmdType) {
            case 1:
                priority = priority + 2;
                break;
            case 2:
                priority = priority + 3;
                break;
            case 4:
                priority = priority + 0;
                break;
            case 5:
                priority = priority + 1;
                break;
            default:
                break;
        }
        return priority;
    }

}
