/*
 * Points ApiClient at a MockWebServer that is started before each test and shut down after it,
 * then creates the Api interface through the client and checks how answers reach two kinds of
 * callback. Outcome, an app.netmonitor2 ResponseCallback, keeps what onData and onError received
 * and opens its latch in onAfter; request() subscribes one to item() and waits for it. A body
 * reaches onData even when success is false, while an HTTP error, bad JSON or an unreachable
 * server reaches onError with a client code. The presenter-style ResponseCallback instead sends a
 * failed answer to onError. The last test checks that the ProductID header comes only with the
 * annotated method.
 */
package com.ralbetec.jalnoren.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ralbetec.jalnoren.base.header.StoryBusinessXXTeaHeader;
import com.ralbetec.jalnoren.base.response.ResponseWrapper;
import com.ralbetec.jalnoren.core.network.NetworkError;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import app.device2.TimeUtils2;

import errors.ApiError;
import io.reactivex.Observable;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.http.GET;
import retrofit2.http.Headers;

/** Requests made through ApiClient against a local server, and how the callbacks report their outcome. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /**
     * Three calls to the same item path. They differ only in the wrapper type of the answer or in
     * the Headers annotation, so each test picks the variant it needs.
     */
    interface Api {
        @GET("item")
        Observable<ApiResponse<String>> item();

        @GET("item")
        Observable<ResponseWrapper<String>> wrapped();

        /**
         * The header value is a constant of StoryBusinessXXTeaHeader. Requests from this method
         * are expected to carry ProductID, while item() requests are not.
         */
        @Headers(StoryBusinessXXTeaHeader.BUSINESS_XXTEA_HEAD_STR)
        @GET("item")
        Observable<ApiResponse<String>> signed();
    }

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own server with
     * an empty response queue.
     */
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // The client's base URL is the server root, so the relative path item resolves to /item on
        // this server.
        ApiClient.getInstance().setBaseUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** What one app.netmonitor2 callback was given. */
    private static final class Outcome extends app.netmonitor2.ResponseCallback<String> {
        /**
         * The checks read data and error only after this latch opens, so they depend on onAfter
         * coming after onData or onError.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * The AtomicReferences carry values set on the callback's thread over to the test thread,
         * which reads them after await.
         */
        final AtomicReference<ApiResponse<String>> data = new AtomicReference<>();
        final AtomicReference<ApiError> error = new AtomicReference<>();

        @Override
        public void onData(ApiResponse<String> response) {
            data.set(response);
        }

        @Override
        public void onError(ApiError apiError) {
            error.set(apiError);
        }

        @Override
        public void onAfter() {
            done.countDown();
        }

        Outcome await() throws InterruptedException {
            // A callback that never reaches onAfter fails the test after 10 seconds instead of
            // leaving it hanging.
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    private Outcome request() throws InterruptedException {
        Outcome outcome = new Outcome();
        ApiClient.getInstance().create(Api.class).item().subscribe(outcome);
        return outcome.await();
    }

    @Test
    public void everyAnswerGoesToOnDataAFailedOneWithTheServersCode() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":\"hello\"}"));
        Outcome ok = request();
        assertEquals("hello", ok.data.get().getData());
        assertNull(ok.error.get());

        // A body with success false is still an answer: it arrives in onData carrying the server's
        // code, and onError is not called.
        server.enqueue(new MockResponse().setBody("{\"code\":\"No_Account\",\"message\":\"no\",\"success\":false}"));
        Outcome refused = request();
        assertFalse(refused.data.get().isSuccess());
        assertEquals("No_Account", refused.data.get().getCode());
        assertNull(refused.error.get());
    }

    @Test
    public void requestsWithoutAnAnswerMapToClientCodes() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        // An HTTP 500 status maps to CODE_HTTP, and a 200 whose body is not valid JSON maps to
        // CODE_PARSE.
        assertEquals(ApiError.CODE_HTTP, request().error.get().code);

        server.enqueue(new MockResponse().setBody("{not json"));
        assertEquals(ApiError.CODE_PARSE, request().error.get().code);

        // Shutting the server down before the request leaves nothing listening at the base URL, so
        // the connection fails and the error carries CODE_NETWORK.
        server.shutdown();
        ApiError down = request().error.get();
        assertEquals(ApiError.CODE_NETWORK, down.code);
    }

    @Test
    public void presenterCallbackSendsFailedAnswersToOnError() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"Login\",\"message\":\"login first\",\"success\":false}"));
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<NetworkError> error = new AtomicReference<>();
        AtomicReference<ResponseWrapper<String>> success = new AtomicReference<>();
        ApiClient.getInstance().create(Api.class).wrapped().subscribe(new com.ralbetec.jalnoren.base.http.ResponseCallback<String>() {
            @Override
            public void onSuccess(ResponseWrapper<String> response) {
                success.set(response);
            }

            @Override
            public void onError(NetworkError networkError) {
                error.set(networkError);
            }

            @Override
            public void onFinish() {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // This callback keeps failed answers out of onSuccess. The server's code and message
        // arrive on the NetworkError instead.
        assertNull(success.get());
        assertEquals("Login", error.get().code);
        assertEquals("login first", error.get().getErrorMessage());
    }

    @Test
    public void aRequestCarriesTheHeadersOfTheClassItsDynamicHeaderNames() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":\"x\"}"));
        Outcome outcome = new Outcome();
        ApiClient.getInstance().create(Api.class).signed().subscribe(outcome);
        outcome.await();
        // takeRequest returns requests in the order the server received them, waiting up to 10
        // seconds, so this is the signed() request.
        RecordedRequest sent = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals(String.valueOf(TimeUtils2.getProductID()), sent.getHeader("ProductID"));

        server.enqueue(new MockResponse().setBody("{\"code\":\"0\",\"success\":true,\"data\":\"x\"}"));
        request();
        // The plain item() request, sent second, carries no ProductID. The header therefore comes
        // from the signed() annotation and is not added to every request by the client.
        assertNull(server.takeRequest(10, TimeUnit.SECONDS).getHeader("ProductID"));
    }
}
