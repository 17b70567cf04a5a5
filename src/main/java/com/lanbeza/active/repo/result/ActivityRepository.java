/*
 * Keeps the local activity table in step with the server and turns downloaded FIT files into map
 * thumbnails. getActivityListFromServer takes the semaphore and fetches entries changed since the
 * saved timestamp. It hands them to prepareActivityListToDb, whose worker thread writes the rows,
 * posts a count code and releases the semaphore. getActivityFile runs a chain of async steps:
 * download the FIT file, decodeActivityFit, fitDecodeOk to filter and thin the GPS samples,
 * getStaticMap to fetch a PNG, then updateMapImageToDb. Each path through that chain ends by
 * removing the id from App.gettingActivityFitSet and clearing the activity's isGenImageIng flag.
 * Deletes, renames and log uploads report through LiveData fields that screens read via the
 * getters.
 */
package com.lanbeza.active.repo.result;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.api.ApiResponse;
import com.lanbeza.active.api.ApiService;
import com.lanbeza.active.api.ErrorUtils;
import com.lanbeza.active.api.NetworkBoundResource;
import com.lanbeza.active.api.Resource;
import com.lanbeza.active.api.account.vo.AccountErrorVo;
import com.lanbeza.active.api.account.vo.AccountUserInfo;
import com.lanbeza.active.api.account.vo.Strava;
import com.lanbeza.active.api.result.ActivityCount;
import com.lanbeza.active.api.result.BrytonActivityApi;
import com.lanbeza.active.base.App;
import com.lanbeza.active.base.SingleLiveEvent;
import com.lanbeza.active.bleplugin.ParserUtil;
import com.lanbeza.active.db.AppDatabase;
import com.lanbeza.active.db.account.dao.UserInfoDao;
import com.lanbeza.active.db.result.dao.BrytonActivityDao;
import com.lanbeza.active.db.result.entity.ActivityEntity;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.fit.BrytonActivity;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.utils.ActivityFileUtil;
import com.lanbeza.active.utils.FirebaseCustomUtil;
import com.lanbeza.active.utils.NetworkUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.TimeUtilByLee;
import com.lanbeza.active.vm.base.DayActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Semaphore;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One injected instance is shared, so its counters, semaphore and LiveData fields are shared by
 * every caller of this class.
 */
@Singleton
public class ActivityRepository {
	static final String TAG = "ActivityRepository";

	/**
	 * Row cap passed to the DAO when getActivityList reads its cached list.
	 */
	private int loadActivityListLimitNum = 50;
	/**
	 * Raised by getActivityFile and decodeActivityFitForService and lowered, never below zero, by
	 * removeFitProcessCount. All access goes through synchronized(this) blocks or synchronized
	 * methods.
	 */
	private int fitOnGoingCnt = 0;	//正在計算的FIT

	/**
	 * One permit, so only one server list sync runs at a time. getActivityListFromServer blocks on
	 * acquire until the previous run releases it: on the skip path, on an HTTP error or failure,
	 * or at the end of the DB thread in prepareActivityListToDb.
	 */
	Semaphore semaphore = new Semaphore(1);
	/**
	 * Tallies for the thumbnail chain, raised only in countUploadFit2Server and zeroed only by
	 * resetUpload2ServerCount.
	 */
	private int upload2ServerOkCount = 0;
	private int upload2ServerErrorCount = 0;
	private int upload2ServerTimeoutCount = 0;
	public int uploadFit2ServerTotalNum = 0;

	/**
	 * Pending (activity id, image path) pairs added by updateMapImageToDb(String, String) and
	 * drained by the no-argument overload. Both lock on the list itself.
	 */
	private List<ActivityCount> activityCounts = new ArrayList<>();
	private MutableLiveData<Boolean> activityCountsNextLive = new MutableLiveData<>();
	private MutableLiveData<Boolean> activityDeleteResultLive = new MutableLiveData<>();
	private MutableLiveData<String> activityDeleteResultText = new MutableLiveData<>();
	private MutableLiveData<Boolean> editActivityNameSuccessLive = new MutableLiveData<>();
	private SingleLiveEvent<Boolean> activityFitDownloadSuccessLive = new SingleLiveEvent<Boolean>();
	private final MutableLiveData<Boolean> isLogUploadLiveData = new MutableLiveData<>();
	//activityListCountLive	1/2: timeStamp為0時 (無/有資料), 3/4: timeStamp不為0時 (DB無/有資料), -1表示, 與server取得資料有誤
	private SingleLiveEvent<Integer> activityListCountLive = new SingleLiveEvent<Integer>();
	/**
	 * Error body parsed from a non-success list response, posted for observers.
	 */
	private final MutableLiveData<AccountErrorVo> liveAccountErrorResponse = new MutableLiveData();

	/**
	 * These getters return the current instances. resetUploadData swaps several of them for new
	 * objects, so observers must fetch them again after a reset.
	 */
	public MutableLiveData<Boolean> getActivityCountsNextLive() {
		return activityCountsNextLive;
	}
	public MutableLiveData<Boolean> getActivityDeleteResultLive() {
		return activityDeleteResultLive;
	}

	public MutableLiveData<String> getActivityDeleteResultText() {
		return activityDeleteResultText;
	}

	public MutableLiveData<Boolean> getEditActivityNameSuccessLive() {
		return editActivityNameSuccessLive;
	}

	public SingleLiveEvent<Boolean> getActivityFitDownloadSuccessLive() {
		return activityFitDownloadSuccessLive;
	}

	public MutableLiveData<Boolean> getIsLogUploadLiveData() {
		return isLogUploadLiveData;
	}

	public SingleLiveEvent<Integer> getActivityListCountLive() {
		return activityListCountLive;
	}

	public MutableLiveData<AccountErrorVo> getLiveAccountErrorResponse() {
		return liveAccountErrorResponse;
	}


	/**
	 * Delete batch tallies. countDeleteActivity compares their sum with deleteActivityTotalNum to
	 * decide when a batch is finished.
	 */
	private int deleteActivityOkCount = 0;
	private int deleteActivityErrorCount = 0;
	private int deleteActivityTimeoutCount = 0;
	private int deleteActivityTotalNum = 0;


