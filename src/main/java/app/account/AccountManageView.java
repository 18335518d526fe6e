/*
 * Lets a presenter hand the loaded AccountManageBean to the screen.
 */
package app.account;

import com.cyvetix.app.bean.AccountManageBean;

import mvp.BaseView;

public interface AccountManageView extends BaseView {

    void showAccountManage(AccountManageBean bean);
}
