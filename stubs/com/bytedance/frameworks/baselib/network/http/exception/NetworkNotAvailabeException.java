// Stand-in for the ByteDance network library's exception (com.bytedance.frameworks.baselib, an
// internal SDK that no registry serves) that a request raises when the device has no network.
package com.bytedance.frameworks.baselib.network.http.exception;

import java.io.IOException;

public class NetworkNotAvailabeException extends IOException {
    public NetworkNotAvailabeException(String message) {
        super(message);
    }
}
