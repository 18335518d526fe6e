/*
 * View contract through which a presenter hands a loaded account bill over for display.
 */
package app.billing;

import com.cyvetix.app.bean.AccountBillBean;

import mvp.BaseView;

public interface BillView extends BaseView {
    void showAccountBill(AccountBillBean bean);
}
