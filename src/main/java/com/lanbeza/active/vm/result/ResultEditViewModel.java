/*
 * Holds state for a screen that edits activity results: callers fill needDeleteList, then
 * deleteActivityList hands it to the injected ActivityRepository, whose LiveData reports the
 * delete outcome. The repository field is set by field injection after the constructor, so no
 * method here works until that has run.
 */
package com.lanbeza.active.vm.result;

import dagger.hilt.android.lifecycle.HiltViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.base.App;
import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.repo.result.ActivityRepository;
import com.lanbeza.active.vm.base.DayActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@HiltViewModel
public class ResultEditViewModel extends BaseViewModel {
    @Inject
    ActivityRepository activityRepository;

    public ArrayList<Object> results = App.resultList;
    public List<DayActivity> needDeleteList = new ArrayList<>();
    public MutableLiveData<Boolean> getActivityDeleteResultLive(){
        return activityRepository.getActivityDeleteResultLive();
    }

    public MutableLiveData<String> getActivityDeleteResultText(){
        return activityRepository.getActivityDeleteResultText();
    }
    @Inject
    public ResultEditViewModel(){

    }
    public void deleteActivityList() {
        // An empty list skips the repository call entirely, and the list is not cleared here after
        // a call.
        if(needDeleteList.size()>0) {
            activityRepository.deleteActivityList(needDeleteList);
        }
    }

    public void reset() {
        activityRepository.resetUploadData();
    }
}
