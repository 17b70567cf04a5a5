// Part of the simulated Bluetooth world behind the blessed-android stand-in (com.welie.blessed):
// stands in for the bike computer hardware the app pairs with. It speaks the app's protocols as
// the app's bleplugin code writes and reads them (the byte layouts the app leaves open are the
// ones fixed in bleplugin.DataUtil and bleplugin.ParserUtil): BBCP commands and transfers on the
// command/data channels, phone notifications on the notify channel, and setting frames on the
// setting channel.
package devicesim;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * One simulated bike computer ("Rider 420"). It advertises the filter service, serves its device
 * information, file list and FIT rides, takes uploads (routes, workouts, firmware parts, ini
 * files, altitude), phone notifications, and answers setting frames: capability queries, sets
 * (stored, acked) and gets (answered from what was set, or defaults), including the paired-sensor
 * list. Everything it received can be read back by tests.
 */
public class SimulatedBikeComputer implements SimulatedDevice {
    public static final String DEFAULT_ADDRESS = "C4:A5:3D:12:34:56";
    public static final String DEFAULT_NAME = "Rider 420";

    public static final UUID FILTER_SERVICE = UUID.fromString("00002014-0000-1000-8000-00805f9b34fb");
    public static final UUID COMMAND_AND_DATA_SERVICE = UUID.fromString("454D7788-A122-058D-9B42-9D0F3772AF82");
    public static final UUID NOTIFY_SERVICE = UUID.fromString("454D7766-A122-058D-9B42-9D0F3772AF82");
    public static final UUID SETTING_SERVICE = UUID.fromString("50b85566-c2de-a994-094d-340090726877");
    public static final UUID COMMAND_CHANNEL = UUID.fromString("454D2288-A122-058D-9B42-9D0F3772AF82");
    public static final UUID DATA_CHANNEL = UUID.fromString("454D1188-A122-058D-9B42-9D0F3772AF82");
    public static final UUID NOTIFY_CHANNEL = UUID.fromString("454D3388-A122-058D-9B42-9D0F3772AF82");
    public static final UUID SETTING_CHANNEL = UUID.fromString("50B81188-C2DE-A994-094D-340090726877");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** Capability bits of the "CP" entry: extend, ftp, workout, plan trip, setting, fw update, altitude, capability queries. */
    public static final int DEFAULT_CAPABILITY = 0x800 | 0x001 | 0x002 | 0x004 | 0x008 | 0x010 | 0x020 | 0x200;

    /** BBCP status codes and action codes (SampleGattAttributes). */
    static final int STATUS_UNKNOWN_ERROR = 0;
    static final int STATUS_OK = 2;
    static final int STATUS_NO_NEED_SYNC = 6;
    static final int ACTION_CRC_ERROR = 1;
    static final int ACTION_SUCCESSFUL = 3;
    static final int ACTION_SET_NUM_OF_PACKAGE = 5;
    static final int ACTION_CONTINUE = 6;

    /** Data bytes per transfer fragment sent by the device (MTU 153 - 3 ATT - 2 index). */
    static final int DATA_FRAGMENT_PAYLOAD = 148;
    /** Handshake: flow control (fragments between CONTINUEs) and packet size the app should use. */
    static final int HANDSHAKE_FLOW_CONTROL = 10;
    static final int HANDSHAKE_PAYLOAD_SIZE = 150;

    /** Feature bits of the "set.new.app" capability (version 2): surprise me, compressed log, group ride, live tracking, android notification, native app, profile time, plan trip junction, hw lap button. */
    public static final int NEW_APP_FEATURES = 0x1 | 0x2 | 0x4 | 0x8 | 0x10 | 0x20 | 0x200 | 0x800 | 0x1000;

    /** A file stored on the device. */
    public static final class StoredFile {
        public final long fileId;
        public final int fileType;
        public final byte[] data;

        public StoredFile(long fileId, int fileType, byte[] data) {
            this.fileId = fileId;
            this.fileType = fileType;
            this.data = data;
        }
    }

    /** A sensor paired with the device. */
    public static final class PairedSensor {
        public final int sensorType;
        public final long antId;
        public int connectStatus;
        public final int signal;
        public final int battery;
        public boolean enabled;
        public String name;

        public PairedSensor(int sensorType, long antId, int connectStatus, int signal, int battery, boolean enabled, String name) {
            this.sensorType = sensorType;
            this.antId = antId;
            this.connectStatus = connectStatus;
            this.signal = signal;
            this.battery = battery;
            this.enabled = enabled;
            this.name = name;
        }
    }

    private final String address;
    private final String name;
    private String uuid = "4E2D9A0017C3B5F1";
    private String firmware = "1.5.2";
    private int capability = DEFAULT_CAPABILITY;

    private final List<StoredFile> files = new ArrayList<>();
    private boolean filesMade = false;
    private final List<PairedSensor> sensors = new ArrayList<>();
    private final Map<Integer, List<byte[]>> uploads = new LinkedHashMap<>();
    private final List<String> notifications = new ArrayList<>();
    private final Map<String, byte[]> settings = new HashMap<>();
    private final List<byte[]> settingFrames = new ArrayList<>();
    private final Map<Integer, Integer> capabilityVersions = new HashMap<>();
    private int batteryGrid = 4;

    // ----- connection state -----
    private DeviceLink link;
    private boolean commandNotify, dataNotify, settingNotify;

    // outgoing transfer (device -> app)
    private int txCmd;
    private int txSeq;
    private byte[] txData;
    private int txFlowCtrl;
    private int txNextIndex;
    private int txFragments;
    private long txCrc;
    private boolean txWaiting;

    // incoming upload (app -> device, cmd 16)
    private int rxContentType = -1;
    private int rxSeq;
    private int rxFlowCtrl = 10;
    private int rxFragments;
    private ByteArrayOutputStream rxBuffer;
    private long rxCrc;

    // sensor list transfer (setting cmd 44, version 1)
    private List<byte[]> sensorPackets;

    public SimulatedBikeComputer() {
        this(DEFAULT_ADDRESS, DEFAULT_NAME);
        // a run may present another model: its number is the uuid's first four digits (-Ddevicesim.uuid=2101...)
        uuid = System.getProperty("devicesim.uuid", uuid);
        // and other capability bits, e.g. 0x40 for Wi-Fi (-Ddevicesim.capability=0xA7F)
        capability = Integer.decode(System.getProperty("devicesim.capability", String.valueOf(capability)));
    }

    public SimulatedBikeComputer(String address, String name) {
        this.address = address;
        this.name = name;
        capabilityVersions.put(0x2f, 2);   // new.app: version 2 carries the feature bits
        sensors.add(new PairedSensor(4, 41235L, 1, 5, 90, true, "HRM"));
        sensors.add(new PairedSensor(2, 52117L, 0, 0, 75, true, "Speed/Cadence"));
    }

    // ===================================================================================
    // identity and contents (for tests and the app's start)
    // ===================================================================================

