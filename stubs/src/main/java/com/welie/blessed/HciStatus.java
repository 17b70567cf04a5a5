// Stand-in for com.welie.blessed.HciStatus of the BLE library blessed-android (JitPack only, not
// served by Maven Central): status of a connection (HCI level).
package com.welie.blessed;

public enum HciStatus {
    SUCCESS(0x00),
    PAGE_TIMEOUT(0x04),
    CONNECTION_TIMEOUT(0x08),
    REMOTE_USER_TERMINATED_CONNECTION(0x13),
    CONNECTION_TERMINATED_BY_LOCAL_HOST(0x16),
    CONNECTION_FAILED_ESTABLISHMENT(0x3E),
    ERROR(0x85),
    UNKNOWN_STATUS_CODE(0xFFFF);

    public final int value;

    HciStatus(int value) {
        this.value = value;
    }

    public static HciStatus fromValue(int value) {
        for (HciStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return UNKNOWN_STATUS_CODE;
    }
}
