package com.ralbetec.android.protocollibrary;

/**
 * Given by a caller of BBProtocolLibraryManager.analysisUrlAndExecProtocoll that wants to follow
 * a protocol's handling; the manager takes it but hands nothing to it yet.
 */
public interface ProtocolCallback {
}
