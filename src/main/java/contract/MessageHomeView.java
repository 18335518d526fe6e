/*
 * Two callbacks, each taking a notice bean list: one for the notices, one for the top category
 * row.
 */
package contract;

import com.cyvetix.app.bean.NoticeBean;

import java.util.List;

import mvp.BaseView;

/**
 * Message centre screen (MessageHomeActivity).
 */
public interface MessageHomeView extends BaseView {

    void showNotices(List<NoticeBean> notices);

    void showTopCategories(List<NoticeBean> notices);

}
