/*
 * One callback passing the single notice bean the detail screen shows.
 */
package contract;

import com.cyvetix.app.bean.NoticeBean;

import mvp.BaseView;

/**
 * Notice detail screen (NoticeDetailActivity).
 */
public interface NoticeDetailView extends BaseView {

    void showNotice(NoticeBean bean);

}
