/*
 * Fetches the ranking for the stored user id and the given status and passes it to the view.
 * RxSchedulers.transformer sets the threads for the request. bindLifecycle ties the subscription
 * to the presenter's lifecycle. ApiObserver receives the view.
 */
package com.cyvetix.app.ui.fragment.rank;

import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.RankBean;

import rankcontract.RankListView;
import rankcontract.RankPresenter;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;
import app.util.AppPrefs;

import java.util.List;

public class RankListPresenter extends BaseRxPresenter<RankListView> implements RankPresenter{

    public RankListPresenter(RankListView view) {
        super(view);
    }

    public void loadRankList(int status) {
        ApiClient.getInstance().getService().getRanking(AppPrefs.getUid(),status)
                .compose(RxSchedulers.transformer())
                .to(bindLifecycle())
                .subscribe(new ApiObserver<List<RankBean>>(getView()) {
                    @Override
                    public void onSuccess(List<RankBean> rankBeanList) {
                        // The list is passed on unchanged; showRankList deals with null and empty
                        // lists.
                        getView().showRankList(rankBeanList);
                    }
                });
    }

}
