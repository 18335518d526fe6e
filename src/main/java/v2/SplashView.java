/*
 * Callbacks a presenter makes into the splash screen: countdown start and ticks tagged by type, an
 * approval status, and an advertisement shown from a file path, downloaded by name, or reported
 * absent.
 */
package v2;

import com.cyvetix.app.bean.AdvertisementBean;
import com.cyvetix.app.bean.ApprovalBean;

import mvp.BaseView;

/**
 * Splash screen (SplashActivity), driven by SplashPresenter.
 */
public interface SplashView extends BaseView {

    void onCountDownStart(int type);

    void showCountDown(int type, int count, long current);

    void handleApprovalStatus(ApprovalBean bean);

    void showAdvertisementData(AdvertisementBean advertisement, String filePath);

    void downloadFile(AdvertisementBean advertisement, String fileName);

    void onAdvertisementEmpty();

}
