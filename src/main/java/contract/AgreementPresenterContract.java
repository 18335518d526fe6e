/*
 * Single request the agreement screen makes; the type string selects which agreement is requested.
 */
package contract;

/**
 * Presenter side of the privacy agreement screen, implemented by AgreementPresenter.
 */
public interface AgreementPresenterContract {

    void requestAgreement(String type);

}
