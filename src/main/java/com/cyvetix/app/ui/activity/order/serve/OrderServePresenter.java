/*
 * Drives the order serve screen. Each load method builds an OrderApi or DriveApi request for the
 * current user, runs it on an IO thread and delivers the result to OrderServeView on the main
 * thread. Each such request is registered through addDisposable. On failure, the base observer is
 * called with a null message, and the view is then told directly, often through its success
 * callback with null, so the view must accept null beans. The class also opens the map route page
 * and listens for realtime price events. subscribePriceUpdate and unsubscribePriceUpdate share
 * priceSubscription.
 */
package com.cyvetix.app.ui.activity.order.serve;

import android.view.View;

import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;
import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.ItineraryBean;
import com.cyvetix.app.bean.OrderChargeCharterBean;
import com.cyvetix.app.bean.OrderChargeRealBean;
import com.cyvetix.app.bean.OrderChargeTollBean;
import com.cyvetix.app.bean.OrderDetailBean;
import com.cyvetix.app.bean.OrderGrabbingBean;
import com.cyvetix.app.bean.OrderStatusBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;
import java.util.Map;

import app.api.DriveApi;
import app.api.OrderApi;

import servecontract.IOrderServePresenter;
import view.OrderServeView;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

import app.util.AppPrefs;
import app.util.EventBus;

public class OrderServePresenter extends BaseRxPresenter<OrderServeView> implements IOrderServePresenter {
    public OrderServePresenter(OrderServeView view) {
        super(view);
    }

    /**
     * isCarPool chooses between two requests with different result shapes. The carpool request
     * yields a list for onOrderListLoaded. The regular request yields one bean for
     * onOrderDetailLoaded. Both report failure through onLoadFailed.
     */
    public void loadOrderDetail(boolean isCarPool, String orderId) {
        if (isCarPool) {
            addDisposable(ApiClient.getInstance().create(OrderApi.class).getCarpoolingOrderInfo(AppPrefs.getUid(), orderId)
                    .compose(RxSchedulers.ioToMain())
                    .subscribeWith(new ApiObserver<List<OrderDetailBean>>(getView(), true) {
                        @Override
                        public void onSuccess(List<OrderDetailBean> orderList) {
                            OrderServePresenter.this.getView().onOrderListLoaded(orderList);
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            // The base failure handling gets null instead of the text. The actual
                            // message reaches the view only through onLoadFailed.
                            super.onFailure(null);
                            OrderServePresenter.this.getView().onLoadFailed(errorMsg);
                        }

                    }));
        } else {
            addDisposable(ApiClient.getInstance().create(OrderApi.class).getOrderDetail(AppPrefs.getUid(), orderId)
                    .compose(RxSchedulers.ioToMain())
                    .subscribeWith(new ApiObserver<OrderDetailBean>(getView(), false) {
                        @Override
                        public void onSuccess(OrderDetailBean bean) {
                            OrderServePresenter.this.getView().onOrderDetailLoaded(bean);
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            super.onFailure(null);
                            OrderServePresenter.this.getView().onLoadFailed(errorMsg);
                        }

                    }));
        }

    }

    /**
     * Every outcome ends in onRefreshFailed with an order id. A returned bean supplies the
     * server's id. A null bean or a failure falls back to the id that was requested.
     */
    public void grabOrder(final String orderId) {
        addDisposable(ApiClient.getInstance().create(OrderApi.class).grabOrder(AppPrefs.getUid(), orderId)
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ApiObserver<OrderGrabbingBean>(getView()) {
                    @Override
                    public void onSuccess(OrderGrabbingBean bean) {
                        if (bean == null) {
                            OrderServePresenter.this.getView().onRefreshFailed(orderId);
                        } else {
                            OrderServePresenter.this.getView().onRefreshFailed(bean.getOrder_id());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        super.onFailure(null);
                        OrderServePresenter.this.getView().showToast(errorMsg);
                        OrderServePresenter.this.getView().onRefreshFailed(orderId);
                    }
                }));
    }

    public void loadItinerary() {
        // The status filter is sent as one comma-separated string.
        addDisposable(ApiClient.getInstance().create(DriveApi.class).getItineraryByStatus(AppPrefs.getUid(), "90,5,6")
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ApiObserver<List<ItineraryBean>>(getView(), false) {
                    @Override
                    public void onSuccess(List<ItineraryBean> itineraryBeans) {
                        // Only the first itinerary's list is passed on. An empty or null result,
                        // like a failure, gives the view null.
                        if (itineraryBeans != null && itineraryBeans.size() > 0) {
                            OrderServePresenter.this.getView().onPendingOrdersLoaded(itineraryBeans.get(0).getList());
                        } else {
                            OrderServePresenter.this.getView().onPendingOrdersLoaded(null);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        super.onFailure(null);
                        OrderServePresenter.this.getView().showToast(errorMsg);
                        OrderServePresenter.this.getView().onPendingOrdersLoaded(null);

                    }
                }));
    }

