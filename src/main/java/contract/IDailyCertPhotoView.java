/*
 * Callbacks for the certificate photo screen: the loaded register beans, the path of an uploaded
 * image, and the submit outcome.
 */
package contract;

import com.cyvetix.app.bean.RegisterBean;

import java.util.List;

import mvp.BaseView;

/**
 * Daily certificate photo screen (DailyCertPhotoActivity).
 */
public interface IDailyCertPhotoView extends BaseView {

    void onDataLoaded(List<RegisterBean> item);

    void onImageUploaded(String imagePath);

    void onSubmitSuccess(boolean data);

}
