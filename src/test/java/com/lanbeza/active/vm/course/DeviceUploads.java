package com.lanbeza.active.vm.course;

import com.lanbeza.active.repo.BleRepository;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * A BleRepository that records the data the app asks the device for (requestData); the simulated
 * device answers every request with its settings file, so the favourites request is checked here.
 */
class DeviceUploads {
    private final List<Integer> requests = new ArrayList<>();

    BleRepository repository() {
        return (BleRepository) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{BleRepository.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("requestData")) {
                        synchronized (requests) {
                            requests.add((Integer) args[0]);
                            requests.notifyAll();
                        }
                    }
                    return method.getReturnType() == boolean.class ? false : null;
                });
    }

    Integer awaitRequest() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        synchronized (requests) {
            while (requests.isEmpty() && System.currentTimeMillis() < end) {
                requests.wait(100);
            }
            return requests.isEmpty() ? null : requests.remove(0);
        }
    }
}
