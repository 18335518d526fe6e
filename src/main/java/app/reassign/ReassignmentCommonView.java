package app.reassign;

import com.cyvetix.app.bean.CommonBean;
import com.cyvetix.app.bean.OrderReassignmentAmountBean;

import java.util.List;

import mvp.BaseView;

/**
 * 改派情况View协议类 - 公共界面
 */
public interface ReassignmentCommonView extends BaseView {

    /**
     * 展示改派列表信息
     * @param home 列表数据
     */
    void showCommonList(List<CommonBean> home);

    /**
     * 展示改派数量
     * @param bean 改派数量
     */
    void showAmount(OrderReassignmentAmountBean bean);

    /**
     * 设置加载状态
     * @param show 是否显示
     */
    void showLoading(boolean show);

}
