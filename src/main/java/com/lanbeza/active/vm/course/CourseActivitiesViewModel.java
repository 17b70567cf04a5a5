/*
 * Exposes the shared App.resultList to the view; results holds the same list object, captured at
 * construction, so a later reassignment of App.resultList is not seen here.
 */
package com.lanbeza.active.vm.course;

import dagger.hilt.android.lifecycle.HiltViewModel;
import com.lanbeza.active.base.App;
import com.lanbeza.active.base.BaseViewModel;

import java.util.ArrayList;

import javax.inject.Inject;

@HiltViewModel
public class CourseActivitiesViewModel extends BaseViewModel {

    /** 結果列表 */
    public ArrayList<Object> results = App.resultList;

    @Inject
    public CourseActivitiesViewModel() {
    }

}
