/*
 * Handles the server traffic of the route navigation screen and hands results to the
 * RouteNaviView. It fetches the order charge for one of three fare kinds and reloads order status.
 * It also posts navigation offsets, drive status, navigation data and announcement logs. Two
 * fields pair methods together: timer is set by startRefreshTimer and disposed by
 * stopRefreshTimer, and priceUpdates is set by subscribeRealtimePrice and removed from the event
 * bus by unsubscribeRealtimePrice. Every request goes through RxSchedulers.applySchedulers, and
 * the network requests also go through bindLifecycle; the price subscription and the timer do not.
 */
package com.cyvetix.app.ui.activity.map.navi;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.NaviRequestBean;
import com.cyvetix.app.bean.OrderChargeCharterBean;
import com.cyvetix.app.bean.OrderChargeRealBean;
import com.cyvetix.app.bean.OrderChargeTollBean;
import com.cyvetix.app.bean.OrderStatusBean;
import com.cyvetix.app.bean.StringBean;
import com.cyvetix.app.bean.base.BaseResponse;

import app.util.EventBus;
import app.util.AppPrefs;
import app.util.JsonUtils;

import app.api.OrderApi;

import contract.RouteNaviView;
import contract.IRouteNaviPresenter;

import net.ApiClient;
import net.RetryHandler;
import net.ApiObserver;
import net.RxSchedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RouteNaviPresenter extends BaseRxPresenter<RouteNaviView>
        implements IRouteNaviPresenter {

    /**
     * Handle of the running refresh interval; it stays null until startRefreshTimer is called.
     */
    public Disposable timer;

    /**
     * Holds the observable returned by the event bus so the same instance can be passed back when
     * unsubscribing; only the most recent subscription is kept.
     */
    public Observable<String> priceUpdates;

    public RouteNaviPresenter(RouteNaviView view) {
        super(view);
    }

    /**
     * styleType picks the endpoint and view callback: 1 is real-time amount, 2 is transfer/toll
     * amount, 3 is charter price rules. Any other value sends no request and calls nothing on the
     * view.
     */
    public void loadOrderCharge(int styleType, String orderId) {
        switch (styleType) {
            case 1:
                ApiClient.getInstance().create(OrderApi.class).getOrderRealTimeAmount(AppPrefs.getUid(),
                        orderId).compose(RxSchedulers.applySchedulers()).to(bindLifecycle())
                        .subscribe(new ApiObserver<OrderChargeRealBean>(getView()) {
                            @Override
                            public void onError(String s) {
                                // The base handler gets null while the real message goes to
                                // showError, so the error text reaches the view through this path.
                                super.onError((String) null);
                                RouteNaviPresenter.this.getView().showError(s);
                                // Passing null means the view's charge callback runs on failure as
                                // well as on success.
                                RouteNaviPresenter.this.getView().showOrderChargeReal(null);
                            }

                            @Override
                            public void onSuccess(OrderChargeRealBean data) {
                                RouteNaviPresenter.this.getView().showOrderChargeReal(data);
                            }
                        });
                break;

            case 2:
                ApiClient.getInstance().create(OrderApi.class).getTransferAmountInfo(AppPrefs.getUid(),
                        orderId).compose(RxSchedulers.applySchedulers()).to(bindLifecycle())
                        .subscribe(new ApiObserver<OrderChargeTollBean>(getView()) {
                            @Override
                            public void onError(String s) {
                                // Same error path as case 1: the message goes to showError, then
                                // the toll callback receives null.
                                super.onError((String) null);
                                RouteNaviPresenter.this.getView().showError(s);
                                RouteNaviPresenter.this.getView().showOrderChargeToll(null);
                            }

                            @Override
                            public void onSuccess(OrderChargeTollBean data) {
                                RouteNaviPresenter.this.getView().showOrderChargeToll(data);
                            }
                        });
                break;

            case 3:
                ApiClient.getInstance().create(OrderApi.class).getCharterPriceRules(AppPrefs.getUid(),
                        orderId).compose(RxSchedulers.applySchedulers()).to(bindLifecycle())
                        .subscribe(new ApiObserver<OrderChargeCharterBean>(getView()) {
                            @Override
                            public void onError(String s) {
                                // Same error path as case 1: the message goes to showError, then
                                // the charter callback receives null.
                                super.onError((String) null);
                                RouteNaviPresenter.this.getView().showError(s);
                                RouteNaviPresenter.this.getView().showOrderChargeCharter(null);
                            }

                            @Override
                            public void onSuccess(OrderChargeCharterBean data) {
                                RouteNaviPresenter.this.getView().showOrderChargeCharter(data);
                            }
                        });
                break;
        }
    }

    public void subscribeRealtimePrice() {
        // Listens for String events posted under the key "realtimePriceUpdate"; the same key must
        // be used in unsubscribeRealtimePrice.
        priceUpdates = EventBus.getInstance().observe("realtimePriceUpdate", String.class);

        // Each event is forwarded unchanged to the view's onRealtimePrice. The Disposable from
        // this subscribe is not stored, so removal goes through the event bus instead.
        priceUpdates.compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) throws Throwable {

                        getView().onRealtimePrice(data);
                    }
                });
    }

    /**
     * Sends the user id plus the three strings to updateNavOffset. The response body is not read.
     */
    public void submitNaviRecord(String unEncryptStr1, String s2, String s3) {
        ApiClient.getInstance().create(OrderApi.class)
                .updateNavOffset(AppPrefs.getUid(), unEncryptStr1, s2, s3)
                .compose(RxSchedulers.applySchedulers()).to(bindLifecycle())
                .subscribe(new Consumer<BaseResponse<StringBean>>() {

                    @Override
                    public void accept(BaseResponse<StringBean> stringBaseResponse) throws Throwable {

                    }
                });
    }

    public void startRefreshTimer(int refreshFrequency) {
        // The initial delay equals the period, so the first tick is not immediate: with
        // refreshFrequency 5 the ticks fire at 5 s, 10 s, 15 s and so on.
        timer = Observable.interval(refreshFrequency, refreshFrequency, TimeUnit.SECONDS)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long data) throws Throwable {
                        // The timer only prompts the view, which decides what navigation data to
                        // report.
                        getView().reportNaviRequest();
                    }
                });
    }

    public void stopRefreshTimer() {
        // The null check covers a timer that was never started, and the isDisposed check makes
        // repeat calls a no-op.
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
        }
    }

    public void unsubscribeRealtimePrice() {
        // If subscribeRealtimePrice was never called there is nothing to remove.
        if (null != priceUpdates) {
            EventBus.getInstance().remove("realtimePriceUpdate", priceUpdates);
        }
    }

    /**
     * Posts url, key and params to logNavAnnouncement. Success is ignored, and errors fall through
     * to ApiObserver's default handling with the message intact.
     */
    public void loadStringResult(String url, String key, String params) {
        ApiClient.getInstance().create(OrderApi.class)
                .logNavAnnouncement(url, key, params)
                .compose(RxSchedulers.applySchedulers()).to(bindLifecycle())
                .subscribe(new ApiObserver<StringBean>(getView()) {
                    @Override
                    public void onError(String s) {
                        super.onError(s);
                    }

                    @Override
                    public void onSuccess(StringBean data) {

                    }
                });
    }

    public void postParams(Map<String, String> params) {
        // Only this request uses retryWhen with a RetryHandler. It sits before the scheduler
        // transform, so each retry resubscribes to the request itself.
        ApiClient.getInstance().create(OrderApi.class)
                .updateDriveStatus(params)
                .retryWhen(new RetryHandler(3))
                .compose(RxSchedulers.applySchedulers()).to(bindLifecycle())
                .subscribe(new Consumer<BaseResponse<StringBean>>() {
                    @Override
                    public void accept(BaseResponse<StringBean> stringBaseResponse) throws Throwable {

                    }
                });
    }

    public void uploadNaviRequest(NaviRequestBean requestBean) {
        // The bean is serialized to JSON and sent as a UTF-8 application/json body rather than as
        // form parameters.
        RequestBody requestBody = RequestBody.create(JsonUtils.toJson(requestBean),
                MediaType.parse("application/json; charset=UTF-8"));

        // Goes through getService() instead of create(OrderApi.class). Both consumers are empty,
        // so the outcome never reaches the view.
        ApiClient.getInstance().getService()
                .updateNavigation(requestBody)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new Consumer<BaseResponse<StringBean>>() {
                    @Override
                    public void accept(BaseResponse<StringBean> stringBaseResponse) throws Throwable {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {

                    }
                });
    }

    /**
     * Unlike loadOrderCharge, the error message is passed to the base handler.
     * onOrderStatusChanged then receives null, so the view is notified on both success and
     * failure.
     */
    public void loadOrderStatus(Map<String, String> params) {
        ApiClient.getInstance().create(OrderApi.class)
                .updateOrderStatus(params)
                .compose(RxSchedulers.applySchedulers()).to(bindLifecycle())
                .subscribe(new ApiObserver<OrderStatusBean>(getView()) {
                    @Override
                    public void onError(String s) {
                        super.onError(s);
                        RouteNaviPresenter.this.getView().onOrderStatusChanged(null);
                    }

                    @Override
                    public void onSuccess(OrderStatusBean data) {
                        RouteNaviPresenter.this.getView().onOrderStatusChanged(data);
                    }
                });
    }
}