	private final BrytonActivityApi brytonActivityApi;
	private final BrytonActivityDao brytonActivityDao;
	private final UserInfoDao userInfoDao;

	/**
	 * Gets the API from the ApiService singleton and both DAOs from the AppDatabase singleton
	 * bound to the application context.
	 */
	@Inject
	public ActivityRepository() {
		brytonActivityApi = ApiService.getInstance().getBrytonActivityApi();
		brytonActivityDao = AppDatabase.getInstance(App.getInstance().getApplicationContext()).brytonActivityDao();
		userInfoDao = AppDatabase.getInstance(App.getInstance().getApplicationContext()).userInfoDao();
	}

	public LiveData<List<ActivityEntity>> getActivityListFromDb(int limitNum) {
		return brytonActivityDao.loadActivityListByLocalStartTime(limitNum);
	}

	public LiveData<List<ActivityEntity>> getActivityListStartAndEndTimeFromDb(int startTime, int endTime) {
		return brytonActivityDao.loadActivityListBetweenStartAndEndTime(startTime, endTime);
	}

	/**
	 * 取得server 活動列表
	 */
	public void getActivityListFromServer() {
		try {
			semaphore.acquire();
		} catch (InterruptedException e) {
			e.printStackTrace();
			FirebaseCustomUtil.getInstance().setCustomLogMessage("getActivityListFromServer 取得Semaphore失敗");
		}
		String userId = ProfileUtil.getInstance().getPrefString("userId");
		String token = ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken");
		// Timestamp of the last successful list sync; 0 selects the first-sync branch in
		// prepareActivityListToDb.
		int timeStamp = (int) ProfileUtil.getInstance().get("activityListTimestamp");
		Log.d(TAG, "getActivityListFromServer: 從網路取得資料 timeStamp: " + timeStamp);

		int nowTimeStamp = TimeUtilByLee.getCurrentUtcTime();
		// Skipped while a FIT upload sync is running, or when now minus the saved stamp is 5 or
		// less. For example, saved 1000 and now 1005 gives 5, so no request is made and the permit
		// is released straight away.
		if(!App.getInstance().nowSyncingFitUploadState && (nowTimeStamp - timeStamp > 5) ) {
			Log.d(TAG, "取得server 活動清單 [開始]: getActivityListFromServer: " + new Date());
			// enqueue returns at once, so the permit is still held when this method returns. A
			// callback path or the DB thread releases it later.
			brytonActivityApi.getActivityListFromServer(userId, token, timeStamp, 10000).enqueue(new Callback<List<ActivityEntity>>() {
				@Override
				public void onResponse(@NonNull Call<List<ActivityEntity>> call, @NonNull Response<List<ActivityEntity>> response) {
					if (response.isSuccessful()) {
						Log.d(TAG, " 從機器同步Fit 到app 完成: 呼叫server 取得活動清單成功");
						List<ActivityEntity> activityList = response.body();
						Log.d(TAG, "getActivityListFromServer: 取得筆數: " + activityList.size());
						Log.d(TAG, "取得server 活動清單 [從server拿到結果] onResponse: " + new Date());
						// prepareActivityListToDb reads activityListTimestamp before the next line
						// saves the new one, so it still sees the old value and takes the
						// first-sync branch when that was 0. Its worker thread, not this callback,
						// releases the permit.
						prepareActivityListToDb(activityList);

						//存入存取時間
						ProfileUtil.getInstance().set("activityListTimestamp", nowTimeStamp);
					} else {
						// The permit is released here because prepareActivityListToDb, which would
						// release it, is not called on this path. -1 tells observers the sync
						// failed.
						AccountErrorVo errorVo = ErrorUtils.getErrorVo(response);
						liveAccountErrorResponse.postValue(errorVo);

						Log.d(TAG, "getActivityListFromServer response.code(): " + response.code());
						semaphore.release();
						activityListCountLive.postValue(-1);
					}
				}

				@Override
				public void onFailure(@NonNull Call<List<ActivityEntity>> call, @NonNull Throwable t) {
					Log.e(TAG, "getActivityListFromServer onFailure: ", t);
					semaphore.release();
					activityListCountLive.postValue(-1);
				}
			});
		}
		else {
			semaphore.release();
		}
	}

	/**
	 * Called only from the list response, with the semaphore held. Each branch writes on a new
	 * thread and releases the permit after its DB writes.
	 */
	private void prepareActivityListToDb(List<ActivityEntity> activityList) {
		Log.d(TAG, " 從機器同步Fit 到app 完成: 塞資料到DB 比數: " + activityList.size());
		Log.d(TAG, "prepareActivityListToDb getActivityList(server) 更新筆數: " + activityList.size());
		//如果timeStamp=0
		if ((int) ProfileUtil.getInstance().get("activityListTimestamp") == 0) {
			// Walks backwards so remove(i) does not shift indexes not yet checked. For example,
			// [A, _deleted, _deleted] drops index 2, then index 1, leaving [A].
			for (int i = activityList.size() - 1; i >= 0; i--) {
				if (activityList.get(i).getName().equals("_deleted")) {
					activityList.remove(i);
				}
			}
			Log.d(TAG, "取得活動紀錄 timeStamp為0, 過濾掉_deleted 後的筆數: " + activityList.size());
			new Thread(() -> {
				Log.d(TAG, "timeStamp為0, 過濾掉_deleted 的筆數: 過濾完已刪除的資料，存入DB");
				Log.d(TAG, "取得server 活動清單 [timeStamp為0, 過濾掉_deleted 的筆數] 準備存入DB，筆數: " + activityList.size());
				// The code is posted before the insert, based on the filtered size: 2 if any rows
				// remain, 1 if the list was empty or held only _deleted entries.
				if(activityList.size() > 0) {
					activityListCountLive.postValue(2);
				}
				else {
					activityListCountLive.postValue(1);
				}
				insertActivityListToDb(activityList);
				semaphore.release();
			}).start();
		}
		//如果timeStamp!=0, 第二次之後
		else {
			Log.d(TAG, "timeStamp不為0, 第二次後: ");
			new Thread(() -> {
				int deleteCount = 0;
				// Incremental sync: each _deleted entry removes the local row with that id. Every
				// other entry goes through insertActivityToDb, which skips rows whose uploadedAt
				// is unchanged.
				for (ActivityEntity activity : activityList) {
					if (activity.getName().equals("_deleted")) {
						deleteCount++;
						loadActivityToDeleteToDb(activity.get_id());
					} else {
						insertActivityToDb(activity);
					}
				}
				// The code posted reflects the whole table after the updates, not the response
				// size: 4 if any rows remain, 3 if the table is now empty.
				int actListCount = brytonActivityDao.loadActivityListCount();
				Log.d(TAG, "取得活動紀錄 prepareActivityListToDb actListCount: " + actListCount);
				Log.d(TAG, "取得server 活動清單 [timeStamp不為0, 第二次後] 準備存入DB，筆數: " + actListCount);
				if(actListCount > 0) {
					activityListCountLive.postValue(4);
				}
				else {
					activityListCountLive.postValue(3);
				}
				semaphore.release();
				Log.d(TAG, "取得活動紀錄 更新getActivityList(server), _deleted 的筆數: " + deleteCount + "，新增的筆數: " + (activityList.size() - deleteCount));
			}).start();
		}
	}

