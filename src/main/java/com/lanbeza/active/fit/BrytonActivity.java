/*
 * Converts between a FIT activity file and a JSON description of it, in both directions, using the
 * Garmin FIT SDK. encode builds messages from the JSON through the *Find methods and writes them;
 * records, events and sessions first go into mEncodeMsgList, which is kept sorted by second and
 * written after the laps. decode runs the file through a MesgBroadcaster whose MyListener stores
 * each decoded message in shared fields, lists, recMesgUtil and the mRecordTab counters, and a
 * fixed sequence of *_get methods then writes JSON keys from that state. encodeFileSet must set
 * fitFileName before either call, and release empties the shared lists at the end of a completed
 * encode or decode.
 */
package com.lanbeza.active.fit;

import android.util.Log;

import com.lanbeza.active.api.account.vo.Strava;
import com.lanbeza.active.base.App;
import com.lanbeza.active.bleplugin.ParserUtil;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.repo.result.ActivityRepository;
import com.lanbeza.active.utils.FirebaseCustomUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.garmin.fit.Activity;
import com.garmin.fit.ActivityMesg;
import com.garmin.fit.ActivityMesgListener;
import com.garmin.fit.BrytonLocal12Mesg;
import com.garmin.fit.BrytonLocal12MesgListener;
import com.garmin.fit.BrytonLocal14Mesg;
import com.garmin.fit.BrytonLocal14MesgListener;
import com.garmin.fit.BrytonLocal3Mesg;
import com.garmin.fit.BrytonLocal3MesgListener;
import com.garmin.fit.BrytonLocal4Mesg;
import com.garmin.fit.BrytonLocal4MesgListener;
import com.garmin.fit.DateTime;
import com.garmin.fit.Decode;
import com.garmin.fit.Event;
import com.garmin.fit.EventMesg;
import com.garmin.fit.EventMesgListener;
import com.garmin.fit.EventType;
import com.garmin.fit.FileEncoder;
import com.garmin.fit.FileIdMesg;
import com.garmin.fit.FileIdMesgListener;
import com.garmin.fit.Fit;
import com.garmin.fit.FitRuntimeException;
import com.garmin.fit.LapMesg;
import com.garmin.fit.LapMesgListener;
import com.garmin.fit.LapTrigger;
import com.garmin.fit.MesgBroadcaster;
import com.garmin.fit.RecordMesg;
import com.garmin.fit.RecordMesgListener;
import com.garmin.fit.SessionMesg;
import com.garmin.fit.SessionMesgListener;
import com.garmin.fit.Sport;
import com.garmin.fit.SubSport;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance carries the whole state of a conversion: the single-message fields, the lists
 * MyListener fills, the record counters and the encode queue. encode and decode both read and
 * clear that same state, so calls on one instance share it, and a *_get or *Find step only sees
 * what the earlier steps of the same call left behind.
 */
public class BrytonActivity extends BaseFitActivity
{
    private static final String TAG = "BrytonActivity";

    /**
     * Result of decode. SUCCESS is returned both for a clean run and for a run whose CRC check
     * failed but whose decoded messages were still converted. FILE_NOT_EXIST and FILE_IO_ERROR
     * come from the file checks, OUT_OF_MEMERY from the memory check, and DECODE_ERROR plus the
     * last four values from decodeActivityFitErrorType matching the SDK exception message.
     */
    public enum DecodeResult
    {
        SUCCESS,
        UNKNOWN,
        OUT_OF_MEMERY,
        DECODE_ERROR,
        FILE_IO_ERROR,
        FILE_NOT_EXIST,
        UNEXPECTED_END_OF_INPUT_STREAM,
        DECODER_NOT_IN_CORRECT_STATE,
        MISSING_MESSAGE_DEFINITION,
        FILE_IS_NOT_FIT_FORMAT,
    }

    /**
     * Created anew by each encode or decode call. encode writes every message through this encoder
     * until close, so the encoder must not be replaced while an encode is running.
     */
    FileEncoder encode;
    Decode decode;

    /**
     * Full path set by encodeFileSet; encode writes to it, decode reads from it, and recMesgUtil
     * keys its record lists by it. It stays empty until encodeFileSet is called, so both
     * conversions depend on that call.
     */
    String fitFileName = "";
    /**
     * Last path segment of fitFileName, handed to getMemUsage at the start of decode.
     */
    String dispFileName = "";
    /**
     * Set by abortDecode and read only inside the per-record loop of samples_get. Nothing in this
     * class sets it back to false, so once raised it stays raised for this instance.
     */
    boolean abort = false;

    /**
     * Single-message state. The constructor fills these with empty messages carrying fixed local
     * numbers for encoding; during decode MyListener replaces each with the last message of that
     * kind found in the file, and the *_get methods read them afterwards.
     */
    FileIdMesg fileIdMesg;
    RecordMesg recordMesg;
    EventMesg eventMesg;
    ActivityMesg activityMesg;
    LapMesg lapMesg;
    SessionMesg sessionMesg;
    BrytonLocal3Mesg brytonLocal3Mesg;
    BrytonLocal4Mesg brytonLocal4Mesg;
    BrytonLocal12Mesg brytonLocal12Mesg;
    BrytonLocal14Mesg brytonLocal14Mesg;

    /**
     * Decoded records live here in lists keyed by fitFileName. decode clears them before running,
     * samples_get consumes all lists but the last, last_timestamp_get and sample_get read the last
     * one, and release clears them again.
     */
    RecordMesgUtil recMesgUtil = new RecordMesgUtil();
    /**
     * These lists are filled by MyListener during decode with every event, lap and session in file
     * order; lapMesgList is also filled by lapMesgFind during encode. release empties all four.
     */
    List<EventMesg> eventMesgList = new ArrayList<EventMesg>();
    List<LapMesg> lapMesgList = new ArrayList<LapMesg>();
    List<SessionMesg> sessionMesgList = new ArrayList<SessionMesg>();
    /**
     * One entry per decoded session that had a start time, turned into the sports array by
     * sports_get.
     */
    List<SportObject> sportObjectList = new ArrayList<SportObject>();

    /**
     * Holds the SportObject most recently built by MyListener; each session gets its own new
     * object.
     */
    SportObject sportObject;

    /**
     * Converts between the milliseconds of java.util.Date and the whole seconds used in the JSON.
     * Long division truncates, so 1700000000999 ms becomes 1700000000 s, and 1700000000 s times
     * this factor becomes 1700000000000 ms.
     */
    private static final long TIMESTAMP_FACTOR = 1000L;

    /**
     * Scale between degrees and the integer position values. Multiplying 45.0 degrees gives 45 ×
     * 2^31 / 180 = 536870912, and dividing 536870912 by the factor gives 45.0 back. Longitude uses
     * the same scale, so either constant gives the same result.
     */
    private static final double POSITION_LAT_FACTOR = (Math.pow(2, 31) / 180.0);
    private static final double POSITION_LONG_FACTOR = POSITION_LAT_FACTOR;

    /**
     * Decode divisors: a distance value of 12345 is written as 123.45, and a speed value of 5500
     * is written as 5.5.
     */
    private static final double DISTANCE_FACTOR = 100.0;
    private static final double SPEED_FACTOR = 1000.0;

    /**
     * Decoded altitude is value / 5 − 500, so 2600 becomes 20.0 and 0 becomes −500.0. The maximum
     * altitude uses the same pair of numbers.
     */
    private static final double AVG_ALTITUDE_OFFSET = 500.0;
    private static final double AVG_ALTITUDE_FACTOR = 5.0;

    private static final double MAX_ALTITUDE_OFFSET = 500.0;
    private static final double MAX_ALTITUDE_FACTOR = 5.0;

    /**
     * Divisor for timer time on decode and on the summaries read in sessionMesgFind; 3600 becomes
     * 3.6.
     */
    private static final double TOTAL_TIMER_TIME_FACTOR = 1000.0;

    /**
     * summaries_get halves torque effectiveness and pedal smoothness, so a value of 80 is written
     * as 40.0.
     */
    private static final double AVG_LEFT_TORQUE_EFFECTIVENESS_FACTOR = 2.0;
    private static final double AVG_RIGHT_TORQUE_EFFECTIVENESS_FACTOR = 2.0;
    private static final double AVG_LEFT_PEDAL_SMOOTHNESS_FACTOR = 2.0;
    private static final double AVG_RIGHT_PEDAL_SMOOTHNESS_FACTOR = 2.0;

    /**
     * Power-phase values are divided by this factor. summaries_get then rounds, so 64 gives
     * Math.round(90.0000014) = 90; sample_get does not round and writes about 90.0000014.
     */
    private static final double AVG_LEFT_POWER_PHASE_FACTOR = 0.7111111;
    private static final double AVG_LEFT_POWER_PHASE_PEAK_FACTOR = 0.7111111;
    private static final double AVG_RIGHT_POWER_PHASE_FACTOR = 0.7111111;
    private static final double AVG_RIGHT_POWER_PHASE_PEAK_FACTOR = 0.7111111;

    /**
     * Also used by summaries_get to divide every time-in-zone entry, so a zone time of 120000
     * becomes 120.0.
     */
    private static final double TOTAL_ELAPSED_TIME_FACTOR = 1000.0;
    private static final double TOTAL_MOVING_TIME_FACTOR = 1000.0;
    
    /**
     * Used only by sessionMesgFind, which divides the JSON values before storing them: a
     * training_stress_score of 855 becomes 85.5 and an intensity_factor of 850 becomes 0.85.
     */
    private static final double TRAINING_STRESS_FACTOR = 10.0;
    private static final double INTENSITY_FACTOR = 1000.0;

    /**
     * Divisor for time_standing in summaries_get; 45000 becomes 45.0.
     */
    private static final double TIME_STANDING_FACTOR = 1000.0;

    /**
     * Local message numbers stamped on the messages encode writes. They also serve as type tags in
     * ListObjects and in encode's switch, so each must differ from the others; records take 1, 2
     * or 8 depending on which fields a sample holds, as chosen in recordMesgFind.
     */
    private static final int SESSION_MESG_LOCAL_NUM = 6;
    private static final int ACTIVITY_MESG_LOCAL_NUM = 7;
    private static final int RECORD_MESG_LOCAL_NUM_TYPE3 = 8;
    private static final int BRYTONMESGLOCAL3_MESG_LOCAL_NUM = 3;
    private static final int EVENT_MESG_LOCAL_NUM = 9;
    private static final int BRYTONMESGLOCAL4_MESG_LOCAL_NUM = 4;
    private static final int BRYTONMESGLOCAL12_MESG_LOCAL_NUM = 12;
    private static final int BRYTONMESGLOCAL14_MESG_LOCAL_NUM = 14;
    private static final int FILE_ID_MESG_LOCAL_NUM = 13;
    private static final int LAP_MESG_LOCAL_NUM = 5;
    private static final int RECORD_MESG_LOCAL_NUM_TYPE1 = 1;
    private static final int RECORD_MESG_LOCAL_NUM_TYPE2 = 2;

    private int mIndex = 0;
    /**
     * Size of mRecordTab. chkRecordMesgObj and getRecordMesgItemName use indices 0 to 16.
     */
    private static final int RECORD_MESG_OBJ_MAX = 18;

    /**
     * Count of decoded records carrying each field, indexed as in chkRecordMesgObj. decode zeroes
     * it before each run and record_fields_defined_get lists every field whose count is above
     * zero.
     */
    int[] mRecordTab = new int[RECORD_MESG_OBJ_MAX];
    /**
     * Encode queue of records, events and sessions, kept in ascending timestamp order by
     * msgQueueInsert. encode writes it front to back and release clears it.
     */
    ArrayList<ListObjects> mEncodeMsgList = new ArrayList<ListObjects>();

    /**
     * Builds empty template messages with their local numbers set. encode fills these in place, so
     * any field the JSON does not supply keeps whatever value the message already holds, including
     * values left by an earlier decode that replaced it. The final loop zeroes mRecordTab; decode
     * zeroes it again before every run.
     */
    public BrytonActivity()
    {
        fileIdMesg = new FileIdMesg();
        fileIdMesg.setLocalNum(FILE_ID_MESG_LOCAL_NUM);

        recordMesg = new RecordMesg();
        recordMesg.setLocalNum(RECORD_MESG_LOCAL_NUM_TYPE1);

        eventMesg = new EventMesg();
        eventMesg.setLocalNum(EVENT_MESG_LOCAL_NUM);

        activityMesg = new ActivityMesg();
        activityMesg.setLocalNum(ACTIVITY_MESG_LOCAL_NUM);

        lapMesg = new LapMesg();
        lapMesg.setLocalNum(LAP_MESG_LOCAL_NUM);

        sessionMesg = new SessionMesg();
        sessionMesg.setLocalNum(SESSION_MESG_LOCAL_NUM);

        brytonLocal3Mesg = new BrytonLocal3Mesg();
        brytonLocal3Mesg.setLocalNum(BRYTONMESGLOCAL3_MESG_LOCAL_NUM);

        brytonLocal4Mesg = new BrytonLocal4Mesg();
        brytonLocal4Mesg.setLocalNum(BRYTONMESGLOCAL4_MESG_LOCAL_NUM);

        brytonLocal12Mesg = new BrytonLocal12Mesg();
        brytonLocal12Mesg.setLocalNum(BRYTONMESGLOCAL12_MESG_LOCAL_NUM);

        brytonLocal14Mesg = new BrytonLocal14Mesg();
        brytonLocal14Mesg.setLocalNum(BRYTONMESGLOCAL14_MESG_LOCAL_NUM);

        sportObject = new SportObject();

        for (int i = 0; i < RECORD_MESG_OBJ_MAX; i++) {
            mRecordTab[i] = 0;
        }
    }

    /**
     * Summary of one decoded session, written by sports_get as [timestamp, total_elapsed_time,
     * sport]. sport starts as the empty string so sports_get can call string methods on it when
     * the session had no sport.
     */
    class SportObject
    {
        String sport;
        /**
         * Copied from the session's total elapsed time, or 0 when the session had none.
         */
        float  total_elapsed_time;
        /**
         * Session start time in whole seconds.
         */
        long   timestamp;

        SportObject()
        {
            sport = "";
        }
    }

    /**
     * Every queued record, event and session passes through here; the timestamp given to its
     * ListObjects decides where it lands among the others.
     */
    private void pushMsgToQueue(ListObjects listObjects)
    {
        // 依時間點放入隊列
        msgQueueInsert(listObjects);
    }

    /**
     * Must run before encode or decode. Splitting on '/' keeps the last segment, so
     * '/data/files/12345.fit' gives dispFileName '12345.fit'; a name with no '/' is kept whole.
     */
    public void encodeFileSet(String fileName)
    {
        fitFileName = fileName;
        String[] result = fileName.split("\\/");
        dispFileName = result[result.length - 1];
    }

    /**
     * Writes the file in this order: file id, local 4 and local 12 messages, the activity, every
     * lap, then the time-sorted queue of records, events and sessions, and finally the local 3 and
     * local 14 messages. Each *Find call reads its own part of jsonObj, and a JSONException inside
     * one of them only stops that part. release runs only when close succeeds.
     */
    public void encode(JSONObject jsonObj)
    {
        // Create a new encoder
        try
        {
            // Failure to open the output returns at once, before any *Find call, so nothing is
            // queued or released on that path.
            encode = new FileEncoder(new File(fitFileName), Fit.ProtocolVersion.V1_0);
        }
        catch (FitRuntimeException e)
        {
            System.err.println("Error opening file BrytonActivity.fit");
            return;
        }

        // Write the required messages to the file
        // There is always a File ID message in a FIT file
        fileIdMesgFind(jsonObj);
        encode.write(fileIdMesg);

        brytonLocal4MesgFind(jsonObj);
        encode.write(brytonLocal4Mesg);

        brytonLocal12MesgFind(jsonObj);
        encode.write(brytonLocal12Mesg);

        // recordMesgFind and eventMesgFind only queue their messages; nothing from them is written
        // until the queue loop below.
        recordMesgFind(jsonObj);

        eventMesgFind(jsonObj);

        activityMesgFind(jsonObj);
        // The activity message is written even when jsonObj has no activity key, carrying whatever
        // values activityMesg already holds.
        encode.write(activityMesg);

        // lapMesgFind appends to lapMesgList, and every entry in that list is written here, ahead
        // of all queued records.
        lapMesgFind(jsonObj);
        for (int i = 0; i< lapMesgList.size(); i++)
        {
            encode.write(lapMesgList.get(i));
        }

        // Sessions join the same queue as records and events, so a session is written after every
        // queued message whose second is not later than its own timestamp.
        sessionMesgFind(jsonObj);

        // The queue is already in ascending second order. Equal seconds keep insertion order, so
        // at the same second records come before events, and events before sessions, because
        // recordMesgFind, eventMesgFind and sessionMesgFind run in that order.
        for (ListObjects temp : mEncodeMsgList)
        {
            // The three record local numbers all write temp.recordMesg; each other case writes the
            // field matching the tag its producer set.
            switch (temp.getType()) {
                case RECORD_MESG_LOCAL_NUM_TYPE1:
                    encode.write(temp.recordMesg);
                    break;

                case RECORD_MESG_LOCAL_NUM_TYPE2:
                    encode.write(temp.recordMesg);
                    break;

                case RECORD_MESG_LOCAL_NUM_TYPE3:
                    encode.write(temp.recordMesg);
                    break;

                case EVENT_MESG_LOCAL_NUM:
                    encode.write(temp.eventMesg);
                    break;

                case ACTIVITY_MESG_LOCAL_NUM:
                    encode.write(temp.activityMesg);
                    break;

                case LAP_MESG_LOCAL_NUM:
                    encode.write(temp.lapMesg);
                    break;

                case SESSION_MESG_LOCAL_NUM:
                    encode.write(temp.sessionMesg);
                    break;

                default:
                    break;
            }
        }

        // The local 3 and local 14 messages are written last, after all queued messages.
        brytonLocal3MesgFind(jsonObj);
        encode.write(brytonLocal3Mesg);

        brytonLocal14MesgFind(jsonObj);
        encode.write(brytonLocal14Mesg);

        // Close the file
        try
        {
            // close must succeed before the lists are released; on failure the method returns
            // early with the queue still filled.
            encode.close();
        }
        catch (FitRuntimeException e)
        {
            System.err.println("Error closing encode.");
            return;
        }

        System.out.println("Encoded FIT file Activity.fit.");

        // 釋放解碼時保存的資料
        release();
        Log.d("Grad Debug", "Bryton Activity encode() is complete.");
    }

