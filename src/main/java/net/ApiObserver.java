/*
 * Subscribes to a BaseResponse Observable for a view, showing the loading dialog around the
 * request and routing the outcome into a chain of hooks that can be overridden. The view may be
 * null, and then no loading or error UI is shown.
 */
package net;

import android.text.TextUtils;

import com.cyvetix.app.bean.base.BaseResponse;

import io.reactivex.rxjava3.observers.DisposableObserver;

import mvp.BaseView;

/**
 * Observer of a server reply. A reply whose code is "OK" hands its data (which may be null) to
 * onSuccess; any other reply, or a failed request, hands a message to onError. Left as they are,
 * the failure callbacks run onError → onFailure → onFail, and onFail shows the message through the
 * view's tip dialog, so an override that calls super with null shows nothing.
 */
public abstract class ApiObserver<T> extends DisposableObserver<BaseResponse<T>> {

    private final BaseView view;
    private final boolean showLoading;
    private final boolean showError;

    public ApiObserver(BaseView view) {
        this(view, true, true);
    }

    public ApiObserver(BaseView view, boolean showLoading) {
        this(view, showLoading, true);
    }

    public ApiObserver(BaseView view, boolean showLoading, boolean showError) {
        this.view = view;
        this.showLoading = showLoading;
        this.showError = showError;
    }

    /**
     * DisposableObserver calls onStart once when subscribed, before any item arrives.
     */
    @Override
    protected void onStart() {
        if (showLoading && view != null) {
            view.showLoading();
        }
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        // Only the exact string OK counts as success, and a null code fails; a failed code does
        // not hide the loading dialog here, which is left to onComplete.
        if ("OK".equals(response.getCode())) {
            onSuccess(response.getData());
        } else {
            onError(response.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        if (showLoading && view != null) {
            // A failed stream never reaches onComplete, so the dialog is hidden here, passing
            // false where success passes true.
            view.hideLoading(false);
        }
        // Goes on into the String overload, the same route a reply with a failed code takes.
        onError(ApiErrorUtils.getMessage(e));
    }

    @Override
    public void onComplete() {
        if (showLoading && view != null) {
            view.hideLoading(true);
        }
    }

    public void onSuccess(T data) {
        onResult(data);
    }

    public void onResult(T data) {
    }

    /**
     * Both failure routes meet here, so overriding this one method catches network, HTTP, parse
     * and server-reported errors alike.
     */
    public void onError(String message) {
        onFailure(message);
    }

    public void onFailure(String message) {
        onFail(message);
    }

    public void onFail(String message) {
        if (showError && view != null && !TextUtils.isEmpty(message)) {
            view.showTipDialog(message);
        }
    }
}
