// Stand-in for Tencent MMKV's log level enum (com.tencent.mmkv.MMKVLogLevel); only the levels the
// app passes to MMKV.setLogLevel.
package com.tencent.mmkv;

/**
 * Only two levels here; MMKV also has LevelDebug, LevelWarning and LevelError.
 */
public enum MMKVLogLevel {
    LevelInfo,
    LevelNone
}
