// Stand-in for com.umeng.message.api.UPushThirdTokenCallback (Umeng push is a stand-in here, see
// PushAgent): reports a vendor channel's push token.
package com.umeng.message.api;

public interface UPushThirdTokenCallback {
    void onToken(String type, String token);
}
