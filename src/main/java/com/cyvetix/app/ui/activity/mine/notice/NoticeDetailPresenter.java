/*
 * Loads a single announcement or message by id and passes it to the detail view. The endpoint is
 * chosen by type inside a flatMap, so both branches share the same handleResponse composition,
 * lifecycle binding and observer. Both requests carry the stored user id.
 */
package com.cyvetix.app.ui.activity.mine.notice;

import app.api.DriveApi;
import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.NoticeBean;
import com.cyvetix.app.bean.base.BaseResponse;
import contract.NoticeDetailPresenterContract;
import contract.NoticeDetailView;
import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;
import app.util.AppPrefs;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

public class NoticeDetailPresenter extends BaseRxPresenter<NoticeDetailView> implements NoticeDetailPresenterContract {
    public NoticeDetailPresenter(NoticeDetailView baseView) {
        super(baseView);
    }

    public void loadDetail(int type, String id) {
        // Observable.just(type) only starts the chain. apply ignores its argument and reads the
        // captured type, so type 0 calls getNoticeInfo and any other value, such as 1, calls
        // getMessageInfo.
        Observable.just(type).flatMap(new Function<Integer, ObservableSource<BaseResponse<NoticeBean>>>() {
            @Override
            public ObservableSource<BaseResponse<NoticeBean>> apply(Integer integer) throws Throwable {
                if (type == 0) {
                    return ApiClient.getInstance().create(DriveApi.class).getNoticeInfo(AppPrefs.getUid(), id);
                } else {
                    return ApiClient.getInstance().create(DriveApi.class).getMessageInfo(AppPrefs.getUid(), id);
                }
            }
        }).compose(RxSchedulers.handleResponse())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<NoticeBean>(getView()) {
                    @Override
                    public void onSuccess(NoticeBean bean) {
                        // showNotice receives the unwrapped NoticeBean and handles null itself.
                        NoticeDetailPresenter.this.getView().showNotice(bean);
                    }
                });
    }
}
