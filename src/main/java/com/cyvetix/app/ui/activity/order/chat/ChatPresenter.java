/*
 * Does the network work for the chat screen and runs its polling timer. loadHistory and
 * sendMessage call the order API with the user id from AppPrefs, report back through the ChatView
 * callbacks, and are tied to the presenter's lifecycle through bindLifecycle. startPolling and
 * stopPolling share pollDisposable, so at most one timer exists at a time; each tick calls the
 * view's onPoll.
 */
package com.cyvetix.app.ui.activity.order.chat;

import app.api.OrderApi;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.ChatBean;
import com.cyvetix.app.bean.ChatMsgBean;
import com.cyvetix.app.bean.ChatMsgTextBean;
import com.cyvetix.app.bean.base.BaseResponse;

import app.util.AppPrefs;
import app.util.JsonUtils;

import chatcontract.ChatContract;
import chatcontract.ChatView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public class ChatPresenter extends BaseRxPresenter<ChatView> implements ChatContract {

    /**
     * Handle of the running poll timer, or null when none runs; startPolling replaces it, and
     * stopPolling disposes and clears it.
     */
    public Disposable pollDisposable;

    public ChatPresenter(ChatView view) {
        super(view);
    }

    @Override
    public void loadHistory(String orderId) {
        ApiClient.getInstance()
                .createService(OrderApi.class)
                .getOrderChatList(AppPrefs.getUid(), orderId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<List<ChatBean>>(getView(), false) {
                    @Override
                    public void onSuccess(List<ChatBean> data) {
                        getView().onHistoryLoaded(data);
                    }
                });
    }

    @Override
    public void sendMessage(String orderId, String content) {
        // The text is wrapped in a ChatMsgTextBean and turned into JSON inside the chain. flatMap
        // then turns that single JSON string into the send request, so building the payload and
        // sending share one subscription.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Throwable {
                ChatMsgBean msgBean = new ChatMsgTextBean();
                msgBean.setText(content);
                emitter.onNext(JsonUtils.toJson(msgBean));
                emitter.onComplete();
            }
        }).flatMap(new Function<String, ObservableSource<BaseResponse<ChatBean>>>() {
            @Override
            public ObservableSource<BaseResponse<ChatBean>> apply(String msgJson) throws Throwable {
                return ApiClient.getInstance().createService(OrderApi.class).sendImMessage(AppPrefs.getUid(), orderId, msgJson);
            }
        })
        .compose(RxSchedulers.applySchedulers())
        .to(bindLifecycle())
        .subscribe(new ApiObserver<ChatBean>(getView(), false) {
            @Override
            public void onFailure(String error) {
                // The base handler gets null instead of the message, and the error text is shown
                // here through the view's toast.
                super.onFailure(null);
                getView().showToast(error);
            }

            @Override
            public void onSuccess(ChatBean data) {
                getView().onMessageSent(data);
            }
        });
    }

    public void startPolling(int intervalSec) {
        stopPolling();
        // Ticks start with no delay and then repeat every intervalSec seconds, so with 10 the
        // first poll runs at once and the next one after 10 seconds. The timer is not bound to the
        // lifecycle, so the view has to call stopPolling, as ChatActivity does in onPause.
        pollDisposable = Observable.interval(0, intervalSec, TimeUnit.SECONDS)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Throwable {
                        getView().onPoll();
                    }
                });
    }

    public void stopPolling() {
        if (pollDisposable != null && !pollDisposable.isDisposed()) {
            pollDisposable.dispose();
            pollDisposable = null;
        }
    }
}
