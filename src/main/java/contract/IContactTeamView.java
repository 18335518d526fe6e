/*
 * One callback handing the screen the team-leader contact bean to display.
 */
package contract;

import com.cyvetix.app.bean.ContactTeamBean;

import mvp.BaseView;

/**
 * Contact-the-team-leader screen (ContactTeamActivity).
 */
public interface IContactTeamView extends BaseView {

    void showTeamInfo(ContactTeamBean teamBean);

}
