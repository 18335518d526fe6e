package app.rental;

import com.cyvetix.app.bean.RentalCarBean;

import java.util.List;

import mvp.BaseView;

/**
 * 我的租车View协议类
 */
public interface RentalCarView extends BaseView {

    /**
     * 展示我的租车信息
     * @param beans 租车列表
     */
    void showRentalCars(List<RentalCarBean> beans);

}
