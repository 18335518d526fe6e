/*
 * Single callback through which the presenter passes one loaded DrivingTimeBean to the screen.
 */
package app.drive;

import com.cyvetix.app.bean.DrivingTimeBean;

import mvp.BaseView;

/**
 * Driving time screen (mine.home.DrivingTimeActivity), filled by its DrivingTimePresenter.
 */
public interface IDrivingTimeView extends BaseView {

    void showDrivingTime(DrivingTimeBean bean);

}
