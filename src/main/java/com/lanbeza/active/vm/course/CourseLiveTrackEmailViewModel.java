package com.lanbeza.active.vm.course;

import com.lanbeza.active.base.App;
import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.utils.LiveTrackUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.inject.Inject;

import dagger.hilt.android.lifecycle.HiltViewModel;

/**
 * The live track's recipients as a list to pick from: the ones ticked can be removed together.
 */
@HiltViewModel
public class CourseLiveTrackEmailViewModel extends BaseViewModel {
    public ArrayList<String> emails = new ArrayList<>();
    public final Set<String> selected = new LinkedHashSet<>();

    @Inject
    public CourseLiveTrackEmailViewModel() {
    }

    public void loadEmails() {
        emails = LiveTrackUtil.getAutoSendEmails();
        selected.retainAll(emails);
    }

    /** Ticks or unticks an address; true when it is ticked now. */
    public boolean toggle(String email) {
        if (!selected.remove(email)) {
            selected.add(email);
            return true;
        }
        return false;
    }

    /** Removes the ticked addresses; the number removed. */
    public int deleteSelected() {
        int before = emails.size();
        emails.removeAll(selected);
        selected.clear();
        LiveTrackUtil.setAutoSendEmails(emails);
        App.emailList = new ArrayList<>(emails);
        return before - emails.size();
    }
}
