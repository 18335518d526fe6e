/*
 * Declares what the home tab asks of its presenter: loading its data, several submissions, one
 * upload, and the registerEvents and disposeSubscriptions pair.
 */
package home;

/**
 * Presenter side of the home tab, implemented by HomePresenter.
 */
public interface HomePresenterContract {

    void loadHome();

    void loadAdvertisement();

    void loadClassroomConfig();

    void loadNotice(int orderStatus, String orderId);

    void loadOrderChargeReal(String orderId);

    void loadOrderChargeCharter(String orderId);

    void submitStatus(String id);

    void submitTwoFields(String param1, String param2);

    void uploadPaintAgreement(String path);

    void registerEvents();

    void disposeSubscriptions();

}
