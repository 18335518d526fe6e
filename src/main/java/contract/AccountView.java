/*
 * Three result callbacks, one per loaded bean: the account summary, the managed-account data, and
 * one account's detail, which the screen opens.
 */
package contract;

import com.cyvetix.app.bean.AccountBean;
import com.cyvetix.app.bean.AccountDetailBean;
import com.cyvetix.app.bean.AccountManageBean;

import mvp.BaseView;

/**
 * Account screens (MineAccountActivity, MineAccountListActivity), filled by MineAccountPresenter.
 */
public interface AccountView extends BaseView {

    void onAccountLoaded(AccountBean bean);

    void onManageAccountLoaded(AccountManageBean bean);

    void openAccountDetail(AccountDetailBean bean);

}
