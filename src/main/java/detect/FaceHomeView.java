/*
 * Callbacks for the image upload and face auth outcomes, an agreement URL, and a camera path.
 */
package detect;

import mvp.BaseView;

/**
 * Face check screen (FaceHomeActivity).
 */
public interface FaceHomeView extends BaseView {

    void onImageUploaded(boolean success);

    void onFaceAuthResult(boolean success);

    void showAgreement(String url);

    void showCamera(String path);

}