	//點開詳細資料時取得FIT檔
	public void getActivityFileByDetailPage(String _id, Long localStartTime) {
		// Downloads the FIT file into <userId>/fit, named from localStartTime, and reports only
		// the write result on activityFitDownloadSuccessLive. Unlike getActivityFile it does not
		// decode and does not touch fitOnGoingCnt or the upload tallies.
		String userId = ProfileUtil.getInstance().getPrefString("userId");
		String token = ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken");

		Log.d(TAG, "getActivityFileByDetailPage 取得fit檔: "+ParserUtil.fileIdToFormatString(localStartTime) + ".fit");
		brytonActivityApi.getActivityFit(userId, token, _id).enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				if (response.isSuccessful()) {
					boolean writeResult = ActivityFileUtil.writeResponseBodyToDisk(App.getInstance(), response.body(), userId+"/fit", ParserUtil.fileIdToFormatString(localStartTime) + ".fit");
					Log.d(TAG, ParserUtil.fileIdToFormatString(localStartTime) + ".fit save success? " + writeResult);
					if(writeResult){
						activityFitDownloadSuccessLive.postValue(true);
					}
					else {
						activityFitDownloadSuccessLive.postValue(false);
					}
				} else {
					Log.d(TAG, "server contact failed");
					activityFitDownloadSuccessLive.postValue(false);
				}

			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				Log.e(TAG, "error");
				activityFitDownloadSuccessLive.postValue(false);
			}
		});
	}

	//取得FIT檔, 並decode產生縮圖
	public void getActivityFile(DayActivity dayActivity) {
		// Passes the DayActivity so its isGenImageIng flag is cleared when the chain ends.
		getActivityFile(dayActivity._id, dayActivity.localStartTime, dayActivity);
	}
	public void getActivityFile(String _id, Long localStartTime) {
		// No DayActivity is given, so removeActivityIsGenImageIng does nothing along this chain.
		getActivityFile(_id, localStartTime, null);
	}
	public void getActivityFile(String _id, Long localStartTime, DayActivity dayActivity) {
		// The count rises before the worker thread starts, so getFitProcessCount sees the job at
		// once. It falls again only through removeGettingActivityId, and only when the id is in
		// App.gettingActivityFitSet.
		synchronized (this) {
			fitOnGoingCnt++;
		}
		// The thread only reads preferences and enqueues the request; the download runs
		// asynchronously and the callbacks continue the chain.
		new Thread(()-> {
			String userId = ProfileUtil.getInstance().getPrefString("userId");
			String token = ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken");

			Log.d(TAG, "注意 Thread getActivityFile 取得fit黨: " + ParserUtil.fileIdToFormatString(localStartTime) + ".fit");
			brytonActivityApi.getActivityFit(userId, token, _id).enqueue(new Callback<ResponseBody>() {
				@Override
				public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
					if (response.isSuccessful()) {
						boolean writeResult = ActivityFileUtil.writeResponseBodyToDisk(App.getInstance(), response.body(), userId+"/fit", ParserUtil.fileIdToFormatString(localStartTime) + ".fit");
						Log.d(TAG, ParserUtil.fileIdToFormatString(localStartTime) + ".fit save success 注意? " + writeResult);
						if(writeResult){
							// decodeActivityFit rebuilds the same location from userId/fit plus
							// the formatted name, appending .fit itself.
							decodeActivityFit(_id, userId + File.separator + "fit", ParserUtil.fileIdToFormatString(localStartTime), dayActivity);
						}
						else {
							// A failed disk write counts as FAILURE, while a network failure in
							// onFailure below counts as TIMEOUT.
							countUploadFit2Server(NetworkUtil.ApiResultState.FAILURE);
							removeGettingActivityId(_id);
							removeActivityIsGenImageIng(dayActivity);
						}
					} else {
						Log.d(TAG, "server contact failed");
						countUploadFit2Server(NetworkUtil.ApiResultState.FAILURE);
						removeGettingActivityId(_id);
						Log.d(TAG, "將正在產生縮圖狀態清除: getActivityFile -> onResponse error");
						removeActivityIsGenImageIng(dayActivity);
					}
				}

				@Override
				public void onFailure(Call<ResponseBody> call, Throwable t) {
					Log.e(TAG, "error");
					countUploadFit2Server(NetworkUtil.ApiResultState.TIMEOUT);
					removeGettingActivityId(_id);
					Log.d(TAG, "將正在產生縮圖狀態清除: getActivityFile -> onFailure");
					removeActivityIsGenImageIng(dayActivity);
				}
			});
		}).start();
	}

	private void decodeActivityFit(String _id, String fitFilePath, String fitName, DayActivity dayActivity) {
		new Thread(()-> {
			Log.d(TAG, "注意 Thread getActivityFile 取得fit 成功準備decode: " + fitName + ".fit");
			// Absolute path under the app files directory, e.g. files/<userId>/fit/<fitName>.fit.
			String fitFullPath = App.getInstance().getFilesDir() + File.separator + fitFilePath + File.separator + fitName + ".fit";
			BrytonActivity brytonActivity = new BrytonActivity();
			brytonActivity.encodeFileSet(fitFullPath);
			JSONObject obj = new JSONObject();

			// These lookups read the database synchronously on this worker thread. When the
			// account or its services are missing, null is passed to decode for the linked
			// service.
			DeviceManagerEntity deviceEntity = DeviceRepository.getInstance().loadDeviceIsChoice();
			AccountUserInfo accountUserInfo = getUserInfoFromDb();
			Strava stravaObj = null;
			if (accountUserInfo != null && accountUserInfo.getServices() != null) {
				stravaObj = accountUserInfo.getServices().getStrava();
			}

			try {
				// decode fills obj with the parsed activity. This call omits the trailing flag
				// that decodeActivityFitForService passes as true.
				BrytonActivity.DecodeResult decodeResult = brytonActivity.decode(
						this, obj, fitName, fitFilePath, deviceEntity, stravaObj);

				if (decodeResult == BrytonActivity.DecodeResult.SUCCESS) {
					Log.d(TAG, fitName + " decode ok");
					fitDecodeOk(_id, obj, fitName, dayActivity);
					// fitDecodeOk runs first and may already have started the map thread before
					// activity_<fitName>.json is written to the root of the files directory. A
					// throw from either call lands in the catches below.
					ActivityFileUtil.writeJsonFile(App.getInstance(), "", obj, "activity_" + fitName + ".json");
				}
				else {
					countUploadFit2Server(NetworkUtil.ApiResultState.FAILURE);
					Log.d(TAG, fitName + " decode error");
					removeGettingActivityId(_id);
					Log.d(TAG, "將正在產生縮圖狀態清除: decodeActivityFit -> decode error");
					removeActivityIsGenImageIng(dayActivity);
				}
			} catch (Exception e) {
				countUploadFit2Server(NetworkUtil.ApiResultState.FAILURE);
				Log.d(TAG, fitName + " decode Exception: " + e.getMessage());
				removeGettingActivityId(_id);
				Log.d(TAG, "將正在產生縮圖狀態清除: decodeActivityFit -> Exception");
				removeActivityIsGenImageIng(dayActivity);
			}
			catch (OutOfMemoryError oome) {
				countUploadFit2Server(NetworkUtil.ApiResultState.FAILURE);
				Log.d(TAG, fitName + " decode OutOfMemoryError: " + oome.getMessage());
				removeGettingActivityId(_id);
				Log.d(TAG, "將正在產生縮圖狀態清除: decodeActivityFit -> OutOfMemoryError");
				removeActivityIsGenImageIng(dayActivity);
			}
		}).start();

	}

	//decode指定的FIT檔, 回傳decode結果
	public BrytonActivity.DecodeResult decodeActivityFitForService(String fitFilePath, String fitName) {
		// Runs on the caller's thread and returns the outcome directly. The count goes up here and
		// comes down exactly once on every return path.
		synchronized (this) {
			fitOnGoingCnt++;
		}
		String fitFullPath = App.getInstance().getFilesDir() + File.separator + fitFilePath + File.separator + fitName + ".fit";
		BrytonActivity brytonActivity = new BrytonActivity();
		brytonActivity.encodeFileSet(fitFullPath);
		JSONObject obj = new JSONObject();

		DeviceManagerEntity deviceEntity = DeviceRepository.getInstance().loadDeviceIsChoice();
		AccountUserInfo accountUserInfo = getUserInfoFromDb();
		Strava stravaObj = null;
		if(accountUserInfo != null && accountUserInfo.getServices() != null) {
			stravaObj = accountUserInfo.getServices().getStrava();
		}

		// Stays UNKNOWN only when decode throws an Exception. OutOfMemoryError maps to
		// OUT_OF_MEMERY, and any other result is returned as decode gave it.
		BrytonActivity.DecodeResult decodeResult = BrytonActivity.DecodeResult.UNKNOWN;
		try {
			decodeResult = brytonActivity.decode(
					this, obj, fitName, fitFilePath,
					deviceEntity, stravaObj, true);
			if (decodeResult == BrytonActivity.DecodeResult.SUCCESS) {
				Log.d(TAG, fitName + " decode ok");
				// Success leaves early, so the shared decrement below covers only the non-success
				// outcomes.
				removeFitProcessCount();
				return decodeResult;
			}
			else {
				Log.d(TAG, fitName + " decode error");
			}
		} catch (Exception e) {
			Log.d(TAG, fitName + " decode Exception: " + e.getMessage());
		}
		catch (OutOfMemoryError oome) {
			Log.d(TAG, "decodeActivityFitForService: OutOfMemoryError");
			decodeResult = BrytonActivity.DecodeResult.OUT_OF_MEMERY;
		}

		removeFitProcessCount();
		return decodeResult;
	}

	//得fit檔decode成功後,取得路徑資料點,繪製一張圖片
	private void fitDecodeOk(String _id, JSONObject fitObj, String fitName, DayActivity dayActivity) {
		Log.d(TAG, fitName + " fitDecodeOk 注意");
		// Without a samples array nothing is drawn and no tally is recorded; only the id and flag
		// are cleared.
		if(fitObj.has("samples")) {
			try {
				JSONArray jSamplesAry = fitObj.getJSONArray("samples");
				//過濾掉經緯度=-1的點
				JSONArray filterSamples = new JSONArray();
				for(int i = 0; i < jSamplesAry.length(); i++) {
					JSONObject sampleObj = jSamplesAry.getJSONObject(i);
					// A point is kept only if both coordinates exist and neither equals -1. For
					// example, lat 25.03 with long -1 is dropped.
					if(sampleObj.has("position_lat") && sampleObj.has("position_long")) {
						double positionLat = sampleObj.getDouble("position_lat");
						double positionLong = sampleObj.getDouble("position_long");
						if(positionLat != -1 && positionLong != -1){
							filterSamples.put(sampleObj);
						}
					}
				}
				if(filterSamples.length() <= 0){
					Log.d(TAG, fitName + " 沒點沒辦法畫");
					// An empty string is stored as the image path and the run counts as SUCCESS
					// even though no map is fetched.
					updateMapImageToDb(_id, "");
					//無法畫圖, 也當成功
					countUploadFit2Server(NetworkUtil.ApiResultState.SUCCESS);	//restful api task ok
					removeGettingActivityId(_id);
					Log.d(TAG, "將正在產生縮圖狀態清除: fitDecodeOk -> 沒點沒辦法畫");
					removeActivityIsGenImageIng(dayActivity);
				}
				else {
					// A single point is added a second time, so the path sent to the map request
					// holds two identical points.
					if(filterSamples.length() == 1) {
						JSONObject samplesObj = filterSamples.getJSONObject(0);
						filterSamples.put(samplesObj);
					}
					// Thins the points toward 50 before building the request URL; the map request
					// then runs on its own thread.
					JSONArray newFilterSample = shrinkSameple(filterSamples, 50, fitName);//目的 size 50筆
					new Thread(() -> {
						getStaticMap(_id, newFilterSample, fitName, dayActivity);
					}).start();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				removeGettingActivityId(_id);
				Log.d(TAG, "將正在產生縮圖狀態清除: fitDecodeOk -> JSONException");
				removeActivityIsGenImageIng(dayActivity);
			}
		}
		else {
			removeGettingActivityId(_id);
			removeActivityIsGenImageIng(dayActivity);
		}
	}

	//size超過totalNum筆之後進行縮減動作, 尾碼一定要留下一筆
	public JSONArray shrinkSameple(JSONArray samplesAry, int totalNum, String fitName) {
		// Keeps every step-th sample, where step = size / totalNum, plus the last one. For 120
		// samples and totalNum 50, step is 2, keeping indexes 0, 2, …, 118 (60 items) and 119, so
		// 61 items. For 149 samples, index 148 already falls on a step, so 75 are kept.
		int size = samplesAry.length();
		Log.d(TAG, fitName + " shrinkSameple size: " + size + ", 要縮成幾筆: " + totalNum);

		// Computed before the size check; the early return below guarantees step is at least 1
		// where it is used, so i % step cannot divide by zero. A totalNum of 0 would throw on this
		// line.
		int step = size / totalNum;
		if(size <= totalNum) {
			return samplesAry;
		}
		JSONArray newJSONArray = new JSONArray();
		for (int i = 0; i < size; i++) {
			try {
				if(i % step == 0){
					newJSONArray.put(samplesAry.getJSONObject(i));
				}
				//最後一筆
				else if(i == size - 1) {
					newJSONArray.put(samplesAry.getJSONObject(i));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				break;
			}
		}
		return newJSONArray;
	}

	//取得地圖縮圖（dynamic）
	private void getStaticMap(String _id, JSONArray pathSamples, String fitName, DayActivity dayActivity) {
		String userId = ProfileUtil.getInstance().getPrefString("userId");
		String token = ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken");
		String path = "";
		// Parsing errors are swallowed by the empty catch, leaving path with only the points added
		// before the failure.
		try {
			for (int i = 0; i < pathSamples.length(); i++) {
				JSONObject jo = pathSamples.getJSONObject(i);
				double lat = jo.getDouble("position_lat");
				double lng = jo.getDouble("position_long");
				// Each point becomes lng,lat with six decimals; Locale.ENGLISH keeps the decimal
				// separator a dot. For example, lat 25.0 and lng 121.5 give 121.500000,25.000000
				// followed by |.
				path += String.format(Locale.ENGLISH, "%.6f,%.6f", lng, lat);
				path += "|";
			}
		} catch (Exception e) {
		}

		//取得縮圖
		Log.d(TAG, "注意 getStaticMap: 取得縮圖 > " + fitName);
		// The format puts a | before path, and path itself ends with |, so the point list is
		// wrapped on both sides.
		String url = String.format("http://tiles.mapvendor.example/styles/terrain/static/auto/420x110.png?stroke=blue&width=3&path=|%s", path);
		// The full request URL is saved to preferences under activityGetStaticMapTemp before the
		// request is sent.
		ProfileUtil.getInstance().set("activityGetStaticMapTemp", url);
		brytonActivityApi.downloadFitWithDynamicUrl(userId, token, url).enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				if (response.isSuccessful()) {
					boolean writeResult = ActivityFileUtil.writeResponseBodyToDisk(App.getInstance(), response.body(), userId+"/png", fitName + ".png");
					Log.d(TAG, fitName + ".png download was a success? " + writeResult);
					if(writeResult) {
						String filePath = userId+"/png" +File.separator+ fitName + ".png";
						updateMapImageToDb(_id, filePath);
					}
					// Any successful response counts as SUCCESS, including when writing the PNG
					// failed and the DB was left unchanged.
					countUploadFit2Server(NetworkUtil.ApiResultState.SUCCESS);
				} else {
					Log.d(TAG, "server contact failed");
					countUploadFit2Server(NetworkUtil.ApiResultState.FAILURE);
				}
				// Both outcomes free the id and clear the flag, which ends the thumbnail chain.
				removeGettingActivityId(_id);
				Log.d(TAG, "將正在產生縮圖狀態清除: getStaticMap -> onResponse");
				removeActivityIsGenImageIng(dayActivity);
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				Log.e(TAG, "error");
				countUploadFit2Server(NetworkUtil.ApiResultState.TIMEOUT);
				removeGettingActivityId(_id);
				Log.d(TAG, "將正在產生縮圖狀態清除: getStaticMap -> onFailure");
				removeActivityIsGenImageIng(dayActivity);
			}
		});
	}

	/**
	 * Records the pair for a later batch pass and also updates the row at once on a new thread. If
	 * no row with that id exists yet, only the pending pair is kept.
	 */
	private void updateMapImageToDb(String _id, String filePath){
		//activity id再count完成後, 再依次取出, 並更新db
		synchronized (activityCounts) {
			activityCounts.add(new ActivityCount(_id, filePath));
		}
		Log.d(TAG, "updateMapImageToDb: 家道count中 -> " + _id);
		Log.d(TAG, "updateMapImageToDb: 更新DB -> " + filePath);
		new Thread(() -> {
			ActivityEntity activityEntity = AppDatabase.getInstance(App.getInstance()).brytonActivityDao().loadActivityById(_id);
			if (activityEntity != null) {
				activityEntity.setMapImage(filePath);
				AppDatabase.getInstance(App.getInstance()).brytonActivityDao().insert(activityEntity);
			}
		}).start();
	}


	/**
	 * Wraps the list sync in a NetworkBoundResource: the cached list comes from the DAO capped at
	 * loadActivityListLimitNum rows, and the response is written by saveCallResult. Unlike
	 * getActivityListFromServer, this path takes no semaphore, posts no count code and does not
	 * save a new timestamp.
	 */
	public LiveData<Resource<List<ActivityEntity>>> getActivityList() {
		return new NetworkBoundResource<List<ActivityEntity>, List<ActivityEntity>>() {
			private List<ActivityEntity> resultsDb;

			@Override
			protected LiveData<List<ActivityEntity>> loadFromDb() {
				return brytonActivityDao.loadActivityListByLocalStartTime(loadActivityListLimitNum);
			}

			@Override
			protected boolean shouldFetch(@Nullable List<ActivityEntity> dataFromDb) {
				// Both branches set fetch to true, so the network is queried whether or not rows
				// are cached.
				boolean fetch = false;
				if (dataFromDb == null || dataFromDb.size() == 0) {
					Log.d(TAG, "shouldFetch: db 沒有資料要從網路取得");
					fetch = true;
				} else {
					Log.d(TAG, "shouldFetch: db 已經有資料了");
					fetch = true;
				}
				return fetch;
			}

			@NonNull
			@Override
			protected LiveData<ApiResponse<List<ActivityEntity>>> createCall() {
				String userId = ProfileUtil.getInstance().getPrefString("userId");
				String token = ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken");
				int timeStamp = (int) ProfileUtil.getInstance().get("activityListTimestamp");
				Log.d(TAG, "createCall: 從網路取得資料 timeStamp: " + timeStamp);
				return brytonActivityApi.getActivityList(userId, token, timeStamp, 10000);
			}

			@Override
			protected void saveCallResult(@NonNull List<ActivityEntity> activityList) {
				Log.d(TAG, "saveCallResult getActivityList(server) 更新筆數: " + activityList.size());
				//如果timeStamp=0
				if ((int) ProfileUtil.getInstance().get("activityListTimestamp") == 0) {
					for (int i = activityList.size() - 1; i >= 0; i--) {
						if (activityList.get(i).getName().equals("_deleted")) {
							activityList.remove(i);
						}
					}
					Log.d(TAG, "timeStamp為0, 過濾掉_deleted 後的筆數: " + activityList.size());
					new Thread(() -> {
						Log.d(TAG, "timeStamp為0, 過濾掉_deleted 的筆數: 過濾完已刪除的資料，存入DB");
						insertActivityListToDb(activityList);
					}).start();
				}
				//如果timeStamp!=0, 第二次之後
				else {
					Log.d(TAG, "timeStamp不為0, 第二次後: ");
					new Thread(() -> {
						int deleteCount = 0;
						for (ActivityEntity activity : activityList) {
							if (activity.getName().equals("_deleted")) {
								deleteCount++;
								loadActivityToDeleteToDb(activity.get_id());
							} else {
								insertActivityToDb(activity);
							}
						}
						Log.d(TAG, "更新getActivityList(server), _deleted 的筆數: " + deleteCount + "，新增的筆數: " + (activityList.size() - deleteCount));
					}).start();
				}
			}
		}.asLiveData();
	}

	/**
	 * Bulk insert run directly on the calling thread; every caller in this class calls it from a
	 * worker thread.
	 */
	private void insertActivityListToDb(List<ActivityEntity> activityList) {
		Log.d(TAG, "insertActivityListToDb: 將activity list ");
		AppDatabase.getInstance(App.getInstance()).brytonActivityDao().insertActivityList(activityList);
	}

	/**
	 * Looks the id up first and deletes only an existing row, so an id unknown locally is ignored.
	 */
	private void loadActivityToDeleteToDb(String id) {
		Log.d(TAG, "loadActivityToDeleteToDb: 根據ID刪除activity");
		ActivityEntity activityEntity = AppDatabase.getInstance(App.getInstance()).brytonActivityDao().loadActivityById(id);
		if (activityEntity != null) {
			AppDatabase.getInstance(App.getInstance()).brytonActivityDao().delete(activityEntity);
		}
	}

	/**
	 * Writes only when the stored row's uploadedAt differs from the server's by !=; a new id is
	 * always inserted.
	 */
	private void insertActivityToDb(ActivityEntity newActivityEntity) {
		Log.d(TAG, "insertActivityToDb: 新增一筆activity");
		ActivityEntity oldActivityEntity = AppDatabase.getInstance(App.getInstance()).brytonActivityDao().loadActivityById(newActivityEntity.get_id());
		if (oldActivityEntity != null) {
			if (oldActivityEntity.getUploadedAt() != newActivityEntity.getUploadedAt()) {
				Log.d(TAG, "insertActivityToDb: 新增一筆activity -> 如果UploadedAt 不一制才更新");
				AppDatabase.getInstance(App.getInstance()).brytonActivityDao().insert(newActivityEntity);
			} else {
				Log.d(TAG, "insertActivityToDb: 新增一筆activity -> 如果UploadedAt 一樣則不更新");
			}
		} else {
			Log.d(TAG, "insertActivityToDb: 新增一筆activity -> DB沒有此筆ID，代表是全新上傳的");
			AppDatabase.getInstance(App.getInstance()).brytonActivityDao().insert(newActivityEntity);
		}
	}

	/**
	 * synchronized because download, decode and map callbacks report from different threads. The
	 * log shows running totals, e.g. 3 ok, 1 failed, 0 timeout.
	 */
	private synchronized void countUploadFit2Server(NetworkUtil.ApiResultState apiResultState) {
		switch (apiResultState) {
			case SUCCESS:
				upload2ServerOkCount++;
				break;
			case FAILURE:
				upload2ServerErrorCount++;
				break;
			case TIMEOUT:
				upload2ServerTimeoutCount++;
				break;
		}
		String countInfo = String.format("countUploadFit2Server: 上傳成功 %d筆，失敗 %d筆，Timeout %d筆", upload2ServerOkCount, upload2ServerErrorCount, upload2ServerTimeoutCount);

		Log.d(TAG, countInfo);
	}

	/**
	 * Drains the pending pairs under the list lock, so pairs added meanwhile wait for the next
	 * pass. A worker thread then loads all rows at once, sets each image path and writes them back
	 * in one insert. When an id appears twice, the map keeps the later path.
	 * activityCountsNextLive gets true even when the query returned null.
	 */
	private void updateMapImageToDb(){
		Map<String, String> activityMapImages = new HashMap<>();
		List<String> activityIdList = new ArrayList<>();
		synchronized (activityCounts) {
			for(ActivityCount activityCount : activityCounts){
				activityIdList.add(activityCount.getActivityId());
				activityMapImages.put(activityCount.getActivityId(), activityCount.getFilePath());
			}
			Log.d(TAG, "updateMapImageToDb: 依次更新比數 -> " + activityCounts.size());
			activityCounts.clear();
		}
		new Thread(() -> {
			List<ActivityEntity> activityEntities = AppDatabase.getInstance(App.getInstance()).brytonActivityDao().loadActivityByIdList(activityIdList);
			if (activityEntities != null) {
				for(ActivityEntity activityEntity : activityEntities){
					if(activityMapImages.containsKey(activityEntity.get_id())) {
						activityEntity.setMapImage(activityMapImages.get(activityEntity.get_id()));
					}
				}
				AppDatabase.getInstance(App.getInstance()).brytonActivityDao().insertActivityList(activityEntities);
			}
			//通知已更新完成
			activityCountsNextLive.postValue(true);
		}).start();
	}

	/**
	 * Not synchronized, unlike countUploadFit2Server, which raises these counts.
	 */
	private void resetUpload2ServerCount() {
		upload2ServerOkCount = 0;
		upload2ServerErrorCount = 0;
		upload2ServerTimeoutCount = 0;
	}

	//將刪除成功筆數與各LiveData 重設成初始值
	public void resetUploadData() {
		// The delete counters are zeroed here.
		deleteActivityOkCount = 0;
		// deleteActivityTotalNum and the thumbnail tallies are left untouched; the next delete
		// call reassigns the total.
		deleteActivityErrorCount = 0;
		deleteActivityTimeoutCount = 0;
		// Observers attached to the replaced LiveData objects will not see later posts.
		// isLogUploadLiveData, activityListCountLive and liveAccountErrorResponse keep their
		// instances.
		activityCountsNextLive = new MutableLiveData<>();
		activityDeleteResultLive = new MutableLiveData<>();
		editActivityNameSuccessLive = new MutableLiveData<>();
		activityFitDownloadSuccessLive = new SingleLiveEvent<>();
		activityDeleteResultText = new MutableLiveData<>();
	}

	/**
	 * Sends the DayActivity's current name to the server. The local row is not changed here; only
	 * editActivityNameSuccessLive reports the outcome.
	 */
	public void editActivityName(DayActivity dayActivity) {
		String _id = dayActivity._id;
		String userId = ProfileUtil.getInstance().getPrefString("userId");
		String token = ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken");
		String name = dayActivity.name;

		brytonActivityApi.editActivityName(userId, token, _id, name).enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				if (response.isSuccessful()) {
					String successInfo = NetworkUtil.parseResponseBody(response);
					Log.d(TAG, "editActivityName " + _id + " success: " + successInfo);
					editActivityNameSuccessLive.postValue(true);
				} else {
					String errorInfo = NetworkUtil.parseResponseErrorBody(response);
					String message = "editActivityName -> " + _id + " error: " + errorInfo;
					Log.d(TAG, message);
					editActivityNameSuccessLive.postValue(false);
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				String message = "editActivityName -> " + _id + " onFailure : " + t.getMessage();
				Log.d(TAG, message);
				editActivityNameSuccessLive.postValue(false);
			}
		});
	}

	public void deleteActivityAllData(){
		brytonActivityDao.deleteAll();
	}

	//從分析資料中點刪除
	public void deleteActivityFromInfoPage(DayActivity dayActivity) {
		// Sets the expected total before the single call so countDeleteActivity can tell when the
		// batch is done.
		deleteActivityTotalNum = 1;
		deleteActivity(dayActivity);
	}

	//刪除activity清單中的活動
	public void deleteActivityList(List<DayActivity> needDeleteList) {
		// Counters are not reset here, so resetUploadData has to run first for the sum to match
		// the new total. An empty list posts nothing, because no callback fires.
		deleteActivityTotalNum = needDeleteList.size();
		for(DayActivity activity : needDeleteList){
			deleteActivity(activity);
		}
	}

	private void deleteActivity(DayActivity dayActivity) {
		String _id = dayActivity._id;
		Long localStartTime = dayActivity.localStartTime;
		String name = dayActivity.name;
		// The placeholder name is replaced by one built from characters 2 to 9 of the formatted
		// start time; it is used only in log messages. substring(2, 10) needs that string to be at
		// least 10 characters long.
		if(name.equals("new activity")) {
			String dateStr = ParserUtil.fileIdToFormatString(localStartTime);
			name = "bike"+dateStr.substring(2, 10);
			Log.d(TAG, "deleteActivity dateStr: " + name + ", localStartTime = " + localStartTime);
		}
		String userId = ProfileUtil.getInstance().getPrefString("userId");
		String token = ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken");

		// Copied into an effectively final local so the anonymous callback can read it.
		String finalName = name;
		brytonActivityApi.deleteActivity(userId, token, _id).enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				if (response.isSuccessful()) {
					String successInfo = NetworkUtil.parseResponseBody(response);
					Log.d(TAG, "delete " + finalName + " success");
					countDeleteActivity(NetworkUtil.ApiResultState.SUCCESS);
				} else {
					String errorInfo = NetworkUtil.parseResponseErrorBody(response);
					String message = "deleteActivity -> " + finalName + " error: " + errorInfo;
					Log.d(TAG, message);
					countDeleteActivity(NetworkUtil.ApiResultState.FAILURE);
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				String message = "deleteActivity -> " + finalName + " onFailure : " + t.getMessage();
				Log.d(TAG, message);
				countDeleteActivity(NetworkUtil.ApiResultState.TIMEOUT);
			}
		});
	}

	private synchronized void countDeleteActivity(NetworkUtil.ApiResultState apiResultState) {
		switch (apiResultState) {
			case SUCCESS:
				deleteActivityOkCount++;
				break;
			case FAILURE:
				deleteActivityErrorCount++;
				break;
			case TIMEOUT:
				deleteActivityTimeoutCount++;
				break;
		}
		String countInfo = String.format("countDeleteActivity: 刪除成功 %d筆，失敗 %d筆，Timeout %d筆", deleteActivityOkCount, deleteActivityErrorCount, deleteActivityTimeoutCount);
		Log.d(TAG, countInfo);

		// Progress text counts successes over the total, e.g. 2 / 3 after two of three deletes
		// succeed. Failures and timeouts are not in the numerator.
		String countInfoText = String.format("%d / %d", deleteActivityOkCount, deleteActivityTotalNum);
		activityDeleteResultText.postValue(countInfoText);

		// The batch is done when every request has answered, whatever its outcome. With a total of
		// 3, 2 ok plus 1 timeout sums to 3 and posts true.
		if (deleteActivityOkCount + deleteActivityErrorCount + deleteActivityTimeoutCount == deleteActivityTotalNum) {
			Log.d(TAG, countInfo + "，需要刪除的總筆數" + deleteActivityTotalNum + "筆");
			activityDeleteResultLive.postValue(true);
		}
		else if (deleteActivityTotalNum == 1) {
			activityDeleteResultLive.postValue(false);
		}
	}

	private void removeGettingActivityId(String _id) {
		// The counter drops only while the id is still in App.gettingActivityFitSet, so a second
		// call for the same id does not decrement again.
		if (App.gettingActivityFitSet.contains(_id)) {
			removeFitProcessCount();
			App.gettingActivityFitSet.remove(_id);
		}
	}
	private synchronized void removeFitProcessCount() {
		// Clamped at zero so an extra removal cannot make the count negative.
		if(fitOnGoingCnt > 0){
			fitOnGoingCnt--;
		}
	}
	public synchronized int getFitProcessCount() {
		return fitOnGoingCnt;
	}

	public AccountUserInfo getUserInfoFromDb() {
		// Synchronous DAO query keyed by the stored user id; decodeActivityFit calls it from its
		// worker thread.
		String userId = (String) ProfileUtil.getInstance().get("userId");
		return userInfoDao.loadAccountUserInfoByUserId(userId);
	}

	public void uploadActivityLogToServer(String fitName, String fitFilePath, String activityName, JSONObject obj) {
		String userId = ProfileUtil.getInstance().getPrefString("userId");
		// Sends the file at files/<fitFilePath>/<fitName>.fit as the multipart part track. The
		// optional text parts are name, skipped when null or empty, and info, the JSON string of
		// obj. The request carries the user id but no token.
		String currentFitFilePath = App.getInstance().getFilesDir() + File.separator + fitFilePath + File.separator + fitName + ".fit";

		File file = new File(currentFitFilePath);
		RequestBody requestBody = RequestBody.create(MediaType.parse("*/*"), file);
		MultipartBody.Part track = MultipartBody.Part.createFormData("track", file.getName(), requestBody);
		Map<String, RequestBody> maps = new HashMap<>();
		if(activityName != null && !activityName.isEmpty()) {
			RequestBody nameRequestBody = RequestBody.create(MediaType.parse("text/plain"), activityName);
			maps.put("name", nameRequestBody);
		}
		if(obj != null) {
			RequestBody infoRequestBody = RequestBody.create(MediaType.parse("text/plain"), obj.toString());
			maps.put("info", infoRequestBody);
		}

		brytonActivityApi.uploadActivityLogToServer(userId, track, maps).enqueue(new Callback<ResponseBody>() {
			@Override
			public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
				if (response.isSuccessful()) {
					String successInfo = NetworkUtil.parseResponseBody(response);
					if(response.body() != null) {
						try{
							// getString throws JSONException when "fileid" is missing, and then
							// false is posted. An empty fileid still counts as success, because
							// the isEmpty() result is discarded. A null body also posts false.
							JSONObject resultObj = new JSONObject(successInfo);
							//沒有fileid時會拋出JSONException
							resultObj.getString("fileid").isEmpty();
							isLogUploadLiveData.postValue(true);
							Log.d(TAG, "uploadActivityLogToServer onResponse: resultObj -> "+resultObj.toString());
						}catch (JSONException e){
							e.printStackTrace();
							isLogUploadLiveData.postValue(false);
						}
					}
					else {
						isLogUploadLiveData.postValue(false);
					}
				} else {
					String errorInfo = NetworkUtil.parseResponseErrorBody(response);
					String message = "uploadActivityLogToServer ->upload " + fitName + " to server error: " + errorInfo;
					isLogUploadLiveData.postValue(false);
					Log.d(TAG, message);
				}
			}

			@Override
			public void onFailure(Call<ResponseBody> call, Throwable t) {
				String message = "uploadActivityLogToServer -> " + fitName + " onFailure : " + t.getMessage();
				Log.d(TAG, message);
				isLogUploadLiveData.postValue(false);
			}
		});
	}

	/**
	 * Accepts null because the two-argument getActivityFile passes no DayActivity. The flag is
	 * written from whichever thread ends the chain.
	 */
	private void removeActivityIsGenImageIng(DayActivity dayActivity){
		if(dayActivity != null) {
			dayActivity.isGenImageIng = false;
		}
	}

}
