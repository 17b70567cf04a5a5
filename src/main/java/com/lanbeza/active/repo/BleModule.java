package com.lanbeza.active.repo;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;

/** Gives the ViewModels their device link: BleRepository is BleRepoImpl. */
@Module
@InstallIn(ViewModelComponent.class)
public abstract class BleModule {
    @Binds
    abstract BleRepository bindBleRepository(BleRepoImpl impl);
}
