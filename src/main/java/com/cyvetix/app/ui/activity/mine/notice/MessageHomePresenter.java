/*
 * Loads data for the message home screen from the API and passes the results to the view. Both
 * requests use the stored user id and are composed with RxSchedulers.handleResponse. Both are
 * bound to the presenter's lifecycle, and the view is called only from onSuccess. The two loads
 * run independently, so the categories and the messages can arrive in either order.
 */
package com.cyvetix.app.ui.activity.mine.notice;

import app.api.DriveApi;
import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.NoticeBean;
import contract.MessageHomePresenterContract;
import contract.MessageHomeView;
import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;
import app.util.AppPrefs;

import java.util.List;

public class MessageHomePresenter extends BaseRxPresenter<MessageHomeView>
        implements MessageHomePresenterContract {
    public MessageHomePresenter(MessageHomeView baseView) {
        super(baseView);
    }

    /**
     * The page size is fixed at 10 here. page is 1-based, as the activity passes it. The result
     * goes to showNotices, which decides between append and replace.
     */
    public void loadNotices(int page) {
        ApiClient.getInstance()
                .create(DriveApi.class)
                .getMessages(AppPrefs.getUid(), 10, page)
                .compose(RxSchedulers.handleResponse())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<List<NoticeBean>>(getView()) {
                    @Override
                    public void onSuccess(List<NoticeBean> beans) {
                        MessageHomePresenter.this.getView().showNotices(beans);
                    }
                });
    }

    /**
     * Categories are not paged, and the whole list is handed to showTopCategories.
     */
    public void loadTopCategories() {
        ApiClient.getInstance()
                .create(DriveApi.class)
                .getMessageTitles(AppPrefs.getUid())
                .compose(RxSchedulers.handleResponse())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<List<NoticeBean>>(getView(), true, false) {
                    @Override
                    public void onSuccess(List<NoticeBean> beans) {
                        MessageHomePresenter.this.getView().showTopCategories(beans);
                    }
                });
    }
}
