/*
 * Base presenter that gives subclasses two ways to stop RxJava work when the view goes away: an
 * AutoDispose converter built from the view's lifecycle, and a CompositeDisposable cleared in
 * onDestroy. The view reference is public and can be swapped with attachView; bindLifecycle reads
 * it each time it is called.
 */
package com.cyvetix.app.base;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import mvp.BaseView;

/**
 * Presenter base. It holds the view it is given and, as a lifecycle observer of that view, ties
 * its subscriptions to the view's lifecycle: a stream passed through .to(bindLifecycle()) (or any
 * of its aliases) is disposed when the view reaches ON_DESTROY, and so is every disposable handed
 * to addDisposable. The view must be the activity or fragment itself (a LifecycleOwner).
 */
public class BaseRxPresenter<V extends BaseView> implements IBasePresenter<V> {

    public V view;

    public CompositeDisposable compositeDisposable = new CompositeDisposable();

    public BaseRxPresenter(V view) {
        this.view = view;
    }

    public void attachView(V view) {
        this.view = view;
    }

    public V getView() {
        return view;
    }

    /**
     * For .to(...): the stream is disposed on the view's ON_DESTROY.
     */
    public <T> AutoDisposeConverter<T> bindLifecycle() {
        // Casts the current view to LifecycleOwner, so a view that is not one throws a
        // ClassCastException here.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view, Lifecycle.Event.ON_DESTROY));
    }

    /**
     * This method and the three after it return exactly what bindLifecycle returns.
     */
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return bindLifecycle();
    }

    public <T> AutoDisposeConverter<T> bindToLifecycle() {
        return bindLifecycle();
    }

    public <T> AutoDisposeConverter<T> getAutoDisposeConverter() {
        return bindLifecycle();
    }

    public <T> AutoDisposeConverter<T> getScopeProvider() {
        return bindLifecycle();
    }

    /**
     * Kept until the view is destroyed, then disposed.
     */
    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // clear disposes every added disposable but leaves the composite usable, so disposables
        // added later are still tracked.
        compositeDisposable.clear();
    }

    @Override
    public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {
    }
}
