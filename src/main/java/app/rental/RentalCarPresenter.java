package app.rental;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.cyvetix.app.base.IBasePresenter;

/**
 * 我的租车Contract协议类
 */
public interface RentalCarPresenter extends IBasePresenter<RentalCarView> {

    /**
     * Presenter对Activity或Fragment生命周期的监听
     * @param owner LifecycleOwner
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    void onLifecycleChanged(@NonNull LifecycleOwner owner,Lifecycle.Event event);

    /**
     * Presenter对Activity或Fragment生命周期的监听
     * @param owner LifecycleOwner
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    void onCreate(@NonNull LifecycleOwner owner);

    /**
     * Presenter对Activity或Fragment生命周期的监听
     * @param owner LifecycleOwner
     */
    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy(@NonNull LifecycleOwner owner);

}
