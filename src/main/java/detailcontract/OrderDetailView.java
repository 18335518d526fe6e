/*
 * One callback telling the order detail screen whether cancelling the order succeeded.
 */
package detailcontract;

import mvp.BaseView;

/**
 * Order detail screen (OrderDetailActivity), driven by OrderDetailPresenter.
 */
public interface OrderDetailView extends BaseView {

    void onCancelSuccess(boolean isSuccess);

}
