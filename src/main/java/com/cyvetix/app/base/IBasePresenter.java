/*
 * Presenter contract that observes a LifecycleOwner: onCreate runs on ON_CREATE, onDestroy runs on
 * ON_DESTROY, and onLifecycleChanged runs for every event with the owner and the event.
 */
package com.cyvetix.app.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import mvp.BaseView;

public interface IBasePresenter<V extends BaseView> extends LifecycleObserver {

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    void onCreate(LifecycleOwner owner);

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    void onDestroy(LifecycleOwner owner);

    @OnLifecycleEvent(value = Lifecycle.Event.ON_ANY)
    void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event);

}
