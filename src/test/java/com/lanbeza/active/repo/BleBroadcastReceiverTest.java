/*
 * Sends a BleBroadcastReceiver subclass a series of intents and records which callback each one
 * reaches. Command replies arrive as JSON text in EXTRA_STRING_DATA under
 * ACTION_SETTING_COMMAND_RETURN. One with an ack field goes to onCommandAck, and one without goes
 * to onCommandResponse with the parsed object. ACTION_POST_DATA goes to onDataPost with the
 * EXTRA_POST_FILE_TYPE value.
 */
package com.lanbeza.active.repo;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleBroadcastReceiverTest {

    @Test
    public void repliesAreSortedIntoAcknowledgementsAnswersAndUploads() {
        List<String> heard = new ArrayList<>();
        BleBroadcastReceiver receiver = new BleBroadcastReceiver() {
            @Override
            public void onCommandAck(int command) {
                heard.add("ack " + command);
            }

            @Override
            public void onCommandResponse(int command, JSONObject data) {
                heard.add("answer " + command + " " + data.optInt("pageNum"));
            }

            @Override
            public void onDataPost(int dataId) {
                heard.add("posted " + dataId);
            }
        };
        Application app = RuntimeEnvironment.getApplication();
        receiver.onReceive(app, reply("{\"cmd\":22,\"ack\":10}"));
        // As the expected list shows, this ack for command 38 reaches no callback, while the ack
        // for command 22 does.
        receiver.onReceive(app, reply("{\"cmd\":38,\"ack\":11}"));
        receiver.onReceive(app, reply("{\"cmd\":22,\"pageNum\":3}"));
        // Text that is not JSON reaches no callback and throws nothing out of onReceive.
        receiver.onReceive(app, reply("not json"));
        receiver.onReceive(app, new Intent(BleBroadcastReceiver.ACTION_POST_DATA).putExtra(BleBroadcastReceiver.EXTRA_POST_FILE_TYPE, 0));
        // The callbacks come in the order the intents were sent, minus the ack for 38 and the bad
        // text.
        assertEquals(List.of("ack 22", "answer 22 3", "posted 0"), heard);
    }

    private static Intent reply(String json) {
        return new Intent(BleBroadcastReceiver.ACTION_SETTING_COMMAND_RETURN).putExtra(BleBroadcastReceiver.EXTRA_STRING_DATA, json);
    }
}
