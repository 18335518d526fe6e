// Stand-in for com.umeng.message.api.UPushThirdTokenCallback, which com.umeng.umsdk:push:6.0.1 (the
// only version Maven Central serves) does not contain: reports a vendor channel's push token.
package com.umeng.message.api;

public interface UPushThirdTokenCallback {
    void onToken(String type, String token);
}
