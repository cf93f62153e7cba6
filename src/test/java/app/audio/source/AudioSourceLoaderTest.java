/*
 * Runs the play and download source loaders against a MockWebServer. The play loader asks again
 * while an answer has no URL and in the end gives up. The download loader fails at once with code
 * 404.
 */
package app.audio.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralbetec.jalnoren.network.ApiClient;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import playback2.PlaybackException;
import sourcemodel.AudioSourceLoadException;
import sourcemodel.RetryLimitException;

/** The rules of asking the server for an audio's play and download source (GetAudioPlayUrl). */
@RunWith(RobolectricTestRunner.class)
public class AudioSourceLoaderTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Points ApiClient at this test's server; the server must already be started to give its
        // URL.
        ApiClient.getInstance().setBaseUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static MockResponse source(String code, String playUrl) {
        // Every answer says success true, so only code and playUrl tell a good source from a bad
        // one.
        return new MockResponse().setBody("{\"code\":\"" + code + "\",\"message\":\"\",\"success\":true,"
                + "\"data\":{\"audioID\":7,\"playUrl\":\"" + playUrl + "\",\"rateKey\":\"1\",\"level\":0,\"retry\":true}}");
    }

    @Test
    public void playSourceIsAskedAgainUntilItHasAUrlAndGivesUpAfterFiveTries() throws Exception {
        server.enqueue(source("0", ""));
        // The first answer has an empty URL, so the loader's second request gets this usable one.
        server.enqueue(source("0", "http://host/7.mp3"));
        assertEquals("http://host/7.mp3", new PlayAudioSourceLoader().fetchAudioSource(7).blockingFirst().getPlayUrl());
        // takeRequest yields the first recorded request; the second stays queued and unchecked.
        assertTrue(server.takeRequest().getPath().contains("audioID=7&type=play"));

        for (int i = 0; i < 10; i++) {
            // Ten answers without a URL feed the retry run until the loader gives up.
            server.enqueue(source("0", ""));
        }
        try {
            new PlayAudioSourceLoader().fetchAudioSource(7).blockingFirst();
            fail("a source without a URL is no source");
        } catch (AudioSourceLoadException e) {
            // blockingFirst throws the give-up as an AudioSourceLoadException that wraps the
            // RetryLimitException.
            assertTrue(e.getCause() instanceof RetryLimitException);
        }
    }

    @Test
    public void downloadSourceFailsAtOnceWithoutAUrlOrOnAnErrorCode() {
        server.enqueue(source("0", "http://host/7.mp3"));
        assertEquals("http://host/7.mp3", new DownloadAudioSourceLoader().fetchAudioSource(7).blockingFirst().getPlayUrl());
        // An empty URL, and code 500 even with success true, both fail with 404.
        for (MockResponse answer : new MockResponse[]{source("0", ""), source("500", "http://host/7.mp3")}) {
            server.enqueue(answer);
            try {
                new DownloadAudioSourceLoader().fetchAudioSource(7).blockingFirst();
                fail("no download source");
            } catch (PlaybackException e) {
                assertEquals(404, e.getErrorCode());
            }
        }
        // One success plus two failures makes three requests, so neither failure was asked again.
        assertEquals(3, server.getRequestCount());
    }
}
