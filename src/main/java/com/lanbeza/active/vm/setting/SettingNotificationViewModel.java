/*
 * Builds the list of notification sources the user can turn on and keeps the shared NotifyPostUtil
 * listening set in step with it. loadNotificationList puts three fixed entries first: incoming
 * call, message and this app. It then appends installed packages that pass isShowAblePackage and
 * are not already listed. Next it sets each entry's checked state from NotifyPostUtil, registers
 * the checked entries as listened, and saves the whitelist. onListeningChanged applies later
 * toggles to the same singleton, and storeSettings persists them.
 */
package com.lanbeza.active.vm.setting;

import dagger.hilt.android.lifecycle.HiltViewModel;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lanbeza.active.R;
import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.utils.NotifyPostUtil;
import com.lanbeza.active.vm.base.NotificationSetting;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@HiltViewModel
public class SettingNotificationViewModel extends BaseViewModel {

    @Inject
    public SettingNotificationViewModel() {
    }

    /**
     * Returns the list and also changes NotifyPostUtil state, so calling it has side effects
     * beyond building the view data. The steps must stay in order: checked states are computed,
     * tracing starts, checked entries are added, and then the whitelist is saved.
     */
    public ArrayList<NotificationSetting> loadNotificationList(Context context) {
        ArrayList<NotificationSetting> list = new ArrayList<>();

        // Fixed entries use appType 1, 2 and 3, while installed apps get 0. The call and message
        // entries carry placeholder package names that only act as keys in NotifyPostUtil.
        NotificationSetting phone =
                new NotificationSetting(R.drawable.icon_notification_call,"Incoming Call",1,"_*phone_call*_");
        NotificationSetting sms =
                new NotificationSetting(R.drawable.icon_notification_message,"Message",2,"_*sms*_");
        NotificationSetting flowpro =
                new NotificationSetting(R.mipmap.app_icon_new_round,context.getString(R.string.app_name),3,context.getPackageName());
        list.add(phone);
        list.add(sms);
        list.add(flowpro);
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (PackageInfo packageInfo : packages) {
            if (packageInfo != null && !isSystemPackage(packageInfo) && isShowAblePackage(packageInfo)) {
                String  packageName=packageInfo.packageName;
                // Prevents duplicates. For example, this app's own package is already entry 3, so
                // when the loop reaches it, it is not added again as a type 0 entry.
                if (!isInList(list, packageName)) {
                    NotificationSetting elem = new NotificationSetting(pm.getApplicationIcon(packageInfo.applicationInfo),
                            String.valueOf(pm.getApplicationLabel(packageInfo.applicationInfo)), 0,
                            packageName);
                    list.add(elem);
                }
            }
        }
        // In new-whitelist mode, every type 0, 1 and 2 entry starts unchecked and this app (type
        // 3) starts checked. Otherwise each entry shows whether NotifyPostUtil already listens to
        // its package name. Null entries and other appType values are left as they are.
        boolean isNewWhiteList=NotifyPostUtil.getInst().isNewWhiteList();
        for(NotificationSetting nos:list){
          if(nos!=null){
              switch (nos.appType){
                  case 0:
                  case 1:
                  case 2:
                      if(isNewWhiteList){
                          nos.isChecked=false ;
                      }else {
                         nos.isChecked =NotifyPostUtil.getInst().isListening(nos.packageName);
                      }
                      break;
                  case 3:
                      if(isNewWhiteList){
                          nos.isChecked = true ;
                      } else {
                          nos.isChecked =NotifyPostUtil.getInst().isListening(nos.packageName) ;
                      }
                      break;
                  default:
                      break;

              }
          }
        }


        NotifyPostUtil.getInst().startTrace(context);


        // Re-adds every checked entry that has a non-empty package name. In new-whitelist mode
        // this is what makes this app listened even if it was not before. For the other entries
        // the package was already listened.
        for(NotificationSetting nos:list){
            if(nos!=null) {
                if(nos.isChecked) {
                    if(nos.packageName!=null&&!nos.packageName.isEmpty()){
                        NotifyPostUtil.getInst().addListening(nos.packageName);
                    }
                }

            }

        }

        // Saving comes after the additions above, so the stored whitelist includes them.
        storeSettings( context) ;

        return list;
    }

    /**
     * A package qualifies only when its application has a nonzero icon resource and a non-empty
     * ApplicationInfo.name. That name is the app's custom Application class, so apps without one
     * are never shown.
     */
    private boolean isShowAblePackage(PackageInfo pkgInfo) {
        boolean result=false;
        if(pkgInfo.applicationInfo.icon!=0
                &&pkgInfo.applicationInfo.name!=null
                &&!pkgInfo.applicationInfo.name.isEmpty()
                &&pkgInfo.packageName!=null){
            result=true;
        }
        return result;
    }

    private boolean isSystemPackage(PackageInfo pkgInfo) {
        return false;
    }

    /**
     * Linear scan by package name that skips type 1 and 2 entries, so the call and message
     * placeholders never block an installed package. A null packageName matches nothing, because
     * equals is called on the stored entry's name.
     */
    private boolean isInList(ArrayList<NotificationSetting> list,String packageName) {
        boolean isInList=false;
        for(NotificationSetting nos:list){
            if (nos != null) {
              if(nos.appType==1
                      ||nos.appType==2){
                  continue;
              }
              if(nos.packageName != null&&nos.packageName.equals(packageName)){
                  isInList=true;
                  break;
              }

            }
        }
        return isInList;
    }


    public void storeSettings(Context context) {
        NotifyPostUtil.getInst().SaveWhiteList(context);
    }

    /**
     * Applies one toggle from the UI, ignoring null entries and empty package names. Nothing is
     * written to storage here; storeSettings must be called to persist the change.
     */
    public void onListeningChanged(NotificationSetting nos, boolean isChecked) {
        if(nos!=null){
           if(nos.packageName!=null&&!nos.packageName.isEmpty()){
               if(isChecked){
                   NotifyPostUtil.getInst().addListening(nos.packageName) ;
               } else {
                   NotifyPostUtil.getInst().removeListening(nos.packageName) ;
               }

           }
        }
    }
}
