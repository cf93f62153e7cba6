/*
 * Checks the caching that RxCachePolicies.applyCachePolicy composes onto an Observable, per
 * CacheMode and key. Each call builds a fresh stream, and answers kept under a key carry over from
 * one call to the next. FIRSTREMOTE passes the upstream answer on and keeps it. Later, under the
 * same key, it turns an upstream error into that kept answer. CACHEANDREMOTEDISTINCT emits the
 * kept answer first and then the upstream one, but only if the two differ.
 */
package com.ralbetec.jalnoren.network;

import static org.junit.Assert.assertEquals;

import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.AppContextHolder;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import cache.CacheMode;
import io.reactivex.Observable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cache modes that the request screens ask RxCachePolicies for. */
@RunWith(RobolectricTestRunner.class)
public class RxCachePoliciesTest {

    /**
     * An anonymous TypeToken subclass keeps the List<String> type argument that erasure would
     * drop; it is handed to every call as the type of the kept answer.
     */
    private final Type type = new TypeToken<List<String>>() { }.getType();

    @Before
    public void setUp() {
        // Runs before each test so that code reaching the app context through AppContextHolder
        // finds the Robolectric application.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void firstRemoteKeepsTheAnswerAndFallsBackToItWhenTheServerFails() {
        String key = "http://localhost/v2/album/1";
        Observable.just(List.of("fresh"))
                .compose(RxCachePolicies.<List<String>>applyCachePolicy(CacheMode.FIRSTREMOTE, key, 0, type))
                .test().assertValue(List.of("fresh"));

        // Same key as the successful call above, so the IOException is replaced by the list kept
        // there.
        Observable.<List<String>>error(new IOException("offline"))
                .compose(RxCachePolicies.<List<String>>applyCachePolicy(CacheMode.FIRSTREMOTE, key, 0, type))
                .test().assertValue(List.of("fresh"));

        // No answer was ever kept under this key, so the IOException reaches the subscriber
        // unchanged.
        Observable.<List<String>>error(new IOException("offline"))
                .compose(RxCachePolicies.<List<String>>applyCachePolicy(CacheMode.FIRSTREMOTE, "http://localhost/none", 0, type))
                .test().assertError(IOException.class);
    }

    @Test
    public void cacheAndRemoteDistinctShowsTheKeptAnswerFirstAndSkipsAnUnchangedOne() {
        String key = "http://localhost/v2/home";
        Observable.just(List.of("a"))
                .compose(RxCachePolicies.<List<String>>applyCachePolicy(CacheMode.CACHEANDREMOTE, key, 0, type))
                .test().assertValues(List.of("a"));

        // The upstream list equals the one just kept, so the kept copy is emitted once and the
        // unchanged one is skipped.
        Observable.just(List.of("a"))
                .compose(RxCachePolicies.<List<String>>applyCachePolicy(CacheMode.CACHEANDREMOTEDISTINCT, key, 0, type))
                .test().assertValues(List.of("a"));

        List<List<String>> seen = Observable.just(List.of("b"))
                .compose(RxCachePolicies.<List<String>>applyCachePolicy(CacheMode.CACHEANDREMOTEDISTINCT, key, 0, type))
                .toList().blockingGet();
        // With a changed upstream list, both come out in order: the kept list first, then the new
        // one.
        assertEquals(List.of(List.of("a"), List.of("b")), seen);
    }
}
