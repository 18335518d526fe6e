/*
 * Sends the grab request for the stored user id and the order id and hands the reply to the view.
 * A success passes the returned bean, and a failure first runs ApiObserver's own handling and then
 * passes null. onOrderGrabbed closes the screen in either case. bindAutoDispose ties the
 * subscription to the presenter's lifecycle binding.
 */
package com.cyvetix.app.ui.activity.dialog;

import app.api.OrderApi;
import com.cyvetix.app.base.BaseRxPresenter;
import com.cyvetix.app.bean.OrderGrabbingBean;
import app.util.AppPrefs;

import contract.IOrderGrabRealTimePresenter;
import contract.IOrderGrabRealTimeView;

import net.ApiClient;
import net.ApiObserver;
import net.RxSchedulers;

public class OrderGrabRealTimeDialogPresenter extends BaseRxPresenter<IOrderGrabRealTimeView> implements IOrderGrabRealTimePresenter {

    public OrderGrabRealTimeDialogPresenter(IOrderGrabRealTimeView view) {
        super(view);
    }

    public void requestGrab(String orderId) {
        ApiClient.getInstance().createService(OrderApi.class)
				.grabOrder(AppPrefs.getUid(), orderId)
				.compose(RxSchedulers.ioToMain())
				.to(bindAutoDispose())
				.subscribe(new ApiObserver<OrderGrabbingBean>(getView()) {
					@Override
					public void onFailure(String code) {
						super.onFailure(code);
						OrderGrabRealTimeDialogPresenter.this.getView().onOrderGrabbed(null);
					}

					@Override
					public void onSuccess(OrderGrabbingBean bean) {
						OrderGrabRealTimeDialogPresenter.this.getView().onOrderGrabbed(bean);
					}
				});
    }
	
}
