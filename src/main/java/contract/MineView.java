/*
 * Beyond two data callbacks, the screen answers queries for its page name and login state, and can
 * be asked to reload personal info.
 */
package contract;

import com.cyvetix.app.bean.ClassroomConfigBean;
import com.cyvetix.app.bean.PersonalBean;

import java.util.List;

import mvp.BaseView;

/**
 * Personal centre screen (MineActivity).
 */
public interface MineView extends BaseView {

    void showPersonalInfo(PersonalBean data);

    void showClassroomConfig(List<ClassroomConfigBean> data);

    String getPageName();

    boolean isLoggedIn();

    void reloadPersonalInfo();

}
