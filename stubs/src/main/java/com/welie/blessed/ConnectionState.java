// Stand-in for com.welie.blessed.ConnectionState of the BLE library blessed-android (JitPack only,
// not served by Maven Central): connection state of a peripheral.
package com.welie.blessed;

public enum ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    DISCONNECTING
}
