/*
 * Checks how a host suffix set through the handlers changes the hosts that FavoriteUrlRewriter
 * produces. setUp resets the DomainSuffixManager singleton to an empty suffix so that no test sees
 * another's value. rewrittenHost builds a target from the original URL, fails if rewrite returns
 * false and returns the target's host.
 */
package com.ralbetec.android.story.dynamichost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralbetec.android.base.AppContextHolder;

import okhttp3.HttpUrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DynamicHostSuffixTest {

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        DomainSuffixManager.getInstance().updateSuffix("");
    }

    private static String rewrittenHost(String url) {
        HttpUrl origin = HttpUrl.get(url);
        HttpUrl.Builder target = origin.newBuilder();
        assertTrue(new FavoriteUrlRewriter().rewrite(origin, target));
        return target.build().host();
    }

    @Test
    public void updatedSuffixMovesFavoriteCallsToTheRegionalHost() {
        // Code "0" means the suffix changed; repeating the same suffix gives "1".
        assertEquals("0", new UpdateDynamicHostSuffixHandler().execute("eu").getCode());
        // the same suffix again changes nothing
        assertEquals("1", new UpdateDynamicHostSuffixHandler().execute("eu").getCode());

        // With "eu", the favorite call moves to the suffixed host, while the Album call is also
        // rewritten but goes to the global host instead.
        assertEquals("story-eu.jalnoren.com", rewrittenHost("https://story.jalnoren.com/v3/UserData/AddFavorite"));
        assertEquals("storyglobal.jalnoren.com", rewrittenHost("https://story.jalnoren.com/v3/Album/Get"));
    }

    @Test
    public void emailDomainSwitchLastsForTheRunOnly() {
        new UpdateDynamicHostSuffixHandler().execute("eu");
        // The email-domain switch changes getSuffix to "us" but leaves getDomainSuffix at the "eu"
        // value stored before it.
        assertEquals("0", new SwitchToEmailDomainHandler().execute("us").getCode());

        assertEquals("us", DomainSuffixManager.getInstance().getSuffix());
        assertEquals("eu", DomainSuffixManager.getInstance().getDomainSuffix());
    }

    @Test
    public void cnSuffixKeepsTheDefaultStoryHost() {
        new UpdateDynamicHostSuffixHandler().execute("cn");
        // With "cn", rewrite still returns true but leaves the host unchanged, here for a path
        // that starts with an upper-case V3.
        assertEquals("story.jalnoren.com", rewrittenHost("https://story.jalnoren.com/V3/UserData/GetAudioLikes"));
    }
}
