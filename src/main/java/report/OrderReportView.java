/*
 * Callbacks driving the report screen: the report types, selected and uploaded image paths, and a
 * boolean result once the report is submitted.
 */
package report;

import com.cyvetix.app.bean.CommonBean;

import java.util.List;

import mvp.BaseView;

/**
 * One-tap report screen (OrderReportActivity), driven by OrderReportPresenter.
 */
public interface OrderReportView extends BaseView {

    void showReportTypes(List<CommonBean> items);

    void onImagesSelected(List<String> paths);

    void showUploadedImage(String imagePath);

    void onReportSubmitted(boolean reason);

}
