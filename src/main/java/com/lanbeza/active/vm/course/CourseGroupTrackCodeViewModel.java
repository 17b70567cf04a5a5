/*
 * Fetches a group ride's details and member list from the group-track API, sends join or leave
 * requests, deletes a group, downloads a track file, pushes a group code to the connected device
 * over BLE and logs group-ride events. Each network method reads the user id and login token from
 * ProfileUtil, enqueues an asynchronous call and reports its outcome only by posting to one
 * LiveData, so callers observe the getters instead of reading return values. getGroupTrackInfo and
 * getGroupTrackMember share aryGroupTrackMember: the first clears it and seeds it with the user in
 * the info block, and the second then adds or flags members. Info should therefore be requested
 * before members, or the seeded entry and the id and colour numbering are lost.
 */
package com.lanbeza.active.vm.course;

import dagger.hilt.android.lifecycle.HiltViewModel;
import android.graphics.BitmapFactory;
import android.util.ArrayMap;
import android.util.Base64;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.api.ApiService;
import com.lanbeza.active.api.course.GroupTrackApi;
import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.utils.FirebaseCustomUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.vm.base.GroupTrackMemberInfo;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@HiltViewModel
public class CourseGroupTrackCodeViewModel extends BaseViewModel {

    /**
     * Filled by getGroupTrackInfo in fixed slots: 0 id, 1 nickname, 2 groupName, 3 startTime, 4
     * duration as text, 5 note or empty, 6 routeName, 7 url, 8 totalEle, 9 dist. The same array
     * object is posted to observers and is overwritten in place by the next successful call.
     */
    public String[] moGroupTrackInfo = new String[10];
    public int mnStartTimeUTC = 0;
    public int mnDuration = 0;
    public String msEndTime = "";

    /**
     * Members keyed by user id. getGroupTrackInfo resets it to the single info entry, while
     * getGroupTrackMember only adds entries or toggles join and never removes any, so repeated
     * pages accumulate. The map object itself is what gets posted to observers.
     */
    public ArrayMap<String, GroupTrackMemberInfo> aryGroupTrackMember = new ArrayMap<String, GroupTrackMemberInfo>();
    /**
     * Set by field injection after the constructor runs (see the factory), so this and
     * deviceRepository are null inside the constructor.
     */
    @Inject
    BleRepository bleRepository;
    @Inject
    DeviceRepository deviceRepository;

    /**
     * Receives a 10-slot info array on success, a one-element array holding the server's error
     * text, or null on any other outcome.
     */
    private final MutableLiveData<String[]> _moGetGroupInfoLiveData = new MutableLiveData<>();

    public MutableLiveData<String[]> GetGroupInfoLiveData(){
        return _moGetGroupInfoLiveData;
    }

    /**
     * Receives true once a reply body parses as JSON, and false on every other outcome.
     */
    private final MutableLiveData<Boolean> _moDeleteGroupInfoLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> DeleteGroupInfoLiveData(){
        return _moDeleteGroupInfoLiveData;
    }

    /**
     * Receives the shared member map after a page is applied, or null on failure.
     */
    private final MutableLiveData<ArrayMap> _moGetGroupMemberLiveData = new MutableLiveData<>();
    public MutableLiveData<ArrayMap> GetGroupMemberLiveData(){
        return _moGetGroupMemberLiveData;
    }

    private final MutableLiveData<Boolean> _moPutGroupMemberToJoinLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> PutGroupMemberToJoinLiveData(){
        return _moPutGroupMemberToJoinLiveData;
    }

    /**
     * Receives true once the downloaded file is fully written, and false on any failure.
     */
    private final MutableLiveData<Boolean> _moGetGroupTrackFitFile = new MutableLiveData<>();
    public MutableLiveData<Boolean> GetGroupTrackFitFile(){
        return _moGetGroupTrackFitFile;
    }

    /**
     * Taken from the ApiService singleton when the instance is built; every group-track REST call
     * in this class goes through it.
     */
    GroupTrackApi moGroupTrackApi =
            ApiService.getInstance().getGroupTrackApi();
    @Inject
    public CourseGroupTrackCodeViewModel() {

    }

