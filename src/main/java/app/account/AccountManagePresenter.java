/*
 * Binds a presenter to AccountManageView and re-declares its base lifecycle hooks with
 * OnLifecycleEvent annotations so that an implementation registered as an observer receives them.
 */
package app.account;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.cyvetix.app.base.IBasePresenter;

public interface AccountManagePresenter extends IBasePresenter<AccountManageView> {

    /**
     * Fires on every lifecycle event, including create and destroy.
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event);

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate(LifecycleOwner owner);

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy(LifecycleOwner owner);
}
