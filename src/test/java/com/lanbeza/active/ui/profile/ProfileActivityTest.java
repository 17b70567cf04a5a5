/*
 * Checks that ProfileActivity stores the maximum heart rate a device reports. A local server and a
 * signed-in rider are set up, the screen is opened, and then a setting-command reply is broadcast
 * the way BleService relays it. After the main looper runs the receiver, the test reads the value
 * back from ProfileUtil.
 */
package com.lanbeza.active.ui.profile;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;

import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.service.BleService;
import com.lanbeza.active.ui.ScreenTestSupport;
import com.lanbeza.active.utils.ProfileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    @Test
    public void theDevicesMaximumHeartRateIsKept() throws Exception {
        NetTestSupport.server();
        NetTestSupport.signedInRider();
        ScreenTestSupport.open(ProfileActivity.class, null);
        // the device's answer to the MHR read, as BleService relays it
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BleService.SERVICE_SETTING_COMMAND_RETURN)
                .putExtra(BleService.SERVICE_STRING_EXTRA_DATA, "{\"cmd\":34,\"item\":0,\"baseValue\":185}"));
        // Broadcast receivers run on the main looper, so it is idled before the stored value is
        // read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(185, ProfileUtil.getInstance().get("profile_mhr"));
    }
}
