/*
 * Produces the per-row results for the listening test. Three device checks and one server request
 * run when the stream is subscribed, and their results are combined into six integers in a fixed
 * order. Those integers are released one at a time, each paired with a tick from a two-second
 * timer, so the view receives at most one row per tick. Each pair becomes an AdapterBean with the
 * tick as position and the integer as result, delivered through updateItemStatus. Completion or
 * any error ends the run through onTestFinished.
 */
package com.cyvetix.app.ui.activity.mine;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.AdapterBean;
import com.cyvetix.app.bean.ListeningTestBean;
import com.cyvetix.app.bean.base.BaseResponse;

import app.util.AppPrefs;
import app.util.AppUtils;
import app.util.LogUtils;
import app.util.NetworkUtils;
import util.StringUtils;

import app.api.DriveApi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import contract.ListeningTestContract;
import contract.ListeningTestView;

import net.ApiClient;
import net.ApiErrorUtils;
import net.RxSchedulers;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Function4;

public class ListeningTestPresenter extends BaseRxPresenter<ListeningTestView> implements ListeningTestContract {
    public ListeningTestPresenter(ListeningTestView view) {
        super(view);
    }

    /**
     * testNums sets the number of ticks and so the number of rows reported. With fewer than six,
     * only the first values are used; with more, the run still ends after the six values.
     */
    public void startTesting(int testNums) {
        // The inner zip needs one value from each of its four sources, so if the server request
        // fails the whole stream errors and no row is reported at all.
        Observable.zip(
                Observable.zip(
                        Observable.create(new ObservableOnSubscribe<Integer>() {
                            // Each check reads the view's context only at subscription, then emits
                            // 1 or 0 and completes, giving zip exactly one value.
                            @Override
                            public void subscribe(ObservableEmitter<Integer> emitter) throws Throwable {
                                //网络状态异常，请设置
                                boolean isConnected =
                                        NetworkUtils.isNetworkConnected(getView().getContext());
                                LogUtils.logError("=====startTesting======isConnected=====" + isConnected);
                                emitter.onNext(isConnected ? 1 : 0);
                                emitter.onComplete();
                            }
                        }),
                        Observable.create(new ObservableOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(ObservableEmitter<Integer> emitter) throws Throwable {
                                //定位服务已关闭，请开启
                                boolean isLocationEnabled =
                                        AppUtils.isLocationEnabled(getView().getContext());
                                LogUtils.logError("=====startTesting======isLocationEnabled=====" + isLocationEnabled);
                                emitter.onNext(isLocationEnabled ? 1 : 0);
                                emitter.onComplete();
                            }
                        }),
                        Observable.create(new ObservableOnSubscribe<Integer>() {
                            @Override
                            public void subscribe(ObservableEmitter<Integer> emitter) throws Throwable {
                                //消息通知已关闭，请开启
                                boolean isNotificationEnabled =
                                        AppUtils.isNotificationEnabled(getView().getContext());
                                LogUtils.logError("=====startTesting======isNotificationEnabled=====" + isNotificationEnabled);
                                emitter.onNext(isNotificationEnabled ? 1 : 0);
                                emitter.onComplete();
                            }
                        }),
                        ApiClient.getInstance().create(DriveApi.class).getListeningTest(AppPrefs.getUid()),
                        new Function4<Integer, Integer, Integer, BaseResponse<ListeningTestBean>, List<Integer>>() {
                            @Override
                            public List<Integer> apply(Integer integer, Integer integer2, Integer integer3,
                                                       BaseResponse<ListeningTestBean> listeningTestBeanBaseResponse) throws Throwable {
                                // The list order must match the activity's row order: network,
                                // location and notification, then account status, online flag and
                                // listening mode.
                                List<Integer> statusList = new ArrayList<>();
                                statusList.add(integer);
                                statusList.add(integer2);
                                statusList.add(integer3);

                                // Server values default to 0 when the code is not "OK", the data
                                // is absent or a field is empty, and the activity shows 0 as a
                                // failed row. A non-numeric field makes parseInt throw, which ends
                                // the run through onError.
                                int status = 0, isOnline = 0, listeningMode = 0;
                                String acceptCode = listeningTestBeanBaseResponse.getCode();
                                if (!StringUtils.isEmpty(acceptCode)
                                        && acceptCode.equals("OK")) {
                                    ListeningTestBean dataBean = listeningTestBeanBaseResponse.getData();
                                    if (dataBean != null) {
                                        status = StringUtils.isEmpty(dataBean.getStatus())
                                                ? 0
                                                : Integer.parseInt(dataBean.getStatus());

                                        isOnline = StringUtils.isEmpty(dataBean.getIs_online())
                                                ? 0
                                                : Integer.parseInt(dataBean.getIs_online());

                                        int app = StringUtils.isEmpty(dataBean.getAppointment_status())
                                                ? 0
                                                : Integer.parseInt(dataBean.getAppointment_status());

                                        int real = StringUtils.isEmpty(dataBean.getReal_time_status())
                                                ? 0
                                                : Integer.parseInt(dataBean.getReal_time_status());

                                        // Packs both modes into one code, with appointment in the
                                        // tens and real time in the units. For example,
                                        // appointment "1" with real time "0" gives 10, and both on
                                        // gives 11.
                                        listeningMode = app * 10 + real;
                                    }
                                }

                                statusList.add(status);    //服务器返回statusInt
                                statusList.add(isOnline);  //服务器返回isOnlineInt
                                statusList.add(listeningMode); //预约单和实时单

                                return statusList;
                            }
                        }
                ).flatMap(new Function<List<Integer>, ObservableSource<Integer>>() {
                    @Override
                    public ObservableSource<Integer> apply(List<Integer> integers) throws Throwable {
                        // Splits the list into single emissions so each value can be paired with
                        // its own tick.
                        return Observable.fromIterable(integers);
                    }
                }),
                Observable.intervalRange(0, testNums, 2, 2, TimeUnit.SECONDS),
                new BiFunction<Integer, Long, AdapterBean>() {
                    // Ticks come from intervalRange and run from 0 to testNums - 1, the first
                    // after two seconds and then every two seconds. Row i is reported about 2(i+1)
                    // seconds after the start, or later if the server answers after that tick,
                    // since zip waits for both sides.
                    @Override
                    public AdapterBean apply(Integer integer, Long aLong) throws Throwable {
                        LogUtils.logError("=======zip=======apply==pos=" + aLong+"=status="+integer);
                        AdapterBean bean = new AdapterBean();
                        bean.setPos(aLong.intValue());
                        bean.setStatus(integer);
                        return bean;
                    }
                })
                .compose(RxSchedulers.ioToMain())
                .to(bindLifecycle())
                .subscribe(new Observer<AdapterBean>() {
                    @Override
                    public void onNext(AdapterBean item) {
                        LogUtils.logError("=======zip=======onNext==");
                        getView().updateItemStatus(item.getPos(), item.getStatus());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.logError("=======zip=======onError==");
                        String msg = ApiErrorUtils.getMessage(throwable);
                        // The view adds the network row to the results only when this message
                        // mentions the network. The message is also shown as a toast.
                        getView().onTestFinished(false, msg);
                        getView().showToast(msg);
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.logError("=======zip=======onComplete==");
                        // Reached after the last pair has been delivered, so the view builds its
                        // results from every status it has recorded.
                        getView().onTestFinished(true, null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.logError("=======zip=======onSubscribe==");
                        // Runs when the subscription starts, before any value arrives, so the
                        // radar animation starts at once.
                        getView().onTestStarted();
                    }
                });

    }

}
