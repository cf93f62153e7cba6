/*
 * Each test queues XM responses on a MockWebServer and points XMAdHttpClient at it through a
 * system property. It then initialises a wrapper with a fill of company 1005 and a 200×100 size.
 * The AdContract is a dynamic proxy that logs every callback name into calls and collects the ads
 * passed to onAdLoad into loaded. await pumps the main looper until a condition holds. tearDown
 * clears the property and stops the server.
 */
package com.ralbetec.jalnoren.android.ad.xm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.ralbetec.jalnoren.android.ad.bean.AdBean;
import com.ralbetec.jalnoren.android.ad.bean.AdFillBean;
import com.ralbetec.jalnoren.android.ad.bean.AdParamBean;
import com.ralbetec.jalnoren.android.ad.mvp.AdContract;
import com.ralbetec.jalnoren.android.ad.xm.http.XMAdHttpClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The XM native and banner wrappers on an ad of the XM server that names no show notice URLs.
 */
@RunWith(RobolectricTestRunner.class)
public class XMNativeManagerTest {
    /**
     * JUnit makes a new instance for each test, so the server, the activity and both lists start
     * empty each time.
     */
    private final MockWebServer server = new MockWebServer();
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final List<String> calls = new ArrayList<>();
    private final List<AdBean> loaded = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        // Clearing the property stops a later test in the same JVM from reaching this stopped
        // server.
        System.clearProperty(XMAdHttpClient.BASE_URL_PROPERTY);
        server.shutdown();
    }

    @Test
    public void adWithoutShowNoticeUrlsIsShownInTheList() throws Exception {
        // No container: the native ad is shown on a view the test supplies.
        XMNativeManager manager = load(null);
        await(() -> !loaded.isEmpty());
        manager.showView(loaded.get(0), new View(activity));
        // Being shown marks the ad exposed even though it names no show notice URLs.
        assertTrue(loaded.get(0).isExposed());
    }

    @Test
    public void pictureThatFailsToLoadFailsTheAdAndReleasesItsContainer() throws Exception {
        // The container sits inside a root set as the activity's content, so it is attached as a
        // real ad slot would be.
        RelativeLayout root = new RelativeLayout(activity);
        RelativeLayout container = new RelativeLayout(activity);
        root.addView(container, new RelativeLayout.LayoutParams(200, 100));
        activity.setContentView(root);
        // load queues the ad answer and then a 404. MockWebServer serves queued responses in
        // order, so the second request, the picture, fails.
        load(container);
        await(() -> calls.contains("onAdFailed"));
        // After the failure the container is hidden and emptied.
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void textBannerWithoutShowNoticeUrlsIsShown() throws Exception {
        RelativeLayout container = new RelativeLayout(activity);
        activity.setContentView(container);
        // No imageUrl here, so only one response is queued; the test waits for onAdShow.
        String ad = "{\"metaGroup\":[{\"adTitle\":\"小熊\",\"creativeType\":1}]}";
        server.enqueue(new MockResponse().setBody("{\"errorCode\":\"0\",\"ads\":[" + ad + "]}"));
        // Set before init so the wrapper's request goes to the mock server.
        System.setProperty(XMAdHttpClient.BASE_URL_PROPERTY, server.url("/").toString());
        new XMBannerManager().init(activity, contract(), param(container));
        await(() -> calls.contains("onAdShow"));
    }

    private XMNativeManager load(ViewGroup container) throws Exception {
        // The picture URL points at the same mock server, whose second queued response is the 404.
        String ad = "{\"metaGroup\":[{\"adTitle\":\"小熊\",\"imageUrl\":[\"" + server.url("/picture.png") + "\"]}]}";
        String answer = "{\"errorCode\":\"0\",\"ads\":[" + ad + "]}";
        server.enqueue(new MockResponse().setBody(answer));
        server.enqueue(new MockResponse().setResponseCode(404));
        System.setProperty(XMAdHttpClient.BASE_URL_PROPERTY, server.url("/").toString());
        XMNativeManager manager = new XMNativeManager();
        manager.init(activity, contract(), param(container));
        return manager;
    }

    private AdParamBean param(ViewGroup container) {
        // Place 5 and a 200×100 size, matching the container's layout params in the failure test.
        AdParamBean param = new AdParamBean.Builder().setPlaceId(5).setAdContainerView(container)
                .setWidth(200).setHeight(100).build();
        // fillConfig is itself a JSON string, so its object arrives escaped inside the fill JSON.
        param.setAdFillBean(new Gson().fromJson("{\"fillCompanyID\":1005,\"fillConfig\":\"{}\",\"fillPlaceID\":\"x1\"}",
                AdFillBean.class));
        return param;
    }

    @SuppressWarnings("unchecked")
    private AdContract contract() {
        // Returns null for every call, so only void or reference-returning contract methods can go
        // through this proxy.
        return (AdContract) Proxy.newProxyInstance(AdContract.class.getClassLoader(), new Class<?>[]{AdContract.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    if (method.getName().equals("onAdLoad")) {
                        // args[0] is cast unchecked to the ad list passed to onAdLoad.
                        loaded.addAll((List<AdBean>) args[0]);
                    }
                    return null;
                });
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of 50 ms, about ten seconds. Each round idles the main looper so
        // posted callbacks run.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Fails the test if the condition never held within the rounds.
        assertTrue(done.getAsBoolean());
    }
}
