package com.lanbeza.active.vm.tutorial;

import dagger.hilt.android.lifecycle.HiltViewModel;

import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.utils.ProfileUtil;

import javax.inject.Inject;

@HiltViewModel
public class TutorialViewModel extends BaseViewModel {

    @Inject
    public TutorialViewModel() {
    }

    /**
     * ResultActivity opens the tutorial while this flag is true; sign-out sets it again.
     */
    public void setTutorialShown() {
        ProfileUtil.getInstance().set("app_first_in_need_show_tutorial", false);
    }
}
