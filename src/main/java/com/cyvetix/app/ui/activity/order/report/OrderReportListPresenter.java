/*
 * Backs the report list screen with three requests, each keyed by the uid from AppPrefs: the
 * report list, one report's detail, and revoking a report. Each request is composed with
 * RxSchedulers.ioToMain and bound to the presenter's lifecycle. Its ApiObserver passes the result
 * to the matching IOrderReportListView callback.
 */
package com.cyvetix.app.ui.activity.order.report;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.ProblemReportBean;
import com.cyvetix.app.bean.ProblemReportDetailBean;

import app.api.OrderApi;
import app.util.AppPrefs;

import java.util.List;

import contract.IOrderReportListPresenter;
import contract.IOrderReportListView;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

public class OrderReportListPresenter extends BaseRxPresenter<IOrderReportListView> implements IOrderReportListPresenter {

    public OrderReportListPresenter(IOrderReportListView view) {
        super(view);
    }

    public void loadReports() {
        ApiClient.getInstance().create(OrderApi.class).getProblemReportList(AppPrefs.getUid())
                .compose(RxSchedulers.ioToMain())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<List<ProblemReportBean>>(getView()) {
                    @Override
                    public void onSuccess(List<ProblemReportBean> data) {
                        // The list is passed on as received, including null or empty, which the
                        // view turns into its empty state.
                        OrderReportListPresenter.this.getView().onReportList(data);
                    }
                });
    }

    public void loadReportDetail(String reportId) {
        ApiClient.getInstance().create(OrderApi.class).getProblemReportDetail(AppPrefs.getUid(), reportId)
                .compose(RxSchedulers.ioToMain())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<ProblemReportDetailBean>(getView()) {
                    @Override
                    public void onError(String message) {
                        // The base handler gets null rather than the message, and the message is
                        // shown here as a toast instead.
                        super.onError((String) null);
                        OrderReportListPresenter.this.getView().showToast(message);
                    }

                    @Override
                    public void onSuccess(ProblemReportDetailBean data) {
                        OrderReportListPresenter.this.getView().onReportDetail(data);
                    }
                });
    }

    public void revokeReport(String reportId) {
        ApiClient.getInstance().create(OrderApi.class).revokeProblemReport(AppPrefs.getUid(), reportId)
                .compose(RxSchedulers.ioToMain())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<ProblemReportDetailBean>(getView()) {
                    // The response body is never read; reaching onSuccess alone counts as a
                    // successful revoke.
                    @Override
                    public void onError(String message) {
                        super.onError((String) null);
                        // Any error is reported to the view as a failed revoke, so the list is not
                        // reloaded.
                        OrderReportListPresenter.this.getView().onRevokeResult(false);
                    }

                    @Override
                    public void onSuccess(ProblemReportDetailBean data) {
                        OrderReportListPresenter.this.getView().onRevokeResult(true);
                    }
                });
    }
}