    /**
     * type selects one of three charge requests: 1 the real-time amount, 2 the transfer amount, 3
     * the charter price rules. Any other value sends no request, and the view gets no callback.
     */
    public void loadChargeInfo(int type, String orderId) {
        switch (type) {
            case 1:
                addDisposable(ApiClient.getInstance().create(OrderApi.class).getOrderRealTimeAmount(AppPrefs.getUid(), orderId)
                        .compose(RxSchedulers.ioToMain())
                        .subscribeWith(new ApiObserver<OrderChargeRealBean>(getView()) {
                            @Override
                            public void onSuccess(OrderChargeRealBean bean) {
                                OrderServePresenter.this.getView().onRealChargeReady(bean);
                            }

                            @Override
                            public void onFailure(String errorMsg) {
                                super.onFailure(null);
                                // On failure, the message is shown, and the matching ready
                                // callback still fires with null, so the view hears back either
                                // way. Cases 2 and 3 follow the same pattern.
                                OrderServePresenter.this.getView().showToast(errorMsg);
                                OrderServePresenter.this.getView().onRealChargeReady(null);
                            }
                        }));
                break;
            case 2:
                addDisposable(ApiClient.getInstance().create(OrderApi.class).getTransferAmountInfo(AppPrefs.getUid(), orderId)
                        .compose(RxSchedulers.ioToMain())
                        .subscribeWith(new ApiObserver<OrderChargeTollBean>(getView()) {
                            @Override
                            public void onSuccess(OrderChargeTollBean bean) {
                                OrderServePresenter.this.getView().onTollChargeReady(bean);
                            }

                            @Override
                            public void onFailure(String errorMsg) {
                                super.onFailure(null);
                                OrderServePresenter.this.getView().showToast(errorMsg);
                                OrderServePresenter.this.getView().onTollChargeReady(null);
                            }
                        }));
                break;
            case 3:
                addDisposable(ApiClient.getInstance().create(OrderApi.class).getCharterPriceRules(AppPrefs.getUid(), orderId)
                        .compose(RxSchedulers.ioToMain())
                        .subscribeWith(new ApiObserver<OrderChargeCharterBean>(getView()) {
                            @Override
                            public void onSuccess(OrderChargeCharterBean bean) {
                                OrderServePresenter.this.getView().onCharterChargeReady(bean);
                            }

                            @Override
                            public void onFailure(String errorMsg) {
                                super.onFailure(null);
                                OrderServePresenter.this.getView().showToast(errorMsg);
                                OrderServePresenter.this.getView().onCharterChargeReady(null);
                            }
                        }));
                break;
            default:
                break;
        }

    }

    public void startNavigation() {
        // All three location arguments are null, so the route page opens with no preset points, in
        // driver mode.
        AmapNaviParams params = new AmapNaviParams(null, null, null, AmapNaviType.DRIVER);
        //不使用系统语音
        params.setUseInnerVoice(true);
        // The route page opens from the view's context as CustomAmapRouteActivity. The callback
        // acts only on onExitPage. Its three custom-view getters return null, so no custom views
        // are supplied.
        AmapNaviPage.getInstance().showRouteActivity(getView().getContext(), params, new INaviInfoCallback() {
            @Override
            public void onInitNaviFailure() {

            }

            @Override
            public void onGetNavigationText(String s) {

            }

            @Override
            public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

            }

            @Override
            public void onArriveDestination(boolean b) {

            }

            @Override
            public void onStartNavi(int i) {

            }

            @Override
            public void onCalculateRouteSuccess(int[] ints) {

            }

            @Override
            public void onCalculateRouteFailure(int i) {

            }

            @Override
            public void onStopSpeaking() {

            }

            @Override
            public void onReCalculateRoute(int i) {

            }

            @Override
            public void onExitPage(int i) {
                // Only exit code 1 closes the route activity from here. Other codes take no action
                // in this callback.
                if (i == 1) {
                    AmapNaviPage.getInstance().exitRouteActivity();
                }
            }

            @Override
            public void onStrategyChanged(int i) {

            }

            @Override
            public View getCustomNaviBottomView() {
                return null;
            }

            @Override
            public View getCustomMiddleView() {
                return null;
            }

            @Override
            public void onArrivedWayPoint(int i) {

            }

            @Override
            public void onNaviDirectionChanged(int i) {

            }

            @Override
            public void onDayAndNightModeChanged(int i) {

            }

            @Override
            public void onBroadcastModeChanged(int i) {

            }

            @Override
            public void onScaleAutoChanged(boolean b) {

            }

            @Override
            public View getCustomNaviView() {
                return null;
            }

            @Override
            public void onMapTypeChanged(int i) {

            }
        }, CustomAmapRouteActivity.class);
    }

    public void subscribePriceUpdate() {
        // The observable is stored before subscribing, so unsubscribePriceUpdate can unregister it
        // under the same event key.
        priceSubscription = EventBus.getInstance().toObservable("realtimePriceUpdate", String.class);
        // Each price string is delivered on the main thread straight to onPriceUpdated.
        priceSubscription.compose(RxSchedulers.ioToMain())
                .subscribe(price -> getView().onPriceUpdated(price));
    }

    /**
     * The map is passed to the status request as given. Success and failure both end in
     * onOrderStatusUpdated, with null on failure.
     */
    public void loadOrderStatus(Map<String, String> map) {
        addDisposable(ApiClient.getInstance().create(OrderApi.class).updateOrderStatus(map)
                .compose(RxSchedulers.ioToMain())
                .subscribeWith(new ApiObserver<OrderStatusBean>(getView()) {
                    @Override
                    public void onSuccess(OrderStatusBean bean) {
                        OrderServePresenter.this.getView().onOrderStatusUpdated(bean);
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        super.onFailure(null);
                        OrderServePresenter.this.getView().showToast(errorMsg);
                        OrderServePresenter.this.getView().onOrderStatusUpdated(null);

                    }
                }));
    }

    public void unsubscribePriceUpdate() {
        // Does nothing if subscribePriceUpdate has not run yet.
        if (priceSubscription != null) {
            EventBus.getInstance().unregister("realtimePriceUpdate", priceSubscription);
        }
    }

    /**
     * Null until subscribePriceUpdate sets it. It is read by unsubscribePriceUpdate.
     */
    public Observable<String> priceSubscription;
}
