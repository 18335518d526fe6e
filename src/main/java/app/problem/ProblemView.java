/*
 * View contract through which a presenter delivers a problem list, one problem's details and
 * version data for display.
 */
package app.problem;

import com.cyvetix.app.bean.ProblemBean;
import com.cyvetix.app.bean.ProblemDetailBean;
import com.cyvetix.app.bean.VersionBean;

import java.util.List;

import mvp.BaseView;

public interface ProblemView extends BaseView {
    void showProblems(List<ProblemBean> data);

    void showProblemDetail(ProblemDetailBean bean);

    void showVersion(VersionBean bean);

}