    @Override
    public String getAddress() {
        return address;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getFirmware() {
        return firmware;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public int getCapability() {
        return capability;
    }

    public void setCapability(int capability) {
        this.capability = capability;
    }

    /** The version the device answers for a command family's capability query. */
    public void setCapabilityVersion(int cmd, int version) {
        capabilityVersions.put(cmd, version);
    }

    /** Rides (FIT, file type 0) and other files on the device; two made-up rides at first. */
    public synchronized List<StoredFile> getFiles() {
        if (!filesMade) {
            filesMade = true;
            // 2024-03-02 08:15:00 and 2024-03-09 17:40:00 local time: the device keeps the phone's time
            files.add(new StoredFile(1709367300L, 0, RideFitFactory.ride(1709367300L, phoneOffset(1709367300L), 1500, 48.2082, 16.3738, 1)));
            files.add(new StoredFile(1710006000L, 0, RideFitFactory.ride(1710006000L, phoneOffset(1710006000L), 900, 48.1951, 16.3490, 2)));
        }
        return files;
    }

    /** The phone's time zone offset (local minus UTC, seconds) at a local time. */
    private static int phoneOffset(long localSeconds) {
        return TimeZone.getDefault().getOffset(localSeconds * 1000L) / 1000;
    }

    public synchronized void clearFiles() {
        getFiles().clear();
    }

    public List<PairedSensor> getSensors() {
        return sensors;
    }

    /** Completed uploads (cmd 16) by content type, in arrival order. */
    public synchronized List<byte[]> getUploads(int contentType) {
        List<byte[]> list = uploads.get(contentType);
        return list == null ? Collections.emptyList() : new ArrayList<>(list);
    }

    /** Phone notifications received, as "kind:item:text" (kind 67: sent on the setting channel, item 0 name, 1 title, 2 content). */
    public synchronized List<String> getNotifications() {
        return new ArrayList<>(notifications);
    }

    /** The payload last set for a setting command (and item), or null. */
    public synchronized byte[] getSetting(int cmdId) {
        return settings.get(String.valueOf(cmdId));
    }

    public synchronized byte[] getSetting(int cmdId, int item) {
        return settings.get(cmdId + ":" + item);
    }

    /** Every valid setting frame received (without checksum), in order. */
    public synchronized List<byte[]> getSettingFrames() {
        return new ArrayList<>(settingFrames);
    }

    public boolean isConnected() {
        return link != null;
    }

    /** The device ends the connection (as when it is switched off). */
    public void disconnectFromDevice() {
        if (link != null) {
            link.disconnect();
        }
    }

    // ===================================================================================
    // GATT
    // ===================================================================================

    @Override
    public List<UUID> getAdvertisedServices() {
        return Collections.singletonList(FILTER_SERVICE);
    }

    @Override
    public List<BluetoothGattService> createServices() {
        List<BluetoothGattService> services = new ArrayList<>();
        BluetoothGattService commandAndData = new BluetoothGattService(COMMAND_AND_DATA_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        commandAndData.addCharacteristic(characteristic(COMMAND_CHANNEL,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY));
        commandAndData.addCharacteristic(characteristic(DATA_CHANNEL,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE | BluetoothGattCharacteristic.PROPERTY_NOTIFY));
        services.add(commandAndData);

        BluetoothGattService notify = new BluetoothGattService(NOTIFY_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify.addCharacteristic(characteristic(NOTIFY_CHANNEL,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY));
        services.add(notify);

        BluetoothGattService setting = new BluetoothGattService(SETTING_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        setting.addCharacteristic(characteristic(SETTING_CHANNEL,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY));
        services.add(setting);
        return services;
    }

    private static BluetoothGattCharacteristic characteristic(UUID uuid, int properties) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(uuid, properties,
                BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ);
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        return characteristic;
    }

    @Override
    public synchronized void onConnected(DeviceLink link) {
        this.link = link;
        commandNotify = dataNotify = settingNotify = false;
        txData = null;
        txWaiting = false;
        rxContentType = -1;
        sensorPackets = null;
    }

    @Override
    public synchronized void onDisconnected() {
        link = null;
        commandNotify = dataNotify = settingNotify = false;
    }

    @Override
    public synchronized void onNotifyChanged(UUID serviceUuid, UUID characteristicUuid, boolean enabled) {
        if (COMMAND_CHANNEL.equals(characteristicUuid)) {
            commandNotify = enabled;
        } else if (DATA_CHANNEL.equals(characteristicUuid)) {
            dataNotify = enabled;
        } else if (SETTING_CHANNEL.equals(characteristicUuid)) {
            boolean first = enabled && !settingNotify;
            settingNotify = enabled;
            if (first) {
                // Tell the app the transfer sizes to use, then report the battery.
                ByteBuffer handshake = ByteBuffer.allocate(11).order(ByteOrder.LITTLE_ENDIAN);
                handshake.put((byte) 1).putInt(HANDSHAKE_FLOW_CONTROL).put((byte) 2).putInt(HANDSHAKE_PAYLOAD_SIZE)
                        .put((byte) 'W');
                byte[] body = Arrays.copyOf(handshake.array(), 12);
                body[11] = 1; // write without response allowed
                sendSetting(52, 1, body);
                sendSetting(24, 1, new byte[]{0, 4, (byte) batteryGrid});
            }
        }
    }

    @Override
    public synchronized void onWrite(UUID serviceUuid, UUID characteristicUuid, byte[] value) {
        if (COMMAND_CHANNEL.equals(characteristicUuid)) {
            onCommand(value);
        } else if (DATA_CHANNEL.equals(characteristicUuid)) {
            onData(value);
        } else if (NOTIFY_CHANNEL.equals(characteristicUuid)) {
            onPhoneNotification(value);
        } else if (SETTING_CHANNEL.equals(characteristicUuid)) {
            onSettingFrame(value);
        }
    }

    // ===================================================================================
    // BBCP: command channel
    // ===================================================================================

    private static int headerType(byte header) {
        return (header >> 5) & 0x7;
    }

    private static int headerSeq(byte header) {
        return (header >> 2) & 0x7;
    }

    private static byte header(int type, int seq) {
        return (byte) (((type & 0x7) << 5) | ((seq & 0x7) << 2));
    }

    private void sendCommand(byte[] packet) {
        if (link != null && commandNotify) {
            link.notify(COMMAND_AND_DATA_SERVICE, COMMAND_CHANNEL, packet);
        }
    }

    private void sendData(byte[] packet) {
        if (link != null && dataNotify) {
            link.notify(COMMAND_AND_DATA_SERVICE, DATA_CHANNEL, packet);
        }
    }

    private void respond(int cmd, int seq, int status) {
        sendCommand(new byte[]{(byte) cmd, header(1, seq), (byte) status});
    }

    private void action(int cmd, int seq, int code) {
        sendCommand(new byte[]{(byte) cmd, header(2, seq), (byte) code});
    }

    private void onCommand(byte[] packet) {
        if (packet.length < 2) {
            return;
        }
        int cmd = packet[0] & 0xFF;
        int type = headerType(packet[1]);
        int seq = headerSeq(packet[1]);
        if (type == 0) {
            onBbcpCommand(cmd, seq, packet);
        } else if (type == 2 && packet.length >= 3) {
            onBbcpAction(cmd, seq, packet);
        }
    }

    private void onBbcpCommand(int cmd, int seq, byte[] packet) {
        ByteBuffer body = ByteBuffer.wrap(packet, 2, packet.length - 2);
        switch (cmd) {
            case 6:
                prepareTransfer(cmd, seq, deviceInformation());
                respond(cmd, seq, STATUS_OK);
                break;
            case 11: {
                List<StoredFile> list = getFiles();
                if (list.isEmpty()) {
                    txData = null;
                    respond(cmd, seq, STATUS_NO_NEED_SYNC);
                } else {
                    prepareTransfer(cmd, seq, fileList(list));
                    respond(cmd, seq, STATUS_OK);
                }
                break;
            }
            case 12: {
                StoredFile file = body.remaining() >= 5 ? findFile(body.getInt() & 0xFFFFFFFFL, body.get() & 0xFF) : null;
                if (file == null) {
                    respond(cmd, seq, STATUS_UNKNOWN_ERROR);
                } else {
                    prepareTransfer(cmd, seq, file.data);
                    respond(cmd, seq, STATUS_OK);
                }
                break;
            }
            case 17: {
                if (body.remaining() < 13) {
                    respond(cmd, seq, STATUS_UNKNOWN_ERROR);
                    break;
                }
                StoredFile file = findFile(body.getInt() & 0xFFFFFFFFL, body.get() & 0xFF);
                int offset = body.getInt();
                int length = body.getInt();
                if (file == null || offset < 0 || length < 0 || offset > file.data.length) {
                    respond(cmd, seq, STATUS_UNKNOWN_ERROR);
                    break;
                }
                byte[] part;
                if (offset == 0 && length == 4) {
                    // the first request asks for the file size
                    part = ByteBuffer.allocate(4).putInt(file.data.length).array();
                } else {
                    part = Arrays.copyOfRange(file.data, offset, Math.min(file.data.length, offset + length));
                }
                prepareTransfer(cmd, seq, part);
                respond(cmd, seq, STATUS_OK);
                break;
            }
            case 15: {
                // request data: the last file of the type asked for (0 ini, 14 favourites) the app sent, if any
                List<byte[]> kept = uploads.get(body.remaining() >= 1 ? body.get() & 0xFF : 0);
                prepareTransfer(cmd, seq, kept == null || kept.isEmpty() ? new byte[0] : kept.get(kept.size() - 1));
                respond(cmd, seq, STATUS_OK);
                break;
            }
            case 16:
                rxContentType = body.remaining() >= 1 ? body.get() & 0xFF : 0;
                rxSeq = seq;
                rxBuffer = null;
                respond(cmd, seq, STATUS_OK);
                break;
            case 8:
                respond(cmd, seq, STATUS_OK);
                break;
            default:
                respond(cmd, seq, STATUS_UNKNOWN_ERROR);
                break;
        }
    }

    private void onBbcpAction(int cmd, int seq, byte[] packet) {
        int code = packet[2] & 0xFF;
        if (cmd == 16) {
            if (code == ACTION_SET_NUM_OF_PACKAGE && packet.length >= 5) {
                rxFlowCtrl = Math.max(1, ((packet[3] & 0xFF) << 8) | (packet[4] & 0xFF));
            }
            return;
        }
        if (txData == null || cmd != txCmd) {
            return;
        }
        if (code == ACTION_SUCCESSFUL) {
            // cmds 6, 11, 15: send everything
            txFlowCtrl = 0;
            startTransfer();
        } else if (code == ACTION_SET_NUM_OF_PACKAGE) {
            txFlowCtrl = packet.length >= 5 ? ((packet[3] & 0xFF) << 8) | (packet[4] & 0xFF) : 0;
            startTransfer();
        } else if (code == ACTION_CONTINUE && txWaiting) {
            txWaiting = false;
            continueTransfer();
        }
    }

    // ===================================================================================
    // BBCP: device -> app transfer on the data channel
    // ===================================================================================

    private void prepareTransfer(int cmd, int seq, byte[] data) {
        txCmd = cmd;
        txSeq = seq;
        txData = data;
        txWaiting = false;
    }

    private void startTransfer() {
        byte[] data = txData;
        txFragments = (data.length + DATA_FRAGMENT_PAYLOAD - 1) / DATA_FRAGMENT_PAYLOAD;
        int last = data.length == 0 ? 0 : data.length - (txFragments - 1) * DATA_FRAGMENT_PAYLOAD;
        int count = txCmd == 11 ? data.length / 9 : Math.min(data.length, 0x7FFF);
        byte[] start = new byte[]{0, 0, (byte) (txFragments >> 8), (byte) txFragments, (byte) last, (byte) txCmd,
                header(0, txSeq), (byte) (count >> 8), (byte) count};
        sendData(start);
        if (txFragments == 0) {
            txData = null;
            return;
        }
        txNextIndex = 1;
        txCrc = 0;
        continueTransfer();
    }

    private void continueTransfer() {
        byte[] data = txData;
        while (txNextIndex <= txFragments) {
            int index = txNextIndex++;
            int from = (index - 1) * DATA_FRAGMENT_PAYLOAD;
            int to = Math.min(data.length, from + DATA_FRAGMENT_PAYLOAD);
            byte[] fragment = new byte[2 + to - from];
            fragment[0] = (byte) (index >> 8);
            fragment[1] = (byte) index;
            System.arraycopy(data, from, fragment, 2, to - from);
            for (int i = from; i < to; i++) {
                txCrc += data[i] & 0xFF;
            }
            sendData(fragment);
            if (txFlowCtrl > 0 && index % txFlowCtrl == txFlowCtrl - 1) {
                // the app answers this fragment with CONTINUE
                txWaiting = true;
                return;
            }
        }
        ByteBuffer end = ByteBuffer.allocate(7);
        end.putShort((short) (txFragments + 1)).put((byte) 0).putInt((int) txCrc);
        sendData(end.array());
        txData = null;
    }

    private byte[] deviceInformation() {
        String info = "CP=" + Integer.toHexString(capability).toUpperCase() + "\n"
                + "UD=" + uuid + "\n"
                + "IV=" + firmware + "\n"
                + "MN=" + name + "\n";
        return info.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] fileList(List<StoredFile> list) {
        ByteBuffer buffer = ByteBuffer.allocate(list.size() * 9);
        for (StoredFile file : list) {
            buffer.putInt((int) file.fileId).put((byte) file.fileType).putInt(file.data.length);
        }
        return buffer.array();
    }

    private StoredFile findFile(long fileId, int fileType) {
        for (StoredFile file : getFiles()) {
            if (file.fileId == fileId && file.fileType == fileType) {
                return file;
            }
        }
        return null;
    }

    // ===================================================================================
    // BBCP: app -> device upload (cmd 16) on the data channel
    // ===================================================================================

    private void onData(byte[] packet) {
        if (packet.length < 2 || rxContentType < 0) {
            return;
        }
        int index = ((packet[0] & 0xFF) << 8) | (packet[1] & 0xFF);
        if (index == 0) {
            if (packet.length >= 6 && (packet[5] & 0xFF) == 16) {
                rxFragments = ((packet[2] & 0xFF) << 8) | (packet[3] & 0xFF);
                rxBuffer = new ByteArrayOutputStream();
                rxCrc = 0;
            }
            return;
        }
        if (rxBuffer == null) {
            return;
        }
        if (index == rxFragments + 1 && packet.length == 7) {
            long crc = ByteBuffer.wrap(packet, 3, 4).getInt() & 0xFFFFFFFFL;
            if (crc == (rxCrc & 0xFFFFFFFFL)) {
                List<byte[]> list = uploads.get(rxContentType);
                if (list == null) {
                    list = new ArrayList<>();
                    uploads.put(rxContentType, list);
                }
                list.add(rxBuffer.toByteArray());
                action(16, rxSeq, ACTION_SUCCESSFUL);
            } else {
                action(16, rxSeq, ACTION_CRC_ERROR);
            }
            rxBuffer = null;
            rxContentType = -1;
            return;
        }
        rxBuffer.write(packet, 2, packet.length - 2);
        for (int i = 2; i < packet.length; i++) {
            rxCrc += packet[i] & 0xFF;
        }
        // The app pauses before fragment k * flowCtrl and waits for CONTINUE.
        if (index < rxFragments && (index + 1) % rxFlowCtrl == 0) {
            action(16, rxSeq, ACTION_CONTINUE);
        }
    }

    // ===================================================================================
    // phone notifications
    // ===================================================================================

    private void onPhoneNotification(byte[] packet) {
        if (packet.length < 2) {
            return;
        }
        int kind = packet[0] & 0xFF;
        int item = packet.length > 2 ? packet[2] & 0xFF : 0;
        String text = packet.length > 3 ? new String(packet, 3, packet.length - 3, StandardCharsets.UTF_8) : "";
        notifications.add(kind + ":" + item + ":" + text);
    }

    /**
     * A phone notification sent on the setting channel (cmd 67): the name, title and content, each
     * a tag (0, 1, 2) and its text, as long as the head says; kept as "67:tag:text".
     */
    private void keepNotification(byte[] head, byte[] fields) {
        int at = 0;
        for (int i = 2; i < Math.min(5, head.length); i++) {
            int length = head[i] & 0xFF;
            if (length == 0 || at + length > fields.length) {
                break;
            }
            notifications.add("67:" + (fields[at] & 0xFF) + ":" + new String(fields, at + 1, length - 1, StandardCharsets.UTF_8));
            at += length;
        }
    }

    // ===================================================================================
    // setting channel
    // ===================================================================================

    private static int checksum(byte[] frame, int length) {
        int sum = 0;
        for (int i = 0; i < length; i++) {
            sum += frame[i] & 0xFF;
        }
        return sum & 0xFF;
    }

    /** Sends [cmd, kind, body..., checksum]. */
    private void sendSetting(int cmd, int kind, byte[] body) {
        if (link == null || !settingNotify) {
            return;
        }
        byte[] frame = new byte[body.length + 3];
        frame[0] = (byte) cmd;
        frame[1] = (byte) kind;
        System.arraycopy(body, 0, frame, 2, body.length);
        frame[frame.length - 1] = (byte) checksum(frame, frame.length - 1);
        link.notify(SETTING_SERVICE, SETTING_CHANNEL, frame);
    }

    private void sendAck(int cmd, int status) {
        if (link != null && settingNotify) {
            link.notify(SETTING_SERVICE, SETTING_CHANNEL, new byte[]{(byte) cmd, (byte) status});
        }
    }

    private void onSettingFrame(byte[] frame) {
        if (frame.length < 3) {
            return; // the app's acks of what the device sent
        }
        int cmd = frame[0] & 0xFF;
        int kind = frame[1] & 0xFF;
        if ((frame[frame.length - 1] & 0xFF) != checksum(frame, frame.length - 1)) {
            sendAck(cmd, 0);
            return;
        }
        byte[] payload = Arrays.copyOfRange(frame, 2, frame.length - 1);
        settingFrames.add(Arrays.copyOf(frame, frame.length - 1));
        switch (kind) {
            case 4:
                answerCapability(cmd);
                break;
            case 1:
            case 3:
                if (cmd == 44 && sensorNameFragment(payload)) {
                    break;
                }
                if (cmd == 23 && wifiAddFragment(payload)) {
                    break;
                }
                if ((cmd == 65 || cmd == 49 || cmd == 67) && voiceLangFrame(cmd, payload)) {
                    break;
                }
                if (cmd == nameCmd && nameFragment(payload)) {
                    break;
                }
                if ((cmd == 22 || cmd == 38) && dataPageFrame(cmd, payload)) {
                    break;
                }
                storeSetting(cmd, payload);
                sendAck(cmd, 10);
                if (cmd == 44 && pendingName != null) {
                    askSensorNameFragment();
                }
                if (cmd == nameCmd && nameBike >= 0) {
                    askNameFragment();
                }
                if (cmd == 23) {
                    startWifiAdd(payload);
                }
                break;
            case 2:
                answerGet(cmd, payload);
                break;
            default:
                sendAck(cmd, 0);
                break;
        }
    }

    private void answerCapability(int cmd) {
        int version = capabilityVersions.containsKey(cmd) ? capabilityVersions.get(cmd) : defaultVersion(cmd);
        ByteBuffer body = ByteBuffer.allocate(7).order(ByteOrder.LITTLE_ENDIAN);
        body.putShort((short) version);
        body.put((byte) 0xFF);              // every sub-item of the family is supported
        body.putInt(cmd == 0x2f ? NEW_APP_FEATURES : 0);
        sendSetting(cmd, 5, body.array());
    }

    private void storeSetting(int cmd, byte[] payload) {
        settings.put(String.valueOf(cmd), payload);
        if (payload.length > 0) {
            settings.put(cmd + ":" + (payload[0] & 0xFF), payload);
        }
        if (cmd == 44) {
            setSensor(payload);
        }
        if (cmd == 30 || cmd == 31) {
            storeUserOrBike(cmd, payload);
        }
        if (cmd == 48 && payload.length > 1) {
            settings.put("48:" + (payload[0] & 0xFF) + ":" + (payload[1] & 0xFF), payload);
        }
        if (cmd == 30 || (cmd >= 32 && cmd <= 35)) {
            profileTime = (int) (System.currentTimeMillis() / 1000);
        }
    }

    private void answerGet(int cmd, byte[] payload) {
        switch (cmd) {
            case 24:
                sendSetting(24, 1, new byte[]{0, 4, (byte) batteryGrid});
                return;
            case 44:
                if (settingVersion(44) != 1) {
                    answerBikeSensor(payload);
                } else if (payload.length >= 10) {
                    answerSensorItem(payload);
                } else {
                    answerSensorStatus(payload);
                }
                return;
            case 28:
                answerAutoLap(payload);
                return;
            case 23:
                answerWifi(payload);
                return;
            case 41:
                // log state: stopped, recording or paused, and the hours since the ride started
                int hours = logState == 0 ? 0 : (int) ((System.currentTimeMillis() - logStartedAt) / 3600000L);
                sendSetting(41, 1, new byte[]{(byte) logState, (byte) hours, (byte) (hours >> 8)});
                return;
            case 83:
                // profile time: when the user or zone settings last changed (seconds, LE; 0: never)
                sendSetting(83, 1, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(profileTime).array());
                return;
            case 30:
            case 31:
                answerUserOrBike(cmd, payload);
                return;
            case 42:
            case 45:
                // bike trips / ODO: [item, floats (metric, imperial)...] as last set, else zeros
                byte[] kept = payload.length > 0 ? settings.get(cmd + ":" + (payload[0] & 0xFF)) : null;
                sendSetting(cmd, 1, Arrays.copyOf(kept != null ? kept : payload, cmd == 45 ? 9 : 17));
                return;
            case 48:
                // bike ride time / altitude gain / loss: [type, bike, value (4 bytes, or metric and imperial)] as last set for that bike, else zeros
                byte[] rideInfo = payload.length > 1 ? settings.get("48:" + (payload[0] & 0xFF) + ":" + (payload[1] & 0xFF)) : null;
                sendSetting(48, 1, Arrays.copyOf(rideInfo != null ? rideInfo : payload, 10));
                return;
            case 21:
                answerDataPages(payload);
                return;
            case 22:
                answerDataPageFields(payload);
                return;
            case 43:
                // supported sensor types: [count, a flag per app sensor type index]
                byte[] flags = new byte[11];
                for (int type : supportedSensorTypes) {
                    flags[type] = 1;
                }
                sendSetting(43, 1, ParserJoin.join(new byte[]{(byte) flags.length}, flags));
                return;
            case 37:
                // server EE state: compress, download (0: nothing to fetch), type
                sendSetting(37, 1, new byte[3]);
                return;
            default:
                break;
        }
        byte[] stored = null;
        if (payload.length > 0) {
            stored = settings.get(cmd + ":" + (payload[0] & 0xFF));
        } else {
            stored = settings.get(String.valueOf(cmd));
        }
        if (stored == null) {
            // nothing set yet: the item asked for and a zero value
            stored = Arrays.copyOf(payload, payload.length + 1);
        }
        sendSetting(cmd, 1, stored);
    }

    /**
     * Paired-sensor list (version 1): a header packet [seq 0, 0, subType, packets, sensors], then
     * packets [seq, records...]; each record: type, hw (0 = ANT), id (4 LE + 2 spare), status,
     * signal, battery, switch, name length, name, bt name length, bt name.
     */
    private void answerSensorStatus(byte[] payload) {
        int seq = payload.length > 0 ? payload[0] & 0xFF : 0;
        int subType = payload.length > 2 ? payload[2] & 0xFF : 0;
        List<PairedSensor> listed = subType == 7 ? scanned : sensors;
        if (seq == 0 || sensorPackets == null) {
            sensorPackets = new ArrayList<>();
            ByteArrayOutputStream records = new ByteArrayOutputStream();
            for (PairedSensor sensor : listed) {
                byte[] nameBytes = sensor.name.getBytes(StandardCharsets.UTF_8);
                ByteBuffer record = ByteBuffer.allocate(14 + nameBytes.length + 1).order(ByteOrder.LITTLE_ENDIAN);
                record.put((byte) sensor.sensorType).put((byte) 0).putInt((int) sensor.antId).putShort((short) 0)
                        .put((byte) sensor.connectStatus).put((byte) sensor.signal).put((byte) sensor.battery)
                        .put((byte) (sensor.enabled ? 1 : 0)).put((byte) nameBytes.length).put(nameBytes).put((byte) 0);
                records.write(record.array(), 0, record.position());
            }
            byte[] all = records.toByteArray();
            int chunk = 120;
            for (int from = 0; from < all.length; from += chunk) {
                sensorPackets.add(Arrays.copyOfRange(all, from, Math.min(all.length, from + chunk)));
            }
        }
        if (seq == 0) {
            int packets = sensorPackets.isEmpty() ? 0 : sensorPackets.size() + 1;
            sendSetting(44, 1, new byte[]{0, 0, (byte) subType, (byte) packets, (byte) listed.size()});
            return;
        }
        if (seq - 1 < sensorPackets.size()) {
            sendSetting(44, 1, ParserJoin.join(new byte[]{(byte) seq}, sensorPackets.get(seq - 1)));
        }
    }

    // ----- user (cmd 30) and bike (cmd 31) settings -----
    // Version 1 frames carry a sequence byte first: [seq, item, (bike,) value...]; other versions
    // [item, (bike,) value...]. Bike items: 0 speed source priorities, 1 weight, 2 wheel (metric and
    // imperial floats), 3 the active bike, 5 the name (a long transfer, version-1 layout). User items:
    // 0 height, 1 weight (metric and imperial floats), 2 birthday (year LE, month, day), 3 gender,
    // 4 and 6 the language, 5 the device name (a long transfer like the bike name, without the bike).

    private final Map<String, byte[]> userAndBike = new HashMap<>();
    private int profileTime;
    private int activeBike;
    /** A name on its way (set.user.name, set.bike.name): its command, the bike (0 for the user; -1: none), fragments asked so far, fragments, length and bytes. */
    private int nameCmd = -1, nameBike = -1, nameAsked, nameFragments, nameLength;
    private ByteArrayOutputStream nameBytes;

    /** The voice language (cmd 65) or the plan trip name (cmd 49), a long transfer: fragments asked so far, fragments (-1: none on its way), length and bytes. */
    private int voiceLangAsked, voiceLangFragments = -1, voiceLangLength;
    private ByteArrayOutputStream voiceLangBytes;
    /** The head of a phone notification on its way (cmd 67): [0, fragments + 1, name, title and content lengths]. */
    private byte[] notificationHead;

    /**
     * The head [0, fragments + 1, length] or a fragment [seq, bytes..., 0]: each is acked, then the next
     * fragment is asked for ([seq]); the ack of the last one ends the transfer and the bytes are kept as setting cmd.
     */
    private boolean voiceLangFrame(int cmd, byte[] payload) {
        if (payload.length >= 3 && payload[0] == 0) {
            voiceLangFragments = (payload[1] & 0xFF) - 1;
            voiceLangLength = payload[2] & 0xFF;
            notificationHead = payload;
            voiceLangAsked = 0;
            voiceLangBytes = new ByteArrayOutputStream();
        } else if (voiceLangFragments >= 0 && payload.length >= 1 && (payload[0] & 0xFF) == voiceLangAsked) {
            voiceLangBytes.write(payload, 1, payload.length - 1);
        } else {
            return false;
        }
        sendAck(cmd, 10);
        if (voiceLangAsked < voiceLangFragments) {
            voiceLangAsked++;
            sendSetting(cmd, 2, new byte[]{(byte) voiceLangAsked});
        } else if (cmd == 67) {
            keepNotification(notificationHead, voiceLangBytes.toByteArray());
            voiceLangFragments = -1;
        } else {
            settings.put(String.valueOf(cmd), Arrays.copyOf(voiceLangBytes.toByteArray(), voiceLangLength));
            voiceLangFragments = -1;
        }
        return true;
    }

    /** The version the app uses for a command family: 0 when the device takes no capability queries. */
    private int settingVersion(int cmd) {
        if ((capability & 0xA00) != 0xA00) {
            return 0;
        }
        return capabilityVersions.containsKey(cmd) ? capabilityVersions.get(cmd) : defaultVersion(cmd);
    }

    /** 1, but a two-bike model (1901, 2001) keeps its bike commands (31) at version 0 and its bike sensors (44) at 2, as its bike screens read them. */
    private int defaultVersion(int cmd) {
        boolean twoBikes = uuid.startsWith("1901") || uuid.startsWith("2001");
        return twoBikes && cmd == 31 ? 0 : twoBikes && cmd == 44 ? 2 : 1;
    }

    /** The name the device keeps for a bike ("" when none was set). */
    public synchronized String getBikeName(int bike) {
        byte[] name = userAndBike.get("31:5:" + bike);
        return name == null ? "" : new String(name, StandardCharsets.UTF_8);
    }

    /** The value the device keeps for a user item (the bytes after the item), or null when never set. */
    public synchronized byte[] getUserSetting(int item) {
        return userAndBike.get("30:" + item);
    }

    private void storeUserOrBike(int cmd, byte[] payload) {
        int head = settingVersion(cmd) == 1 ? 1 : 0;
        if (payload.length < head + (cmd == 31 ? 2 : 1)) {
            return;
        }
        int item = payload[head] & 0xFF;
        int at = head + (cmd == 31 ? 2 : 1);
        if (item == 5 && head == 1 && payload.length >= at + 2 && (payload[0] & 0xFF) == 0) {
            // head of the name: [0, 5, (bike,) fragments + 1, length]
            nameCmd = cmd;
            nameBike = cmd == 31 ? payload[2] & 0xFF : 0;
            nameFragments = (payload[at] & 0xFF) - 1;
            nameLength = payload[at + 1] & 0xFF;
            nameAsked = 0;
            nameBytes = new ByteArrayOutputStream();
            return;
        }
        if (cmd == 30) {
            userAndBike.put("30:" + item, Arrays.copyOfRange(payload, head + 1, payload.length));
            return;
        }
        int bike = payload[head + 1] & 0xFF;
        if (item == 3) {
            activeBike = bike;
        } else {
            userAndBike.put("31:" + item + ":" + bike, Arrays.copyOfRange(payload, head + 2, payload.length));
        }
    }

    /** Asks the app for the next fragment of the name: [seq, 5(, bike)]. */
    private void askNameFragment() {
        if (nameAsked < nameFragments) {
            nameAsked++;
            byte[] ask = {(byte) nameAsked, 5, (byte) nameBike};
            sendSetting(nameCmd, 2, nameCmd == 31 ? ask : Arrays.copyOf(ask, 2));
        }
    }

    /** A name fragment [seq, 5, (bike,) bytes...]; the last one names the user or the bike. */
    private boolean nameFragment(byte[] payload) {
        int at = nameCmd == 31 ? 3 : 2;
        if (nameBike < 0 || nameAsked == 0 || payload.length < at || (payload[0] & 0xFF) != nameAsked || payload[1] != 5) {
            return false;
        }
        nameBytes.write(payload, at, payload.length - at);
        sendAck(nameCmd, 10);
        if (nameAsked >= nameFragments) {
            userAndBike.put(nameCmd == 31 ? "31:5:" + nameBike : "30:5", Arrays.copyOf(nameBytes.toByteArray(), nameLength));
            nameBike = -1;
        } else {
            askNameFragment();
        }
        return true;
    }

    /**
     * A user or bike get: the request ([seq,] item[, bike]) echoed with the value kept (language
     * "en" and zeros when nothing was set); the active bike as [(seq,) 3, bike]; a name as a head
     * [0, 5, (bike,) packets, length], then on each request [seq, 5, (bike,) name bytes].
     */
    private void answerUserOrBike(int cmd, byte[] payload) {
        int head = settingVersion(cmd) == 1 ? 1 : 0;
        byte[] request = Arrays.copyOf(payload, head + (cmd == 31 ? 2 : 1));
        int item = request[head] & 0xFF;
        if (cmd == 31 && item == 3) {
            request[head + 1] = (byte) activeBike;
            sendSetting(31, 1, request);
            return;
        }
        String key = cmd == 30 ? "30:" + item : "31:" + item + ":" + (request[head + 1] & 0xFF);
        byte[] value = userAndBike.get(key);
        if (item == 5 && head == 1) {
            byte[] name = value == null ? new byte[0] : value;
            int seq = request[0] & 0xFF;
            int cell = cmd == 31 ? 14 : 15;
            int packets = Math.max(1, (name.length + cell - 1) / cell);
            if (seq == 0) {
                sendSetting(cmd, 1, ParserJoin.join(request, new byte[]{(byte) (packets + 1), (byte) name.length}));
            } else {
                int from = Math.min(name.length, (seq - 1) * cell);
                sendSetting(cmd, 1, ParserJoin.join(request, Arrays.copyOfRange(name, from, Math.min(name.length, from + cell))));
            }
            return;
        }
        if (value == null) {
            value = cmd == 30 && (item == 4 || item == 6) ? "en".getBytes(StandardCharsets.UTF_8) : new byte[8];
        }
        sendSetting(cmd, 1, ParserJoin.join(request, value));
    }

    // ----- sensors: set.sensor.status / set.sensor.name and the single-sensor answers -----

    /** Sensors found by the last scan (set.sensor.status operation 0) of a sensor type. */
    private final List<PairedSensor> scanned = new ArrayList<>();
    /** The sensor types the device can pair (app sensor type indexes) and the sensors in range of it. */
    private final List<Integer> supportedSensorTypes = new ArrayList<>(Arrays.asList(0, 1, 2, 3, 4));
    private final List<PairedSensor> sensorsInRange = new ArrayList<>(Collections.singletonList(
            new PairedSensor(0, 23456L, 0, 4, 80, true, "")));

    private final Map<Long, Integer> wheelSizes = new HashMap<>();
    /** A sensor name on its way (set.sensor.name): the sensor, fragments asked so far, length and bytes. */
    private PairedSensor pendingName;
    private int pendingNameFragments, pendingNameAsked, pendingNameLength, pendingNameType;
    private ByteArrayOutputStream pendingNameBytes;

    private PairedSensor findSensor(long antId) {
        for (PairedSensor sensor : sensors) {
            if (sensor.antId == antId) {
                return sensor;
            }
        }
        return null;
    }

    private static long sensorId(byte[] payload) {
        return ByteBuffer.wrap(payload, 4, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0xFFFFFFFFL;
    }

    /**
     * set.sensor.status [serial, sensorType, operation, hwType, id (4 LE + 2), value...]:
     * 0 scan for the type, 1 remove, 2 connect, 3 add, 4 wheel size (2 LE), 5 name (head of a long
     * transfer: fragments, length), 9 switch on/off.
     */
    private void setSensor(byte[] payload) {
        if (payload.length < 10) {
            return;
        }
        int type = payload[1] & 0xFF;
        int operation = payload[2] & 0xFF;
        long id = sensorId(payload);
        PairedSensor sensor = findSensor(id);
        switch (operation) {
            case 0:
                scanned.clear();
                for (PairedSensor near : sensorsInRange) {
                    if (near.sensorType == type && findSensor(near.antId) == null) {
                        scanned.add(near);
                    }
                }
                break;
            case 1:
                sensors.remove(sensor);
                break;
            case 2:
                if (sensor != null) {
                    sensor.connectStatus = 2;
                }
                break;
            case 3:
                if (sensor == null) {
                    PairedSensor near = null;
                    for (PairedSensor inRange : sensorsInRange) {
                        near = inRange.antId == id ? inRange : near;
                    }
                    sensors.add(near != null ? near : new PairedSensor(type, id, 0, 0, 0, true, ""));
                }
                break;
            case 4:
                if (payload.length >= 12) {
                    wheelSizes.put(id, (int) ByteBuffer.wrap(payload, 10, 2).order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xFFFF);
                }
                break;
            case 5:
                if (sensor != null && payload.length >= 12) {
                    pendingName = sensor;
                    pendingNameType = type;
                    pendingNameFragments = (payload[10] & 0xFF) - 1;
                    pendingNameLength = payload[11] & 0xFF;
                    pendingNameAsked = 0;
                    pendingNameBytes = new ByteArrayOutputStream();
                }
                break;
            case 9:
                if (sensor != null && payload.length >= 11) {
                    sensor.enabled = payload[10] != 0;
                }
                break;
            default:
                break;
        }
    }

    /** Asks the app for the next fragment of the sensor name: [seq, category, operation]. */
    private void askSensorNameFragment() {
        if (pendingNameAsked >= pendingNameFragments) {
            return;
        }
        pendingNameAsked++;
        sendSetting(44, 2, new byte[]{(byte) pendingNameAsked, (byte) pendingNameType, 5});
    }

    /** A name fragment [seq, category, operation, bytes...]; the last one renames the sensor. */
    private boolean sensorNameFragment(byte[] payload) {
        if (pendingName == null || pendingNameAsked == 0 || payload.length < 3 || (payload[0] & 0xFF) != pendingNameAsked) {
            return false;
        }
        pendingNameBytes.write(payload, 3, payload.length - 3);
        sendAck(44, 10);
        if (pendingNameAsked >= pendingNameFragments) {
            byte[] all = pendingNameBytes.toByteArray();
            pendingName.name = new String(all, 0, Math.min(all.length, pendingNameLength), StandardCharsets.UTF_8);
            pendingName = null;
        } else {
            askSensorNameFragment();
        }
        return true;
    }

    /**
     * get.sensor.status for one sensor [seq, sensorType, subType, hwType, id (6)]: the request
     * echoed, then 8 wheel size (4 LE), 10 valid state (1 paired, 0 not), 11 switch.
     */
    private void answerSensorItem(byte[] payload) {
        byte[] head = Arrays.copyOf(payload, 10);
        int subType = payload[2] & 0xFF;
        long id = sensorId(payload);
        PairedSensor sensor = findSensor(id);
        byte[] value;
        if (subType == 8) {
            Integer wheel = wheelSizes.get(id);
            value = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(wheel == null ? 2096 : wheel).array();
        } else if (subType == 11) {
            value = new byte[]{(byte) (sensor != null && sensor.enabled ? 1 : 0)};
        } else {
            value = new byte[]{(byte) (sensor != null ? 1 : 0)};
        }
        sendSetting(44, 1, ParserJoin.join(head, value));
    }

    /**
     * get.autolap: [type/bike, distance metric, distance imperial, lat, lng] (4 bytes each, LE), as
     * last set, else nothing set for the bike asked.
     */
    private void answerAutoLap(byte[] payload) {
        byte[] stored = settings.get("28");
        byte[] body = stored != null ? Arrays.copyOf(stored, 17) : new byte[17];
        if (stored == null && payload.length > 0) {
            body[0] = payload[0];
        }
        sendSetting(28, 1, body);
    }

    // ----- data pages (setting cmds 21, 22 and 38, version 1) -----

    /** A data page of a bike: kind, number, mode, on (1) or off (0), the field id of each cell, and the fewest and most rows. */
    public static final class DataPage {
        public final int type;
        public final int number;
        public final int mode;
        public int value = 1;
        public List<Integer> fields;
        public int minRows = 1;
        public int maxRows = 4;

        public DataPage(int type, int number, int mode, List<Integer> fields) {
            this.type = type;
            this.number = number;
            this.mode = mode;
            this.fields = fields;
        }
    }

    private final Map<Integer, List<DataPage>> dataPages = new HashMap<>();
    /** Packets of the page list or page answer on its way, and the page a set is writing to. */
    private List<byte[]> dataPagePackets;
    private DataPage pageBeingSet;

    /** The data pages of a bike: three pages at first. */
    public synchronized List<DataPage> getDataPages(int bike) {
        List<DataPage> pages = dataPages.get(bike);
        if (pages == null) {
            pages = new ArrayList<>(Arrays.asList(new DataPage(0, 1, 0, new ArrayList<>(Arrays.asList(1, 10, 20, 30))),
                    new DataPage(0, 2, 0, new ArrayList<>(Arrays.asList(40, 50))),
                    new DataPage(0, 3, 0, new ArrayList<>(Arrays.asList(60, 70, 1, 10, 20, 30)))));
            dataPages.put(bike, pages);
        }
        return pages;
    }

    private DataPage findDataPage(int bike, int type, int number) {
        for (DataPage page : getDataPages(bike)) {
            if (page.type == type && page.number == number) {
                return page;
            }
        }
        return null;
    }

    /** Packets (head included) of a transfer of these bytes: the head, then at least one packet of up to 96 bytes. */
    private static int dataPagePacketCount(byte[] all) {
        return Math.max(1, (all.length + 95) / 96) + 1;
    }

    /** Answers packet seq of a transfer: packet 0 is head; packet k is [k, bytes...]. */
    private void sendDataPagePacket(int cmd, int seq, byte[] head, byte[] all) {
        if (seq == 0) {
            dataPagePackets = new ArrayList<>();
            for (int from = 0; from < Math.max(1, all.length); from += 96) {
                dataPagePackets.add(Arrays.copyOfRange(all, from, Math.min(all.length, from + 96)));
            }
            sendSetting(cmd, 1, head);
        } else if (dataPagePackets != null && seq - 1 < dataPagePackets.size()) {
            sendSetting(cmd, 1, ParserJoin.join(new byte[]{(byte) seq}, dataPagePackets.get(seq - 1)));
        }
    }

    /** get.grid.page [seq, bike]: a head [0, bike, packets (head included), pages], then records [type, number, mode, value]. */
    private void answerDataPages(byte[] payload) {
        int seq = payload.length > 0 ? payload[0] & 0xFF : 0;
        int bike = payload.length > 1 ? payload[1] & 0xFF : 0;
        List<DataPage> pages = getDataPages(bike);
        ByteArrayOutputStream records = new ByteArrayOutputStream();
        for (DataPage page : pages) {
            records.write(page.type);
            records.write(page.number);
            records.write(page.mode);
            records.write(page.value);
        }
        byte[] all = records.toByteArray();
        sendDataPagePacket(21, seq, new byte[]{0, (byte) bike, (byte) dataPagePacketCount(all), (byte) pages.size()}, all);
    }

    /**
     * get.grid.setting [seq, bike, type, number, cells, mode]: a head [0, bike, type, number, cells,
     * mode, packets (head included), fewest rows, most rows], then the field ids of the cells.
     */
    private void answerDataPageFields(byte[] payload) {
        byte[] request = Arrays.copyOf(payload, 6);
        DataPage page = findDataPage(request[1] & 0xFF, request[2] & 0xFF, request[3] & 0xFF);
        if (page == null) {
            sendAck(22, 0);
            return;
        }
        byte[] all = new byte[page.fields.size()];
        for (int i = 0; i < all.length; i++) {
            all[i] = (byte) (int) page.fields.get(i);
        }
        sendDataPagePacket(22, request[0] & 0xFF, new byte[]{0, request[1], (byte) page.type, (byte) page.number,
                (byte) all.length, (byte) page.mode, (byte) dataPagePacketCount(all), (byte) page.minRows, (byte) page.maxRows}, all);
    }

    /**
     * set.grid.setting head [0, bike, type, number, cells, mode, packets, fewest, most rows]: the
     * device asks for the fields ([number]); the answer [number, 16 field ids] is kept and acked.
     * set.grid.one.page turns a page on or off: at version 1 [bike, type, number, mode, value, 0] a page of
     * that bike, at version 0 [type, number, mode, value] a page of the first bike.
     */
    private boolean dataPageFrame(int cmd, byte[] payload) {
        if (cmd == 38) {
            int head = settingVersion(38) == 1 ? 1 : 0;
            DataPage page = payload.length >= head + 4
                    ? findDataPage(head == 1 ? payload[0] & 0xFF : 0, payload[head] & 0xFF, payload[head + 1] & 0xFF) : null;
            if (page != null) {
                page.value = payload[head + 3] & 0xFF;
            }
            return false;
        }
        if (payload.length == 9 && payload[0] == 0) {
            pageBeingSet = findDataPage(payload[1] & 0xFF, payload[2] & 0xFF, payload[3] & 0xFF);
            if (pageBeingSet == null) {
                return false;
            }
            pageBeingSet.fields = new ArrayList<>(Collections.nCopies(payload[4] & 0xFF, 0));
            sendSetting(22, 2, new byte[]{(byte) pageBeingSet.number});
            return true;
        }
        if (pageBeingSet == null || payload.length < 1 || (payload[0] & 0xFF) != pageBeingSet.number) {
            return false;
        }
        for (int i = 0; i < pageBeingSet.fields.size() && i + 1 < payload.length; i++) {
            pageBeingSet.fields.set(i, payload[i + 1] & 0xFF);
        }
        pageBeingSet = null;
        sendAck(22, 10);
        return true;
    }

    // ----- Wi-Fi (setting cmd 23, version 1: [transfer number, sub-command, ...]) -----

    /** A network saved on the device. */
    public static final class SavedWifi {
        public final int id;
        public final int secured;
        public final String ssid;
        public final String password;

        public SavedWifi(int id, int secured, String ssid, String password) {
            this.id = id;
            this.secured = secured;
            this.ssid = ssid;
            this.password = password;
        }
    }

    private final List<SavedWifi> savedWifi = new ArrayList<>(Collections.singletonList(new SavedWifi(1, 1, "Home", "")));
    /** The networks in range of the device (no password known), and the list whose head went out last (-1: none). */
    private final List<SavedWifi> wifiInRange = new ArrayList<>(Arrays.asList(new SavedWifi(1, 1, "Home", ""), new SavedWifi(2, 3, "Club", "")));
    private int wifiListHeadSent = -1;
    private int wifiAsked, wifiFragments, wifiSsidLength, wifiPasswordLength, wifiEncrypt;
    private ByteArrayOutputStream wifiBytes;

    public synchronized List<SavedWifi> getSavedWifi() {
        return new ArrayList<>(savedWifi);
    }

    /** The networks in range of the device become these (id, encryption and ssid of each). */
    public synchronized void setWifiInRange(List<SavedWifi> networks) {
        wifiInRange.clear();
        wifiInRange.addAll(networks);
    }

    /**
     * get.wifi.list (sub-command 3, the saved networks) and get.wifi.hotspot.list (6, the networks
     * in range): a header [0, item, fragments, networks, connected id], then on the next request
     * (its transfer number stays 0 for a one-fragment hotspot list) [1, item, records] with a
     * record per network [id, secured, rssi, ssid length, ssid] and an empty one that ends the
     * list. Other queries (4: is a network connected) are acked.
     */
    private void answerWifi(byte[] payload) {
        int seq = payload.length > 0 ? payload[0] & 0xFF : 0;
        int item = payload.length > 1 ? payload[1] & 0xFF : 0;
        if (item != 3 && item != 6) {
            sendAck(23, 10);
            return;
        }
        List<SavedWifi> listed = item == 3 ? savedWifi : wifiInRange;
        if (seq == 0 && wifiListHeadSent != item) {
            wifiListHeadSent = item;
            int selected = savedWifi.isEmpty() || item != 3 ? 0 : savedWifi.get(0).id;
            sendSetting(23, 1, new byte[]{0, (byte) item, 1, (byte) listed.size(), (byte) selected});
            return;
        }
        wifiListHeadSent = -1;
        seq = Math.max(seq, 1);
        ByteArrayOutputStream records = new ByteArrayOutputStream();
        for (SavedWifi wifi : listed) {
            byte[] ssid = wifi.ssid.getBytes(StandardCharsets.UTF_8);
            records.write(wifi.id);
            records.write(wifi.secured);
            records.write(60);
            records.write(ssid.length);
            records.write(ssid, 0, ssid.length);
        }
        records.write(new byte[4], 0, 4);
        sendSetting(23, 1, ParserJoin.join(new byte[]{(byte) seq, (byte) item}, records.toByteArray()));
    }

    /** set.wifi.add head [0, 1, fragments + 1, encryption, ssid length, password length]: asks for fragment 1. */
    private void startWifiAdd(byte[] payload) {
        if (payload.length < 6 || (payload[1] & 0xFF) != 1 || (payload[0] & 0xFF) != 0) {
            return;
        }
        wifiFragments = (payload[2] & 0xFF) - 1;
        wifiEncrypt = payload[3] & 0xFF;
        wifiSsidLength = payload[4] & 0xFF;
        wifiPasswordLength = payload[5] & 0xFF;
        wifiBytes = new ByteArrayOutputStream();
        wifiAsked = 0;
        askWifiFragment();
    }

    private void askWifiFragment() {
        if (wifiAsked < wifiFragments) {
            wifiAsked++;
            sendSetting(23, 2, new byte[]{(byte) wifiAsked, 1});
        }
    }

    /** A fragment [seq, 1, ssid and password bytes...]; the last one saves the network. */
    private boolean wifiAddFragment(byte[] payload) {
        if (wifiBytes == null || wifiAsked == 0 || payload.length < 2 || (payload[0] & 0xFF) != wifiAsked) {
            return false;
        }
        wifiBytes.write(payload, 2, payload.length - 2);
        sendAck(23, 10);
        if (wifiAsked >= wifiFragments) {
            byte[] all = Arrays.copyOf(wifiBytes.toByteArray(), wifiSsidLength + wifiPasswordLength);
            savedWifi.add(new SavedWifi(savedWifi.size() + 1, wifiEncrypt,
                    new String(all, 0, wifiSsidLength, StandardCharsets.UTF_8),
                    new String(all, wifiSsidLength, wifiPasswordLength, StandardCharsets.UTF_8)));
            wifiBytes = null;
        } else {
            askWifiFragment();
        }
        return true;
    }

    /** The sensor kinds of a bike on an older device (sensor status version 2, or 0: no capability queries), as app sensor type indexes. */
    private static final int[] BIKE_SENSOR_KINDS = {4, 0, 1, 2, 3};

    /**
     * get.sensor.status, version 2 [bike, kind]: [connect mode, kind, hw (0 ANT+), switch, ANT id
     * (2 LE)] for the bike's sensor of that kind (heart rate, speed, cadence, speed/cadence, power).
     */
    private void answerBikeSensor(byte[] payload) {
        int kind = payload.length > 1 ? payload[1] & 0xFF : 0;
        PairedSensor found = null;
        for (PairedSensor sensor : sensors) {
            if (kind < BIKE_SENSOR_KINDS.length && sensor.sensorType == BIKE_SENSOR_KINDS[kind]) {
                found = sensor;
            }
        }
        int id = found == null ? 0 : (int) found.antId;
        sendSetting(44, 1, new byte[]{0, (byte) kind, 0, (byte) (found != null && found.enabled ? 1 : 0), (byte) id, (byte) (id >> 8)});
    }

    /** Small byte helper. */
    static final class ParserJoin {
        static byte[] join(byte[] a, byte[] b) {
            byte[] out = Arrays.copyOf(a, a.length + b.length);
            System.arraycopy(b, 0, out, a.length, b.length);
            return out;
        }
    }

    // ===================================================================================
    // what the device reports on its own: live tracking and group ride (little-endian)
    // ===================================================================================

    /** Whether a ride is being recorded (log state, cmd 41: 0 stopped, 1 recording, 2 paused), and since when. */
    private int logState;
    private long logStartedAt;

    /** The rider starts (1), pauses (2) or stops (0) a ride on the device. */
    public synchronized void setLogState(int state) {
        if (logState == 0 && state != 0) {
            logStartedAt = System.currentTimeMillis();
        }
        logState = state;
    }

    /**
     * Live-tracking position (cmd 73): lat, lon (float), speed (0.1 km/h, 2), ride and trip time
     * (minutes, 2 each), distance (100 m, 2), state.
     */
    public synchronized void sendLiveTrackingInfo(float lat, float lon, float speedKmh, int rideMinutes, int tripMinutes,
                                                  int distanceMeters, int state) {
        ByteBuffer body = ByteBuffer.allocate(17).order(ByteOrder.LITTLE_ENDIAN);
        body.putFloat(lat).putFloat(lon).putShort((short) Math.round(speedKmh * 10)).putShort((short) rideMinutes)
                .putShort((short) tripMinutes).putShort((short) (distanceMeters / 100)).put((byte) state);
        sendSetting(73, 1, body.array());
    }

    /** Group-ride position (cmd 75): lat, lon, distance in metres (float), speed (0.1 km/h, 2), state. */
    public synchronized void sendGroupRideInfo(float lat, float lon, float distanceMeters, float speedKmh, int state) {
        ByteBuffer body = ByteBuffer.allocate(15).order(ByteOrder.LITTLE_ENDIAN);
        body.putFloat(lat).putFloat(lon).putFloat(distanceMeters).putShort((short) Math.round(speedKmh * 10)).put((byte) state);
        sendSetting(75, 1, body.array());
    }

    /** The quick reply the rider picked on the device during a group ride (cmd 76): its index. */
    public synchronized void sendGroupRideMessageId(int index) {
        sendSetting(76, 1, new byte[]{(byte) index});
    }
}
