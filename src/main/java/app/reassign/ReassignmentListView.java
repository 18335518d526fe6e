package app.reassign;

import com.cyvetix.app.bean.OrderReassignmentBean;
import com.cyvetix.app.bean.OrderReassignmentDetailBean;

import java.util.List;

import mvp.BaseView;

/**
 * 改派情况View协议类
 */
public interface ReassignmentListView extends BaseView {

    /**
     * 展示改派列表信息
     * @param beans 改派列表
     */
    void showReassignmentList(List<OrderReassignmentBean> beans);

    /**
     * 展示详情信息
     * @param bean 详情信息
     */
    void showDetail(OrderReassignmentDetailBean bean);

}