    public void getGroupTrackInfo(String sGroupId){

        String sUserId = ProfileUtil.getInstance().getPrefString("userId");
        String sToken = ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken");


        moGroupTrackApi.getGroupInfo(sUserId, sToken, sGroupId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx reply posts null and only its status code is logged.
                if(response.isSuccessful()){

                    ResponseBody result = response.body();
                    String sResult = null;
                    try {
                        sResult = result.string();
                        if(sResult != null){

                                JSONObject joGroupTrack = new JSONObject(sResult);
                                // A reply with an info object takes precedence over one with
                                // error; a reply with neither posts null.
                                if (joGroupTrack.has("info")) {
                                    JSONObject joGroupTrackInfo = (JSONObject) joGroupTrack.get("info");
                                    // Every field read here except note must be present, a missing
                                    // key makes get throw JSONException and post null; the casts
                                    // require JSON strings, and duration a JSON integer.
                                    moGroupTrackInfo [0] = (String) joGroupTrackInfo.get("id");
                                    moGroupTrackInfo [1] = (String) joGroupTrackInfo.get("nickname");
                                    moGroupTrackInfo [2] = (String) joGroupTrackInfo.get("groupName");
                                    moGroupTrackInfo [3] = (String) joGroupTrackInfo.get("startTime");
                                    Integer nDuration = (Integer) joGroupTrackInfo.get("duration");
                                    moGroupTrackInfo [4] = nDuration.toString();
                                    if(joGroupTrackInfo.has("note")) {
                                        moGroupTrackInfo[5] = (String) joGroupTrackInfo.get("note");
                                    }else{
                                        moGroupTrackInfo[5] = "";
                                    }
                                    moGroupTrackInfo [6] = (String) joGroupTrackInfo.get("routeName");
                                    moGroupTrackInfo [7] = (String) joGroupTrackInfo.get("url");
                                    moGroupTrackInfo [8] = (String) joGroupTrackInfo.get("totalEle");
                                    moGroupTrackInfo [9] = (String) joGroupTrackInfo.get("dist");

                                    // Clearing drops members left from any earlier group; the info
                                    // user then goes in with id 0 and colour 0, which is why
                                    // getGroupTrackMember's numbering starts at 1.
                                    aryGroupTrackMember.clear();
                                    GroupTrackMemberInfo memberInfo = new GroupTrackMemberInfo();
                                    memberInfo.userid = (String) joGroupTrackInfo.get("id");
                                    memberInfo.icon = (String) joGroupTrackInfo.get("icon");
                                    // Only the characters after index 22 are Base64-decoded, so an
                                    // icon of 22 characters or fewer leaves bmp unset;
                                    // decodeByteArray returns null when the bytes are not an
                                    // image.
                                    if(memberInfo.icon.length()>22){
                                        byte[] data = Base64.decode(memberInfo.icon.substring(22, memberInfo.icon.length()), Base64.DEFAULT);
                                        memberInfo.bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                                    }
                                    memberInfo.nickname = (String) joGroupTrackInfo.get("nickname");
                                    memberInfo.join = true;
                                    memberInfo.id = 0;
                                    memberInfo.colorid = 0;
                                    aryGroupTrackMember.put(memberInfo.userid, memberInfo);

                                    _moGetGroupInfoLiveData.postValue(moGroupTrackInfo);

                                    Log.d(toString(), moGroupTrackInfo.toString());
                                }else if(joGroupTrack.has("error")){
                                    String sError = (String) joGroupTrack.get("error");
                                    // Wrapped in a one-element array so observers can tell it from
                                    // the 10-slot success array by its length.
                                    _moGetGroupInfoLiveData.postValue(new String[] {sError});
                                    Log.d(toString(), sError);
                                }else{
                                    _moGetGroupInfoLiveData.postValue(null);
                                    Log.d(toString(), "no error");
                                }
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        _moGetGroupInfoLiveData.postValue(null);
                        Log.d(toString(), ex.toString());
                        return;
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        _moGetGroupInfoLiveData.postValue(null);
                        Log.d(toString(), ex.toString());
                    }
                }else{
                    _moGetGroupInfoLiveData.postValue(null);
                    int nErrCode = response.code();
                    Log.d(toString(), "nErrCode = " + nErrCode);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                _moGetGroupInfoLiveData.postValue(null);
                Log.d(toString(), t.toString());
            }
        });
    }

