/*
 * A dynamic proxy stands in for BleRepository in view model tests. Each passSettingCommand call
 * adds its first argument to commands, in call order, and every method returns a default value.
 * Because commands is a CopyOnWriteArrayList, a test can read it while calls from other threads
 * add to it.
 */
package com.lanbeza.active.vm.profile;

import com.lanbeza.active.repo.BleRepository;

import org.json.JSONArray;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The device side of a view model: keeps the setting commands sent to the device, in order. */
final class DeviceCommandRecorder {
    final List<JSONArray> commands = new CopyOnWriteArrayList<>();
    final BleRepository repository = (BleRepository) Proxy.newProxyInstance(
            BleRepository.class.getClassLoader(), new Class<?>[]{BleRepository.class}, (proxy, method, args) -> {
                if (method.getName().equals("passSettingCommand")) {
                    commands.add((JSONArray) args[0]);
                }
                Class<?> type = method.getReturnType();
                // Boolean methods answer false.
                if (type == boolean.class) {
                    return false;
                }
                if (type.isPrimitive() && type != void.class) {
                    // A new one-element array of a primitive type holds that type's zero, e.g. 0
                    // for int or 0.0 for double.
                    return java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(type, 1), 0);
                }
                // Object-returning and void methods get null; for void methods the proxy's return
                // value is ignored.
                return null;
            });

}
