/*
 * Presenter contract for the problem screen, bound to ProblemView; the OnLifecycleEvent
 * annotations let a lifecycle observer deliver every event to onLifecycleChanged, and create and
 * destroy to their own callbacks.
 */
package app.problem;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.cyvetix.app.base.IBasePresenter;

public interface ProblemPresenter extends IBasePresenter<ProblemView> {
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
