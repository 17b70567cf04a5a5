package com.lanbeza.active.vm.course;

import dagger.hilt.android.lifecycle.HiltViewModel;

import com.lanbeza.active.base.BaseViewModel;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Importing a route file picked on the phone: which formats are taken, by the file's name.
 */
@HiltViewModel
public class CourseImportFilesViewModel extends BaseViewModel {
    /** The format values CourseActivity takes (FILE_UNKNOW, FILE_FIT, FILE_GPX). */
    public static final int FILE_UNKNOW = 0;
    public static final int FILE_FIT = 1;
    public static final int FILE_GPX = 2;

    @Inject
    public CourseImportFilesViewModel() {
    }

    /**
     * FILE_GPX for a name ending in ".gpx", FILE_FIT for ".fit" (any case), else FILE_UNKNOW.
     */
    public int getFileFormat(String fileName) {
        if (fileName == null) {
            return FILE_UNKNOW;
        }
        String name = fileName.toLowerCase(Locale.ROOT).trim();
        if (name.endsWith(".gpx")) {
            return FILE_GPX;
        } else if (name.endsWith(".fit")) {
            return FILE_FIT;
        }
        return FILE_UNKNOW;
    }
}
