/*
 * Loads one page of messages for a category and hands it to the list view through showNotices when
 * the request succeeds. The request uses the stored user id and is composed with handleResponse.
 * It is bound to the presenter's lifecycle.
 */
package com.cyvetix.app.ui.activity.mine.notice;

import app.api.DriveApi;
import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.NoticeBean;
import contract.MessageListPresenterContract;
import contract.MessageListView;
import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;
import app.util.AppPrefs;

import java.util.List;

public class MessageListPresenter extends BaseRxPresenter<MessageListView>
        implements MessageListPresenterContract {
    public MessageListPresenter(MessageListView baseView) {
        super(baseView);
    }

    /**
     * The arguments go to getMessageList in the order user id, page size 10, page, category.
     */
    public void loadNotices(int category, int page) {
        ApiClient.getInstance()
                .create(DriveApi.class)
                .getMessageList(AppPrefs.getUid(), 10, page, category)
                .compose(RxSchedulers.handleResponse())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<List<NoticeBean>>(getView()) {
                    @Override
                    public void onSuccess(List<NoticeBean> beans) {
                        MessageListPresenter.this.getView().showNotices(beans);
                    }
                });
    }
}
