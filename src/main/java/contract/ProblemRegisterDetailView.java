/*
 * One callback passing the approval bean loaded for the registration problem.
 */
package contract;

import com.cyvetix.app.bean.ApprovalBean;

import mvp.BaseView;

/**
 * Registration problem detail screen (ProblemRegisterDetailActivity).
 */
public interface ProblemRegisterDetailView extends BaseView {

    void onApprovalLoaded(ApprovalBean info);

}
