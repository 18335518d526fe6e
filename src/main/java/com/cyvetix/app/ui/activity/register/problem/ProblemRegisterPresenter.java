/*
 * Sends the three network requests behind the registration help screens and hands each result to
 * the ProblemView: the registration index goes to showProblems, the details for one entry go to
 * showProblemDetail, and a newer app version goes to showVersion. Each call builds its API service
 * from the shared ApiClient, applies the project's schedulers, binds to the presenter lifecycle
 * and subscribes with an ApiObserver that holds the view. Both activities in this package create
 * it with themselves as the view.
 */
package com.cyvetix.app.ui.activity.register.problem;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.ProblemBean;
import com.cyvetix.app.bean.ProblemDetailBean;
import com.cyvetix.app.bean.VersionBean;

import java.util.List;

import app.api.CommonApi;
import app.api.RegisterApi;
import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;
import app.problem.ProblemPresenter;
import app.problem.ProblemView;
import app.util.AppPrefs;
import app.util.AppUtils;
import util.StringUtils;

public class ProblemRegisterPresenter extends BaseRxPresenter<ProblemView> implements ProblemPresenter {

    public ProblemRegisterPresenter(ProblemView view) {
        super(view);
    }

    /**
     * Only success is overridden here, so failures go to ApiObserver's own handling.
     */
    public void loadProblems() {
        ApiClient.getInstance()
                .create(RegisterApi.class)
                .getDriveRegistrationIndex()
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<List<ProblemBean>>(getView()) {
                    @Override
                    public void onSuccess(List<ProblemBean> list) {
                        ProblemRegisterPresenter.this.getView().showProblems(list);
                    }
                });
    }

    /**
     * The stored phone number from AppPrefs is sent along with the id and type; the answer goes to
     * showProblemDetail, which relies on the caller having set its selected row beforehand.
     */
    public void submitProblem(String id, String type) {
        ApiClient.getInstance()
                .create(RegisterApi.class)
                .getRegistrationInfo(id, type, AppPrefs.getPhone())
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<ProblemDetailBean>(getView()) {
                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(null);
                        ProblemRegisterPresenter.this.getView().showToast(msg);
                    }

                    @Override
                    public void onSuccess(ProblemDetailBean info) {
                        ProblemRegisterPresenter.this.getView().showProblemDetail(info);
                    }

                });
    }

    public void checkVersion() {
        // The current user's id from AppPrefs is sent with the update check.
        ApiClient.getInstance()
                .create(CommonApi.class)
                .getVersionUpdate(AppPrefs.getUid())
                .compose(RxSchedulers.applySchedulers())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<VersionBean>(getView()) {
                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(null);
                        ProblemRegisterPresenter.this.getView().showToast(msg);
                    }

                    // Versions are compared part by part as numbers, ignoring non-digit text. For
                    // example, local "2.0.9" and remote "2.1.0" differ in the second part, 0 < 1, so
                    // the view is told about 2.1.0. An equal or lower remote version, or an empty
                    // string on either side, shows nothing.
                    @Override
                    public void onSuccess(VersionBean info) {
                        // A null body, or an empty version name on either side, leaves the view
                        // untouched.
                        if (info != null) {
                            String currentVersion = AppUtils.getVersionName();
                            String resultVersion = info.getVersion_number();        //获取远程版本号
                            if (!StringUtils.isEmpty(currentVersion) && !StringUtils.isEmpty(resultVersion)) {
                                if (AppUtils.compareVersions(resultVersion, currentVersion) > 0) {
                                    String lastUrl = info.getUrl();
                                    ProblemRegisterPresenter.this.getView().showVersion(info);
                                }
                            }
                        }
                    }
                });
    }
}
