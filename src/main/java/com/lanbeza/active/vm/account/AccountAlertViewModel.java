package com.lanbeza.active.vm.account;

import dagger.hilt.android.lifecycle.HiltViewModel;

import com.lanbeza.active.base.BaseViewModel;

import javax.inject.Inject;

/**
 * AccountAlertActivity only shows text; it needs nothing beyond BaseViewModel.
 */
@HiltViewModel
public class AccountAlertViewModel extends BaseViewModel {

    @Inject
    public AccountAlertViewModel() {
    }
}
