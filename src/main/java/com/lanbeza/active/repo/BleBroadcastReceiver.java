package com.lanbeza.active.repo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A receiver of BleService's broadcasts that hands them on already parsed: a setting command's
 * reply (SERVICE_SETTING_COMMAND_RETURN, JSON with "cmd") goes to onCommandAck when it is the
 * device's success acknowledgement of a set ("ack" 10) and to onCommandResponse when it carries
 * the values of a get (no "ack"); a finished upload (SERVICE_POST_DATA) goes to onDataPost with
 * its content type. Subclasses override what they need.
 */
public class BleBroadcastReceiver extends BroadcastReceiver {
    public static final String ACTION_SETTING_COMMAND_RETURN = "com.lanbeza.active.SERVICE_SETTING_COMMAND_RETURN";
    public static final String ACTION_POST_DATA = "com.lanbeza.active.SERVICE_POST_DATA";
    public static final String EXTRA_STRING_DATA = "com.lanbeza.active.SERVICE_STRING_EXTRA_DATA";
    public static final String EXTRA_POST_FILE_TYPE = "com.lanbeza.active.SERVICE_POST_FILE_TYPE";
    /** The "ack" value of a set the device carried out (11 is a failure). */
    public static final int ACK_SUCCESS = 10;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case ACTION_SETTING_COMMAND_RETURN: {
                String json = intent.getStringExtra(EXTRA_STRING_DATA);
                if (json == null) {
                    return;
                }
                try {
                    JSONObject data = new JSONObject(json);
                    if (!data.has("cmd")) {
                        return;
                    }
                    int command = data.getInt("cmd");
                    if (data.has("ack")) {
                        if (data.optInt("ack") == ACK_SUCCESS) {
                            onCommandAck(command);
                        }
                    } else {
                        onCommandResponse(command, data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case ACTION_POST_DATA:
                onDataPost(intent.getIntExtra(EXTRA_POST_FILE_TYPE, 0));
                break;
        }
    }

    /** The device carried out the set command with this id. */
    public void onCommandAck(int command) {
    }

    /** The device answered the get command with this id. */
    public void onCommandResponse(int command, JSONObject data) {
    }

    /** An upload of this content type reached the device. */
    public void onDataPost(int dataId) {
    }
}
