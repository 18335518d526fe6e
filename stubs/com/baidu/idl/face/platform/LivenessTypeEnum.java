// Stand-in for the Baidu face SDK's com.baidu.idl.face.platform.LivenessTypeEnum (the SDK ships as
// vendor AAR files, not from Maven Central): the type of a liveness action. The app only keeps
// lists of it and names no action, so no constants are declared.
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
}
