package app.network2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The client cache sign: what a response signs is sent back with the next request of the same key. */
@RunWith(RobolectricTestRunner.class)
public class SpecialCacheInterceptorTest {

    private final MockWebServer server = new MockWebServer();
    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new SpecialCacheInterceptor()).build();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private String signSentWith(String path) throws Exception {
        client.newCall(new Request.Builder().url(server.url(path)).build()).execute().close();
        return server.takeRequest().getHeader("Client_Cache_Sign");
    }

    @Test
    public void signedResponseSignsTheNextRequestOfTheSameQuery() throws Exception {
        server.enqueue(new MockResponse().setHeader("Client_Cache", "true").setHeader("Client_Cache_Sign", "s1"));
        server.enqueue(new MockResponse());
        server.enqueue(new MockResponse());

        assertNull(signSentWith("/list?b=2&a=1"));
        // the key holds the query sorted, so the order of the parameters doesn't matter
        assertEquals("s1", signSentWith("/list?a=1&b=2"));
        assertNull(signSentWith("/list?a=1&b=3"));
    }
}
