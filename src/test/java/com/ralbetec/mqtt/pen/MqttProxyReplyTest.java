/*
 * Tests how MqttProxy matches incoming device messages to a pending command. Before each test a
 * play-control command (operation 5) is published to device S1 through a connect client that
 * answers true to every boolean method and null to all others. Its callback records each result
 * payload and names the event it waits for. The reply helper builds a device message that carries
 * the request's own token and a play-info param under a chosen event ID. Each test delivers one
 * reply through onMessageArrived, then idles the main looper past the timeout to see whether a
 * further result arrives.
 */
package com.ralbetec.mqtt.pen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralbetec.ccc.mqtt.base.Payload;
import com.ralbetec.ccc.mqtt.connect.IConnectClient;
import com.ralbetec.mqtt.pen.param.AudioPlayCtrRequest;
import com.ralbetec.mqtt.pen.param.AudioPlayInfoResponse;
import com.ralbetec.mqtt.pen.param.FileInfoBuilder;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.keys.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The device's replies reach the command that waits for them: by the request's token and the awaited
 * event, with the param read as that event's type; a reply under another event leaves the command to its
 * timeout, which answers null.
 */
@RunWith(RobolectricTestRunner.class)
public class MqttProxyReplyTest {

    private final List<Payload> results = new ArrayList<>();
    private MqttProxy proxy;
    private Payload request;

    @Before
    public void sendPlayCommand() {
        PenConfigStore.Accessor.applyMqttConfig(new MqttConfig("app-1", "product-1", 0));
        // A dynamic proxy stands in for the client, so every boolean check the proxy makes on it
        // comes out true and no broker is involved.
        IConnectClient connected = (IConnectClient) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IConnectClient.class},
                (self, method, args) -> method.getReturnType() == boolean.class ? Boolean.TRUE : null);
        proxy = new MqttProxy(connected, null);
        // The tests idle the looper for 2 s, which is past this 1000 ms timeout.
        proxy.setTimeout(1000);
        AudioPlayCtrRequest next = new AudioPlayCtrRequest();
        next.operation = 5;
        request = new Payload.EventBuilder<AudioPlayCtrRequest>().setEventID("CTR_AUDIO_PLAYINFO").setParam(next).build();
        proxy.publishByProduct("S1", request, new MqttProxy.MqttCallback() {
            @Override
            public String getTag() {
                return "CTR_AUDIO_PLAYINFO";
            }

            @Override
            public void onResult(Payload payload, FileInfoBuilder builder) {
                results.add(payload);
            }

            @Override
            public String getEventId() {
                return "EVENT_AUDIO_PLAYINFOCHANGED";
            }
        });
    }

    /**
     * The token is copied from the built request, so the two tests' replies differ only in their
     * event ID.
     */
    private Payload reply(String eventId) {
        return JsonUtils.fromJson("{\"deviceID\":\"S1\",\"data\":[{\"eventID\":\"" + eventId + "\",\"token\":\""
                + request.getData().get(0).getToken() + "\",\"resultCode\":\"0\",\"param\":"
                + "{\"audios\":[\"2001\",\"2002\"],\"currentIndex\":1,\"currentAudio\":\"2002\",\"state\":6}}]}", Payload.class);
    }

    @Test
    public void replyWithTheTokenAndEventReachesTheCommandTyped() {
        proxy.onMessageArrived("app/speaker/GID_SPEAKER@@@S1", 0L, reply("EVENT_AUDIO_PLAYINFOCHANGED"));

        assertEquals(1, results.size());
        // The param is read as AudioPlayInfoResponse; state 6 and current audio 2002 come from the
        // reply JSON.
        AudioPlayInfoResponse info = results.get(0).getFirstParam();
        assertEquals(6, info.state);
        assertEquals("2002", info.currentAudio);
        // Idling past the timeout shows that an answered command gets no second, timed-out result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, results.size());
    }

    @Test
    public void replyUnderAnotherEventLeavesTheCommandToItsTimeout() {
        // The token matches but GET_AUDIO_PLAYINFO is not the awaited event, so nothing is
        // delivered yet.
        proxy.onMessageArrived("app/speaker/GID_SPEAKER@@@S1", 0L, reply("GET_AUDIO_PLAYINFO"));
        assertTrue(results.isEmpty());

        // Once the timeout runs on the main looper, the callback gets exactly one result, and it
        // is null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, results.size());
        assertNull(results.get(0));
    }
}
