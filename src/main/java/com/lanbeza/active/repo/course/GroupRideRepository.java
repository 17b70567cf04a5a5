/*
 * Wraps the group-ride REST endpoints and turns each asynchronous call into a fresh
 * MutableLiveData that receives exactly one value: the parsed result, or a null, false or FAIL
 * value when the request, the body read or the JSON parse fails. Every method reads the stored
 * user id and login token from ProfileUtil, except getGroupRideInfo, which is given them by the
 * caller. getMemberCurrent and getGroupTrackLatLngHistory read from, and getMemberCurrent writes
 * into, the member table held in BleService. putGroupMemberReport clears BleService's outgoing
 * message list. The single instance also keeps a paging offset and a deduplicated chat list across
 * history polls, which reSetData clears.
 */
package com.lanbeza.active.repo.course;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.api.ApiService;
import com.lanbeza.active.api.course.GroupTrackApi;
import com.lanbeza.active.service.BleService;
import com.lanbeza.active.utils.GroupRideUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.vm.base.GroupRideInfoResponseData;
import com.lanbeza.active.vm.base.GroupRideMemberResponseData;
import com.lanbeza.active.vm.base.GroupTrackMemberInfo;
import com.lanbeza.active.vm.base.Message;
import com.lanbeza.active.vm.base.MessageDataResponseData;
import com.lanbeza.active.vm.base.MessageResponseData;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GroupRideRepository {
    static final String TAG = "GroupRideRepository";
    /**
     * Built once, when the single instance is constructed, from the ApiService singleton; every
     * request below goes through it.
     */
    private final GroupTrackApi moGroupTrackApi = ApiService.getInstance().getGroupTrackApi();
    /**
     * Created lazily by getInstance; all callers share one instance, so the history state below is
     * shared too.
     */
    private static GroupRideRepository instance;

    /**
     * Skip offset for the history endpoint. It counts the top-level data entries already received,
     * not the individual messages inside them, and it only grows, inside the history callback.
     */
    private int mnPreMessagesCnt = 0;
    /**
     * Chat messages gathered by successive history polls, with duplicates filtered out. reSetData
     * replaces this list instead of clearing it, so any code still holding the old reference keeps
     * the old contents.
     */
    public ArrayList<Message> messages = new ArrayList<Message>();

    /**
     * Lazy singleton: the first call constructs the repository, and later calls return that same
     * object.
     */
    public static GroupRideRepository getInstance() {
        if (instance == null) {
            instance = new GroupRideRepository();
        }
        return instance;
    }


    /**
     * Resets the history paging, so the next getGroupTrackLatLngHistory request asks for skip 0
     * and duplicate checks start from an empty list.
     */
    public void reSetData()
    {
        mnPreMessagesCnt = 0;
        messages = new ArrayList<Message>();
    }

    /**
     * Sends sInfo unchanged as the JSON body of the create call. It posts the string under
     * "result" on success, or null on any HTTP, read or parse failure. The returned LiveData stays
     * empty until the callback posts.
     */
    public MutableLiveData<String> putCreateGroupTrack(String sInfo) {
        MutableLiveData<String> liveData = new MutableLiveData<>();

        // Credentials are read from preferences on every call, so a login that changed since the
        // last request is picked up.
        String sUserID = ProfileUtil.getInstance().getPrefString("userId");
        String sLoinToken = ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken");

        // OkHttp encodes the string as UTF-8, because the media type names no charset.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), sInfo);
        Call<ResponseBody> oCall = moGroupTrackApi.putCreateGroup(sUserID, sLoinToken, body);
        // enqueue returns at once and the callback runs later. postValue is used because it may be
        // called from any thread and delivers the value on the main thread.
        oCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String sResponse = null;
                    ResponseBody oResponseBody = response.body();
                    try {
                        // string() reads the whole body and closes it, so the body can be read
                        // only once. A read error posts null and returns, which skips the parse
                        // below.
                        sResponse = oResponseBody.string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        liveData.postValue(null);
                        Log.d(this.toString(), e.toString());
                        return;
                    }
                    if (sResponse != null) {
                        try {

                            JSONObject oResult = new JSONObject(sResponse);
                            String sGoogleSwVersion = null;
                            // The "result" value is expected to be a JSON string and is posted as
                            // it is. A missing key raises JSONException, and the catch posts null.
                            sGoogleSwVersion = (String) oResult.get("result");
                            liveData.postValue(sGoogleSwVersion);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            liveData.postValue(null);
                            Log.d(this.toString(), e.toString());
                        }
                    } else {
                        liveData.postValue(null);
                    }
                } else {
                    // A non-2xx status posts null; the status code goes only to the log.
                    liveData.postValue(null);

                    int nErrCode = response.code();
                    Log.d(this.toString(), "nErrCode = " + nErrCode);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network errors and cancelled calls also post null, so observers cannot tell them
                // apart from a server rejection.
                liveData.postValue(null);
                Log.d(this.toString(), t.toString());
            }
        });

        return liveData;
    }

    /**
     * Maps the member-update reply to a GroupRideUtil status. A body with a "result" key gives
     * SUCCESS, an "error" of exactly "group not exist" gives NOT_EXIST, and every other reply or
     * failure gives FAIL.
     */
    public MutableLiveData<Integer> putGroupTrackMemberToJoin(String sGroupId, String sSendInfo) {
        MutableLiveData<Integer> liveData = new MutableLiveData<>();

        String sUserID = ProfileUtil.getInstance().getPrefString("userId");
        String sLoinToken = ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken");

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), sSendInfo);
        Call<ResponseBody> oCall = moGroupTrackApi.putGroupMember(sUserID, sLoinToken, sGroupId, body);
        oCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String sResponse = null;
                    ResponseBody oResponseBody = response.body();
                    try {
                        sResponse = oResponseBody.string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Read errors, parse errors, non-2xx statuses and network failures all
                        // collapse into FAIL, so only NOT_EXIST carries a specific reason.
                        liveData.postValue(GroupRideUtil.FAIL);
                        Log.d(this.toString(), e.toString());
                        return;
                    }
                    if (sResponse != null) {
                        try {

                            JSONObject oResult = new JSONObject(sResponse);
                            // "result" is checked before "error", so a body that holds both counts
                            // as success.
                            if(oResult.has("result"))
                            {
                                Integer oJoinValue = null;
                                // SUCCESS is posted for any integer result value. A result that
                                // cannot be read as an int throws JSONException, and the catch
                                // posts FAIL.
                                oJoinValue = (Integer) oResult.getInt("result");

                                liveData.postValue(GroupRideUtil.SUCCESS);
                            }
                            else if(oResult.has("error"))
                            {
                                String sError = oResult.getString("error");
                                // This is an exact, case-sensitive comparison; any other error
                                // text, even a similar one, gives FAIL.
                                if(sError.equals("group not exist"))
                                {
                                    liveData.postValue(GroupRideUtil.NOT_EXIST);
                                }
                                else
                                {
                                    liveData.postValue(GroupRideUtil.FAIL);
                                }

                            }
                            else
                            {
                                liveData.postValue(GroupRideUtil.FAIL);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            liveData.postValue(GroupRideUtil.FAIL);
                            Log.d(this.toString(), e.toString());
                        }
                    } else {
                        liveData.postValue(GroupRideUtil.FAIL);
                    }
                } else {
                    liveData.postValue(GroupRideUtil.FAIL);

                    int nErrCode = response.code();
                    Log.d(this.toString(), "nErrCode = " + nErrCode);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                liveData.postValue(GroupRideUtil.FAIL);
                Log.d(this.toString(), t.toString());
            }
        });

        return liveData;
    }


    /**
     * Leaving uses the same endpoint and the same status mapping as joining; only the body sent in
     * sSendInfo tells the two apart.
     */
    public MutableLiveData<Integer> putGroupTrackMemberToLeave(String sGroupId, String sSendInfo) {
        return putGroupTrackMemberToJoin(sGroupId,sSendInfo);
    }



    /**
     * Uses the credentials passed in rather than the stored ones. The whole reply is mapped by
     * Gson, and a reply whose error field is set posts null, the same as a network or parse
     * failure.
     */
    public MutableLiveData<GroupRideInfoResponseData> getGroupRideInfo(String sUserID,String sLoinToken, String sGroupId) {
        MutableLiveData<GroupRideInfoResponseData> mutableLiveData = new MutableLiveData<>();

        Call<ResponseBody> oCall = moGroupTrackApi.getGroupInfo(sUserID, sLoinToken, sGroupId);
        oCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {

                    String sResponse = null;
                    ResponseBody oResponseBody = response.body();
                    try {
                        sResponse = oResponseBody.string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        mutableLiveData.postValue(null);
                        Log.d(this.toString(), e.toString());
                        return;
                    }

                    try {
                        // The text is first parsed by JSONObject, so malformed JSON is rejected
                        // here and posts null. It is then serialised again for Gson.
                        JSONObject oResult = new JSONObject(sResponse);

                        Gson oGson = new Gson();

                        GroupRideInfoResponseData oGroupRideInfoResponseData = oGson.fromJson(oResult.toString(), GroupRideInfoResponseData.class);
                        if (oGroupRideInfoResponseData.error==null ) {
                            mutableLiveData.postValue(oGroupRideInfoResponseData);
                        }
                        else
                        {
                            mutableLiveData.postValue(null);
                        }
                        // This is logged even on the path that posted null because error was set.
                        Log.d(this.toString(),"Success");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mutableLiveData.postValue(null);
                    }
                } else {
                    mutableLiveData.postValue(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mutableLiveData.postValue(null);
                Log.d(this.toString(), t.toString());
            }
        });

        return mutableLiveData;
    }

    /**
     * Fetches one page of members; skip and limit go straight to the API. An empty "result" array
     * posts an empty list, while any failure posts null, so observers can tell "no members" from
     * "request failed".
     */
    public MutableLiveData<ArrayList<GroupRideMemberResponseData>> getGroupTrackMember(String sGroupId, Integer skip, Integer limit) {

        MutableLiveData<ArrayList<GroupRideMemberResponseData>> mutableLiveData = new MutableLiveData<>();

        String sUserID = ProfileUtil.getInstance().getPrefString("userId");
        String sLoinToken = ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken");

        Call<ResponseBody> oCall = moGroupTrackApi.getGroupMember(sUserID,sLoinToken,sGroupId, skip, limit);
        oCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {

                    String sResponse = null;
                    ResponseBody oResponseBody = response.body();
                    try {
                        sResponse = oResponseBody.string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        mutableLiveData.postValue(null);
                        Log.d(this.toString(), e.toString());
                        return;
                    }

                    try {
                        JSONObject oResult = new JSONObject(sResponse);

                        // "result" must be a JSON array. A missing key raises JSONException, and
                        // the catch posts null.
                        JSONArray sResult = (JSONArray) oResult.get("result");

                        if (sResult.length() == 0) {
                            mutableLiveData.postValue(new ArrayList<GroupRideMemberResponseData>());
                        }
                        else
                        {
                            ArrayList<GroupRideMemberResponseData> oArrayList = new ArrayList<GroupRideMemberResponseData>();

                            Gson oGson = new Gson();
                            int nLen = sResult.length();
                            // Each array element is re-serialised and mapped on its own, and reply
                            // order is kept. Any element that is not an object makes getJSONObject
                            // throw, and null is posted instead of a partial list.
                            for(int i=0;i<nLen;i++)
                            {
                                JSONObject oTemp = sResult.getJSONObject(i);
                                oArrayList.add( oGson.fromJson(oTemp.toString(), GroupRideMemberResponseData.class));
                            }
                            mutableLiveData.postValue(oArrayList);
                        }

                        Log.d(this.toString(),"Success");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mutableLiveData.postValue(null);
                    }
                } else {
                    mutableLiveData.postValue(null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                mutableLiveData.postValue(null);
                Log.d(this.toString(), t.toString());
            }
        });

        return mutableLiveData;

    }






    /**
     * Refreshes the live position fields of BleService's member entries in place from a reply
     * keyed by user id, then posts true. It posts false on a non-2xx status, a read error, a parse
     * error or a network failure.
     */
    public MutableLiveData<Boolean> getMemberCurrent(String sGroupId) {
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();

        String sUserID = ProfileUtil.getInstance().getPrefString("userId");
        String sLoinToken = ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken");

        Call<ResponseBody> oCall = moGroupTrackApi.getGroupMemberCurrent(sUserID, sLoinToken, sGroupId);
        oCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String sResponse = null;
                    ResponseBody oResponseBody = response.body();
                    try {
                        sResponse = oResponseBody.string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        liveData.postValue(false);
                        Log.d(this.toString(), e.toString());
                        return;
                    }
                    if (sResponse != null) {
                        try {

                            // The reply maps each user id to an object holding timestamp, location
                            // {lat, lng}, speed, distance and devGroupRideState.
                            JSONObject sResult = new JSONObject(sResponse);

                            // Update the known members with their latest reported position
                            for (int i = 0; i < BleService.aryGroupTrackMember.size(); i++) {
                                // Entries are visited by index through valueAt, and null values
                                // are skipped.
                                GroupTrackMemberInfo oGroupTrackMemberInfo = BleService.aryGroupTrackMember.valueAt(i);
                                if (oGroupTrackMemberInfo == null) {
                                    continue;
                                }

                                if (sResult.has(oGroupTrackMemberInfo.userid)) {
                                    JSONObject oTemp = (JSONObject) sResult.get(oGroupTrackMemberInfo.userid);
                                    // Only members whose join flag is set are updated; other
                                    // members keep their earlier values even when the reply lists
                                    // them.
                                    if (oGroupTrackMemberInfo.join) {
                                        // A missing field throws JSONException and posts false,
                                        // but members handled earlier in this loop keep their new
                                        // values, so a failure can leave the table partly updated.
                                        oGroupTrackMemberInfo.timestamp = oTemp.getLong("timestamp");
                                        JSONObject oLocation = (JSONObject) oTemp.get("location");

                                        oGroupTrackMemberInfo.lat = oLocation.getDouble("lat");
                                        oGroupTrackMemberInfo.lng = oLocation.getDouble("lng");
                                        oGroupTrackMemberInfo.speed = oTemp.getDouble("speed");
                                        oGroupTrackMemberInfo.distance = oTemp.getDouble("distance");
                                        oGroupTrackMemberInfo.devGroupRideState = oTemp.getInt("devGroupRideState");

                                    }
                                }
                            }

                            // true only means the reply parsed; it says nothing about how many
                            // members matched.
                            liveData.postValue(true);

                            Log.d(this.toString(), BleService.aryGroupTrackMember.toString());

                        } catch (JSONException e) {
                            e.printStackTrace();
                            liveData.postValue(false);
                            Log.d(this.toString(), e.toString());
                        }
                    }
                } else {
                    liveData.postValue(false);

                    int nErrCode = response.code();
                    Log.d(this.toString(), "nErrCode = " + nErrCode);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                liveData.postValue(false);
                Log.d(this.toString(), t.toString());
            }
        });

        return liveData;
    }

    /**
     * Pages through the group chat history using the stored offset. It converts each received
     * message, drops ones already held, appends the rest to messages, and posts a summary string.
     * It posts null on any failure.
     */
    public MutableLiveData<String> getGroupTrackLatLngHistory(String sGroupId) {
        MutableLiveData<String> liveData = new MutableLiveData<>();

        // The offset is captured when the request is made, while mnPreMessagesCnt itself advances
        // only in the callback.
        int skip = mnPreMessagesCnt;

        String sUserID = ProfileUtil.getInstance().getPrefString("userId");
        String sLoinToken = ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken");
        // Asks for up to 1000 data entries per page, starting after the entries already consumed.
        Call<ResponseBody> oCall = moGroupTrackApi.getGroupHistory(sUserID, sLoinToken, sGroupId, skip, 1000);
        oCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String sResponse = null;
                    ResponseBody oResponseBody = response.body();
                    try {
                        sResponse = oResponseBody.string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        liveData.postValue(null);
                        Log.d(this.toString(), e.toString());
                        return;
                    }
                    try {

                        JSONObject sResult = new JSONObject(sResponse);

                        // The expected shape is {"result": {"data": [ ... ]}}; a missing or
                        // wrongly typed level raises JSONException or a cast failure.
                        JSONObject oResult = (JSONObject) sResult.get("result");

                        JSONArray oData = (JSONArray) oResult.get("data");

                        // This counts top-level data entries, each of which may hold several
                        // messages; the offset advances by this count.
                        int nReceiveMessagesCnt = oData.length();
                        // The list size is taken before this batch is added, so the summary
                        // reports the size the caller saw before the poll.
                        int nTotalMessages = messages.size();
                        int nRealNewMessageCnt = 0;

                        Gson oGson = new Gson();


                        for(int i=0;i<oData.length();i++)
                        {
                            JSONObject oContent = (JSONObject) oData.get(i);
                            // This stops the whole batch and posts null. Messages already appended
                            // from earlier entries stay in the list, and the offset does not
                            // advance.
                            if (oContent == null) {
                                liveData.postValue(null);
                                return;
                            }

                            // Each data entry is mapped by Gson, and its message list is taken
                            // from getMessage.
                            MessageDataResponseData oMessageDataResponseData = oGson.fromJson(String.valueOf(oContent), MessageDataResponseData.class);

                            ArrayList<MessageResponseData> aryMessageResponseData =oMessageDataResponseData.getMessage();

                           for(MessageResponseData oTemp:aryMessageResponseData)
                            {
                                String sUserName = "";
                                GroupTrackMemberInfo oGroupTrackMemberInfo = null;
                                Message oMessage = new Message(oTemp);
                                // A message whose sender id equals the stored user id is marked as
                                // the user's own. Its name and member info are not set here.
                                if (oMessage.userid.equals(sUserID)) {
                                    oMessage.isSelf = true;
                                } else {
                                    // For other senders, the nickname and member entry come from
                                    // BleService's table. When the sender is missing or its entry
                                    // is null, the name stays empty and the member info stays
                                    // null.
                                    if (BleService.aryGroupTrackMember.containsKey(oMessage.userid)) {
                                        oGroupTrackMemberInfo = BleService.aryGroupTrackMember.get(oMessage.userid);
                                       if (oGroupTrackMemberInfo != null)
                                        {
                                            sUserName = oGroupTrackMemberInfo.nickname;
                                        }
                                    }

                                    oMessage.isSelf = false;
                                    oMessage.name = sUserName;
                                    oMessage.oGroupTrackMemberInfo = oGroupTrackMemberInfo;
                                }

                                // checkMessageToAdd returns true when an equal message is already
                                // held, so only unseen messages are appended and counted.
                                if(false == checkMessageToAdd(oMessage))
                                {
                                    messages.add(oMessage);
                                    nRealNewMessageCnt++;
                                }
                            }
                        }
                        // Format: previous count @ received count @ total before @ newly added
                        liveData.postValue(mnPreMessagesCnt+"@"+nReceiveMessagesCnt+"@"+nTotalMessages+"@"+nRealNewMessageCnt);
                        // The offset advances after posting, so the posted string carries the
                        // offset used for this request. For example, with an offset of 5, 3 data
                        // entries received, 10 messages already held and 4 new ones added, the
                        // post is "5@3@10@4" and the next request skips 8.
                        mnPreMessagesCnt+= nReceiveMessagesCnt;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        liveData.postValue(null);
                        Log.d(this.toString(), e.toString());
                    }
                } else {
                    liveData.postValue(null);

                    int nErrCode = response.code();
                    Log.d(this.toString(), "nErrCode = " + nErrCode);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                liveData.postValue(null);
                Log.d(this.toString(), t.toString());
            }
        });

        return liveData;
    }


    /**
     * Returns true when messages already contains an entry with the same timestamp, user id and
     * text. It is a linear scan, so each check costs time in proportion to the list size.
     */
    private boolean checkMessageToAdd(Message oMessage)
    {
        boolean bResult = false;
        for(Message oTemp:messages)
        {
            if(oTemp.timestamp==oMessage.timestamp && oTemp.userid.equals(oMessage.userid) && oTemp.message.equals(oMessage.message) )
            {
                bResult = true;
                break;
            }
        }

        return bResult;
    }


    /**
     * Sends the outgoing messages as a report body. It posts true once the reply parses with a
     * Boolean "result", whatever that value is, and posts false otherwise.
     */
    public MutableLiveData<Boolean> putGroupMemberReport(String sGroupId, String sMessagesToSend) {
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();

        String sUserID = ProfileUtil.getInstance().getPrefString("userId");
        String sLoinToken = ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken");

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), sMessagesToSend);
        Call<ResponseBody> oCall = moGroupTrackApi.putGroupReport(sUserID, sLoinToken, sGroupId, body);
        oCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // BleService's pending-message list is cleared on any 2xx status, before the
                    // body is read. It therefore stays cleared even when a read or parse error
                    // posts false below.
                    BleService.aryMessagesToSend.clear();
                    String sResponse = null;
                    ResponseBody oResponseBody = response.body();
                    try {
                        sResponse = oResponseBody.string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        liveData.postValue(false);
                        Log.d(this.toString(), e.toString());
                        return;
                    }
                    try {

                        JSONObject oResult = new JSONObject(sResponse);
                        // The value must be a JSON boolean for the cast; its actual true or false
                        // does not change what is posted.
                        Boolean oResultValue = (Boolean) oResult.get("result");

                        liveData.postValue(true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        liveData.postValue(false);
                        Log.d(this.toString(), e.toString());
                    }
                } else {
                    liveData.postValue(false);

                    int nErrCode = response.code();
                    Log.d(this.toString(), "nErrCode = " + nErrCode);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                liveData.postValue(false);
                Log.d(this.toString(), t.toString());
            }
        });

        return liveData;
    }


    /**
     * Uploads the device's position for the group. It posts true when the reply carries a Boolean
     * "result", and false on a non-2xx status, a read, parse or network error.
     */
    public MutableLiveData<Boolean> putGroupDevLatLng(String sGroupId, String sSendInfo) {
        MutableLiveData<Boolean> liveData = new MutableLiveData<>();

        String sUserID = ProfileUtil.getInstance().getPrefString("userId");
        String sLoinToken = ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken");

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), sSendInfo);
        Call<ResponseBody> oCall = moGroupTrackApi.putGroupLatLng(sUserID, sLoinToken, sGroupId, body);
        oCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    String sResponse = null;
                    ResponseBody oResponseBody = response.body();
                    try {
                        sResponse = oResponseBody.string();
                    } catch (IOException e) {
                        e.printStackTrace();
                        liveData.postValue(false);
                        Log.d(this.toString(), e.toString());
                        return;
                    }
                    if (sResponse != null) {
                        try {

                            JSONObject oResult = new JSONObject(sResponse);
                            Boolean oJoinValue = null;
                            // As in the report call, the Boolean is only read; true is posted
                            // whatever its value.
                            oJoinValue = (Boolean) oResult.get("result");

                            liveData.postValue(true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            liveData.postValue(false);
                            Log.d(this.toString(), e.toString());
                        }
                    } else {
                        liveData.postValue(false);
                    }
                } else {
                    liveData.postValue(false);

                    int nErrCode = response.code();
                    Log.d(this.toString(), "nErrCode = " + nErrCode);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                liveData.postValue(false);
                Log.d(this.toString(), t.toString());
            }
        });

        return liveData;
    }




}
