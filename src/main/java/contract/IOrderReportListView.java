/*
 * Callbacks for the report list: the list of report beans, one report's detail, and whether
 * revoking a report succeeded.
 */
package contract;

import com.cyvetix.app.bean.ProblemReportBean;
import com.cyvetix.app.bean.ProblemReportDetailBean;

import java.util.List;

import mvp.BaseView;

/**
 * Report list screen (OrderReportListActivity).
 */
public interface IOrderReportListView extends BaseView {

    void onReportList(List<ProblemReportBean> data);

    void onReportDetail(ProblemReportDetailBean report);

    void onRevokeResult(boolean data);

}