    /**
     * Only samples_get's per-record loop checks the flag, so the FIT decoding itself and every
     * other *_get step still run after it is raised.
     */
    public void abortDecode()
    {
        abort = true;
    }

    /**
     * Same as the full decode with isSyncFromDevAndDecode false, which turns off both failure
     * reports, since they require that flag.
     */
    public DecodeResult decode(ActivityRepository activityRepository, JSONObject jsonObj, String fileName, String fitFilePath, DeviceManagerEntity choiceDevice, Strava stravaService) {
        return decode(activityRepository, jsonObj, fileName, fitFilePath, choiceDevice, stravaService, false);
    }

    /**
     * Reads fitFileName, not fileName; fileName only appears in the reports, the CRC list and the
     * upload, and must parse as a long when a report is built. Steps: memory check, file checks,
     * broadcast decoding into MyListener, error handling, then the fixed *_get sequence into
     * jsonObj. After a CRC failure the method carries on with the messages decoded so far.
     */
    public DecodeResult decode(ActivityRepository activityRepository, JSONObject jsonObj, String fileName, String fitFilePath, DeviceManagerEntity choiceDevice, Strava stravaService, boolean isSyncFromDevAndDecode)
    {
        // Any usage value at or above 0.75, such as 0.80, returns OUT_OF_MEMERY before the file is
        // opened.
        double memUsage = getMemUsage(dispFileName);
        if (memUsage >= 0.75) // 剩餘記憶體不夠，無法解碼Fit檔
        {
            Log.d(TAG, "[2]記憶體不足***********************");
            return DecodeResult.OUT_OF_MEMERY;
        }

        // Get the file from file system
        File file = new File(fitFileName);
        FileInputStream in;
        // Checked before opening so a missing file gets its own result instead of FILE_IO_ERROR.
        if (!file.exists()) {
            return DecodeResult.FILE_NOT_EXIST;
        }

        // An existing file that still cannot be opened throws FileNotFoundException, which is an
        // IOException, and maps to FILE_IO_ERROR.
        try {
            in = new FileInputStream(fitFileName);
        } catch (IOException e) {
            return DecodeResult.FILE_IO_ERROR;
        }

        // Create listener for decoded messages
        MyListener listener = new MyListener();
        // Create a new decode object to do the decoding
        decode = new Decode();

        // Use MesgBroadcaster so one can register multiple listeners for messages
        MesgBroadcaster mesgBroadcaster = new MesgBroadcaster(decode);

        // Clears recMesgUtil's lists for this file and zeroes the field counts, so a second decode
        // on the same instance starts its records and counts from empty.
        recMesgUtil.clear(fitFileName, false);
        Arrays.fill(mRecordTab, 0);

        // Register listeners for each message type needed
        mesgBroadcaster.addListener((FileIdMesgListener) listener);
        // The single MyListener is registered once per message interface; each cast picks which
        // overload of addListener is used.
        mesgBroadcaster.addListener((RecordMesgListener) listener);
        mesgBroadcaster.addListener((EventMesgListener) listener);
        mesgBroadcaster.addListener((ActivityMesgListener) listener);
        mesgBroadcaster.addListener((LapMesgListener) listener);
        mesgBroadcaster.addListener((SessionMesgListener) listener);
        mesgBroadcaster.addListener((BrytonLocal3MesgListener) listener);
        mesgBroadcaster.addListener((BrytonLocal4MesgListener) listener);
        mesgBroadcaster.addListener((BrytonLocal12MesgListener) listener);
        mesgBroadcaster.addListener((BrytonLocal14MesgListener) listener);

        // run streams the whole file and calls MyListener for each message as it is decoded, so
        // the shared fields and lists hold everything read so far whether run returns or throws.
        try {
            // Decode the FIT File
            mesgBroadcaster.run(in);

        } catch (FitRuntimeException e) {
            // If an exception is encountered, log it
            System.err.print("Exception decoding file: ");
            
            // The message is tested with contains below to tell a CRC failure from other failures,
            // then passed to decodeActivityFitErrorType.
            String errMsg = e.getMessage();
            System.err.println(errMsg);

            String devString = "";
            String devUuid = "";
            String devVersion = "";
            String stravaOption = "";

            // Without a device, devUuid stays empty and both report branches below are skipped.
            if (choiceDevice != null) {
                devUuid = choiceDevice.getDevUuid();
                devVersion = choiceDevice.getDevVersion();
            }

            // The option reads ON only for a non-null service whose id is present and not zero.
            if (stravaService != null && stravaService.getId() != null && stravaService.getId() != 0) {
                stravaOption = "開關[ON]";
            } else {
                stravaOption = "開關[OFF]";
            }

            String userId = (String) ProfileUtil.getInstance().get("userId");

            // Any failure other than a CRC mismatch ends the call: an optional report, closing the
            // stream, a gc request and the mapped result. Nothing is written to jsonObj on this
            // path.
            if (!errMsg.contains("File CRC failed")) { // 其他原因所產生的error
                // Reports only for a sync from a device with a known uuid. Long.parseLong throws
                // NumberFormatException when fileName is not a decimal number.
                if (isSyncFromDevAndDecode && !devUuid.isEmpty()) {
                    long length = file.length();
                    String fileStringFit = ParserUtil.fileIdToFormatString(Long.parseLong(fileName));

                    devString = "Activity Fit File Decode failed(其他狀況) -> fileName(" + fileStringFit + ") "
                        + "- FileSize(" + length + ") "
                        + "- userId(" + userId + ") "
                        + "- uuid(" + devUuid + ") "
                        + "- FW ver(" + devVersion + ") "
                        + "- Strava(" + stravaOption + ") "
                        + "- FIT SDK Message(" + e.getMessage() + ")";

                    FirebaseCustomUtil.getInstance().setActivityDecodeOtherErrorMessage(devString);
                }

                // A close failure here is rethrown unchecked, whereas the close after a normal run
                // returns FILE_IO_ERROR instead.
                try {
                    in.close();
                } catch (IOException ex) {
                    throw new RuntimeException(ex);
                }

                Runtime.getRuntime().gc();

                return decodeActivityFitErrorType(e.getMessage());
            }

            // CRC錯誤：紀錄檔名後，繼續處理已解出的資料
            App.actFitDecodeCrcList.add(fileName);

            // The report and upload only run for a device sync with a uuid. The upload runs on a
            // new thread so decode does not wait for it, and it is skipped when no repository was
            // passed.
            if (isSyncFromDevAndDecode && !devUuid.isEmpty()) {
                String fileStringFit = ParserUtil.fileIdToFormatString(Long.parseLong(fileName));

                devString = "Activity Fit File Decode CRC failed -> fileName(" + fileStringFit + ") "
                    + "- userId("+userId+") "
                    + "- uuid("+devUuid+") "
                    + "- FW ver("+devVersion+") "
                    + "- Strava("+stravaOption+")";

                FirebaseCustomUtil.getInstance().setActivityDecodeLogMessage(devString);
                
                // The lambda needs an effectively final value, and devString is assigned more than
                // once, so a final copy is captured.
                final String finalErr = devString;
                new Thread(() -> {
                    if (activityRepository != null) {
                        activityRepository.uploadActivityLogToServer(fileName, fitFilePath, finalErr, null);
                    }
                }).start();
            }
        }

        // The stream is closed before conversion; a failure returns FILE_IO_ERROR and leaves
        // jsonObj untouched.
        try {
            in.close();
        } catch (IOException ex) {
            return DecodeResult.FILE_IO_ERROR;
        }

        // 分類解碼後的資料 -> Bryton自定義
        record_fields_defined_get(jsonObj);
        samples_get(jsonObj);
        events_get(jsonObj);
        events_orgin_get(jsonObj);
        time_offset_get(jsonObj);
        performance_get(jsonObj);
        sports_get(jsonObj);
        summaries_get(jsonObj);
        abort_get(jsonObj);
        last_timestamp_get(jsonObj);
        pause_get(jsonObj);
        peak_power_get(jsonObj);
        user_profile_get(jsonObj);
        manufacturer_id_get(jsonObj);
        product_id_get(jsonObj);

        // sample_get reads the final record list that samples_get left in place, like
        // last_timestamp_get above.
        sample_get(jsonObj);

        bike_id_get(jsonObj);
        min_temp_get(jsonObj);
        gps_status_get(jsonObj);
        device_status_get(jsonObj);
        activity_get(jsonObj);
        lap_get(jsonObj);

        // release runs after every getter because the getters read the lists it clears.
        release();

        mesgBroadcaster.clear();
        Runtime.getRuntime().gc();

        // Also reached after a CRC failure; callers can tell the two outcomes apart only through
        // App.actFitDecodeCrcList.
        return DecodeResult.SUCCESS;
    }

    /**
     * Receives each decoded message in file order. Kinds held in a single field are overwritten,
     * so the last one in the file wins; records, events, laps and sessions are kept in full.
     */
    private class MyListener implements
            FileIdMesgListener,
            RecordMesgListener,
            EventMesgListener,
            ActivityMesgListener,
            LapMesgListener,
            SessionMesgListener,
            BrytonLocal3MesgListener, //Bryton
            BrytonLocal4MesgListener,
            BrytonLocal12MesgListener,
            BrytonLocal14MesgListener
    {
        @Override
        public void onMesg(FileIdMesg mesg)
        {
            fileIdMesg = mesg;
        }

        @Override
        public void onMesg(RecordMesg mesg)
        {
            // Records are handed to recMesgUtil under this file name; how they are split into
            // lists is decided there.
            recMesgUtil.add(fitFileName, mesg);

            // 統計各欄位出現次數
            chkRecordMesgObj(mesg);
        }

        @Override
        public void onMesg(EventMesg mesg)
        {
            eventMesgList.add(mesg);
        }

        @Override
        public void onMesg(ActivityMesg mesg)
        {
            activityMesg = mesg;
        }

        @Override
        public void onMesg(LapMesg mesg)
        {
            // lapMesg keeps only the last lap while lapMesgList keeps all of them.
            lapMesg = mesg;
            lapMesgList.add(mesg);
        }

        @Override
        public void onMesg(SessionMesg mesg)
        {
            sessionMesg = mesg;
            sessionMesgList.add(mesg);
            // A new SportObject per session, so the entries in sportObjectList are never the same
            // object.
            sportObject = new SportObject();

            // A missing elapsed time leaves 0, and a missing sport leaves the empty string set by
            // the SportObject constructor.
            if (mesg.getTotalElapsedTime() != null) {
                sportObject.total_elapsed_time = mesg.getTotalElapsedTime();
            }

            if (mesg.getSport() != null) {
                sportObject.sport = mesg.getSport().toString();
            }

            // A session without a start time still reaches sessionMesgList but gets no sports
            // entry. The start time is truncated to seconds, so 1700000000500 ms gives 1700000000.
            if (mesg.getStartTime() != null ) {
                sportObject.timestamp = (mesg.getStartTime().getDate().getTime() / TIMESTAMP_FACTOR);
                sportObjectList.add(sportObject);
            }
        }

        @Override
        public void onMesg(BrytonLocal3Mesg mesg)
        {
            brytonLocal3Mesg = mesg;
        }

        @Override
        public void onMesg(BrytonLocal4Mesg mesg)
        {
            brytonLocal4Mesg = mesg;
        }

        @Override
        public void onMesg(BrytonLocal12Mesg mesg)
        {
            brytonLocal12Mesg = mesg;
        }

        @Override
        public void onMesg(BrytonLocal14Mesg mesg)
        {
            brytonLocal14Mesg = mesg;
        }
    }

    /**
     * Fills fileIdMesg in place. Missing keys fall back to serial 0, time 0, number 0 and type
     * ACTIVITY, while product has no fallback and keeps its earlier value. A JSONException, such
     * as a value of the wrong type, stops the fields after it.
     */
    private void fileIdMesgFind(JSONObject jsonObj)
    {
        try
        {
            /* file id */
            if (jsonObj.has("manufacturer_id"))
            {
                // Only the presence of manufacturer_id is checked; its value is ignored and 267 is
                // written.
                fileIdMesg.setManufacturer(267);
            }
            if (jsonObj.has("product_id"))
            {
                int product = jsonObj.getInt("product_id");
                fileIdMesg.setProduct(product);
            }
            if (jsonObj.has("serial_number"))
            {
                // Read with getInt and widened to long.
                long serial_number = jsonObj.getInt("serial_number");
                fileIdMesg.setSerialNumber(serial_number);
            } else {
                fileIdMesg.setSerialNumber(0L);
            }
            if (jsonObj.has("time_created"))
            {
                // time_created is in seconds and scaled to milliseconds: 1700000000 becomes
                // 1700000000000.
                long time_created = (long)jsonObj.getInt("time_created");
                Timestamp timestamp = new Timestamp((time_created * TIMESTAMP_FACTOR));
                DateTime dateTime = new DateTime(timestamp);
                fileIdMesg.setTimeCreated(dateTime);
            } else {
                Timestamp timestamp = new Timestamp(0);
                DateTime dateTime = new DateTime(timestamp);
                fileIdMesg.setTimeCreated(dateTime);
            }
            if (jsonObj.has("number"))
            {
                int number = jsonObj.getInt("number");
                fileIdMesg.setNumber(number);
            } else {
                fileIdMesg.setNumber(0);
            }
            if (jsonObj.has("type"))
            {
                // type is an index into com.garmin.fit.File.values(), that is the enum ordinal; an
                // index outside that array throws ArrayIndexOutOfBoundsException, which this catch
                // does not handle.
                com.garmin.fit.File value = com.garmin.fit.File.values()[jsonObj.getInt("type")];
                fileIdMesg.setType(value);
            } else {
                com.garmin.fit.File value = com.garmin.fit.File.ACTIVITY;
                fileIdMesg.setType(value);
            }
        } catch (JSONException e) {
            Log.d("Grad Debug", "Error");
            e.printStackTrace();
        }
    }

