// Stand-in for com.umeng.message.api.UPushRegisterCallback, which com.umeng.umsdk:push:6.0.1 (the
// only version Maven Central serves) does not contain. It is the served IUmengRegisterCallback
// (onSuccess(deviceToken), onFailure(code, desc)) under the newer name, so PushAgent.register
// accepts it.
package com.umeng.message.api;

import com.umeng.message.IUmengRegisterCallback;

public interface UPushRegisterCallback extends IUmengRegisterCallback {
}
