/*
 * Sends the old and new passwords, with the stored uid, to LoginApi.updatePassword on an IO
 * thread. Success is reported to the view on the main thread while its lifecycle is active, and
 * errors are left to ApiObserver.
 */
package com.cyvetix.app.ui.activity.setting;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.LoginBean;

import app.api.LoginApi;

import app.util.AppPrefs;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

import contract.ModifyPasswordPresenterContract;
import contract.ModifyPasswordView;

public class ModifyPasswordPresenter extends BaseRxPresenter<ModifyPasswordView> implements ModifyPasswordPresenterContract {

    public ModifyPasswordPresenter(ModifyPasswordView view) {
        super(view);
    }

    public void changePassword(String oldPassword, String newPassword) {
        String id = AppPrefs.getUid();
        ApiClient.getInstance().create(LoginApi.class).updatePassword(id, oldPassword, newPassword)
                .compose(RxSchedulers.IO_MAIN()).to(bindLifecycle()).subscribe(new ApiObserver<LoginBean>(getView()) {
            @Override
            public void onSuccess(LoginBean result) {
                // The flag passed is whether the response body was null. ModifyPasswordActivity
                // does not read it and treats this call as success.
                getView().onPasswordChanged(result == null);
            }
        });

    }
}
