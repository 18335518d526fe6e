/*
 * Loads data for the account screens. Every request carries the current user id, and the paged
 * loaders also send PAGE_SIZE and the page number. Each reply is composed with the shared
 * schedulers, bound to the presenter's lifecycle and, if it is not null, passed to one view
 * callback. The statement loader and the withdrawal loader both report through onAccountLoaded, so
 * the view must keep track of which list it asked for.
 */
package com.cyvetix.app.ui.activity.mine.account;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.AccountBean;
import com.cyvetix.app.bean.AccountDetailBean;
import com.cyvetix.app.bean.AccountManageBean;

import app.api.DriveApi;
import app.util.AppPrefs;

import contract.AccountView;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

/**
 * 我的账户（MineAccountActivity、MineAccountListActivity）：账户流水、提现记录、账户管理信息和流水详情。
 * year、month 为 null 时不按月份筛选。
 */
public class MineAccountPresenter extends BaseRxPresenter<AccountView> {

    /**
     * Items requested per page; callers can compare the size of a returned page with it to detect
     * the last page.
     */
    public static final int PAGE_SIZE = 10;

    public MineAccountPresenter(AccountView view) {
        super(view);
    }

    public void loadAccount(String year, String month, int page) {
        ApiClient.getInstance()
                .create(DriveApi.class)
                .getAccountInfo(AppPrefs.getUid(), PAGE_SIZE, page, year, month)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<AccountBean>(getView()) {
                    @Override
                    public void onSuccess(AccountBean bean) {
                        // A null body produces no callback at all, so the view shows neither a
                        // change nor an error.
                        if (bean != null) {
                            getView().onAccountLoaded(bean);
                        }
                    }
                });
    }

    /**
     * Same request shape as loadAccount, sent to the withdrawal endpoint; results arrive through
     * the same onAccountLoaded callback.
     */
    public void loadWithdrawalAccount(String year, String month, int page) {
        ApiClient.getInstance()
                .create(DriveApi.class)
                .getWithdrawalInfo(AppPrefs.getUid(), PAGE_SIZE, page, year, month)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<AccountBean>(getView()) {
                    @Override
                    public void onSuccess(AccountBean bean) {
                        if (bean != null) {
                            getView().onAccountLoaded(bean);
                        }
                    }
                });
    }

    public void loadManageAccount() {
        ApiClient.getInstance()
                .create(DriveApi.class)
                .getAccountManagement(AppPrefs.getUid())
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<AccountManageBean>(getView()) {
                    @Override
                    public void onSuccess(AccountManageBean bean) {
                        if (bean != null) {
                            getView().onManageAccountLoaded(bean);
                        }
                    }
                });
    }

    /**
     * statementId selects one statement, and the view receives the detail through
     * openAccountDetail rather than a list callback.
     */
    public void getAccountDetail(String statementId) {
        ApiClient.getInstance()
                .create(DriveApi.class)
                .getAccountDetail(AppPrefs.getUid(), statementId)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<AccountDetailBean>(getView()) {
                    @Override
                    public void onSuccess(AccountDetailBean bean) {
                        if (bean != null) {
                            getView().openAccountDetail(bean);
                        }
                    }
                });
    }
}
