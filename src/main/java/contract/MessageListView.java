/*
 * One callback handing the message list screen its loaded list of notice beans.
 */
package contract;

import com.cyvetix.app.bean.NoticeBean;

import java.util.List;

import mvp.BaseView;

/**
 * Message list screen (MessageListActivity).
 */
public interface MessageListView extends BaseView {

    void showNotices(List<NoticeBean> notices);

}
