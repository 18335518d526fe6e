/*
 * Requests one page of billing data for the current user between the two given date strings, and
 * passes the reply, null included, to showAccountBill.
 */
package com.cyvetix.app.ui.activity.mine.account.verify;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.AccountBillBean;

import app.api.DriveApi;
import app.billing.BillPresenter;
import app.billing.BillView;
import app.util.AppPrefs;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

/**
 * 对账：按起止日期分页读取账单统计。
 */
public class AccountVerifyPresenter extends BaseRxPresenter<BillView> implements BillPresenter {

    /**
     * Rows per page; the activity compares the size of each returned page with it to detect the
     * last page.
     */
    public static final int PAGE_SIZE = 10;

    public AccountVerifyPresenter(BillView view) {
        super(view);
    }

    public void loadBill(String startTime, String endTime, int page) {
        ApiClient.getInstance()
                .create(DriveApi.class)
                .getBillInfo(AppPrefs.getUid(), PAGE_SIZE, page, startTime, endTime)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<AccountBillBean>(getView()) {
                    @Override
                    public void onSuccess(AccountBillBean bean) {
                        // There is no null check here; showAccountBill already treats a null bean
                        // as an empty result.
                        getView().showAccountBill(bean);
                    }
                });
    }
}
