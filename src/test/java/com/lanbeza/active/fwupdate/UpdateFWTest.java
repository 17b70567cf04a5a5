package com.lanbeza.active.fwupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.bleplugin.SampleGattAttributes;
import com.lanbeza.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Firmware from the server: the newest package of a device's model is fetched when newer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateFWTest {

    private static class Listener implements UpdateFW.OnUpdateStateListener {
        final List<UpdateFW.UPDATEFW> states = new ArrayList<>();
        String version;

        @Override
        public void fwUpdateState(UpdateFW.UPDATEFW updatefw) {
            states.add(updatefw);
        }

        @Override
        public void latestVersion(String firmwareVersion) {
            version = firmwareVersion;
        }
    }

    private Listener check(String deviceInfo) throws Exception {
        Listener listener = new Listener();
        UpdateFW updateFW = new UpdateFW(listener);
        updateFW.dirPath = FirmwareUtil.CreateFirmwareFolder(RuntimeEnvironment.getApplication());
        updateFW.setDeviceInfoString(deviceInfo);
        NetTestSupport.until(() -> !listener.states.isEmpty());
        return listener;
    }

    @Test
    public void aCurrentDeviceOrAnUnknownModelHasNothingToUpdate() throws Exception {
        StubServer server = NetTestSupport.server();
        server.putFile("firmware/rider420/2.0.3/os.img", new byte[10], "application/octet-stream");

        Listener current = check("UD1101X.IV2.0.3.MNRider420.CP8FF.");
        assertEquals(UpdateFW.UPDATEFW.No_Files_Update, current.states.get(0));
        assertEquals("2.0.3", current.version);
        assertTrue(!new File(FirmwareUtil.getFirmwareFolderByUuid(RuntimeEnvironment.getApplication(), "1101X"), "os.img").exists());

        Listener unknown = check("UD9999.IV1.0.MNNoSuchModel.CP0.");
        assertEquals(UpdateFW.UPDATEFW.No_Files_Update, unknown.states.get(0));
    }

    @Test
    public void versionsCompareNumberByNumber() {
        assertTrue(UpdateFW.compareVersion("1.10.2", "1.9") > 0);
        assertTrue(UpdateFW.compareVersion("1.2", "1.2.0") == 0);
        assertTrue(UpdateFW.compareVersion("R1.2", "1.3") < 0);
        assertTrue(UpdateFW.compareVersion(null, "0.1") < 0);
    }

    @Test
    public void anUnreadableDeviceStringFailsTheCheck() throws Exception {
        Listener listener = check("garbage");
        assertEquals(UpdateFW.UPDATEFW.Check_Failed, listener.states.get(0));
    }
}
