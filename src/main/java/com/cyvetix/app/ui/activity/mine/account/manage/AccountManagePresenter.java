/*
 * Reads the account settings and saves an Alipay account for the current user. Both requests end
 * by handing an AccountManageBean to the view's showAccountManage.
 */
package com.cyvetix.app.ui.activity.mine.account.manage;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.AccountManageBean;

import app.account.AccountManageView;
import app.api.DriveApi;
import app.util.AppPrefs;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

/**
 * 账户管理：读取提现账户与手续费规则，绑定支付宝账户。
 */
public class AccountManagePresenter extends BaseRxPresenter<AccountManageView> implements app.account.AccountManagePresenter {

    public AccountManagePresenter(AccountManageView view) {
        super(view);
    }

    public void loadAccountManage() {
        ApiClient.getInstance()
                .create(DriveApi.class)
                .getAccountManagement(AppPrefs.getUid())
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<AccountManageBean>(getView()) {
                    @Override
                    public void onSuccess(AccountManageBean bean) {
                        // A null reply is ignored, so the labels keep whatever they showed before.
                        if (bean != null) {
                            getView().showAccountManage(bean);
                        }
                    }
                });
    }

    /**
     * The account is sent as given; the activity has already trimmed it and rejected empty input.
     */
    public void addAlipayAccount(String account) {
        ApiClient.getInstance()
                .create(DriveApi.class)
                .addAlipayAccount(AppPrefs.getUid(), account)
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<AccountManageBean>(getView()) {
                    @Override
                    public void onSuccess(AccountManageBean bean) {
                        // The success toast is shown whether or not the reply carries settings.
                        getView().showToast("保存成功");
                        if (bean != null) {
                            getView().showAccountManage(bean);
                        } else {
                            loadAccountManage();
                        }
                    }
                });
    }
}
