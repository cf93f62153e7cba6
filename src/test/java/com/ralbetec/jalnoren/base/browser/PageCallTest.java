package com.ralbetec.jalnoren.base.browser;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.route3.RouteDispatcher;
import app.route3.RouteRequest;

/** A page's call that is no kidsapp link, or whose parameters are no JSON, is answered as such and reaches no handler. */
@RunWith(RobolectricTestRunner.class)
public class PageCallTest {

    @Test
    public void badLinksAndBadParametersAreAnsweredWithoutAHandler() throws Exception {
        RouteDispatcher.getInstance().addHandler(new BuguJsBridge());

        assertEquals(3, code("https://page.example/bugu/paySuccess?{}"));
        assertEquals(3, code("kidsapp://bugu?{}"));
        assertEquals(3, code("kidsapp:///paySuccess?{}"));
        assertEquals(2, code("kidsapp://bugu/paySuccess?channel=Alipay"));
        assertEquals(1, code("kidsapp://bugu/shareAddWechatImage?{\"shareImageUrl\":\"https://img.example/a.png\"}"));
    }

    private static int code(String call) throws Exception {
        return new JSONObject(new RouteRequest("https://page.example/").route(call).toJson3()).getInt("code");
    }
}
