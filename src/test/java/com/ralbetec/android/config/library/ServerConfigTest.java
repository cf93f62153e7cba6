/*
 * Runs BBConfig's config request against a canned JSON reply and checks how the result is parsed,
 * reported and stored. The nested interceptor is added to the shared ApiClient in setUp and
 * answers requests to the config host with the static body, so each test assigns ConfigServer.body
 * before calling request(). request() blocks the test thread on a latch that onVersionData or
 * onError counts down, while onSuccess only records the map, so the success test relies on
 * onSuccess having run before the latch opens. The parsed items are then read back through
 * BBConfig, the database and GlobalConfigDataProvider.
 */
package com.ralbetec.android.config.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import app.config3.VersionCallback;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.businessconfig.GlobalConfigDataProvider;
import com.ralbetec.android.config.library.bean.ConfigDataProcessV2;
import com.ralbetec.android.config.library.bean.ServerCommonBean;
import com.ralbetec.android.config.library.bean.VerData;
import com.ralbetec.android.db.DatabaseManager;
import com.ralbetec.jalnoren.network.ApiClient;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The server config as the home screen requests it through BBConfig. */
@RunWith(RobolectricTestRunner.class)
public class ServerConfigTest {
    /** The config host: answers with {@link #body}; other requests pass on (the client is shared). */
    static final class ConfigServer implements Interceptor {
        /**
         * Volatile so that a body written on the test thread is seen by whichever thread runs the
         * intercepted call.
         */
        static volatile String body;

