/*
 * Callbacks through which the cancellation presenter reports the result and passes an agreement
 * URL.
 */
package contract;

import mvp.BaseView;

/**
 * Account cancellation screen (AccountCancelActivity).
 */
public interface AccountCancelView extends BaseView {

    void onCancelResult(boolean showDialog);

    void showAgreement(String url);

}
