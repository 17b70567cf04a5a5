/*
 * Robolectric tests of three settings information screens: the error code list, the about screen
 * and the support report. Tests that need a device first call storeDevice to put one entry in the
 * device table. They then poll with waitFor while the main looper runs, because the about and
 * report screens fill their device fields after the repository answers, not during setup.
 */
package com.lanbeza.active.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanbeza.active.base.App;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.service.DeviceLinkTestSupport;
import com.lanbeza.active.utils.ContactUtil;
import com.lanbeza.active.utils.i18N;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The settings' information screens: error codes, about, and the support report. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SettingInfoScreensTest {

    private static void storeDevice() {
        // Clearing the table before the insert leaves this entry as the only device, whatever an
        // earlier test in the same process stored.
        DeviceLinkTestSupport.offMainThread(() -> {
            DeviceRepository.getInstance().deleteAllData();
            DeviceRepository.getInstance().insert(new DeviceManagerEntity("C4:A5:3D:00:00:09", "Rider 750", "2205ABCD", "1.4.2",
                    "", true, false, false, false));
            return null;
        });
    }

    /**
     * Polls done for up to 10 s and idles the main looper between checks, so posted callbacks and
     * LiveData updates get to run. It returns quietly on timeout or interrupt, which leaves the
     * assertion that follows to report the failure.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @Test
    public void errorCodeIndexListsEveryCode() {
        SettingFaqActivity faq = Robolectric.buildActivity(SettingFaqActivity.class).setup().get();
        SettingTestSupport.layout(faq.binding.faqList);
        // One row plus six code rows. The expected count changes if codes are added or removed.
        assertEquals(1 + 6, faq.binding.faqList.getAdapter().getItemCount());
        assertNotNull(SettingTestSupport.findText(faq.binding.faqList, "001"));
        assertNotNull(SettingTestSupport.findText(faq.binding.faqList, i18N.get("_001_codeanswer")));
    }

    @Test
    public void aboutShowsTheChosenDevice() {
        storeDevice();
        SettingAboutActivity about = Robolectric.buildActivity(SettingAboutActivity.class).setup().get();
        // Waiting only on the name prefix and then checking the whole text shows the firmware is
        // appended in parentheses, as in "Rider 750 (1.4.2)".
        waitFor(() -> about.binding.deviceItem.valueText.getText().toString().startsWith("Rider 750"));
        assertEquals("Rider 750 (1.4.2)", about.binding.deviceItem.valueText.getText().toString());
    }

    @Test
    public void theReportNeedsAProblemAndWordsAndGoesToSupportWithTheDevice() {
        storeDevice();
        SettingContactSportActivity contact = Robolectric.buildActivity(SettingContactSportActivity.class).setup().get();
        contact.binding.sendReportButton.performClick();
        // With no issue chosen and no details typed, the click starts no activity.
        assertNull(shadowOf(contact).getNextStartedActivity());

        // The issue index is set on the view model directly, and the mail subject is expected to
        // end with the I_DeviceMalfunction text.
        contact.viewModel.issueIndex = 3;
        contact.binding.detailsText.setText("The screen stays dark after the update.");
        // The click comes only after the chosen device has loaded, so the device line can be part
        // of the body.
        waitFor(() -> contact.viewModel.getChosenDeviceLiveData().getValue() != null);
        contact.binding.sendReportButton.performClick();
        Intent mail = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + ContactUtil.SUPPORT_EMAIL, mail.getDataString());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The body starts with the typed details and carries the stored entry's name, version and
        // UUID in the form "name, firmware version, UUID uuid".
        assertTrue(body, body.startsWith("The screen stays dark") && body.contains("Rider 750, firmware 1.4.2, UUID 2205ABCD"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(i18N.get("I_DeviceMalfunction")));
    }
}
