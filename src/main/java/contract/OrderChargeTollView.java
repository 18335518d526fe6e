/*
 * Callbacks for chosen image paths, the voucher URL to show, and whether the toll submission
 * succeeded.
 */
package contract;

import java.util.List;

import mvp.BaseView;

/**
 * Toll and transfer amount screen (OrderChargeTollActivity).
 */
public interface OrderChargeTollView extends BaseView {

    void onImagesSelected(List<String> images);

    void showVoucher(String url);

    void onSubmitResult(boolean isSuccess);

}
