/*
 * One callback handing the driving time screen its list of turnover flow beans.
 */
package drivingtime;

import com.cyvetix.app.bean.TurnoversFlowBean;

import java.util.List;

import mvp.BaseView;

/**
 * Driving time screen (mine.home.two.DrivingTimeActivity).
 */
public interface DrivingTimeView extends BaseView {

    void showTurnovers(List<TurnoversFlowBean> turnovers);

}
