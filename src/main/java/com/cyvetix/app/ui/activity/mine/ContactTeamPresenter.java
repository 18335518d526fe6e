/*
 * Fetches the team contact details for the stored user id and passes them to the view's
 * showTeamInfo. Before subscribing, the request passes through retryWhen with a RetryHandler,
 * scheduler switching from RxSchedulers and bindLifecycle; failures are left to the ApiObserver
 * that receives the view.
 */
package com.cyvetix.app.ui.activity.mine;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.ContactTeamBean;

import app.api.DriveApi;
import app.util.AppPrefs;

import contract.IContactTeamPresenter;
import contract.IContactTeamView;

import net.ApiClient;
import net.ApiObserver;
import net.RetryHandler;
import net.RxSchedulers;

public class ContactTeamPresenter extends BaseRxPresenter<IContactTeamView> implements IContactTeamPresenter {

    public ContactTeamPresenter(IContactTeamView view) {
        super(view);
    }

    public void loadTeamInfo() {
        // Errors go to RetryHandler(3) first, so a failure reaches ApiObserver only once that
        // handler stops resubscribing.
        ApiClient.getInstance()
                 .create(DriveApi.class)
                 .getTeamPhone(AppPrefs.getUid())
                 .retryWhen(new RetryHandler(3))
                 .compose(RxSchedulers.applySchedulers())
                 .to(bindLifecycle())
                 .subscribe(new ApiObserver<ContactTeamBean>(getView()) {
                     @Override
                     public void onSuccess(ContactTeamBean o) {
                         ContactTeamPresenter.this.getView().showTeamInfo(o);
                     }
                 });
    }
}
