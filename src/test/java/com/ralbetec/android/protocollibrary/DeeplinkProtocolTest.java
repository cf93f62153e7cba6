/*
 * Feeds protocol URLs to BBProtocolLibraryManager.analysisUrlAndExecProtocoll with a proxy
 * IDeeplinkProtocolInterface that records each call as the method name followed by its arguments,
 * and checks which method each URL reaches. The proxy returns false from boolean methods and null
 * from all others, and it keeps the callback passed to parentCheck so that a test can complete the
 * check itself.
 */
package com.ralbetec.android.protocollibrary;

import static org.junit.Assert.assertEquals;

import app.callback.ActionCallback;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Protocol URLs as the web pages send them, run by BBProtocolLibraryManager. */
@RunWith(RobolectricTestRunner.class)
public class DeeplinkProtocolTest {
    private final List<String> calls = new ArrayList<>();
    private ActionCallback parentCheckCallback;

    private final IDeeplinkProtocolInterface idpi = (IDeeplinkProtocolInterface) Proxy.newProxyInstance(
            IDeeplinkProtocolInterface.class.getClassLoader(), new Class<?>[]{IDeeplinkProtocolInterface.class},
            (proxy, method, args) -> {
                if (method.getName().equals("parentCheck")) {
                    // The recorded call shows parentCheck's arguments as title, callback, message
                    // and check type, so the callback is at index 1.
                    parentCheckCallback = (ActionCallback) args[1];
                }
                // Arrays.toString prints an empty-string argument as nothing between two commas,
                // which is why the expected strings contain ", , ".
                calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                return method.getReturnType() == boolean.class ? false : null;
            });

    @Test
    public void shareProtocolGoesToOnShare() {
        BBProtocolLibraryManager.analysisUrlAndExecProtocoll(
                "bbprotocol://app?Client=share&Type=wx&Image=i.png&Url=https%3A%2F%2Fs.example%2Fa&Title=T&Describe=D", idpi);
        // The Url value arrives percent-decoded, and the three parameters the URL leaves out
        // arrive as two empty strings and false.
        assertEquals(List.of("onShare[wx, i.png, https://s.example/a, T, D, , , false]"), calls);
    }

    @Test
    public void malformedAndUnknownProtocolsAreReported() {
        // A URL with no query and a URL with no Client parameter both count as analysis errors,
        // while an unknown Client value is reported separately.
        BBProtocolLibraryManager.analysisUrlAndExecProtocoll("bbprotocol://app", idpi);
        BBProtocolLibraryManager.analysisUrlAndExecProtocoll("bbprotocol://app?Type=x", idpi);
        BBProtocolLibraryManager.analysisUrlAndExecProtocoll("bbprotocol://app?Client=teleport", idpi);
        assertEquals(List.of("protocolAnalysisError[bbprotocol://app]", "protocolAnalysisError[bbprotocol://app?Type=x]",
                "unknowClientProtocol[bbprotocol://app?Client=teleport]"), calls);
    }

    @Test
    public void parentCheckedProtocolRunsOnlyAfterTheCheckPasses() {
        String url = "bbprotocol://app?Client=vippackage&PackageID=7&ParentCheckType=math&ParentCheckMessage=ask&Title=VIP";
        BBProtocolLibraryManager.analysisUrlAndExecProtocoll(url, idpi);
        // Only parentCheck runs at first, with Title, the callback, ParentCheckMessage and
        // ParentCheckType; the vippackage action is held back.
        assertEquals(List.of("parentCheck[VIP, " + parentCheckCallback + ", ask, math]"), calls);

        calls.clear();
        // Completing the check runs the held action with PackageID 7 and an empty string for each
        // of the four parameters the URL did not give.
        parentCheckCallback.onSuccess();
        assertEquals(List.of("vipPackage[7, , , , ]"), calls);
    }
}
