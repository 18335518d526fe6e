/*
 * Loads one page of announcements and passes it to the list view through showNotices when the
 * request succeeds. The request uses the stored user id, is composed with handleResponse, and is
 * bound to the presenter's lifecycle.
 */
package com.cyvetix.app.ui.activity.mine.notice;

import app.api.DriveApi;
import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.NoticeBean;
import contract.NoticeListPresenterContract;
import contract.NoticeListView;
import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;
import app.util.AppPrefs;

import java.util.List;

public class NoticeListPresenter extends BaseRxPresenter<NoticeListView>
        implements NoticeListPresenterContract {
    public NoticeListPresenter(NoticeListView baseView) {
        super(baseView);
    }

    /**
     * The page size is fixed at 10. page is 1-based, as NoticeListActivity passes it.
     */
    public void loadNotices(int page) {
        ApiClient.getInstance()
                .create(DriveApi.class)
                .getNoticeList(AppPrefs.getUid(), 10, page)
                .compose(RxSchedulers.handleResponse())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<List<NoticeBean>>(getView()) {
                    @Override
                    public void onSuccess(List<NoticeBean> beans) {
                        NoticeListPresenter.this.getView().showNotices(beans);
                    }
                });
    }
}
