/*
 * Shares its simple name with mvp.BaseView, which it extends, so the superinterface is written
 * fully qualified; it adds the list and detail callbacks.
 */
package contract;

import com.cyvetix.app.bean.ViolationDetailBean;
import com.cyvetix.app.bean.ViolationInfoBean;

import java.util.List;

/**
 * Violation list tab (ViolationListFragment), filled by ViolationListPresenter.
 */
public interface BaseView extends mvp.BaseView {

    void onListLoaded(List<ViolationInfoBean> list);

    void showDetail(ViolationDetailBean bean);

}
