package com.lanbeza.active.vm.account;

import dagger.hilt.android.lifecycle.HiltViewModel;

import com.lanbeza.active.base.BaseViewModel;

import javax.inject.Inject;

/**
 * SignupWithAnotherEmailActivity only collects the new address and hands it back to the
 * confirmation screen, which sends it; it needs nothing beyond BaseViewModel.
 */
@HiltViewModel
public class SignupWithAnotherEmailViewModel extends BaseViewModel {

    @Inject
    public SignupWithAnotherEmailViewModel() {
    }
}
