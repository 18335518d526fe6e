/*
 * One callback handing the announcement list screen its loaded list of notice beans.
 */
package contract;

import com.cyvetix.app.bean.NoticeBean;

import java.util.List;

import mvp.BaseView;

/**
 * Announcement list screen (NoticeListActivity).
 */
public interface NoticeListView extends BaseView {

    void showNotices(List<NoticeBean> notices);

}