    /**
     * Deletes a group, sending sCred alongside the stored credentials. Posts true as soon as the
     * reply body parses as a JSON object, whatever it contains, and false on HTTP error, parse
     * failure or network failure.
     */
    public void deleteGroupTrackInfo(String sGroupId, String sCred){

        String sUserId = ProfileUtil.getInstance().getPrefString("userId");
        String sToken = ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken");


        moGroupTrackApi.deleteGroupInfo(sUserId, sToken, sGroupId, sCred).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){

                    ResponseBody result = response.body();
                    String sResult = null;
                    try {
                        sResult = result.string();
                        if(sResult != null){

                            JSONObject joGroupTrack = new JSONObject(sResult);
                            _moDeleteGroupInfoLiveData.postValue(true);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        _moDeleteGroupInfoLiveData.postValue(false);
                        Log.d(toString(), ex.toString());
                        return;
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        _moDeleteGroupInfoLiveData.postValue(false);
                        Log.d(toString(), ex.toString());
                    }
                }else{
                    _moDeleteGroupInfoLiveData.postValue(false);
                    int nErrCode = response.code();
                    Log.d(toString(), "nErrCode = " + nErrCode);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                _moDeleteGroupInfoLiveData.postValue(false);
                Log.d(toString(), t.toString());
            }
        });
    }

    /**
     * Reads one page of the group's join and leave events, selected by nSkip and nLimit, applies
     * them in order to aryGroupTrackMember and then posts the map.
     */
    public void getGroupTrackMember(String sGroupId, Integer nSkip, Integer nLimit){

        String sUserId = ProfileUtil.getInstance().getPrefString("userId");
        String sToken = ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken");


        moGroupTrackApi.getGroupMember(sUserId, sToken, sGroupId, nSkip, nLimit).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){

                    ResponseBody result = response.body();
                    String sResult = null;
                    try {
                        sResult = result.string();
                        if(sResult != null){

                            JSONObject joGroupTrack = new JSONObject(sResult);
                            // The reply must hold a result array whose entries each carry an
                            // action string and a payload object.
                            JSONArray jaGroupTrackMember = (JSONArray) joGroupTrack.get("result");
                            for(int i=0; i<jaGroupTrackMember.length(); i++){
                                JSONObject member = (JSONObject) jaGroupTrackMember.get(i);
                                String action = (String) member.get("action");
                                if(action.equals("join")){
                                    JSONObject joGroupTrackInfo = (JSONObject) member.get("payload");
                                    // isNull is also true for a missing key, so payloads without
                                    // an id are skipped.
                                    if(!joGroupTrackInfo.isNull("id")){
                                        String sId = (String) joGroupTrackInfo.get("id");
                                        if(aryGroupTrackMember.containsKey(sId)){
                                            aryGroupTrackMember.get(sId).join = true;
                                        }else {
                                            GroupTrackMemberInfo memberInfo = new GroupTrackMemberInfo();
                                            memberInfo.userid = (String) joGroupTrackInfo.get("id");
                                            memberInfo.icon = (String) joGroupTrackInfo.get("icon");
                                            if (memberInfo.icon.length() > 22) {
                                                byte[] data = Base64.decode(memberInfo.icon.substring(22, memberInfo.icon.length()), Base64.DEFAULT);
                                                memberInfo.bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                                            }
                                            memberInfo.nickname = (String) joGroupTrackInfo.get("nickname");
                                            memberInfo.join = true;
                                            // id is the map size before insertion and colorid
                                            // cycles 1 to 8: with only the info entry present, the
                                            // first new member gets id 1 and colour (1-1)%8+1 = 1,
                                            // and the ninth gets id 9 and colour 8%8+1 = 1 again.
                                            // If the map is empty, Java's remainder gives (-1)%8+1
                                            // = 0.
                                            memberInfo.id = aryGroupTrackMember.size();
                                            memberInfo.colorid = (aryGroupTrackMember.size() - 1) % 8 + 1;
                                            aryGroupTrackMember.put(memberInfo.userid, memberInfo);
                                        }
                                    }
                                }else{
                                    // Any action other than join clears join on a member already
                                    // in the map and never adds one; unknown ids are ignored.
                                    JSONObject joGroupTrackInfo = (JSONObject) member.get("payload");
                                    if(!joGroupTrackInfo.isNull("id")) {
                                        String sId = (String) joGroupTrackInfo.get("id");
                                        if (aryGroupTrackMember.containsKey(sId)) {
                                            aryGroupTrackMember.get(sId).join = false;
                                        }
                                    }
                                }
                            }

                            // Posted only after every event in the page is applied; a JSON error
                            // mid-page posts null but keeps the map changes already made.
                            _moGetGroupMemberLiveData.postValue(aryGroupTrackMember);
                            Log.d(toString(), aryGroupTrackMember.toString());
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        _moGetGroupMemberLiveData.postValue(null);
                        Log.d(toString(), ex.toString());
                        return;
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        _moGetGroupMemberLiveData.postValue(null);
                        Log.d(toString(), ex.toString());
                    }
                }else{
                    _moGetGroupMemberLiveData.postValue(null);
                    int nErrCode = response.code();
                    Log.d(toString(), "nErrCode = " + nErrCode);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                _moGetGroupMemberLiveData.postValue(null);
                Log.d(toString(), t.toString());
            }
        });
    }
    /**
     * Sends sAction verbatim as an application/json body, so the caller must pass a complete JSON
     * document. Posts true when the reply has a result that getInt can read, whatever its value,
     * and false otherwise.
     */
    public void putGroupTrackMemberToJoin(String sGroupId, String sAction){

        String sUserId = ProfileUtil.getInstance().getPrefString("userId");
        String sToken = ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken");


        // create RequestBody instance from JSON string
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("application/json"),
                        sAction
                );

        moGroupTrackApi.putGroupMember(sUserId, sToken, sGroupId, requestFile).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if(response.isSuccessful()){

                    ResponseBody result = response.body();
                    String sResult = null;
                    try {
                        sResult = result.string();
                        if(sResult != null){

                            JSONObject joGroupTrack = new JSONObject(sResult);
                            Integer nResult =(Integer) joGroupTrack.getInt("result");
                            _moPutGroupMemberToJoinLiveData.postValue(true);
                        }else{
                            _moPutGroupMemberToJoinLiveData.postValue(false);
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        _moPutGroupMemberToJoinLiveData.postValue(false);
                        Log.d(toString(), ex.toString());
                        return;
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        _moPutGroupMemberToJoinLiveData.postValue(false);
                        Log.d(toString(), ex.toString());
                    }
                }else{
                    _moPutGroupMemberToJoinLiveData.postValue(false);
                    int nErrCode = response.code();
                    Log.d(toString(), "nErrCode = " + nErrCode);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                _moPutGroupMemberToJoinLiveData.postValue(false);
                Log.d(toString(), t.toString());
            }
        });
    }
   /**
    * Downloads sServerFileName, used as-is so it must be a complete URL, and streams the body to
    * outputFilePath in 1024-byte chunks. OkHttp runs these callbacks on a background thread, which
    * is why results go through postValue.
    */
   public void getGroupTrackFitFile(String sServerFileName, String outputFilePath){

       OkHttpClient client = ApiService.getInstance().getOkHttpClient();
       Request request = new Request.Builder()
               .url(sServerFileName)
               .build();

       okhttp3.Call call = client.newCall(request);
       call.enqueue(new okhttp3.Callback() {
           @Override
           public void onFailure(okhttp3.Call call, IOException e) {
               _moGetGroupTrackFitFile.postValue(false);
               Log.d(toString(), e.toString());
           }

           @Override
           public void onResponse(okhttp3.Call call, okhttp3.Response response) {
               if (response.isSuccessful()) {
                   // try-with-resources closes the response and the file even when writing throws;
                   // any exception, including failure to open outputFilePath, posts false.
                   try (okhttp3.Response res = response;
                        OutputStream outputStream = new FileOutputStream(outputFilePath)) {
                       InputStream in = response.body().byteStream();
                       BufferedInputStream bufferedInputStream = new BufferedInputStream(in);
                       int current = 0;
                       byte[] data = new byte[1024];
                       while ((current = bufferedInputStream.read(data)) != -1) {
                           outputStream.write(data, 0, current);
                       }
                       outputStream.flush();
                       outputStream.close();  //close OutputStream.
                       bufferedInputStream.close(); //close BufferedInputStream
                       _moGetGroupTrackFitFile.postValue(true);
                   }catch (Exception ex){
                       _moGetGroupTrackFitFile.postValue(false);
                       Log.d(toString(), ex.toString());
                   }
               }else{
                   _moGetGroupTrackFitFile.postValue(false);
                   Log.d(toString(), response.code()+"");
                   // On this path the response is outside the try-with-resources, so it is closed
                   // here to release the connection.
                   response.close();
               }
           }
       });

   }



   /**
    * Builds a set.groupRide.base command and hands it to bleRepository. An action of 0 sends 15
    * zero bytes in place of a group code, so sGroupId may be null then; any other action sends
    * sGroupId's bytes in the platform default charset.
    */
   public void passSettingCmdByDEVICE_CMD_SET_GROUP_RIDE_BASE(String sGroupId, byte nGroupAction){
       byte[] groupCode = null;
       if(nGroupAction==0) {
           byte[] byaGroupCode = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
           groupCode = byaGroupCode;
       }else{
           groupCode = sGroupId.getBytes();
       }
       // Entries go in this order: command name, action, code bytes, then the constant 5;
       // passSettingCommand receives the array as built.
       JSONArray jaCmd = new JSONArray();
       jaCmd.put("set.groupRide.base");
       jaCmd.put(nGroupAction);
       jaCmd.put(groupCode);
       jaCmd.put(5);
       bleRepository.passSettingCommand(jaCmd);
   }

    /**
     * Runs on a new thread so the device lookup through deviceRepository stays off the calling
     * thread, then logs one group-ride event carrying the chosen device's details.
     */
    public void sendGroupRideEventToFirebase(String groupId, String action, String actionSuccess){
       new Thread(()->{
            String sUuid = (String) ProfileUtil.getInstance().get("userId");

            DeviceManagerEntity deviceManagerEntity;
            // Both device values keep the not-connected marker when no device is chosen.
            String sDevSwVer = FirebaseCustomUtil.BRYTON_DEV_MODEL_NO_CONNECTED;
            String sDevUuid = FirebaseCustomUtil.BRYTON_DEV_MODEL_NO_CONNECTED;

            deviceManagerEntity= deviceRepository.loadDeviceIsChoice();
            if(deviceManagerEntity!=null){
                sDevSwVer = deviceManagerEntity.getDevName();
                sDevUuid = deviceManagerEntity.getDevUuid();
                try {
                    // With a chosen device, the version becomes the name plus the part before the
                    // first dot, e.g. name A with version 2.14.1 gives A-2; if reading or
                    // splitting the version throws, the empty catch leaves the plain device name.
                    String[] rawSwVersion = deviceManagerEntity.getDevVersion().split("\\.");
                    sDevSwVer = deviceManagerEntity.getDevName() + "-" + rawSwVersion[0];
                }catch (Exception e){

                }

            }
            FirebaseCustomUtil.getInstance().logLiveTrackGroupRideEvent(sDevSwVer, sDevUuid, groupId, sUuid, FirebaseCustomUtil.BRYTON_GROUP_RIDE, action, null, actionSuccess);
        }).start();
    }
}