    /**
     * Copies the device_status object field by field, writing 0 for each missing key; with no
     * device_status key the message keeps its earlier values. The key 'filess' is read into the
     * file field, and device_status_get writes the same key back, so the two stay matched.
     */
    private void brytonLocal4MesgFind(JSONObject jsonObj)
    {
        try
        {
            /* device_status */
            if (jsonObj.has("device_status"))
            {
                JSONObject object = jsonObj.getJSONObject("device_status");

                /* app */
                if (object.has("app"))
                {
                    brytonLocal4Mesg.setAPP(object.getInt("app"));
                } else {
                    brytonLocal4Mesg.setAPP(0);
                }

                /* services */
                if (object.has("services"))
                {
                    brytonLocal4Mesg.setServices(object.getInt("services"));
                } else {
                    brytonLocal4Mesg.setServices(0);
                }

                /* img */
                if (object.has("img"))
                {
                    brytonLocal4Mesg.setIMG(object.getInt("img"));
                } else {
                    brytonLocal4Mesg.setIMG(0);
                }

                /* nortic */
                if (object.has("nortic"))
                {
                    brytonLocal4Mesg.setNortic(object.getInt("nortic"));
                } else {
                    brytonLocal4Mesg.setNortic(0);
                }

                /* files */
                if (object.has("filess"))
                {
                    brytonLocal4Mesg.setFileField(object.getInt("filess"));
                } else {
                    brytonLocal4Mesg.setFileField(0);
                }

                /* keybd */
                if (object.has("keybd"))
                {
                    brytonLocal4Mesg.setKeybd(object.getInt("keybd"));
                } else {
                    brytonLocal4Mesg.setKeybd(0);
                }

                /* map */
                if (object.has("map"))
                {
                    brytonLocal4Mesg.setMap(object.getInt("map"));
                } else {
                    brytonLocal4Mesg.setMap(0);
                }

                if (object.has("SPDSCRTYPE"))
                {
                    brytonLocal4Mesg.setSPDSCRTYPE(object.getInt("SPDSCRTYPE"));
                } else {
                    brytonLocal4Mesg.setSPDSCRTYPE(0);
                }

                if (object.has("CADSCRTYPE"))
                {
                    brytonLocal4Mesg.setCADSCRTYPE(object.getInt("CADSCRTYPE"));
                } else {
                    brytonLocal4Mesg.setCADSCRTYPE(0);
                }

                if (object.has("GMTOFFSET"))
                {
                    brytonLocal4Mesg.setGMTOFFSET(object.getInt("GMTOFFSET"));
                } else {
                    brytonLocal4Mesg.setGMTOFFSET(0);
                }

                if (object.has("FITVERSION"))
                {
                    brytonLocal4Mesg.setFITVERSION(object.getInt("FITVERSION"));
                } else {
                    brytonLocal4Mesg.setFITVERSION(0);
                }

                if (object.has("reserve1"))
                {
                    brytonLocal4Mesg.setReserve1(object.getInt("reserve1"));
                } else {
                    brytonLocal4Mesg.setReserve1(0);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * performance and user_profile are read with get, which in org.json throws JSONException for
     * an absent key; the outer catch then skips every later field. Values present in the JSON
     * overwrite the message, and anything absent keeps its earlier value.
     */
    private void brytonLocal12MesgFind(JSONObject jsonObj)
    {
        JSONArray jsonArray_ = new JSONArray();
        try {
            if (jsonObj.get("performance") != null) {
                JSONObject jsonObject = jsonObj.getJSONObject("performance");
                // A missing mhr, lthr, ftp or map is skipped, and user_profile is still read.
                if (jsonObject.has("mhr")) {
                    int mhr = jsonObject.getInt("mhr");
                    brytonLocal12Mesg.setHRMHR(mhr);
                }
                
                if (jsonObject.has("lthr")) {
                    int lthr = jsonObject.getInt("lthr");
                    brytonLocal12Mesg.setHRLTHR(lthr);
                }
                
                if (jsonObject.has("ftp")) {
                    int ftp = jsonObject.getInt("ftp");
                    brytonLocal12Mesg.setPOWERFTP(ftp);
                }
                
                if (jsonObject.has("map")) {
                    int map = jsonObject.getInt("map");
                    brytonLocal12Mesg.setPOWERMAP(map);
                }
            }

            if (jsonObj.get("user_profile") != null) {
                JSONObject jsonObject = jsonObj.getJSONObject("user_profile");
                if (jsonObject.get("age") != null) {
                    int age = jsonObject.getInt("age");
                    brytonLocal12Mesg.setPROFILEAGE(age);
                }

                if (jsonObject.get("gender") != null) {
                    int gender = jsonObject.getInt("gender");
                    brytonLocal12Mesg.setPROFILEGENDER(gender);
                }
                
                if (jsonObject.get("height") != null) {
                    int height = jsonObject.getInt("height");
                    brytonLocal12Mesg.setPROFILEHEIGHT(height);
                }
                
                if (jsonObject.get("weight") != null) {
                    int weight = jsonObject.getInt("weight");
                    brytonLocal12Mesg.setPROFILEWEIGHT(weight);
                }

                // 設定HR MHR ZONE_L，缺少欄位時只略過該區間
                try {
                    if (jsonObject.get("mhr_zone_low") != null) {
                        jsonArray_ = jsonObject.getJSONArray("mhr_zone_low");
                        // Each zone array is copied index by index, so an array of five values
                        // fills indices 0 to 4 of that zone field; the other zone blocks below
                        // work the same way.
                        for (int i = 0; i < jsonArray_.length(); i++) {
                            brytonLocal12Mesg.setHRMHRZONEL(i, jsonArray_.getInt(i));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // 設定HR MHR ZONE_H
                try {
                    if (jsonObject.get("mhr_zone_high") != null) {
                        jsonArray_ = jsonObject.getJSONArray("mhr_zone_high");
                        for (int i = 0; i < jsonArray_.length(); i++) {
                            brytonLocal12Mesg.setHRMHRZONEH(i, jsonArray_.getInt(i));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // 設定HR LTHR ZONE_L
                try {
                    if (jsonObject.get("lthr_zone_low") != null) {
                        jsonArray_ = jsonObject.getJSONArray("lthr_zone_low");
                        for (int i = 0; i < jsonArray_.length(); i++) {
                            brytonLocal12Mesg.setHRLTHRZONEL(i, jsonArray_.getInt(i));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // 設定HR LTHR ZONE_H
                try {
                    if (jsonObject.get("lthr_zone_high") != null) {
                        jsonArray_ = jsonObject.getJSONArray("lthr_zone_high");
                        for (int i = 0; i < jsonArray_.length(); i++) {
                            brytonLocal12Mesg.setHRLTHRZONEH(i, jsonArray_.getInt(i));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // 設定POWER FTP ZONE_L
                try {
                    if (jsonObject.get("ftp_zone_low") != null) {
                        jsonArray_ = jsonObject.getJSONArray("ftp_zone_low");
                        for (int i = 0; i < jsonArray_.length(); i++) {
                            brytonLocal12Mesg.setPOWERFTPZONEL(i, jsonArray_.getInt(i));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // 設定POWER FTP ZONE_H
                try {
                    if (jsonObject.get("ftp_zone_high") != null) {
                        jsonArray_ = jsonObject.getJSONArray("ftp_zone_high");
                        for (int i = 0; i < jsonArray_.length(); i++) {
                            brytonLocal12Mesg.setPOWERFTPZONEH(i, jsonArray_.getInt(i));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // 設定POWER MAP ZONE_L
                try {
                    if (jsonObject.get("map_zone_low") != null) {
                        jsonArray_ = jsonObject.getJSONArray("map_zone_low");
                        for (int i = 0; i < jsonArray_.length(); i++) {
                            brytonLocal12Mesg.setPOWERMAPZONEL(i, jsonArray_.getInt(i));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // 設定POWER MAP ZONE_H
                try {
                    if (jsonObject.get("map_zone_high") != null) {
                        jsonArray_ = jsonObject.getJSONArray("map_zone_high");
                        for (int i = 0; i < jsonArray_.length(); i++) {
                            brytonLocal12Mesg.setPOWERMAPZONEH(i, jsonArray_.getInt(i));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns each element of samples into a RecordMesg and queues it under its timestamp in
     * seconds. Values are copied as given except the timestamp, which goes from seconds to
     * milliseconds. Each sample must carry a timestamp, because the queue key is read from it.
     */
    private void recordMesgFind(JSONObject jsonObj)
    {
        try {
            // get throws JSONException when samples is absent, and the catch below then leaves the
            // queue with no records.
            if (jsonObj.get("samples") != null) {
                JSONArray readRecordList = jsonObj.getJSONArray("samples");

                // 兩個計數在每個sample開始時重設
                int fieldCount = 0;
                boolean noPosition = true;
                for (int idx = 0; idx < readRecordList.length(); idx++)
                {
                    fieldCount = 0;
                    noPosition = true;
                    RecordMesg rMesg = new RecordMesg();

                    JSONObject recordList = (JSONObject) readRecordList.get(idx);

                    // Seconds times 1000: 1700000000 becomes 1700000000000 ms. The timestamp
                    // counts toward fieldCount, while the two position keys do not.
                    if (recordList.has("timestamp"))
                    {
                        long lValue = ((long)1000 * recordList.getInt("timestamp"));
                        Timestamp timestamp = new Timestamp(lValue);
                        DateTime dateTime = new DateTime(timestamp);

                        rMesg.setTimestamp(dateTime);
                        fieldCount++;
                    }

                    if (recordList.has("position_lat"))
                    {
                        // Positions are passed on as the integers given, with no degree
                        // conversion; either key alone marks the sample as positioned.
                        double lValue = (double)recordList.getInt("position_lat");

                        rMesg.setPositionLat((int)lValue);
                        noPosition = false;
                    }

                    if (recordList.has("position_long"))
                    {
                        double lValue = (double)recordList.getInt("position_long");

                        rMesg.setPositionLong((int)lValue);
                        noPosition = false;
                    }

                    // Each value field present adds one to fieldCount, which later decides between
                    // record types 2 and 8.
                    if (recordList.has("heart_rate")) {
                        rMesg.setHeartRate((short)recordList.getInt("heart_rate"));
                        fieldCount++;
                    }

                    if (recordList.has("speed")) {
                        rMesg.setSpeed((float)recordList.getDouble("speed"));
                        fieldCount++;
                    }

                    if (recordList.has("distance")) {
                        rMesg.setDistance((float)recordList.getDouble("distance"));
                        fieldCount++;
                    }

                    if (recordList.has("cadence")) {
                        rMesg.setCadence((short)recordList.getInt("cadence"));
                        fieldCount++;
                    }

                    if (recordList.has("power")) {
                        rMesg.setPower(recordList.getInt("power"));
                        fieldCount++;
                    }

                    if (recordList.has("left_right_balance")) {
                        rMesg.setLeftRightBalance((short)recordList.getInt("left_right_balance"));
                        fieldCount++;
                    }

                    if (recordList.has("right_pco")) {
                        rMesg.setRightPco((byte)recordList.getInt("right_pco"));
                        fieldCount++;
                    }

                    if (recordList.has("left_pco")) {
                        rMesg.setLeftPco((byte)recordList.getInt("left_pco"));
                        fieldCount++;
                    }

                    if (recordList.has("altitude")) {
                        rMesg.setAltitude((float)recordList.getDouble("altitude"));
                        fieldCount++;
                    }

                    if (recordList.has("temperature")) {
                        rMesg.setTemperature((byte)recordList.getInt("temperature"));
                        fieldCount++;
                    }

                    if (recordList.has("left_power_phase"))
                    {
                        // Each power-phase array is copied element by element and adds one to
                        // fieldCount whatever its length.
                        JSONArray left_power_phase = recordList.getJSONArray("left_power_phase");
                        for (int i = 0; i < left_power_phase.length(); i++) {
                            rMesg.setLeftPowerPhase(i, (float)left_power_phase.getDouble(i));
                        }
                        fieldCount++;
                    }

                    if (recordList.has("left_power_phase_peak"))
                    {
                        JSONArray left_power_phase_peak = recordList.getJSONArray("left_power_phase_peak");
                        for (int i = 0; i < left_power_phase_peak.length(); i++) {
                            rMesg.setLeftPowerPhasePeak(i, (float)left_power_phase_peak.getDouble(i));
                        }
                        fieldCount++;
                    }

                    if (recordList.has("right_power_phase"))
                    {
                        JSONArray right_power_phase = recordList.getJSONArray("right_power_phase");
                        for (int i = 0; i < right_power_phase.length(); i++) {
                            rMesg.setRightPowerPhase(i, (float)right_power_phase.getDouble(i));
                        }
                        fieldCount++;
                    }

                    if (recordList.has("right_power_phase_peak"))
                    {
                        JSONArray right_power_phase_peak = recordList.getJSONArray("right_power_phase_peak");
                        for (int i = 0; i < right_power_phase_peak.length(); i++) {
                            rMesg.setRightPowerPhasePeak(i, (float)right_power_phase_peak.getDouble(i));
                        }
                        fieldCount++;
                    }

                    // 有點位資料為T1，否則預設T2，只有兩個欄位時為T3
                    int msgType = RECORD_MESG_LOCAL_NUM_TYPE2;
                    // noPosition and fieldCount are reset for each sample, so the type depends
                    // only on the fields of this sample.
                    if (!noPosition) {
                        // Traces: {timestamp, position_lat, heart_rate} gives type 1; {timestamp,
                        // heart_rate} has fieldCount 2 and gives type 8; {timestamp, heart_rate,
                        // power} has 3 and gives type 2; {timestamp} alone has 1 and gives type 2.
                        msgType = RECORD_MESG_LOCAL_NUM_TYPE1;
                    } else if (fieldCount == 2) {
                        msgType = RECORD_MESG_LOCAL_NUM_TYPE3;
                    }

                    // The chosen number is both the local number encode writes the record under
                    // and the tag encode's switch dispatches on.
                    rMesg.setLocalNum(msgType);
                    long temp = rMesg.getTimestamp().getDate().getTime() / TIMESTAMP_FACTOR;
                    // ListObjects allocates its own RecordMesg, which the next line replaces with
                    // rMesg.
                    ListObjects listObjects = new ListObjects(msgType, temp);
                    listObjects.recordMesg = rMesg;

                    pushMsgToQueue(listObjects);
                }
            }
        } catch (JSONException e) {
            Log.d("Grad Debug", "Error");
            e.printStackTrace();
        }
    }

    /**
     * Maps a JSON event name to the SDK enum; any name outside these nine gives Event.INVALID.
     */
    private Event getEventNum(String str)
    {
        Event event = Event.INVALID;
        switch(str)
        {
            case "timer" :
                event = Event.TIMER;
                break;
            case "workout" :
                event =  Event.WORKOUT;
                break;
            case "workout_step" :
                event =  Event.WORKOUT_STEP;
                break;
            case "power_down" :
                event =  Event.POWER_DOWN;
                break;
            case "power_up" :
                event =  Event.POWER_UP;
                break;
            case "off_course" :
                event =  Event.OFF_COURSE;
                break;
            case "rider_position_change" :
                event =  Event.RIDER_POSITION_CHANGE;
                break;
            case "pause" :
                event =  Event.PAUSE;
                break;
            case "lap" :
                event =  Event.LAP;
                break;
            default:
        }
        return event;
    }

    /**
     * Maps two rider-position names; every other string gives EventType.INVALID.
     */
    private EventType getEventTypeNum(String str)
    {
        EventType eventType = EventType.INVALID;
        switch(str)
        {
            case "transition_to_seated" :
                eventType = EventType.TRANSITION_TO_SEATED;
                break;
            case "standing" :
                eventType =  EventType.STANDING;
                break;
            default:
        }
        return eventType;
    }

    /**
     * Only LAP has a name; any other event gives the empty string, which summaries_get and lap_get
     * then write as the event.
     */
    private String getEventToString(Event event)
    {
        String str =  "";
        if(event == Event.LAP)
            str = "lap";
        return str;
    }

    /**
     * Names three event types; any other type gives the empty string.
     */
    private String getEventTypeToString(EventType eventType)
    {
        String str= "";
        if(eventType == EventType.TRANSITION_TO_SEATED)
            str ="transition_to_seated";
        if(eventType == EventType.STANDING)
            str ="standing";
        if(eventType == EventType.STOP)
            str = "stop";
        return str;
    }

    /**
     * Each events element is an array [name, seconds, optional object]: the name goes through
     * getEventNum, the seconds are scaled to milliseconds and the optional object sets the event
     * type. An element with fewer than two entries makes get throw JSONException, and the outer
     * catch then drops it and every later event.
     */
    private void eventMesgFind(JSONObject jsonObj)
    {
        try {
            if (jsonObj.has("events")) {
                JSONArray events = jsonObj.getJSONArray("events");
                for (int i = 0; i < events.length(); i++) {
                    EventMesg eventMesg = new EventMesg();
                    eventMesg.setLocalNum(EVENT_MESG_LOCAL_NUM);
                    JSONArray event = events.getJSONArray(i);
                    if(event.get(0) !=null)
                        eventMesg.setEvent(getEventNum((String) event.get(0)));

                    long lValue;
                    if(event.get(1) !=null)
                    {
                        lValue = ((long)1000 * event.getInt(1));
                        Timestamp timestamp = new Timestamp(lValue);
                        DateTime dateTime = new DateTime(timestamp);

                        eventMesg.setTimestamp(dateTime);
                    }
                    // opt returns null when the array has no third element, so the object is
                    // optional, and its own catch keeps a malformed object from dropping the
                    // event.
                    if(event.opt(2)!=null)
                    {
                        try {
                            JSONObject value = event.getJSONObject(2);
                            if (value.has("rider_position")) {
                                // rider_position is an ordinal into EventType.values(), matching
                                // events_get, which writes getEventType().ordinal() under the same
                                // key.
                                eventMesg.setEventType(EventType.values()[value.getInt("rider_position")]);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // The event's timestamp must be set, because the queue key is read from it
                    // here.
                    ListObjects listObjects = new ListObjects(EVENT_MESG_LOCAL_NUM, eventMesg.getTimestamp().getDate().getTime() / TIMESTAMP_FACTOR);
                    listObjects.eventMesg = eventMesg;

                    pushMsgToQueue(listObjects);
                }
            }
        }catch (JSONException e){
            Log.d("Grad Debug", "Error");
            e.printStackTrace();
        }
    }


    /**
     * Fills activityMesg in place when an activity key is present; each missing field gets 0 or
     * INVALID. type, event and event_type are ordinals, matching what activity_get writes, and an
     * ordinal outside the enum throws ArrayIndexOutOfBoundsException.
     */
    private void activityMesgFind(JSONObject jsonObj)
    {
        JSONObject jsonObject =  new JSONObject();
        try {
            if (jsonObj.has("activity")) {
                JSONObject jsonObject_ = jsonObj.getJSONObject("activity");

                if(jsonObject_.has("timestamp") == true)
                {
                    // Seconds scaled to milliseconds; a missing timestamp gives time 0.
                    long time_created = (long)jsonObject_.getInt("timestamp");
                    Timestamp timestamp = new Timestamp((time_created * TIMESTAMP_FACTOR));
                    DateTime dateTime = new DateTime(timestamp);
                    activityMesg.setTimestamp(dateTime);
                } else {
                    Timestamp timestamp = new Timestamp(0);
                    DateTime dateTime = new DateTime(timestamp);
                    activityMesg.setTimestamp(dateTime);
                }

                if(jsonObject_.has("total_timer_time"))
                {
                    // Stored as given, with no scaling.
                    float value = (float)jsonObject_.getDouble("total_timer_time");
                    activityMesg.setTotalTimerTime(value);
                } else {
                    Log.d("Grad Debug", "setTotalTimerTime = 0");
                    activityMesg.setTotalTimerTime((float) 0);
                }

                if (jsonObject_.has("num_sessions")) {
                    activityMesg.setNumSessions(jsonObject_.getInt("num_sessions"));
                } else {
                    activityMesg.setNumSessions(0);
                }
                
                if (jsonObject_.has("type")) {
                    Activity value = Activity.values()[jsonObject_.getInt("type")];
                    activityMesg.setType(value);
                } else {
                    activityMesg.setType(Activity.INVALID);
                }

                if (jsonObject_.has("event")) {
                    Event value = Event.values()[jsonObject_.getInt("event")];
                    activityMesg.setEvent(value);
                } else {
                    Event value = Event.INVALID;
                    activityMesg.setEvent(value);
                }
                if (jsonObject_.has("event_type")) {
                    EventType value = EventType.values()[jsonObject_.getInt("event_type")];
                    activityMesg.setEventType(value);
                } else {
                    EventType value = EventType.INVALID;
                    activityMesg.setEventType(value);
                }
                
                if (jsonObject_.has("local_timestamp")) {
                    activityMesg.setLocalTimestamp(jsonObject_.getLong("local_timestamp"));
                } else {
                    activityMesg.setLocalTimestamp(0L);
                }

                if (jsonObject_.has("event_group")) {
                    activityMesg.setEventGroup((short) jsonObject_.getInt("event_group"));
                } else {
                    activityMesg.setEventGroup((short)0);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one LapMesg per lap element and appends it to lapMesgList for encode. Every field
     * gets a value: missing times fall back to the current time, missing numbers to 0 and missing
     * enums to INVALID. Enum fields are ordinals, matching lap_get.
     */
    private void lapMesgFind(JSONObject jsonObj)
    {
        JSONArray jsonArray =  new JSONArray();
        try {
            if (jsonObj.has("lap"))
            {
                jsonArray = jsonObj.getJSONArray("lap");

                int size = jsonArray.length();

                if (size > 0)
                {
                    for (int i = 0; i < size; i++)
                    {
                        LapMesg lapMesg = new LapMesg();
                        lapMesg.setLocalNum(LAP_MESG_LOCAL_NUM);
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        /* time created */
                        if (jsonObject.has("timestamp")) {
                            long time_created = (long)jsonObject.getInt("timestamp");
                            Timestamp timestamp = new Timestamp((time_created * TIMESTAMP_FACTOR));
                            DateTime dateTime = new DateTime(timestamp);
                            lapMesg.setTimestamp(dateTime);
                        } else {
                            // The current time is truncated to whole seconds and scaled back, so
                            // 1700000000123 ms becomes 1700000000000 ms.
                            long time_created = (System.currentTimeMillis() / TIMESTAMP_FACTOR);
                            Timestamp timestamp = new Timestamp((time_created * TIMESTAMP_FACTOR));
                            DateTime dateTime = new DateTime(timestamp);
                            lapMesg.setTimestamp(dateTime);
                        }

                        if (jsonObject.has("start_time")) {
                            long time_created = jsonObject.getLong("start_time");
                            Timestamp timestamp = new Timestamp((time_created * TIMESTAMP_FACTOR));
                            DateTime dateTime = new DateTime(timestamp);
                            lapMesg.setStartTime(dateTime);
                        } else {
                            long time_created = (System.currentTimeMillis() / TIMESTAMP_FACTOR);
                            Timestamp timestamp = new Timestamp((time_created * TIMESTAMP_FACTOR));
                            DateTime dateTime = new DateTime(timestamp);
                            lapMesg.setStartTime(dateTime);
                        }

                        if (jsonObject.has("start_position_lat")) {
                            double degrees = jsonObject.getDouble("start_position_lat");
                            // Positions arrive in degrees: 45.0 × 2^31 / 180 = 536870912, and the
                            // cast truncates toward zero. All four positions use
                            // POSITION_LAT_FACTOR, which equals the longitude factor.
                            int value = (int)(degrees * POSITION_LAT_FACTOR);
                            lapMesg.setStartPositionLat(value);
                        } else {
                            lapMesg.setStartPositionLat(0);
                        }

                        if (jsonObject.has("start_position_long")) {
                            double degrees = jsonObject.getDouble("start_position_long");
                            int value = (int)(degrees * POSITION_LAT_FACTOR);
                            lapMesg.setStartPositionLong(value);
                        } else {
                            lapMesg.setStartPositionLong(0);
                        }
                        if (jsonObject.has("end_position_lat")) {
                            double degrees = jsonObject.getDouble("end_position_lat");
                            int value = (int)(degrees * POSITION_LAT_FACTOR);
                            lapMesg.setEndPositionLat(value);
                        } else {
                            lapMesg.setEndPositionLat(0);
                        }

                        if (jsonObject.has("end_position_long")) {
                            double degrees = jsonObject.getDouble("end_position_long");
                            int value = (int)(degrees * POSITION_LAT_FACTOR);
                            lapMesg.setEndPositionLong(value);
                        } else {
                            lapMesg.setEndPositionLong(0);
                        }

                        // Durations, distance and speeds are stored as given, with no scaling.
                        if (jsonObject.has("total_elapsed_time")) {
                            float value = (float)jsonObject.getDouble("total_elapsed_time");
                            lapMesg.setTotalElapsedTime(value);
                        } else {
                            lapMesg.setTotalElapsedTime((float)0);
                        }

                        if (jsonObject.has("total_timer_time")) {
                            float value = (float)jsonObject.getDouble("total_timer_time");
                            lapMesg.setTotalTimerTime(value);
                        } else {
                            lapMesg.setTotalTimerTime((float)0.0);
                        }

                        if (jsonObject.has("total_moving_time")) {
                            float value = (float)jsonObject.getDouble("total_moving_time");
                            lapMesg.setTotalMovingTime(value);
                        } else {
                            lapMesg.setTotalMovingTime((float)0);
                        }

                        if (jsonObject.has("total_distance")) {
                            float value = (float)jsonObject.getDouble("total_distance");
                            lapMesg.setTotalDistance(value);
                        } else {
                            lapMesg.setTotalDistance((float)0);
                        }
                        if (jsonObject.has("total_cycles")) {
                            long value = (long)jsonObject.getInt("total_cycles");
                            lapMesg.setTotalCycles(value);
                        } else {
                            lapMesg.setTotalCycles((long)0);
                        }
                        if (jsonObject.has("total_calories"))
                        {
                            lapMesg.setTotalCalories(jsonObject.getInt("total_calories"));
                        } else {
                            lapMesg.setTotalCalories(0);
                        }
                        if (jsonObject.has("avg_speed")) {
                            float value = (float)jsonObject.getDouble("avg_speed");
                            lapMesg.setAvgSpeed(value);
                        } else {
                            lapMesg.setAvgSpeed((float)0);
                        }
                        if (jsonObject.has("max_speed")) {
                            float value = (float)jsonObject.getDouble("max_speed");
                            lapMesg.setMaxSpeed(value);
                        } else {
                            lapMesg.setMaxSpeed((float)0);
                        }
                        if (jsonObject.has("avg_power")) {
                            int value = jsonObject.getInt("avg_power");
                            lapMesg.setAvgPower(value);
                        } else {
                            lapMesg.setAvgPower(0);
                        }

                        if (jsonObject.has("max_power")) {
                            int value = jsonObject.getInt("max_power");
                            lapMesg.setMaxPower(value);
                        } else {
                            lapMesg.setMaxPower(0);
                        }

                        if (jsonObject.has("total_ascent")) {
                            int value = jsonObject.getInt("total_ascent");
                            lapMesg.setTotalAscent(value);
                        } else {
                            lapMesg.setTotalAscent(0);
                        }

                        if (jsonObject.has("total_descent")) {
                            int value = jsonObject.getInt("total_descent");
                            lapMesg.setTotalDescent(value);
                        } else {
                            lapMesg.setTotalDescent(0);
                        }

                        if (jsonObject.has("event")) {
                            // event, event_type, lap_trigger, sport and sub_sport below are
                            // indexes into their enum's values() array, so an ordinal outside it
                            // throws ArrayIndexOutOfBoundsException.
                            Event value = Event.values()[jsonObject.getInt("event")];
                            lapMesg.setEvent(value);
                        } else {
                            Event value = Event.INVALID;
                            lapMesg.setEvent(value);
                        }

                        if (jsonObject.has("event_type")) {
                            EventType value = EventType.values()[jsonObject.getInt("event_type")];
                            lapMesg.setEventType(value);
                        } else {
                            EventType value = EventType.INVALID;
                            lapMesg.setEventType(value);
                        }
                        
                        if (jsonObject.has("avg_heart_rate")) {
                            short value = (short)jsonObject.getInt("avg_heart_rate");
                            lapMesg.setAvgHeartRate(value);
                        } else {
                            lapMesg.setAvgHeartRate((short)0);
                        }

                        if (jsonObject.has("max_heart_rate")) {
                            short value = (short)jsonObject.getInt("max_heart_rate");
                            lapMesg.setMaxHeartRate(value);
                        } else {
                            lapMesg.setMaxHeartRate((short)0);
                        }

                        if (jsonObject.has("avg_cadence")) {
                            short value = (short)jsonObject.getInt("avg_cadence");
                            lapMesg.setAvgCadence(value);
                        } else {
                            lapMesg.setAvgCadence((short)0);
                        }

                        if (jsonObject.has("max_cadence")) {
                            short value = (short)jsonObject.getInt("max_cadence");
                            lapMesg.setMaxCadence(value);
                        } else {
                            lapMesg.setMaxCadence((short)0);
                        }

                        if (jsonObject.has("lap_trigger")) {
                            LapTrigger value = LapTrigger.values()[jsonObject.getInt("lap_trigger")];
                            lapMesg.setLapTrigger(value);
                        } else {
                            LapTrigger value = LapTrigger.INVALID;
                            lapMesg.setLapTrigger(value);
                        }
                        
                        if (jsonObject.has("sport")) {
                            Sport value = Sport.values()[jsonObject.getInt("sport")];
                            lapMesg.setSport(value);
                        } else {
                            Sport value = Sport.INVALID;
                            lapMesg.setSport(value);
                        }
                        if(jsonObject.has("sub_sport"))
                        {
                            SubSport value = SubSport.values()[jsonObject.getInt("sub_sport")];
                            lapMesg.setSubSport(value);
                        } else {
                            SubSport value = SubSport.INVALID;
                            lapMesg.setSubSport(value);
                        }
                        if(jsonObject.has("avg_altitude"))
                        {
                            float value = (float)jsonObject.getDouble("avg_altitude");
                            // Multiplying by 1.00 leaves the value unchanged; the altitude is
                            // stored as given.
                            value = (float)(value * 1.00);
                            lapMesg.setAvgAltitude(value);
                        } else {
                            lapMesg.setAvgAltitude((float)0);
                        }

                        if(jsonObject.has("max_altitude"))
                        {
                            float value = (float)jsonObject.getDouble("max_altitude");
                            value = (float)(value * 1.00);
                            lapMesg.setMaxAltitude(value);
                        }
                        else {
                            lapMesg.setMaxAltitude((float)0);
                        }
                        if(jsonObject.has("avg_temperature"))
                        {
                            byte value = (byte)jsonObject.getInt("avg_temperature");
                            lapMesg.setAvgTemperature(value);
                        } else {
                            lapMesg.setAvgTemperature((byte)0);
                        }
                        if(jsonObject.has("max_temperature"))
                        {
                            byte value = (byte)jsonObject.getInt("max_temperature");
                            lapMesg.setMaxTemperature(value);
                        } else {
                            lapMesg.setMaxTemperature((byte)0);
                        }
                        if(jsonObject.has("enhanced_avg_speed"))
                        {
                            float value = (float)jsonObject.getDouble("enhanced_avg_speed");
                            lapMesg.setEnhancedAvgSpeed(value);
                        } else {
                            lapMesg.setEnhancedAvgSpeed((float)0);
                        }
                        if(jsonObject.has("enhanced_max_speed"))
                        {
                            float value = (float)jsonObject.getDouble("enhanced_max_speed");
                            lapMesg.setEnhancedMaxSpeed(value);
                        } else {
                            lapMesg.setEnhancedMaxSpeed((float)0);
                        }
                        if(jsonObject.has("enhanced_avg_altitude"))
                        {
                            float value = (float)jsonObject.getDouble("enhanced_avg_altitude");
                            lapMesg.setEnhancedAvgAltitude(value);
                        } else {
                            lapMesg.setEnhancedAvgAltitude((float)0);
                        }
                        if(jsonObject.has("enhanced_max_altitude"))
                        {
                            float value = (float)jsonObject.getDouble("enhanced_max_altitude");
                            lapMesg.setEnhancedMaxAltitude(value);
                        } else {
                            lapMesg.setEnhancedMaxAltitude((float)0);
                        }
                        if (jsonObject.has("normalized_power")) {
                            int value = jsonObject.getInt("normalized_power");
                            lapMesg.setNormalizedPower(value);
                        } else {
                            lapMesg.setNormalizedPower(0);
                        }

                        if (jsonObject.has("total_work")) {
                            long value = (long)jsonObject.getInt("total_work");
                            lapMesg.setTotalWork(value);
                        } else {
                            lapMesg.setTotalWork((long)0);
                        }

                        // Appended after any laps the list already holds, all of which encode
                        // writes.
                        lapMesgList.add(lapMesg);
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one SessionMesg per summaries element and queues it by its timestamp. Unlike laps,
     * missing keys leave the field unset. Durations are divided by 1000 first, so a
     * total_elapsed_time of 3600000 becomes 3600.0. event, event_type, sport and sub_sport are
     * strings mapped through the *StringToNum helpers.
     */
    private void sessionMesgFind(JSONObject jsonObj)
    {
        /* get summaries */
        try
        {
            if (jsonObj.has("summaries"))
            {
                JSONArray jsonArray = jsonObj.getJSONArray("summaries");
                int size = jsonArray.length();
                for (int i = 0; i < size; i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    SessionMesg sessionMesg = new SessionMesg();
                    sessionMesg.setLocalNum(SESSION_MESG_LOCAL_NUM);

                    if (jsonObject.has("timestamp")) {
                        long time_created = (long)jsonObject.getInt("timestamp");
                        Timestamp timestamp = new Timestamp((time_created * TIMESTAMP_FACTOR));
                        DateTime dateTime = new DateTime(timestamp);
                        sessionMesg.setTimestamp(dateTime);
                    }

                    if (jsonObject.has("start_time")) {
                        long time_created = (long)jsonObject.getInt("start_time");
                        Timestamp timestamp = new Timestamp((time_created * TIMESTAMP_FACTOR));
                        DateTime dateTime = new DateTime(timestamp);
                        sessionMesg.setStartTime(dateTime);
                    }

                    if (jsonObject.has("start_position_lat")) {
                        // Positions are stored as the integers given, with no degree conversion.
                        sessionMesg.setStartPositionLat(jsonObject.getInt("start_position_lat"));
                    }

                    if (jsonObject.has("start_position_long")) {
                        sessionMesg.setStartPositionLong(jsonObject.getInt("start_position_long"));
                    }

                    if (jsonObject.has("total_elapsed_time")) {
                        sessionMesg.setTotalElapsedTime((float)(jsonObject.getDouble("total_elapsed_time") / TOTAL_ELAPSED_TIME_FACTOR));
                    }

                    if (jsonObject.has("total_timer_time")) {
                        sessionMesg.setTotalTimerTime((float)(jsonObject.getDouble("total_timer_time") / TOTAL_TIMER_TIME_FACTOR));
                    }

                    if (jsonObject.has("total_distance")) {
                        float value = (float)jsonObject.getDouble("total_distance");
                        sessionMesg.setTotalDistance(value);
                    }

                    if (jsonObject.has("total_strokes")) {
                        long value = (long)jsonObject.getInt("total_strokes");
                        // total_strokes is stored through setTotalStrides.
                        sessionMesg.setTotalStrides(value);
                    }

                    if (jsonObject.has("total_calories")) {
                        sessionMesg.setTotalCalories(jsonObject.getInt("total_calories"));
                    }

                    if (jsonObject.has("max_speed")) {
                        sessionMesg.setMaxSpeed((float)jsonObject.getDouble("max_speed"));
                    }

                    if (jsonObject.has("avg_speed")) {
                        sessionMesg.setAvgSpeed((float)jsonObject.getDouble("avg_speed"));
                    }

                    if (jsonObject.has("total_ascent")) {
                        sessionMesg.setTotalAscent(jsonObject.getInt("total_ascent"));
                    }

                    if (jsonObject.has("total_descent")) {
                        sessionMesg.setTotalDescent(jsonObject.getInt("total_descent"));
                    }

                    if (jsonObject.has("num_laps")) {
                        sessionMesg.setNumLaps(jsonObject.getInt("num_laps"));
                    }

                    if (jsonObject.has("event")) {
                        // Only the string 'lap' maps to an event; anything else is stored as
                        // Event.INVALID.
                        sessionMesg.setEvent(getEventStringToNum(jsonObject.getString("event")));
                    }

                    if (jsonObject.has("event_type")) {
                        sessionMesg.setEventType(getEventTypeStringToNum(jsonObject.getString("event_type")));
                    }

                    if (jsonObject.has("sport")) {
                        sessionMesg.setSport(getSportStringToNum(jsonObject.getString("sport")));
                    }

                    if (jsonObject.has("sub_sport")) {
                        sessionMesg.setSubSport(getSubSportStringToNum(jsonObject.getString("sub_sport")));
                    }

                    if (jsonObject.has("avg_heart_rate")) {
                        sessionMesg.setAvgHeartRate((short)jsonObject.getInt("avg_heart_rate"));
                    }

                    if (jsonObject.has("max_heart_rate")) {
                        sessionMesg.setMaxHeartRate((short)jsonObject.getInt("max_heart_rate"));
                    }

                    if (jsonObject.has("avg_cadence")) {
                        sessionMesg.setAvgCadence((short)jsonObject.getInt("avg_cadence"));
                    }

                    if (jsonObject.has("max_cadence")) {
                        sessionMesg.setMaxCadence((short)jsonObject.getInt("max_cadence"));
                    }

                    if (jsonObject.has("total_moving_time")) {
                        sessionMesg.setTotalMovingTime((float)(jsonObject.getDouble("total_moving_time") / TOTAL_MOVING_TIME_FACTOR));
                    }

                    if (jsonObject.has("avg_altitude")) {
                        sessionMesg.setAvgAltitude((float)jsonObject.getDouble("avg_altitude"));
                    }

                    if (jsonObject.has("max_altitude")) {
                        sessionMesg.setMaxAltitude((float)jsonObject.getDouble("max_altitude"));
                    }

                    if (jsonObject.has("avg_temperature")) {
                        sessionMesg.setAvgTemperature((byte)jsonObject.getInt("avg_temperature"));
                    }

                    if (jsonObject.has("max_temperature")) {
                        sessionMesg.setMaxTemperature((byte)jsonObject.getInt("max_temperature"));
                    }

                    if (jsonObject.has("avg_power")) {
                        sessionMesg.setAvgPower(jsonObject.getInt("avg_power"));
                    }

                    if (jsonObject.has("max_power")) {
                        sessionMesg.setMaxPower(jsonObject.getInt("max_power"));
                    }

                    if (jsonObject.has("normalized_power")) {
                        sessionMesg.setNormalizedPower(jsonObject.getInt("normalized_power"));
                    }

                    if (jsonObject.has("training_stress_score")) {
                        // 855 / 10 gives 85.5; the intensity factor below goes 850 / 1000 = 0.85.
                        sessionMesg.setTrainingStressScore((float)(jsonObject.getDouble("training_stress_score") / TRAINING_STRESS_FACTOR));
                    }

                    if (jsonObject.has("intensity_factor")) {
                        sessionMesg.setIntensityFactor((float)(jsonObject.getDouble("intensity_factor") / INTENSITY_FACTOR));
                    }

                    if (jsonObject.has("total_work")) {
                        long value = (long)jsonObject.getInt("total_work");
                        sessionMesg.setTotalWork(value);
                    }

                    if (jsonObject.has("left_right_balance")) {
                        sessionMesg.setLeftRightBalance(jsonObject.getInt("left_right_balance"));
                    }

                    if (jsonObject.has("avg_left_torque_effectiveness")) {
                        sessionMesg.setAvgLeftTorqueEffectiveness((float)jsonObject.getDouble("avg_left_torque_effectiveness"));
                    }

                    if (jsonObject.has("avg_right_torque_effectiveness")) {
                        sessionMesg.setAvgRightTorqueEffectiveness((float)jsonObject.getDouble("avg_right_torque_effectiveness"));
                    }

                    if (jsonObject.has("avg_left_pedal_smoothness")) {
                        sessionMesg.setAvgLeftPedalSmoothness((float)jsonObject.getDouble("avg_left_pedal_smoothness"));
                    }

                    if (jsonObject.has("avg_right_pedal_smoothness")) {
                        sessionMesg.setAvgRightPedalSmoothness((float)jsonObject.getDouble("avg_right_pedal_smoothness"));
                    }

                    if (jsonObject.has("avg_vam")) {
                        sessionMesg.setAvgVam((float)jsonObject.getDouble("avg_vam"));
                    }

                    if (jsonObject.has("time_in_hr_zone")) {
                        JSONArray jsonArray_ = jsonObject.getJSONArray("time_in_hr_zone");
                        for (int j = 0; j < jsonArray_.length(); j++) {
                            // Zone times are copied index by index with no scaling.
                            sessionMesg.setTimeInHrZone(j, (float)(jsonArray_.getDouble(j)));
                        }
                    }

                    if (jsonObject.has("time_in_power_zone")) {
                        JSONArray jsonArray_ = jsonObject.getJSONArray("time_in_power_zone");
                        for (int j = 0; j < jsonArray_.length(); j++) {
                            sessionMesg.setTimeInPowerZone(j, (float)(jsonArray_.getDouble(j)));
                        }
                    }

                    if (jsonObject.has("time_standing")) {
                        sessionMesg.setTimeStanding((float)(jsonObject.getDouble("time_standing")));
                    }

                    if (jsonObject.has("stand_count")) {
                        sessionMesg.setStandCount(jsonObject.getInt("stand_count"));
                    }

                    if (jsonObject.has("avg_left_pco")) {
                        sessionMesg.setAvgLeftPco((byte)jsonObject.getInt("avg_left_pco"));
                    }

                    if (jsonObject.has("avg_right_pco")) {
                        sessionMesg.setAvgRightPco((byte)jsonObject.getInt("avg_right_pco"));
                    }

                    if (jsonObject.has("avg_left_power_phase")) {
                        JSONArray jsonArray_ = jsonObject.getJSONArray("avg_left_power_phase");
                        for (int j = 0; j < jsonArray_.length(); j++) {
                            sessionMesg.setAvgLeftPowerPhase(j, (float)(jsonArray_.getDouble(j)));
                        }
                    }

                    if (jsonObject.has("avg_left_power_phase_peak")) {
                        JSONArray jsonArray_ = jsonObject.getJSONArray("avg_left_power_phase_peak");
                        for (int j = 0; j < jsonArray_.length(); j++) {
                            sessionMesg.setAvgLeftPowerPhasePeak(j, (float)(jsonArray_.getDouble(j)));
                        }
                    }

                    if (jsonObject.has("avg_right_power_phase")) {
                        JSONArray jsonArray_ = jsonObject.getJSONArray("avg_right_power_phase");
                        for (int j = 0; j < jsonArray_.length(); j++) {
                            sessionMesg.setAvgRightPowerPhase(j, (float)(jsonArray_.getDouble(j)));
                        }
                    }

                    if (jsonObject.has("avg_right_power_phase_peak")) {
                        JSONArray jsonArray_ = jsonObject.getJSONArray("avg_right_power_phase_peak");
                        for (int j = 0; j < jsonArray_.length(); j++) {
                            sessionMesg.setAvgRightPowerPhasePeak(j, (float)(jsonArray_.getDouble(j)));
                        }
                    }

                    // Each summary must carry a timestamp, because the queue key is read from it
                    // here.
                    ListObjects listObjects = new ListObjects(SESSION_MESG_LOCAL_NUM, sessionMesg.getTimestamp().getDate().getTime() / TIMESTAMP_FACTOR);
                    listObjects.sessionMesg = sessionMesg;

                    pushMsgToQueue(listObjects);
                }
            }
        } catch (JSONException e) {
            Log.d("Grad Debug", "Error");
            e.printStackTrace();
        }
    }

    /**
     * Only 'cycling' maps; any other sport name gives Sport.INVALID.
     */
    private Sport getSportStringToNum(String str)
    {
        Sport sport = Sport.INVALID;

        switch(str)
        {
            case "cycling" :
                sport = Sport.CYCLING;
                break;
            default:
        }
        return sport;
    }

    /**
     * Maps 'generic' and 'road'; any other name gives SubSport.INVALID.
     */
    private SubSport getSubSportStringToNum(String str)
    {
        SubSport sport = SubSport.INVALID;
        switch(str)
        {
            case "generic" :
                sport = SubSport.GENERIC;
                break;
            case "road" :
                sport = SubSport.ROAD;
                    break;
            default:
        }
        return sport;
    }

    /**
     * Maps three event-type names; any other gives EventType.INVALID.
     */
    private EventType getEventTypeStringToNum(String str)
    {
        EventType type_temp = EventType.INVALID;
        switch(str)
        {
            case "transition_to_seated" :
                type_temp = EventType.TRANSITION_TO_SEATED;
                break;
            case "standing" :
                type_temp =  EventType.STANDING;
                break;
            case "stop" :
                type_temp =  EventType.STOP;
                break;
            default:
        }
        return type_temp;
    }

    /**
     * Only 'lap' maps; any other name gives Event.INVALID.
     */
    private Event getEventStringToNum(String str)
    {
        Event event_temp = Event.INVALID;
        switch(str)
        {
            case "lap" :
                event_temp = Event.LAP;
                break;
            default:
        }
        return event_temp;
    }

    /**
     * Reads timestamp, GPSSTATUS and reserve1 to reserve4 from the top level of jsonObj; missing
     * keys give time 0 and zeros. The timestamp is in seconds and scaled to milliseconds.
     */
    private void brytonLocal3MesgFind(JSONObject jsonObj)
    {
        try
        {
            // timestamp
            if (jsonObj.has("timestamp"))
            {
                long time_created = (long)jsonObj.getInt("timestamp");
                Timestamp timestamp = new Timestamp((time_created * TIMESTAMP_FACTOR));
                DateTime dateTime = new DateTime(timestamp);
                brytonLocal3Mesg.setTimestamp(dateTime);
            } else {
                Timestamp timestamp = new Timestamp(0);
                DateTime dateTime = new DateTime(timestamp);
                brytonLocal3Mesg.setTimestamp(dateTime);
            }

            if (jsonObj.has("GPSSTATUS"))
            {
                brytonLocal3Mesg.setGPSSTATUS((short)jsonObj.getInt("GPSSTATUS"));
            } else {
                brytonLocal3Mesg.setGPSSTATUS((short)0);
            }

            if (jsonObj.has("reserve1"))
            {
                brytonLocal3Mesg.setReserve1(jsonObj.getInt("reserve1"));
            } else {
                brytonLocal3Mesg.setReserve1(0);
            }

            if (jsonObj.has("reserve2"))
            {
                brytonLocal3Mesg.setReserve2(jsonObj.getInt("reserve2"));
            } else {
                brytonLocal3Mesg.setReserve2(0);
            }

            if (jsonObj.has("reserve3"))
            {
                brytonLocal3Mesg.setReserve3(jsonObj.getInt("reserve3"));
            } else {
                brytonLocal3Mesg.setReserve3(0);
            }

            if (jsonObj.has("reserve4"))
            {
                brytonLocal3Mesg.setReserve4(jsonObj.getInt("reserve4"));
            } else {
                brytonLocal3Mesg.setReserve4(0);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * bike_id must be present, since getInt throws JSONException for an absent key and the catch
     * then skips everything after it; only positive ids are written. min_temp and the peak_power
     * object are read the same way, so each must exist for the fields after it to be set.
     */
    private void brytonLocal14MesgFind(JSONObject jsonObj)
    {
        try
        {
            // bike_id
            if(jsonObj.getInt("bike_id") > 0)
            {
                brytonLocal14Mesg.setDataBike(jsonObj.getInt("bike_id"));
            }

            // temperature
            if (jsonObj.get("min_temp") != null)
            {
                brytonLocal14Mesg.setDataMinTemperature(jsonObj.getInt("min_temp"));
            }

            // peak power
            JSONObject policyJson = jsonObj.getJSONObject("peak_power");

            if(policyJson.has("3s"))
                brytonLocal14Mesg.setDataPeakPowoer5s(policyJson.getInt("3s"));

            if(policyJson.has("10s"))
                brytonLocal14Mesg.setDataPeakPowoer10s(policyJson.getInt("10s"));

            if(policyJson.has("30s"))
                brytonLocal14Mesg.setDataPeakPowoer30s(policyJson.getInt("30s"));

            if(policyJson.has("1m"))
                brytonLocal14Mesg.setDataPeakPowoer1m(policyJson.getInt("1m"));

            if(policyJson.has("5m"))
                brytonLocal14Mesg.setDataPeakPowoer5m(policyJson.getInt("5m"));

            if(policyJson.has("20m"))
                brytonLocal14Mesg.setDataPeakPowoer20m(policyJson.getInt("20m"));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Empties every list that decode or encode filled. recMesgUtil.clear is called with true here
     * and with false at the start of decode.
     */
    private void release()
    {
        // 釋放解碼時保存的資料
        mEncodeMsgList.clear();
        eventMesgList.clear();
        sessionMesgList.clear();
        sportObjectList.clear();
        lapMesgList.clear();
        recMesgUtil.clear(fitFileName, true);
    }

    /**
     * Writes the names of the record fields seen at least once, in the fixed index order of
     * getRecordMesgItemName. Records carrying only timestamp and heart rate give ["timestamp",
     * "heartrate"]; heart rate is named 'heartrate' in this list but 'heart_rate' in samples.
     */
    private void record_fields_defined_get(JSONObject jsonObj)
    {
        String tmpStr = "";
        JSONArray jsonArray =  new JSONArray();
        try {
            for (int i = 0; i < mRecordTab.length; i++) {
                if (mRecordTab[i] > 0) {
                    tmpStr = getRecordMesgItemName(i);
                    jsonArray.put(tmpStr);
                }
            }
            
            jsonObj.put("record_fields_defined", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts every record list from recMesgUtil into sample objects with the decode scales
     * applied. jsonArray is shared across lists, so it grows with each list and is written again
     * as samples after each non-empty one. When adjacent records in a list share a second,
     * positions and altitude from type-1 records are copied into the matching type-2 entry and
     * type-1 entries are filtered out.
     */
    private void samples_get(JSONObject jsonObj)
    {
        JSONArray jsonArray = new JSONArray();
        // The bound includes getTotalListSize() itself, so that many lists plus one are visited.
        for(int idx = 0; idx< recMesgUtil.getTotalListSize() + 1; idx++)
        {
            List<RecordMesg> recList;
            recList = recMesgUtil.getList(fitFileName, idx);
            int listSize = recList.size();

            if (listSize > 0)
            {
                try {
                    // 檢查是否有相鄰兩筆資料的timestamp相同
                    boolean tStampBypassEnabled = false;
                    // Stops at the first adjacent pair in the same second; 1700000000200 ms and
                    // 1700000000800 ms both truncate to 1700000000. Records without timestamps are
                    // skipped in this check.
                    for (int i = 0; i < listSize - 1; i++) {
                        RecordMesg recordListTmp1 = recList.get(i);
                        RecordMesg recordListTmp2 = recList.get(i + 1);

                        if (recordListTmp1.getTimestamp() == null) {
                            continue;
                        }
                        if (recordListTmp2.getTimestamp() == null) {
                            continue;
                        }

                        if ((recordListTmp1.getTimestamp().getDate().getTime() / TIMESTAMP_FACTOR) == (recordListTmp2.getTimestamp().getDate().getTime() / TIMESTAMP_FACTOR)) {
                            tStampBypassEnabled = true;
                            break;
                        }
                    }

                    boolean merged = false;
                    for (int j = 0; j < listSize; j++)
                    {
                        // Stops converting this list only; the outer loop still visits, writes and
                        // clears the remaining lists.
                        if (abort)
                            break;

                        JSONObject listJson = new JSONObject();
                        RecordMesg recordMesg = recList.get(j);
                        // The record's local number is copied into every sample as localNum and
                        // decides whether the record takes part in merging.
                        int type = recordMesg.getLocalNum();

                        // 相同時間點時，把T1的點位與高度併入同時間點的T2資料
                        if (type == RECORD_MESG_LOCAL_NUM_TYPE1 && tStampBypassEnabled) {
                            // Walks backwards through this list's entries already in jsonArray. It
                            // stops at the first type-2 entry with the same second, so only the
                            // latest such entry receives the position and altitude.
                            for (int recCnt = jsonArray.length() - 1; recCnt >= jsonArray.length() - j; recCnt--) {
                                JSONObject latjson = jsonArray.getJSONObject(recCnt);

                                // A match needs a type-2 entry and the same second as this record;
                                // the record's own timestamp must be present.
                                if ((latjson.getInt("localNum") == RECORD_MESG_LOCAL_NUM_TYPE2) && (recordMesg.getTimestamp() != null)
                                        && latjson.getLong("timestamp") == (recordMesg.getTimestamp().getDate().getTime() / TIMESTAMP_FACTOR)) {
                                    if (recordMesg.getPositionLat() != null) {
                                        // Positions become degrees: 536870912 / (2^31 / 180) =
                                        // 45.0.
                                        latjson.put("position_lat", recordMesg.getPositionLat() / POSITION_LAT_FACTOR);
                                    }

                                    if (recordMesg.getPositionLong() != null) {
                                        latjson.put("position_long", recordMesg.getPositionLong() / POSITION_LONG_FACTOR);
                                    }

                                    if (recordMesg.getAltitude() != null) {
                                        // Same altitude formula as the main output: 2600 / 5 − 500
                                        // = 20.0.
                                        latjson.put("altitude", (double) recordMesg.getAltitude() / AVG_ALTITUDE_FACTOR - AVG_ALTITUDE_OFFSET);
                                    }
                                    merged = true;
                                    break;
                                }
                            }
                        }

                        // Every record still gets its own entry, merged or not; type-1 entries are
                        // removed below only when a merge happened.
                        listJson.put("localNum", type);
                        if (recordMesg.getTimestamp() != null) {
                            listJson.put("timestamp", (recordMesg.getTimestamp().getDate().getTime() / TIMESTAMP_FACTOR));
                        }
                        if (recordMesg.getPositionLat() != null) {
                            listJson.put("position_lat", recordMesg.getPositionLat() / POSITION_LAT_FACTOR);
                        }
                        if (recordMesg.getPositionLong() != null) {
                            listJson.put("position_long", recordMesg.getPositionLong() / POSITION_LONG_FACTOR);
                        }
                        if (recordMesg.getDistance() != null) {
                            // Distance 12345 becomes 123.45 and speed 5500 becomes 5.5.
                            listJson.put("distance", (double) recordMesg.getDistance() / DISTANCE_FACTOR);
                        }
                        if (recordMesg.getSpeed() != null) {
                            listJson.put("speed", (double) recordMesg.getSpeed() / SPEED_FACTOR);
                        }
                        if (recordMesg.getHeartRate() != null) {
                            listJson.put("heart_rate", recordMesg.getHeartRate());
                        }
                        if (recordMesg.getCadence() != null) {
                            listJson.put("cadence", recordMesg.getCadence());
                        }
                        if (recordMesg.getPower() != null) {
                            listJson.put("power", recordMesg.getPower());
                        }
                        if (recordMesg.getLeftRightBalance() != null) {
                            listJson.put("left_right_balance", recordMesg.getLeftRightBalance());
                        }
                        if (recordMesg.getLeftPco() != null) {
                            listJson.put("left_pco", recordMesg.getLeftPco());
                        }
                        if (recordMesg.getRightPco() != null) {
                            listJson.put("right_pco", recordMesg.getRightPco());
                        }
                        if (recordMesg.getLeftPowerPhase() != null) {
                            JSONArray jsonArray_ = new JSONArray();
                            // Only the first two values of each power-phase array are copied,
                            // unscaled; sample_get divides the same values by their factors.
                            jsonArray_.put(recordMesg.getLeftPowerPhase()[0]);
                            jsonArray_.put(recordMesg.getLeftPowerPhase()[1]);
                            listJson.put("left_power_phase", jsonArray_);
                        }
                        if (recordMesg.getLeftPowerPhasePeak() != null) {
                            JSONArray jsonArray_ = new JSONArray();
                            jsonArray_.put(recordMesg.getLeftPowerPhasePeak()[0]);
                            jsonArray_.put(recordMesg.getLeftPowerPhasePeak()[1]);
                            listJson.put("left_power_phase_peak", jsonArray_);
                        }
                        if (recordMesg.getRightPowerPhase() != null) {
                            JSONArray jsonArray_ = new JSONArray();
                            jsonArray_.put(recordMesg.getRightPowerPhase()[0]);
                            jsonArray_.put(recordMesg.getRightPowerPhase()[1]);
                            listJson.put("right_power_phase", jsonArray_);
                        }
                        if (recordMesg.getRightPowerPhasePeak() != null) {
                            JSONArray jsonArray_ = new JSONArray();
                            jsonArray_.put(recordMesg.getRightPowerPhasePeak()[0]);
                            jsonArray_.put(recordMesg.getRightPowerPhasePeak()[1]);
                            listJson.put("right_power_phase_peak", jsonArray_);
                        }
                        if (recordMesg.getAltitude() != null) {
                            listJson.put("altitude", (double) recordMesg.getAltitude() / AVG_ALTITUDE_FACTOR - AVG_ALTITUDE_OFFSET);
                        }
                        if (recordMesg.getTemperature() != null) {
                            listJson.put("temperature", recordMesg.getTemperature());
                        }

                        jsonArray.put(listJson);
                    }//for j loop

                    // 有併點時，排除T1資料
                    if (merged) {
                        JSONArray filterArray = new JSONArray();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);

                            // Keeps every entry whose localNum is not 1, so type 2 and type 8
                            // samples remain, including those added from earlier lists.
                            if ((json != null)
                                && (json.has("localNum") && json.getInt("localNum") != RECORD_MESG_LOCAL_NUM_TYPE1)) {
                                filterArray.put(json);
                            }
                        }

                        jsonObj.put("samples", filterArray);
                    } else {
                        jsonObj.put("samples", jsonArray);
                    }
                } catch(JSONException e){
                    e.printStackTrace();
                }
                Runtime.getRuntime().gc();
            }

            if (idx < recMesgUtil.getTotalListSize()) { // 最後一個list保留給後續使用
                recList.clear();
            }
            Runtime.getRuntime().gc();
        }//for idx loop
    }

    /**
     * Writes each event as a compact array: the event's toString in lower case, the time in
     * seconds, {rider_position: EventType ordinal} when a type is set, then the raw rider position
     * when present. A missing part shifts the later ones left, so an event with no type and no
     * rider position gives [name, seconds]. Nothing is written when no events were decoded.
     */
    private void events_get(JSONObject jsonObj)
    {
        JSONArray jsonArray =  new JSONArray();
        int idx = eventMesgList.size();

        if (idx <= 0) {
            return;
        }

        try
        {
            for(int i=0;i< idx;i++)
            {
                JSONArray jsonArray_ = new JSONArray();

                if (eventMesgList.get(i).getEvent() != null) {
                    jsonArray_.put(eventMesgList.get(i).getEvent().toString().trim().toLowerCase());
                }

                if (eventMesgList.get(i).getTimestamp() != null) {
                    jsonArray_.put(eventMesgList.get(i).getTimestamp().getDate().getTime() / TIMESTAMP_FACTOR);
                }

                if (eventMesgList.get(i).getEventType() != null)
                {
                    JSONObject jsonObject_ = new JSONObject();
                    // The ordinal here is what eventMesgFind reads back through
                    // EventType.values().
                    jsonObject_.put("rider_position", eventMesgList.get(i).getEventType().ordinal());
                    jsonArray_.put(jsonObject_);
                }

                if (eventMesgList.get(i).getRiderPosition() != null)
                {
                    jsonArray_.put(eventMesgList.get(i).getRiderPosition().getValue());
                }

                jsonArray.put(jsonArray_);
            }

            jsonObj.put("events", jsonArray);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Writes one object per event with numeric values from getValue instead of names, plus the
     * gear-change bytes. Nothing is written when no events were decoded.
     */
    private void events_orgin_get(JSONObject jsonObj)
    {
        JSONArray jsonArray =  new JSONArray();
        int idx = eventMesgList.size();

        if (idx <= 0) {
            return;
        }

        try
        {
            for(int i=0;i< idx;i++)
            {
                JSONObject jsonObject_ = new JSONObject();

                if (eventMesgList.get(i).getTimestamp() != null) {
                    jsonObject_.put("timestamp",eventMesgList.get(i).getTimestamp().getDate().getTime() / TIMESTAMP_FACTOR);
                }

                if(eventMesgList.get(i).getEvent()!=null)
                {
                    jsonObject_.put("event",eventMesgList.get(i).getEvent().getValue());
                }

                if(eventMesgList.get(i).getEventType()!=null)
                {
                    jsonObject_.put("eventType",eventMesgList.get(i).getEventType().getValue());
                }

                if(eventMesgList.get(i).getRiderPosition()!=null)
                {
                    jsonObject_.put("riderPosition",eventMesgList.get(i).getRiderPosition().getValue());
                    Log.d(TAG, "events_orgin_get riderPosition: " + (int) eventMesgList.get(i).getRiderPosition().getValue());
                }

                // 變速資料：低位4個byte依序為前齒、前齒數、後齒、後齒數
                if (eventMesgList.get(i).getGearChangeData() != null) {
                    jsonObject_.put("gearChangeData", eventMesgList.get(i).getGearChangeData());

                    // ByteBuffer writes big-endian by default, so bytes[0] is the long's most
                    // significant byte and bytes 4 to 7 are its low four bytes; the order call
                    // after putLong does not change bytes already written. For 0x0A0B0C0D, bytes 4
                    // to 7 hold 0x0A, 0x0B, 0x0C and 0x0D, read for frontGear, frontGearNum,
                    // rearGear and rearGearNum.
                    byte[] bytes = ByteBuffer.allocate(Long.SIZE / Byte.SIZE).putLong(eventMesgList.get(i).getGearChangeData()).order(ByteOrder.BIG_ENDIAN).array();

                    if (bytes.length >= 8) {
                        jsonObject_.put("frontGear", ParserUtil.getUnsignedByte(bytes[4]));
                        jsonObject_.put("frontGearNum", ParserUtil.getUnsignedByte(bytes[5]));
                        jsonObject_.put("rearGear", ParserUtil.getUnsignedByte(bytes[6]));
                        jsonObject_.put("rearGearNum", ParserUtil.getUnsignedByte(bytes[7]));
                    }
                }

                jsonArray.put(jsonObject_);
            }

            jsonObj.put("events_orgin",jsonArray);
            Log.d(TAG, "events_orgin_get 總數: " + jsonArray.length());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Writes a time_offset of 0 whatever was decoded.
     */
    private void time_offset_get(JSONObject jsonObj)
    {
        JSONArray jsonArray =  new JSONArray();
        try
        {
            jsonObj.put("time_offset", 0);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Writes the performance object even when empty; each threshold appears only when the decoded
     * message holds it.
     */
    private void performance_get(JSONObject jsonObj)
    {
        JSONObject jsonObject_ = new JSONObject();

        try{
            if (brytonLocal12Mesg.getHRMHR() != null) {
                jsonObject_.put("mhr", brytonLocal12Mesg.getHRMHR());
            }

            if (brytonLocal12Mesg.getHRLTHR() != null) {
                jsonObject_.put("lthr", brytonLocal12Mesg.getHRLTHR());
            }

            if (brytonLocal12Mesg.getPOWERFTP() != null) {
                jsonObject_.put("ftp", brytonLocal12Mesg.getPOWERFTP());
            }

            if (brytonLocal12Mesg.getPOWERMAP() != null) {
                jsonObject_.put("map", brytonLocal12Mesg.getPOWERMAP());
            }

            jsonObj.put("performance", jsonObject_);
        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Each entry is [start seconds, total elapsed time, lower-case sport], such as [1700000000,
     * 3600.0, sport name]. Nothing is written when no session had a start time.
     */
    private void sports_get(JSONObject jsonObj)
    {
        JSONArray jsonArray =  new JSONArray();
        int idx = sportObjectList.size();

        if (idx <= 0) {
            return;
        }

        try
        {
            for (int i=0;i< idx;i++)
            {
                JSONArray jsonArray_ = new JSONArray();
                jsonArray_.put(sportObjectList.get(i).timestamp);
                jsonArray_.put(sportObjectList.get(i).total_elapsed_time);
                // sport is already a String; trim and toLowerCase only normalise it.
                jsonArray_.put(sportObjectList.get(i).sport.toString().trim().toLowerCase());
                jsonArray.put(jsonArray_);
            }

            jsonObj.put("sports", jsonArray);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Writes one object per decoded session, dividing durations by 1000, distance by 100 and
     * speeds by 1000, turning altitudes into value / 5 − 500 and halving torque effectiveness and
     * pedal smoothness. event goes through getEventToString, so only LAP gets a name. Nothing is
     * written when no sessions were decoded.
     */
    private void summaries_get(JSONObject jsonObj)
    {
        JSONArray jsonArray = new JSONArray();
        int idx = sessionMesgList.size();

        if (idx <= 0) {
            return;
        }

        try
        {
            for(int i = 0; i < idx; i++)
            {
                JSONObject jsonObject_ = new JSONObject();

                if(sessionMesgList.get(i).getTimestamp() != null)
                    jsonObject_.put("timestamp",sessionMesgList.get(i).getTimestamp().getDate().getTime() / TIMESTAMP_FACTOR);
                if(sessionMesgList.get(i).getStartTime() != null)
                    jsonObject_.put("start_time",sessionMesgList.get(i).getStartTime().getDate().getTime() / TIMESTAMP_FACTOR);
                if(sessionMesgList.get(i).getStartPositionLat() != null)
                    jsonObject_.put("start_position_lat",sessionMesgList.get(i).getStartPositionLat());
                if(sessionMesgList.get(i).getStartPositionLong() != null)
                    jsonObject_.put("start_position_long",sessionMesgList.get(i).getStartPositionLong());
                // A total elapsed time of 3600 is written as 3.6.
                if(sessionMesgList.get(i).getTotalElapsedTime() != null)
                    jsonObject_.put("total_elapsed_time",sessionMesgList.get(i).getTotalElapsedTime() / TOTAL_ELAPSED_TIME_FACTOR);
                if(sessionMesgList.get(i).getTotalTimerTime() != null)
                    jsonObject_.put("total_timer_time",sessionMesgList.get(i).getTotalTimerTime() / TOTAL_TIMER_TIME_FACTOR);
                if(sessionMesgList.get(i).getTotalDistance() != null)
                    jsonObject_.put("total_distance",sessionMesgList.get(i).getTotalDistance() / DISTANCE_FACTOR);
                jsonObject_.put("total_strokes", 0); // never created
                if(sessionMesgList.get(i).getTotalCalories() != null)
                    jsonObject_.put("total_calories",sessionMesgList.get(i).getTotalCalories());
                if(sessionMesgList.get(i).getAvgSpeed() != null)
                    jsonObject_.put("avg_speed",sessionMesgList.get(i).getAvgSpeed() / SPEED_FACTOR);
                if(sessionMesgList.get(i).getMaxSpeed() != null)
                    jsonObject_.put("max_speed",sessionMesgList.get(i).getMaxSpeed() / SPEED_FACTOR);
                if(sessionMesgList.get(i).getTotalAscent() != null)
                    jsonObject_.put("total_ascent",sessionMesgList.get(i).getTotalAscent());
                if(sessionMesgList.get(i).getTotalDescent() != null)
                    jsonObject_.put("total_descent",sessionMesgList.get(i).getTotalDescent());
                if(sessionMesgList.get(i).getNumLaps() != null)
                    jsonObject_.put("num_laps",sessionMesgList.get(i).getNumLaps());
                if(sessionMesgList.get(i).getEvent() != null)
                    jsonObject_.put("event",getEventToString(sessionMesgList.get(i).getEvent()));
                if(sessionMesgList.get(i).getEventType() != null)
                    jsonObject_.put("event_type",sessionMesgList.get(i).getEventType().toString().trim().toLowerCase());
                if(sessionMesgList.get(i).getSport() != null)
                    jsonObject_.put("sport",sessionMesgList.get(i).getSport().toString().trim().toLowerCase());
                if(sessionMesgList.get(i).getSubSport() != null)
                    jsonObject_.put("sub_sport",sessionMesgList.get(i).getSubSport().toString().trim().toLowerCase());
                if(sessionMesgList.get(i).getAvgHeartRate() != null)
                    jsonObject_.put("avg_heart_rate",sessionMesgList.get(i).getAvgHeartRate());
                if(sessionMesgList.get(i).getMaxHeartRate() != null)
                    jsonObject_.put("max_heart_rate",sessionMesgList.get(i).getMaxHeartRate());
                if(sessionMesgList.get(i).getAvgCadence() != null)
                    jsonObject_.put("avg_cadence",sessionMesgList.get(i).getAvgCadence());
                if(sessionMesgList.get(i).getMaxCadence() != null)
                    jsonObject_.put("max_cadence",sessionMesgList.get(i).getMaxCadence());
                if(sessionMesgList.get(i).getTotalMovingTime() != null)
                    jsonObject_.put("total_moving_time",sessionMesgList.get(i).getTotalMovingTime() / TOTAL_MOVING_TIME_FACTOR);
                // Altitude 2600 becomes 2600 / 5 − 500 = 20.0.
                if(sessionMesgList.get(i).getAvgAltitude() != null)
                    jsonObject_.put("avg_altitude",sessionMesgList.get(i).getAvgAltitude()/AVG_ALTITUDE_FACTOR -AVG_ALTITUDE_OFFSET);
                if(sessionMesgList.get(i).getMaxAltitude() != null)
                    jsonObject_.put("max_altitude",sessionMesgList.get(i).getMaxAltitude()/MAX_ALTITUDE_FACTOR- MAX_ALTITUDE_OFFSET);
                if(sessionMesgList.get(i).getAvgTemperature() != null)
                    jsonObject_.put("avg_temperature",sessionMesgList.get(i).getAvgTemperature());
                if(sessionMesgList.get(i).getMaxTemperature() != null)
                    jsonObject_.put("max_temperature",sessionMesgList.get(i).getMaxTemperature());
                if(sessionMesgList.get(i).getAvgPower() != null)
                    jsonObject_.put("avg_power",sessionMesgList.get(i).getAvgPower());
                if(sessionMesgList.get(i).getMaxPower() != null)
                    jsonObject_.put("max_power",sessionMesgList.get(i).getMaxPower());
                if(sessionMesgList.get(i).getNormalizedPower() != null)
                    jsonObject_.put("normalized_power",sessionMesgList.get(i).getNormalizedPower());
                if(sessionMesgList.get(i).getTrainingStressScore() != null)
                    jsonObject_.put("training_stress_score",sessionMesgList.get(i).getTrainingStressScore());
                if(sessionMesgList.get(i).getIntensityFactor() != null)
                    jsonObject_.put("intensity_factor",sessionMesgList.get(i).getIntensityFactor());
                if(sessionMesgList.get(i).getTotalWork() != null)
                    jsonObject_.put("total_work",sessionMesgList.get(i).getTotalWork());
                if(sessionMesgList.get(i).getLeftRightBalance() != null)
                    jsonObject_.put("left_right_balance",sessionMesgList.get(i).getLeftRightBalance());
                if(sessionMesgList.get(i).getAvgLeftTorqueEffectiveness() != null)
                    jsonObject_.put("avg_left_torque_effectiveness",sessionMesgList.get(i).getAvgLeftTorqueEffectiveness()/AVG_LEFT_TORQUE_EFFECTIVENESS_FACTOR);
                if(sessionMesgList.get(i).getAvgRightTorqueEffectiveness() != null)
                    jsonObject_.put("avg_right_torque_effectiveness",sessionMesgList.get(i).getAvgRightTorqueEffectiveness()/AVG_RIGHT_TORQUE_EFFECTIVENESS_FACTOR);
                if(sessionMesgList.get(i).getAvgLeftPedalSmoothness() != null)
                    jsonObject_.put("avg_left_pedal_smoothness",sessionMesgList.get(i).getAvgLeftPedalSmoothness()/AVG_LEFT_PEDAL_SMOOTHNESS_FACTOR);
                if(sessionMesgList.get(i).getAvgRightPedalSmoothness() != null)
                    jsonObject_.put("avg_right_pedal_smoothness",sessionMesgList.get(i).getAvgRightPedalSmoothness()/AVG_RIGHT_PEDAL_SMOOTHNESS_FACTOR);
                if(sessionMesgList.get(i).getAvgVam() != null)
                    jsonObject_.put("avg_vam",sessionMesgList.get(i).getAvgVam());

                if(sessionMesgList.get(i).getTimeInHrZone() != null)
                {
                    JSONArray jsonArray_2 = new JSONArray();
                    // Eight entries are read, so the decoded zone array must hold at least eight;
                    // each is divided by 1000.
                    for (int z = 0; z < 8; z++) {
                        jsonArray_2.put((sessionMesgList.get(i).getTimeInHrZone()[z])/TOTAL_ELAPSED_TIME_FACTOR);
                    }
                    jsonObject_.put("time_in_hr_zone", jsonArray_2);
                }
                if(sessionMesgList.get(i).getTimeInPowerZone() != null)
                {
                    JSONArray jsonArray_2 = new JSONArray();
                    for (int z = 0; z < 8; z++) {
                        jsonArray_2.put((sessionMesgList.get(i).getTimeInPowerZone()[z])/TOTAL_ELAPSED_TIME_FACTOR);
                    }
                    jsonObject_.put("time_in_power_zone", jsonArray_2);
                }
                if(sessionMesgList.get(i).getTimeStanding() != null)
                    jsonObject_.put("time_standing",sessionMesgList.get(i).getTimeStanding()/TIME_STANDING_FACTOR);
                if(sessionMesgList.get(i).getStandCount() != null)
                    jsonObject_.put("stand_count",sessionMesgList.get(i).getStandCount());
                if(sessionMesgList.get(i).getAvgLeftPco() != null)
                    jsonObject_.put("avg_left_pco",sessionMesgList.get(i).getAvgLeftPco());
                if(sessionMesgList.get(i).getAvgRightPco() != null)
                    jsonObject_.put("avg_right_pco",sessionMesgList.get(i).getAvgRightPco());
                if(sessionMesgList.get(i).getAvgLeftPowerPhase() != null)
                {
                    JSONArray jsonArray_2 = new JSONArray();
                    // Four entries are read, divided and rounded: 64 gives Math.round(90.0000014)
                    // = 90.
                    for(int z = 0; z < 4; z++)
                    {
                        jsonArray_2.put(Math.round(sessionMesgList.get(i).getAvgLeftPowerPhase()[z]/AVG_LEFT_POWER_PHASE_FACTOR));
                    }
                    jsonObject_.put("avg_left_power_phase",jsonArray_2);
                }
                if(sessionMesgList.get(i).getAvgLeftPowerPhasePeak() != null)
                {
                    JSONArray jsonArray_2 = new JSONArray();
                    for(int z = 0; z < 4; z++)
                    {
                        jsonArray_2.put(Math.round(sessionMesgList.get(i).getAvgLeftPowerPhasePeak()[z]/AVG_LEFT_POWER_PHASE_PEAK_FACTOR));
                    }
                    jsonObject_.put("avg_left_power_phase_peak",jsonArray_2);
                }
                if(sessionMesgList.get(i).getAvgRightPowerPhase() != null)
                {
                    JSONArray jsonArray_2 = new JSONArray();
                    for(int z = 0; z < 4; z++)
                    {
                        jsonArray_2.put(Math.round(sessionMesgList.get(i).getAvgRightPowerPhase()[z]/AVG_RIGHT_POWER_PHASE_FACTOR));
                    }
                    jsonObject_.put("avg_right_power_phase",jsonArray_2);
                }
                if(sessionMesgList.get(i).getAvgRightPowerPhasePeak() != null)
                {
                    JSONArray jsonArray_2 = new JSONArray();
                    for(int z = 0; z < 4; z++)
                    {
                        jsonArray_2.put(Math.round(sessionMesgList.get(i).getAvgRightPowerPhasePeak()[z]/AVG_RIGHT_POWER_PHASE_PEAK_FACTOR));
                    }
                    jsonObject_.put("avg_right_power_phase_peak",jsonArray_2);
                }
                // stop_time repeats the session timestamp in seconds.
                if(sessionMesgList.get(i).getTimestamp() != null)
                    jsonObject_.put("stop_time",sessionMesgList.get(i).getTimestamp().getDate().getTime() / TIMESTAMP_FACTOR);
                jsonArray.put(jsonObject_);
            }

            jsonObj.put("summaries",jsonArray);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Writes false whatever the abort field holds.
     */
    private void abort_get(JSONObject jsonObj)
    {
        try
        {
            jsonObj.put("abort", false);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reads the last record of the final list, which samples_get leaves in place. Nothing is
     * written when that list is empty; otherwise its last record must have a timestamp.
     */
    private void last_timestamp_get(JSONObject jsonObj)
    {
        int totalListSize = recMesgUtil.getTotalListSize();
        // The list at index getTotalListSize() is the last one, which samples_get leaves
        // uncleared.
        List<RecordMesg> recList = recMesgUtil.getList(fitFileName, totalListSize);

        int idx = recList.size() - 1;

        try
        {
            // An empty list gives idx −1, so nothing is written.
            if (idx >= 0) {
                jsonObj.put("last_timestamp", (recList.get(idx).getTimestamp().getDate().getTime() / TIMESTAMP_FACTOR));
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    private void pause_get(JSONObject jsonObj)
    {
        try
        {
            jsonObj.put("pause", true);                                             // force to true
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reads four peak values from the decoded message, under the keys 5s, 1m, 5m and 20m.
     */
    private void peak_power_get(JSONObject jsonObj)
    {
        JSONObject jsonObject_ =  new JSONObject();
        try
        {
            if(brytonLocal14Mesg.getDataPeakPowoer5s()!=null)
                jsonObject_.put("5s",brytonLocal14Mesg.getDataPeakPowoer5s());
            if(brytonLocal14Mesg.getDataPeakPowoer1m()!=null)
                jsonObject_.put("1m",brytonLocal14Mesg.getDataPeakPowoer1m());
            if(brytonLocal14Mesg.getDataPeakPowoer5m()!=null)
                jsonObject_.put("5m",brytonLocal14Mesg.getDataPeakPowoer5m());
            if(brytonLocal14Mesg.getDataPeakPowoer20m()!=null)
                jsonObject_.put("20m",brytonLocal14Mesg.getDataPeakPowoer20m());

            // 沒有峰值功率資料時不放入
            if (jsonObject_.length() > 0) {
                jsonObj.put("peak_power",jsonObject_);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Writes age, gender, height, weight and each zone array found on the decoded message;
     * user_profile is written even when empty. The zone keys are the same ones
     * brytonLocal12MesgFind reads.
     */
    private void user_profile_get(JSONObject jsonObj)
    {
        JSONObject jsonObject_ = new JSONObject();
        try
        {
            if(brytonLocal12Mesg.getPROFILEAGE() != null)
                jsonObject_.put("age", brytonLocal12Mesg.getPROFILEAGE());

            if (brytonLocal12Mesg.getPROFILEGENDER() != null)
                jsonObject_.put("gender", brytonLocal12Mesg.getPROFILEGENDER());
            
            if (brytonLocal12Mesg.getPROFILEHEIGHT() != null)
                jsonObject_.put("height",brytonLocal12Mesg.getPROFILEHEIGHT());

            if(brytonLocal12Mesg.getPROFILEWEIGHT()!=null)
                jsonObject_.put("weight",brytonLocal12Mesg.getPROFILEWEIGHT());

            // Zone MHR L
            if (brytonLocal12Mesg.getHRMHRZONEL() != null) {
                Integer[] hrmhrzone = brytonLocal12Mesg.getHRMHRZONEL();
                JSONArray jsonArray_ = new JSONArray();
                for (int j = 0; j < hrmhrzone.length; j++) {
                    jsonArray_.put(hrmhrzone[j]);
                }
                jsonObject_.put("mhr_zone_low", jsonArray_);
            }

            // Zone MHR H
            if (brytonLocal12Mesg.getHRMHRZONEH() != null) {
                Integer[] hrmhrzone = brytonLocal12Mesg.getHRMHRZONEH();
                JSONArray jsonArray_ = new JSONArray();
                for (int j = 0; j < hrmhrzone.length; j++) {
                    jsonArray_.put(hrmhrzone[j]);
                }
                jsonObject_.put("mhr_zone_high", jsonArray_);
            }

            // Zone LTHR L
            if (brytonLocal12Mesg.getHRLTHRZONEL() != null) {
                Integer[] hrlthrzone = brytonLocal12Mesg.getHRLTHRZONEL();
                JSONArray jsonArray_ = new JSONArray();
                for (int j = 0; j < hrlthrzone.length; j++) {
                    jsonArray_.put(hrlthrzone[j]);
                }
                jsonObject_.put("lthr_zone_low", jsonArray_);
            }

            // LTHR ZONE H
            if (brytonLocal12Mesg.getHRLTHRZONEH() != null) {
                Integer[] hrlthrzone = brytonLocal12Mesg.getHRLTHRZONEH();
                JSONArray jsonArray_ = new JSONArray();
                for (int j = 0; j < hrlthrzone.length; j++) {
                    jsonArray_.put(hrlthrzone[j]);
                }
                jsonObject_.put("lthr_zone_high", jsonArray_);
            }

            // FTP ZONE L
            if (brytonLocal12Mesg.getPOWERFTPZONEL() != null) {
                Integer[] powerftpzone = brytonLocal12Mesg.getPOWERFTPZONEL();
                JSONArray jsonArray_ = new JSONArray();
                for (int j = 0; j < powerftpzone.length; j++) {
                    jsonArray_.put(powerftpzone[j]);
                }
                jsonObject_.put("ftp_zone_low", jsonArray_);
            }

            // FTP ZONE H
            if (brytonLocal12Mesg.getPOWERFTPZONEH() != null) {
                Integer[] powerftpzone = brytonLocal12Mesg.getPOWERFTPZONEH();
                JSONArray jsonArray_ = new JSONArray();
                for (int j = 0; j < powerftpzone.length; j++) {
                    jsonArray_.put(powerftpzone[j]);
                }
                jsonObject_.put("ftp_zone_high", jsonArray_);
            }

            // MAP ZONE L
            if (brytonLocal12Mesg.getPOWERMAPZONEL() != null) {
                Integer[] powermapzone = brytonLocal12Mesg.getPOWERMAPZONEL();
                JSONArray jsonArray_ = new JSONArray();
                for (int j = 0; j < powermapzone.length; j++) {
                    jsonArray_.put(powermapzone[j]);
                }
                jsonObject_.put("map_zone_low", jsonArray_);
            }

            // MAP ZONE H
            if (brytonLocal12Mesg.getPOWERMAPZONEH() != null) {
                Integer[] powermapzone = brytonLocal12Mesg.getPOWERMAPZONEH();
                JSONArray jsonArray_ = new JSONArray();
                for (int j = 0; j < powermapzone.length; j++) {
                    jsonArray_.put(powermapzone[j]);
                }
                jsonObject_.put("map_zone_high", jsonArray_);
            }

            jsonObj.put("user_profile",jsonObject_);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Writes the manufacturer as a string, so 267 becomes "267"; on encode fileIdMesgFind only
     * checks that this key exists.
     */
    private void manufacturer_id_get(JSONObject jsonObj)
    {
        JSONArray jsonArray =  new JSONArray();
        try
        {
            if(fileIdMesg.getManufacturer() != null)
                jsonObj.put("manufacturer_id", String.valueOf(fileIdMesg.getManufacturer()));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    private void product_id_get(JSONObject jsonObj)
    {
        JSONArray jsonArray =  new JSONArray();
        try
        {
            if(fileIdMesg.getProduct() != null)
                jsonObj.put("product_id", fileIdMesg.getProduct());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Writes the last record of the final list as sample. idx > 0 needs at least two records in
     * that list, so with one record the key is not written. Distance and altitude use the usual
     * scales; power phases are divided by their factors without rounding, so 64 gives about
     * 90.0000014.
     */
    private void sample_get(JSONObject jsonObj)
    {
        JSONObject jsonObject_ = new JSONObject();
        int totalListSize = recMesgUtil.getTotalListSize();
        List<RecordMesg> recList = recMesgUtil.getList(fitFileName, totalListSize);

        int idx = recList.size() - 1;

        if(idx > 0)
        {
            RecordMesg rMesg = recList.get(idx);

            try
            {
                // timestamp
                if (rMesg.getTimestamp() != null) {
                    jsonObject_.put("timestamp", (rMesg.getTimestamp().getDate().getTime() / TIMESTAMP_FACTOR));
                }
                if (rMesg.getDistance() != null) {
                    jsonObject_.put("distance", (double) rMesg.getDistance() / DISTANCE_FACTOR);
                }
                if (rMesg.getPower() != null) {
                    jsonObject_.put("power", rMesg.getPower());
                }
                if (rMesg.getCadence() != null) {
                    jsonObject_.put("cadence", rMesg.getCadence());
                }
                if (rMesg.getLeftRightBalance() != null) {
                    jsonObject_.put("left_right_balance", rMesg.getLeftRightBalance());
                }
                if (rMesg.getLeftPco() != null) {
                    jsonObject_.put("left_pco", rMesg.getLeftPco());
                }
                if (rMesg.getRightPco() != null) {
                    jsonObject_.put("right_pco", rMesg.getRightPco());
                }
                if (rMesg.getLeftPowerPhase() != null) {
                    JSONArray jsonArray_ = new JSONArray();
                    jsonArray_.put(rMesg.getLeftPowerPhase()[0]/AVG_LEFT_POWER_PHASE_FACTOR);
                    jsonArray_.put(rMesg.getLeftPowerPhase()[1]/AVG_LEFT_POWER_PHASE_FACTOR);
                    jsonObject_.put("left_power_phase", jsonArray_);
                }
                if (rMesg.getLeftPowerPhasePeak() != null) {
                    JSONArray jsonArray_ = new JSONArray();
                    jsonArray_.put(rMesg.getLeftPowerPhasePeak()[0]/AVG_LEFT_POWER_PHASE_PEAK_FACTOR);
                    jsonArray_.put(rMesg.getLeftPowerPhasePeak()[1]/AVG_LEFT_POWER_PHASE_PEAK_FACTOR);
                    jsonObject_.put("left_power_phase_peak", jsonArray_);
                }
                if (rMesg.getRightPowerPhase() != null) {
                    JSONArray jsonArray_ = new JSONArray();
                    jsonArray_.put(rMesg.getRightPowerPhase()[0]/AVG_RIGHT_POWER_PHASE_FACTOR);
                    jsonArray_.put(rMesg.getRightPowerPhase()[1]/AVG_RIGHT_POWER_PHASE_FACTOR);
                    jsonObject_.put("right_power_phase", jsonArray_);
                }
                if (rMesg.getRightPowerPhasePeak() != null) {
                    JSONArray jsonArray_ = new JSONArray();
                    jsonArray_.put(rMesg.getRightPowerPhasePeak()[0]/AVG_RIGHT_POWER_PHASE_PEAK_FACTOR);
                    jsonArray_.put(rMesg.getRightPowerPhasePeak()[1]/AVG_RIGHT_POWER_PHASE_PEAK_FACTOR);
                    jsonObject_.put("right_power_phase_peak", jsonArray_);
                }
                if (rMesg.getAltitude() != null) {
                    jsonObject_.put("altitude", (double) rMesg.getAltitude()/AVG_ALTITUDE_FACTOR - AVG_ALTITUDE_OFFSET);
                }
                if (rMesg.getTemperature() != null) {
                    jsonObject_.put("temperature", rMesg.getTemperature());
                }

                jsonObj.put("sample",jsonObject_);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes bike_id only when the file id has a manufacturer. A null getDataBike value is passed
     * to put, which in org.json removes the key.
     */
    private void bike_id_get(JSONObject jsonObj)
    {
        JSONArray jsonArray =  new JSONArray();
        try
        {
            if(fileIdMesg.getManufacturer() != null)
                jsonObj.put("bike_id", brytonLocal14Mesg.getDataBike());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * A null minimum temperature passed to org.json put removes the key, so min_temp only appears
     * when the message has it.
     */
    private void min_temp_get(JSONObject jsonObj)
    {
        try
        {
            jsonObj.put("min_temp", brytonLocal14Mesg.getDataMinTemperature());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * gps_status is always written, holding only the fields set on the decoded message, with the
     * timestamp in seconds.
     */
    private void gps_status_get(JSONObject jsonObj)
    {
        JSONObject jsonObject_ =  new JSONObject();
        try
        {
            if(brytonLocal3Mesg.getTimestamp()!=null)
                jsonObject_.put("timestamp",brytonLocal3Mesg.getTimestamp().getDate().getTime() / TIMESTAMP_FACTOR);
            if(brytonLocal3Mesg.getGPSSTATUS()!=null)
                jsonObject_.put("GPSSTATUS",brytonLocal3Mesg.getGPSSTATUS());
            if(brytonLocal3Mesg.getReserve1()!=null)
                jsonObject_.put("reserve1",brytonLocal3Mesg.getReserve1());
            if(brytonLocal3Mesg.getReserve2()!=null)
                jsonObject_.put("reserve2",brytonLocal3Mesg.getReserve2());
            if(brytonLocal3Mesg.getReserve3()!=null)
                jsonObject_.put("reserve3",brytonLocal3Mesg.getReserve3());
            if(brytonLocal3Mesg.getReserve4()!=null)
                jsonObject_.put("reserve4",brytonLocal3Mesg.getReserve4());
            jsonObj.put("gps_status",jsonObject_);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Keys mirror the ones brytonLocal4MesgFind reads, including 'filess', so the output can be
     * fed back to encode.
     */
    private void device_status_get(JSONObject jsonObj)
    {
        JSONObject jsonObject_ =  new JSONObject();
        try
        {
            if(brytonLocal4Mesg.getAPP()!=null )
                jsonObject_.put("app",brytonLocal4Mesg.getAPP());
            if(brytonLocal4Mesg.getServices()!=null)
                jsonObject_.put("services",brytonLocal4Mesg.getServices());
            if(brytonLocal4Mesg.getIMG()!=null)
                jsonObject_.put("img",brytonLocal4Mesg.getIMG());
            if(brytonLocal4Mesg.getNortic()!=null)
                jsonObject_.put("nortic",brytonLocal4Mesg.getNortic());
            if(brytonLocal4Mesg.getFileField()!=null)
                jsonObject_.put("filess",brytonLocal4Mesg.getFileField());
            if(brytonLocal4Mesg.getKeybd()!=null)
                jsonObject_.put("keybd",brytonLocal4Mesg.getKeybd());
            if(brytonLocal4Mesg.getMap()!=null)
                jsonObject_.put("map",brytonLocal4Mesg.getMap());
            if(brytonLocal4Mesg.getSPDSCRTYPE()!=null)
                jsonObject_.put("SPDSCRTYPE",brytonLocal4Mesg.getSPDSCRTYPE());
            if(brytonLocal4Mesg.getCADSCRTYPE()!=null)
                jsonObject_.put("CADSCRTYPE",brytonLocal4Mesg.getCADSCRTYPE());
            if(brytonLocal4Mesg.getGMTOFFSET()!=null)
                jsonObject_.put("GMTOFFSET",brytonLocal4Mesg.getGMTOFFSET());
            if(brytonLocal4Mesg.getFITVERSION()!=null)
                jsonObject_.put("FITVERSION",brytonLocal4Mesg.getFITVERSION());
            if(brytonLocal4Mesg.getReserve1()!=null)
                jsonObject_.put("reserve1",brytonLocal4Mesg.getReserve1());
            jsonObj.put("device_status",jsonObject_);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Enums are written as ordinals, matching what activityMesgFind reads, and timer time is
     * divided by 1000, so 3600 becomes 3.6.
     */
    private void activity_get(JSONObject jsonObj)
    {
        JSONObject jsonObject_ =  new JSONObject();

        try
        {
            if(activityMesg.getTimestamp()!=null)
                jsonObject_.put("timestamp", activityMesg.getTimestamp().getDate().getTime() / TIMESTAMP_FACTOR);

            if(activityMesg.getTotalTimerTime()!=null)
                jsonObject_.put("total_timer_time", activityMesg.getTotalTimerTime() / TOTAL_TIMER_TIME_FACTOR);

            if(activityMesg.getNumSessions()!=null)
                jsonObject_.put("num_sessions", activityMesg.getNumSessions());

            if(activityMesg.getType()!=null)
                jsonObject_.put("type", activityMesg.getType().ordinal());

            if(activityMesg.getEvent()!=null)
                jsonObject_.put("event", activityMesg.getEvent().ordinal());

            if(activityMesg.getEventType()!=null)
                jsonObject_.put("event_type", activityMesg.getEventType().ordinal());

            if(activityMesg.getLocalTimestamp()!=null)
                jsonObject_.put("local_timestamp", activityMesg.getLocalTimestamp());

            if (activityMesg.getEventGroup() != null) {
                jsonObject_.put("event_group", activityMesg.getEventGroup());
            }
            jsonObj.put("activity", jsonObject_);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Writes decoded laps or, when there are none, one lap per decoded session. The branches
     * differ: lap positions become degrees and enums are written as ordinals, while session
     * positions stay raw and event, event_type, sport and sub_sport are written as strings.
     */
    private void lap_get(JSONObject jsonObj)
    {
        JSONArray jsonArray =  new JSONArray();
        int size = lapMesgList.size();

        Log.d("Grad Debug", "lapMesgList.size = " +String.valueOf(size));
        if (size > 0)
        {
            try
            {
                for (int i = 0; i < size; i++)
                {
                    JSONObject jsonObject_ = new JSONObject();

                    if (lapMesgList.get(i).getTimestamp() != null)
                        jsonObject_.put("timestamp", lapMesgList.get(i).getTimestamp().getDate().getTime()/TIMESTAMP_FACTOR);
                    if (lapMesgList.get(i).getStartTime() != null)
                        jsonObject_.put("start_time", lapMesgList.get(i).getStartTime().getDate().getTime()/TIMESTAMP_FACTOR);

                    // All four positions use the latitude factor, which equals the longitude
                    // factor; 536870912 becomes 45.0.
                    if (lapMesgList.get(i).getStartPositionLat() != null)
                        jsonObject_.put("start_position_lat", lapMesgList.get(i).getStartPositionLat() / POSITION_LAT_FACTOR);
                    if (lapMesgList.get(i).getStartPositionLong() != null)
                        jsonObject_.put("start_position_long", lapMesgList.get(i).getStartPositionLong() / POSITION_LAT_FACTOR);
                    if (lapMesgList.get(i).getEndPositionLat() != null)
                        jsonObject_.put("end_position_lat", lapMesgList.get(i).getEndPositionLat() / POSITION_LAT_FACTOR);
                    if (lapMesgList.get(i).getEndPositionLong() != null)
                        jsonObject_.put("end_position_long", lapMesgList.get(i).getEndPositionLong() / POSITION_LAT_FACTOR);
                    // Times divided by 1000, distance by 100 and speeds by 1000, as in
                    // summaries_get.
                    if (lapMesgList.get(i).getTotalElapsedTime() != null)
                        jsonObject_.put("total_elapsed_time", lapMesgList.get(i).getTotalElapsedTime() / TOTAL_ELAPSED_TIME_FACTOR);
                    if (lapMesgList.get(i).getTotalTimerTime() != null)
                        jsonObject_.put("total_timer_time", lapMesgList.get(i).getTotalTimerTime() / TOTAL_TIMER_TIME_FACTOR);
                    if (lapMesgList.get(i).getTotalMovingTime() != null)
                        jsonObject_.put("total_moving_time", lapMesgList.get(i).getTotalMovingTime() / TOTAL_MOVING_TIME_FACTOR);
                    if (lapMesgList.get(i).getTotalDistance() != null)
                        jsonObject_.put("total_distance", lapMesgList.get(i).getTotalDistance() / DISTANCE_FACTOR);
                    if (lapMesgList.get(i).getTotalCycles() != null)
                        jsonObject_.put("total_cycles", lapMesgList.get(i).getTotalCycles());
                    if (lapMesgList.get(i).getTotalCalories() != null)
                        jsonObject_.put("total_calories", lapMesgList.get(i).getTotalCalories());
                    if (lapMesgList.get(i).getAvgSpeed() != null)
                        jsonObject_.put("avg_speed", lapMesgList.get(i).getAvgSpeed() / SPEED_FACTOR);
                    if (lapMesgList.get(i).getMaxSpeed() != null)
                        jsonObject_.put("max_speed", lapMesgList.get(i).getMaxSpeed() / SPEED_FACTOR);
                    if (lapMesgList.get(i).getAvgPower() != null)
                        jsonObject_.put("avg_power", lapMesgList.get(i).getAvgPower());
                    if (lapMesgList.get(i).getMaxPower() != null)
                        jsonObject_.put("max_power", lapMesgList.get(i).getMaxPower());
                    if (lapMesgList.get(i).getTotalAscent() != null)
                        jsonObject_.put("total_ascent", lapMesgList.get(i).getTotalAscent());
                    if (lapMesgList.get(i).getTotalDescent() != null)
                        jsonObject_.put("total_descent", lapMesgList.get(i).getTotalDescent());
                    if (lapMesgList.get(i).getEvent() != null)
                        jsonObject_.put("event", lapMesgList.get(i).getEvent().ordinal());
                    if (lapMesgList.get(i).getEventType() != null)
                        jsonObject_.put("event_type", lapMesgList.get(i).getEventType().ordinal());
                    if (lapMesgList.get(i).getAvgHeartRate() != null)
                        jsonObject_.put("avg_heart_rate", lapMesgList.get(i).getAvgHeartRate());
                    if (lapMesgList.get(i).getMaxHeartRate() != null)
                        jsonObject_.put("max_heart_rate", lapMesgList.get(i).getMaxHeartRate());
                    if (lapMesgList.get(i).getAvgCadence() != null)
                        jsonObject_.put("avg_cadence", lapMesgList.get(i).getAvgCadence());
                    if (lapMesgList.get(i).getMaxCadence() != null)
                        jsonObject_.put("max_cadence", lapMesgList.get(i).getMaxCadence());
                    if (lapMesgList.get(i).getLapTrigger() != null)
                        jsonObject_.put("lap_trigger", lapMesgList.get(i).getLapTrigger().ordinal());
                    if (lapMesgList.get(i).getSport() != null)
                        jsonObject_.put("sport", lapMesgList.get(i).getSport().ordinal());
                    if (lapMesgList.get(i).getSubSport() != null)
                        jsonObject_.put("sub_sport", lapMesgList.get(i).getSubSport().ordinal());
                    // Altitude 2600 becomes 20.0; the enhanced values below are written as read.
                    if (lapMesgList.get(i).getAvgAltitude() != null)
                        jsonObject_.put("avg_altitude", lapMesgList.get(i).getAvgAltitude() / AVG_ALTITUDE_FACTOR - AVG_ALTITUDE_OFFSET);
                    if (lapMesgList.get(i).getMaxAltitude() != null)
                        jsonObject_.put("max_altitude", lapMesgList.get(i).getMaxAltitude() / MAX_ALTITUDE_FACTOR - MAX_ALTITUDE_OFFSET);
                    if (lapMesgList.get(i).getAvgTemperature() != null)
                        jsonObject_.put("avg_temperature", lapMesgList.get(i).getAvgTemperature());
                    if (lapMesgList.get(i).getMaxTemperature() != null)
                        jsonObject_.put("max_temperature", lapMesgList.get(i).getMaxTemperature());

                    if (lapMesgList.get(i).getEnhancedAvgSpeed() != null)
                        jsonObject_.put("enhanced_avg_speed", lapMesgList.get(i).getEnhancedAvgSpeed());
                    if (lapMesgList.get(i).getEnhancedMaxSpeed() != null)
                        jsonObject_.put("enhanced_max_speed", lapMesgList.get(i).getEnhancedMaxSpeed());
                    if (lapMesgList.get(i).getEnhancedAvgAltitude() != null)
                        jsonObject_.put("enhanced_avg_altitude", lapMesgList.get(i).getEnhancedAvgAltitude());
                    if (lapMesgList.get(i).getEnhancedMaxAltitude() != null)
                        jsonObject_.put("enhanced_max_altitude", lapMesgList.get(i).getEnhancedMaxAltitude());
                    if (lapMesgList.get(i).getNormalizedPower() != null)
                        jsonObject_.put("normalized_power", lapMesgList.get(i).getNormalizedPower());
                    if (lapMesgList.get(i).getTotalWork() != null)
                        jsonObject_.put("total_work", lapMesgList.get(i).getTotalWork());

                    jsonArray.put(jsonObject_);
                }

                jsonObj.put("lap", jsonArray);

            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        } else { // 沒有lap資料時，改用session資料產生lap
            int idx = sessionMesgList.size();

            // With no laps and no sessions, lap is not written at all.
            if (idx <= 0) {
                return;
            }

            try
            {
                for (int i = 0; i < idx; i++) {
                    JSONObject jsonObject_ = new JSONObject();

                    if (sessionMesgList.get(i).getTimestamp() != null)
                        jsonObject_.put("timestamp", sessionMesgList.get(i).getTimestamp().getDate().getTime()/TIMESTAMP_FACTOR);

                    if (sessionMesgList.get(i).getStartTime() != null)
                        jsonObject_.put("start_time", sessionMesgList.get(i).getStartTime().getDate().getTime()/TIMESTAMP_FACTOR);

                    // Session positions are written as the raw integers, not in degrees.
                    if (sessionMesgList.get(i).getStartPositionLat() != null)
                        jsonObject_.put("start_position_lat", sessionMesgList.get(i).getStartPositionLat());
                    if (sessionMesgList.get(i).getStartPositionLong() != null)
                        jsonObject_.put("start_position_long", sessionMesgList.get(i).getStartPositionLong());
                    if (sessionMesgList.get(i).getTotalElapsedTime() != null)
                        jsonObject_.put("total_elapsed_time", sessionMesgList.get(i).getTotalElapsedTime() / TOTAL_ELAPSED_TIME_FACTOR);
                    if (sessionMesgList.get(i).getTotalTimerTime() != null)
                        jsonObject_.put("total_timer_time", sessionMesgList.get(i).getTotalTimerTime() / TOTAL_TIMER_TIME_FACTOR);
                    if (sessionMesgList.get(i).getTotalMovingTime() != null)
                        jsonObject_.put("total_moving_time", sessionMesgList.get(i).getTotalMovingTime() / TOTAL_MOVING_TIME_FACTOR);
                    if (sessionMesgList.get(i).getTotalDistance() != null)
                        jsonObject_.put("total_distance", sessionMesgList.get(i).getTotalDistance() / DISTANCE_FACTOR);
                    jsonObject_.put("total_strokes", 0); // never created
                    if (sessionMesgList.get(i).getTotalCycles() != null)
                        jsonObject_.put("total_cycles", sessionMesgList.get(i).getTotalCycles());
                    if (sessionMesgList.get(i).getTotalCalories() != null)
                        jsonObject_.put("total_calories", sessionMesgList.get(i).getTotalCalories());
                    if (sessionMesgList.get(i).getAvgSpeed() != null)
                        jsonObject_.put("avg_speed", sessionMesgList.get(i).getAvgSpeed() / SPEED_FACTOR);
                    if (sessionMesgList.get(i).getMaxSpeed() != null)
                        jsonObject_.put("max_speed", sessionMesgList.get(i).getMaxSpeed() / SPEED_FACTOR);
                    if (sessionMesgList.get(i).getAvgPower() != null)
                        jsonObject_.put("avg_power", sessionMesgList.get(i).getAvgPower());
                    if (sessionMesgList.get(i).getMaxPower() != null)
                        jsonObject_.put("max_power", sessionMesgList.get(i).getMaxPower());
                    if (sessionMesgList.get(i).getTotalAscent() != null)
                        jsonObject_.put("total_ascent", sessionMesgList.get(i).getTotalAscent());
                    if (sessionMesgList.get(i).getTotalDescent() != null)
                        jsonObject_.put("total_descent", sessionMesgList.get(i).getTotalDescent());
                    // getEventToString names only LAP, so other events are written as the empty
                    // string.
                    if (sessionMesgList.get(i).getEvent() != null)
                        jsonObject_.put("event", getEventToString(sessionMesgList.get(i).getEvent()));
                    if (sessionMesgList.get(i).getEventType() != null)
                        jsonObject_.put("event_type", sessionMesgList.get(i).getEventType().toString().trim().toLowerCase());
                    if (sessionMesgList.get(i).getAvgHeartRate() != null)
                        jsonObject_.put("avg_heart_rate", sessionMesgList.get(i).getAvgHeartRate());
                    if (sessionMesgList.get(i).getMaxHeartRate() != null)
                        jsonObject_.put("max_heart_rate", sessionMesgList.get(i).getMaxHeartRate());
                    if (sessionMesgList.get(i).getAvgCadence() != null)
                        jsonObject_.put("avg_cadence", sessionMesgList.get(i).getAvgCadence());
                    if (sessionMesgList.get(i).getMaxCadence() != null)
                        jsonObject_.put("max_cadence", sessionMesgList.get(i).getMaxCadence());
                    if (sessionMesgList.get(i).getSport() != null)
                        jsonObject_.put("sport", sessionMesgList.get(i).getSport().toString().trim().toLowerCase());
                    if (sessionMesgList.get(i).getSubSport() != null)
                        jsonObject_.put("sub_sport", sessionMesgList.get(i).getSubSport().toString().trim().toLowerCase());
                    if (sessionMesgList.get(i).getAvgAltitude() != null)
                        jsonObject_.put("avg_altitude", sessionMesgList.get(i).getAvgAltitude() / AVG_ALTITUDE_FACTOR - AVG_ALTITUDE_OFFSET);
                    if (sessionMesgList.get(i).getMaxAltitude() != null)
                        jsonObject_.put("max_altitude", sessionMesgList.get(i).getMaxAltitude() / MAX_ALTITUDE_FACTOR - MAX_ALTITUDE_OFFSET);
                    if (sessionMesgList.get(i).getAvgTemperature() != null)
                        jsonObject_.put("avg_temperature", sessionMesgList.get(i).getAvgTemperature());
                    if (sessionMesgList.get(i).getMaxTemperature() != null)
                        jsonObject_.put("max_temperature", sessionMesgList.get(i).getMaxTemperature());

                    if (sessionMesgList.get(i).getEnhancedAvgSpeed() != null)
                        jsonObject_.put("enhanced_avg_speed", sessionMesgList.get(i).getEnhancedAvgSpeed());
                    if (sessionMesgList.get(i).getEnhancedMaxSpeed() != null)
                        jsonObject_.put("enhanced_max_speed", sessionMesgList.get(i).getEnhancedMaxSpeed());
                    if (sessionMesgList.get(i).getEnhancedAvgAltitude() != null)
                        jsonObject_.put("enhanced_avg_altitude", sessionMesgList.get(i).getEnhancedAvgAltitude());
                    if (sessionMesgList.get(i).getEnhancedMaxAltitude() != null)
                        jsonObject_.put("enhanced_max_altitude", sessionMesgList.get(i).getEnhancedMaxAltitude());
                    if (sessionMesgList.get(i).getNormalizedPower() != null)
                        jsonObject_.put("normalized_power", sessionMesgList.get(i).getNormalizedPower());
                    if (sessionMesgList.get(i).getTotalWork() != null)
                        jsonObject_.put("total_work", sessionMesgList.get(i).getTotalWork());
                    jsonArray.put(jsonObject_);
                }
                jsonObj.put("lap", jsonArray);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * The index order must match chkRecordMesgObj; any index outside 0 to 16 gives the empty
     * string.
     */
    private String getRecordMesgItemName(int index)
    {
        String name = "";
        switch (index) {
            case 0:
                name = "timestamp";
                break;
            case 1:
                name = "position_lat";
                break;
            case 2:
                name = "position_long";
                break;
            case 3:
                name = "distance";
                break;
            case 4:
                name = "cadence";
                break;
            case 5:
                name = "speed";
                break;
            case 6:
                name = "heartrate";
                break;
            case 7:
                name = "altitude";
                break;
            case 8:
                name = "temperature";
                break;
            case 9:
                name = "left_right_balance";
                break;
            case 10:
                name = "power";
                break;
            case 11:
                name = "left_pco";
                break;
            case 12:
                name = "right_pco";
                break;
            case 13:
                name = "left_power_phase";
                break;
            case 14:
                name = "left_power_phase_peak";
                break;
            case 15:
                name = "right_power_phase";
                break;
            case 16:
                name = "right_power_phase_peak";
                break;
            default:
                break;
        }

        return name;
    }

    /**
     * Adds one to a field's counter for every record that carries it; each getter's index matches
     * getRecordMesgItemName, and index 17 is never counted.
     */
    private void chkRecordMesgObj(RecordMesg mesg)
    {
        if (mesg.getTimestamp() != null)
            mRecordTab[0] ++;
        if (mesg.getPositionLat() != null)
            mRecordTab[1] ++;
        if (mesg.getPositionLong() != null)
            mRecordTab[2] ++;
        if (mesg.getDistance() != null)
            mRecordTab[3] ++;
        if (mesg.getCadence() != null)
            mRecordTab[4] ++;
        if (mesg.getSpeed() != null)
            mRecordTab[5] ++;
        if (mesg.getHeartRate() != null)
            mRecordTab[6] ++;
        if (mesg.getAltitude() != null)
            mRecordTab[7] ++;
        if (mesg.getTemperature() != null)
            mRecordTab[8] ++;
        if (mesg.getLeftRightBalance() != null)
            mRecordTab[9] ++;
        if (mesg.getPower() != null)
            mRecordTab[10] ++;
        if (mesg.getLeftPco() != null)
            mRecordTab[11] ++;
        if (mesg.getRightPco() != null)
            mRecordTab[12] ++;
        if (mesg.getLeftPowerPhase() != null)
            mRecordTab[13] ++;
        if (mesg.getLeftPowerPhasePeak() != null)
            mRecordTab[14] ++;
        if (mesg.getRightPowerPhase() != null)
            mRecordTab[15] ++;
        if (mesg.getRightPowerPhasePeak() != null)
            mRecordTab[16] ++;
    }

    /**
     * Queue entry for encode: a type tag taken from the local numbers, a sort key in seconds and
     * the message field that matches the tag.
     */
    class ListObjects {
        private int mType;
        private long mTimestamp;
        public RecordMesg recordMesg;
        public EventMesg eventMesg;
        public ActivityMesg activityMesg;
        public LapMesg lapMesg;
        public SessionMesg sessionMesg;

        /**
         * Allocates an empty message for the tag, which each producer then replaces with its own;
         * an unknown type allocates nothing, and encode's switch skips it too.
         */
        public ListObjects(int type, long timestamp) {
            switch(type)
            {
                case RECORD_MESG_LOCAL_NUM_TYPE1:
                case RECORD_MESG_LOCAL_NUM_TYPE2:
                case RECORD_MESG_LOCAL_NUM_TYPE3:
                    recordMesg = new RecordMesg();
                    recordMesg.setLocalNum(type);
                    break;
                case EVENT_MESG_LOCAL_NUM:
                    eventMesg = new EventMesg();
                    eventMesg.setLocalNum(EVENT_MESG_LOCAL_NUM);
                    break;
                case ACTIVITY_MESG_LOCAL_NUM:
                    activityMesg = new ActivityMesg();
                    activityMesg.setLocalNum(ACTIVITY_MESG_LOCAL_NUM);
                    break;
                case LAP_MESG_LOCAL_NUM:
                    lapMesg = new LapMesg();
                    lapMesg.setLocalNum(LAP_MESG_LOCAL_NUM);
                    break;
                case SESSION_MESG_LOCAL_NUM:
                    sessionMesg = new SessionMesg();
                    sessionMesg.setLocalNum(SESSION_MESG_LOCAL_NUM);
                    break;
                default:
                    break;
            }

            mTimestamp = timestamp;
            mType = type;
        }

        public int getType() {
            return mType;
        }

        public long getmTimestamp() {
            return mTimestamp;
        }
    }

    /**
     * One insertion-sort step: finds the first entry strictly later than the new one and inserts
     * before it, so equal timestamps keep arrival order. Queue times [10, 20, 30] and a new 20:
     * the first later entry is 30 at index 2, giving [10, 20, new 20, 30]. The scan is linear, so
     * queuing n messages takes on the order of n² comparisons.
     */
    private void msgQueueInsert(ListObjects newMsg) {
        boolean isAdded = false;
        int index = 0;
        int size = mEncodeMsgList.size();

        // 找出第一個時間點比新資料晚的位置
        for (int i = 0; i < size; i++) {
            if (newMsg.getmTimestamp() < mEncodeMsgList.get(i).getmTimestamp()) {
                index = i;
                isAdded = true;
                break;
            }
        }

        if (isAdded == false) { // 放在最後
            mEncodeMsgList.add(newMsg);
        } else {    // 依據time stamp插入，後面的資料往後移
            // Shifts by hand: the last entry is duplicated at the end, each entry from index + 1
            // onward is copied one step right, then index is overwritten. With [a, b, c] and index
            // 1: [a, b, c, c], then [a, b, b, c], then [a, new, b, c]. isAdded is only true for a
            // non-empty list, so get(size − 1) is in range.
            mEncodeMsgList.add(mEncodeMsgList.get(size - 1));

            for (int i = size - 1; i > index; i--) {
                mEncodeMsgList.set(i, mEncodeMsgList.get(i - 1));
            }

            mEncodeMsgList.set(index, newMsg);
        }
    }

    /**
     * Maps the SDK exception message by substring, first match wins; a message matching none of
     * the four gives DECODE_ERROR. decode calls it only for failures other than a CRC mismatch.
     */
    public DecodeResult decodeActivityFitErrorType(String errMsg)
    {
        DecodeResult result = DecodeResult.DECODE_ERROR;
        if (errMsg.contains("Unexpected end of input stream")) {
            result = DecodeResult.UNEXPECTED_END_OF_INPUT_STREAM;
        }
        else if (errMsg.contains("Decoder not in correct state")) {
            result = DecodeResult.DECODER_NOT_IN_CORRECT_STATE;
        }
        else if (errMsg.contains("Missing message definition")) {
            result = DecodeResult.MISSING_MESSAGE_DEFINITION;
        }
        else if (errMsg.contains("File is not FIT format")) {
            result = DecodeResult.FILE_IS_NOT_FIT_FORMAT;
        }
        return result;
    }
}
