/*
 * Callback through which the presenter hands a loaded list of DriveDataBean entries to the screen.
 */
package app.drive;

import com.cyvetix.app.bean.DriveDataBean;

import java.util.List;

import mvp.BaseView;

/**
 * Data board screen (DriveDataActivity), filled by DriveDataPresenter.
 */
public interface IDriveDataView extends BaseView {

    void showDriveData(List<DriveDataBean> listBeans);

}
