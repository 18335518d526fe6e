/*
 * One callback handing the privacy screen the list of agreement beans to display.
 */
package contract;

import com.cyvetix.app.bean.AgreementBean;

import java.util.List;

import mvp.BaseView;

/**
 * Privacy management screen (PrivacySettingActivity).
 */
public interface PrivacySettingView extends BaseView {

    void showAgreements(List<AgreementBean> items);

}
