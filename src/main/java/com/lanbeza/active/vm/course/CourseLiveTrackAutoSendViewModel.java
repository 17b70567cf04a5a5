package com.lanbeza.active.vm.course;

import android.util.Patterns;

import com.lanbeza.active.base.App;
import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.utils.LiveTrackUtil;
import com.lanbeza.active.utils.ProfileUtil;

import java.util.ArrayList;

import javax.inject.Inject;

import dagger.hilt.android.lifecycle.HiltViewModel;

/**
 * Auto send of the live track's link: whether it is on, who gets it (kept in the preferences and
 * mirrored in App.emailList) and the message that goes with it.
 */
@HiltViewModel
public class CourseLiveTrackAutoSendViewModel extends BaseViewModel {

    @Inject
    public CourseLiveTrackAutoSendViewModel() {
    }

    public boolean isAutoSend() {
        return LiveTrackUtil.isAutoSend();
    }

    public void setAutoSend(boolean on) {
        ProfileUtil.getInstance().set(LiveTrackUtil.PREF_AUTO_SEND, on);
    }

    /** The recipients, also put in App.emailList. */
    public ArrayList<String> loadEmails() {
        ArrayList<String> emails = LiveTrackUtil.getAutoSendEmails();
        App.emailList = new ArrayList<>(emails);
        return emails;
    }

    /**
     * Adds a recipient; false (nothing added) when the text is not an e-mail address or the
     * address is there already (letter case aside).
     */
    public boolean addEmail(String email) {
        String address = email == null ? "" : email.trim();
        if (address.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
            return false;
        }
        ArrayList<String> emails = LiveTrackUtil.getAutoSendEmails();
        for (String e : emails) {
            if (e.equalsIgnoreCase(address)) {
                return false;
            }
        }
        emails.add(address);
        LiveTrackUtil.setAutoSendEmails(emails);
        App.emailList = new ArrayList<>(emails);
        return true;
    }

    public String getMessage() {
        return ProfileUtil.getInstance().getPrefString(LiveTrackUtil.PREF_AUTO_SEND_MESSAGE);
    }

    public void setMessage(String message) {
        ProfileUtil.getInstance().set(LiveTrackUtil.PREF_AUTO_SEND_MESSAGE, message == null ? "" : message);
    }
}
