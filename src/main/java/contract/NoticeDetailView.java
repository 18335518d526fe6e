package contract;

import com.cyvetix.app.bean.NoticeBean;

import mvp.BaseView;

/**
 * Notice detail screen (NoticeDetailActivity).
 */
public interface NoticeDetailView extends BaseView {

    void loadData();

    void showNotice(NoticeBean bean);

}
