/*
 * Stand-in for com.garmin.fit.MesgBroadcaster as the FIT SDK fork used by the app has it. It shadows
 * the served class (stubs compile into target/classes, which come before the jars on every class
 * path) and adds what the fork has and the served one lacks: the BrytonLocal3/4/12/14 listeners and
 * clear(). Decoding is done by the served Decode.
 *
 * Like the fork, the typed messages handed to listeners give their field values unscaled, exactly as
 * stored in the file (fit/BrytonActivity applies the FIT scales and offsets itself: distance / 100,
 * altitude / 5 - 500, times / 1000, ...). Listeners added as plain MesgListener get the decoded
 * message as the served SDK gives it.
 */
package com.garmin.fit;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class MesgBroadcaster implements MesgListener {
    private final Decode decode;
    private final List<MesgListener> mesgListeners = new ArrayList<>();
    private final List<FileIdMesgListener> fileIdMesgListeners = new ArrayList<>();
    private final List<RecordMesgListener> recordMesgListeners = new ArrayList<>();
    private final List<EventMesgListener> eventMesgListeners = new ArrayList<>();
    private final List<ActivityMesgListener> activityMesgListeners = new ArrayList<>();
    private final List<LapMesgListener> lapMesgListeners = new ArrayList<>();
    private final List<SessionMesgListener> sessionMesgListeners = new ArrayList<>();
    private final List<BrytonLocal3MesgListener> brytonLocal3MesgListeners = new ArrayList<>();
    private final List<BrytonLocal4MesgListener> brytonLocal4MesgListeners = new ArrayList<>();
    private final List<BrytonLocal12MesgListener> brytonLocal12MesgListeners = new ArrayList<>();
    private final List<BrytonLocal14MesgListener> brytonLocal14MesgListeners = new ArrayList<>();

    public MesgBroadcaster() {
        this(new Decode());
    }

    public MesgBroadcaster(Decode decode) {
        this.decode = decode;
    }

    /**
     * Decodes every FIT file in the stream in turn and broadcasts its messages. Decode errors
     * (FitRuntimeException, with the served SDK's messages) reach the caller.
     */
    public void run(InputStream in) {
        try {
            while (decode.bytesAvailable(in)) {
                decode.read(in, this);
                decode.nextFile();
            }
        } catch (IOException e) {
            // The stream ended or cannot be read any more: nothing left to decode.
        }
    }

    /**
     * Drops every listener, so the broadcaster no longer holds on to them.
     */
    public void clear() {
        mesgListeners.clear();
        fileIdMesgListeners.clear();
        recordMesgListeners.clear();
        eventMesgListeners.clear();
        activityMesgListeners.clear();
        lapMesgListeners.clear();
        sessionMesgListeners.clear();
        brytonLocal3MesgListeners.clear();
        brytonLocal4MesgListeners.clear();
        brytonLocal12MesgListeners.clear();
        brytonLocal14MesgListeners.clear();
    }

    public void addListener(MesgListener listener) {
        mesgListeners.add(listener);
    }

    public void addListener(FileIdMesgListener listener) {
        fileIdMesgListeners.add(listener);
    }

    public void addListener(RecordMesgListener listener) {
        recordMesgListeners.add(listener);
    }

    public void addListener(EventMesgListener listener) {
        eventMesgListeners.add(listener);
    }

    public void addListener(ActivityMesgListener listener) {
        activityMesgListeners.add(listener);
    }

    public void addListener(LapMesgListener listener) {
        lapMesgListeners.add(listener);
    }

    public void addListener(SessionMesgListener listener) {
        sessionMesgListeners.add(listener);
    }

    public void addListener(BrytonLocal3MesgListener listener) {
        brytonLocal3MesgListeners.add(listener);
    }

    public void addListener(BrytonLocal4MesgListener listener) {
        brytonLocal4MesgListeners.add(listener);
    }

    public void addListener(BrytonLocal12MesgListener listener) {
        brytonLocal12MesgListeners.add(listener);
    }

    public void addListener(BrytonLocal14MesgListener listener) {
        brytonLocal14MesgListeners.add(listener);
    }

    @Override
    public void onMesg(Mesg mesg) {
        for (MesgListener listener : mesgListeners) {
            listener.onMesg(mesg);
        }

        switch (mesg.getNum()) {
            case MesgNum.FILE_ID:
                if (!fileIdMesgListeners.isEmpty()) {
                    FileIdMesg fileIdMesg = unscaled(new FileIdMesg(mesg));
                    for (FileIdMesgListener listener : fileIdMesgListeners) {
                        listener.onMesg(fileIdMesg);
                    }
                }
                break;
            case MesgNum.RECORD:
                if (!recordMesgListeners.isEmpty()) {
                    RecordMesg recordMesg = unscaled(new RecordMesg(mesg));
                    for (RecordMesgListener listener : recordMesgListeners) {
                        listener.onMesg(recordMesg);
                    }
                }
                break;
            case MesgNum.EVENT:
                if (!eventMesgListeners.isEmpty()) {
                    EventMesg eventMesg = unscaled(new EventMesg(mesg));
                    for (EventMesgListener listener : eventMesgListeners) {
                        listener.onMesg(eventMesg);
                    }
                }
                break;
            case MesgNum.ACTIVITY:
                if (!activityMesgListeners.isEmpty()) {
                    ActivityMesg activityMesg = unscaled(new ActivityMesg(mesg));
                    for (ActivityMesgListener listener : activityMesgListeners) {
                        listener.onMesg(activityMesg);
                    }
                }
                break;
            case MesgNum.LAP:
                if (!lapMesgListeners.isEmpty()) {
                    LapMesg lapMesg = unscaled(new LapMesg(mesg));
                    for (LapMesgListener listener : lapMesgListeners) {
                        listener.onMesg(lapMesg);
                    }
                }
                break;
            case MesgNum.SESSION:
                if (!sessionMesgListeners.isEmpty()) {
                    SessionMesg sessionMesg = unscaled(new SessionMesg(mesg));
                    for (SessionMesgListener listener : sessionMesgListeners) {
                        listener.onMesg(sessionMesg);
                    }
                }
                break;
            case BrytonLocal3Mesg.MESG_NUM:
                if (!brytonLocal3MesgListeners.isEmpty()) {
                    BrytonLocal3Mesg localMesg = unscaled(new BrytonLocal3Mesg(mesg));
                    for (BrytonLocal3MesgListener listener : brytonLocal3MesgListeners) {
                        listener.onMesg(localMesg);
                    }
                }
                break;
            case BrytonLocal4Mesg.MESG_NUM:
                if (!brytonLocal4MesgListeners.isEmpty()) {
                    BrytonLocal4Mesg localMesg = unscaled(new BrytonLocal4Mesg(mesg));
                    for (BrytonLocal4MesgListener listener : brytonLocal4MesgListeners) {
                        listener.onMesg(localMesg);
                    }
                }
                break;
            case BrytonLocal12Mesg.MESG_NUM:
                if (!brytonLocal12MesgListeners.isEmpty()) {
                    BrytonLocal12Mesg localMesg = unscaled(new BrytonLocal12Mesg(mesg));
                    for (BrytonLocal12MesgListener listener : brytonLocal12MesgListeners) {
                        listener.onMesg(localMesg);
                    }
                }
                break;
            case BrytonLocal14Mesg.MESG_NUM:
                if (!brytonLocal14MesgListeners.isEmpty()) {
                    BrytonLocal14Mesg localMesg = unscaled(new BrytonLocal14Mesg(mesg));
                    for (BrytonLocal14MesgListener listener : brytonLocal14MesgListeners) {
                        listener.onMesg(localMesg);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Makes the message's getters return the values as stored in the file, without the profile's
     * scale and offset. The copy's fields are its own, so the decoded message is left as it was.
     */
    private static <T extends Mesg> T unscaled(T mesg) {
        for (Field field : mesg.fields) {
            field.scale = 1.0;
            field.offset = 0.0;
        }
        return mesg;
    }
}
