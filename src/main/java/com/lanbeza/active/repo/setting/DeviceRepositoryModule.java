package com.lanbeza.active.repo.setting;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * DeviceRepository is also reached statically (DeviceRepository.getInstance()), so Hilt hands out
 * that same object.
 */
@Module
@InstallIn(SingletonComponent.class)
public class DeviceRepositoryModule {

    @Provides
    public static DeviceRepository provideDeviceRepository() {
        return DeviceRepository.getInstance();
    }
}