        @Override
        public Response intercept(Chain chain) throws java.io.IOException {
            // The host match is exact, so a subdomain of the config host is passed on to the real
            // chain.
            if (!chain.request().url().host().equals("api-config.example")) {
                return chain.proceed(chain.request());
            }
            // Builds a 200 reply with the request attached, so the network is never reached for
            // the config host.
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(body, MediaType.get("application/json"))).build();
        }
    }

    /**
     * Each item's data field is a JSON document carried as a string, so its quotes are escaped
     * twice: \\\" in the source becomes \" in the reply. Only updateConfig is named in statCodes,
     * the gray item has percentValue 100, and the two tableScreenConfig items differ only in
     * tableID and tableScreenType 1 and 3.
     */
    private static final String CONFIG = "{\"code\":\"0\",\"success\":true,\"data\":{\"configData\":{"
            + "\"updateConfig\":[{\"configID\":11,\"configVerID\":2,\"startTime\":100,\"endTime\":200,"
            + "\"data\":\"{\\\"updateTitle\\\":\\\"v2\\\",\\\"targetUpdateVersion\\\":200,"
            + "\\\"buttonList\\\":[{\\\"actionCode\\\":\\\"SoftUpdate\\\",\\\"isShow\\\":1}]}\"}],"
            + "\"grayReleaseConfig\":[{\"configID\":12,\"configVerID\":1,\"isPercent\":1,\"percentValue\":100,"
            + "\"data\":\"{\\\"showPersent\\\":30}\"}],"
            + "\"tableScreenConfig\":[{\"configID\":13,\"data\":\"{\\\"tableID\\\":\\\"home\\\",\\\"tableScreenType\\\":1}\"},"
            + "{\"configID\":14,\"data\":\"{\\\"tableID\\\":\\\"distance\\\",\\\"tableScreenType\\\":3}\"}]},"
            + "\"statData\":{\"statCodes\":[\"updateConfig\"]},\"verData\":{\"isRelease\":1}}}";

    /**
     * Counts down once, for whichever of onVersionData or onError arrives first; JUnit builds a
     * new test instance per test, so each test gets a fresh latch.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    private Map<String, CopyOnWriteArrayList<ServerCommonBean>> received;
    private VerData verData;
    private String error;

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // Every ConfigServer instance reads the same static body, so it does not matter which
        // added interceptor answers a request.
        ApiClient.getInstance().addInterceptor(new ConfigServer());
        // package type 1, release, percentage decisions kept in the database
        BBConfig.getInstance().initModuleApp(1, false, true);
    }

    private void request() throws InterruptedException {
        BBConfig.getInstance().request(new VersionCallback<Map<String, CopyOnWriteArrayList<ServerCommonBean>>>() {
            @Override
            public void onSuccess(Map<String, CopyOnWriteArrayList<ServerCommonBean>> result) {
                received = result;
            }

            @Override
            public void onVersionData(VerData data) {
                verData = data;
                done.countDown();
            }

            @Override
            public void onError(String msg) {
                error = msg;
                done.countDown();
            }
        });
        // Bounds the wait at ten seconds, so a request that never calls onVersionData or onError
        // fails here instead of hanging the run.
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void fetchedConfigIsParsedAndPercentDecisionsAreKept() throws InterruptedException {
        ConfigServer.body = CONFIG;
        request();

        assertNull(error);
        assertEquals(1, verData.getIsRelease());
        assertTrue(received.containsKey("updateConfig"));
        assertEquals("v2", BBConfig.getInstance().getUpdateConfig().getUpdateTitle());
        // startTime 100 comes from the item wrapper rather than from the inner data string, so the
        // wrapper's fields end up on the same parsed bean as the inner ones.
        assertEquals(100, BBConfig.getInstance().getUpdateConfig().getStartTime());
        assertEquals("SoftUpdate", BBConfig.getInstance().getUpdateConfig().getButtonList().get(0).getActionCode());
        // 30 is read from the inner data's showPersent, while the wrapper's percentValue 100
        // drives the show decision checked below.
        assertEquals(30, BBConfig.getInstance().getGrayReleaseConfig().getShowPersent());

        // only the keys named in statData are reported
        assertTrue(received.get("updateConfig").get(0).isTargetReported());
        ServerCommonBean gray = received.get("grayReleaseConfig").get(0);
        assertFalse(gray.isTargetReported());
        // a 100 % item is always shown, and the decision is stored for its version
        assertTrue(gray.isShowData());
        // The decision for configID 12 is stored as one ConfigDataProcessV2 row carrying isShow 1
        // and the item's configVerID of 1.
        List<ConfigDataProcessV2> stored = DatabaseManager.where("configID = ?", "12").find(ConfigDataProcessV2.class);
        assertEquals(1, stored.size());
        assertEquals(1, stored.get(0).getIsShow());
        assertEquals(1, stored.get(0).getConfigVerID());

        // the business config reads the same items, each screen picking its own type
        GlobalConfigDataProvider.getInstance().loadSucceedAndInitData();
        assertEquals("home", GlobalConfigDataProvider.getInstance().getTableScreenConfigBean().getTableID());
        assertEquals("distance", GlobalConfigDataProvider.getInstance().getDistanceTableScreenConfigBean().getTableID());
    }

    @Test
    public void emptyConfigClearsWhatWasThere() throws InterruptedException {
        // code is "0" but there is no success flag and configData is empty; the message text
        // becomes onError's argument.
        ConfigServer.body = "{\"code\":\"0\",\"message\":\"no config\",\"data\":{\"configData\":{}}}";
        request();

        assertEquals("no config", error);
        // After the empty reply, both getters return null rather than values from an earlier
        // fetch.
        assertNull(BBConfig.getInstance().getConfig());
        assertNull(BBConfig.getInstance().getUpdateConfig());
    }

    @Test
    public void audioBgListsWithSpacesOrTextOrNoneAreReadWithoutThrowing() throws InterruptedException {
        // tipIndexList has a space after its comma, productorList is the current Build.BRAND and
        // romVerList holds "all" plus the current SDK_INT, so the entry is built to match the
        // Robolectric device; statCodes is empty.
        ConfigServer.body = "{\"code\":\"0\",\"success\":true,\"data\":{\"configData\":{\"otherConfig\":[{\"configID\":15,"
                + "\"data\":\"{\\\"audioBgConfig\\\":{\\\"tipIndexList\\\":\\\"1, 3\\\",\\\"productorList\\\":\\\"" + Build.BRAND
                + "\\\",\\\"romVerList\\\":\\\"all, " + Build.VERSION.SDK_INT + "\\\",\\\"showTitle\\\":\\\"t\\\",\\\"h5Url\\\":\\\"u\\\"}}\"}]},"
                + "\"statData\":{\"statCodes\":[]},\"verData\":{\"isRelease\":1}}}";
        request();

        GlobalConfigDataProvider.getInstance().loadSucceedAndInitData();
        // Index 3 is found even though it is written as " 3" with a leading space in the list.
        assertEquals("t", GlobalConfigDataProvider.getInstance().getAudioBgConfig(3).getShowTitle());
        // a list the server left out matches nothing
        GlobalConfigDataProvider.getInstance().getOtherConfig().getAudioBgConfigBean().setRomVerList(null);
        // The bean is changed in place through getOtherConfig, so this lookup sees the null list
        // without another request and returns null instead of throwing.
        assertNull(GlobalConfigDataProvider.getInstance().getAudioBgConfig(3));
    }
}
