/*
 * Gathers the callbacks a registration presenter drives: a progress flag, text messages, and
 * delivery of common lists, team and city data, a single common item, OCR results and registration
 * records.
 */
package app.register;

import com.cyvetix.app.bean.CommonBean;
import com.cyvetix.app.bean.RegisterBean;
import com.cyvetix.app.bean.RegisterOcrItemBean;
import com.cyvetix.app.bean.RegisterTeamAndCityBean;

import java.util.List;

import mvp.BaseView;

public interface RegisterView extends BaseView {

    void showProgress(boolean state);
    void showMessage(String msg);

    void showCommonList(List<CommonBean> list);
    void showTeamAndCity(RegisterTeamAndCityBean bean);
    void showCommon(CommonBean bean);
    void showRegisterOcrItems(List<RegisterOcrItemBean> list);
    void showRegisterList(List<RegisterBean> list);
}
