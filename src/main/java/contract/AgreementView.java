/*
 * One callback that hands the loaded agreement bean to the screen for display.
 */
package contract;

import com.cyvetix.app.bean.AgreementBean;

import mvp.BaseView;

/**
 * Privacy agreement screen (AgreementActivity).
 */
public interface AgreementView extends BaseView {

    void openAgreement(AgreementBean bean);

}
