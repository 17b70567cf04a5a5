package com.lanbeza.active.vm.account;

import dagger.hilt.android.lifecycle.HiltViewModel;

import com.lanbeza.active.base.BaseViewModel;

import javax.inject.Inject;

/**
 * WelcomeActivity uses only what BaseViewModel offers (the announcement request).
 */
@HiltViewModel
public class WelcomeViewModel extends BaseViewModel {

    @Inject
    public WelcomeViewModel() {
    }
}
