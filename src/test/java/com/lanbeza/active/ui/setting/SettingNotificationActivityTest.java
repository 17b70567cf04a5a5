/*
 * Robolectric tests for choosing which apps' notifications reach the device. setUp installs a chat
 * package and reloads the maintained white list, and the tests then flip switches on the
 * notification screen. Each test connects a simulated bike computer and pumps until the repository
 * reports it connected before posting through NotificationService's poster, then compares what the
 * bike recorded. Every forwarded notification shows up as three entries, 67:0 with the package,
 * 67:1 with the title and 67:2 with the text, so exact list comparisons prove both the order and
 * that nothing else was sent.
 */
package com.lanbeza.active.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ItemSettingNotificationBinding;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.service.DeviceLinkTestSupport;
import com.lanbeza.active.service.NotificationService;
import com.lanbeza.active.utils.NotifyPostUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTelephony;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import devicesim.SimulatedBikeComputer;
import devicesim.SimulatedRadio;

/** Which phone notifications go to the device: switched per app, kept, and forwarded. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SettingNotificationActivityTest {
    /**
     * Package name of the installed app. Its row is found by the label "Chat" set below, not by
     * this name.
     */
    private static final String CHAT = "com.example.chat";
    private DeviceLinkTestSupport link;
    private SimulatedBikeComputer bike;

    @Before
    public void setUp() {
        link = new DeviceLinkTestSupport();
        bike = SimulatedRadio.bikeComputer();
        PackageInfo chat = new PackageInfo();
        chat.packageName = CHAT;
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = CHAT;
        chat.applicationInfo.name = CHAT + ".ChatApp";
        chat.applicationInfo.icon = android.R.drawable.sym_def_app_icon;
        chat.applicationInfo.nonLocalizedLabel = "Chat";
        // The package is installed before the white list is loaded, so both the list and the
        // screen start from a package set that includes it.
        shadowOf(link.app.getPackageManager()).installPackage(chat);
        NotifyPostUtil.getInst().loadMaintainedWhiteList(link.app);
    }

    @After
    public void tearDown() {
        // Closing the link ends the connection so the next test starts without it.
        link.close();
    }

    /** The switch of the row named name. */
    private static com.lanbeza.active.views.view.ToggleButton toggleOf(RecyclerView list, String name) {
        // Layout is forced so the rows exist as children. Only attached children are searched, and
        // a name with no row throws instead of returning null.
        SettingTestSupport.layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (SettingTestSupport.findText(row, name) != null) {
                return ItemSettingNotificationBinding.bind(row).enableToggleButton;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** A notification of pkg from Anna, as NotificationService hands it on. */
    private static void post(String pkg, String text) throws Exception {
        // The JSON carries package, title, text and an empty textLines, the fields the poster
        // reads here.
        NotificationService.getPoster().postToHandler(new JSONObject()
                .put("package", pkg).put("title", "Anna").put("text", text).put("textLines", ""));
    }

    @Test
    public void switchAnAppOnAndItsNotificationsReachTheDevice() throws Exception {
        SettingNotificationActivity activity = Robolectric.buildActivity(SettingNotificationActivity.class).setup().get();
        RecyclerView list = activity.binding.notificationList;
        // A newly installed app starts switched off.
        assertFalse(toggleOf(list, "Chat").isChecked());

        toggleOf(list, "Chat").setChecked(true);
        assertTrue(NotifyPostUtil.getInst().isListening(CHAT));
        // kept: the screen opened again shows it on
        NotifyPostUtil.getInst().loadMaintainedWhiteList(link.app);
        SettingNotificationActivity again = Robolectric.buildActivity(SettingNotificationActivity.class).setup().get();
        assertTrue(toggleOf(again.binding.notificationList, "Chat").isChecked());

        link.connectChosen(bike);
        // Posting before the link is up could drop notifications for a reason unrelated to the
        // switch, so the test waits first.
        link.pumpUntil("connected", () -> DeviceLinkTestSupport.offMainThread(() -> DeviceRepository.getInstance().isDeviceAlreadyConnectedSync()));
        // an app left off stays off the device; two notifications posted together each arrive whole
        post("com.example.mail", "Bank");
        post(CHAT, "Ride at 9?");
        post(CHAT, "Bring a pump");
        // the device asks for the text in fragments (set.notification, setting command 67) and keeps it
        link.pumpUntil("notifications on the device", () -> bike.getNotifications().contains("67:2:Bring a pump"));
        // The exact list holds two full triples in posting order and no entry for the mail
        // package.
        assertEquals(Arrays.asList("67:0:" + CHAT, "67:1:Anna", "67:2:Ride at 9?", "67:0:" + CHAT, "67:1:Anna", "67:2:Bring a pump"),
                bike.getNotifications());
    }

    @Test
    public void messageRowForwardsTheDefaultSmsApp() throws Exception {
        // The default SMS package is what the Message row maps to, so posts from it follow that
        // row's switch.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.example.sms");
        SettingNotificationActivity activity = Robolectric.buildActivity(SettingNotificationActivity.class).setup().get();
        RecyclerView list = activity.binding.notificationList;
        assertFalse(toggleOf(list, "Incoming Call").isChecked());
        assertFalse(toggleOf(list, "Message").isChecked());
        toggleOf(list, "Chat").setChecked(true);
        link.connectChosen(bike);
        link.pumpUntil("connected", () -> DeviceLinkTestSupport.offMainThread(() -> DeviceRepository.getInstance().isDeviceAlreadyConnectedSync()));
        // Message off: the SMS app's text stays off the device (the chat's, forwarded after it, arrives); Message on: it arrives
        post("com.example.sms", "Hidden");
        post(CHAT, "Ride at 9?");
        link.pumpUntil("chat on the device", () -> bike.getNotifications().contains("67:2:Ride at 9?"));
        // The switch is flipped on the already open screen, and the next post is forwarded without
        // reopening it.
        toggleOf(list, "Message").setChecked(true);
        post("com.example.sms", "Running late");
        link.pumpUntil("message on the device", () -> bike.getNotifications().contains("67:2:Running late"));
        // Nothing from the first SMS post appears, only the chat triple followed by the second SMS
        // triple.
        assertEquals(Arrays.asList("67:0:" + CHAT, "67:1:Anna", "67:2:Ride at 9?", "67:0:com.example.sms", "67:1:Anna", "67:2:Running late"),
                bike.getNotifications());
    }
}
