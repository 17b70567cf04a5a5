/*
 * Runs every BLE operation for one peripheral through a single priority queue, so that only one
 * operation is in flight at a time. Commands are wrapped as BleCommandSetting objects by the
 * queueWrite* methods and added through queueCommand, which drops duplicate setting-channel
 * entries and starts processCommands when the queue is idle. processCommands takes the head and
 * either writes it to the peripheral, registers or removes a notification, or passes it to
 * NewSettingUtil.checkDeviceCapability. The shared flags bleProcessing, nowRunCmdAction,
 * isRunOneCmdFinish and isRunningSettingLongCmd decide whether the head may run now or must wait.
 * Each in-flight operation must end with a call to commandCompleted, which clears bleProcessing
 * and moves on to the next command.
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
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.UUID;
import java.util.concurrent.PriorityBlockingQueue;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommandBbcpQueueUtil {
    
    
    private static final String TAG = CommandBbcpQueueUtil.class.getSimpleName();
    /**
     * Queue order comes from BleCommandSetting's natural ordering, which uses the value built by
     * decideCmdPriority. The head is read with peek() and removed only once it is actually
     * dispatched, so a command that has to wait stays at the head.
     */
    private PriorityBlockingQueue<BleCommandSetting> commandQueue;
    /**
     * True while a command is in flight. processCommands does nothing while it is set, and only
     * commandCompleted and the wait branches in processCommands clear it.
     */
    private boolean bleProcessing = false;
    BluetoothGatt mBluetoothGatt;
    Context mContext;
    BluetoothPeripheral mPeripheral;
    
    /**
     * Cleared to 0 by commandCompleted and not assigned anywhere else in this class.
     */
    public int nowRunCmdId = 0;
    /**
     * When true, processCommands checks nowRunCmdAction for a running type-4 action before it lets
     * a device command or a non-write setting command run.
     */
    public boolean isRunOneCmdFinish = true;
    /**
     * While true, only setting-channel commands with cmdType 0 are dispatched, and any other
     * setting-channel command at the head waits.
     */
    public boolean isRunningSettingLongCmd = false;
    /**
     * Takes the form "<cmdId>-4" once a type-4 setting write with data starts. An empty string
     * means no such action is recorded, and only a value whose second "-" part is "4" counts as
     * busy.
     */
    public String nowRunCmdAction = "";
    /**
     * Filled by putInAbortMap and cleared by processCommands whenever it finds the queue empty, so
     * entries last only until the queue drains.
     */
    public Map<String, Object> abortMap = new HashMap<>();
    
    /**
     * Receives every command that is handled in software rather than written. It must be set
     * through setNewSettingUtil before such a command reaches the head, or processCommands fails
     * on a null reference.
     */
    NewSettingUtil newSettingUtil;
    
    /**
     * Only the peripheral and the queue are set here. mBluetoothGatt is left null, so the notify
     * methods return early unless it is assigned elsewhere.
     */
    public CommandBbcpQueueUtil(Context context,BluetoothPeripheral peripheral) {
        mContext = context;
        mPeripheral = peripheral;
        commandQueue = new PriorityBlockingQueue<>();
    }
    
    /**
     * Stores the abort request only while commands are still queued. With an empty queue it is
     * skipped, because processCommands would clear it on its next empty check anyway.
     */
    public void putInAbortMap(String key, JSONObject params) {
        if (commandQueue == null || commandQueue.isEmpty()) {
            Log.d(TAG, "putInAbortMap: commandQueue 空的，不需要加入這個 abort -> " + key);
        } else {
            abortMap.put(key, params);
            Log.d(TAG, "putInAbortMap: 加入這個 abort -> " + key);
        }
    }
    
    public void setNewSettingUtil(NewSettingUtil settingUtil) {
        this.newSettingUtil = settingUtil;
    }
    
    /**
     * Marks the command as coming from the device (isFromDevice true) and attaches no parameter
     * array. processCommands routes such commands to the device branch, which dispatches by cmdId
     * to checkDeviceCapability instead of writing them.
     */
    public void queueWriteFromDevice(int dataType, int type, String cmdAction, UUID serviceUUID, UUID characteristicUUID, byte[] value, int writeType) {
        if (SampleGattAttributes.commandQueueUtilLog) {
            Log.d(TAG, "queueWriteFromDevice:  cmdId = " + dataType + ", cmdAction = " + cmdAction);
        }
        
        // For example, dataType 24 with type 2 gives 280 + 3 = 283, and any type of 0 gives 0.
        int priority = CommandBbcpQueueUtil.this.decideCmdPriority(dataType, type);
        queueCommand(new BleCommandSetting(priority ,dataType, type, true, cmdAction, null,serviceUUID, characteristicUUID, value,writeType));
    }
    
    /**
     * Host-side write with no action and no parameters. The priority comes from the same
     * decideCmdPriority rule.
     */
    public void queueWrite(int dataType, int type, UUID serviceUUID, UUID characteristicUUID, byte[] value, int writeType) {
        int priority = CommandBbcpQueueUtil.this.decideCmdPriority(dataType, type);
        queueCommand(new BleCommandSetting(priority, dataType, type, false, null, null, serviceUUID, characteristicUUID, value, writeType));
    }
    /**
     * Host-side command that carries an action name and a JSON parameter array. A command with
     * null data takes the checkDeviceCapability path in processCommands when its cmdType is not 0
     * or 4.
     */
    public void queueWrite(int dataType, int type, String cmdAction, JSONArray paramArr, UUID serviceUUID, UUID characteristicUUID, byte[] value, int writeType ) {
        int priority = CommandBbcpQueueUtil.this.decideCmdPriority(dataType, type);
        queueCommand(new BleCommandSetting(priority, dataType, type, false, cmdAction, paramArr, serviceUUID, characteristicUUID, value, writeType));
    }
    
    /**
     * Raw protocol writes skip decideCmdPriority and always get priority 80, with cmdType -1.
     */
    public void queueWriteForBbcp(UUID serviceUUID, UUID characteristicUUID, byte[] value, int writeType) {
        int dataType = -1;
        // Only command-channel packets are tagged with an id. For example, a value whose first
        // byte is 0x18 gets dataType 24, while writes to any other characteristic, or empty ones,
        // keep -1.
        if (characteristicUUID.equals(SampleGattAttributes.COMMAND_CHANNEL_UUID)) {
            if (value != null && value.length > 0) {
                dataType = ParserUtil.getUnsignedByte(value[0]);
            }
        }
        queueCommand(new BleCommandSetting(80,dataType, -1, false,serviceUUID, characteristicUUID, value,writeType));
    }
    
    
    /**
     * Clears the in-flight flag before emptying the queue. Any later queueCommand then starts
     * processing at once.
     */
    public void queueCleanup() {
        bleProcessing = false;
        
        // Polls until null, which removes every entry, including ones added by other threads
        // during the loop.
        while (commandQueue.poll() != null) {
        }
    }
    
    /**
     * Duplicates are detected only for setting-channel commands. Two are equal when priority,
     * cmdId and cmdType all match, so data and parameters are not compared.
     */
    private boolean isCommandRepeat(BleCommandSetting command) {
        if (command.getCharacteristicUUID().equals(SampleGattAttributes.SETTING_CHANNEL_UUID)) {
            for (BleCommandSetting item : commandQueue) {
                // A second request with a different payload but the same id and type is therefore
                // dropped while the first is still waiting.
                if (item.getPriority() == command.getPriority() && item.getCmdId() == command.getCmdId() && item.getCmdType() == command.getCmdType()) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Entry point for every queueWrite* method. It builds the debug text, adds the command unless
     * it is a duplicate, and then starts processing when nothing is in flight.
     */
    public void queueCommand(BleCommandSetting command) {
        boolean isRepeat = isCommandRepeat(command);
        
        String debugStr = "";
        if (command.getType() == BleCommandSetting.REGISTER_NOTIFY) {
            debugStr = "REGISTER_NOTIFY: " + command.getCharacteristicUUID();
        } else if (command.getType() == BleCommandSetting.REMOVE_NOTIFY) {
            debugStr = "REMOVE_NOTIFY: " + command.getCharacteristicUUID();
        } else {
            if (command.getData() != null) {
                if (command.isFromDevice()) {
                    debugStr += "從device 來的 -> ";
                }
                for (int i = 0; i < command.getData().length; i++) {
                    debugStr += ParserUtil.getUnsignedByte(command.getData()[i]) + ", ";
                }
            } else {
                debugStr += "沒有 data 的 command: " + command.getCmdId() + ", ";
                debugStr += "CmdAction: " + command.getCmdAction();
            }
        }
        
        if (!isRepeat) {
            if (SampleGattAttributes.commandQueueUtilLog) {
                // Commands 24 and 39 are logged only when settingLogFromDevice is also on, which
                // keeps them out of the normal queue log.
                if (command.getCmdId() != 24 && command.getCmdId() != 39) {
                    Log.d(TAG, "queue) add command -> " + debugStr);
                } else {
                    if (SampleGattAttributes.settingLogFromDevice) {
                        Log.d(TAG, "queue) add command -> " + debugStr);
                    }
                }
            }
            // A duplicate is not added, but the code still falls through to the processing kick
            // below.
            commandQueue.add(command);
            
            if (SampleGattAttributes.commandQueueUtilLog) {//showQueue-List  資料
                String queueStr = "";
                for (BleCommandSetting q : commandQueue) {
                    if (q.getCmdAction() != null) {
                        queueStr = "cmdId [" + q.getCmdId() + "] cmdAction [" + q.getCmdAction() + "] priority [" + q.getPriority() + "] ,";
                    } else {
                        if (q.getData() != null) {
                            String data = "";
                            for (int i = 0; i < q.getData().length; i++) {
                                data += ParserUtil.getUnsignedByte(q.getData()[i]) + ", ";
                            }
                            queueStr = " data [" + data + "] priority [" + q.getPriority() + "] ,";
                        }
                    }
                    Log.d(TAG, "queueCommand: 目前queue 有 -> " + queueStr);
                }
            }
        } else {
            Log.d(TAG, "queue) queue 中已有重複 not add command -> " + debugStr);
        }
        
        // While a command is in flight, the new one just waits. The next commandCompleted picks it
        // up.
        if (!bleProcessing) {
            processCommands();
        }
    }
    
    /**
     * Must be called when the in-flight operation ends. In this class that happens only on failed
     * writes, failed notify registration, notify removal and software-handled commands, so a
     * successful write or descriptor write relies on an outside call here to release the queue.
     */
    public void commandCompleted() {
        nowRunCmdId = 0;
        
        // Cleared before processCommands runs, because processCommands returns at once while it is
        // set.
        bleProcessing = false;
        
        try {
            // Sleeps for 5 ms on the caller's thread before the next dispatch. An interrupt is
            // only printed and does not stop the dispatch.
            Thread.sleep(5);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Because software-handled commands end by calling commandCompleted, a run of such
        // commands is worked through recursively from here.
        processCommands();
    }
    
    /**
     * Dispatches at most one command per call, from the head of the queue. Each path either sets
     * bleProcessing and waits for commandCompleted, or clears bleProcessing and leaves the head in
     * place so it can be retried.
     */
    public void processCommands() {
        
        // Stops a second dispatch while one is in flight. queueCommand and commandCompleted both
        // rely on this guard.
        if (bleProcessing) {
            return;
        }
        // peek() leaves the command in the queue. Each branch below decides for itself whether to
        // remove it.
        BleCommandSetting command = commandQueue.peek();
        if (SampleGattAttributes.commandQueueUtilLog && command != null) {
            String data = "";
            if (command.getData() != null) {
                for (int i = 0; i < command.getData().length; i++) {
                    data += ParserUtil.getUnsignedByte(command.getData()[i]) + ", ";
                }
            }
            try {
                Log.d(TAG, "processCommands: 現在從queue 取出 cmdId = " + command.getCmdId() +
                        (command.getCmdAction() != null ? ", CmdAction = " + command.getCmdAction() : "") +
                        (command.getParamArray() != null ? ", ParamArray = " + command.getParamArray().toString() : "") +
                        (command.getData() != null ? ", raw = " + data : "")
                );
            } catch (Exception e) {
            }
        }
        // A null head means the queue is empty, which also ends all pending abort entries (see the
        // else branch).
        if (command != null) {
            // Type 2 covers write-with-response commands, and writeCharacteristic receives this
            // type, so they go out as WITH_RESPONSE. The setting-channel rules below apply only
            // inside this branch.
            if (command.getType() == 2) {
                bleProcessing = true;
                // Writes to any characteristic other than the setting channel skip every busy and
                // long-command check.
                if (!command.getCharacteristicUUID().equals(SampleGattAttributes.SETTING_CHANNEL_UUID)) {
                    commandQueue.remove();
                    writeCharacteristic(command.getServiceUUID(), command.getCharacteristicUUID(), command.getData(), command.getType());
                    return;
                }
                
                // During a long setting command, only cmdType 0 commands go through. Any other
                // head is left in place with the flag cleared, so it waits until the flag is
                // turned off and processCommands runs again.
                if (isRunningSettingLongCmd) {
                    if (command.getCmdType() == 0) {
                        commandQueue.remove();
                        writeCharacteristic(command.getServiceUUID(), command.getCharacteristicUUID(), command.getData(), command.getType());
                    } else {
                        bleProcessing = false;
                    }
                    return;
                }
                // Device-originated commands are never written back. They are removed, passed to
                // checkDeviceCapability according to their cmdId, and completed right away.
                if (command.isFromDevice()) {
                    Log.d(TAG, "queue) 處理 command 是 device 來的");
                    
                    
                    // The busy check uses the same "<id>-4" rule as below. For example, "60-4"
                    // splits into ["60", "4"] and counts as busy, while "" splits into one
                    // element, throws, and stays not busy.
                    if (isRunOneCmdFinish) {
                        Log.d(TAG, "command 是 device 來的 現在的 nowRunCmdAction -> " + nowRunCmdAction);
                        
                        boolean isDeviceBusy = false;
                        
                        try {
                            String[] cmdArr = nowRunCmdAction.split("-");
                            isDeviceBusy = cmdArr[1].equals("4");
                        } catch (Exception e) {
                        
                        }
                        
                        // If a type-4 action is running, the device command stays at the head and
                        // bleProcessing is cleared, so later commands behind it are not reached
                        // until nowRunCmdAction changes.
                        if (!nowRunCmdAction.equals("") && isDeviceBusy) {
                            Log.d(TAG, "queue) 檢查  有正在執行的 command -> " + nowRunCmdAction +
                                    ", 欲執行 command 是 device 來的-> " + command.getCmdAction());
                            bleProcessing = false;
                            return;
                        }
                    }
                    
                    commandQueue.remove();
                    
                    // Ids 24, 39 and 52 are passed with fixed action names. The other listed ids
                    // pass the command's own action, and any unlisted id is only logged.
                    if (command.getCmdId() == 24) {
                        if (SampleGattAttributes.settingLogFromDevice) {
                            Log.d(TAG, "queue) 顯示 -> showDeviceBattery");
                        }
                        
                        Log.d(TAG, "queue) 顯示 -> CMD-24 checkDeviceCapability" );
                        newSettingUtil.checkDeviceCapability(command.getCmdId(), "set.battery", command.getParamArray(), command.isFromDevice(), command.getData());
                    } else if (command.getCmdId() == 39) {
                        if (SampleGattAttributes.settingLogFromDevice) {
                            Log.d(TAG, "queue) 顯示 -> show DEV_NOTIFY");
                        }
                        newSettingUtil.checkDeviceCapability(command.getCmdId(), "set.dev.notify", command.getParamArray(), command.isFromDevice(), command.getData());
                    } else if (command.getCmdId() == 52) {
                        Log.d(TAG, "queue) 顯示 -> show BT_HANDSHAKE_PAYLOAD");
                        newSettingUtil.checkDeviceCapability(command.getCmdId(), "set.handshake_payload", command.getParamArray(), command.isFromDevice(), command.getData());
                    } else if (command.getCmdId() == 23) {
                        Log.d(TAG, "queue) 顯示 -> show CMD_WIFI");
                        newSettingUtil.checkDeviceCapability(command.getCmdId(), command.getCmdAction(), command.getParamArray(), command.isFromDevice(), command.getData());
                    } else if (command.getCmdId() == 32) {
                        Log.d(TAG, "queue) 顯示 -> show CMD_MAP");
                        newSettingUtil.checkDeviceCapability(command.getCmdId(), command.getCmdAction(), command.getParamArray(), command.isFromDevice(), command.getData());
                    } else if (command.getCmdId() == 63) {
                        Log.d(TAG, "queue) 顯示 -> show CMD_DEV_INFORM");
                        newSettingUtil.checkDeviceCapability(command.getCmdId(), command.getCmdAction(), command.getParamArray(), command.isFromDevice(), command.getData());
                    } else if (command.getCmdId() == 31) {
                        Log.d(TAG, "queue) 顯示 -> show CMD_BIKE");
                        newSettingUtil.checkDeviceCapability(command.getCmdId(), command.getCmdAction(), command.getParamArray(), command.isFromDevice(), command.getData());
                    } else if (command.getCmdId() == 37) {
                        Log.d(TAG, "queue) 顯示 -> show CMD_SERVEREE");
                        newSettingUtil.checkDeviceCapability(command.getCmdId(), command.getCmdAction(), command.getParamArray(), command.isFromDevice(), command.getData());
                    } else if (command.getCmdId() == 59) {
                        Log.d(TAG, "queue) 顯示 -> show CMD_SPEECH_TO_TEXT");
                        newSettingUtil.checkDeviceCapability(command.getCmdId(), command.getCmdAction(), command.getParamArray(), command.isFromDevice(), command.getData());
                    } else if (command.getCmdId() == 60) {
                        Log.d(TAG, "queue) 處理 command 是 device 來的 ->  CMD_PLAN_TRIP action = " + command.getCmdAction());
                        newSettingUtil.checkDeviceCapability(command.getCmdId(), command.getCmdAction(), command.getParamArray(), command.isFromDevice(), command.getData());
                    } else if (command.getCmdId() == 68) {
                        Log.d(TAG, "queue) 顯示 -> CMD_SURPRISE_ME_DISTANCE");
                        newSettingUtil.checkDeviceCapability(command.getCmdId(), command.getCmdAction(), command.getParamArray(), command.isFromDevice(), command.getData());
                    } else if (command.getCmdId() == 69) {
                        Log.d(TAG, "queue) 顯示 -> CMD_SURPRISE_ME_SELECT_ID");
                        newSettingUtil.checkDeviceCapability(command.getCmdId(), command.getCmdAction(), command.getParamArray(), command.isFromDevice(), command.getData());
                    } else if (command.getCmdId() == 73) {
                        Log.d(TAG, "queue) 顯示 -> CMD_LIVE_TRACKING_INFO");
                        newSettingUtil.checkDeviceCapability(command.getCmdId(), command.getCmdAction(), command.getParamArray(), command.isFromDevice(), command.getData());
                    } else if (command.getCmdId() == 75) {
                        Log.d(TAG, "queue) 顯示 -> CMD_GROUP_RIDE_INFO");
                        newSettingUtil.checkDeviceCapability(command.getCmdId(), command.getCmdAction(), command.getParamArray(), command.isFromDevice(), command.getData());
                    } else if (command.getCmdId() == 76) {
                        Log.d(TAG, "queue) 顯示 -> CMD_GROUP_RIDE_MSG_ID");
                        newSettingUtil.checkDeviceCapability(command.getCmdId(), command.getCmdAction(), command.getParamArray(), command.isFromDevice(), command.getData());
                    } else if (command.getCmdId() == 41) {
                        Log.d(TAG, "queue) 顯示 -> CMD_LOG_STATE");
                        newSettingUtil.checkDeviceCapability(command.getCmdId(), command.getCmdAction(), command.getParamArray(), command.isFromDevice(), command.getData());
                    } else {
                        Log.e(TAG, "processCommands: 有其他是機器主動打來的CMD = " + command.getCmdId() + ", action = " + command.getCmdAction());
                    }
                    // Completes at once because nothing is sent to the peripheral, which moves on
                    // to the next queued command.
                    commandCompleted();
                    return;
                }
                
                // A setting command with data and cmdType 4 claims nowRunCmdAction. It is allowed
                // when nothing is recorded or when the same id is already recorded, so "24-4" lets
                // another command 24 of type 4 run but blocks command 23 of type 4.
                if (command.getData() != null) {
                    //檢查設備是否不能預執行command，或者正忙碌中
                    if (isRunOneCmdFinish && command.getCmdType() == 4) {
                        Log.d(TAG, "action 現在的 nowRunCmdAction -> " + nowRunCmdAction);
                        // On a conflict the command stays at the head and the in-flight flag is
                        // cleared without removing anything.
                        if (!nowRunCmdAction.equals("") && !nowRunCmdAction.equals(command.getCmdId() + "-4")) {
                            Log.d(TAG, "queue) 檢查  有正在執行的 command -> " + nowRunCmdAction +
                                    ", 欲執行 -> " + command.getCmdAction());
                            bleProcessing = false;
                            return;
                        } else {
                            // Recorded before the write is sent. Nothing in this class clears it
                            // again, so other type-4 setting writes stay blocked until outside
                            // code resets the field.
                            nowRunCmdAction = command.getCmdId() + "-4";
                            Log.d(TAG, "queue) 現在執行 (有data) command -> " + nowRunCmdAction + ", isFromDevice = " + command.isFromDevice());
                        }
                    }
                    // Setting writes with data, whether type 4 or any other cmdType, are removed
                    // and sent here and wait for commandCompleted.
                    commandQueue.remove();
                    writeCharacteristic(command.getServiceUUID(), command.getCharacteristicUUID(), command.getData(), command.getType());
                    return;
                }
                // This is reached only when data is null, so the log below always prints an empty
                // data string.
                if (command.getCmdType() == 0 || command.getCmdType() == 4) {
                    if (SampleGattAttributes.commandQueueUtilLog) {
                        String data = "";
                        if (command.getData() != null) {
                            for (int i = 0; i < command.getData().length; i++) {
                                data += ParserUtil.getUnsignedByte(command.getData()[i]) + ", ";
                            }
                        }
                        Log.d(TAG, "queue) 其餘狀況執行 command -> " + data + "isFromDevice = " + command.isFromDevice());
                    }
                    commandQueue.remove();
                    writeCharacteristic(command.getServiceUUID(), command.getCharacteristicUUID(), command.getData(), command.getType());
                    
                } else {
                    // Any other cmdType with no data is handled in software, but not while a
                    // type-4 action is recorded as busy. In that case it waits at the head like
                    // the device branch does.
                    if (isRunOneCmdFinish) {
                        Log.d(TAG, "action 現在的 nowRunCmdAction -> " + nowRunCmdAction);
                        
                        boolean isDeviceBusy = false;

                        try {
                            
                            String[] cmdArr = nowRunCmdAction.split("-");
                            isDeviceBusy = cmdArr[1].equals("4");
                        } catch (Exception e) {
                        
                        }

                        if (!nowRunCmdAction.equals("") && isDeviceBusy) {
                            Log.d(TAG, "queue) 檢查  有正在執行的 command -> " + nowRunCmdAction +
                                    ", 欲執行 -> " + command.getCmdAction());
                    
                            bleProcessing = false;
                            return;
                        }
                    }
                    // remove() throws NoSuchElementException on an empty queue. That exception is
                    // printed, and commandCompleted still runs.
                    try {
                        commandQueue.remove();
                        newSettingUtil.checkDeviceCapability(command.getCmdId(), command.getCmdAction(), command.getParamArray(), command.isFromDevice(), command.getData());
                    } catch (NoSuchElementException e) {
                        e.printStackTrace();
                    }
                    
                    // Releases the queue at once because checkDeviceCapability sent nothing
                    // through this class.
                    commandCompleted();
                }
                
                
            } else if (command.getType() == 1) {
                // Type 1 is sent through writeCharacteristic as WITHOUT_RESPONSE. bleProcessing
                // still stays set until commandCompleted is called.
                bleProcessing = true;
                
                commandQueue.remove();
                writeCharacteristic(command.getServiceUUID(), command.getCharacteristicUUID(), command.getData(), command.getType());
            } else if (command.getType() == BleCommandSetting.REGISTER_NOTIFY) {
                // Notification setup is asynchronous. On success the queue waits for
                // commandCompleted, and on failure registerNotifyCallback completes the command
                // itself.
                Log.d(TAG, "Register Notify " + command.getCharacteristicUUID());
                bleProcessing = true;
                commandQueue.remove();
                registerNotifyCallback(command.getServiceUUID(), command.getCharacteristicUUID());
                
            } else if (command.getType() == BleCommandSetting.REMOVE_NOTIFY) {
                Log.d(TAG, "Remove Notify " + command.getCharacteristicUUID());
                bleProcessing = true;
                commandQueue.remove();
                removeNotifyCallback(command.getServiceUUID(), command.getCharacteristicUUID());
                
            } else {
                // Any other type stops processing with an exception and leaves the command at the
                // head of the queue.
                throw new RuntimeException("Unexpected BLE Command type " + command.getType());
            }
        } else {
            // An empty queue ends all abort requests, which matches putInAbortMap refusing them
            // while the queue is empty.
            abortMap.clear();
        }
    }
    
    /**
     * Turns on local notification for the characteristic, then writes the client configuration
     * descriptor with the notify value or the indicate value. Any failed step sets result to
     * false.
     */
    private void registerNotifyCallback(UUID serviceUUID, UUID characteristicUUID) {
        boolean result = true;
        // Returns before any GATT call. commandCompleted is not called on this path.
        if (mBluetoothGatt == null) return;
        
        BluetoothGattService gattService = mBluetoothGatt.getService(serviceUUID);
        BluetoothGattCharacteristic notifyCharacteristic = findNotifyCharacteristic(gattService, characteristicUUID);
        if (notifyCharacteristic != null) {
            if (mBluetoothGatt.setCharacteristicNotification(notifyCharacteristic, true)) {
                // The descriptor must be written as well as setCharacteristicNotification, because
                // the peripheral only starts sending once the configuration descriptor is written.
                BluetoothGattDescriptor descriptor = notifyCharacteristic.getDescriptor(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIGURATION_UUID);
                if (descriptor != null) {
                    // NOTIFY is preferred when both properties are present. If neither is present,
                    // the descriptor is written with whatever value it already holds.
                    if ((notifyCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    } else if ((notifyCharacteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                    } else {
                        Log.w(TAG, "Characteristic " + characteristicUUID + " does not have NOTIFY or INDICATE property set");
                    }
                    
                    // A descriptor write that was accepted completes asynchronously. That is why
                    // success leaves bleProcessing set.
                    if (!mBluetoothGatt.writeDescriptor(descriptor)) {
                        result = false;
                    }
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        
        // Only failure completes the command here, which stops the queue from stalling on a write
        // that will never call back.
        if (!result) {
            commandCompleted();
        }
        
    }
    
    /**
     * Turns off local notification and completes the command right away, whether or not the
     * characteristic was found.
     */
    private void removeNotifyCallback(UUID serviceUUID, UUID characteristicUUID) {
        if (mBluetoothGatt == null) return;
        
        BluetoothGattService gattService = mBluetoothGatt.getService(serviceUUID);
        BluetoothGattCharacteristic notifyCharacteristic = findNotifyCharacteristic(gattService, characteristicUUID);
        if (notifyCharacteristic != null && mBluetoothGatt.setCharacteristicNotification(notifyCharacteristic, false)) {
            notifyCharacteristic.getDescriptor(SampleGattAttributes.CLIENT_CHARACTERISTIC_CONFIGURATION_UUID);
        }
        
        // Called on every path except a null mBluetoothGatt, so the queue moves on without waiting
        // for a callback.
        commandCompleted();
    }
    
    /**
     * Writes through the blessed peripheral. The writeType argument here is the command's type, so
     * 2 maps to WITH_RESPONSE and any other value maps to WITHOUT_RESPONSE.
     */
    private void writeCharacteristic(UUID serviceUUID, UUID characteristicUUID, byte[] data, int writeType) {
        boolean result = true;
        if (writeType == 2) {
            result = mPeripheral.writeCharacteristic(serviceUUID, characteristicUUID, data, WriteType.WITH_RESPONSE);
        } else {
            result = mPeripheral.writeCharacteristic(serviceUUID, characteristicUUID, data, WriteType.WITHOUT_RESPONSE);
        }
        // The peripheral's boolean result is treated as acceptance. A rejected write is completed
        // at once, and an accepted one waits for an outside commandCompleted call.
        if (!result) {
            commandCompleted();
        }
        
    }
    
    /**
     * Searches in three steps: a NOTIFY-capable characteristic with the UUID, then an
     * INDICATE-capable one, then whatever the service returns for the UUID. The result can be
     * null.
     */
    private BluetoothGattCharacteristic findNotifyCharacteristic(BluetoothGattService gattService, UUID characteristicUUID) {
        BluetoothGattCharacteristic charaTarget = null;
        if (gattService == null) {
            Log.d(TAG, "BluetoothGattService is null");
            return charaTarget;
        }
        // The first match in list order wins in each pass, which matters only when a service
        // exposes the same UUID more than once.
        List<BluetoothGattCharacteristic> characteristicList = gattService.getCharacteristics();
        for (BluetoothGattCharacteristic chara : characteristicList) {
            if ((chara.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                if (characteristicUUID.equals(chara.getUuid())) {
                    charaTarget = chara;
                    break;
                }
            }
        }
        if (charaTarget != null) {
            return charaTarget;
        }
        
        // Reached only when no NOTIFY-capable match was found.
        for (BluetoothGattCharacteristic chara : characteristicList) {
            if ((chara.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0) {
                if (characteristicUUID.equals(chara.getUuid())) {
                    charaTarget = chara;
                    break;
                }
            }
        }
        if (charaTarget == null) {
            // This last step ignores properties, so a characteristic without NOTIFY or INDICATE
            // can still be returned. registerNotifyCallback then logs a warning for it.
            charaTarget = gattService.getCharacteristic(characteristicUUID);
        }
        return charaTarget;
    }
    
    /**
     * Same search pattern as findNotifyCharacteristic, but it matches on a single write property
     * chosen by writeType.
     */
    private BluetoothGattCharacteristic findWritableCharacteristic(BluetoothGattService gattService, UUID characteristicUUID, int writeType) {
        
        BluetoothGattCharacteristic charaTarget = null;
        int writeProperty = BluetoothGattCharacteristic.PROPERTY_WRITE;
        // writeType 1 requires PROPERTY_WRITE_NO_RESPONSE, and any other value requires
        // PROPERTY_WRITE.
        if (writeType == 1) {
            writeProperty = BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE;
        }
        List<BluetoothGattCharacteristic> characteristicList = gattService.getCharacteristics();
        for (BluetoothGattCharacteristic chara : characteristicList) {
            if ((chara.getProperties() & writeProperty) != 0) {
                if (characteristicUUID.equals(chara.getUuid())) {
                    charaTarget = chara;
                    break;
                }
            }
        }
        // The fallback again ignores properties and returns whatever the service holds for the
        // UUID, which may be null.
        if (charaTarget == null) {
            charaTarget = gattService.getCharacteristic(characteristicUUID);
        }
        return charaTarget;
    }
    
    private static long CMD_CHECK_DEVICE_BUSY_TIMEOUT = 500;
    /**
     * Reads BluetoothGatt's non-public "mDeviceBusy" field by reflection. It returns false when
     * the field is missing or cannot be accessed.
     */
    private boolean isDeviceBusy() {
        boolean isDeviceBusy = false;
        
        try {
            isDeviceBusy = (Boolean) readField(mBluetoothGatt,"mDeviceBusy");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return isDeviceBusy;
    }
    
    /**
     * getDeclaredField searches only the runtime class itself, not its superclasses, so a field
     * declared in a parent class throws NoSuchFieldException.
     */
    private Object readField(Object ref ,String field) throws IllegalAccessException, NoSuchFieldException {
        Field f = ref.getClass().getDeclaredField(field);
        // Needed because the field is not public. Without it, f.get throws IllegalAccessException.
        f.setAccessible(true);
        return f.get(ref);
    }
    
    /**
     * Builds the queue priority from a base value for each command id plus a small offset for the
     * command type. Ids without their own case get 300.
     */
    private int decideCmdPriority(int dataType, int type) {
        int priority = 0;
        
        // Type 0 always gets 0, whatever the id, and skips the type offset.
        if (type == 0) {
            return priority;
        }
        // base priority per command id, adjusted by command type below
        switch (dataType) {
            case 29:
            case 30:
                priority = 180;
                break;
            case 24:
                priority = 280;
                break;
            case 23:
                priority = 154;
                break;
            case 20:
                priority = 150;
                break;
            case 37:
                priority = 200;
                break;
            case 39:
                priority = 170;
                break;
            case 41:
                priority = 250;
                break;
            case 47:
                priority = 100;
                break;
            case 52:
                priority = 110;
                break;
            case 57:
                priority = 190;
                break;
            case 63:
                priority = 260;
                break;
            case 65:
                priority = 160;
                break;
            case 71:
                priority = 120;
                break;
            default:
                priority = 300;
                break;
        }
        // For example, id 41 with type 5 gives 250 + 1 = 251, and id 99 with type 1 gives 300 + 2
        // = 302.
        priority = calCmdPriorityByType(priority, type);
        
        return priority;
    }
    
    /**
     * Adds 0 for type 4, 1 for type 5, 2 for type 1 and 3 for type 2, and leaves any other type
     * unchanged. Each offset is smaller than the gaps between the base values, so the id still
     * sets the main order.
     */
    private int calCmdPriorityByType(int priority, int type) {
        switch (type) {
            case 4:
                priority += 0;
                break;
            case 5:
                priority += 1;
                break;
            case 1:
                priority += 2;
                break;
            case 2:
                priority += 3;
                break;
        }
        
        return priority;
    }
    
}
